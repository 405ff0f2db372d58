/*
 * Checks a condition given by the caller and, when it is false, passes ExHandler.throwIt a
 * PlatformExceptionImpl with a labelled message.
 */
package com.cisco.jtapi;

final class Assert {

	/**
	 * Use when Pre-conditions are being tested.
	 */
	static void PreCondition(Object caller, boolean condition, String text) {
		assertIfFalse(caller, condition, "PreCondition failed: ", text);
	}

	/**
	 * Use when Post-conditions are being tested.
	 */
	static void PostCondition(Object caller, boolean condition, String text) {
		assertIfFalse(caller, condition, "PostCondition failed: ", text);
	}

	private static void assertIfFalse(Object caller, boolean condition,
			String messageType, String text) {
		// For example, a failed precondition with text "x" produces "Assertion failed:
		// PreCondition failed: x".
		if (!condition)
			ExHandler.throwIt(caller, new PlatformExceptionImpl(
					"Assertion failed: " + messageType + text));
	}
}
