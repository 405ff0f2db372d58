package com.cisco.ccm.security;

import com.rsa.jsafe.JSAFE_SecretKey;
import com.rsa.jsafe.JSAFE_SymmetricCipher;

/**
 * Decrypts what CCMEncryption.encryptPassword returns: the IV in the first 16 bytes, then the
 * password encrypted with 128 bit AES in CBC mode under keydata. CCMEncryption.decryptPassword
 * loads this class by name.
 */
public class CCMDecryption extends CCMEncryption {

    public String decryptPassword(byte[] encryptedPassword) throws Exception
    {
	info("Entering CCMDecryption::decryptPassword.");
	JSAFE_SymmetricCipher decryptor =
	    JSAFE_SymmetricCipher.getInstance( "AES128/CBC/PKCS5Padding", "Java" );
	decryptor.setIV( encryptedPassword, 0, SECRET_KEY_SIZE );
	JSAFE_SecretKey secretKey = decryptor.getBlankKey();
	secretKey.setSecretKeyData( "Clear", keydata, 0, SECRET_KEY_SIZE );
	decryptor.decryptInit( secretKey );

	int length = encryptedPassword.length - SECRET_KEY_SIZE;
	byte[] recoveredText = new byte[ decryptor.getOutputBufferSize( length ) ];
	int totalOut = decryptor.decryptUpdate( encryptedPassword, SECRET_KEY_SIZE, length, recoveredText, 0 );
	totalOut += decryptor.decryptFinal( recoveredText, totalOut );

	info("Exiting CCMDecryption::decryptPassword.success");
	return new String( recoveredText, 0, totalOut );
    }
}
