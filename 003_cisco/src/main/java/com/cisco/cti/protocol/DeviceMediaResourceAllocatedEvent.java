/*
 * Reports a media resource allocated on a device: its ID, name, port count, an application data
 * byte array, the creating application and provider IDs, and a type value. Both constructors pass
 * 182 to DeviceEvent. A single serializable-field array, built from this class's Class object at
 * initialization, is returned for every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceMediaResourceAllocatedEvent
    extends DeviceEvent 
{
    public int          mediaResourceId;
    public String       mediaResourceName;
    public int          numberOfPorts;
    /**
     * The constructor stores the caller's array reference, so later writes to that array show up
     * in this event.
     */
    public byte[]       appDataObj;
    public int          creatorApplicationId;
    public int          creatorProviderId;
    public int          mediaResourceType;
    
    
	public DeviceMediaResourceAllocatedEvent()
	{ 
		super(182); 
	}

	public DeviceMediaResourceAllocatedEvent(int mediaResourceId, String mediaResourceName, int numberOfPorts,
        byte[] appDataObj, int creatorApplicationId, int creatorProviderId, int mediaResourceType)
	{
		super(182);
		this.mediaResourceId = mediaResourceId;
		this.mediaResourceName = mediaResourceName;
        this.numberOfPorts = numberOfPorts;
        this.appDataObj = appDataObj;
        this.creatorApplicationId = creatorApplicationId;
        this.creatorProviderId = creatorProviderId;
        this.mediaResourceType = mediaResourceType;
	}
	
	Field[] getSerializableFields() 
	{ 
		return serializableFields; 
	}

	/**
	 * Throws NoClassDefFoundError if the named class cannot be loaded, which in the initializer
	 * below makes class initialization fail.
	 */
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

	private static final Field[] serializableFields = calculateSerializableFields( 
		(DeviceMediaResourceAllocatedEvent.deviceMediaResourceAllocatedEventClass != null ? DeviceMediaResourceAllocatedEvent.deviceMediaResourceAllocatedEventClass
			: (deviceMediaResourceAllocatedEventClass = classForName("com.cisco.cti.protocol.DeviceMediaResourceAllocatedEvent")) ));

	static Class deviceMediaResourceAllocatedEventClass;
}
