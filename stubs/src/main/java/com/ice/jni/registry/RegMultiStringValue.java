/* Stand-in for the com.ice.jni.registry Windows registry library: only the members this project uses. */
package com.ice.jni.registry;

public class RegMultiStringValue extends RegistryValue {
	private final String[] data;

	public RegMultiStringValue(RegistryKey key, String name, String[] data) {
		this.data = data;
	}

	public String[] getData() {
		return data;
	}
}
