/*
 * Describes an event with message ID 216 that carries a device name and a numeric reason. Its
 * serializable field array is built once from the class itself and shared across instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Event identifying reason of device deacuisition
 */
public final class ProviderDeviceDeAcquiredEvent extends ProviderEvent
{

    /**
     * deviceName
     */
    public String deviceName;
    /**
     * reason for the deacquisition
     */
    public int reason;

    /**
     * The only constructor sets just the ID; deviceName stays null and reason stays 0 until they
     * are assigned directly.
     */
    public ProviderDeviceDeAcquiredEvent()
    {
        super( 216);
    }

    @Override
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    static private final Field[] serializableFields = calculateSerializableFields( ProviderDeviceDeAcquiredEvent.ownClass == null
            ? ProviderDeviceDeAcquiredEvent.ownClass = classLookup( "com.cisco.cti.protocol.ProviderDeviceDeAcquiredEvent")
            : ProviderDeviceDeAcquiredEvent.ownClass);

    static Class ownClass;

    static Class classLookup(String className)
    {
        try
        {
            return Class.forName( className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError( e.getMessage());
        }
    }
}
