package com.cisco.cti.protocol;

/**
 * An output stream to which messages may be written.
 */
public class MessageOutputStream
	extends  java.io.DataOutputStream
{
	/**
	 * Creates a MessageOutputStream to filter the specified stream.
	 * @param stream		The stream to which this filter should delegate.
	 */
	public MessageOutputStream (java.io.OutputStream stream)
	{
		super (stream);
	}

	/**
	 * Writes a message to this filter's stream.
	 * @param message		A message.
	 * @exception java.io.IOException if I/O error occurs
	 */
	public synchronized void write (Message message)
		throws java.io.IOException
	{
		message.write (this);
	}

	byte [] getScratchBuffer ()
	{
		return this.scratchBuffer;
	}

	void setScratchBuffer (byte [] scratchBuffer)
	{
		this.scratchBuffer = scratchBuffer;
	}

	private byte [] scratchBuffer = new byte[Message.DEFAULT_SCRATCH_BUFFER_SIZE];

}
