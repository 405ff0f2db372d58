/* Stand-in for the "CiscoJCE" security provider: it offers the services of bouncycastle's provider, which does the work, and keeps its FIPS-mode switch. */
package com.cisco.ciscossl.provider.ciscojce;

import com.rsa.jsafe.provider.JsafeJCE;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CiscoJCEProvider extends JsafeJCE
{
    private static boolean fipsEnabled;

    public CiscoJCEProvider()
    {
        super("CiscoJCE", new BouncyCastleProvider());
    }

    public static void enableFipsMode()
    {
        fipsEnabled = true;
    }

    public static boolean getFipsEnabled()
    {
        return fipsEnabled;
    }
}
