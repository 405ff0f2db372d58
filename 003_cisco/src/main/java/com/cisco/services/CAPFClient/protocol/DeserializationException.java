/*
 * An IOException for parse failures that can carry a copy of the offending bytes and print them as
 * a hex dump.
 */
package com.cisco.services.CAPFClient.protocol;

/** A DeserializationException is thrown if an error occurs during
  * deserialize.
  */
public class DeserializationException extends java.io.IOException
{
  byte [] bytes;

  /**
   * Copies the first numBytes bytes, so later changes to the caller's buffer do not alter the
   * dump. numBytes larger than bytes.length makes arraycopy throw.
   */
  void associateBytes(byte[] bytes, int numBytes) {
	this.bytes = new byte[numBytes];
	System.arraycopy(bytes, 0, this.bytes, 0, numBytes);
  }
  /** constructor */
  public DeserializationException(String s) { super(s); }

  /** constructor */
  public DeserializationException(Object o, String s)
  {
	super("Couldn't deserialize "+o+": "+s);
  }

  public String toString() {
	// Without associated bytes, only the message is shown.
	if (bytes == null) return super.toString();
	else {
	  StringBuffer buf = new StringBuffer();
	  buf.append(super.toString());
	  buf.append("\nAssociated Bytes:");
	  for(int i=0; i<bytes.length; i++) {
		if ((i % 16) == 0) buf.append('\n');
		if ((i % 4) == 0) buf.append(' ');
		char digits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9','A', 'B', 'C', 'D', 'E', 'F'};
		// The byte is widened with its sign before the shift, and the mask keeps the right nibble:
		// for (byte)0xAB, 0xFFFFFFAB >>> 4 & 0xF gives 0xA and the low nibble gives 0xB, so the
		// output is "AB ". A line break comes every 16 bytes and an extra space every 4.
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
