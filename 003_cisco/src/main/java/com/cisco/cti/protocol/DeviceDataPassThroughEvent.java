package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Event with message id 136 that carries a raw byte array and a media resource id. The class is
 * not final, and its field array is computed once per class.
 */
public class DeviceDataPassThroughEvent extends DeviceEvent {

	public DeviceDataPassThroughEvent() {
		super(136);
	}

	public DeviceDataPassThroughEvent(byte[] deviceData, int mediaResourceId) {
		// Calls the same one-argument superclass constructor as the no-argument form, so this
		// constructor sets no CallManager id or device id.
		super(136);
		// The array is kept by reference, so later changes the caller makes to it show up in this
		// event.
		this.deviceDataObj = deviceData;
		this.mediaResourceId = mediaResourceId;
	}

	Field[] getSerializableFields() {
		return serializableFields;
	}

	/** 
                   The raw pass-through data object.
        */
	public byte[] deviceDataObj;
    public int mediaResourceId;

        final private static Field[] serializableFields = calculateSerializableFields(DeviceDataPassThroughEvent.deviceDataPassThroughEventClass == null ? (DeviceDataPassThroughEvent.deviceDataPassThroughEventClass = loadClass("com.cisco.cti.protocol.DeviceDataPassThroughEvent")) : DeviceDataPassThroughEvent.deviceDataPassThroughEventClass);
        static Class deviceDataPassThroughEventClass;
        static Class loadClass(String className) {
                try {
                        return Class.forName(className);
                }
                catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                }
        }
	

}
