package com.cisco.cti.protocol;

/**
 * An abstract class that represents a parameter to be added
 * to the serialized form of a {@link ProtocolElement}.
 */
abstract class ProtocolElement$Serializer$SerializableParameter
{
	/** The serializer this parameter belongs to. */
	final ProtocolElement$Serializer serializer;

	/**
	 * serializer records which serializer this parameter belongs to.
	 */
	ProtocolElement$Serializer$SerializableParameter(ProtocolElement$Serializer serializer)
	{
		this.serializer = serializer;
	}

	/**
	 * Return the total amount of data that this parameter will add to the
	 * size of its serialized {@link ProtocolElement}.
	 */
	abstract int dataLength();
	
	/**
	 * Return the size of the header that will be written for this parameter.
	 * The header will be placed into the serialized {@link ProtocolElement}
	 * itself.
	 */
	abstract int headerLength();
	
	
	/**
	 * Passes 0 as dataOffset, so a parameter that stores data out of line would record offset 0
	 * and copy its data to the start of destination.
	 */
	final void write(byte [] destination, int headerOffset)
		throws SerializationException
	{
		this.write(destination, headerOffset, 0);
	}
	
	/**
	 * Writes out the parameter to a byte array. The parameter can store its
	 * data in one of two places: in the byte[] array <ul>
	 * <li> immediately after its header, specified by the headerOffset 
	 * <li> at the end of the data, which starts at dataOffset </ul>
	 * @param destination	byte array into which we write the data
	 * @param headerOffset	offset at which point we start our header
	 * @param dataOffset	offset at which point we start our data
	 * @throws SerializationException if writing of the data fails badly
	 */
	abstract void write(byte [] destination, int headerOffset, int dataOffset)
		throws SerializationException;
}
