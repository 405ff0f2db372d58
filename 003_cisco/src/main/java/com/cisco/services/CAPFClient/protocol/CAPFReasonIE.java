/*
 * Carries a single reason byte, which is stored immediately after the element header.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFReasonIE extends CAPFIE
{
	public byte reason;

	public CAPFReasonIE() { super(CAPFIEID.REASON_IE_ID); }
	
	public CAPFReasonIE(byte _reason, short _length)
	{
		super(CAPFIEID.REASON_IE_ID, _length);
		reason=_reason;
	}
	
	public void setBytes(byte[] msg, int offset)	
	{
		super.setBytes(msg, offset);
		int off=offset+LENGTH_OF_IE;
		// Only one byte after the header is read, whatever length the header gave.
		reason=msg[off];
	}
		
	public byte[] getBytes()
	{
		byte[] buff=super.getBytes();
		buff[LENGTH_OF_IE]=reason;
		return buff;
	}	
}
