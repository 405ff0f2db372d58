/* Stand-in for the com.rsa.jsafe crypto API: only the members this project uses; the JDK's java.security and javax.crypto do the work. */
package com.rsa.jsafe;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class JSAFE_SecureRandom
{
    final SecureRandom random;

    private JSAFE_SecureRandom(SecureRandom random)
    {
        this.random = random;
    }

    /** "SHA1Random" and "MD5Random" both draw from the JDK's SHA1PRNG. */
    public static JSAFE_SecureRandom getInstance(String algorithm, String device) throws NoSuchAlgorithmException
    {
        return new JSAFE_SecureRandom(SecureRandom.getInstance("SHA1PRNG"));
    }

    public void seed(byte[] seed)
    {
        random.setSeed(seed);
    }
}
