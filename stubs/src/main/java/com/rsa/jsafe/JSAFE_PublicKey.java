/* Stand-in for the com.rsa.jsafe crypto API: only the members this project uses; the JDK's java.security and javax.crypto do the work. */
package com.rsa.jsafe;

import java.security.PublicKey;

public final class JSAFE_PublicKey
{
    private final PublicKey key;

    JSAFE_PublicKey(PublicKey key)
    {
        this.key = key;
    }

    /** "RSAPublicKeyBER": the X.509 SubjectPublicKeyInfo encoding. */
    public byte[][] getKeyData(String format)
    {
        return new byte[][] { key.getEncoded() };
    }
}
