/*
 * Answer request with code 52 that carries a media device name and resource id beside the
 * CallRequest identifiers.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallAnswerRequest extends CallRequest {
	public String mediaDeviceName;
	public int mediaResourceId;
    public CallAnswerRequest() { super(0, 52); }
    public CallAnswerRequest(int _seqID, int _lineCallManagerID, int _lineID, int _callLegCallManagerID, int _callLegID, String _mediaDeviceName, int _mediaResourceId) {
        super(_seqID, 52, _lineCallManagerID, _lineID, _callLegCallManagerID, _callLegID);
        mediaDeviceName = _mediaDeviceName;
		mediaResourceId = _mediaResourceId;
     }
    /**
     * Computed once when the class loads and shared by every instance.
     */
    private static final Field[] serializableFields = calculateSerializableFields(CallAnswerRequest.class);
    Field[] getSerializableFields() { return serializableFields; }
	/**
	 * Returns only the class name, always CallAnswerRequest's since the class is final, with no
	 * field values.
	 */
	public String toString() {
		Class thisClass = getClass();
		StringBuffer buf = new StringBuffer();
		buf.append (thisClass.getName() );
		return buf.toString();
	}    
}
