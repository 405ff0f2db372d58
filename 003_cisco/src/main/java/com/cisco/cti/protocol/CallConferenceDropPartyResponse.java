/*
 * Carries the reply to a conference drop-party request and adds no fields beyond those of
 * Response. Both constructors supply the fixed code 253, and getSerializableFields returns a field
 * list computed once when the class loads.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallConferenceDropPartyResponse
    extends Response
{
    public CallConferenceDropPartyResponse()
    {
        super(253);
    }

    /**
     * Arguments go to Response as code first, then sequence, the reverse of the order CallRequest
     * takes.
     */
    public CallConferenceDropPartyResponse( int sequence_)
    {
        super(253, sequence_);
    }

    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    private static final Field[] serializableFields = CallConferenceDropPartyResponse.calculateSerializableFields((Class) (
            CallConferenceDropPartyResponse.cachedClass != null ? CallConferenceDropPartyResponse.cachedClass : (cachedClass = CallConferenceDropPartyResponse.classForName("com.cisco.cti.protocol.CallConferenceDropPartyResponse"))));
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
