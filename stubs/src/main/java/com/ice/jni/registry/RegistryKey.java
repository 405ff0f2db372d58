/* Stand-in for the com.ice.jni.registry Windows registry library: only the members this project uses. */
package com.ice.jni.registry;

import java.io.PrintWriter;
import java.util.Enumeration;

/**
 * A registry key by name. Lookups of subkeys and values find nothing (NoSuchKeyException,
 * NoSuchValueException); everything else throws RegistryException, as there is no registry here.
 */
public class RegistryKey {
	private final String name;

	RegistryKey(String name) {
		this.name = name;
	}

	private RegistryException unavailable() {
		return new RegistryException(name, Registry.ERROR_CALL_NOT_IMPLEMENTED);
	}

	public String getName() {
		return name;
	}

	public String getFullName() {
		return name;
	}

	/**
	 * Every subkey reads as missing (ERROR_FILE_NOT_FOUND), where the library would open an
	 * existing key in the Windows registry.
	 */
	public RegistryKey openSubKey(String subkey, int access) throws NoSuchKeyException, RegistryException {
		throw new NoSuchKeyException(name + "\\" + subkey, Registry.ERROR_FILE_NOT_FOUND);
	}

	public RegistryKey createSubKey(String subkey, String className, int access) throws RegistryException {
		throw unavailable();
	}

	public RegistryKey connectRegistry(String hostName) throws RegistryException {
		throw unavailable();
	}

	/**
	 * Likewise every value reads as missing, where the library returns the value's data.
	 */
	public RegistryValue getValue(String valueName) throws NoSuchValueException, RegistryException {
		throw new NoSuchValueException(name + "\\" + valueName, Registry.ERROR_FILE_NOT_FOUND);
	}

	public void setValue(String valueName, RegistryValue value) throws RegistryException {
		throw unavailable();
	}

	public void deleteValue(String valueName) throws NoSuchValueException, RegistryException {
		throw new NoSuchValueException(name + "\\" + valueName, Registry.ERROR_FILE_NOT_FOUND);
	}

	public void deleteSubKey(String subkey) throws NoSuchKeyException, RegistryException {
		throw new NoSuchKeyException(name + "\\" + subkey, Registry.ERROR_FILE_NOT_FOUND);
	}

	public Enumeration valueElements() throws RegistryException {
		throw unavailable();
	}

	public Enumeration keyElements() throws RegistryException {
		throw unavailable();
	}

	public int getNumberValues() throws RegistryException {
		throw unavailable();
	}

	public int getNumberSubkeys() throws RegistryException {
		throw unavailable();
	}

	public void export(PrintWriter out, boolean descend) throws NoSuchKeyException, RegistryException {
		throw unavailable();
	}
}
