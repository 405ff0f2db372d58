/*
 * Serializes an array of call handles as a 16-byte descriptor of offset, total size, count and
 * per-handle size. In the variable region it follows this with each handle's 8-byte fixed form,
 * laid end to end.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElementSerializerClientCallHandleArrayParameter extends ProtocolElementSerializerSerializableParameter {

	private final ProtocolElementSerializer owner;

	int count;
	int elementSize;
	final ProtocolElementSerializerClientCallHandleParameter[] elements;

	ProtocolElementSerializerClientCallHandleArrayParameter(ProtocolElementSerializer anOwner, ClientCallHandle[] value) {
		super(anOwner);
		this.owner = anOwner;

		if (value == null) {
			elements = null;
			return;
		} else {

			elements = new ProtocolElementSerializerClientCallHandleParameter[value.length];
			for (int i = 0; i < value.length; i++) {
				elements[i] = new ProtocolElementSerializerClientCallHandleParameter(owner, value[i]);
			}
		}

		// Per-handle size comes from the first element; null and empty arrays both report count
		// and size 0, so nothing goes into the variable region.
		if (elements.length > 0) {
			elementSize = elements[0].getFixedSize();
			count = elements.length;
		} else {
			count = 0;
			elementSize = 0;
		}
	}

	int getFixedSize() {
		return 16;
	}

	int getVariableSize() {
		return count * elementSize;
	}

	void write(byte[] destination, int fixedOffset, int variableOffset) {

		int o = fixedOffset;
		int vo = variableOffset;

		Endian.toSwappedArray(vo, destination, o);
		o += 4;
		Endian.toSwappedArray(getVariableSize(), destination, o);
		o += 4;
		Endian.toSwappedArray(count, destination, o);
		o += 4;
		Endian.toSwappedArray(elementSize, destination, o);
		o += 4;

		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				// Handles carry no variable data, so each is written entirely at the running
				// variable cursor, which then advances by 8. Example: three handles at variable
				// offset 40 land at 40, 48 and 56.
				elements[i].write(destination, vo, vo);
				vo = vo + elements[i].getFixedSize() + elements[i].getVariableSize();
			}
		}
	}
}
