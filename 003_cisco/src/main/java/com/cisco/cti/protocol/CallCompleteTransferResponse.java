/*
 * Response with code 63, one above CallCompleteTransferRequest's 62, adding no fields and
 * returning a field list computed once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallCompleteTransferResponse extends Response {
    public CallCompleteTransferResponse() { super(63); }
    public CallCompleteTransferResponse( int _seqID ) { super(63, _seqID);	}
    private static final Field[] serializableFields = calculateSerializableFields(CallCompleteTransferResponse.class);
    Field[] getSerializableFields() { return serializableFields; }
}
