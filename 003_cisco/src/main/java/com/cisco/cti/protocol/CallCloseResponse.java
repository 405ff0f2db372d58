/*
 * Response with code 59, one above CallCloseRequest's 58, adding no fields and returning a field
 * list computed once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallCloseResponse extends Response {
    public CallCloseResponse() { super(59); }
    public CallCloseResponse( int _seqID ) { super(59, _seqID);	}
    private static final Field[] serializableFields = calculateSerializableFields(CallCloseResponse.class);
    Field[] getSerializableFields() { return serializableFields; }
}
