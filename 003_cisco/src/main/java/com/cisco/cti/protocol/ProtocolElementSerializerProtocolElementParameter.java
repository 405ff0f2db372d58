/*
 * Serializes one nested protocol element through its own serializer, placing the element's
 * complete fixed-plus-variable form in the variable region behind a 12-byte descriptor.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElementSerializerProtocolElementParameter extends ProtocolElementSerializerSerializableParameter {

	@SuppressWarnings("unused")
	private final ProtocolElementSerializer owner;
	final ProtocolElementSerializer serializer;

	ProtocolElementSerializerProtocolElementParameter(
		ProtocolElementSerializer anOwner,
		ProtocolElement value)
		throws
		SerializationException {
		super(anOwner);
		this.owner = anOwner;
		this.serializer = (value != null) ? value.createSerializer() : null;
	}

    int getFixedSize() {
		return 12;
	}

	int getVariableSize() {
		// The nested element's full size counts as variable data here, since all of it lives in
		// the variable region; a null element counts 0.
		return (serializer != null) ? (serializer.getFixedSize() + serializer.getVariableSize()) : 0;
	}

	void write(byte[] destination, int fixedOffset, int variableOffset) throws SerializationException {

		int o = fixedOffset;
		int vo = variableOffset;

		Endian.toSwappedArray(vo, destination, o);
		o += 4;
		Endian.toSwappedArray(getVariableSize(), destination, o);
		o += 4;
		// The third descriptor int is the nested fixed size, which is where the nested element's
		// own variable data starts within its block.
		Endian.toSwappedArray((serializer != null) ? serializer.getFixedSize() : 0, destination, o);
		o += 4;

		if (serializer != null) {
			// The two-argument write places the nested variable data directly after its fixed
			// part, starting at vo.
			serializer.write(destination, vo);
		}
	}
}
