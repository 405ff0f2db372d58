/*
 * Describes media encryption key material: algorithm ID, key and salt bytes with their stated
 * lengths, an int MKI-present flag and a key derivation rate.
 */
package com.cisco.cti.client;

public class CCNMediaEncryptionKeyInfo  {
	
	public int algorithmID;
	public int keyLength;
	public int saltLength;
	public byte [] key;
	public byte [] salt;
	public int isMKIPresent;
	public int keyDerivationRate;
	
	public CCNMediaEncryptionKeyInfo(int algorithmID, int keyLength, int saltLength, byte [] key, byte[] salt, 
			int isMKIPresent, int keyDerivationRate) {
		super();
		this.algorithmID = algorithmID;
		this.keyLength = keyLength;
		this.saltLength = saltLength;
		// Stores the caller's arrays by reference. keyLength and saltLength are taken as given and
		// never checked against the arrays' actual lengths.
		this.key = key;
		this.salt = salt;
		this.isMKIPresent = isMKIPresent;
		this.keyDerivationRate = keyDerivationRate;
	}
	
	public int getAlgorithmID() {
		return algorithmID;
	}
	
    public int getKeyLength() {
		return keyLength;
	}
	public int getSaltLength() {
		return saltLength;
	}
	
	/**
	 * Returns the stored array itself, so a caller's writes change this object's key.
	 */
	public byte[] getKey() {
		return key;
	}
	
	public byte[] getSalt() {
		return salt;
	}
	
	public int getIsMKIPresent() {
		return isMKIPresent;
	}
	
	public int getKeyDerivationRate() {
		return keyDerivationRate;
	}
	
	
	
}
