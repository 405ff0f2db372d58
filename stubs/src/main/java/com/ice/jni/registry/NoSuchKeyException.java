/* Stand-in for the com.ice.jni.registry Windows registry library: only the members this project uses. */
package com.ice.jni.registry;

/** The named key does not exist. */
public class NoSuchKeyException extends RegistryException {
	public NoSuchKeyException(String msg, int errorCode) {
		super(msg, errorCode);
	}
}
