/* Stand-in for the com.rsa.jsafe crypto API: only the members this project uses; the JDK's java.security and javax.crypto do the work. */
package com.rsa.jsafe.crypto;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class CryptoJ
{
    private static int mode;

    public static int getMode()
    {
        return mode;
    }

    /** Mode 2 is the FIPS mode; no mode is entered unless the self test passes. */
    public static void setMode(int newMode) throws JSAFE_InvalidUseException
    {
        if (!selfTestPassed())
        {
            throw new JSAFE_InvalidUseException("self test failed, mode " + newMode + " not set");
        }
        mode = newMode;
    }

    /** Known-answer test: the SHA-1 digest of "abc". */
    public static boolean selfTestPassed()
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest("abc".getBytes("US-ASCII"));
            return new BigInteger(1, digest).toString(16).equals("a9993e364706816aba3e25717850c26c9cd0d89d");
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
