/*
 * Represents a request message that names one pickup group by number and partition, with the same
 * two fields as the register request but passing 259 to Request. The no-argument constructor
 * leaves the sequence number at 0 and both strings null; the other constructor stores the given
 * values. A static initializer caches the array that calculateSerializableFields derives from this
 * class, loaded by name.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/************************************************************
 *                 Message ProviderPickupNotificationUnregisterRequest
 ************************************************************/
final public class ProviderPickupNotificationUnregisterRequest extends Request {
	public String pickupGroupNumber;
	public String pickupGroupPartition;

	private static final Field[] serializableFields;
	static Class providerPickupNotificationUnregisterRequestClass;

	public
	ProviderPickupNotificationUnregisterRequest() {
		super(0, 259);
	}

	public
	ProviderPickupNotificationUnregisterRequest(int sequenceNumber,
											String pickupGroupNumber,
											String pickupGroupPartition) {
		// Argument order here is sequence number, then 259, the opposite of the Response
		// constructors among these pickup messages.
		super(sequenceNumber, 259);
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
		serializableFields = calculateSerializableFields(providerPickupNotificationUnregisterRequestClass == null ? (providerPickupNotificationUnregisterRequestClass = loadClass("com.cisco.cti.protocol.ProviderPickupNotificationUnregisterRequest")) : providerPickupNotificationUnregisterRequestClass);
	}

}
