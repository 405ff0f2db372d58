/*
 * Represents one line on a device and carries both requests to the server and events back to the
 * client observer. Each request is built with the provider's next sequence number and the line's
 * current handle, sent through the provider, and answered by reading the response of the expected
 * class for the returned invoke ID. Open sets a real handle. Close, or a server close event,
 * resets the handle to INVALID_HANDLE, fakes a CallClosedEvent for every tracked call, tells the
 * device and notifies the observer. Incoming LineEvents enter through handleEvent, which turns
 * protocol structures into client types, creates and registers Call objects for new and existing
 * calls, and forwards each event to the observer.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNCallForwardInformation;
import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNParticipantInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.client.ICCNLineInfo;
import com.cisco.cti.protocol.CallClosedEvent;
import com.cisco.cti.protocol.CtiCallForwardInformation;
import com.cisco.cti.protocol.ExistingCallCompletedEvent;
import com.cisco.cti.protocol.ExistingCallEvent;
import com.cisco.cti.protocol.LineAutoAcceptChangeRequest;
import com.cisco.cti.protocol.LineAutoAcceptChangeResponse;
import com.cisco.cti.protocol.LineAutoAcceptStatusEvent;
import com.cisco.cti.protocol.LineBargeEndedEvent;
import com.cisco.cti.protocol.LineBargeStartedEvent;
import com.cisco.cti.protocol.LineCBargeEndedEvent;
import com.cisco.cti.protocol.LineCBargeStartedEvent;
import com.cisco.cti.protocol.LineCallInitiateRequest;
import com.cisco.cti.protocol.LineCallUnParkRequest;
import com.cisco.cti.protocol.LineChangeEventFilterRequest;
import com.cisco.cti.protocol.LineCloseRequest;
import com.cisco.cti.protocol.LineClosedEvent;
import com.cisco.cti.protocol.LineConferenceEndedEvent;
import com.cisco.cti.protocol.LineConferenceStartedEvent;
import com.cisco.cti.protocol.LineEvent;
import com.cisco.cti.protocol.LineEventFilter;
import com.cisco.cti.protocol.LineForwardEvent;
import com.cisco.cti.protocol.LineGetForwardInfoRequest;
import com.cisco.cti.protocol.LineGetForwardInfoResponse;
import com.cisco.cti.protocol.LineGetInfoRequest;
import com.cisco.cti.protocol.LineGetInfoResponse;
import com.cisco.cti.protocol.LineInServiceEvent;
import com.cisco.cti.protocol.LineInfo;
import com.cisco.cti.protocol.LineOpenRequest;
import com.cisco.cti.protocol.LineOpenResponse;
import com.cisco.cti.protocol.LineOutOfServiceEvent;
import com.cisco.cti.protocol.LineSetForwardRequest;
import com.cisco.cti.protocol.LineSetMessageWaitingRequest;
import com.cisco.cti.protocol.LineSetRingerStatusRequest;
import com.cisco.cti.protocol.LineTransferEndedEvent;
import com.cisco.cti.protocol.LineTransferStartedEvent;
import com.cisco.cti.protocol.NewCallEvent;
import com.cisco.cti.protocol.ParticipantInfo;
import com.cisco.cti.protocol.Request;

import java.util.Enumeration;

/**
 * Acts as CallOwner for the calls it creates: callHandleOpened puts each one in linecallMap and
 * registers it with the provider, and callClosed removes it from both.
 */
final class Line implements ICCNLine, CallOwner {

    /**
     * Supplies sequence numbers, request transport, the line map lock, trace output and the
     * provider-wide call registry.
     */
    private final Provider provider;

    /**
     * Owning device, told through lineOpened and lineClosed when the handle changes; a non-park
     * Open sends nothing unless this device is open.
     */
    private final Device device;

    /**
     * Null for lines built with the second constructor, which has no LineInfo.
     */
    private final LineInfo info;

    private final String name;

    private final String partition;

    /**
     * Set at construction from the line and device flags, and overwritable later through
     * setIsRestricted.
     */
    private boolean isRestricted = false;

    /**
     * Always 0 for lines built without a LineInfo.
     */
    private final int lineInstance;

    /**
     * Holds the calls this line owns, keyed by CallHandle built with this line's lineID;
     * simulateCallClosedEv walks it to fake close events.
     */
    private final CallMap linecallMap = new CallMap();

    /**
     * Shared sentinel compared with equals; isOpen is true exactly when handle is not equal to it.
     */
    final static LineHandle INVALID_HANDLE = new LineHandle();

    /**
     * Fixed at construction; only the second constructor can set it, and it selects the simpler
     * branch of Open.
     */
    private final boolean isParkDn;

    // Implementation: There are two mutually exclusive states: open or closed.
    // In every state there is a single valid "handle" that the CTI server
    // uses to refer to the line. When the Line is closed the "handle" is the
    // special INVALID_HANDLE sentinel.

    private LineHandle handle = INVALID_HANDLE;

    // "observer" is aggregated by a Line when it is open.

    private com.cisco.cti.client.ICCNLineEvents observer;

    // Should this line be re-opened if the device is re-opened after failover
    private boolean needsReopeningAfterFailover = false;

    // Current autoAccept status
    private int autoAcceptStatus = 0;

    /**
     * Empty string for lines built without a LineInfo.
     */
    private final String displayName;

    private final String unicodeDisplayName;

    /**
     * Starts at 2 and becomes 2 again in fireLineClosed; fireLineOutOfService sets 0 and
     * fireLineInService sets 1.
     */
    private int state = 2;

    /**
     * Builds a line from server-supplied LineInfo; info.unicodeDisplayName is dereferenced, so it
     * must be non-null.
     */
    Line(Provider provider, Device device, LineInfo info) {
	this.provider = provider;
	this.device = device;
	this.info = info;
	this.name = info.name;
	this.partition = info.partition;
	this.lineInstance = info.lineInstance;
	this.isParkDn = false;
	this.displayName = info.displayName;
	this.unicodeDisplayName = info.unicodeDisplayName.unicodedisplayName;
	// A line is restricted if either its own info or its device says so, e.g. false for the line
	// and true for the device gives true.
	isRestricted = info.isRestricted || device.isRestricted();
    }

    /**
     * Builds a line from a name and partition alone, with no LineInfo and no server-side display
     * names.
     */
    Line(Provider provider, Device device, String lineName,
	    String linePartition, boolean notUsed, boolean parkDn) {
	this.provider = provider;
	this.device = device;
	this.info = null;
	this.name = lineName;
	this.partition = linePartition;
	// Without a LineInfo there is no instance number or display name to copy, so fixed defaults
	// are used.
	this.lineInstance = 0;
	this.isParkDn = parkDn;
	this.displayName = "";
	this.unicodeDisplayName = "";
	// Only the device decides the restriction here, because there are no line flags.
	isRestricted = device.isRestricted();
    }

    public String toString() {
	// Used as the prefix of this class's trace messages; the handle part shows whether the line is
	// open.
	return device.getName() + ":" + name + ":" + partition + ":" + handle;
    }

    /**
     * Every request in this class goes through here, and the invoke ID it returns is passed
     * straight to receiveResponse.
     */
    int sendRequest(Request req) throws CCNException {
	return provider.sendRequest(req);
    }

    /**
     * The expected class is one of the cached response classes below, so the provider can match
     * the response type to the request.
     */
    Object receiveResponse(int invokeID, Class expectedResponse)
	    throws CCNException {
	return provider.receiveResponse(invokeID, expectedResponse);
    }

    /**
     * Returns INVALID_HANDLE while the line is closed.
     */
    LineHandle getHandle() {
	return handle;
    }

    public String getName() {
	return name;
    }

    public String getPartition() {
	return partition;
    }

    public String getDisplayName() {
	return displayName;
    }

    public String getUnicodeDisplayName() {
	return unicodeDisplayName;
    }

    public int getInstance() {
	return lineInstance;
    }

    public int getState() {
	return state;
    }

    public boolean isRestricted() {
	return isRestricted;
    }

    public void setIsRestricted(boolean restricted) {
	isRestricted = restricted;
    }

    /**
     * Relies on LineHandle.equals rather than on identity with the sentinel.
     */
    public boolean isOpen() {
	return !handle.equals(INVALID_HANDLE);
    }

    // ----------------------------------------------------------------------
    // Access to protocol-specific parts of the Line
    // ----------------------------------------------------------------------

    ICCNLineEvents getObserver() {
	// Null before the first Open and again after fireLineClosed clears it.
	return observer;
    }

    // ----------------------------------------------------------------------
    // Implementation of ICCNLine
    // ----------------------------------------------------------------------

    public synchronized void Open(ICCNLineEvents observer) throws CCNException {
	// Park-DN branch: it stores the observer even if the line is already open, clears the reopen
	// flag, does not check device.isOpen, and always requests an autoAccept value of 0.
	if (isParkDn) {
	    this.observer = observer;

	    this.needsReopeningAfterFailover = false;
	    // The provider's line map lock makes the isOpen check and the handle assignment one step
	    // with respect to other holders of that lock.
	    synchronized (this.provider.getLineMapLock()) {
		if (!isOpen()) {

		    // createFilter reads the observer, so the observer must be assigned before this
		    // request is built.
		    final LineOpenResponse lineOpenResponse = (LineOpenResponse) receiveResponse(
			    sendRequest(new LineOpenRequest(provider
				    .getSequenceNumber(), device.getName(), name,
				    createFilter(), 0, partition)),
			    (lineOpenResponseClass == null ? (lineOpenResponseClass = classForName("com.cisco.cti.protocol.LineOpenResponse"))
				    : lineOpenResponseClass));
		    // From here on, isOpen is true and every handle-based request targets this call
		    // manager ID and line ID.
		    handle = new LineHandle(
			    lineOpenResponse.lineCallManagerID,
			    lineOpenResponse.lineID);
		    // The device learns of the new handle only after it has been set.
		    device.lineOpened(this);
		}
	    }

	} else {
	    // Non-park branch: the check outside the lock skips the lock when the line is already
	    // open, and the check inside the lock repeats it in case another thread opened the line
	    // meanwhile.
	    if (!isOpen()) {
		// Observer and reopen flag are set before the device check, so if the device is closed no
		// request is sent and no error is thrown, but a later ReOpen can try again.
		this.observer = observer;
		// we Open line so reOpen backup on failover
		this.needsReopeningAfterFailover = true;

		synchronized (this.provider.getLineMapLock()) {
		    if (!isOpen() && device.isOpen()) {
			// Sends the autoAccept value stored by setAutoAcceptStatus while the line was closed,
			// or the default 0.
			final LineOpenResponse lineOpenResponse = (LineOpenResponse) receiveResponse(
				sendRequest(new LineOpenRequest(provider
					.getSequenceNumber(), device.getName(),
					name, createFilter(), autoAcceptStatus,
					partition)),
				(lineOpenResponseClass == null ? (lineOpenResponseClass = classForName("com.cisco.cti.protocol.LineOpenResponse"))
					: lineOpenResponseClass));
			// update autoAccept status. Can be different than what we
			// requested previously.
			autoAcceptStatus = lineOpenResponse.autoAcceptStatus;
			// The server's IDs become the handle, which makes isOpen true.
			handle = new LineHandle(
				lineOpenResponse.lineCallManagerID,
				lineOpenResponse.lineID);
			device.lineOpened(this);
		    }
		}
	    } else {
		// The observer passed in is not stored on this path; the line keeps the observer from its
		// first Open.
		provider.out
			.ctiImplDebugTrace(this
				+ " Line is already Opened, could not Open it again Or Device is not Open");
	    }
	}
    }

    // Set the current autoAccept status of the line.
    public void setAutoAcceptStatus(int autoAcceptStatus) throws CCNException {
	// While the line is closed the value is only recorded; the next non-park Open sends it in its
	// LineOpenRequest.
	if (!isOpen()) {
	    this.autoAcceptStatus = autoAcceptStatus;
	} else {
	    // Line is open so send change request.
	    final LineAutoAcceptChangeResponse lineAutoAcceptChangeResponse = (LineAutoAcceptChangeResponse) receiveResponse(
		    sendRequest(new LineAutoAcceptChangeRequest(provider
			    .getSequenceNumber(), handle.callManagerID,
			    handle.lineID, autoAcceptStatus)),
		    (lineAutoAcceptChangeResponseClass == null ? (lineAutoAcceptChangeResponseClass = classForName("com.cisco.cti.protocol.LineAutoAcceptChangeResponse"))
			    : lineAutoAcceptChangeResponseClass));
	    // set autoAccept to what the server returned. May be different from
	    // what we requested.
	    this.autoAcceptStatus = lineAutoAcceptChangeResponse.autoAcceptStatus;

	}
    }

    /**
     * Returns the last value the server confirmed, or the locally stored one if the line has not
     * been opened since it was set.
     */
    public int getAutoAcceptStatus() {
	return autoAcceptStatus;
    }

    // disable reOpen after failover.
    public void disableReOpen() {
	// ReOpen does nothing until a later non-park Open sets the flag again.
	needsReopeningAfterFailover = false;

    }

    /**
     * Acts only when a non-park Open set the flag and no Close or disableReOpen has cleared it
     * since, and it reuses the observer stored by that Open.
     */
    public void ReOpen() throws CCNException {
	// we had opened the line previously. So reOpen again.
	if (!needsReopeningAfterFailover) {
	    // Park-DN lines and lines closed through Close never reach Open from here.
	    provider.out
		    .ctiImplDebugTrace(this
			    + " Line is not Opened previously, not attempting to open");
	    return;
	}
	// check again if line not already reOpned.
	if (!isOpen()) {
	    // Open checks isOpen again under the lock, so a reopen racing with another thread does not
	    // open the line twice.
	    Open(this.observer);
	} else {
	    // line already open, no reOpen needed
	    provider.out
		    .ctiImplDebugTrace(this
			    + " Line is already Opened, could not reOpen it again");
	}

    }

    // Closes the line synchronously. This method locks "this" for thread
    // safety. Reason 257 skips the close request and only updates the state.

    public synchronized void Close(int cause) {

	// Reason 257 leaves needsReopeningAfterFailover untouched, and closed(257) reports
	// out-of-service without dropping the observer, so a later ReOpen can still open the line.
	if (cause == 257) {
	    closed(cause);
	} else {
	    // don't attempt to reOpen after closing and no more refernces to the
	    // line.
	    needsReopeningAfterFailover = false;
	    // Any failure of the close request is caught and only traced, so that closed(cause) below
	    // always runs and the local state ends up closed.
	    if (!handle.equals(INVALID_HANDLE)) {
		try {
		    receiveResponse(sendRequest(new LineCloseRequest(provider
			    .getSequenceNumber(), handle.callManagerID,
			    handle.lineID)),
			    (lineCloseResponseClass == null ? (lineCloseResponseClass = classForName("com.cisco.cti.protocol.LineCloseResponse"))
				    : lineCloseResponseClass));

		} catch (Exception e) {
		    // The failure detail is built only when implementation debug tracing is on.
		    if (provider.out.ctiImplDebugTraceEnabled()) {
			provider.out
				.ctiDebugTrace(this
					+ " Close: failed to close the line"
					+ e.toString());
		    }
		}
	    }
	    // update our state. Line is now closed
	    closed(cause);
	}
    }

    /**
     * Unlike Close(int), an exception from the request reaches the caller, but the finally block
     * still marks the line closed, with reason 0. If the line is already closed nothing happens
     * and the observer is not notified.
     */
    public synchronized void Close() throws CCNException {

	// don't attempt to reOpen after closing and no more refernces to the
	// line.
	needsReopeningAfterFailover = false;
	if (!handle.equals(INVALID_HANDLE)) {
	    try {
		receiveResponse(sendRequest(new LineCloseRequest(provider
			.getSequenceNumber(), handle.callManagerID,
			handle.lineID)),
			(lineCloseResponseClass == null ? (lineCloseResponseClass = classForName("com.cisco.cti.protocol.LineCloseResponse"))
				: lineCloseResponseClass));
	    } finally {
		// update our state. Line is now closed
		closed();
	    }
	}
    }

    // Marks the line as closed
    void closed() {
	// Reason 0 means the observer receives LineClosed with cause 0.
	closed(0);
    }

    // Marks the line as closed and notifies the observer
    void closed(int reason) {
	// this code is shared by several callers, hence the lock.
	if (!handle.equals(INVALID_HANDLE)) {
	    // The check outside the lock avoids taking the lock when the line is already closed, and
	    // the check inside catches a close that happened between the two.
	    synchronized (this) {
		// handle may have been cleared between the two tests.
		if (handle.equals(INVALID_HANDLE)) {
		    return;
		}
		// Resetting the handle before doing anything else makes any later closed call return at
		// the check above, so each open period ends with a single notification.
		handle = INVALID_HANDLE;
		simulateCallClosedEv(reason);
		// The device is told while the lock on this line is still held.
		device.lineClosed(this);
	    }
	    // The observer is notified outside the lock. Reason 257 leads to out-of-service, which
	    // sets state 0 and keeps the observer; any other reason leads to closed, which sets state
	    // 2 and drops the observer.
	    if (reason == 257) {
		fireLineOutOfService(reason);
	    } else {
		fireLineClosed(reason);
	    }
	}

    }

    /**
     * Hands each tracked call a CallClosedEvent with the given reason, so that the call's own
     * event handling runs as if the server had closed it.
     */
    public void simulateCallClosedEv(int reason) {

	// simulate a call closed event for every call on this line.
	for (final Enumeration e = EnumerateCalls(); e.hasMoreElements();) {
	    final Call call = (Call) e.nextElement();
	    final CCNCallID callID = call.getCallID();
	    // The event combines this line's current handle IDs with the call's own call manager ID
	    // and leg ID.
	    call.handleEvent(new CallClosedEvent(handle.callManagerID,
		    handle.lineID, callID.callManagerID, callID.callLegID,
		    reason));
	}

    }

    public Enumeration EnumerateCalls() {
	return linecallMap.calls();
    }

    /**
     * The key uses this line's current lineID, so only calls registered under this line's handle
     * can match.
     */
    public Call getLineCall(int callManagerID, int callLegID) {
	return linecallMap.getCall(new CallHandle(callManagerID, callLegID,
		handle.lineID));
    }

    // ----------------------------------------------------------------------
    // Trivial methods of ICCNLine
    // ----------------------------------------------------------------------

    public ICCNDevice getDevice() {
	return device;
    }

    public boolean isParkDN() {
	return isParkDn;
    }

    // ----------------------------------------------------------------------
    // body of CallOwner
    // ----------------------------------------------------------------------

    private Call callHandleOpened(CallHandle handle, GlobalCallHandle gcHandle,
	    int state, int origin, byte[] userData,
	    boolean bRemoteInUse, Call parent, int farEndpointType,
	    int callSelectStatus) {
	// Shared by the new-call and existing-call paths: the Call is built, keyed into linecallMap
	// under its handle, and then registered with the provider.
	final Call call = new Call(provider, device, this, handle, gcHandle,
		state, origin, userData, bRemoteInUse,
		parent, farEndpointType, callSelectStatus);
	linecallMap.addCall(call, handle);
	provider.callOpened(call);
	return call;
    }

    /**
     * Undoes callHandleOpened in the same order, first the line map and then the provider.
     */
    public void callClosed(Call call) {
	linecallMap.removeCall(call);
	provider.callClosed(call);
    }

    // ----------------------------------------------------------------------

    public ICCNLineInfo getInfo() throws CCNException {
	// Obtain the current line information directly from the server.

	final LineGetInfoResponse lineGetInfoResponse = (LineGetInfoResponse) receiveResponse(
		sendRequest(new LineGetInfoRequest(provider.getSequenceNumber(),
			handle.callManagerID, handle.lineID)),
		(lineGetInfoResponseClass == null ? (lineGetInfoResponseClass = classForName("com.cisco.cti.protocol.LineGetInfoResponse"))
			: lineGetInfoResponseClass));

	// The server is queried on every call rather than reading the info field, and the response is
	// wrapped together with this line and the provider.
	final LineGetInfo lineGetInfo = new LineGetInfo(lineGetInfoResponse,
		this, provider);
	return lineGetInfo;
    }

    public void Connect(CCNGlobalCallID gcidCallID, String callingDirectoryNumber,
	    String dialString, byte[] userData, String preferredEndpoint,
	    int mediaResourceId) throws CCNException {
	// The response body is discarded, so only an exception from receiveResponse tells the caller
	// that the request failed.
	receiveResponse(
		sendRequest(new LineCallInitiateRequest(provider
			.getSequenceNumber(), handle.callManagerID,
			handle.lineID, gcidCallID.callManagerID, gcidCallID.callID,
			callingDirectoryNumber, dialString, userData,
			preferredEndpoint, mediaResourceId)),
		(lineCallInitiateResponseClass == null ? (lineCallInitiateResponseClass = classForName("com.cisco.cti.protocol.LineCallInitiateResponse"))
			: lineCallInitiateResponseClass));
    }

    /**
     * Sends the directory number and the message-waiting value unchanged; only a failure comes
     * back to the caller.
     */
    public void SetMessageWaiting(String directoryNumber, int messageWaiting)
	    throws CCNException {
	receiveResponse(
		sendRequest(new LineSetMessageWaitingRequest(provider
			.getSequenceNumber(), handle.callManagerID,
			handle.lineID, directoryNumber, messageWaiting)),
		(lineSetMessageWaitingResponseClass == null ? (lineSetMessageWaitingResponseClass = classForName("com.cisco.cti.protocol.LineSetMessageWaitingResponse"))
			: lineSetMessageWaitingResponseClass));
    }

    public void SetCallForward(CCNCallForwardInformation[] fwdInfo)
	    throws CCNException {
	// One protocol entry per client entry, in the same order, copying the type and destination; an
	// empty input sends an empty array, and a null input fails at fwdInfo.length.
	final CtiCallForwardInformation[] ctiForwardArray = new CtiCallForwardInformation[fwdInfo.length];
	for (int i = 0; i < fwdInfo.length; i++) {
	    ctiForwardArray[i] = new CtiCallForwardInformation();
	    ctiForwardArray[i].CfwdType = fwdInfo[i].getForwardType();
	    ctiForwardArray[i].CallFwdDestination = fwdInfo[i]
		    .getForwardDestination();
	}

	receiveResponse(
		sendRequest(new LineSetForwardRequest(provider
			.getSequenceNumber(), handle.callManagerID,
			handle.lineID, ctiForwardArray)),
		(lineSetForwardResponseClass == null ? (lineSetForwardResponseClass = classForName("com.cisco.cti.protocol.LineSetForwardResponse"))
			: lineSetForwardResponseClass));
    }

    public CCNCallForwardInformation[] getCtiForwarding() throws CCNException {
	CCNCallForwardInformation[] ctiForwardArray = null;
	final LineGetForwardInfoResponse response = (LineGetForwardInfoResponse) receiveResponse(
		sendRequest(new LineGetForwardInfoRequest(provider
			.getSequenceNumber(), handle.callManagerID,
			handle.lineID)),
		(lineGetForwardInfoResponseClass == null ? (lineGetForwardInfoResponseClass = classForName("com.cisco.cti.protocol.LineGetForwardInfoResponse"))
			: lineGetForwardInfoResponseClass));

	// A null array from the server becomes a null result, not an empty array; otherwise each
	// server entry is converted in order.
	if (response.CtiFwdArray == null)
	    return null;

	ctiForwardArray = new CCNCallForwardInformation[response.CtiFwdArray.length];

	for (int i = 0; i < response.CtiFwdArray.length; i++)
	    ctiForwardArray[i] = new CCNCallForwardInformation(
		    response.CtiFwdArray[i].CfwdType,
		    response.CtiFwdArray[i].CallFwdDestination);

	return ctiForwardArray;
    }

    // ----------------------------------------------------------------------
    // Event filter utilities
    // ----------------------------------------------------------------------

    LineEventFilter createFilter() {
	// Every flag comes from the observer at call time, so the observer must be set; a change to
	// its flags reaches the server only through Open or ChangeEventFilter.
	final LineEventFilter filter = new LineEventFilter();
	filter.callStateChanged = observer.getCallStateChangedEnabled();
	filter.dtmf = observer.getDTMFEnabled();
	filter.ring = observer.getRingEnabled();
	filter.toneChanged = observer.getToneChangedEnabled();
	filter.globalCallHandleChanged = observer
		.getGlobalCallIDChangedEnabled();
	filter.partyInfoChanged = observer.getCallPartyInfoChangedEnabled();
	filter.bExistingCallEvent = observer.getExistingCallEventEnabled();
	filter.bNewCallEvent = observer.getNewCallEventEnabled();
	filter.bLineCfwdAllStatus = observer.getLineForwardAllStatusEnabled();
	filter.bTransferStarted = observer.getTransferStartedEventEnabled();
	filter.bTransferEnded = observer.getTransferEndedEventEnabled();
	filter.bTransferFailed = observer.getTransferFailedEventEnabled();
	filter.bConferenceStarted = observer.getConferenceStartedEventEnabled();
	filter.bConferenceEnded = observer.getConferenceEndedEventEnabled();
	filter.bConferenceFailed = observer.getConferenceFailedEventEnabled();
	filter.bBargeStarted = observer.getBargeStartedEventEnabled();
	filter.bBargeEnded = observer.getBargeEndedEventEnabled();
	filter.bCBargeStarted = observer.getCBargeStartedEventEnabled();
	filter.bCBargeEnded = observer.getCBargeEndedEnabled();
	filter.bCallSelectChanged = observer.getCallSelectChangedEventEnabled();
	filter.bPrivacyChanged = observer.getPrivacyChangedEventEnabled();
	filter.bExistingCallCompleted = observer
		.getExistingCallCompletedEnabled();
	return filter;
    }

    public void ChangeEventFilter() throws CCNException {
	// When the observer no longer wants existing-call events, every tracked call gets a fake close
	// with reason 0 before the new filter is sent.
	if (!observer.getExistingCallEventEnabled()) {
	    // fake Call Closed events for the calls on this line.
	    simulateCallClosedEv(0);
	}

	// The filter is rebuilt from the observer's current flags, not from the one sent at Open.
	receiveResponse(
		sendRequest(new LineChangeEventFilterRequest(provider
			.getSequenceNumber(), handle.callManagerID,
			handle.lineID, createFilter())),
		(lineChangeEventFilterResponseClass == null ? (lineChangeEventFilterResponseClass = classForName("com.cisco.cti.protocol.LineChangeEventFilterResponse"))
			: lineChangeEventFilterResponseClass));
    }

    /**
     * Sends the ringer status value unchanged; only a failure comes back to the caller.
     */
    public void SetRingerStatus(int ringerStatus) throws CCNException {
	receiveResponse(
		sendRequest(new LineSetRingerStatusRequest(provider
			.getSequenceNumber(), handle.callManagerID,
			handle.lineID, ringerStatus)),
		(lineSetRingerStatusResponseClass == null ? (lineSetRingerStatusResponseClass = classForName("com.cisco.cti.protocol.LineSetRingerStatusResponse"))
			: lineSetRingerStatusResponseClass));
    }

    public void UnPark(CCNGlobalCallID gcidCallID, String callingDirectoryNumber,
	    String ParkedAt) throws CCNException {
	// This trace is written on every call, while the full request below is traced only when info
	// tracing is on.
	provider.out.ctiDebugTrace("calling = " + callingDirectoryNumber + "|"
		+ "ParkDN = " + ParkedAt + "|");
	final LineCallUnParkRequest unParkReq = new LineCallUnParkRequest(
		provider.getSequenceNumber(), handle.callManagerID,
		handle.lineID, gcidCallID.callManagerID, gcidCallID.callID,
		callingDirectoryNumber, ParkedAt);

	if (provider.out.infoTraceEnabled()) {
	    provider.out.infoTrace(unParkReq.toString());
	}
	receiveResponse(
		sendRequest(unParkReq),
		(lineCallUnParkResponseClass == null ? (lineCallUnParkResponseClass = classForName("com.cisco.cti.protocol.LineCallUnParkResponse"))
			: lineCallUnParkResponseClass));

    }

    // ----------------------------------------------------------------------
    // Event dispatch
    // ----------------------------------------------------------------------

    void handleEvent(LineEvent ev) {
	// Dispatch is by type, with one branch per event type; an event matching none of the branches
	// is ignored. Out-of-service fakes call closes first and then notifies, and it leaves the
	// handle unchanged, so isOpen stays true.
	if (ev instanceof LineOutOfServiceEvent) {
	    final LineOutOfServiceEvent e = (LineOutOfServiceEvent) ev;
	    simulateCallClosedEv(e.reason);
	    fireLineOutOfService(e.reason);

	} else if (ev instanceof LineInServiceEvent) {
	    fireLineInService();

	} else if (ev instanceof LineClosedEvent) {
	    final LineClosedEvent e = (LineClosedEvent) ev;
	    // Goes through closed(reason), so a server close carrying reason 257 is also reported as
	    // out-of-service.
	    closed(e.reason);

	} else if (ev instanceof NewCallEvent) {
	    // The parent is looked up before the child is created, and the Call gets its CallInfo and
	    // privacy flag before the observer sees it, so the observer receives a complete call.
	    final NewCallEvent newCallEv = (NewCallEvent) ev;
	    // we create the call object then we send the event
	    // so that we make sure the stateMachine is in the correct state and
	    // we have the callInfo object
	    final Call ParentCall = getLineCall(newCallEv.parentCallManagerID,
		    newCallEv.parentCallID);
	    // New calls always start with callSelectStatus 0; the existing-call branch takes this
	    // value from the event instead.
	    final Call ccncall = callHandleOpened(new CallHandle(
		    newCallEv.callCallManagerID, newCallEv.callLegID,
		    handle.lineID), new GlobalCallHandle(
		    newCallEv.globalCallManagerID, newCallEv.callID),
		    newCallEv.state, newCallEv.origin,
		    newCallEv.userData, newCallEv.bRemoteInUse,
		    ParentCall, newCallEv.farEndpointType, 0);
	    final CallInfo callInfo = new CallInfo(newCallEv, ccncall);
	    ccncall.setCallInfo(callInfo);
	    ccncall.setPrivacyOn(newCallEv.bPrivacy);
	    // send event
	    fireNewCall(ccncall,
		    callInfo, newCallEv.state,
		    newCallEv.userData,
		    newCallEv.auxiliaryData,
		    newCallEv.farEndpointCallManagerID,
		    newCallEv.farEndpointType, newCallEv.mediaDeviceName,
		    newCallEv.mediaResourceId);

	} else if (ev instanceof ExistingCallEvent) {
	    // Each participant is converted in order, and a null participant stays null through
	    // toCCNParticipantInfo; a null array is passed on as null.
	    final ExistingCallEvent existingCall = (ExistingCallEvent) ev;
	    // we create the call object then we send the event so
	    // that we make sure the stateMachine is in the
	    // correct state and we have the callInfo object
	    CCNParticipantInfo[] partcipantInfo = null;
	    if (existingCall.participantsInfo != null) {
		partcipantInfo = new CCNParticipantInfo[existingCall.participantsInfo.length];
		for (int i = 0; i < partcipantInfo.length; i++) {
		    partcipantInfo[i] = toCCNParticipantInfo(existingCall.participantsInfo[i]);
		}
	    }
	    final Call ParentCall = getLineCall(existingCall.parentCallManagerID,
		    existingCall.parentCallID);
	    final Call ccncall = callHandleOpened(new CallHandle(
		    existingCall.callCallManagerID, existingCall.callLegID,
		    handle.lineID), new GlobalCallHandle(
		    existingCall.globalCallManagerID, existingCall.callID),
		    existingCall.state, existingCall.origin,
		    existingCall.userData,
		    existingCall.bRemoteInUse, ParentCall,
		    existingCall.farEndpointType, existingCall.callSelectStatus);
	    final CallInfo callInfo = new CallInfo(existingCall, ccncall);
	    ccncall.setCallInfo(callInfo);
	    ccncall.setPrivacyOn(existingCall.bPrivacy);

	    // invoke ex call
	    fireExistingCall(ccncall,
		    callInfo, existingCall.state,
		    existingCall.userData,
		    existingCall.auxiliaryData,
		    existingCall.farEndpointCallManagerID,
		    existingCall.farEndpointType, existingCall.cause,
		    partcipantInfo, existingCall.mediaDeviceName,
		    existingCall.mediaResourceId,
		    existingCall.mediaTransmitActive,
		    existingCall.mediaReceiveActive);

	} else if (ev instanceof LineForwardEvent) {
	    // A null forward array reaches the observer as null; otherwise each entry is copied in
	    // order.
	    final LineForwardEvent lineCfwd = (LineForwardEvent) ev;
	    CCNCallForwardInformation[] ctiForwardArray = null;
	    if (lineCfwd.forwardArray != null) {
		ctiForwardArray = new CCNCallForwardInformation[lineCfwd.forwardArray.length];
		for (int i = 0; i < lineCfwd.forwardArray.length; i++)
		    ctiForwardArray[i] = new CCNCallForwardInformation(
			    lineCfwd.forwardArray[i].CfwdType,
			    lineCfwd.forwardArray[i].CallFwdDestination);
	    }

	    fireLineForwardEvent(ctiForwardArray);

	} else if (ev instanceof LineTransferStartedEvent) {
	    final LineTransferStartedEvent e = (LineTransferStartedEvent) ev;
	    // The surviving and other call IDs are built from their call manager ID and call ID pairs;
	    // the nested unicode name and DN info must be non-null.
	    fireLineTransferStartedEvent(
		    e.transactionID,
		    e.controllerNumber,
		    e.controllerName,
		    new CCNGlobalCallID(e.survivingGCMID, e.survivingGCCID),
		    new CCNGlobalCallID(e.otherGCMID, e.otherGCCID),
		    e.survingCallType,
		    e.otherCallType,
		    e.bRemoteInUse,
		    e.unicodeControllerName.unicodedisplayName,
		    e.unicodeControllerNamelocale,
		    e.controllerPartyDNInfo.partition);
	}

	else if (ev instanceof LineTransferEndedEvent) {
	    // Each idle call ID is looked up in this line's map, so an idle call owned by another line
	    // does not match.
	    final LineTransferEndedEvent e = (LineTransferEndedEvent) ev;

	    ICCNCall[] idleCalls = null;
	    if (e.idleCalls != null) {
		idleCalls = new ICCNCall[e.idleCalls.length];

		for (int i = 0; i < e.idleCalls.length; i++)
		    idleCalls[i] = getLineCall(e.idleCalls[i].callManagerID,
			    e.idleCalls[i].callLegID);
	    }

	    boolean fireEvent = true;

	    // Only when the transfer succeeded: an idle call that belongs to this line takes the event
	    // through sendTansferEndWhenIdle, and the observer is not notified here. For example, with
	    // success true and idle calls [A on this line, null], A gets the event and nothing is
	    // fired now; with success false the event is always fired at once.
	    for (int i = 0; e.success && idleCalls != null
		    && i < idleCalls.length; i++) {
		if (!(idleCalls[i] == null)
			&& idleCalls[i].getLine().equals(this)) {
		    fireEvent = false;
		    ((Call) idleCalls[i]).sendTansferEndWhenIdle(ev);
		}
	    }

	    if (fireEvent)
		fireLineTransferEndedEvent(e.transactionID, e.success,
			e.bRemoteInUse, idleCalls);

	} else if (ev instanceof LineConferenceStartedEvent) {
	    final LineConferenceStartedEvent e = (LineConferenceStartedEvent) ev;
	    CCNGlobalCallID[] otherGCIDs = null;
	    if (e.otherGCIDs != null) {
		otherGCIDs = new CCNGlobalCallID[e.otherGCIDs.length];
		for (int i = 0; i < e.otherGCIDs.length; i++)
		    otherGCIDs[i] = new CCNGlobalCallID(
			    e.otherGCIDs[i].callManagerID,
			    e.otherGCIDs[i].callID);
	    }

	    fireLineConferenceStartedEvent(
		    e.transactionID,
		    e.controllerNumber,
		    e.controllerName,
		    new CCNGlobalCallID(e.survivingGCMID, e.survivingGCCID),
		    otherGCIDs, e.bRemoteInUse,
		    e.unicodeControllerName.unicodedisplayName,
		    e.unicodeControllerNamelocale,
		    e.controllerPartyDNInfo.partition);

	} else if (ev instanceof LineConferenceEndedEvent) {
	    // Unlike transfer end, conference end is always fired at once, with whatever the idle-call
	    // lookups returned.
	    final LineConferenceEndedEvent e = (LineConferenceEndedEvent) ev;
	    ICCNCall[] idleCalls = null;
	    if (e.idleCalls != null) {
		idleCalls = new ICCNCall[e.idleCalls.length];
		for (int i = 0; i < e.idleCalls.length; i++)
		    idleCalls[i] = getLineCall(e.idleCalls[i].callManagerID,
			    e.idleCalls[i].callLegID);
	    }
	    fireLineConferenceEndedEvent(e.transactionID, e.success,
		    e.bRemoteInUse, idleCalls);

	} else if (ev instanceof LineBargeStartedEvent) {
	    final LineBargeStartedEvent e = (LineBargeStartedEvent) ev;
	    fireLineBargeStartedEvent(
		    e.transactionID,
		    e.controllerName,
		    e.controllerNumber,
		    new CCNGlobalCallID(e.survivingGCMID, e.survivingGCCID),
		    new CCNGlobalCallID(e.otherGCMID, e.otherGCCID),
		    e.bRemoteInUse,
		    e.unicodeControllerName.unicodedisplayName,
		    e.unicodeControllerNamelocale,
		    e.controllerPartyDNInfo.partition);

	} else if (ev instanceof LineBargeEndedEvent) {
	    final LineBargeEndedEvent e = (LineBargeEndedEvent) ev;
	    fireLineBargeEndedEvent(e.transactionID, e.success, e.bRemoteInUse);

	} else if (ev instanceof LineCBargeStartedEvent) {
	    final LineCBargeStartedEvent e = (LineCBargeStartedEvent) ev;
	    fireLineCBargeStartedEvent(
		    e.transactionID,
		    e.controllerName,
		    e.controllerNumber,
		    new CCNGlobalCallID(e.survivingGCMID, e.survivingGCCID),
		    new CCNGlobalCallID(e.otherGCMID, e.otherGCCID),
		    e.bRemoteInUse,
		    e.unicodeControllerName.unicodedisplayName,
		    e.unicodeControllerNamelocale,
		    e.controllerPartyDNInfo.partition);

	} else if (ev instanceof LineCBargeEndedEvent) {
	    final LineCBargeEndedEvent e = (LineCBargeEndedEvent) ev;
	    fireLineCBargeEndedEvent(e.transactionID, e.success, e.bRemoteInUse);
	} else if (ev instanceof LineAutoAcceptStatusEvent) {
	    // Only forwarded; the cached autoAcceptStatus changes only through Open and
	    // setAutoAcceptStatus.
	    final LineAutoAcceptStatusEvent e = (LineAutoAcceptStatusEvent) ev;
	    fireLineAutoAcceptStatusChanged(e.autoAcceptStatus);
	}

	else if (ev instanceof ExistingCallCompletedEvent) {
	    fireExistingCallCompletedEvent();
	}
    }

    /**
     * Saved events go through the same dispatch as live ones.
     */
    void handleSavedEv(LineEvent ev) {

	handleEvent(ev);
    }

    /**
     * A null participant maps to null; a non-null one needs its unicode display name and DN info
     * objects to be present.
     */
    private CCNParticipantInfo toCCNParticipantInfo(ParticipantInfo part) {
	if (part != null) {
	    return new CCNParticipantInfo(
		    part.participantNumber,
		    part.unModifiedParticipantNumber,
		    part.participantName,
		    part.endpointType,
		    part.state,
		    part.numberPI,
		    part.namePI,
		    part.unModifiedPaticipantUnicodeDisplayName.unicodedisplayName,
		    part.participantLocale,
		    part.participantDNInfo.partition);
	}
	return null;
    }

    // ----------------------------------------------------------------------
    // Event invocation
    // ----------------------------------------------------------------------

    void fireLineClosed(int cause) {
	// The observer is called first and then cleared, so no further events reach it until the next
	// Open supplies one.
	state = 2;
	if (observer != null) {
	    observer.LineClosed(this, cause);
	    observer = null;
	}
    }

    void fireLineOutOfService(int cause) {
	// Unlike fireLineClosed, the observer is kept, so events after the line comes back into
	// service still reach it.
	state = 0;
	observer.LineOutOfService(this, cause);
    }

    void fireLineInService() {
	state = 1;
	observer.LineInService(this);
    }

    void fireNewCall(ICCNCall ccncall, CallInfo callInfo, int callState,
	    byte[] userData, int auxiliaryData,
	    int farEndpointCallManagerID, int farEndPointType, String mediaDeviceName,
	    int mediaResourceId) {
	// The call has already been registered and given its CallInfo by handleEvent before this runs.
	observer.NewCall(ccncall, callInfo, callState, userData,
		auxiliaryData, farEndpointCallManagerID, farEndPointType, mediaDeviceName, mediaResourceId);
    }

    void fireExistingCall(ICCNCall ccncall, CallInfo callInfo, int callState,
	    byte[] userData, int auxiliaryData,
	    int farEndpointCallManagerID, int farEndPointType, int cause,
	    CCNParticipantInfo[] participantsInfo, String mediaDeviceName,
	    int mediaResourceId, boolean mediaTransmitActive,
	    boolean mediaReceiveActive) {
	// participantsInfo may be null when the event carried no participant list.
	observer.ExistingCall(ccncall, callInfo, callState,
		userData, auxiliaryData, farEndpointCallManagerID, farEndPointType,
		cause, participantsInfo, mediaDeviceName, mediaResourceId,
		mediaTransmitActive, mediaReceiveActive);
    }

    void fireLineForwardEvent(CCNCallForwardInformation[] ctiFwdArray) {
	observer.LineCallForwardChanged(this, ctiFwdArray);
    }

    void fireLineTransferStartedEvent(int transactionID,
	    String controllerNumber, String controllerName,
	    CCNGlobalCallID survivingGCID, CCNGlobalCallID otherGCID,
	    int survingCallType, int otherCallType, boolean bRemoteInUse,
	    String unicodeControllerName, int controllerNamelocale,
	    String partition) {
	observer.LineTransferStartedEvent(this, transactionID, controllerNumber,
		controllerName, survivingGCID, otherGCID, survingCallType,
		otherCallType, bRemoteInUse, unicodeControllerName, controllerNamelocale,
		partition);
    }

    void fireLineTransferEndedEvent(int transactionID, boolean success,
	    boolean bRemoteInUse, ICCNCall[] idleCalls) {
	// idleCalls may be null, or may hold entries for which no local call was found.
	observer.LineTransferEndedEvent(this, transactionID, success,
		bRemoteInUse, idleCalls);
    }

    void fireLineConferenceStartedEvent(int transactionID,
	    String controllerNumber, String controllerName,
	    CCNGlobalCallID survivingGCID, CCNGlobalCallID[] otherGCIDs,
	    boolean bRemoteInUse, String unicodeControllerName,
	    int controllerNamelocale, String partition) {
	observer.LineConferenceStartedEvent(this, transactionID,
		controllerNumber, controllerName, survivingGCID, otherGCIDs,
		bRemoteInUse, unicodeControllerName, controllerNamelocale, partition);

    }

    void fireLineConferenceEndedEvent(int transactionID, boolean success,
	    boolean bRemoteInUse, ICCNCall[] idleCalls) {
	observer.LineConferenceEndedEvent(this, transactionID, success,
		bRemoteInUse, idleCalls);

    }

    void fireLineBargeStartedEvent(int transactionID, String controllerName,
	    String controllerNumber, CCNGlobalCallID survivingGCID,
	    CCNGlobalCallID otherGCID, boolean bRemoteInUse,
	    String unicodeControllerName, int controllerNamelocale,
	    String partition) {
	observer.LineBargeStartedEvent(this, transactionID, controllerName,
		controllerNumber, survivingGCID, otherGCID, bRemoteInUse,
		unicodeControllerName, controllerNamelocale, partition);
    }

    void fireLineBargeEndedEvent(int transactionID, boolean success,
	    boolean bRemoteInUse) {
	observer.LineBargeEndedEvent(this, transactionID, success, bRemoteInUse);
    }

    void fireLineCBargeStartedEvent(int transactionID, String controllerName,
	    String controllerNumber, CCNGlobalCallID survivingGCID,
	    CCNGlobalCallID otherGCID, boolean bRemoteInUse,
	    String unicodeControllerName, int controllerNamelocale,
	    String partition) {
	observer.LineCBargeStartedEvent(this, transactionID, controllerName,
		controllerNumber, survivingGCID, otherGCID, bRemoteInUse,
		unicodeControllerName, controllerNamelocale, partition);
    }

    void fireLineCBargeEndedEvent(int transactionID, boolean success,
	    boolean bRemoteInUse) {
	observer.LineCBargeEndedEvent(this, transactionID, success, bRemoteInUse);
    }

    void fireLineAutoAcceptStatusChanged(int autoAcceptStatus) {
	observer.AutoAcceptStatusChanged(this, autoAcceptStatus);
    }

    void fireExistingCallCompletedEvent() {
	observer.ExistingCallCompletedEvent(this);
    }

    // ----------------------------------------------------------------------
    // Caches of Class objects for performance.
    // ----------------------------------------------------------------------

    static Class lineOpenResponseClass;

    /**
     * Each cache is filled on first use by the conditional expression at its request site and
     * reused after that; resolving the same name again gives the same Class.
     */
    static Class lineAutoAcceptChangeResponseClass;

    static Class lineCloseResponseClass;

    static Class lineGetInfoResponseClass;

    static Class lineCallInitiateResponseClass;

    static Class lineSetMessageWaitingResponseClass;

    static Class lineSetForwardResponseClass;

    static Class lineGetForwardInfoResponseClass;

    static Class lineChangeEventFilterResponseClass;

    static Class lineSetRingerStatusResponseClass;

    static Class lineCallUnParkResponseClass;

    /**
     * ClassNotFoundException is turned into NoClassDefFoundError, an Error, so the request methods
     * need not declare it.
     */
    static Class classForName(final String fullClassName) {
	try {
	    return Class.forName(fullClassName);
	} catch (final ClassNotFoundException e) {
	    // this should never happen unless the code is broken
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
