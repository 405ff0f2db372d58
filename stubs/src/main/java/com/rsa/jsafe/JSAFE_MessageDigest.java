/* Stand-in for the com.rsa.jsafe crypto API: only the members this project uses; the JDK's java.security and javax.crypto do the work. */
package com.rsa.jsafe;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class JSAFE_MessageDigest
{
    private final MessageDigest digest;

    private JSAFE_MessageDigest(MessageDigest digest)
    {
        this.digest = digest;
    }

    public static JSAFE_MessageDigest getInstance(String algorithm, String device) throws NoSuchAlgorithmException
    {
        return new JSAFE_MessageDigest(MessageDigest.getInstance(algorithm));
    }

    public void digestInit()
    {
        digest.reset();
    }

    public void digestUpdate(byte[] input, int offset, int length)
    {
        digest.update(input, offset, length);
    }

    public byte[] digestFinal()
    {
        return digest.digest();
    }

    public void clearSensitiveData()
    {
        digest.reset();
    }
}
