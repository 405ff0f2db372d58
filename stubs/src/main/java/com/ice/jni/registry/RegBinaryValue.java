/* Stand-in for the com.ice.jni.registry Windows registry library: only the members this project uses. */
package com.ice.jni.registry;

public class RegBinaryValue extends RegistryValue {
	private final byte[] data;

	public RegBinaryValue(RegistryKey key, String name, byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
