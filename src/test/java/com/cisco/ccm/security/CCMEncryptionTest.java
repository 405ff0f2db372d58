package com.cisco.ccm.security;

import static org.junit.Assert.*;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import org.junit.Test;

public class CCMEncryptionTest {

    /** As the provider does: the password is encrypted once per login; CCMDecryption gets it back. */
    @Test
    public void passwordRoundTrip() throws Exception {
        CCMEncryption encryption = new CCMEncryption(false);
        byte[] first = encryption.encryptPassword("secret");
        byte[] second = encryption.encryptPassword("secret");
        // IV (16 bytes) then one AES block: a fresh IV each time.
        assertEquals(32, first.length);
        assertFalse(Arrays.equals(Arrays.copyOf(first, 16), Arrays.copyOf(second, 16)));
        assertEquals("secret", encryption.decryptPassword(first));
        assertEquals("secret", encryption.decryptPassword(second));
    }

    @Test(expected = GeneralSecurityException.class)
    public void cutCipherTextIsRefused() throws Exception {
        byte[] encrypted = new CCMEncryption(false).encryptPassword("secret");
        new CCMEncryption(false).decryptPassword(Arrays.copyOf(encrypted, encrypted.length - 1));
    }

    /** The symmetric key: 16 random characters, which encryptText_symmetric takes as its 16 key bytes. */
    @Test
    public void symmetricKeyIsSixteenBytes() throws Exception {
        assertEquals(16, new CCMAsymmetricEncryption(false).getKey().getBytes("UTF-8").length);
    }

    @Test
    public void sha1Hex() throws Exception {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", new CCMEncryption(false).HashTextSHAString("abc"));
    }
}
