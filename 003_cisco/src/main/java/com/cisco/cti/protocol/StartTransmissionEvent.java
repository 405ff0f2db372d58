package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Directs a device to transmit media to the specified destination.
 * 
 * <P>Fields:<BR><UL><LI>
 * deviceCallManagerID,deviceID: This pair of fields addresses the
 * device associated with this event.
 * <LI>callCallManagerID,callLegID: This pair of fields addresses the
 * specific CTI call id on the call associated with this event.
 * <LI>ipAddr,rtpPortNumber: This pair of fields address to which
 * the device is expected to send rtp packets.  ipAddr is an unsigned
 * 32 bit integer.  Java has no native type to hold unsigned 32 bit
 * values; therefore it is represented by a signed int.
 * </UL>
 */

public final class StartTransmissionEvent extends DeviceEvent
{
	/**
	 * This call pair is separate from the device pair passed to the superclass, so one device
	 * event can name a specific CTI call leg.
	 */
	public int callCallManagerID;
	public int callLegID;
	/** Destination IP address */
	public int ipAddr;
	/** Destination rtp port number */
	public int rtpPortNumber;
	public int milliSecondPacketSize;
	public int compressionType;
	public int precedenceValue;
	public boolean useSilenceSuppression;
	public int maxFramesPerPacket;
	public int bitRate;
	public String mediaDeviceName;
	public int mediaResourceId;
	public int mediaConnectionMode;

	public StartTransmissionEvent()
	{
		// Uses the same id as the full constructor; keep the two equal. All fields stay at their
		// defaults (0, false, null) until set.
		super(91);
	}

	public StartTransmissionEvent(
		int deviceCallManagerID, int deviceID,
		int callCallManagerID, int callLegID,
		int ipAddr, int rtpPortNumber,
		int milliSecondPacketSize,
		int compressionType,
		int precedenceValue,
		boolean useSilenceSuppression,
		int maxFramesPerPacket,
		int bitRate,
		String mediaDeviceName,
		int mediaResourceId,
		int mediaConnectionMode)
	{
		super(91, deviceCallManagerID, deviceID);

		this.callCallManagerID = callCallManagerID;
		this.callLegID = callLegID;
		this.ipAddr = ipAddr;
		this.rtpPortNumber = rtpPortNumber;
		this.milliSecondPacketSize = milliSecondPacketSize;
		this.compressionType = compressionType;
		this.precedenceValue = precedenceValue;
		this.useSilenceSuppression = useSilenceSuppression;
		this.maxFramesPerPacket = maxFramesPerPacket;
		this.bitRate = bitRate;
		this.mediaDeviceName = mediaDeviceName;
		this.mediaResourceId = mediaResourceId;
		this.mediaConnectionMode = mediaConnectionMode;
	}

	/**
	 * @return Field[]
	 */
	Field[] getSerializableFields()
	{
		// Every instance returns the same static array, so callers must not modify it.
		return serializableFields;
	}

	/**
	 * @return String
	 */
	public String toString()
	{
		Class thisClass = this.getClass();
		StringBuffer buf = new StringBuffer();
		buf.append(thisClass.getName());
		// Only the class name and call leg are printed, e.g.
		// "com.cisco.cti.protocol.StartTransmissionEvent calleg = 7".
		buf.append(" calleg = " + callLegID);

		return buf.toString();

		}
    
	/**
	 * This runs during static initialization, before the cache field below is reached. That field
	 * has no initializer, so the Class assigned here is kept.
	 */
	private static final Field[] serializableFields =
		calculateSerializableFields(StartTransmissionEvent.startTransmissionEventClass == null ? (StartTransmissionEvent.startTransmissionEventClass = classForName("com.cisco.cti.protocol.StartTransmissionEvent")) : StartTransmissionEvent.startTransmissionEventClass);

	/**
	 * Cached class object of this class.
	 */
	static Class startTransmissionEventClass;
	/**
	 * @param className String
	 * @return Class
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// Rethrown as an Error so it can escape the static initializer; loading of the class
			// then fails.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
