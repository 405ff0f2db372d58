/*
 * Stores media encryption parameters given at construction and returns them unchanged through
 * getters. The key and salt arrays are kept by reference, so changing an array returned by getKey
 * or getSalt changes what later calls see.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoMediaEncryptionKeyInfo;

/*
 * This class encapsulates the actual data, and exposes it through 
 * methods like getKeyLength().
 * 
 */

class MediaEncryptionKeyInfo implements CiscoMediaEncryptionKeyInfo {
	int algorithmID;
	/**
	 * These lengths are stored as given and are never compared with the actual sizes of the key
	 * and salt arrays.
	 */
	int keyLength;
	int saltLength;

	byte[] Key;
	byte[] Salt;

	int isMKIPresent;
	int keyDerivationRate;

	MediaEncryptionKeyInfo(int algorithmID, int keyLength, int saltLength,
			byte[] Key, byte[] Salt, int isMKIPresent, int keyDerivationRate) {

		this.algorithmID = algorithmID;

		this.keyLength = keyLength;

		this.saltLength = saltLength;

		this.Key = Key;

		this.Salt = Salt;

		this.isMKIPresent = isMKIPresent;

		this.keyDerivationRate = keyDerivationRate;

	}
	
	public int getKeyLength() {
		return keyLength;
	}

	public int getSaltLength() {
		return saltLength;
	}

	public byte[] getKey() {
		return Key;
	}

	public byte[] getSalt() {
		return Salt;
	}

	public int getAlgorithmID() {
		return algorithmID;
	}

	public int getIsMKIPresent() {
		return isMKIPresent;
	}

	public int keyDerivationRate() {
		return keyDerivationRate;
	}

}
