/*
 * Event with code 107 reporting a conference change on a line's call: a change id, a global call
 * id pair, a modify status, participant details for the changed, other and controlling parties, a
 * reason, two flags, the controller's device name and a list of idle call handles.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallConferenceStateChangedEvent extends CallEvent {
	public int  conferenceStateChangedID;
	public int globalCallManagerID;
	public int globalCallID;
    public int modifyStatus;
    public ParticipantInfo changedParticipantInfo;
    public ParticipantInfo[] otherParticipantsInfo;
    public ParticipantInfo controllerParticipantInfo;
    public int reason;
    public boolean bRemoteInUse;
    public boolean bPrivacy;
	public String controllerDeviceName;
    public CtiCallHandle[] idleCalls;
    /**
     * The no-argument form leaves every added field at 0, false or null.
     */
    public CallConferenceStateChangedEvent() { super(107);	}
    public CallConferenceStateChangedEvent( int _lineCallManagerID, int _lineID, int _callCallManagerID, int _callLegID
										  , int _conferenceStateChangedID, int _globalCallManagerID, int _globalCallID
										  , int _modifyStatus, ParticipantInfo _changedParticipantInfo
										  , ParticipantInfo[] _otherParticipantsInfo, ParticipantInfo _controllerParticipantInfo
										  , int _reason, boolean _bRemoteInUse, boolean _bPrivacy, String _controllerDeviceName
										  , CtiCallHandle[] _idleCalls) {
        super(107, _lineCallManagerID, _lineID, _callCallManagerID, _callLegID);
        conferenceStateChangedID   = _conferenceStateChangedID;
		globalCallManagerID = _globalCallManagerID;
		globalCallID = _globalCallID;
        modifyStatus	= _modifyStatus;
        changedParticipantInfo = _changedParticipantInfo;
        otherParticipantsInfo = _otherParticipantsInfo;
        controllerParticipantInfo = _controllerParticipantInfo;
        reason = _reason;
        // bPrivacy is set before bRemoteInUse, the reverse of the parameter order, but each takes
        // its own argument, so the order has no effect.
        bPrivacy = _bPrivacy;
        bRemoteInUse = _bRemoteInUse;
		controllerDeviceName = _controllerDeviceName;
        // Both arrays and the participant objects are stored by reference, not copied.
        idleCalls = _idleCalls;
    }
    private static final Field[] serializableFields = calculateSerializableFields(CallConferenceStateChangedEvent.class);
    Field[] getSerializableFields() { return serializableFields; }
}
