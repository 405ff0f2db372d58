/*
 * Represents a response message with no fields of its own, passing 260 to Response, optionally
 * with a caller-supplied sequence number. The static initializer loads this class by name, hands
 * it to calculateSerializableFields, and stores the array in a final field that
 * getSerializableFields returns as the same reference each time.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/************************************************************
 *                 Message ProviderPickupNotificationUnregisterResponse
 ************************************************************/
final public class ProviderPickupNotificationUnregisterResponse extends Response {

	private static final Field[] serializableFields;
	static Class providerPickupNotificationUnregisterResponseClass;

	public
	ProviderPickupNotificationUnregisterResponse() {
		super(260);
	}

	public
	ProviderPickupNotificationUnregisterResponse(int sequenceNumber) {
		super(260, sequenceNumber);
	}

	//{{GEN}
	Field[] getSerializableFields() {
		return serializableFields;
	}
	//}}

	// Resolves a class by name, turning a missing class into NoClassDefFoundError
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	static {
		// Keep the string literal equal to this class's fully qualified name after any rename or
		// move, or class initialization throws NoClassDefFoundError.
		serializableFields = calculateSerializableFields(providerPickupNotificationUnregisterResponseClass == null ? (providerPickupNotificationUnregisterResponseClass = loadClass("com.cisco.cti.protocol.ProviderPickupNotificationUnregisterResponse")) : providerPickupNotificationUnregisterResponseClass);
	}

}
