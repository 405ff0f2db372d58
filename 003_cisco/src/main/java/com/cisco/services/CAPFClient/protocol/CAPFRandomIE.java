/*
 * Carries a byte array of random data as the random information element, copying it out of a
 * received message and back after the header when encoding.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFRandomIE extends CAPFIE
{
	public byte[] random;
	
	public CAPFRandomIE() { super(CAPFIEID.RANDOM_IE_ID); }
	public CAPFRandomIE(byte[] _random, short _length)
	{
		super(CAPFIEID.RANDOM_IE_ID, _length);
		random=_random;
	}
	
	public void setBytes(byte[] msg, int offset)
	{
		super.setBytes(msg, offset);
		int off=offset+LENGTH_OF_IE;
		
		// With a length of 0, random is not replaced, and getBytes then writes whatever array it
		// already held.
		if (length>0) {
			random=new byte[length];
			System.arraycopy(msg, off, random, 0, length);
		}
	}
	
	public byte[] getBytes()
	{
		byte[] buff=super.getBytes();
		int off=LENGTH_OF_IE;
		
		System.arraycopy(random, 0, buff, off, random.length);
		
		return buff;
	}
}
