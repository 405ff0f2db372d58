/*
 * Serializes one call handle as 8 fixed bytes, the call manager ID followed by the call leg ID,
 * with no variable data.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElementSerializerClientCallHandleParameter extends ProtocolElementSerializerSerializableParameter {

	private final ProtocolElementSerializer owner;

	final ClientCallHandle handle;

	public ProtocolElementSerializerClientCallHandleParameter(ProtocolElementSerializer anOwner, ClientCallHandle aHandle) {
		super(anOwner);
		this.owner = anOwner;
		handle = aHandle;
	}

    int getFixedSize() {
		return 8;
	}

    int getVariableSize() {
		return 0;
	}

	void write(byte[] destination, int fixedOffset, int variableOffset) {

		int o = fixedOffset;
		int vo = variableOffset;

		// A null handle writes nothing but still counts as 8 bytes, so those destination bytes
		// keep whatever they held before.
		if (handle != null) {
			Endian.toSwappedArray(handle.callManagerID, destination, o);
			o += 4;
			Endian.toSwappedArray(handle.callLegID, destination, o);
		}
	}
}
