package com.cisco.jtapi;

/**
 * An instance of ASSERTExcpetion class is thrown when an assertion failure
 * happens, and contains a String with the locations the assertion errors
 * occured in.
 * 
 * @see CallManager
 */
final class AssertException extends Error {

	/**
	 * AssertException Constructor creates a new AssertException object; invokes
	 * Error() constructor with no argument
	 */
	AssertException() {
	}

	/**
	 * AssertException(String) Constructor creates a new AssertException passing
	 * a specified string as an argument invokes constructor,
	 * Error(String).
	 */
	AssertException(String Message) {
		// Extends Error, so it is unchecked and escapes handlers that catch only Exception.
		super(Message);
	}
}
