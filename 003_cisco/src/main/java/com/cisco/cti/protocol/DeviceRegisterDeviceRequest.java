/*
 * Builds a request to register a device for media: its name, an int address and RTP port, a
 * media-specification timeout, media capabilities, an event filter, a registration type, a close
 * delay on failure and an array of algorithm IDs. Both constructors pass 18 to Request, with 0 or
 * seqNum as the sequence number. One serialization field list, computed from the Class object when
 * the class initializes, serves all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceRegisterDeviceRequest
    extends Request
{
    public String               deviceName;
    public int                  ipAddr;
    public int                  rtpPortNumber;
    public int                  mediaSpecificationTimeout;
    /**
     * Held by reference; the constructor does not copy the caller's array, and the same holds for
     * algorithmIDs.
     */
    public MediaCapability[]    mediaCaps;
    public DeviceEventFilter    filter;
    public int                  mediaRegistrationType;
    public int                  failureCloseDelay;
    public int[]                algorithmIDs;
    
    public DeviceRegisterDeviceRequest()
    {
        super(0, 18);
    }
    
    public DeviceRegisterDeviceRequest(
        int                  seqNum,
        String               deviceName,
        int                  ipAddr,
        int                  rtpPortNumber,
        int                  mediaSpecTimeout,
        MediaCapability[]    mediaCaps,
        DeviceEventFilter    filter,
        int                  mediaRegistrationType,
        int                  failureCloseDelay,
        int[]                algorithmIDs)
    {
        super(seqNum, 18);
        this.deviceName = deviceName;
        this.ipAddr = ipAddr;
        this.rtpPortNumber = rtpPortNumber;
        // The parameter is named mediaSpecTimeout, so no this-qualifier is needed to reach the
        // field.
        mediaSpecificationTimeout = mediaSpecTimeout;
        this.mediaCaps = mediaCaps;
        this.filter = filter;
        this.mediaRegistrationType = mediaRegistrationType;
        this.failureCloseDelay = failureCloseDelay;
        this.algorithmIDs = algorithmIDs;
    }
    
	Field[] getSerializableFields()
	{
		return serializableFields;
	}

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException exc)
		{
			throw new NoClassDefFoundError(exc.getMessage());
		}
	}
	
	/**
	 * Resolving the class by name can fail with NoClassDefFoundError from classForName, which then
	 * stops this class from initializing.
	 */
	private static final Field[] serializableFields =
		DeviceRegisterDeviceRequest.calculateSerializableFields(
			DeviceRegisterDeviceRequest.deviceRegisterDeviceRequestClass != null ? DeviceRegisterDeviceRequest.deviceRegisterDeviceRequestClass
				: (deviceRegisterDeviceRequestClass = classForName("com.cisco.cti.protocol.DeviceRegisterDeviceRequest")) );

	static Class deviceRegisterDeviceRequestClass;
    
}
