/*
 * Reports a media resource released on a device, carrying the resource ID and a reason value, with
 * 185 passed to DeviceEvent by both constructors. The serialization field list is built once at
 * class initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceMediaResourceDeallocatedEvent
    extends DeviceEvent 
{
    public int          mediaResourceId;
    public int          reason;
    
    
    public DeviceMediaResourceDeallocatedEvent()
    { 
        super(185); 
    }

    public DeviceMediaResourceDeallocatedEvent(int mediaResourceId, int reason)
    {
        super(185);
        this.mediaResourceId = mediaResourceId;
        this.reason = reason;
    }
    
    /**
     * Returns the class-wide array itself, not a copy, so writing into the result changes the
     * field list seen for every instance.
     */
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

    private static final Field[] serializableFields =  calculateSerializableFields( 
        (DeviceMediaResourceDeallocatedEvent.deviceMediaResourceDeallocatedEventClass != null ? DeviceMediaResourceDeallocatedEvent.deviceMediaResourceDeallocatedEventClass
            : (deviceMediaResourceDeallocatedEventClass = classForName("com.cisco.cti.protocol.DeviceMediaResourceDeallocatedEvent")) ));

    static Class deviceMediaResourceDeallocatedEventClass;
}
