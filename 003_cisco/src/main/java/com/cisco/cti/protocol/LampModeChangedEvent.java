/*
 * Reports a change of lamp mode on a device as a device event with type code 35, carrying lamp,
 * instance and mode values, and hands the serializer a field array built once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LampModeChangedEvent extends DeviceEvent
{
    public LampModeChangedEvent()
    {
        super(35);
    }

    public LampModeChangedEvent(int deviceCallManagerID, int deviceID, int lamp, int instance, int mode)
    {
        super(35, deviceCallManagerID, deviceID);

        this.lamp = lamp;
        this.instance = instance;
        this.mode = mode;
    }

    public int lamp;
    public int instance;
    public int mode;

    Field[] getSerializableFields() 
    {
        return serializableFields;
    }

    /**
     * Runs during class initialization, while the Class cache field declared below is still null,
     * so the lookup by name always happens here and stores its result in that field.
     */
    private static final Field serializableFields[] = calculateSerializableFields(LampModeChangedEvent.lampModeChangedEventClass == null ? (LampModeChangedEvent.lampModeChangedEventClass = classForName("com.cisco.cti.protocol.LampModeChangedEvent")) : LampModeChangedEvent.lampModeChangedEventClass);

    static Class lampModeChangedEventClass;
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
