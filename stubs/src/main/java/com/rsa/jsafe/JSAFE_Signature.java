/* Stand-in for the com.rsa.jsafe crypto API: only the members this project uses; the JDK's java.security and javax.crypto do the work. */
package com.rsa.jsafe;

import java.security.GeneralSecurityException;
import java.security.Signature;

public final class JSAFE_Signature
{
    private Signature signature;

    private JSAFE_Signature(Signature signature)
    {
        this.signature = signature;
    }

    /** "NoDigest/RSA/PKCS1Block01Pad" is the JDK's NONEwithRSA: the data padded to a PKCS#1 block type 1. */
    public static JSAFE_Signature getInstance(String algorithm, String device) throws GeneralSecurityException
    {
        return new JSAFE_Signature(Signature.getInstance(
            "NoDigest/RSA/PKCS1Block01Pad".equals(algorithm) ? "NONEwithRSA" : algorithm));
    }

    public void signInit(JSAFE_PrivateKey key, JSAFE_SecureRandom random) throws GeneralSecurityException
    {
        signature.initSign(key.key, random.random);
    }

    public void signUpdate(byte[] input, int offset, int length) throws GeneralSecurityException
    {
        signature.update(input, offset, length);
    }

    public byte[] signFinal() throws GeneralSecurityException
    {
        return signature.sign();
    }

    public void clearSensitiveData()
    {
        signature = null;
    }
}
