/*
 * Response with code 55, one above CallBlindConferenceRequest's 54, adding no fields beyond
 * Response and reusing a cached field list.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallBlindConferenceResponse extends Response {
    public CallBlindConferenceResponse() { super(55); }
    public CallBlindConferenceResponse( int _seqID ) { super(55, _seqID);	}
    private static final Field[] serializableFields = calculateSerializableFields(CallBlindConferenceResponse.class);
    Field[] getSerializableFields() { return serializableFields; }
}
