/*
 * Represents an event message carrying an int reason plus the pickup group number and partition,
 * all public fields that callers set after construction. The constructor passes 261 to
 * ProviderEvent. The static initializer loads this class by name and caches the array from
 * calculateSerializableFields for getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/************************************************************
 *                 Message ProviderPickupNotificationRegistrationClosedEvent
 ************************************************************/
final public class ProviderPickupNotificationRegistrationClosedEvent extends ProviderEvent {
	public int reason;
	public String pickupGroupNumber;
	public String pickupGroupPartition;

	private static final Field[] serializableFields;
	static Class providerPickupNotificationRegistrationClosedEventClass;

	public
	ProviderPickupNotificationRegistrationClosedEvent() {
		super(261);
	}

	//{{GEN}
	Field[] getSerializableFields() {
		return serializableFields;
	}
	//}}

	// Resolves a class by name, turning a missing class into NoClassDefFoundError
	static Class loadClass(String className) {
		try {
			// Class.forName also initializes the class it names; here the name is this class,
			// which is already being initialized by the same thread, so the static block does not
			// run a second time.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	static {
		serializableFields = calculateSerializableFields(providerPickupNotificationRegistrationClosedEventClass == null ? (providerPickupNotificationRegistrationClosedEventClass = loadClass("com.cisco.cti.protocol.ProviderPickupNotificationRegistrationClosedEvent")) : providerPickupNotificationRegistrationClosedEventClass);
	}

}
