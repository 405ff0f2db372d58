/*
 * Represents a key press on a device as a device event with type code 34, holding the key value
 * and exposing one field list, computed once at class load, for serialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class KeyPressedEvent extends DeviceEvent
{
    public KeyPressedEvent()
    {
        // Sets only the type code; key stays 0 until a caller assigns it.
        super(34);
    }

    public KeyPressedEvent(int deviceCallManagerID, int deviceID, int key)
    {
        super(34, deviceCallManagerID, deviceID);

        this.key = key;
    }

    public int key;

    Field[] getSerializableFields() 
    {
        return serializableFields;
    }

    private static final Field serializableFields[] = calculateSerializableFields(KeyPressedEvent.keyPressedEventClass == null ? (KeyPressedEvent.keyPressedEventClass = classForName("com.cisco.cti.protocol.KeyPressedEvent")) : KeyPressedEvent.keyPressedEventClass);

    static Class keyPressedEventClass;
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
