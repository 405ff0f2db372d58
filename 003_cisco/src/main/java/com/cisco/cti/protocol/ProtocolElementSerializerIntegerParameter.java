/*
 * Serializes a single int into 4 fixed bytes via Endian.toSwappedArray; it has no variable data,
 * so the variable offset passed to write is ignored.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElementSerializerIntegerParameter extends ProtocolElementSerializerSerializableParameter {

	private final ProtocolElementSerializer owner;
	final int value;

	ProtocolElementSerializerIntegerParameter(ProtocolElementSerializer anOwner, int anInt) {
		super(anOwner);
		owner = anOwner;
		value = anInt;
	}

	int getFixedSize() {
		return 4;
	}

    int getVariableSize() {
		return 0;
	}

	void write(byte[] destination, int fixedOffset, int variableOffset) {
		Endian.toSwappedArray(value, destination, fixedOffset);
	}
}
