package com.cisco.services.CAPFClient.protocol;

import com.cisco.services.CAPFClient.util.Endian;

import java.security.PublicKey;

/**
 * The public key IE for a key of the JDK's security providers: the body is the key's X.509
 * encoding.
 */
public class CAPFPublicKeyIEFIPS extends CAPFPublicKeyIE
{
	PublicKey fipsPublicKey;

	public CAPFPublicKeyIEFIPS(PublicKey _publicKey, short _length)
	{
		super(null, _length);
		fipsPublicKey = _publicKey;
	}

	public byte[] getBytes()
	{
		byte[] buff = new byte[calculateLength()];
		buff[0] = IEID;
		Endian.shortToUnswappedArray(length, buff, 1);
		byte[] publicKeyByte = fipsPublicKey.getEncoded();
		System.arraycopy(publicKeyByte, 0, buff, LENGTH_OF_IE, publicKeyByte.length);
		return buff;
	}
}
