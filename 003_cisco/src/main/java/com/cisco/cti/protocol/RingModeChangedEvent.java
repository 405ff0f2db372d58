/*
 * Reports a device's new ring mode as a DeviceEvent with code 36, adding only the mode value to
 * the device identifiers held by the superclass. The reflected field list is computed once when
 * the class initializes and shared through getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class RingModeChangedEvent extends DeviceEvent
{
    // Cached class object used to compute serializableFields
    static Class selfClass;

    private static final Field [] serializableFields =
            calculateSerializableFields(
            selfClass != null ? selfClass : (selfClass = loadClass("com.cisco.cti.protocol.RingModeChangedEvent")));

    public int mode;

    public RingModeChangedEvent()
    {
        // The mode stays 0 until it is assigned.
        super(36);
    }

    public RingModeChangedEvent(int deviceCallManagerID, int deviceID, int mode)
    {
        super(36, deviceCallManagerID, deviceID);
        this.mode = mode;
    }

    Field [] getSerializableFields()
    {
        return serializableFields;
    }

    // Resolves the named class, turning a lookup failure into a NoClassDefFoundError.
    static Class loadClass(String className)
    {
        try
        {  return Class.forName(className); }
        catch (ClassNotFoundException e)
        {  throw new NoClassDefFoundError(e.getMessage()); }
    }
}
