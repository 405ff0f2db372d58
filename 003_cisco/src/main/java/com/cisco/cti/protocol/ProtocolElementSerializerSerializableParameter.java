/*
 * Base for one serialized value: each subclass reports a fixed and a variable byte count and
 * writes at the two offsets it is given. The owner advances its offsets by exactly those counts.
 */
package com.cisco.cti.protocol;

abstract class ProtocolElementSerializerSerializableParameter {

	@SuppressWarnings("unused")
	private final ProtocolElementSerializer owner;

	ProtocolElementSerializerSerializableParameter(ProtocolElementSerializer anOwner) {
		owner = anOwner;
	}

	abstract int getFixedSize();
	abstract int getVariableSize();

	/**
	 * Passes 0 as the variable offset, so any variable data goes to the start of destination.
	 */
	final void write(byte[] destination, int offset) throws SerializationException {
		write(destination, offset, 0);
	}

	abstract void write(byte[] destination, int fixedOffset, int variableOffset) throws SerializationException;
}
