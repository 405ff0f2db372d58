package com.cisco.cti.protocol;

/**
 * Exception for a message whose messageID is unknown.
 * Carries the messageID that was encountered
 * and the raw message bytes.
 */
public class UnknownMessageException extends DeserializationException
{
	private final int messageID;
	/**
	 * Constructor for the UnknownMessageException object
	 *
	 * @param messageID the unknown message id
	 * @param bytes the raw message bytes
	 * @param numBytes the number of valid bytes
	 */
	public UnknownMessageException(int messageID, byte[] bytes, int numBytes)
	{
		// The text carries only the id, e.g. "unknown messageID 42". The bytes are kept apart for
		// inspection.
		super("unknown messageID " + messageID);
		this.messageID = messageID;
		// numBytes marks how many bytes of the array are valid.
		associateBytes(bytes, numBytes);
	}

	/**
	 * Gets the messageID attribute of the UnknownMessageException object
	 *
	 * @return The messageID value
	 */
	public int getMessageID()
	{
		return messageID;
	}
}
