/*
 * Carries an RSA public key as the public-key information element and writes the key's BER
 * encoding directly after the header bytes that the base class produces.
 */
package com.cisco.services.CAPFClient.protocol;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.rsa.jsafe.JSAFE_PublicKey;

public class CAPFPublicKeyIE extends CAPFIE
{
	JSAFE_PublicKey publicKey;

	public CAPFPublicKeyIE() { super(CAPFIEID.PUBLIC_KEY_IE_ID); }
	public CAPFPublicKeyIE(JSAFE_PublicKey _publicKey, short _length)
	{
		super(CAPFIEID.PUBLIC_KEY_IE_ID, _length);
		publicKey = _publicKey;
	}

	public byte[] getBytes()
	{
		byte[] buff=super.getBytes();
		int off=LENGTH_OF_IE;

		byte[] publicKeyByte=null;
		try {
			// Only the first array returned for the BER format is used. On any exception the error
			// is traced and logged, and publicKeyByte stays null.
			publicKeyByte=publicKey.getKeyData("RSAPublicKeyBER")[0];
		} catch (java.lang.Exception e) {
			CAPFClientMgr.out.errorTrace(this+".getBytes"+" : caught exception "+e);
			CAPFClientMgr.out.logException(e);
		}

		// When encoding failed, the body is left as super.getBytes() returned it. Otherwise the
		// buffer must hold LENGTH_OF_IE plus the key length, or arraycopy throws.
		if (publicKeyByte!=null) {
			System.arraycopy(publicKeyByte, 0, buff, off, publicKeyByte.length);
		}

		return buff;
	}
}
