/* Stand-in for the com.ice.jni.registry Windows registry library: only the members this project uses. */
package com.ice.jni.registry;

/** A failed registry operation, with its Windows error code. */
public class RegistryException extends Exception {
	private final int errorCode;

	public RegistryException(String msg, int errorCode) {
		super(msg);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
