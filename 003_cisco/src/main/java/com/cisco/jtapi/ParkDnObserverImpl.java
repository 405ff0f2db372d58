/*
 * Watches the provider's park DN line by implementing the CTI client's line-event callbacks. Most
 * callbacks only write a debug trace through ProviderImpl.out, and only when CTI debug tracing is
 * on. CallStateChanged, ExistingCall and CallClosed also pass a park update to
 * provider.ProviderCallParked, keyed by an int built from the call's leg id and CallManager id.
 * The enabled flag is set by enableEvents and disableEvents, each of which then calls
 * line.ChangeEventFilter(). Four filter getters report that flag and all other getters return
 * fixed values, so line must be assigned before either toggle is called.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallForwardInformation;
import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNParticipantInfo;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.client.ICCNLineInfo;

/**
 * Implements a DN line monitor for the provider's park DN.
 */
final class ParkDnObserverImpl implements ICCNLineEvents {
    // The provider this observer is associated with.
    ProviderImpl provider;

    // Whether this is enabled or not.
    boolean enabled = false;

    // The ICCNLine we are monitoring.
    ICCNLine line;

    // The Provider Identifier associated with this object for debug traces.
    String providerID;

    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     */
    ParkDnObserverImpl(ProviderImpl provider) {
	// The provider reference is kept for the park updates and for the prefix of the line-status
	// traces, which append the provider object itself.
	this.provider = provider;
	// line starts null and this class never assigns it; until it is set from elsewhere in the
	// package, traces print "null" for it, and enableEvents/disableEvents would throw a
	// NullPointerException that their CCNException catch does not cover.
	line = null;
	// The provider id is read once here and cached; call-level traces print it inside parentheses,
	// while the line-status traces above use the provider object instead, so the two groups of
	// messages can have different prefixes.
	this.providerID = provider.getProviderID();
    }
    ///////////////////////////////////////////////////////////////////////////
    // ICCNLineEvents
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Traces that the monitored line went out of service.
     */
    public void LineOutOfService(int reason) {
	// The StringBuffer message is built only when debug tracing is on, so nothing is formatted
	// otherwise; the reason code is not written to the trace.
	if (ProviderImpl.out.ctiDebugTraceEnabled())
	    ProviderImpl.out.ctiDebugTrace(new StringBuffer().append(
		    this.provider).append("{Line:").append(line).append(
		    "} LineOutOfServiceEvent").toString());
    }

    /**
     * Traces that the specified line went out of service.
     */
    public void LineOutOfService(ICCNLine line, int reason) {
	// The line parameter shadows the field, so this overload traces the line named by the event
	// rather than the monitored one.
	if (ProviderImpl.out.ctiDebugTraceEnabled())
	    ProviderImpl.out.ctiDebugTrace(new StringBuffer().append(
		    this.provider).append("{Line:").append(line).append(
		    "} LineOutOfServiceEvent").toString());
    }

    /**
     * Traces that the monitored line is in service.
     */
    public void LineInService() {
	// Only the event name and the monitored line are traced; the observer's state is not changed.
	if (ProviderImpl.out.ctiDebugTraceEnabled())
	    ProviderImpl.out.ctiDebugTrace(new StringBuffer().append(
		    this.provider).append("{Line:").append(line).append(
		    "} LineInServiceEvent").toString());
    }

    /**
     * Traces a change of the auto-accept status of the specified line.
     */
    public void AutoAcceptStatusChanged(ICCNLine line, int autoAcceptStatus) {
		// Only the event name is traced; the new autoAcceptStatus value is dropped.
		if (ProviderImpl.out.ctiDebugTraceEnabled())
			ProviderImpl.out.ctiDebugTrace(new StringBuffer().append(this.provider).append("{Line:").append(line).append("} AutoAcceptStatusChanged").toString());
    }

    /**
     * Traces that the specified line is in service.
     */
    public void LineInService(ICCNLine line) {
	// As in the other line-taking overloads, the parameter shadows the field and is the line that
	// gets printed.
	if (ProviderImpl.out.ctiDebugTraceEnabled())
	    ProviderImpl.out.ctiDebugTrace(new StringBuffer().append(
		    this.provider).append("{Line:").append(line).append(
		    "} LineInServiceEvent").toString());
    }

    /**
     * Traces that the monitored line was closed.
     */
    public final void LineClosed(int reason) {
	// Closing is only traced: neither line nor enabled is cleared, so a later enableEvents still
	// calls ChangeEventFilter on the same line object.
	if (ProviderImpl.out.ctiDebugTraceEnabled())
	    ProviderImpl.out.ctiDebugTrace(new StringBuffer().append(
		    this.provider).append("{Line:").append(line).append(
		    "} LineClosedEv").toString());
    }

    /**
     * Traces that the specified line was closed.
     */
    public final void LineClosed(ICCNLine line, int reason) {
	// The reason code is dropped here as well; only the shadowing line parameter and the event
	// name are traced.
	if (ProviderImpl.out.ctiDebugTraceEnabled())
	    ProviderImpl.out.ctiDebugTrace(new StringBuffer().append(
		    this.provider).append("{Line:").append(line).append(
		    "} LineClosedEv").toString());
    }

    /**
     * Line information changes are ignored.
     */
    public final void LineInfoChanged(ICCNLineInfo info) {
    }

    /**
     * Tone changes are ignored.
     */
    public final void ToneChanged(ICCNCall call, int tone, int featureID, int whichCodeRequired) {
    }

    /**
     * The state of the specified call has changed; the change is reported to
     * the provider as a park update.
     */
    public final void CallStateChanged(ICCNCall call, ICCNCallInfo callInfo,
	    int State, int cause, String fwdDestination,
	    String mediaDeviceName, int mediaResourceId) {
	// The key joins the call leg id and the CallManager id through UniqueID.intValue();
	// ExistingCall and CallClosed build it the same way, so every park update for one call carries
	// the same key.
	UniqueID callid =new UniqueID(call.getCallID().callLegID,call.getCallID().callManagerID);
	int key = callid.intValue();
	// The trace is written before the provider update, so in the log it comes before anything the
	// provider does; it includes the forwarding destination, its partition and the decoded call
	// info, none of which are forwarded.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append("|")
			.append(call).append("} CallStateChanged [").append(
				" state=").append(CTITrace.callState(State))
			.append(" cause=").append(
				CTITrace.callStateCause(cause)).append(
				" destType=").append(
				CTITrace.destinationType(call
					.getDestinationType())).append(
				" destCM=").append(
				call.getDestinationCallManagerID()).append(
				" fwdDestination=").append(fwdDestination)
			.append(" fwdDestinationPartition=").append(
				callInfo.getfwdDestinationPartyDnInfo()
					.getPartition()).append(" CallID=").append(
				key).append(CTITrace.decodeCallInfo(callInfo))
			.append(" ]").toString());
	}
	// Arguments are the first party, calling party, called party, state, reason and key, then the
	// three partitions in the same party order. Here the first party is the last redirected party,
	// with the last-redirecting partition, while ExistingCall passes the original party in that
	// slot; state comes straight from the event, so each transition reaches the provider.
	provider.ProviderCallParked(callInfo.getLastRedirectedParty(), callInfo.getCallingParty(), 
		callInfo.getCalledParty(), State, callInfo.getReason(), key, 
		callInfo.getlastRedirectingPartyDnInfo().getPartition(), 
		callInfo.getCallingPartyDnInfo().getPartition(), 
		callInfo.getCalledPartyDnInfo().getPartition());
    }

    /**
     * Traces a new call on the line.
     */
    public final void NewCall(ICCNCall call, ICCNCallInfo callInfo, int state,
	    byte[] userData, int auxiliaryData, int farEndpointCallManagerID,
	    int farEndpointType, String mediaDeviceName, int mediaResourceId) {
	// NewCall passes nothing to the provider, and userData, mediaDeviceName and mediaResourceId
	// are not even traced; only CallStateChanged and ExistingCall report live call data for the
	// park DN.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append("|")
			.append(call).append("} NewCall [").append(" state=")
			.append(CTITrace.callState(state)).append(" auxData=")
			.append(auxiliaryData).append(" destCM=").append(
				farEndpointCallManagerID).append(" destType=")
			.append(CTITrace.destinationType(farEndpointType))
			.append(CTITrace.decodeCallInfo(callInfo)).append(" ]")
			.toString());
	}
    }

    /**
     * An existing call on the line has been reported; it is passed to the
     * provider as a park update.
     */
    public final void ExistingCall(ICCNCall call, ICCNCallInfo callInfo,
	    int state, byte[] userData, int auxiliaryData,
	    int farEndpointCallManagerID, int farEndpointType, int cause,
	    CCNParticipantInfo[] confParties, String mediaDeviceName,
	    int mediaResourceId, boolean mediaTransmitActive,
	    boolean mediaReceiveActive) {
	// Same key derivation as in CallStateChanged, so an update from this event and a later state
	// change for the same call match at the provider.
	UniqueID callid =new UniqueID(call.getCallID().callLegID,call.getCallID().callManagerID);
	int key = callid.intValue();
	// Unlike the provider update, this trace also records the cause and the conference participant
	// list.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append("|")
			.append(call).append("}").append(" ExistingCall [")
			.append(" state=").append(CTITrace.callState(state))
			.append(" auxData=").append(auxiliaryData).append(" destCM=")
			.append(farEndpointCallManagerID).append(" destType=")
			.append(CTITrace.destinationType(farEndpointType))
			.append(" cause=").append(cause).append(" confParties=")
			.append(CTITrace.participantInfoToString(confParties))
			.append(" CallID=").append(key).append(
				CTITrace.decodeCallInfo(callInfo)).append(" ]").toString());
	}
	// The first slot holds the original party and the original-called partition instead of the
	// last redirected party used by CallStateChanged; the state passed on is the one delivered
	// with this event, and the media flags are ignored.
	provider.ProviderCallParked(callInfo.getOriginalParty(), callInfo
		.getCallingParty(), callInfo.getCalledParty(), state, callInfo
		.getReason(), key, callInfo.getOriginalCalledPartyDnInfo()
		.getPartition(), callInfo.getCallingPartyDnInfo()
		.getPartition(), callInfo.getCalledPartyDnInfo()
		.getPartition());
    }

    /**
     * This event is delivered when the specified call is torn down; the
     * provider is told that the call on the park DN went idle.
     */
    public final void CallClosed(ICCNCall call, CCNCallID callID,
	    CCNGlobalCallID globalCallID, int reason) {
	// A first short trace marks the event before any call-id work, so the event is logged even if
	// the id lookup below fails.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append("|")
			.append(call).append("} CallClosed []").toString());
	}
	// The key is derived exactly as in the other two update paths, so the provider can match this
	// close to the entry it holds for the call.
	UniqueID callid =new UniqueID(call.getCallID().callLegID,call.getCallID().callManagerID);
	int key = callid.intValue();
	// The "Park DN" printed is call.getLineName(), the same value passed below as the called
	// party.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append("|")
			.append(call).append("} CallClosed [").append(" CallID=")
			.append(key).append(" Park DN=").append(call.getLineName())
			.append(" ]").toString());
	}
	// CallClosed carries no call info, so the update passes null for the first and calling parties
	// and for all three partitions, the park DN line name as the called party, and the fixed
	// values 1 and 99 as state and reason, together with the key derived above.
	provider.ProviderCallParked(null, null, call.getLineName(), 1, 99, key, null, null, null);
    }

    /**
     * Traces a DTMF digit received on the specified call.
     */
    public final void DTMF(ICCNCall call, int digit) {
	// DTMF is only traced; getDTMFEnabled always returns false.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append("|")
			.append(call).append("} DTMF [").append("digit=")
			.append(digit).append("]").toString());
	}
    }

    /**
     * Traces a call ringing on this line.
     */
    public final void Ring(ICCNCall call) {
	// Ring is only traced; getRingEnabled always returns false.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append("|")
			.append(call).append("} Ring").toString());
	}
    }

    /**
     * Traces a change of the global call id of the specified call.
     */
    public final void GlobalCallIDChanged(ICCNCall call,
	    ICCNCallInfo callInfo, CCNGlobalCallID oldCallID,
	    CCNGlobalCallID newCallID) {
	// Both global ids are read through their callID field, so old and new appear side by side in
	// one message; getGlobalCallIDChangedEnabled always returns false.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append("|")
			.append(call).append("} GlobalCallIDChanged [")
			.append(" old=").append(oldCallID.callID).append(
				" new=").append(newCallID.callID).append(
				CTITrace.decodeCallInfo(callInfo)).append(" ]")
			.toString());
	}
    }

    /**
     * Traces the completion of a play DTMF request.
     */
    public final void PlayDTMFComplete(ICCNCall call, int completionID,
	    int result) {
	// The result is printed in hex, so a result of 255 shows as "ff" while completionID stays
	// decimal.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append("|")
			.append(call).append("} PlayDTMFComplete [").append(
				" completionID=").append(completionID).append(
				" result=").append(
				Integer.toHexString(result)).append(" ]")
			.toString());
	}
    }

    /**
     * Traces a change of the party information of the specified call.
     */
    public final void CallPartyInfoChanged(ICCNCall call,
	    ICCNCallInfo callInfo, boolean callingPartyChanged,
	    boolean calledPartyChanged, int farEndPointType) {
	// The labels are appended with no space before them, so output reads like
	// "callingPartyChanged= truecalledPartyChanged= falsefarEndPointType=2".
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append("|")
			.append(call).append("} CallPartyInfoChanged [").append(
				"callingPartyChanged= ").append(
				callingPartyChanged).append(
				"calledPartyChanged= ").append(
				calledPartyChanged).append("farEndPointType=")
			.append(farEndPointType).append(
				CTITrace.decodeCallInfo(callInfo)).append(" ]")
			.toString());
	}
    }

    /**
     * Traces a change of the privacy status of the specified call.
     */
    public final void CallPrivacyChangedEvent(ICCNCall call, String callingParty,
	    String callingPartyName, String calledParty,
	    String calledPartyName, String unModifiedCallingParty,
	    String unModifiedCalledParty, int reason, boolean callingPi,
	    boolean callingNamePi, boolean calledPi, boolean calledNamePi, String unicodecallingParty,
	    String unicodeCalledParty, int callingPartylocale,
	    int calledpartylocale, String callingPartition,
	    String calledPartition) {
	// Only numbers, names, partitions and reason are traced; the unmodified and unicode values,
	// the four presentation flags and the locales are dropped. getPrivacyChangedEventEnabled
	// always returns false.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append("|")
			.append(call).append("} CallPrivacyChangedEvent [")
			.append("calling= ").append(callingParty).append(
				"callingPartyName= ").append(callingPartyName)
			.append("callingPartyPartition=").append(
				callingPartition).append("called= ").append(
				calledParty).append("calledPartyName= ")
			.append(calledPartyName).append("calledPartyPartition=")
			.append(calledPartition).append("reason=")
			.append(reason).append(" ]").toString());
	}
    }

    /**
     * Traces a change of the call select status of the specified call.
     */
    public final void CallSelectChangedEvent(ICCNCall call, String callingParty,
	    String callingPartyName, String calledParty,
	    String calledPartyName, String unModifiedCallingParty,
	    String unModifiedCalledParty, int reason, boolean callingPi,
	    boolean callingNamePi, boolean calledPi, boolean calledNamePi, String unicodecallingParty,
	    String unicodeCalledParty, int callingPartylocale,
	    int calledpartylocale, String callingPartition,
	    String calledPartition) {
	// Besides the event parameters, this trace reads the current call.getCallSelectStatus() at the
	// moment of tracing; getCallSelectChangedEventEnabled always returns false.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append("|")
			.append(call).append("} CallSelectChangedEvent [")
			.append("calling= ").append(callingParty).append(
				"callingPartyName= ").append(callingPartyName)
			.append("calling Partition= ").append(
				callingPartition).append("called= ").append(
				calledParty).append("calledPartyName= ")
			.append(calledPartyName).append("calledPartition= ")
			.append(calledPartition).append("reason=").append(
				reason).append("CallSelectStatus=").append(
				call.getCallSelectStatus()).append(" ]")
			.toString());
	}
    }

    /**
     * Traces a change of the conference state of the specified call.
     */
    public final void ConferenceStateChanged(ICCNCall call,
	    int conferenceStateChangedID, CCNGlobalCallID newCallID,
	    int modifyStatus, CCNParticipantInfo changedParty,
	    CCNParticipantInfo[] otherParties, CCNParticipantInfo controller,
	    int reason, ICCNCall[] idleCalls) {
	// changedParty and controller are null-checked and print "null" when absent, while newCallID
	// is read directly; idleCalls is not traced.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append("|")
			.append(call).append("} ConferenceStateChanged [")
			.append(" id=").append(conferenceStateChangedID).append(
				" new=").append(newCallID.callID).append(
				" modifyStatus=").append(modifyStatus).append(
				" changedParty=").append(
				changedParty != null ? changedParty.number
					: null).append(" confParties=").append(
				CTITrace.participantInfoToString(otherParties))
			.append(" controller=").append(
				controller != null ? controller.number : null)
			.append(" reason=").append(reason).append(" ]")
			.toString());
	}
    }

    /**
     * Traces a change of the call forward information.
     */
    public final void LineCallForwardChanged(
	    CCNCallForwardInformation[] forwardArray) {
	// This overload has no line argument and so prints the monitored line field; the forward
	// entries are rendered by CTITrace.callForwardInfoToString.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append(
				"} LineCallForwardChanged [")
			.append(" forwardArray= ").append(
				CTITrace.callForwardInfoToString(forwardArray))
			.append("]").toString());
	}
    }

    /**
     * Traces a change of the call forward information of the specified line.
     */
    public final void LineCallForwardChanged(ICCNLine line,
	    CCNCallForwardInformation[] forwardArray) {
	// Here the parameter shadows the field, so the event's own line is printed.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append(
				"} LineCallForwardChanged [")
			.append(" forwardArray= ").append(
				CTITrace.callForwardInfoToString(forwardArray))
			.append("]").toString());
	}
    }

    /**
     * Traces the start of a transfer on the line.
     */
    public final void LineTransferStartedEvent(ICCNLine ccnLine,
	    int transactionID, String controllerNumber,
	    String controllerName, CCNGlobalCallID survivingCallGCID,
	    CCNGlobalCallID otherCallGCID, int survivingCallType,
	    int otherCallType, boolean bRemoteInUse, String unicodeControllerName,
	    int controllerlocale, String controllerPartition) {
	// The ccnLine argument is not used: the trace prints the monitored line field, and the unicode
	// name, locale and remote-in-use flag are dropped.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append(
				"} LineTransferStartedEvent [").append(
				" transactionID= ").append(transactionID).append(
				" ControllerNumber= ").append(
				controllerNumber).append(" ControllerName= ")
			.append(controllerName).append(" ControllerPartition= ")
			.append(controllerPartition).append(
				" SurvivingGCID= ").append(survivingCallGCID)
			.append(" OtherCallGCID= ").append(otherCallGCID)
			.append(" SurvivingCallType= ").append(
				survivingCallType).append(" OtherCallType= ")
			.append(otherCallType).append("]").toString());
	}
    }

    /**
     * Traces the end of a transfer on the line.
     */
    public final void LineTransferEndedEvent(ICCNLine ccnLine,
	    int transactionID, boolean success, boolean bRemoteInUse,
	    ICCNCall[] idleCalls) {

    
	// Only the transaction id and success flag are traced; idleCalls and bRemoteInUse are ignored.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append(
				"} LineTransferEndedEvent [").append(
				" transactionID= ").append(transactionID).append(
				" success= ").append(success).append("]")
			.toString());
	}
	    
    }

    /**
     * Traces the start of a conference on the line, one line per other call.
     */
    public final void LineConferenceStartedEvent(ICCNLine ccnLine,
	    int transactionID, String controllerNumber,
	    String controllerName, CCNGlobalCallID survivingCallGCID,
	    CCNGlobalCallID[] otherCallGCIDs, boolean bRemoteInUse, String unicodeControllerName, int controllerlocale, String controllerPartition) {
	// The header gives the number of other calls and each id follows as its own trace line.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append(
				"} LineConferenceStartedEvent [").append(
				" transactionID= ").append(transactionID).append(
				" ControllerNumber= ").append(
				controllerNumber).append(" ControllerName= ")
			.append(controllerName).append(" ControllerPartition= ")
			.append(controllerPartition).append(
				" SurvivingGCID= ").append(survivingCallGCID)
			.append(" Number of OtherCallGCIDs= ").append(
				otherCallGCIDs.length).append("]").toString());

	// The loop sits inside the tracing check, so it writes nothing when tracing is off. An empty
	// array yields only the header with count 0, and two ids yield the header plus
	// "OtherCallGCID[0]=" and "OtherCallGCID[1]=" lines.
	for (int i = 0; i < otherCallGCIDs.length; i++) {
	    ProviderImpl.out.ctiDebugTrace(new StringBuffer().append(
		    " OtherCallGCID[").append(i).append("]= ").append(
		    otherCallGCIDs[i]).toString());
	}
    }
}

    /**
     * Traces the end of a conference on the line.
     */
    public final void LineConferenceEndedEvent(ICCNLine ccnLine,
	    int transactionID, boolean success, boolean bRemoteInUse,
	    ICCNCall[] idleCalls) {
	// Only the transaction id and success flag are traced; idleCalls is ignored.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append(
				"} LineConferenceEndedEvent [").append(
				" transactionID= ").append(transactionID).append(
				" success= ").append(success).append("]")
			.toString());
	}
    }

    /**
     * Traces the start of a barge on the line.
     */
    public final void LineBargeStartedEvent(ICCNLine ccnLine,
	    int transactionID, String controllerName,
	    String controllerNumber, CCNGlobalCallID survivingCallGCID,
	    CCNGlobalCallID otherCallGCID, boolean bRemoteInUse, String unicodeControllerName, int controllerlocale, String controllerPartition) {
	// The transaction id is appended twice in this message, and several labels have no leading
	// space, so parsers of the log should not expect uniform spacing.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out.ctiDebugTrace(new StringBuffer().append("(")
		    .append(providerID).append(")").append("{Line:").append(
			    line).append("} LineBargeStartedEvent [").append(
			    " transactionID= ").append(transactionID).append(
			    "ControllerNumber= ").append(controllerNumber)
		    .append("ControllerName= ").append(controllerName).append(
			    "ControllerPartition= ").append(controllerPartition).append(
			    " transactionID= ").append(transactionID).append(
			    " SurvivingGCID= ").append(survivingCallGCID)
		    .append(" OtherCallGCID= ").append(otherCallGCID).append(
			    "bRemoteInUse= ").append(bRemoteInUse).append("]")
		    .toString());
	}
    }

    /**
     * Traces the end of a barge on the line.
     */
    public final void LineBargeEndedEvent(ICCNLine ccnLine, int transactionID,
	    boolean success, boolean bRemoteInUse) {
	// Barge end is only traced; getBargeEndedEventEnabled always returns false.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append(
				"} LineBargeEndedEvent [").append(
				" transactionID= ").append(transactionID).append(
				" bRemoteInUse= ").append(bRemoteInUse).append(
				" success= ").append(success).append("]")
			.toString());
	}
    }

    /**
     * Traces the start of a cBarge on the line.
     */
    public final void LineCBargeStartedEvent(ICCNLine ccnLine,
	    int transactionID, String controllerName,
	    String controllerNumber, CCNGlobalCallID survivingCallGCID,
	    CCNGlobalCallID otherCallGCID, boolean bRemoteInUse, String unicodeControllerName, int controllerlocale, String controllerPartition) {
	// Same layout as the barge trace, with a "TransactionID" label first and "transactionID"
	// repeated later.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out.ctiDebugTrace(new StringBuffer().append("(")
		    .append(providerID).append(")").append("{Line:").append(
			    line).append("} LineCBargeStartedEvent [").append(
			    " TransactionID= ").append(transactionID).append(
			    " ControllerNumber= ").append(controllerNumber)
		    .append(" ControllerName= ").append(controllerName).append(
			    " ControllerPartition=").append(controllerPartition)
		    .append(" transactionID= ").append(transactionID).append(
			    " SurvivingGCID= ").append(survivingCallGCID)
		    .append(" OtherCallGCID= ").append(otherCallGCID).append(
			    "bRemoteInUse= ").append(bRemoteInUse).append("]")
		    .toString());
	}
    }

    /**
     * Traces the end of a cBarge on the line.
     */
    public final void LineCBargeEndedEvent(ICCNLine ccnLine, int transactionID,
	    boolean success, boolean bRemoteInUse) {
	// cBarge end is only traced; getCBargeEndedEnabled always returns false.
	if (ProviderImpl.out.ctiDebugTraceEnabled()) {
	    ProviderImpl.out
		.ctiDebugTrace(new StringBuffer().append("(").append(providerID)
			.append(")").append("{Line:").append(line).append(
				"} LineCBargeEndedEvent [").append(
				" transactionID= ").append(transactionID).append(
				" bRemoteInUse= ").append(bRemoteInUse).append(
				" success= ").append(success).append("]")
			.toString());
	}
    }

    /**
     * Not used by this observer.
     */
    public final void ExistingCallCompletedEvent(ICCNLine line) {
    }

    ///////////////////////////////////////////////////////////////////////////
    // implementation
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Enables events on this watcher.
     */
    final void enableEvents() {
	// The flag is set before ChangeEventFilter, so any getter called during that call already sees
	// true; a CCNException is only traced, and enabled stays true even if the filter change
	// failed.
	enabled = true;
	try {
	    line.ChangeEventFilter();
	} catch (CCNException e) {
	    ProviderImpl.out.jtapiImplDebugTrace(new StringBuffer().append(
		    "Caught exception from ICCNLine.ChangeEventFilter: ").append(
		    e).toString());
	}
    }

    /**
     * Disables events on this watcher.
     */
    final void disableEvents() {
	// Same order as enableEvents: the flag is cleared first, and a failed filter change leaves
	// enabled false, with the exception only traced.
	enabled = false;
	try {
	    line.ChangeEventFilter();
	} catch (CCNException e) {
	    ProviderImpl.out.jtapiImplDebugTrace(new StringBuffer().append(
		    "Caught exception from ICCNLine.ChangeEventFilter: ").append(
		    e).toString());
	}
    }

    /**
     * @return Returns the GlobalCallIDChanged events status.
     */
    public boolean getGlobalCallIDChangedEnabled() {
	// Fixed false, independent of enabled.
	return false;
    }

    /**
     * @return Returns the DTMF events status.
     */
    public boolean getDTMFEnabled() {
	// Fixed false, so the DTMF handler above only runs if events arrive anyway.
	return false;
    }

    /**
     * @return Returns the CallStateChanged events status.
     */
    public boolean getCallStateChangedEnabled() {
	// This and the next three getters are the only ones tied to enabled, and they cover the three
	// event kinds that carry call data here: state changes, party changes, existing calls and new
	// calls.
	return enabled;
    }

    /**
     * @return Returns the CallPartyInfoChanged events status.
     */
    public boolean getCallPartyInfoChangedEnabled() {
	// Follows enabled, although CallPartyInfoChanged only traces and does not update the provider.
	return enabled;
    }

    /**
     * @return Returns the ExistingCallEvent events status.
     */
    public boolean getExistingCallEventEnabled() {
	// Follows enabled; ExistingCall is one of the three handlers that send park updates.
	return enabled;
    }

    /**
     * @return Returns the NewCallEvent events status.
     */
    public boolean getNewCallEventEnabled() {
	// Follows enabled even though NewCall only traces.
	return enabled;
    }

    /**
     * @return Returns the LineForwardAllStatus events status.
     */
    public boolean getLineForwardAllStatusEnabled() {
	// The only getter fixed at true, so it holds whether events are enabled or not.
	return true;
    }

    /**
     * @return Returns the LineInfoChanged events status.
     */
    public boolean getLineInfoChangedEnabled() {
	// Fixed false, matching the empty LineInfoChanged handler.
	return false;
    }

    /**
     * @return Returns the ToneChanged events status.
     */
    public int getToneChangedEnabled() {
	// Returns an int rather than a boolean; the value 0 matches the empty ToneChanged handler.
	return 0;
    }

    /**
     * @return Returns the ringEnabled events status.
     */
    public boolean getRingEnabled() {
	// Fixed false regardless of enabled.
	return false;
    }

    /**
     * @return Returns the TransferStartedEventEnabled events status.
     */
    public boolean getTransferStartedEventEnabled() {
	// The transfer, conference, barge, cBarge, call select, privacy and existing-call-completed
	// getters that follow all return false regardless of enabled; their handlers above only trace.
	return false;
    }

    /**
     * @return Returns the TransferEndedEventEnabled events status.
     */
    public boolean getTransferEndedEventEnabled() {
	// Fixed false, like the transfer start query.
	return false;
    }

    /**
     * @return Returns the TransferFailedEventEnabled events status.
     */
    public boolean getTransferFailedEventEnabled() {
	// Fixed false; this class has no handler for a failed transfer.
	return false;
    }

    /**
     * @return Returns the ConferenceStartedEventEnabled events status.
     */
    public boolean getConferenceStartedEventEnabled() {
	// Fixed false regardless of enabled.
	return false;
    }

    /**
     * @return Returns the ConferenceEndedEventEnabled events status.
     */
    public boolean getConferenceEndedEventEnabled() {
	// Fixed false regardless of enabled.
	return false;
    }

    /**
     * @return Returns the ConferenceFailedEventEnabled events status.
     */
    public boolean getConferenceFailedEventEnabled() {
	// Fixed false; this class has no handler for a failed conference.
	return false;
    }

    /**
     * @return Returns the BargeStartedEventenabled events status.
     */
    public boolean getBargeStartedEventEnabled() {
	// Fixed false regardless of enabled.
	return false;
    }

    /**
     * @return Returns the BargeEndedEventEnabled events status.
     */
    public boolean getBargeEndedEventEnabled() {
	// Fixed false regardless of enabled.
	return false;
    }

    /**
     * @return Returns the CBargeStartedEventEnabled enabled status.
     */
    public boolean getCBargeStartedEventEnabled() {
	// Fixed false regardless of enabled.
	return false;
    }

    /**
     * @return Returns the CbargeEndedEnabled events status.
     */
    public boolean getCBargeEndedEnabled() {
	// Fixed false regardless of enabled.
	return false;
    }

    /**
     * @return Returns the CallSelectChangedEventEnabled events status.
     */
    public boolean getCallSelectChangedEventEnabled() {
	// Fixed false regardless of enabled.
	return false;
    }

    /**
     * @return Returns the PrivacyChangedEventEnabled events status.
     */
    public boolean getPrivacyChangedEventEnabled() {
	// Fixed false regardless of enabled.
	return false;
    }

    /**
     * @return Returns the ExistingCallCompletedEnabled events status.
     */
    public boolean getExistingCallCompletedEnabled() {
	// Fixed false, matching the empty ExistingCallCompletedEvent handler.
	return false;
    }
}
