package com.cisco.services.CAPFClient.protocol;

import java.io.DataOutputStream;

/** This class allows you to write CAPFMessage objects to an output stream */
public class CAPFMessageOutputStream extends DataOutputStream
{
  /** constructor */
  public CAPFMessageOutputStream(java.io.OutputStream os) { super(os); }

  /** Write a CAPFMessage to the stream */
  public synchronized void write(CAPFMessage om) throws java.io.IOException
  {
	// The message serializes itself. Only writes made through this synchronized method are kept
	// from interleaving.
	om.write(this);
  }

  byte[] getScratchBuffer() {
	return scratchBuffer;
  }

  void setScratchBuffer(byte[] b) {
	scratchBuffer = b;
  }
  /**
   * Stays null until setScratchBuffer is called, so getScratchBuffer callers must handle null.
   */
  private byte[] scratchBuffer = null;
}
