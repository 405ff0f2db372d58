/*
 * Conference completion request with code 60 that names a second call leg, by call manager id and
 * leg id, beside the first leg in the CallRequest identifiers.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallCompleteConferenceRequest extends CallRequest {
	public int  consultCallManagerID;
	public int  consultCallLegID;
	public CallCompleteConferenceRequest() {
		super(0, 60);
	}
	public CallCompleteConferenceRequest(int _seqID, int _lineCallManagerID, int _lineID, int _callLegCallManagerID
		, int _callLegID, int _consultCallManagerID, int _consultCallLegID) {
		// The consult pair is kept apart from _callLegCallManagerID and _callLegID, which go to
		// the superclass.
		super(_seqID, 60, _lineCallManagerID, _lineID, _callLegCallManagerID, _callLegID);
		consultCallManagerID = _consultCallManagerID;
		consultCallLegID = _consultCallLegID;
	 }
    private static final Field[] serializableFields = calculateSerializableFields(CallCompleteConferenceRequest.class);
    Field[] getSerializableFields() { return serializableFields; }
}
