/*
 * Serializes an array of primitives already encoded to bytes. It writes a 12-byte descriptor of
 * data offset, byte length and element count, and copies the bytes into the variable region.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElementSerializerPrimitiveArrayParameter extends ProtocolElementSerializerSerializableParameter {

	private final ProtocolElementSerializer owner;
	final byte[] bytes;
	final int count;

	ProtocolElementSerializerPrimitiveArrayParameter(ProtocolElementSerializer anOwner, byte[] value, int aCount) {
		super(anOwner);
		owner = anOwner;
		bytes = value;
		count = aCount;
	}

	int getFixedSize() {
		return 12;
	}

	int getVariableSize() {
		return bytes != null ? bytes.length : 0;
	}

	void write(byte[] destination, int fixedOffset, int variableOffset) {

		int o = fixedOffset;
		int vo = variableOffset;

		Endian.toSwappedArray(vo, destination, o);
		o += 4;
		Endian.toSwappedArray(getVariableSize(), destination, o);
		o += 4;
		// The count is the number of source elements, not bytes: three ints give length 12 and
		// count 3.
		Endian.toSwappedArray(count, destination, o);
		o += 4;

		if (bytes != null) {
			System.arraycopy(bytes, 0, destination, vo, bytes.length);
		}
	}
}
