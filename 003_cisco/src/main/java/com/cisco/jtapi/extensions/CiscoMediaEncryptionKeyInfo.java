/*
 * Key and salt bytes with their lengths, an algorithm ID, MKI presence as an int, and a derivation
 * rate.
 */
package com.cisco.jtapi.extensions;

public interface CiscoMediaEncryptionKeyInfo {
    public int getKeyLength();
    public int getSaltLength();
    public byte[] getKey();
    public byte[] getSalt();
    public int getAlgorithmID();
    public int getIsMKIPresent();
    public int keyDerivationRate();
}
