/*
 * Response message with code 51, one above CallAcceptRequest's 50, adding nothing to Response
 * beyond a field list computed once.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallAcceptResponse extends Response {
    public CallAcceptResponse() { super(51); }
    public CallAcceptResponse( int _seqID ) { super(51, _seqID);	}
    private static final Field[] serializableFields = calculateSerializableFields(CallAcceptResponse.class);
    Field[] getSerializableFields() { return serializableFields; }
}
