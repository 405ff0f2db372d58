package com.cisco.jtapi;

/**
 * Thrown when a device cannot be opened.
 */
final class DeviceOpenFailedException extends Exception {
	DeviceOpenFailedException() {
		super();
	}

	/**
	* @param  s      The detail message.
	*/
	DeviceOpenFailedException(String s) {
		super(s);
	}
}
