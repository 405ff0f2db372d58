/* Stand-in for the com.rsa.jsse TLS security provider: it offers the services of the JDK's own TLS provider (SunJSSE), which does the work. */
package com.rsa.jsse;

import com.rsa.jsafe.provider.JsafeJCE;

import java.security.Security;

public class JsseProvider extends JsafeJCE
{
    /** Offers the JDK's SunJSSE services if SunJSSE is still installed in java.security.Security. */
    public JsseProvider()
    {
        super("JsseProvider", Security.getProvider("SunJSSE"));
    }
}
