/*
 * Signals an information element whose ID is not recognized and keeps a copy of its bytes so that
 * toString can show them in hex.
 */
package com.cisco.services.CAPFClient.protocol;

public class UnknownCAPFIEExeption extends java.lang.Exception 
{
	private byte ieid;
	private byte[] ie;
	private short length;

	public UnknownCAPFIEExeption(byte _ieid, byte[] _ie, int offset, short _length)
	{
	  super("CAPF Unknown Information Element ieid="+_ieid);

	  ieid = _ieid;
	  ie = new byte[_length];
	  // Copies _length bytes starting at offset out of the message. A negative length or a message
	  // shorter than offset + _length throws during construction.
	  System.arraycopy(_ie, offset, ie, 0, _length);
	  length = _length;     
	}

	public String toString() 
	{
		byte[] bytes=ie;
		if (bytes == null) return super.toString();
		else {
		  StringBuffer buf = new StringBuffer();
		  buf.append(super.toString());
		  buf.append("\n Bytes:");
		  // length equals ie.length, so every copied byte is printed, 16 to a line and grouped in
		  // fours as in DeserializationException.
		  for(int i=0; i<length; i++) {
			if ((i % 16) == 0) buf.append('\n');
			if ((i % 4) == 0) buf.append(' ');
			char digits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9','A', 'B', 'C', 'D', 'E', 'F'};
			int hiByte = ((int)((bytes[i] >>> 4) & 0xF));
			int loByte = ((int)(bytes[i] & 0xF));
			buf.append(digits[hiByte]);
			buf.append(digits[loByte]);
			buf.append(' ');
		  }
		  buf.append('\n');
		  return buf.toString();
		}
	}
}
