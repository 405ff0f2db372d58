/* Stand-in for the com.ice.jni.registry Windows registry library: only the members this project uses. */
package com.ice.jni.registry;

/** A DWORD value; type is the registry value type (4, REG_DWORD). */
public class RegDWordValue extends RegistryValue {
	private final int data;

	public RegDWordValue(RegistryKey key, String name, int type, int data) {
		this.data = data;
	}

	public int getData() {
		return data;
	}
}
