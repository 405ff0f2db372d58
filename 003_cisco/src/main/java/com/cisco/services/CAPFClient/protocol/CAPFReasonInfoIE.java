/*
 * Carries a variable-length reason-info byte array, parsed from a received message and written
 * back after the element header.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFReasonInfoIE extends CAPFIE
{
	public byte[] reasonInfo;
	
	public CAPFReasonInfoIE() { super(CAPFIEID.REASON_INFO_IE_ID); }
	
	public CAPFReasonInfoIE(byte[] _reasonInfo, short _length)
	{
		super(CAPFIEID.REASON_INFO_IE_ID, _length);
		reasonInfo=_reasonInfo;		
	}
	
	public void setBytes(byte[] msg, int offset)
	{
		super.setBytes(msg, offset);
		int off=offset+LENGTH_OF_IE;
		// A zero length leaves reasonInfo unchanged, which is null for an element built with the
		// no-argument constructor, so getBytes would then fail.
		if(length>0){
			reasonInfo=new byte[length];
			System.arraycopy(msg, off, reasonInfo, 0, length);
		}
	}

	public byte[] getBytes()
	{
		byte[] buff=super.getBytes();
		System.arraycopy(reasonInfo, 0, buff, LENGTH_OF_IE, reasonInfo.length);
		return buff;
	}
	
}
