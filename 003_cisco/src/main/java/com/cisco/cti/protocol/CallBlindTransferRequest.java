/*
 * Blind transfer request with code 56, field for field the same shape as the blind conference
 * request: a new global call id pair, calling and destination addresses and user data.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallBlindTransferRequest extends CallRequest {
	public int  newGlobalCallManagerID;
	public int  newGlobalCallID;
    public String callingAddress;
    public String destAddress;
    public byte[] userData;
    public CallBlindTransferRequest() {
		super(0, 56);
	}
    public CallBlindTransferRequest(int _seqID, int _lineCallManagerID, int _lineID, int _callLegCallManagerID, int _callLegID, 
		int _newGlobalCallManagerID, int _newGlobalCallID, String _callingAddress, String _destAddress, byte[] _userData) {
        super(_seqID, 56, _lineCallManagerID, _lineID, _callLegCallManagerID, _callLegID);
        newGlobalCallManagerID  = _newGlobalCallManagerID;
        newGlobalCallID  = _newGlobalCallID;
        callingAddress = _callingAddress;
        destAddress    = _destAddress;
        // Stores the array reference as given, without a copy, so changes the caller makes to it
        // afterwards are seen here.
        userData = _userData;
	}
    private static final Field[] serializableFields = calculateSerializableFields(CallBlindTransferRequest.class);
    Field[] getSerializableFields() { return serializableFields; }
}
