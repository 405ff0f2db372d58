/*
 * Event with message id 30 that carries an int reason beside the CallManager id and device id
 * passed to DeviceEvent. Its serializable field list is built once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceClosedEvent extends DeviceEvent {
	public DeviceClosedEvent() {
		super(30 /* messageId */);
	}

	public DeviceClosedEvent(int deviceCallManagerID, int deviceID, int reason) {
		super(30 /* messageId */, deviceCallManagerID, deviceID);
		this.reason = reason;
	}

	Field[] getSerializableFields() {
		return serializableFields;
	}

	/**
	 * No range of reason values is checked; any int is stored and serialized as given.
	 */
	public int reason;

	final private static Field[] serializableFields = calculateSerializableFields(DeviceClosedEvent.deviceClosedEventClass == null ? (DeviceClosedEvent.deviceClosedEventClass = loadClass("com.cisco.cti.protocol.DeviceClosedEvent")) : DeviceClosedEvent.deviceClosedEventClass);
      	static Class deviceClosedEventClass;
      	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
