/* Stand-in for the com.ice.jni.registry Windows registry library: only the members this project uses. */
package com.ice.jni.registry;

/**
 * The root keys and error texts. There is no Windows registry on this platform: every key
 * operation reports that through the exceptions the library declares.
 */
public class Registry {
	public static final int ERROR_FILE_NOT_FOUND = 2;
	public static final int ERROR_CALL_NOT_IMPLEMENTED = 120;

	public static final RegistryKey HKEY_CLASSES_ROOT = new RegistryKey("HKEY_CLASSES_ROOT");
	public static final RegistryKey HKEY_CURRENT_USER = new RegistryKey("HKEY_CURRENT_USER");
	public static final RegistryKey HKEY_LOCAL_MACHINE = new RegistryKey("HKEY_LOCAL_MACHINE");
	public static final RegistryKey HKEY_USERS = new RegistryKey("HKEY_USERS");
	public static final RegistryKey HKEY_PERFORMANCE_DATA = new RegistryKey("HKEY_PERFORMANCE_DATA");
	public static final RegistryKey HKEY_CURRENT_CONFIG = new RegistryKey("HKEY_CURRENT_CONFIG");
	public static final RegistryKey HKEY_DYN_DATA = new RegistryKey("HKEY_DYN_DATA");

	public static String getErrorMessage(int errorCode) {
		switch (errorCode) {
		case ERROR_FILE_NOT_FOUND: return "key or value not found";
		case ERROR_CALL_NOT_IMPLEMENTED: return "no Windows registry on this platform";
		default: return "registry error " + errorCode;
		}
	}
}
