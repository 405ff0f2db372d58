/* Stand-in for the com.rsa.jsafe crypto API: only the members this project uses; the JDK's java.security and javax.crypto do the work. */
package com.rsa.jsafe;

import java.security.PrivateKey;

public final class JSAFE_PrivateKey
{
    final PrivateKey key;

    JSAFE_PrivateKey(PrivateKey key)
    {
        this.key = key;
    }

    /** "RSAPrivateKeyBER": the PKCS#8 PrivateKeyInfo encoding. */
    public byte[][] getKeyData(String format)
    {
        return new byte[][] { key.getEncoded() };
    }
}
