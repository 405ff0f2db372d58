/*
 * Dial request with code 64 that adds a destination address string to the line and call-leg
 * identifiers kept by CallRequest.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDialRequest extends CallRequest {
	public String destAddress;
    /**
     * Sequence id 0, and a null destination until one is set.
     */
    public CallDialRequest() { super(0, 64); }
    public CallDialRequest(int _seqID, int _lineCallManagerID, int _lineID, int _callLegCallManagerID, int _callLegID, String _destAddress) {
        super(_seqID, 64, _lineCallManagerID, _lineID, _callLegCallManagerID, _callLegID);
		destAddress = _destAddress;
    }
    private static final Field[] serializableFields = calculateSerializableFields(CallDialRequest.class);
    Field[] getSerializableFields() { return serializableFields; }
}
