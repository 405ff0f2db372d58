/*
 * Response with code 61, one above CallCompleteConferenceRequest's 60, adding no fields and
 * returning a field list computed once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallCompleteConferenceResponse extends Response {
    public CallCompleteConferenceResponse() { super(61); }
    public CallCompleteConferenceResponse( int _seqID ) { super(61, _seqID);	}
    private static final Field[] serializableFields = calculateSerializableFields(CallCompleteConferenceResponse.class);
    Field[] getSerializableFields() { return serializableFields; }
}
