/*
 * Blind conference request with code 54 that carries a new global call id pair, calling and
 * destination addresses and a user data byte array beside the CallRequest identifiers.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallBlindConferenceRequest extends CallRequest {
	public int newGlobalCallManagerID;
	public int newGlobalCallID;
    public String callingAddress;
    public String destAddress;
    public byte[] userData;
    public CallBlindConferenceRequest() {
		// Sequence id 0, and every added field starts at 0 or null.
		super(0, 54);
	}
    public CallBlindConferenceRequest(int _seqID, int _lineCallManagerID, int _lineID, int _callLegCallManagerID, int _callLegID, 
		int _newGlobalCallManagerID, int _newGlobalCallID, String _callingAddress, String _destAddress, byte[] _userData) {
        super(_seqID, 54, _lineCallManagerID, _lineID, _callLegCallManagerID, _callLegID);
        newGlobalCallManagerID  = _newGlobalCallManagerID;
        newGlobalCallID  = _newGlobalCallID;
        callingAddress = _callingAddress;
        destAddress    = _destAddress;
        // Keeps the caller's array reference, so later changes to that array show up in this
        // request.
        userData = _userData;
	}
    private static final Field[] serializableFields = calculateSerializableFields(CallBlindConferenceRequest.class);
    Field[] getSerializableFields() { return serializableFields; }
}
