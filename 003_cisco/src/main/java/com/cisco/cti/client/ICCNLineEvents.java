/*
 * Callback contract through which a line reports its own service state, call creation, state
 * changes and closing, DTMF, ring and tone, party and global call id changes, forwarding,
 * conference, transfer and barge progress, and privacy or select changes. Many callbacks have a
 * getter named after them, but most getters are grouped apart near the end, so matching goes by
 * name. ExistingCall reports one call per callback, and ExistingCallCompletedEvent, which takes
 * only the line, follows that run.
 */
package com.cisco.cti.client;

/**
 * Events a CCNLine can raise.
 *
 */
public interface  ICCNLineEvents {
	/**
	 * LineClosed, LineOutOfService, LineInService and AutoAcceptStatusChanged take the line rather
	 * than a call, and no getter is declared for them.
	 */
	public void LineClosed(ICCNLine l, int reason);
	public void LineOutOfService(ICCNLine l, int reason);
	public void LineInService(ICCNLine l);
	public void AutoAcceptStatusChanged(ICCNLine theLine, int status);
	public boolean getCallStateChangedEnabled();
	/**
	 * Both oldstate and state are passed, so a handler sees the transition without tracking the
	 * previous state itself; callRef comes alongside the call object.
	 */
	public void CallStateChanged(ICCNCall call, ICCNCallInfo ci, int oldstate, int state,
												String MsgText, String MsgXML, int callRef);
	public void NewCall(ICCNCall call, ICCNCallInfo ci, int OutOrIn, byte[] mediaCap, int numMediaCap,
										 int PeerAddressType, int state, String partitionName, int maxParty);
	/**
	 * ExistingCall carries more than NewCall: a participant array, an addrType besides the peer
	 * address type, and flags for immediate conference barge and for modifying the calling number.
	 */
	public void ExistingCall(ICCNCall call, ICCNCallInfo ci, int OutOrIn, byte[] mediacap,
													int numMediaCap, int addrType, int peerAddrType,
													int state, CCNParticipantInfo[] partipantArray,
													String peerPartitionName, int maxParty, boolean
													isImmediateConfBargeCapable, boolean canModifyCgpn);
	/**
	 * CallClosed carries both the call id and the global call id with a cause code, so a handler
	 * can drop entries kept under either id.
	 */
	public void CallClosed(ICCNCall c, CCNCallID callID, CCNGlobalCallID globalCallID,
													int causeCode);
	public void PlayDTMFComplete(ICCNCall c, int completionID, int result);
	public boolean getDTMFEnabled();
	public void DTMF(ICCNCall c, int digit);
	public boolean getRingEnabled();
	public void Ring(ICCNCall c);
	/**
	 * This getter returns int, unlike the boolean getters around it, so an implementer returns a
	 * number here.
	 */
	public int getToneChangedEnabled();
	public void ToneChanged(ICCNCall c, int tone, int mode, int startOfCall);
	public boolean getGlobalCallIDChangedEnabled();
	/**
	 * Both the new and the previous global call id are passed, so a handler can move anything held
	 * under the previous id to the new one.
	 */
	public void GlobalCallIDChanged(ICCNCall c, ICCNCallInfo info,
	CCNGlobalCallID globalCallID, CCNGlobalCallID prevGlobalCallID);
	public boolean getCallPartyInfoChangedEnabled();
	public void CallPartyInfoChanged(ICCNCall c, ICCNCallInfo info, boolean
										getsCallerID, boolean getsCalledID, int action);
	/**
	 * The participants array comes with a separate participantsCount and the related call objects;
	 * nothing in this signature ties the count to the array length.
	 */
	public void ConferenceStateChanged(
										ICCNCall c, int event, CCNGlobalCallID newGlobalCallID,
										int supplmentaryService, CCNParticipantInfo partyInfo,
										CCNParticipantInfo[] participants, CCNParticipantInfo updatedPartyInfo,
										int participantsCount, ICCNCall[] calls);
	/**
	 * Its getter is named getLineForwardAllStatusEnabled, not after this callback.
	 */
	public void LineCallForwardChanged(ICCNLine line, CCNCallForwardInformation[] callfwdinfo);
	public boolean getLineForwardAllStatusEnabled();
	public boolean getExistingCallEventEnabled();
	public boolean getNewCallEventEnabled();
	/**
	 * Conference, transfer, barge and CBarge events come as Started and Ended pairs that both
	 * carry requestID, which lets a handler match an end to its start; Ended events report the
	 * outcome through successful.
	 */
	public void LineConferenceStartedEvent(ICCNLine callControlLine, int requestID, String controllerDeviceName, String controllerLineName, CCNGlobalCallID conferenceGlobalCallID,
                                  CCNGlobalCallID[] conferenceeGlobalCallIDs, boolean bargeRequest, String additionalParty, int sessionID, String transferTarget);

	public void LineConferenceEndedEvent(ICCNLine callControlLine, int requestID, boolean bargeRequest, boolean successful, ICCNCall[] calls);

	/**
	 * Transfer started carries protocol ids for the original and new call besides the two global
	 * call ids; barge and CBarge started share the rest of its list but lack those two ids.
	 */
	public void LineTransferStartedEvent(ICCNLine callControlLine, int requestID, String controllerDeviceName, String controllerLineName, CCNGlobalCallID originalGlobalCallID, CCNGlobalCallID newGlobalCallID, int origProtColId, int newProtoColId, boolean autoAnswer, String externalTransferTarget, int protocolExtractParam1, String transferTarget);

	public void LineTransferEndedEvent(ICCNLine callControlLine, int requestID, boolean autoAnswer, boolean successful, ICCNCall[] calls);

	public void LineBargeStartedEvent(ICCNLine callControlLine, int requestID, String controllerDeviceName, String controllerLineName, CCNGlobalCallID originalGlobalCallID, CCNGlobalCallID newGlobalCallID, boolean autoAnswer, String externalTransferTarget, int protocolExtractParam1, String transferTarget);

	/**
	 * Barge and CBarge ended events carry no calls array, unlike the conference and transfer ended
	 * events.
	 */
	public void LineBargeEndedEvent(ICCNLine callControllLine, int requestID, boolean autoAnswer, boolean successful);

	public void LineCBargeStartedEvent(ICCNLine callControlLine, int requestID, String controllerDeviceName, String controllerLineName, CCNGlobalCallID originalGlobalCallID, CCNGlobalCallID newGlobalCallID, boolean autoAnswer, String externalTransferTarget, int protocolExtractParam1, String transferTarget);

	public void LineCBargeEndedEvent(ICCNLine callControllLine, int requestID, boolean autoAnswer, boolean successful);

	/**
	 * Same parameter list as CallSelectChangedEvent.
	 */
	public void CallPrivacyChangedEvent(ICCNCall call, String callingParty, String callingPartyName, String calledParty, String calledPartyName, String unModifiedCallingParty, String unModifiedCalledParty, int reason, boolean callingPi, boolean callingNamePi, boolean calledPi, boolean calledNamePi, String unicodeCallingPartyName, String unicodeCalledPartyName, int unicodeCallingPartyLocale, int unicodeCalledPartyLocale,
			String callingPartyPartition, String calledPartyPartition);

	public void CallSelectChangedEvent(ICCNCall call, String callingParty, String callingPartyName, String calledParty, String calledPartyName, String unModifiedCallingParty, String unModifiedCalledParty, int reason, boolean callingPi, boolean callingNamePi, boolean calledPi, boolean calledNamePi, String unicodeCallingPartyName, String unicodeCalledPartyName, int unicodeCallingPartyLocale, int unicodeCalledPartyLocale,
			String callingPartyPartition, String calledPartyPartition);
	/**
	 * Transfer and conference each have a Failed getter, yet no Failed callback is declared in
	 * this interface.
	 */
	public boolean getTransferStartedEventEnabled();
	public boolean getTransferEndedEventEnabled();
	public boolean getTransferFailedEventEnabled();
	public boolean getConferenceStartedEventEnabled();
	public boolean getConferenceEndedEventEnabled();
	public boolean getConferenceFailedEventEnabled();
	public boolean getBargeStartedEventEnabled();
	public boolean getBargeEndedEventEnabled();
	public boolean getCBargeStartedEventEnabled();
	public boolean getCBargeEndedEnabled();
	public boolean getCallSelectChangedEventEnabled();
	public boolean getPrivacyChangedEventEnabled();
	public boolean getExistingCallCompletedEnabled();
	public void ExistingCallCompletedEvent(ICCNLine l);
}
