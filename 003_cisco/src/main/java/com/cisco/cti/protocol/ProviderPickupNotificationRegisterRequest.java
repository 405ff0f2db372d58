/*
 * Represents a request message naming one pickup group by number and partition. Both constructors
 * pass 257 to Request: the no-argument one uses sequence number 0 and leaves both strings null,
 * and the other takes the caller's sequence number and the two group strings. A static initializer
 * resolves the class by name and caches the result of calculateSerializableFields for
 * getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/************************************************************
 *                 Message ProviderPickupNotificationRegisterRequest
 ************************************************************/
final public class ProviderPickupNotificationRegisterRequest extends Request {
	public String pickupGroupNumber;
	public String pickupGroupPartition;

	private static final Field[] serializableFields;
	static Class providerPickupNotificationRegisterRequestClass;

	public
	ProviderPickupNotificationRegisterRequest() {
		super(0, 257);
	}

	public
	ProviderPickupNotificationRegisterRequest(int sequenceNumber,
											  String pickupGroupNumber,
											  String pickupGroupPartition) {
		// Request takes the sequence number first and 257 second, the reverse of the argument
		// order used by the Response constructors in these pickup messages.
		super(sequenceNumber, 257);
		this.pickupGroupNumber = pickupGroupNumber;
		this.pickupGroupPartition = pickupGroupPartition;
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
		serializableFields = calculateSerializableFields(providerPickupNotificationRegisterRequestClass == null ? (providerPickupNotificationRegisterRequestClass = loadClass("com.cisco.cti.protocol.ProviderPickupNotificationRegisterRequest")) : providerPickupNotificationRegisterRequestClass);
	}

}
