/*
 * Request message with code 50 that adds a media device name and resource id to the line and
 * call-leg identifiers kept by CallRequest.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallAcceptRequest extends CallRequest {
	public String mediaDeviceName;
	public int mediaResourceId;
    public CallAcceptRequest() {
		// Sequence id 0, and the media fields stay null and 0.
		super(0, 50);
	}
    public CallAcceptRequest(int _seqID, int _lineCallManagerID, int _lineID, int _callLegCallManagerID, int _callLegID, String _mediaDeviceName, int _mediaResourceId) {
        super(_seqID, 50, _lineCallManagerID, _lineID, _callLegCallManagerID, _callLegID);
        mediaDeviceName = _mediaDeviceName;
		mediaResourceId = _mediaResourceId;
    }
    private static final Field[] serializableFields = calculateSerializableFields(CallAcceptRequest.class);
    Field[] getSerializableFields() { return serializableFields; }
}
