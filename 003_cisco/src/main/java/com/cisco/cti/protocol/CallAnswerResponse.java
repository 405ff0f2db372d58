/*
 * Response with code 53, one above CallAnswerRequest's 52, adding no fields and reusing a field
 * list computed once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallAnswerResponse extends Response {
    public CallAnswerResponse() { super(53); }
    public CallAnswerResponse( int _seqID ) { super(53, _seqID);	}
    private static final Field[] serializableFields = calculateSerializableFields(CallAnswerResponse.class);
    Field[] getSerializableFields() { return serializableFields; }
}
