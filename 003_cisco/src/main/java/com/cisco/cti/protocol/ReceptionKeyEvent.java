/*
 * Delivers media encryption key information for one call leg as a DeviceEvent with code 221. The
 * superclass constructor receives the device's call manager ID and device ID. The call leg is
 * named by this class's own callCallManagerID and callLegID. The reflected field list is built
 * once at class initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ReceptionKeyEvent extends DeviceEvent
{
    // Cached class object used to compute serializableFields
    static Class selfClass;

    private static final Field [] serializableFields =
            calculateSerializableFields(
            selfClass != null ? selfClass : (selfClass = loadClass("com.cisco.cti.protocol.ReceptionKeyEvent")));

    public int callCallManagerID;
    public int callLegID;
    public MediaEncryptionKeyInfo keyInfo;

    public ReceptionKeyEvent()
    {
        super(221);
    }

    public ReceptionKeyEvent(
            int deviceCallManagerID, int deviceID, int callCallManagerID, int callLegID,
            MediaEncryptionKeyInfo keyInfo)
    {
        // The device pair goes to DeviceEvent, while the call pair and the key info are stored on
        // this class.
        super(221, deviceCallManagerID, deviceID);
        this.callCallManagerID = callCallManagerID;
        this.callLegID = callLegID;
        this.keyInfo = keyInfo;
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
