/*
 * Serializes one byte array as an 8-byte descriptor holding the offset of its data and its length,
 * and copies the bytes themselves into the variable region at that offset.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElementSerializerByteArrayParameter extends ProtocolElementSerializerSerializableParameter {

	private final ProtocolElementSerializer owner;
	final byte[] bytes;

	ProtocolElementSerializerByteArrayParameter(ProtocolElementSerializer anOwner, byte[] value) {
		super(anOwner);
		owner = anOwner;
		bytes = value;
	}

	int getFixedSize() {
		return 8;
	}

    int getVariableSize() {
		return bytes != null ? bytes.length : 0;
	}

	void write(byte[] destination, int fixedOffset, int variableOffset) {

		int o = fixedOffset;
		int vo = variableOffset;

		// The offset is written even for a null array, whose length is written as 0 and which
		// copies nothing.
		Endian.toSwappedArray(vo, destination, o);
		o += 4;
		Endian.toSwappedArray(getVariableSize(), destination, o);
		o += 4;

		if (bytes != null) {
			System.arraycopy(bytes, 0, destination, vo, bytes.length);
		}
	}
}
