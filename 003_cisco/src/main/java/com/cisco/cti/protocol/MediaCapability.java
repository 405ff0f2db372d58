package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 *  A media capability.
 */
public final class MediaCapability
	extends  ProtocolElement
{
	// Client data members

	/**
	 * Supported media payload type.
	 */
	public  int payloadCapability;

	/** Maximum number of frames per packet */
	public  int maxFramesPerPacket;

	/** Bit rate (Codec specific) */
	public  int bitRate;

	// Methods
	public MediaCapability ()
	{
	}

	public MediaCapability (int payloadCapability, int maxFramesPerPacket, int bitRate)
	{
		this.payloadCapability = payloadCapability;
		this.maxFramesPerPacket = maxFramesPerPacket;
		this.bitRate = bitRate;
	}

	Field [] getSerializableFields ()
	{
		return serializableFields;
	}

	private static final Field [] serializableFields = calculateSerializableFields
		(MediaCapability.class);

}
