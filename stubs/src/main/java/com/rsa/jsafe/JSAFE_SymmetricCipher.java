/* Stand-in for the com.rsa.jsafe crypto API: only the members this project uses; the JDK's java.security and javax.crypto do the work. */
package com.rsa.jsafe;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

public final class JSAFE_SymmetricCipher
{
    private final Cipher cipher;
    private byte[] iv;

    private JSAFE_SymmetricCipher(Cipher cipher)
    {
        this.cipher = cipher;
    }

    /** "AES128/CBC/PKCS5Padding" is the JDK's "AES/CBC/PKCS5Padding"; the key gives the size. */
    public static JSAFE_SymmetricCipher getInstance(String transformation, String device) throws GeneralSecurityException
    {
        // The device argument is ignored here, while the library uses it to pick its
        // implementation.
        return new JSAFE_SymmetricCipher(Cipher.getInstance(transformation.replaceFirst("^AES\\d+", "AES")));
    }

    public void generateIV(JSAFE_SecureRandom random)
    {
        iv = new byte[cipher.getBlockSize()];
        random.random.nextBytes(iv);
    }

    public void setIV(byte[] data, int offset, int length)
    {
        iv = new byte[length];
        System.arraycopy(data, offset, iv, 0, length);
    }

    public byte[] getIV()
    {
        return iv.clone();
    }

    public JSAFE_SecretKey getBlankKey()
    {
        return new JSAFE_SecretKey(cipher.getAlgorithm().split("/")[0]);
    }

    /** Room for the output of inputLength bytes with the final padding block. */
    public int getOutputBufferSize(int inputLength)
    {
        int blockSize = cipher.getBlockSize();
        return (inputLength / blockSize + 1) * blockSize;
    }

    public void encryptInit(JSAFE_SecretKey key, JSAFE_SecureRandom random) throws GeneralSecurityException
    {
        cipher.init(Cipher.ENCRYPT_MODE, key.key, new IvParameterSpec(iv), random.random);
    }

    public int encryptUpdate(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset)
        throws GeneralSecurityException
    {
        return cipher.update(input, inputOffset, inputLength, output, outputOffset);
    }

    public int encryptFinal(byte[] output, int outputOffset) throws GeneralSecurityException
    {
        return cipher.doFinal(output, outputOffset);
    }

    public void decryptInit(JSAFE_SecretKey key) throws GeneralSecurityException
    {
        cipher.init(Cipher.DECRYPT_MODE, key.key, new IvParameterSpec(iv));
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
}
