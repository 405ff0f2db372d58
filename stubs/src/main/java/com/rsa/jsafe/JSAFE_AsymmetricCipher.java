/* Stand-in for the com.rsa.jsafe crypto API: only the members this project uses; the JDK's java.security and javax.crypto do the work. */
package com.rsa.jsafe;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class JSAFE_AsymmetricCipher
{
    private Cipher cipher;

    private JSAFE_AsymmetricCipher(Cipher cipher)
    {
        this.cipher = cipher;
    }

    /** "RSA/PKCS1Block01Pad" is the JDK's "RSA/ECB/PKCS1Padding". */
    public static JSAFE_AsymmetricCipher getInstance(String transformation, String device) throws GeneralSecurityException
    {
        // The device argument is ignored here, while the library uses it to pick its
        // implementation.
        return new JSAFE_AsymmetricCipher(Cipher.getInstance(
            "RSA/PKCS1Block01Pad".equals(transformation) ? "RSA/ECB/PKCS1Padding" : transformation));
    }

    public void decryptInit(JSAFE_PrivateKey key) throws GeneralSecurityException
    {
        cipher.init(Cipher.DECRYPT_MODE, key.key);
    }

    public int decryptUpdate(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset)
        throws GeneralSecurityException
    {
        return cipher.update(input, inputOffset, inputLength, output, outputOffset);
    }

    public int decryptFinal(byte[] output, int outputOffset) throws GeneralSecurityException
    {
        return cipher.doFinal(output, outputOffset);
    }

    public void clearSensitiveData()
    {
        cipher = null;
    }
}
