/*
 * Represents a response message with no fields of its own, built on Response with the number 258.
 * The static initializer loads this class by name once and stores the array computed by
 * calculateSerializableFields, which getSerializableFields then returns on every call.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/************************************************************
 *                 Message ProviderPickupNotificationRegisterResponse
 ************************************************************/
final public class ProviderPickupNotificationRegisterResponse extends Response {

	private static final Field[] serializableFields;
	static Class providerPickupNotificationRegisterResponseClass;

	public
	ProviderPickupNotificationRegisterResponse() {
		super(258);
	}

	public
	ProviderPickupNotificationRegisterResponse(int sequenceNumber) {
		// Response takes 258 first and the sequence number second; because both are int, swapping
		// them would still compile.
		super(258, sequenceNumber);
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
		serializableFields = calculateSerializableFields(providerPickupNotificationRegisterResponseClass == null ? (providerPickupNotificationRegisterResponseClass = loadClass("com.cisco.cti.protocol.ProviderPickupNotificationRegisterResponse")) : providerPickupNotificationRegisterResponseClass);
	}

}
