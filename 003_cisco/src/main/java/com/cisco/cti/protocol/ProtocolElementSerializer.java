/*
 * Builds the byte form of one protocol element from typed parameters. Each add wraps a value in a
 * parameter object and adds that object's fixed and variable byte counts to running totals. Write
 * then lays the parameters out in the order they were added: fixed parts go back to back from the
 * start offset, and variable parts go back to back in a region that by default begins right after
 * the whole fixed area. Nested elements repeat this layout inside that region.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElementSerializer {

	/**
	 * Sum of every added parameter's fixed size; write uses it to decide where the variable region
	 * starts.
	 */
	int fixedSize;
	int variableSize;
	final ProtocolElementSerializerSerializableParameter[] parameters;
	int parameterCount;
	private final ProtocolElement element;

	int getFixedSize() {
		return fixedSize;
	}

	int getVariableSize() {
		return variableSize;
	}

	Class getElementClass() {
		return element.getClass();
	}

	/**
	 * aSize sets how many parameter slots exist; an add beyond that many throws
	 * ArrayIndexOutOfBoundsException, and write visits every slot.
	 */
	ProtocolElementSerializer(ProtocolElement anElement, int aSize) {
		element = anElement;
		fixedSize = 0;
		variableSize = 0;
		parameterCount = 0;
		parameters = new ProtocolElementSerializerSerializableParameter[aSize];
	}

	void add(ProtocolElementSerializerSerializableParameter aParameter) {
		fixedSize += aParameter.getFixedSize();
		variableSize += aParameter.getVariableSize();
		parameters[parameterCount++] = aParameter;
	}

	void add(int anInt) {
		add(new ProtocolElementSerializerIntegerParameter(this, anInt));
	}

	void add(ClientCallHandle aClientCallHandle)
	{
		add(new ProtocolElementSerializerClientCallHandleParameter(this, aClientCallHandle));
	}

	void add(boolean aBoolean) {
		// True is encoded as the integer -1 and false as 0.
		add(aBoolean ? -1 : 0);
	}

	/**
	 * A null string becomes a null byte array, which the byte-array parameter writes with length
	 * 0.
	 */
	void add(String aString) {
		add(
			new ProtocolElementSerializerByteArrayParameter(this, (aString != null
				? ProtocolElement.encodeString(element, aString)
				: null)));
	}

	void add(ProtocolElement anElement) throws SerializationException {
		add(new ProtocolElementSerializerProtocolElementParameter(this, anElement));
	}

	void add(byte[] anArray) {
		add(new ProtocolElementSerializerByteArrayParameter(this, anArray));
	}

	void add(ClientCallHandle[] aClientCallHandleArray)
	{
		add(new ProtocolElementSerializerClientCallHandleArrayParameter(this, aClientCallHandleArray));
	}

	void add(int[] anArray) {

		byte[] bytes = null;
		int count = 0;

		if (anArray != null) {
			count = anArray.length;
			// Each int takes 4 bytes, so three ints give a 12-byte array with count 3; the count
			// is passed separately because the parameter only holds bytes.
			bytes = new byte[anArray.length * 4];

			for (int i = 0, array = 0; i < anArray.length; i++, array += 4) {
				Endian.toSwappedArray(anArray[i], bytes, array);
			}
		}
		add(new ProtocolElementSerializerPrimitiveArrayParameter(this, bytes, count));
	}

	void add(boolean[] anArray) {

		byte[] bytes = null;
		int count = 0;

		if (anArray != null) {
			count = anArray.length;
			bytes = new byte[anArray.length * 4];

			for (int i = 0, array = 0; i < anArray.length; i++, array += 4) {
				Endian.toUnswappedArray(anArray[i] ? -1 : 0, bytes, array);
			}
		}
		add(new ProtocolElementSerializerPrimitiveArrayParameter(this, bytes, count));
	}

	void add(String[] anArray) {
		byte[][] bytes = null;

		if (anArray != null) {
			bytes = new byte[anArray.length][];
			for (int i = 0; i < anArray.length; i++) {
				bytes[i] = ProtocolElement.encodeString(element, anArray[i]);
			}
		}
		add(bytes);
	}

	void add(byte[][] anArray) {
		add(new ProtocolElementSerializerByteArrayArrayParameter(this, anArray));
	}

	void add(ProtocolElement[] anArray) throws SerializationException {
		add(new ProtocolElementSerializerProtocolElementArrayParameter(this, anArray));
	}

	/**
	 * Example: an int followed by a 5-byte array, written at offset 0, gives fixedSize 12. The int
	 * goes at 0, the array descriptor at 4 to 11 points at 12, and the data fills 12 to 16.
	 */
	void write(byte[] destination, int offset) throws SerializationException {
		write(destination, offset, offset + fixedSize);
	}

	void write(byte[] destination, int offset, int variableOffset) throws SerializationException {

		try {

			int o = offset;
			int vo = variableOffset;

			for (int i = 0; i < parameters.length; i++) {
				ProtocolElementSerializerSerializableParameter parameter = parameters[i];

				parameter.write(destination, o, vo);

				o += parameter.getFixedSize();
				vo += parameter.getVariableSize();
			}
		} catch (Exception e) {

			// Any other failure, such as an index error from a destination that is too small, is
			// rethrown as SerializationException carrying its message.
			if (e instanceof SerializationException) {
				throw (SerializationException)e;
			}
			throw new SerializationException(this, e.getMessage());
		}
	}
}
