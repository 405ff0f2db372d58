/*
 * Close request with code 58 that adds no fields, so only the sequence id and the line and
 * call-leg identifiers kept by CallRequest go out.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallCloseRequest extends CallRequest {
    public CallCloseRequest() { super(0, 58); }
    public CallCloseRequest(int _seqID, int _lineCallManagerID, int _lineID, int _callLegCallManagerID, int _callLegID) {
        super(_seqID, 58, _lineCallManagerID, _lineID, _callLegCallManagerID, _callLegID);
    }
    private static final Field[] serializableFields = calculateSerializableFields(CallCloseRequest.class);
    Field[] getSerializableFields() { return serializableFields; }
}
