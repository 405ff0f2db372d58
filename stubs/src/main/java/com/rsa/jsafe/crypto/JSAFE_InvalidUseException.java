/* Stand-in for the com.rsa.jsafe crypto API: only the members this project uses; the JDK's java.security and javax.crypto do the work. */
package com.rsa.jsafe.crypto;

public class JSAFE_InvalidUseException extends Exception
{
    public JSAFE_InvalidUseException(String message)
    {
        super(message);
    }
}
