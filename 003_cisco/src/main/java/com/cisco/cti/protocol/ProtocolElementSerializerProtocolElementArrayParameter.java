/*
 * Serializes an array of nested protocol elements, giving each element its own serializer. In the
 * variable region, all elements' fixed parts come first, each elementSize bytes apart, then all
 * their variable data in order. The 16-byte descriptor holds the region offset, total variable
 * size, element count and elementSize.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElementSerializerProtocolElementArrayParameter extends ProtocolElementSerializerSerializableParameter {

	@SuppressWarnings("unused")
	private final ProtocolElementSerializer owner;
	final ProtocolElementSerializer[] elements;
	int elementSize;
	int dataSize;

	ProtocolElementSerializerProtocolElementArrayParameter(ProtocolElementSerializer anOwner, ProtocolElement[] values)
		throws
		SerializationException

		{
		super(anOwner);
		this.owner = anOwner;

		if (values == null) {
			elements = null;
		} else {
			elements = new ProtocolElementSerializer[values.length];
			// Every element must have exactly the runtime class of the first, or construction
			// throws SerializationException.
			Class expectedClass = null;
			if (values.length > 0) {
				expectedClass = values[0].getClass();
			}

			for (int i = 0; i < values.length; i++) {
				ProtocolElementSerializer element = values[i].createSerializer();
				// elementSize is taken from the first element whose fixed size is nonzero and is
				// used as the stride for all of them.
				if (elementSize == 0) {
					elementSize = element.getFixedSize();
				}
				if (element.getElementClass() != expectedClass) {
					throw new SerializationException(element, "element is not the same type as the rest of the array");
				}

				elements[i] = element;
				dataSize += element.getVariableSize();
			}
		}
	}

	int getFixedSize() {
		return 16;
	}

	int getVariableSize() {
		return (elements == null) ? 0 : (elementSize * elements.length) + dataSize;
	}

	void write(byte[] destination, int fixedOffset, int variableOffset) throws SerializationException {

		int o = fixedOffset;
		int vo = variableOffset;

		int fo = 0;
		if (elements != null) {
			// Example: two elements of fixed size 8, with 4 and 6 variable bytes, at variable
			// offset 200 put their fixed parts at 200 and 208 and their data at 216 and 220, and
			// report a variable size of 26.
			fo = variableOffset + (elementSize * elements.length);
		}

		Endian.toSwappedArray(vo, destination, o);
		o += 4;
		Endian.toSwappedArray(getVariableSize(), destination, o);
		o += 4;
		Endian.toSwappedArray(elements != null ? elements.length : 0, destination, o);
		o += 4;
		Endian.toSwappedArray(elementSize, destination, o);
		o += 4;

		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				ProtocolElementSerializer element = elements[i];

				element.write(destination, vo, fo);

				vo += elementSize;
				fo += element.getVariableSize();
			}

		}
	}

}
