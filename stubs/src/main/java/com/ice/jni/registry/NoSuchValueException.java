/* Stand-in for the com.ice.jni.registry Windows registry library: only the members this project uses. */
package com.ice.jni.registry;

/** The named value does not exist. */
public class NoSuchValueException extends RegistryException {
	public NoSuchValueException(String msg, int errorCode) {
		super(msg, errorCode);
	}
}
