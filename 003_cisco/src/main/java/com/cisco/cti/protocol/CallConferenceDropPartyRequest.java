/*
 * Builds the request to drop one party from a conference call, naming the line and call plus the
 * dropped party's manager and leg IDs. Both constructors pass the fixed code 252 to CallRequest,
 * and the reflected field list is computed once at class load and returned by
 * getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallConferenceDropPartyRequest
    extends CallRequest
{
    /**
     * Uses sequence 0 and leaves both drop-party fields at zero.
     */
    public CallConferenceDropPartyRequest()
    {
        super(0, 252);
    }

    public CallConferenceDropPartyRequest( int sequence_, int lineCallManagerID, int lineID, int callCallManagerID, int callLegID, int dropPartyCallManagerID_, int dropPartyCallLegID_)
    {
        super(sequence_, 252, lineCallManagerID, lineID, callCallManagerID, callLegID);
        dropPartyCallManagerID = dropPartyCallManagerID_;
        dropPartyCallLegID = dropPartyCallLegID_;
    }

    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    public int dropPartyCallManagerID;
    public int dropPartyCallLegID;

    /**
     * cachedClass is still null when this runs, so classForName loads the class by name and stores
     * it.
     */
    private static final Field[] serializableFields = CallConferenceDropPartyRequest.calculateSerializableFields((Class) (
            CallConferenceDropPartyRequest.cachedClass != null ? CallConferenceDropPartyRequest.cachedClass : (cachedClass = CallConferenceDropPartyRequest.classForName("com.cisco.cti.protocol.CallConferenceDropPartyRequest"))));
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
