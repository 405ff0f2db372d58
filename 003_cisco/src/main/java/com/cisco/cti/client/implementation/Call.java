/*
 * Represents one call leg on a line and turns each call operation into a protocol request sent
 * through the provider, then blocks until the matching response type arrives. Each request carries
 * the provider's next sequence number, the line's call manager and line IDs, and this call's call
 * manager ID and leg ID. Incoming events enter through handleEvent, which refreshes the cached
 * flags, state and CallInfo before the fire methods pass them to the line's observer. Closing
 * swaps the handle for the shared INVALID_HANDLE sentinel, keeps the old handle for the closed
 * callback and tells the owning line.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNParticipantInfo;
import com.cisco.cti.client.CTIFAILURE;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.protocol.CallAcceptRequest;
import com.cisco.cti.protocol.CallAnswerRequest;
import com.cisco.cti.protocol.CallBlindConferenceRequest;
import com.cisco.cti.protocol.CallCloseRequest;
import com.cisco.cti.protocol.CallClosedEvent;
import com.cisco.cti.protocol.CallCompleteConferenceRequest;
import com.cisco.cti.protocol.CallCompleteTransferRequest;
import com.cisco.cti.protocol.CallConferenceStateChangedEvent;
import com.cisco.cti.protocol.CallDialRequest;
import com.cisco.cti.protocol.CallDirectTransferRequest;
import com.cisco.cti.protocol.CallDisconnectRequest;
import com.cisco.cti.protocol.CallEvent;
import com.cisco.cti.protocol.CallGetInfoRequest;
import com.cisco.cti.protocol.CallGetInfoResponse;
import com.cisco.cti.protocol.CallHoldRequest;
import com.cisco.cti.protocol.CallJoinRequest;
import com.cisco.cti.protocol.CallParkRequest;
import com.cisco.cti.protocol.CallParkResponse;
import com.cisco.cti.protocol.CallPartyInfoChangedEvent;
import com.cisco.cti.protocol.CallPlayDTMFCompleteEvent;
import com.cisco.cti.protocol.CallPlayDtmfRequest;
import com.cisco.cti.protocol.CallPlayToneRequest;
import com.cisco.cti.protocol.CallPrivacyChangedEvent;
import com.cisco.cti.protocol.CallRedirectRequest;
import com.cisco.cti.protocol.CallRetrieveRequest;
import com.cisco.cti.protocol.CallSelectChangedEvent;
import com.cisco.cti.protocol.CallSetupConferenceRequest;
import com.cisco.cti.protocol.CallSetupTransferRequest;
import com.cisco.cti.protocol.CallStateChangedEvent;
import com.cisco.cti.protocol.ClientCallHandle;
import com.cisco.cti.protocol.DtmfEvent;
import com.cisco.cti.protocol.GlobalCallHandleChangedEvent;
import com.cisco.cti.protocol.LineEvent;
import com.cisco.cti.protocol.ParticipantInfo;
import com.cisco.cti.protocol.Request;
import com.cisco.cti.protocol.RingEvent;
import com.cisco.cti.protocol.ToneChangedEvent;
import com.cisco.cti.util.ThrowableHandler;

/**
 * Package-private; the constructor takes the line, device and handles, so these objects are built
 * inside this package, and the call's own public methods only send requests or read cached state.
 */
final class Call implements ICCNCall {

    // **********************************************************************
    // Local data

    private final Provider                        provider;
    /**
     * Taken from the line at construction, so every callback of this call goes to whichever
     * observer the line had at that moment.
     */
    private final ICCNLineEvents                  observer;
    /**
     * The line itself, seen through its CallOwner role; closed() reports here so the line can drop
     * this call.
     */
    private final CallOwner                       owner;
    /**
     * Copied once in the constructor, so these names stay readable after the call is closed and do
     * not follow later changes on the device or line objects.
     */
    private final String                          deviceName, lineName;

    // ICCNCall data
    static final CallHandle                       INVALID_HANDLE = new CallHandle();
    /**
     * Replaced by INVALID_HANDLE on close; every request reads this field, so a request built
     * after closing carries the sentinel's IDs.
     */
    private CallHandle                            handle;
    /**
     * Set only inside closed(), and read by fireCallClosed, which runs after the live handle has
     * already been cleared.
     */
    private CallHandle                            tempCallHandle;            // hold the old
                                                                              // handle for
                                                                              // callback
    private GlobalCallHandle                      globalHandle;
    /**
     * Stored but not read anywhere in this class; callers reach the device only by name through
     * getDeviceName.
     */
    private Device                                device;
    private Line                                  line;
    /**
     * Set at construction and refreshed only by getInfo; events do not change it.
     */
    private int                                   origin;
    /**
     * Same lifetime as origin: the constructor value until getInfo replaces it with the server's
     * copy; the array is handed out as is by getUserData.
     */
    private byte[]                                userData;
    /**
     * Last state from a CallStateChangedEvent, except that the suspend state 11 is never stored
     * here.
     */
    private int                                   state;
    /**
     * Only overwritten when an event reports a non-zero far endpoint type, so a zero in a later
     * event keeps the earlier value.
     */
    private int                                   destinationType               = 0;
    /**
     * Updated together with destinationType and under the same non-zero rule; it stays 0 until the
     * first such event.
     */
    private int                                   destinationCallManagerID;

    /**
     * Refreshed by getInfo and by almost every event type in handleEvent, and also writable
     * through setPrivacyOn.
     */
    private boolean                               bPrivacy;
    /**
     * Shown as " RIU" in toString; updated by the same events and getInfo that update bPrivacy.
     */
    private boolean                               bRemoteInUse                  = false;
    //The call-type is parentCall-childCall relationship
    private ICCNCall                              parentCall                    = null;
    /**
     * Refreshed from both state-change and call-select events; the state-change copy is taken even
     * when the state itself is ignored.
     */
    private int                                   callSelectStatus              = 0;

    /**
     * Null until setCallInfo, getInfo or one of the state, party-info or global-ID events builds
     * one; the privacy and select events only update the existing object.
     */
    private CallInfo                              callInfo                      = null;

    // line event held back until this call goes idle
    private LineEvent                             savedLineEvent                = null;

    // **********************************************************************

    // **********************************************************************
    // Constructor and I/O
    //
    // **********************************************************************

    public String toString() {
        // After closing, handle is INVALID_HANDLE, so the CID printed here is the sentinel's leg
        // ID, not the one the call had.
        return "Call:[GCID=" + globalHandle + ",CID=" + handle.callLegID
                        + (bRemoteInUse ? " RIU" : "")
                        + (bPrivacy ? " PRV" : "") + "]";

    }

    /**
     * Only stores its arguments and sends nothing; the device and line must be non-null because
     * their names and the line's observer are read here.
     */
    Call(Provider provider, Device device, Line line, CallHandle handle, GlobalCallHandle globalHandle, int state,
                    int origin, byte[] userData, boolean bRemoteInUse, ICCNCall parentCall, int destType,
                    int callSelectStatus) {
        this.provider = provider;
        this.device = device;
        this.deviceName = device.getName();
        this.line = line;
        this.lineName = line.getName();
        this.handle = handle;
        this.globalHandle = globalHandle;
        this.observer = line.getObserver();
        this.owner = line;
        this.state = state;
        this.origin = origin;
        this.userData = userData;
        this.bRemoteInUse = bRemoteInUse;
        this.parentCall = parentCall;
        this.destinationType = destType;
        this.callSelectStatus = callSelectStatus;
    }

    /**
     * Passing null clears the held event; handleEvent does this right after delivering it on the
     * idle state.
     */
    void sendTansferEndWhenIdle(LineEvent value) {
        this.savedLineEvent = value;
    }

    /**
     * True exactly while a line event is waiting for this call to reach the idle state.
     */
    boolean IsSendTransferEndWhenIdle() {
        return this.savedLineEvent != null ? true : false;
    }

    // -----------------------------------------------------------------------------------------------------------------------
    //

    int sendRequest(Request request) throws CCNException {
        // Returns the sequence number that receiveResponse needs to match the answer to this
        // request.
        return provider.sendRequest(request);
    }

    /**
     * Used only by Close, which must not wait for an answer on a call that is going away.
     */
    void sendRequestAndIgnoreResponse(Request request) throws CCNException {
        provider.sendRequestAndIgnoreResponse(request);
    }

    /**
     * Blocks until the response with this sequence number arrives and is of the expected class;
     * errors reach the caller as CCNException.
     */
    Object receiveResponse(int sequenceNumber, Class expectedResponseType) throws CCNException {
        return provider.receiveResponse(sequenceNumber, expectedResponseType);
    }

    /**
     * Returns the live handle, which is INVALID_HANDLE once the call is closed.
     */
    CallHandle getHandle() {
        return handle;
    }

    /**
     * Served from the copy taken in the constructor, so no lookup on the line object happens here.
     */
    public String getLineName() {
        return lineName;
    }

    /**
     * Same as getLineName: the value was copied from the device when the call was built.
     */
    public String getDeviceName() {
        return deviceName;
    }

    // **********************************************************************
    // ICCNCall implementation
    //

    // -----------------------------------------------------------------------------------------------------------------------
    //

    public void Dial(String dialString) throws CCNException {
        // Typical shape of every request method: build the request, send it, then wait for the
        // named response class, which is resolved on first use and kept in the static field for
        // later calls; the response content is not used.
        receiveResponse(sendRequest(new CallDialRequest(provider.getSequenceNumber(),
                        line.getHandle().callManagerID, line.getHandle().lineID,
                        handle.callManagerID, handle.callLegID, dialString)),
                        callDialResponseClass == null ? callDialResponseClass = classForName("com.cisco.cti.protocol.CallDialResponse")
                                        : callDialResponseClass);
    }

    /**
     * Same send-and-wait pattern as Dial, carrying the tone code unchanged to the server.
     */
    public void PlayTone(int tone) throws CCNException {
        receiveResponse(sendRequest(new CallPlayToneRequest(provider.getSequenceNumber(),
                        line.getHandle().callManagerID, line.getHandle().lineID,
                        handle.callManagerID, handle.callLegID, tone)),
                        callPlayToneResponseClass == null ? callPlayToneResponseClass = classForName("com.cisco.cti.protocol.CallPlayToneResponse")
                                        : callPlayToneResponseClass);
    }

    /**
     * Validates and encodes the whole string before anything is sent, so one bad character aborts
     * the request with no digits played.
     */
    public void PlayDTMF(String dtmfDigits, int rate, int completionID) throws CCNException {
        // Null and the empty string are both rejected by the else branch below.
        if(dtmfDigits != null && dtmfDigits.length() > 0) {
            // digit codes: '0'-'9' -> 0-9, 'A'-'D' -> 10-13, '*' -> 14, '#' -> 15
            int[] digits = new int[dtmfDigits.length()];
            // Builds one int per character in order; for example "12#" becomes {1, 2, 15} and "*A"
            // becomes {14, 10}.
            for(int i = 0; i < digits.length; i++) {
                // Only uppercase 'A' to 'D' are accepted; lowercase letters fall to the default
                // branch.
                switch(dtmfDigits.charAt(i)) {
                case '0':
                    digits[i] = 0;
                    break;
                case '1':
                    digits[i] = 1;
                    break;
                case '2':
                    digits[i] = 2;
                    break;
                case '3':
                    digits[i] = 3;
                    break;
                case '4':
                    digits[i] = 4;
                    break;
                case '5':
                    digits[i] = 5;
                    break;
                case '6':
                    digits[i] = 6;
                    break;
                case '7':
                    digits[i] = 7;
                    break;
                case '8':
                    digits[i] = 8;
                    break;
                case '9':
                    digits[i] = 9;
                    break;
                case 'A':
                    digits[i] = 10;
                    break;
                case 'B':
                    digits[i] = 11;
                    break;
                case 'C':
                    digits[i] = 12;
                    break;
                case 'D':
                    digits[i] = 13;
                    break;
                case '*':
                    digits[i] = 14;
                    break;
                case '#':
                    digits[i] = 15;
                    break;
                default:
                    // The message names the first offending character; characters after it are not
                    // checked.
                    throw new CCNException(0, "Invalid digit: "
                                    + dtmfDigits.charAt(i));
                }
            }
            // Sends the encoded digits with the caller's rate; the completionID argument is not
            // placed in the request.
            receiveResponse(sendRequest(new CallPlayDtmfRequest(provider.getSequenceNumber(),
                            line.getHandle().callManagerID, line.getHandle().lineID,
                            handle.callManagerID, handle.callLegID, digits, rate)),
                            callPlayDtmfResponseClass == null ? callPlayDtmfResponseClass = classForName("com.cisco.cti.protocol.CallPlayDtmfResponse")
                                            : callPlayDtmfResponseClass);
        } else {
            // Reached for null or empty input before any request is built.
            throw new CCNException(0, "Invalid dtmfDigits String");
        }

    }

    /**
     * Sends an accept with the caller's media device and resource, then waits for the accept
     * response.
     */
    public void Accept(String mediaDeviceName, int mediaResourceId) throws CCNException {
        receiveResponse(sendRequest(new CallAcceptRequest(provider.getSequenceNumber(),
                        line.getHandle().callManagerID, line.getHandle().lineID,
                        handle.callManagerID, handle.callLegID, mediaDeviceName, mediaResourceId)),
                        callAcceptResponseClass == null ? callAcceptResponseClass = classForName("com.cisco.cti.protocol.CallAcceptResponse")
                                        : callAcceptResponseClass);
    }

    /**
     * Same pattern as Accept with an answer request; the media arguments pass through unchanged.
     */
    public void Answer(String mediaDeviceName, int mediaResourceId) throws CCNException {
        receiveResponse(sendRequest(new CallAnswerRequest(provider.getSequenceNumber(),
                        line.getHandle().callManagerID, line.getHandle().lineID,
                        handle.callManagerID, handle.callLegID, mediaDeviceName, mediaResourceId)),
                        callAnswerResponseClass == null ? callAnswerResponseClass = classForName("com.cisco.cti.protocol.CallAnswerResponse")
                                        : callAnswerResponseClass);
    }

    /**
     * Waits for the disconnect response only; the handle is not invalidated here, that happens
     * when the idle state or closed event arrives.
     */
    public void Disconnect() throws CCNException {
        receiveResponse(sendRequest(new CallDisconnectRequest(provider.getSequenceNumber(),
                        line.getHandle().callManagerID, line.getHandle().lineID,
                        handle.callManagerID, handle.callLegID)),
                        callDisconnectResponseClass == null ? callDisconnectResponseClass = classForName("com.cisco.cti.protocol.CallDisconnectResponse")
                                        : callDisconnectResponseClass);
    }

    /**
     * Lets other package code install a CallInfo without a server round trip.
     */
    public void setCallInfo(CallInfo callInfo) {
        this.callInfo = callInfo;
    }

    /**
     * Returns the cached object without asking the server; it may be null or older than the
     * current state.
     */
    public ICCNCallInfo getCallInfo() {
        return callInfo;
    }

    /**
     * Unlike getCallInfo, this asks the server and refreshes the local fields from the reply.
     */
    public ICCNCallInfo getInfo() throws CCNException {
        // The cast matches the class passed to receiveResponse, so it fails only if the provider
        // returns another type.
        CallGetInfoResponse response =
                        (CallGetInfoResponse) receiveResponse(sendRequest(new CallGetInfoRequest(
                                        provider.getSequenceNumber(), line.getHandle().callManagerID, line
                                                        .getHandle().lineID, handle.callManagerID,
                                        handle.callLegID)),
                                        callGetInfoResponseClass == null ? callGetInfoResponseClass = classForName("com.cisco.cti.protocol.CallGetInfoResponse")
                                                        : callGetInfoResponseClass);
        // These four fields are copied before the CallInfo is built, so getters on this call agree
        // with the returned info.
        bPrivacy = response.bPrivacy;
        bRemoteInUse = response.bRemoteInUse;
        origin = response.origin;
        userData = response.userData;

        // Replaces the cached CallInfo, so getCallInfo afterwards returns this same object.
        callInfo = new CallInfo(response, this);

        return callInfo;

    }

    /**
     * Sends the hold request and waits; the state change itself arrives later as a
     * CallStateChangedEvent.
     */
    public void Hold() throws CCNException {
        receiveResponse(sendRequest(new CallHoldRequest(provider.getSequenceNumber(),
                        line.getHandle().callManagerID, line.getHandle().lineID,
                        handle.callManagerID, handle.callLegID)),
                        callHoldResponseClass == null ? callHoldResponseClass = classForName("com.cisco.cti.protocol.CallHoldResponse")
                                        : callHoldResponseClass);
    }

    /**
     * Counterpart of Hold with the same request layout and wait.
     */
    public void Retrieve() throws CCNException {
        receiveResponse(sendRequest(new CallRetrieveRequest(provider.getSequenceNumber(),
                        line.getHandle().callManagerID, line.getHandle().lineID,
                        handle.callManagerID, handle.callLegID)),
                        callRetrieveResponseClass == null ? callRetrieveResponseClass = classForName("com.cisco.cti.protocol.CallRetrieveResponse")
                                        : callRetrieveResponseClass);
    }

    /**
     * The global call ID must be non-null, since its call manager ID and call ID are read to fill
     * the request.
     */
    public void SetupConference(CCNGlobalCallID globalCallID, String callingAddress,
                    String destAddress, byte[] userUserInfo) throws CCNException {
        // Puts the global ID's two parts after this call's handle, followed by the addresses and
        // user-to-user bytes.
        receiveResponse(sendRequest(new CallSetupConferenceRequest(provider.getSequenceNumber(),
                        line.getHandle().callManagerID, line.getHandle().lineID,
                        handle.callManagerID, handle.callLegID, globalCallID.callManagerID,
                        globalCallID.callID, callingAddress, destAddress, userUserInfo)),
                        callSetupConferenceResponseClass == null ? callSetupConferenceResponseClass = classForName("com.cisco.cti.protocol.CallSetupConferenceResponse")
                                        : callSetupConferenceResponseClass);
    }

    /**
     * The consult call must be a Call from this package; another ICCNCall implementation fails the
     * cast.
     */
    public void CompleteConference(ICCNCall consultCall) throws CCNException {
        // Reads the consult call's handle field directly, so a closed consult call sends the
        // sentinel's IDs.
        CallHandle consultHandle = ((Call) consultCall).handle;
        receiveResponse(sendRequest(new CallCompleteConferenceRequest(
                        provider.getSequenceNumber(), line.getHandle().callManagerID, line
                                        .getHandle().lineID, handle.callManagerID, handle.callLegID,
                        consultHandle.callManagerID, consultHandle.callLegID)),
                        callCompleteConferenceResponseClass == null ? callCompleteConferenceResponseClass = classForName("com.cisco.cti.protocol.CallCompleteConferenceResponse")
                                        : callCompleteConferenceResponseClass);
    }

    /**
     * Same inputs as SetupConference plus a flag that asks the server not to connect media for the
     * consult call.
     */
    public void SetupTransfer(CCNGlobalCallID globalCallID, String callingAddress,
                    String destAddress, byte[] userUserInfo, boolean bNeverConnectMediaForConsultCall)
                    throws CCNException {

        // The flag is passed as the last request field; globalCallID is dereferenced, so it must
        // not be null.
        receiveResponse(sendRequest(new CallSetupTransferRequest(provider.getSequenceNumber(),
                        line.getHandle().callManagerID, line.getHandle().lineID,
                        handle.callManagerID, handle.callLegID, globalCallID.callManagerID,
                        globalCallID.callID, callingAddress, destAddress, userUserInfo,
                        bNeverConnectMediaForConsultCall)),
                        callSetupTransferResponseClass == null ? callSetupTransferResponseClass = classForName("com.cisco.cti.protocol.CallSetupTransferResponse")
                                        : callSetupTransferResponseClass);

    }

    /**
     * Same casting rule as CompleteConference: the consult call must be an instance of Call.
     */
    public void CompleteTransfer(ICCNCall consultCall) throws CCNException {
        // Taken straight from the field instead of getCallID, which would build a CCNCallID object
        // first.
        CallHandle consultHandle = ((Call) consultCall).handle;
        receiveResponse(sendRequest(new CallCompleteTransferRequest(
                        provider.getSequenceNumber(), line.getHandle().callManagerID, line
                                        .getHandle().lineID, handle.callManagerID, handle.callLegID,
                        consultHandle.callManagerID, consultHandle.callLegID)),
                        callCompleteTransferResponseClass == null ? callCompleteTransferResponseClass = classForName("com.cisco.cti.protocol.CallCompleteTransferResponse")
                                        : callCompleteTransferResponseClass);
    }

    /**
     * Transfers between this call and another existing call on the server side.
     */
    public void DirectTransfer(ICCNCall otherCall) throws CCNException {

        // The only argument check; a non-null argument that is not a Call fails the cast below
        // instead.
        if(otherCall == null) throw new CCNException(CTIFAILURE.INVALID_REQUEST,
                        "Invalid request,  otherCalls handle is null");

        // The cast is needed to reach the package-private handle of the other call.
        CallHandle otherCallHandle = ((Call) otherCall).handle;
        // Wraps the two IDs into the protocol's client handle type expected by the request.
        ClientCallHandle clientCallHandle = new ClientCallHandle(otherCallHandle.callManagerID,
                        otherCallHandle.callLegID);
        // Sends this call's handle and the other call's client handle, then waits for the direct
        // transfer response.
        receiveResponse(sendRequest(new CallDirectTransferRequest(provider.getSequenceNumber(),
                        line.getHandle().callManagerID, line.getHandle().lineID,
                        handle.callManagerID, handle.callLegID, clientCallHandle)),
                        callDirectTransferResponseClass == null ? callDirectTransferResponseClass = classForName("com.cisco.cti.protocol.CallDirectTransferResponse")
                                        : callDirectTransferResponseClass);
    }

    /**
     * Joins any number of other calls into this one; unlike DirectTransfer it accepts any ICCNCall
     * because it uses getCallID.
     */
    public void Join(ICCNCall[] otherCalls) throws CCNException {

        // Null array is rejected; a zero-length array passes and is sent as an empty handle list.
        if(otherCalls == null) throw new CCNException(CTIFAILURE.INVALID_REQUEST,
                        "Invalid request,  otherCalls parameter is null");

        // One client handle per other call, in the same order as the argument array.
        ClientCallHandle otherCallHandles[] = new ClientCallHandle[otherCalls.length];

        // Each element must be non-null, since getCallID is called on it twice.
        for(int i = 0; i < otherCalls.length; i++) {
            // getCallID is called once for each part, so each element builds two CCNCallID
            // objects.
            otherCallHandles[i] = new ClientCallHandle(otherCalls[i].getCallID().callManagerID,
                            otherCalls[i].getCallID().callLegID);
        }

        // Sends this call's handle with the collected handles, then waits for the join response.
        receiveResponse(sendRequest(new CallJoinRequest(provider.getSequenceNumber(),
                        line.getHandle().callManagerID, line.getHandle().lineID,
                        handle.callManagerID, handle.callLegID, otherCallHandles)),
                        callJoinResponseClass == null ? callJoinResponseClass = classForName("com.cisco.cti.protocol.CallJoinResponse")
                                        : callJoinResponseClass);
    }

    /**
     * Same inputs and request layout as SetupConference, but sent as a blind conference request.
     */
    public void BlindConference(CCNGlobalCallID globalCallID, String callingAddress,
                    String destAddress, byte[] userUserInfo) throws CCNException {
        receiveResponse(sendRequest(new CallBlindConferenceRequest(provider.getSequenceNumber(),
                        line.getHandle().callManagerID, line.getHandle().lineID,
                        handle.callManagerID, handle.callLegID, globalCallID.callManagerID,
                        globalCallID.callID, callingAddress, destAddress, userUserInfo)),
                        callBlindConferenceResponseClass == null ? callBlindConferenceResponseClass = classForName("com.cisco.cti.protocol.CallBlindConferenceResponse")
                                        : callBlindConferenceResponseClass);
    }

    /**
     * Kept for the ICCNCall interface; no request is ever sent.
     */
    public void BlindTransfer(CCNGlobalCallID globalCallID, String callingAddress,
                    String destAddress, byte[] userUserInfo) throws CCNException {
        // Always fails with code 0 and points callers to Redirect.
        throw new CCNException(0,
                        "BlindTransfer method is deprecated - Please use redirect");
    }

    /**
     * Carries every redirect option straight into the request; no argument is checked on this
     * side.
     */
    public void Redirect(String redirectAddress, boolean unconditional, int callingSearchSpace,
                    int calledAddressOption, int redirectReason, String preferredOriginalCalledParty,
                    String modifiedCallingParty, int modifiedCallingPartyReason,
                    String facCode, String  cmcCode) throws CCNException {
        // The argument order here must match the CallRedirectRequest constructor, since several
        // neighbouring parameters share a type.
        receiveResponse(sendRequest(new CallRedirectRequest(provider.getSequenceNumber(),
                        line.getHandle().callManagerID, line.getHandle().lineID, handle.callManagerID,
                        handle.callLegID, redirectAddress, unconditional, callingSearchSpace,
                        calledAddressOption, redirectReason, preferredOriginalCalledParty,
                        modifiedCallingParty, modifiedCallingPartyReason, facCode, cmcCode)),
                        callRedirectResponseClass == null ? callRedirectResponseClass = classForName("com.cisco.cti.protocol.CallRedirectResponse")
                                        : callRedirectResponseClass);

    }

    /**
     * Parks the call and returns where it was parked.
     */
    public String Park() throws CCNException {
        // Sends 0 and null for the two trailing request fields, so the caller cannot pick them
        // through this method.
        CallParkResponse response =
                        (CallParkResponse) receiveResponse(sendRequest(new CallParkRequest(
                                        provider.getSequenceNumber(), line.getHandle().callManagerID, line
                                                        .getHandle().lineID, handle.callManagerID, handle.callLegID,
                                        0, null)),
                                        callParkResponseClass == null ? callParkResponseClass = classForName("com.cisco.cti.protocol.CallParkResponse")
                                                        : callParkResponseClass);
        // The parked-at value comes from the server reply unchanged.
        return response.ParkedAt;
    }

    /**
     * Marks this call as closed (invalidating its handle, keeping the old one for the callback)
     * and notifies the owner. Does nothing if the call is already closed.
     */
    void closed() {
        // Unlocked fast check that skips the lock for an already closed call.
        if(!handle.equals(INVALID_HANDLE)) {
            // Locks on this object so only one thread can swap the handle.
            synchronized(this) {
                // Second check inside the lock: a thread that lost the race returns here, so
                // owner.callClosed runs at most once per call.
                if(handle.equals(INVALID_HANDLE)) return;
                // Saved before the swap so fireCallClosed can still report the IDs the call had.
                tempCallHandle = handle;
                // From here on requests and getCallID use the sentinel's IDs.
                handle = INVALID_HANDLE;
            }
            // Called outside the lock, so the owner's work does not run while this call is locked.
            owner.callClosed(this);
        }
    }

    /**
     * caller should also set all the reference of this object to null, then it can be free by GC
     */
    public void Close() throws CCNException {
        // A call that is already closed sends nothing and does not notify the owner again.
        if(!handle.equals(INVALID_HANDLE)) {
            // Any failure while sending is handed to the handler instead of reaching the caller.
            try {
                // Built from the handle as it is now; the response is not awaited.
                sendRequestAndIgnoreResponse(new CallCloseRequest(provider.getSequenceNumber(),
                                line.getHandle().callManagerID, line.getHandle().lineID,
                                handle.callManagerID, handle.callLegID));
            } catch(Throwable t) {
                // Passes the call's text form and the failure to the handler together with the
                // debug output of the provider.
                ThrowableHandler.check(toString(), t, provider.out.ctiImplDebug);
            } finally {
                // Runs whether or not sending worked, so the call is always marked closed and the
                // owner told.
                closed();
            }
        }
    }

    // -----------------------------------------------------------------------------------------------------------------------
    //

    public ICCNLine getLine() {
        // Returns the line given at construction; it is not cleared when the call closes.
        return line;
    }

    public CCNCallID getCallID() {
        // Builds a new CCNCallID from the current handle on each call, so after closing it reports
        // the sentinel's IDs.
        return handle.toCCNCallID();
    }

    public CCNGlobalCallID getGlobalCallID() {
        // Converts on each call; the global handle survives closing, unlike the call handle.
        return globalHandle.toCCNGlobalCallID();
    }

    public void setGlobalCallID(CCNGlobalCallID gcid) {
        // Replaces the stored global handle with one built from the given ID; no event is fired.
        globalHandle = GlobalCallHandle.fromCCNGlobalCallID(gcid);
    }

    public int getState() {
        // Returns the last stored state; the suspend state 11 is never returned because it is
        // never stored.
        return state;
    }

    public int getOrigin() {
        // Constructor value until getInfo refreshes it.
        return origin;
    }

    public byte[] getUserData() {
        // Returns the stored array itself, not a copy.
        return userData;
    }

    public int getDestinationType() {
        // Last non-zero far endpoint type seen, or the constructor value if none arrived.
        return destinationType;
    }

    public int getDestinationCallManagerID() {
        // Zero until an event with a non-zero far endpoint type sets it.
        return destinationCallManagerID;
    }

    public boolean isPrivacyOn() {
        // Reflects the last getInfo, event or setPrivacyOn, whichever came last.
        return bPrivacy;
    }

    public void setPrivacyOn(boolean isPrivacy) {
        // Only changes the local flag; nothing is sent to the server.
        bPrivacy = isPrivacy;
    }

    public boolean isRemoteInUse() {
        // Reflects the last getInfo reply or event that carried the flag.
        return bRemoteInUse;
    }

    public int getCallSelectStatus() {
        // Last status from a state-change or call-select event, or the constructor value.
        return callSelectStatus;
    }

    public ICCNCall getParentCall() {
        // Fixed at construction and never reassigned.
        return parentCall;
    }

    // **********************************************************************

    // **********************************************************************
    // CallOwner/CallEvent implementation
    //

    void handleEvent(CallEvent event) {
        // Dispatches on the concrete event class; an event matching none of the branches is
        // ignored without error.
        if(event instanceof CallStateChangedEvent) {
            // Flags and select status below are copied even for the suspend state, which skips
            // only the state update and callback.
            CallStateChangedEvent ev = (CallStateChangedEvent) event;
            bRemoteInUse = ev.bRemoteInUse;
            bPrivacy = ev.bPrivacy;

            // save the latest call select status.
            callSelectStatus = ev.callSelectStatus;

            /* Ignore CallStateChange event with the suspend state (11) */
            if(ev.state != 11) {
                // Stored before the callback, so observers calling getState see the new value.
                state = ev.state;

                // A zero far endpoint type means none was reported, so the previous destination is
                // kept.
                if(ev.farEndpointType != 0) {
                    destinationType = ev.farEndpointType;
                    destinationCallManagerID = ev.farEndpointCallManagerID;
                }

                // A fresh CallInfo is built for each stored state change and also becomes the
                // cached one.
                callInfo = new CallInfo(ev, this);
                // For the idle state 1, this also closes the call, since fireCallStateChanged
                // calls closed() after notifying the observer.
                fireCallStateChanged(callInfo, ev.state, ev.cause, ev.fwdDestinationAddress,
                                ev.mediaDeviceName, ev.mediaResourceId);
            }

            // idle state (1): deliver the held-back line event
            if(ev.state == 1 && IsSendTransferEndWhenIdle() == true) {
                // Runs after the idle callback and after closed(), so the line sees the held event
                // once this call is already closed.
                line.handleSavedEv(savedLineEvent);
                // Clears the held event so a later idle state does not deliver it twice.
                sendTansferEndWhenIdle(null);
            }
        } else if(event instanceof CallClosedEvent) {
            // Closing comes before the callback so that tempCallHandle is set when fireCallClosed
            // reads it.
            CallClosedEvent ev = (CallClosedEvent) event;
            // If the idle state already closed the call, this returns at once and the old saved
            // handle is reported.
            closed();
            // The reason from the event is passed on unchanged.
            fireCallClosed(ev.reason);
        } else if(event instanceof DtmfEvent) {
            DtmfEvent ev = (DtmfEvent) event;
            // Forwards the digit code as received; no conversion back to a character happens here.
            fireDTMF(ev.digit);
        } else if(event instanceof RingEvent) {
            // Carries no data beyond the call itself.
            fireRing();
        } else if(event instanceof ToneChangedEvent) {
            ToneChangedEvent ev = (ToneChangedEvent) event;
            // The event's codeRequired value is passed on as the authorization code argument.
            fireToneChanged(ev.tone, ev.featureID, ev.codeRequired);
        } else if(event instanceof GlobalCallHandleChangedEvent) {
            GlobalCallHandleChangedEvent ev = (GlobalCallHandleChangedEvent) event;
            // Kept so the callback can report both the old and the new global ID.
            GlobalCallHandle oldHandle = globalHandle;
            bPrivacy = ev.bPrivacy;
            bRemoteInUse = ev.bRemoteInUse;
            // Built from the event's new IDs, so getGlobalCallID returns the new ID during the
            // callback.
            globalHandle = new GlobalCallHandle(ev.newGlobalCallManagerID, ev.newGlobalCallID);
            // Rebuilt from this event and cached, as for state changes.
            callInfo = new CallInfo(ev, this);
            // The old ID is converted from the saved handle and the new one from the field just
            // set.
            fireGlobalCallIDChanged(callInfo, oldHandle.toCCNGlobalCallID(), globalHandle
                            .toCCNGlobalCallID());

        } else if(event instanceof CallPartyInfoChangedEvent) {
            // Refreshes the flags and rebuilds the cached CallInfo before notifying.
            CallPartyInfoChangedEvent ev = (CallPartyInfoChangedEvent) event;
            bPrivacy = ev.bPrivacy;
            bRemoteInUse = ev.bRemoteInUse;

            // The new CallInfo replaces the cached one before the observer sees it.
            callInfo = new CallInfo(ev, this);
            // Passes which parties changed and the far endpoint type; unlike state changes,
            // destinationType is not updated here.
            fireCallPartyInfoChanged(callInfo, ev.callingPartyChanged, ev.calledPartyChanged,
                            ev.farEndPointType);

        } else if(event instanceof CallPlayDTMFCompleteEvent) {
            CallPlayDTMFCompleteEvent ev = (CallPlayDTMFCompleteEvent) event;
            // Forwards the completion's sequence number and result unchanged.
            firePlayDTMFComplete(ev.sequenceNumber, ev.result);
        } else if(event instanceof CallConferenceStateChangedEvent) {
            CallConferenceStateChangedEvent ev = (CallConferenceStateChangedEvent) event;
            // The event's global ID is passed to the observer but not stored in globalHandle.
            CCNGlobalCallID newHandle = new CCNGlobalCallID(ev.globalCallManagerID, ev.globalCallID);
            // Stays null when the event lists no other participants, and the observer receives
            // null.
            CCNParticipantInfo info[] = null;

            bPrivacy = ev.bPrivacy;
            bRemoteInUse = ev.bRemoteInUse;

            // A null list is passed on as null; an empty list becomes an empty array.
            if(ev.otherParticipantsInfo != null) {
                info = new CCNParticipantInfo[ev.otherParticipantsInfo.length];
                for(int i = 0; i < info.length; i++) {
                    // Each protocol entry is converted one by one, keeping order; a null entry
                    // stays null.
                    info[i] = toCCNParticipantInfo(ev.otherParticipantsInfo[i]);
                }
            }

            // Like the participant list, this stays null when the event carries no idle calls.
            ICCNCall[] idleCalls = null;
            // One slot per idle call handle, in the event's order.
            if(ev.idleCalls != null) {
                idleCalls = new ICCNCall[ev.idleCalls.length];
                for(int i = 0; i < ev.idleCalls.length; i++) {
                    // Each idle handle is looked up among the line's calls by call manager ID and
                    // leg ID.
                    idleCalls[i] =
                                    line.getLineCall(ev.idleCalls[i].callManagerID,
                                                    ev.idleCalls[i].callLegID);
                }
            }

            // The changed and controller participants are converted the same way, so a missing one
            // reaches the observer as null.
            fireConferenceStateChanged(ev.conferenceStateChangedID, newHandle, ev.modifyStatus,
                            toCCNParticipantInfo(ev.changedParticipantInfo), info,
                            toCCNParticipantInfo(ev.controllerParticipantInfo), ev.reason,
                            idleCalls);
        } else if(event instanceof CallPrivacyChangedEvent) {
            // Updates the flags, then the existing CallInfo, then notifies.
            CallPrivacyChangedEvent ev = (CallPrivacyChangedEvent) event;
            bPrivacy = ev.bPrivacy;
            bRemoteInUse = ev.bRemoteInUse;

            // Updates the cached CallInfo in place instead of building a new one, so the object
            // must already exist.
            callInfo.updateCallInfo(ev);

            // The unicode names and the partitions are read through nested objects of the event,
            // which must all be present.
            fireCallPrivacyChangedEvent(ev.callingParty, ev.callingPartyName,
                            ev.calledParty, ev.calledPartyName, ev.unModifiedCallingParty, ev.unModifiedCalledParty, ev.reason, ev.callingPartyPi, ev.callingPartyNamePi, ev.calledPartyPi,
                            ev.calledPartyNamePi, ev.unicodeCallingPartyName.unicodedisplayName, ev.unicodeCalledPartyName.unicodedisplayName,
                            ev.unicodeCallingPartyLocale, ev.unicodeCalledPartyLocale, ev.callingPartyDNInfo.partition, ev.calledPartyDNInfo.partition);

        } else if(event instanceof CallSelectChangedEvent) {
            // Handled like the privacy event, and also stores the new select status.
            CallSelectChangedEvent ev = (CallSelectChangedEvent) event;
            bPrivacy = ev.bPrivacy;
            bRemoteInUse = ev.bRemoteInUse;
            // Stored before the callback so getCallSelectStatus returns the new value during it.
            callSelectStatus = ev.callSelectStatus;

            // Like the privacy event, the cached CallInfo is updated in place.
            callInfo.updateCallInfo(ev);

            // Same argument list as the privacy callback, taken from the select event's fields in
            // the same order.
            fireCallSelectChangedEvent(ev.callingParty, ev.callingPartyName,
                            ev.calledParty, ev.calledPartyName, ev.unModifiedCallingParty, ev.unModifiedCalledParty, ev.reason, ev.callingPartyPi, ev.callingPartyNamePi, ev.calledPartyPi,
                            ev.calledPartyNamePi, ev.unicodeCallingPartyName.unicodedisplayName, ev.unicodeCalledPartyName.unicodedisplayName,
                            ev.unicodeCallingPartyLocale, ev.unicodeCalledPartyLocale, ev.callingPartyDNInfo.partition, ev.calledPartyDNInfo.partition);
        }
    }

    /**
     * Copies the protocol participant into the client type; the unicode name and partition are
     * read through nested objects, which must be present.
     */
    private CCNParticipantInfo toCCNParticipantInfo(ParticipantInfo info) {
        // A null input gives a null result, which handleEvent relies on for missing changed or
        // controller participants.
        if(info != null) {
            return new CCNParticipantInfo(info.participantNumber, info.unModifiedParticipantNumber, info.participantName,
                            info.endpointType, info.state, info.numberPI, info.namePI,
                            info.unModifiedPaticipantUnicodeDisplayName.unicodedisplayName, info.participantLocale, info.participantDNInfo.partition);

        } else {
            // Lets the caller pass missing participants straight through to the observer.
            return null;
        }
    }

    // **********************************************************************

    // **********************************************************************
    // Fire Callbacks
    //

    void fireCallStateChanged(CallInfo callInfo, int state, int cause, String fwdDestAddress,
                    String mediaDeviceName, int mediaResourceId) {
        // The observer runs while the handle is still valid, so it can still read the call's IDs.
        observer.CallStateChanged(this, callInfo, state, cause, fwdDestAddress, mediaDeviceName, mediaResourceId);
        // idle state (1)
        if(state == 1) closed();
    }

    /**
     * Relies on closed() having run first; tempCallHandle holds the handle from the moment the
     * call was closed.
     */
    void fireCallClosed(int reason) {
        // Reports the saved handle and the still-valid global handle along with the reason.
        observer.CallClosed(this, tempCallHandle.toCCNCallID(), globalHandle.toCCNGlobalCallID(), reason);
    }

    /**
     * Thin pass-through; the call itself is the first argument, as in every fire method.
     */
    void fireDTMF(int digit) {
        observer.DTMF(this, digit);
    }

    /**
     * Thin pass-through to the observer with no extra data.
     */
    void fireRing() {
        observer.Ring(this);
    }

    /**
     * The third value is passed to the observer under the name authorizationCode.
     */
    void fireToneChanged(int tone, int featureID, int authorizationCode) {
        observer.ToneChanged(this, tone, featureID, authorizationCode);
    }

    /**
     * Passes the freshly built CallInfo and the change flags to the observer.
     */
    void fireCallPartyInfoChanged(CallInfo callInfo, boolean callingPartyChanged,
                    boolean calledPartyChanged, int farEndPointType) {
        observer.CallPartyInfoChanged(this, callInfo,callingPartyChanged, calledPartyChanged,
                        farEndPointType);
    }

    /**
     * The sequence number identifies which play request completed.
     */
    void firePlayDTMFComplete(int sequenceNumber, int result) {
        observer.PlayDTMFComplete(this, sequenceNumber, result);
    }

    /**
     * Both IDs are already converted to the client type by the caller.
     */
    void fireGlobalCallIDChanged(CallInfo callInfo, CCNGlobalCallID oldID, CCNGlobalCallID newID) {
        observer.GlobalCallIDChanged(this, callInfo, oldID, newID);
    }

    /**
     * Passes the conference data through unchanged, including null arrays.
     */
    void fireConferenceStateChanged(int conferenceStateChangedID, CCNGlobalCallID newID, int modifyStatus,
                    CCNParticipantInfo changedParty, CCNParticipantInfo otherParties[], CCNParticipantInfo controller,
                    int reason, ICCNCall[] idleCalls) {
        observer.ConferenceStateChanged(this, conferenceStateChangedID, newID, modifyStatus, changedParty, otherParties,
                        controller, reason, idleCalls);
    }

    /**
     * Pure pass-through; the argument order must match the observer's method.
     */
    void fireCallPrivacyChangedEvent(String callingParty, String callingPartyName,
                    String calledParty, String calledPartyName,String unModifiedCallingParty, String unModifiedCalledParty, int reason, boolean callingPartyPi,
                    boolean callingPartyNamePi, boolean calledPartyPi, boolean calledPartyNamePi,
                    String unicodeCallingPartyName, String unicodeCalledPartyName, int unicodeCallingPartyLocale,
                    int unicodeCalledPartyLocale, String callingPartyPartition, String calledPartyPartition){
        observer.CallPrivacyChangedEvent(this, callingParty, callingPartyName, calledParty, calledPartyName,
                                                    unModifiedCallingParty, unModifiedCalledParty, reason, callingPartyPi, callingPartyNamePi, calledPartyPi,
                                                    calledPartyNamePi, unicodeCallingPartyName, unicodeCalledPartyName, unicodeCallingPartyLocale,
                                                    unicodeCalledPartyLocale, callingPartyPartition, calledPartyPartition);
    }

    /**
     * Same parameter list as fireCallPrivacyChangedEvent, sent to the select-changed callback.
     */
    void fireCallSelectChangedEvent      (String callingParty, String callingPartyName,
                                        String calledParty, String calledPartyName, String unModifiedCallingParty, String unModifiedCalledParty, int reason, boolean callingPartyPi,
                                        boolean callingPartyNamePi, boolean calledPartyPi, boolean calledPartyNamePi,
                                        String unicodeCallingPartyName, String unicodeCalledPartyName, int unicodeCallingPartyLocale,
                                        int unicodeCalledPartyLocale, String callingPartyPartition, String calledPartyPartition){

        observer.CallSelectChangedEvent(this, callingParty, callingPartyName, calledParty, calledPartyName,
                                    unModifiedCallingParty, unModifiedCalledParty, reason, callingPartyPi, callingPartyNamePi, calledPartyPi,
                                    calledPartyNamePi, unicodeCallingPartyName, unicodeCalledPartyName, unicodeCallingPartyLocale,
                                    unicodeCalledPartyLocale, callingPartyPartition, calledPartyPartition);

    }
    // **********************************************************************

    // **********************************************************************
    // Misc

    // Lazily resolved response classes
    static Class callDialResponseClass;
    /**
     * Each of these fields starts null and is set the first time its request method runs; all Call
     * objects share them.
     */
    static Class callPlayToneResponseClass;
    static Class callPlayDtmfResponseClass;
    static Class callAcceptResponseClass;
    static Class callAnswerResponseClass;
    static Class callDisconnectResponseClass;
    static Class callGetInfoResponseClass;
    static Class callHoldResponseClass;
    static Class callRetrieveResponseClass;
    static Class callSetupConferenceResponseClass;
    static Class callCompleteConferenceResponseClass;
    static Class callSetupTransferResponseClass;
    static Class callCompleteTransferResponseClass;
    static Class callDirectTransferResponseClass;
    static Class callJoinResponseClass;
    static Class callBlindConferenceResponseClass;
    static Class callRedirectResponseClass;
    static Class callParkResponseClass;

    /**
     * Loads a class by name for the response caches.
     */
    static Class classForName(String className) {
        try {
            // Uses the default class loader lookup of Class.forName for this class.
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            // Turns the checked exception into an Error, so request methods need not declare it; a
            // missing response class stops the request with NoClassDefFoundError.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // **********************************************************************
}
