package com.cisco.cti.protocol;

/**
 * An input stream from which messages may be read.
 */
public class MessageInputStream
	extends  java.io.DataInputStream
{
	/**
	 * Creates a MessageInputStream to filter the specified stream.
	 * @param stream		The stream to which this filter should delegate.
	 */
	public MessageInputStream (java.io.InputStream stream)
	{
		super (stream);
	}

	/**
	 * Reads a message from this filter's stream.
	 * @return	A message.
	 * @exception DeserializationException  if a protocol error is detected
	 * @exception java.io.IOException       if the stream is closed and EOF is reached prematurely, or
	 *                                                              if some other I/O error occurs
	 */
	public synchronized Message readMessage ()
		throws java.io.IOException
	{
		return Message.read (this);
	}

	byte [] getScratchBuffer ()
	{
		return this.scratchBuffer;
	}

	void setScratchBuffer (byte [] scratchBuffer)
	{
		this.scratchBuffer = scratchBuffer;
	}

	private byte [] scratchBuffer = new byte [Message.DEFAULT_SCRATCH_BUFFER_SIZE];
	// Loads and initializes MessageID when the first stream is created.
	final Class messageIDCache = (messageIDClass == null ?
				      (messageIDClass = loadClass ("com.cisco.cti.protocol.MessageID")) :
				      messageIDClass);
	static Class messageIDClass;

	static Class loadClass (String name)
	{
		try
		{
			return Class.forName (name);
		}
		catch (ClassNotFoundException x)
		{
			throw new NoClassDefFoundError (x.getMessage ());
		}
	}

}
