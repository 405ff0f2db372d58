package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceCallOpenLogicalChannelEvent extends DeviceEvent {

	public DeviceCallOpenLogicalChannelEvent() {
		// Sets only the message ID; the call leg and media fields stay 0.
		super(163 /* messageId */);
	}

	/**
	 * Open Logical Channel event message.
	 *
	 * @param	int			deviceCallManagerID	The ID of the Cisco CallManager server
	 *		on which the specified device resides.
	 * @param	int			deviceID			The ID of the device.
	 * @param	int			callCallManagerID	The ID of the Cisco CallManager server
	 *		to which the specified call leg belongs.
	 * @param	int			callLegID			The ID of the call leg.
	 * @param	int		milliSecondPacketSize	the number of milliseconds related to the
	 * 		packet size.
	 * @param	int		compressionType	the compression type.
	 * @param	int		mediaConnectionMode	the media connection mode.
	 */
	public DeviceCallOpenLogicalChannelEvent(int deviceCallManagerID, int deviceID, int callCallManagerID, int callLegID, int milliSecondPacketSize, int compressionType, int mediaConnectionMode) {
		// The device's CallManager ID goes to DeviceEvent. The call leg's CallManager ID may
		// differ, so it is stored separately in callCallManagerID.
		super(163 /* messageId */, deviceCallManagerID, deviceID);
		this.callCallManagerID = callCallManagerID;
		this.callLegID = callLegID;
                this.milliSecondPacketSize = milliSecondPacketSize;
                this.compressionType = compressionType;
		this.mediaConnectionMode = mediaConnectionMode;
	}

	Field[] getSerializableFields() {
		return serializableFields;
	}
       public int callCallManagerID;
       public int callLegID;
       public int milliSecondPacketSize;
       public int compressionType;
       public int mediaConnectionMode;

	/**
	 * Computed once at class load and shared by every instance.
	 */
	final private static Field[] serializableFields = calculateSerializableFields(DeviceCallOpenLogicalChannelEvent.deviceCallOpenLogicalChannelEventClass == null ? (DeviceCallOpenLogicalChannelEvent.deviceCallOpenLogicalChannelEventClass = loadClass("com.cisco.cti.protocol.DeviceCallOpenLogicalChannelEvent")) : DeviceCallOpenLogicalChannelEvent.deviceCallOpenLogicalChannelEventClass);
      	static Class deviceCallOpenLogicalChannelEventClass;
      	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
