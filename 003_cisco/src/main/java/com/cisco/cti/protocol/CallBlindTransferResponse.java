/*
 * Response with code 57, one above CallBlindTransferRequest's 56, adding no fields and returning a
 * field list computed once for the class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallBlindTransferResponse extends Response {
    public CallBlindTransferResponse() { super(57); }
    public CallBlindTransferResponse( int _seqID ) { super(57, _seqID);	}
    private static final Field[] serializableFields = calculateSerializableFields(CallBlindTransferResponse.class);
    Field[] getSerializableFields() { return serializableFields; }
}
