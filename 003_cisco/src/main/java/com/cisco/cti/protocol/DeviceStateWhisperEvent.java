package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Event 230, next to DeviceStateIdleEvent through DeviceStateActiveEvent (206 to 209), carrying
 * only the device IDs.
 */
public final class DeviceStateWhisperEvent extends DeviceEvent
{
	public DeviceStateWhisperEvent()	{		super(230);	}
	public DeviceStateWhisperEvent(int deviceCallManagerID, int deviceID)
	{
		super(230, deviceCallManagerID, deviceID);
	}
	private static final Field[] serializableFields = calculateSerializableFields(DeviceStateWhisperEvent.class);

	Field[] getSerializableFields() { return serializableFields; }
}
