/* Stand-in for the com.rsa.jsafe crypto API: only the members this project uses; the JDK's java.security and javax.crypto do the work. */
package com.rsa.jsafe;

import javax.crypto.spec.SecretKeySpec;

public final class JSAFE_SecretKey
{
    private final String algorithm;
    SecretKeySpec key;

    JSAFE_SecretKey(String algorithm)
    {
        this.algorithm = algorithm;
    }

    /** format "Clear": the raw key bytes. */
    public void setSecretKeyData(String format, byte[] data, int offset, int length)
    {
        key = new SecretKeySpec(data, offset, length, algorithm);
    }

    /** A copy of the raw key bytes. */
    public byte[] getSecretKeyData(String format)
    {
        return key.getEncoded();
    }
}
