/* Stand-in for the com.rsa.jsafe crypto API: only the members this project uses; the JDK's java.security and javax.crypto do the work. */
package com.rsa.jsafe;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.RSAKeyGenParameterSpec;

public final class JSAFE_KeyPair
{
    private final KeyPairGenerator generator;
    private KeyPair keyPair;

    private JSAFE_KeyPair(KeyPairGenerator generator)
    {
        this.generator = generator;
    }

    public static JSAFE_KeyPair getInstance(String algorithm, String device) throws GeneralSecurityException
    {
        return new JSAFE_KeyPair(KeyPairGenerator.getInstance(algorithm));
    }

    /** keyGenParams: the modulus size in bits, then the public exponent. */
    public void generateInit(Object parameters, int[] keyGenParams, JSAFE_SecureRandom random)
        throws GeneralSecurityException
    {
        generator.initialize(new RSAKeyGenParameterSpec(keyGenParams[0], BigInteger.valueOf(keyGenParams[1])),
            random.random);
    }

    public void generate()
    {
        keyPair = generator.generateKeyPair();
    }

    public JSAFE_PublicKey getPublicKey()
    {
        return new JSAFE_PublicKey(keyPair.getPublic());
    }

    public JSAFE_PrivateKey getPrivateKey()
    {
        return new JSAFE_PrivateKey(keyPair.getPrivate());
    }

    public void clearSensitiveData()
    {
        keyPair = null;
    }
}
