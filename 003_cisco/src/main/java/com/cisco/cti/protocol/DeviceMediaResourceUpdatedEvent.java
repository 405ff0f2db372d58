/*
 * Reports an update to a device's media resource: new port count, application data bytes, and the
 * IDs of the updating application and provider. Both constructors pass 188 to DeviceEvent. The
 * serialization field list is computed once from the class and shared by all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceMediaResourceUpdatedEvent
    extends DeviceEvent 
{
    public int          mediaResourceId;
    public int          numberOfPorts;
    public byte[]       appData;
    public int          updaterApplicationId;
    public int          updaterProviderId;
    
    public DeviceMediaResourceUpdatedEvent()
    { 
        super(188); 
    }

    public DeviceMediaResourceUpdatedEvent(int mediaResourceId, int numberOfPorts, byte[] appData, 
            int updaterApplicationId, int updaterProviderId)
    {
        super(188);
        this.mediaResourceId = mediaResourceId;
        this.numberOfPorts = numberOfPorts;
        // Only the reference is stored, so the event and the caller share one byte array.
        this.appData = appData;
        this.updaterApplicationId = updaterApplicationId;
        this.updaterProviderId = updaterProviderId;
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
     * The ternary resolves the Class object on first use and caches it in
     * deviceMediaResourceUpdatedEventClass, which is declared later without an initializer and so
     * keeps that value.
     */
    private static final Field[] serializableFields =  calculateSerializableFields( 
        (DeviceMediaResourceUpdatedEvent.deviceMediaResourceUpdatedEventClass != null ? DeviceMediaResourceUpdatedEvent.deviceMediaResourceUpdatedEventClass
            : (deviceMediaResourceUpdatedEventClass = classForName("com.cisco.cti.protocol.DeviceMediaResourceUpdatedEvent")) ));

    static Class deviceMediaResourceUpdatedEventClass;
}
