/*
 * Signals ringing on a line as a CallEvent with code 87 and no fields of its own. The full
 * constructor forwards the line and call identifiers to CallEvent, each as a call manager ID plus
 * an ID. The reflected field list is computed once at class initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class RingEvent extends CallEvent
{
    // Cached class object used to compute serializableFields
    static Class selfClass;

    private static final Field [] serializableFields =
            calculateSerializableFields(
            selfClass != null ? selfClass : (selfClass = loadClass("com.cisco.cti.protocol.RingEvent")));

    public RingEvent()
    {
        super(87);
    }

    public RingEvent(int lineCallManagerID, int lineID, int callCallManagerId, int callId)
    {
        super(87, lineCallManagerID, lineID, callCallManagerId, callId);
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
