/*
 * Reports that a call feature was cancelled, naming the line and call through CallEvent and adding
 * the manager and call IDs of the consultation call. It passes the fixed code 251 up with no
 * sequence number, and caches its reflected field list at class load for getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallFeatureCancelledEvent
    extends CallEvent
{
    /**
     * Leaves both consult fields at zero.
     */
    public CallFeatureCancelledEvent()
    {
        super(251);
    }

    public CallFeatureCancelledEvent( int lineCallManagerID, int lineID, int callCallManagerID, int callLegID, int consultCallManagerID_, int consultCallID_)
    {
        super(251, lineCallManagerID, lineID, callCallManagerID, callLegID);
        consultCallManagerID = consultCallManagerID_;
        consultCallID = consultCallID_;
    }

    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    public int consultCallManagerID;
    public int consultCallID;

    /**
     * cachedClass is null at this point, so the class is looked up by name once here.
     */
    private static final Field[] serializableFields = CallFeatureCancelledEvent.calculateSerializableFields((Class) (
            CallFeatureCancelledEvent.cachedClass != null ? CallFeatureCancelledEvent.cachedClass : (cachedClass = CallFeatureCancelledEvent.classForName("com.cisco.cti.protocol.CallFeatureCancelledEvent"))));
    static Class cachedClass;

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception)
        {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(classnotfoundexception);
        }
    }

}
