/*
 * Reports a media connection removed from a device, with the same three int values as the added
 * event but with 192 passed to DeviceEvent by both constructors. Its serialization field list is
 * computed once from the class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceMediaConnectionRemovedEvent
    extends DeviceEvent 
{
    public int          mediaResourceId;
	public int          reason;
	public int          connectionCi;
    
	public DeviceMediaConnectionRemovedEvent()
	{ 
		super(192); 
	}

	public DeviceMediaConnectionRemovedEvent(int mediaResourceId, int reason, int connectionCi)
	{
		super(192);
		this.mediaResourceId = mediaResourceId;
		this.reason = reason;
		this.connectionCi = connectionCi;        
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
	 * On first initialization deviceMediaConnectionRemovedEventClass is still null, so the class
	 * is looked up by name and cached in that field before the field list is computed.
	 */
	private static final Field[] serializableFields = calculateSerializableFields( 
		(DeviceMediaConnectionRemovedEvent.deviceMediaConnectionRemovedEventClass != null ? DeviceMediaConnectionRemovedEvent.deviceMediaConnectionRemovedEventClass
			: (deviceMediaConnectionRemovedEventClass = classForName("com.cisco.cti.protocol.DeviceMediaConnectionRemovedEvent")) ));

	static Class deviceMediaConnectionRemovedEventClass;
}
