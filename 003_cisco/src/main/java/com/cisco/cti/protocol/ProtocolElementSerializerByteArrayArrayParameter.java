/*
 * Serializes an array of byte arrays as a 12-byte descriptor plus a variable region. That region
 * holds an 8-byte offset-and-length entry for each element, followed by all element bytes
 * concatenated. Example: arrays of 3 and 5 bytes at variable offset 100 give a 16-byte table at
 * 100 to 115, entries (116, 3) and (119, 5), and a variable size of 24.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElementSerializerByteArrayArrayParameter extends ProtocolElementSerializerSerializableParameter {

	private final ProtocolElementSerializer owner;
	final byte[][] elements;
	final int tableSize;
	int dataSize;

	ProtocolElementSerializerByteArrayArrayParameter(ProtocolElementSerializer anOwner, byte[][] array) {
		super(anOwner);
		owner = anOwner;
		elements = array;

		if (array == null) {
			tableSize = 0;
		} else {
			for (int i = 0; i < array.length; i++) {
				dataSize += array[i].length;
			}
			// Eight bytes per table entry: one int for the data offset and one for its length.
			tableSize = array.length * 8;
		}
	}

	int getFixedSize() {
		return 12;
	}

	int getVariableSize() {
		return tableSize + dataSize;
	}

	void write(byte[] destination, int fixedOffset, int variableOffset) {

		int o = fixedOffset;
		int vo = variableOffset;
		// Element data starts after the whole table, so the table cursor and the data cursor
		// advance independently.
		int nextData = variableOffset + tableSize;

		// Descriptor: variable-region offset, total variable size, then element count (0 for a
		// null array).
		Endian.toSwappedArray(vo, destination, o);
		o += 4;
		Endian.toSwappedArray(getVariableSize(), destination, o);
		o += 4;
		Endian.toSwappedArray(elements != null ? elements.length : 0, destination, o);
		o += 4;

		if (elements != null) {

			for (int i = 0; i < elements.length; i++) {

				byte[] current = elements[i];

				// element offset
				Endian.toSwappedArray(nextData, destination, vo);
				vo += 4;

				// element length
				Endian.toSwappedArray(current.length, destination, vo);
				vo += 4;

				System.arraycopy(current, 0, destination, nextData, current.length);
				nextData += current.length;
			}
		}
	}
}
