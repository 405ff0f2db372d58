/*
 * Carries the one-byte version value that sits right after the version element's header.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFVersionIE extends CAPFIE
{
	public byte version;

	public CAPFVersionIE() 
	{ 
		super(CAPFIEID.VERSION_IE_ID); 
	}
	
	public CAPFVersionIE(byte _version, short _length)
	{
		super(CAPFIEID.VERSION_IE_ID, _length);
		version=_version;
	}	
	
	public void setBytes(byte[] msg, int offset)	
	{
		super.setBytes(msg, offset);
		int off=offset+LENGTH_OF_IE;
		// Only the first body byte is read, so for example a header followed by 0x02 sets version
		// to 2.
		version=msg[off];
	}
		
	public byte[] getBytes()
	{
		byte[] buff=super.getBytes();
		buff[LENGTH_OF_IE]=version;
		return buff;
	}	
}
