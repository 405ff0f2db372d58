package com.cisco.services.CAPFClient.protocol;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;

import java.io.DataInputStream;

/** This class allows you to read CAPFMessage objects from an input stream */
public class CAPFMessageInputStream extends DataInputStream
{
  /** constructor */
  public CAPFMessageInputStream(java.io.InputStream is) { super(is); }

  /** Read a CAPFMessage from the stream */
  public synchronized CAPFMessage readMessage() throws java.io.IOException
  {
	// The enabled check keeps the trace string from being built when tracing is off.
	if (CAPFClientMgr.out.capfDebugTraceEnabled()) CAPFClientMgr.out.capfDebugTrace(this+": "+"CAPFMessageInputStream.readMessage ");

	return CAPFMessage.read(this);
  }

  byte[] getScratchBuffer() {
	return scratchBuffer;
  }

  void setScratchBuffer(byte[] b) {
	scratchBuffer = b;
  }
  /**
   * Preallocated here, while the output stream starts with no buffer.
   */
  private byte[] scratchBuffer = new byte[4104];
  /** An cache of Class objects */
  final Class messageIDCache = messageIDClass == null ? (messageIDClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFMessageID")) : messageIDClass;
  /**
   * Set on first construction. Class.forName also initializes CAPFMessageID, which loads every
   * message class in its table.
   */
  static Class messageIDClass;

  static Class classForName(String s)
  {
	try {
	  return Class.forName(s);
	} catch (java.lang.ClassNotFoundException e) {
	  throw new NoClassDefFoundError(e.getMessage());
	}
  }
}
