/*
 * Receives the CTI client's events for one line, traces them when CTI debug tracing is on, and
 * hands most of them, sometimes with fewer arguments, to an AddressCallObserver. The constructor
 * stores the filter flag and then opens the line with this object as its listener; open() reopens
 * it later, and close() closes it and drops the line reference. The single enabled flag is shared
 * state: nearly all the event filter getters return it, and enableEvents and disableEvents change
 * it and then call ChangeEventFilter on the line. In-service, out-of-service, closed and close
 * paths keep the observer's set of opened lines with the call filter enabled in step with the
 * line's state and that flag.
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
import com.cisco.cti.client.OutOfServiceException;

/**
 * Each instance is passed to ICCNLine.Open, so the CTI client calls the event methods below on it
 * for that line.
 */
final class LineObserverImpl implements ICCNLineEvents
{
    /**
     * Used only as a trace prefix and, in the constructor, to read the provider ID.
     */
    ProviderImpl 	provider;
    /**
     * Target of every forwarded event; it also owns the set of opened lines with the call filter
     * enabled, which this class adds to and removes from.
     */
    AddressCallObserver observer;

    //
    // When this LineObserverImpl is open
    // we keep a reference to the ICCNLine
    // in this member. When closed, this is null.
    //
    boolean         enabled = false;
    /**
     * Most event methods read this field rather than their line parameter, so traces and forwarded
     * calls name the stored line.
     */
    ICCNLine 		line;

    /**
     * Read once in the constructor and reused as the "(id)" prefix in every call-level trace.
     */
    String providerID;

    /**
     * The filter flag must be stored before Open, so that any filter getter queried while opening
     * already returns the caller's choice. The line is not added to the observer's filter set
     * here; that happens in LineInService or enableEvents.
     */
    LineObserverImpl(ProviderImpl provider, AddressCallObserver observer, ICCNLine line, boolean filterEnabled) throws
        LineOpenFailedException
    {
        this.provider = provider;
        this.observer = observer;
        this.line = line;
        this.enabled = filterEnabled;
        this.providerID = provider.getProviderID();
        // Any exception from Open, including OutOfServiceException, is wrapped in a
        // LineOpenFailedException whose message carries the caught exception's text, and handed to
        // ExHandler.throwIt.
        try
        {
            line.Open(this);
        }
        catch (Exception e)
        {
            ExHandler.throwIt(this, new LineOpenFailedException("caught " + e));
        }
    }

    // open for second or subsequent time.
    void open() throws LineOpenFailedException
    {
        try
        {
            line.Open(this);
        }
        catch (Exception e)
        {
            if (!(e instanceof OutOfServiceException))
            ExHandler.throwIt(this, new LineOpenFailedException("caught " + e));
        }
    }

    /**
     * Close errors never propagate: OutOfServiceException is dropped and any other exception is
     * only traced. The steps after the try run whatever Close did.
     */
    void close()
    {
        try
        {
            line.Close();
        }
        catch (Exception e)
        {
            if (!(e instanceof OutOfServiceException))
            ProviderImpl.out.jtapiImplDebugTrace("Caught exception while closing line " + e);
        }

        // remove the line with callfilter enabled    
        observer.removeOpenedLineWithCallFilterEnable(line);
    
        // The size is read after the removal, so the trace shows the set as it is once this line
        // is gone.
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.jtapiDebugTrace(provider + "{Line:" + line +
             "} close () Removed Line into Vector size = " + observer.getLineCallFilterEnabledSize());

        line =  null;
    }

    @Override
    public void LineOutOfService(ICCNLine CCNLine, int reason)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace(provider + "{Line:" + line + "} LineOutOfServiceEvent");
        // remove the line with callfilter enabled    
        observer.removeOpenedLineWithCallFilterEnable(line);
    
        // This trace runs after the removal, so the size it prints excludes this line.
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.jtapiDebugTrace(provider + "{Line:" +
             line + "} open() Added Line into Vector size = " +
             observer.getLineCallFilterEnabledSize());

        observer.lineOutOfService(line, mapLineOutOfServiceReason(reason));
    }

    @Override
    public void LineInService(ICCNLine CCNLine)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace(provider + "{Line:" + line + "} LineInServiceEvent");
        if (this.enabled)
        {
            // add the line with callfilter enabled    
            observer.addOpenedLineWithCallFilterEnable(line);
            if (ProviderImpl.out.ctiDebugTraceEnabled())
                ProviderImpl.out.jtapiDebugTrace(provider + "{Line:" +
                 line + "} open() Added Line into Vector size = " +
                 observer.getLineCallFilterEnabledSize());
        }
        // Called after the set update, so the observer sees the line already counted when it
        // handles the in-service event.
        observer.lineInService(line);
    }

    @Override
    public void AutoAcceptStatusChanged(ICCNLine line, int autoAcceptStatus)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace(provider + "{Line:" + line + "} AutoAcceptStatusChanged");
        observer.AutoAcceptStatusChanged(line, autoAcceptStatus);
    }

    @Override
    public final void LineClosed(ICCNLine CCNLine, int reason)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace(provider + "{Line:" + line + "} LineClosedEv");

        // remove the line with callfilter enabled    
        observer.removeOpenedLineWithCallFilterEnable(line);

        observer.lineClosed(line, mapLineCloseReason(reason));
    }

    // maps a CTI line close reason to the JTAPI reason code
    private int mapLineCloseReason(int reason)
    {
        int jtapiReason = 101;
        switch (reason)
        {
            case 0:
                jtapiReason = 101;
                break;
            case 1:
                jtapiReason = 1001;
                break;
            case 2:
                jtapiReason = 1005;
                break;
            case 3:
                jtapiReason = 1006;
        }
        return jtapiReason;
    }

    // maps a CTI line out-of-service reason to the JTAPI reason code
    private int mapLineOutOfServiceReason(int reason)
    {
        int jtapiReason = 101;
        switch (reason)
        {
            case 0:
                jtapiReason = 101;
                break;
            case 1:
                jtapiReason = 1001;
                break;
            case 2:
                jtapiReason = 1002;
                break;
            case 3:
                jtapiReason = 1003;
                break;
            case 4:
                jtapiReason = 1004;
                break;
            case 5:
                jtapiReason = 1005;
                break;
            case 257:
                jtapiReason = 1007;
                break;
        }
        return jtapiReason;
    }

    /**
     * Empty and not forwarded; its filter getter returns false.
     */
    public final void LineInfoChanged(ICCNLineInfo info)
    {
    }

    @Override
    public final void ToneChanged(ICCNCall call, int tone, int featureID, int whichCodeRequired)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                     "{" + "Line:" + line + "|" + call + "} ToneChanged [" +
                                     " tone=" + CTITrace.tone(tone) +
                                     " cause=" + CTITrace.featureID(featureID) +
                                     " destType=" + CTITrace.whichCodeRequired(whichCodeRequired) +
                                     " ]");
        observer.toneChanged(call, tone, featureID, whichCodeRequired);
    }

    @Override
    public final void CallStateChanged(ICCNCall call,
                                 ICCNCallInfo callInfo,
                                 int State,
                                 int cause,
                                 String fwdDestination,
                                 String mediaDeviceName,
                                 int mediaResourceId)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                     "{" + "Line:" + line + "|" + call + "} CSChanged [" +
                                     " state=" + CTITrace.callState(State) +
                                     " cause=" + CTITrace.callStateCause(cause) +
                                     " destType=" +CTITrace.destinationType(call.getDestinationType()) +
                                     " destCM=" + call.getDestinationCallManagerID() +
                                     " fwd=" + fwdDestination +
                                     " fwdPart=" + callInfo.getfwdDestinationPartyDnInfo().getPartition() +
                                     CTITrace.decodeCallInfo(callInfo) +
                                     " ]");

        observer.callStateChanged(call, callInfo, State, cause, fwdDestination);
    }

    @Override
    public final void NewCall(ICCNCall call,
                        ICCNCallInfo callInfo,
                        int state,
                        byte[] userData,
                        int auxiliaryData,
                        int farEndpointCallManagerID,
                        int farEndpointType, 
                        String mediaDeviceName,
                        int mediaResourceId)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                     "{" + "Line:" + line + "|" + call + "} NewCall [" +
                                     " state=" + CTITrace.callState(state) +
                                     " auxData=" + auxiliaryData +
                                     " destCM=" + farEndpointCallManagerID +
                                     " destType=" +CTITrace.destinationType(farEndpointType) +
                                     CTITrace.decodeCallInfo(callInfo) +
                                     " parentCall=" + call.getParentCall() +
                                     " ]");

        observer.newCall(call, callInfo, state, userData, farEndpointCallManagerID, farEndpointType);
    }

    @Override
    public final void ExistingCall(ICCNCall call,
                             ICCNCallInfo callInfo,
                             int state,
                             byte[] userData,
                             int auxiliaryData,
                             int farEndpointCallManagerID,
                             int farEndpointType,
                             int cause,
                             CCNParticipantInfo confParties[],
                             String mediaDeviceName,
                             int mediaResourceId,
                             boolean mediaTransmitActive,
                             boolean mediaReceiveActive)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                     "{" + "Line:" + line + "|" + call + "} ExistingCall [" +
                                     " state=" + CTITrace.callState(state) +
                                     " auxData=" + auxiliaryData +
                                     " destCM=" + farEndpointCallManagerID +
                                     " destType=" +CTITrace.destinationType(farEndpointType) +
                                     " cause=" + cause +
                                     " confParties=" +CTITrace.participantInfoToString(confParties) +
                                     CTITrace.decodeCallInfo(callInfo) +
                                     " ]");
        observer.existingCall(call, callInfo, state, userData, farEndpointCallManagerID, farEndpointType, cause, confParties);
    }

    @Override
    public final void CallClosed(ICCNCall call, CCNCallID callID, CCNGlobalCallID globalCallID, int reason)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                         "{" + "Line:" + line + "|" + call + "} CallClosed []");
        observer.callClosed(call, reason);
    }

    @Override
    public final void DTMF(ICCNCall call, int digit)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                     "{" + "Line:" + line + "|" + call + "} DTMF [digit=" + digit + "]");
        observer.dtmfEvent(call, digit);
    }

    @Override
    public final void Ring(ICCNCall call)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" + "{" + "Line:" + line + "|" + call + "} " +
                                           "Ring");
    }

    @Override
    public final void GlobalCallIDChanged(ICCNCall call, ICCNCallInfo callInfo, CCNGlobalCallID oldCallID, CCNGlobalCallID newCallID)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                         "{" + "Line:" + line + "|" + call + "} GlobalCallIDChanged [" +
                                         " old=" + oldCallID.callID + " new=" + newCallID.callID +
                                         CTITrace.decodeCallInfo(callInfo) +
                                         " ]");
        observer.globalCallIDChanged(call, callInfo, oldCallID, newCallID);
    }

    @Override
    public final void PlayDTMFComplete(ICCNCall call, int completionID, int result)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                     "{" + "Line:" + line + "|" + call + "} PlayDTMFComplete [" +
                                     " completionID=" + completionID +
                                     " result=" + Integer.toHexString(result) +
                                     " ]");
        observer.playDTMFComplete(call, completionID, result);
    }

    @Override
    public final void CallPartyInfoChanged(ICCNCall call, ICCNCallInfo callInfo, boolean callingPartyChanged, boolean calledPartyChanged, int farEndPointType)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                     "{" + "Line:" + line + "|" + call + "} CallPartyInfoChanged [" +
                                     "callingPartyChanged= " + callingPartyChanged +
                                     "calledPartyChanged= " + calledPartyChanged +
                                     "farEndPointType= " + farEndPointType +
                                     CTITrace.decodeCallInfo(callInfo) +
                                     " ]");
        observer.callPartyInfoChanged(call, callInfo, callingPartyChanged, calledPartyChanged, farEndPointType);
    }

    @Override
    public final void CallPrivacyChangedEvent(ICCNCall call,
                                        String callingParty,
                                        String callingPartyName,
                                        String calledParty,
                                        String calledPartyName,
                                        String unModifiedCallingParty,
                                        String unModifiedCalledParty,
                                        int reason,
                                        boolean callingPi,
                                        boolean callingNamePi,
                                        boolean calledPi,
                                        boolean calledNamePi,
                                        String unicodeCallingPartyName,
                                        String unicodeCalledPartyName,
                                        int unicodeCallingPartyLocale,
                                        int unicodeCalledPartyLocale,
                                        String callingPartyPartition,
                                        String calledPartyPartition)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                     "{" + "Line:" + line + "|" + call + "} CallPrivacyChangedEvent [" +
                                     "calling= " + callingParty +
                                     "callingPartyName= " + callingPartyName +
                                     "callingPartition= " + callingPartyPartition +
                                     "called= " + calledParty +
                                     "calledPartyName= " + calledPartyName +
                                     "calledPartition= " + calledPartyPartition +
                                     "reason=" + reason +
                                     "Privacy=" + call.isPrivacyOn() +
                                     " CallingPi=" + callingPi +
                                     " CallingNamePi=" + callingNamePi + 
                                     " CalledPi=" + calledPi + 
                                     " CalledNamePi=" + calledNamePi + 
                                     " UnicodeCalling=" + unicodeCallingPartyName +
                                     " UnicodeCalled=" + unicodeCalledPartyName + 
                                     " CallingLocale=" +unicodeCallingPartyLocale +
                                     " CalledLocale=" + unicodeCalledPartyLocale +
                                     " ]");
        observer.callPrivacyChangedEvent(call,
                                         callingParty,
                                         callingPartyName,
                                         calledParty,
                                         calledPartyName,
                                         unModifiedCallingParty,
                                         unModifiedCalledParty,
                                         reason, 
                                         callingPi,
                                         callingNamePi,
                                         calledPi,
                                         calledNamePi,
                                         unicodeCallingPartyName,
                                         unicodeCalledPartyName,
                                         unicodeCallingPartyLocale,
                                         unicodeCalledPartyLocale,
                                         callingPartyPartition,
                                         calledPartyPartition);
     }
    
    
    
    @Override
    public final void CallSelectChangedEvent(ICCNCall call,
                                        String callingParty,
                                        String callingPartyName,
                                        String calledParty,
                                        String calledPartyName,
                                        String unModifiedCallingParty,
                                        String unModifiedCalledParty,
                                        int reason,
                                        boolean callingPi,
                                        boolean callingNamePi,
                                        boolean calledPi,
                                        boolean calledNamePi,
                                        String unicodeCallingPartyName,
                                        String unicodeCalledPartyName,
                                        int unicodeCallingPartyLocale,
                                        int unicodeCalledPartyLocale,
                                        String callingPartyPartition,
                                        String calledPartyPartition)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                     "{" + "Line:" + line + "|" + call + "} CallSelectChangedEvent [" +
                                     "calling= " + callingParty + 
                                     "callingPartyName= " + callingPartyName +
                                     "callingPartyPartition= " + callingPartyPartition +
                                     "called= " + calledParty +
                                     "calledPartyName= " + calledPartyName +
                                     "calledPartition = " + calledPartyPartition +
                                     "reason=" + reason +
                                     "CallSelectStatus=" + call.getCallSelectStatus() + 
                                     " CallingPi=" + callingPi +
                                     " CallingNamePi=" + callingNamePi + 
                                     " CalledPi=" + calledPi + 
                                     " CalledNamePi=" + calledNamePi + 
                                     " UnicodeCalling=" + unicodeCallingPartyName +
                                     " UnicodeCalled=" + unicodeCalledPartyName + 
                                     " CallingLocale=" +unicodeCallingPartyLocale +
                                     " CalledLocale=" + unicodeCalledPartyLocale +
                                     " ]");
        observer.callSelectChangedEvent(call, 
                                        callingParty,
                                        callingPartyName,
                                        calledParty,
                                        calledPartyName,
                                        unModifiedCallingParty,
                                        unModifiedCalledParty,
                                        reason, 
                                        callingPi,
                                        callingNamePi,
                                        calledPi,
                                        calledNamePi,
                                        unicodeCallingPartyName,
                                        unicodeCalledPartyName,
                                        unicodeCallingPartyLocale,
                                        unicodeCalledPartyLocale,
                                        callingPartyPartition,
                                        calledPartyPartition);
    }
    
    @Override
    public final void ConferenceStateChanged(ICCNCall call, 
                                       int conferenceStateChangedID, 
                                       CCNGlobalCallID newCallID, 
                                       int modifyStatus, 
                                       CCNParticipantInfo changedParty, 
                                       CCNParticipantInfo[] otherParties, 
                                       CCNParticipantInfo controller, 
                                       int reason, 
                                       ICCNCall[] idleCalls)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
        {
            // Built only inside the trace guard, so with tracing off the array is never walked.
            // For example, two idle calls c1 and c2 give " c1 c2".
            String idleCallLog = new String("");
            if (idleCalls != null)
            {
                for (int i = 0; i < idleCalls.length; i++)
                {
                    idleCallLog = idleCallLog + " " + idleCalls[i];
                }
            }
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                         "{" + "Line:" + line + "|" + call + "} ConferenceStateChanged [" +
                                         " id=" + conferenceStateChangedID +
                                         " new=" + newCallID.callID +
                                         " modifyStatus=" + modifyStatus +
                                         " changedParty=" + (changedParty != null ? changedParty.number : null) +
                                         " confParties=" + CTITrace.participantInfoToString(otherParties) +
                                         " controller=" + (controller != null ? controller.number : null) +
                                         " reason=" + reason +
                                         " RemoteInUse=" + call.isRemoteInUse() +
                                         " Privacy=" + call.isPrivacyOn() +
                                         " IdleCalls=" + idleCallLog +
                                         " ]");
        }
        observer.conferenceStateChanged(call, conferenceStateChangedID, newCallID, modifyStatus, changedParty, otherParties, controller, reason);
    }

    @Override
    public final void LineCallForwardChanged(ICCNLine CCNLine, CCNCallForwardInformation[] forwardArray)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                       "{" + "Line:" + line + "} LineCallForwardChanged [" +
                                             " forwardArray= " +
                                             CTITrace.callForwardInfoToString(forwardArray) +
                                             "]");
  
        observer.lineCallForwardChanged(forwardArray);
    }

    /**
     * The Unicode controller name and locale are traced but not forwarded. The observer gets the
     * controller's number, name and partition, both global call IDs and both call types.
     */
    public final void LineTransferStartedEvent(ICCNLine ccnLine, int transactionID, String controllerNumber,
                                               String controllerName, CCNGlobalCallID survivingCallGCID,
                                               CCNGlobalCallID otherCallGCID, int survivingCallType,
                                               int otherCallType, boolean bRemoteInUse,
                                               String unicodeControllerName, int controllerlocale,
                                               String controllerPartition)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                           "{" + "Line:" + line + "} LineTransferStartedEvent [" +
                                           " transactionID= " + transactionID +
                                           " ControllerNumber= " + controllerNumber +
                                           " ControllerName= " + controllerName +
                                           " Controller Partition = " + controllerPartition +
                                           " SurvivingGCID= " + survivingCallGCID +
                                           " OtherCallGCID= " + otherCallGCID +
                                           " SurvivingCallType=" + survivingCallType +
                                           " OtherCallType=" + otherCallType +
                                           " bRemoteInUse= " + bRemoteInUse +
                                           " UnicodeCtrlName= " + unicodeControllerName +
                                           " locale= " + controllerlocale +
                                           "]");
        observer.transferStartedEvent(ccnLine, transactionID, controllerNumber, controllerName,
                                      survivingCallGCID, otherCallGCID, survivingCallType, otherCallType,
                                      bRemoteInUse, controllerPartition);
    }

    /**
     * Unlike ConferenceStateChanged, this passes the idle calls array on to the observer.
     */
    public final void LineTransferEndedEvent(ICCNLine ccnLine, int transactionID, boolean success,
                                       boolean bRemoteInUse, ICCNCall[] idleCalls)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
        {
            String idleCallLog = new String("");
            if (idleCalls != null)
            {
                for (int i = 0; i < idleCalls.length; i++)
                {
                    idleCallLog = idleCallLog + " " + idleCalls[i];
                }
            }
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                           "{" + "Line:" + line + "} LineTransferEndedEvent [" +
                                           " transactionID= " + transactionID +
                                           " success= " + success +
                                           " bRemoteInUse= " + bRemoteInUse +
                                           " IdleCalls=" + idleCallLog +
                                           "]");
        }
        observer.transferEndedEvent(ccnLine, transactionID, success, bRemoteInUse, idleCalls);
    }

    /**
     * The other-call IDs are forwarded as the whole array. The trace prints their count and then
     * each one on its own line.
     */
    public final void LineConferenceStartedEvent(ICCNLine ccnLine, int transactionID, String controllerNumber,
                                           String controllerName, CCNGlobalCallID survivingCallGCID,
                                           CCNGlobalCallID[] otherCallGCIDs, boolean bRemoteInUse,
                                           String unicodeControllerName, int controllerlocale,
                                           String controllerPartition)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
        {
            // Stays 0 for a null array. For example, with two IDs the trace shows "Number of
            // OtherCallGCIDs= 2" and then lines for OtherCallGCID[0] and [1].
            int numOfOtherCalls = 0;
            if (otherCallGCIDs != null)
            {
                numOfOtherCalls = otherCallGCIDs.length;
            }

            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                           "{" + "Line:" + line + "} LineConferenceStartedEvent [" +
                                           " transactionID= " + transactionID +
                                           " ControllerNumber= " + controllerNumber +
                                           " ControllerName= " + controllerName +
                                           " Controller Partition " + controllerPartition +
                                           " SurvivingGCID= " + survivingCallGCID +
                                           " Number of OtherCallGCIDs= " + numOfOtherCalls +
                                           " bRemoteInUse= " + bRemoteInUse +
                                           "UnicodeCtrlName= " + unicodeControllerName +
                                           "locale= " + controllerlocale +
                                           "]");

            // The null check is in the loop condition, so a null array just skips the per-ID
            // lines.
            for (int i = 0; otherCallGCIDs != null && i < otherCallGCIDs.length; i++)
            {
                ProviderImpl.out.ctiDebugTrace(" OtherCallGCID[" + i + "]= " + otherCallGCIDs[i]);
            }
        }
        observer.conferenceStartedEvent(ccnLine, transactionID, controllerNumber, controllerName,
                                        survivingCallGCID, otherCallGCIDs, bRemoteInUse, controllerPartition);
    }

    /**
     * Mirrors LineTransferEndedEvent: the idle calls are listed in the trace and forwarded
     * unchanged.
     */
    public final void LineConferenceEndedEvent(ICCNLine ccnLine, int transactionID, boolean success, boolean bRemoteInUse,
                                         ICCNCall[] idleCalls)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
        {
            String idleCallLog = new String("");
            if (idleCalls != null)
            {
                for (int i = 0; i < idleCalls.length; i++)
                {
                    idleCallLog = idleCallLog + " " + idleCalls[i];
                }
            }
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                           "{" + "Line:" + line + "} LineConferenceEndedEvent [" +
                                           " transactionID= " + transactionID +
                                           " success= " + success +
                                           " bRemoteInUse= " + bRemoteInUse +
                                           " IdleCalls=" + idleCallLog +
                                           "]");
        }
        observer.conferenceEndedEvent(ccnLine, transactionID, success, bRemoteInUse, idleCalls);
    }

    /**
     * Here the controller's name comes before its number, and the observer receives them in that
     * same order. The Unicode name and locale are traced only.
     */
    public final void LineBargeStartedEvent(ICCNLine ccnLine, int transactionID, String controllerName,
                                      String controllerNumber, CCNGlobalCallID survivingCallGCID,
                                      CCNGlobalCallID otherCallGCID, boolean bRemoteInUse,
                                      String unicodeControllerName, int controllerlocale,
                                      String controllerPartition)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
        {
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                           "{" + "Line:" + line + "} LineBargeStartedEvent [" +
                                           " transactionID= " + transactionID +
                                           "ControllerNumber= " + controllerNumber +
                                           "ControllerName= " + controllerName +
                                           "Controller Partition " + controllerPartition +
                                           " transactionID= " + transactionID +
                                           " SurvivingGCID= " + survivingCallGCID +
                                           " OtherCallGCID= " + otherCallGCID +
                                           "bRemoteInUse= " + bRemoteInUse +
                                           "UnicodeCtrlName= " + unicodeControllerName +
                                           "locale= " + controllerlocale +
                                           "]");
        }
        observer.bargeStartedEvent(ccnLine, transactionID, controllerName, controllerNumber, survivingCallGCID, otherCallGCID, bRemoteInUse, controllerPartition);
    }

    /**
     * All values are forwarded as received; nothing is mapped.
     */
    public final void LineBargeEndedEvent(ICCNLine ccnLine, int transactionID, boolean success, boolean bRemoteInUse)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
        {
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                           "{" + "Line:" + line + "} LineBargeEndedEvent [" +
                                           " transactionID= " + transactionID +
                                           " success= " + success +
                                           "bRemoteInUse= " + bRemoteInUse +
                                           "]");
        }
        observer.bargeEndedEvent(ccnLine, transactionID, success, bRemoteInUse);
    }

    /**
     * Same argument order and forwarding as LineBargeStartedEvent, but sent to the observer's
     * cBargeStartedEvent.
     */
    public final void LineCBargeStartedEvent(ICCNLine ccnLine, int transactionID, String controllerName,
                                           String controllerNumber, CCNGlobalCallID survivingCallGCID,
                                           CCNGlobalCallID otherCallGCID, boolean bRemoteInUse,
                                           String unicodeControllerName, int controllerlocale,
                                           String controllerPartition)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
        {
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                           "{" + "Line:" + line + "} LineCBargeStartedEvent [" +
                                           " TransactionID= " + transactionID +
                                           "ControllerNumber= " + controllerNumber +
                                           "ControllerName= " + controllerName +
                                           " Controller Partition " + controllerPartition +
                                           " transactionID= " + transactionID +
                                           " SurvivingGCID= " + survivingCallGCID +
                                           " OtherCallGCID= " + otherCallGCID +
                                           "bRemoteInUse= " + bRemoteInUse +
                                           "UnicodeCtrlName= " + unicodeControllerName +
                                           "locale= " + controllerlocale +
                                           "]");
        }
        observer.cBargeStartedEvent(ccnLine, transactionID, controllerName, controllerNumber, survivingCallGCID, otherCallGCID, bRemoteInUse, controllerPartition);
    }

    /**
     * Forwarded as received to cBargeEndedEvent.
     */
    public final void LineCBargeEndedEvent(ICCNLine ccnLine, int transactionID, boolean success, boolean bRemoteInUse)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
        {
            ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                           "{" + "Line:" + line + "} LineCBargeEndedEvent [" +
                                           " transactionID= " + transactionID +
                                           " success= " + success +
                                           "bRemoteInUse= " + bRemoteInUse +
                                           "]");

        }
        observer.cBargeEndedEvent(ccnLine, transactionID, success, bRemoteInUse);
    }

    /**
     * Only traced, never forwarded; its filter getter returns false. The line parameter hides the
     * field, so the trace names the line that was passed in.
     */
    public final void ExistingCallCompletedEvent(ICCNLine line)
    {
        if (ProviderImpl.out.ctiDebugTraceEnabled())
        ProviderImpl.out.ctiDebugTrace("(" + providerID + ")" +
                                       "{" + "Line:" + line + "} ExistingCallCompletedEvent []");
    }

    /**
     * This getter and the call, transfer, conference, barge, call-select and privacy getters below
     * all return the one enabled flag. Turning it on or off therefore changes them all together.
     */
    @Override
    public boolean getGlobalCallIDChangedEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean getDTMFEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean getCallStateChangedEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean getCallPartyInfoChangedEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean getExistingCallEventEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean getNewCallEventEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean getTransferStartedEventEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean getTransferEndedEventEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean getTransferFailedEventEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean getConferenceStartedEventEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean getConferenceEndedEventEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean getConferenceFailedEventEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean getBargeStartedEventEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean getBargeEndedEventEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean getCBargeStartedEventEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean getCBargeEndedEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean getCallSelectChangedEventEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean getPrivacyChangedEventEnabled()
    {
        return this.enabled;
    }

    /**
     * The same flag, but this getter returns an int, so true gives 1 and false gives 0.
     */
    @Override
    public int getToneChangedEnabled()
    {
        return this.enabled? 1: 0;
    }

    /**
     * Fixed at true, so forward-all status reporting does not depend on enableEvents or
     * disableEvents.
     */
    @Override
    public boolean getLineForwardAllStatusEnabled()
    {
        return true;
    }

    /**
     * Fixed at false. It matches LineInfoChanged doing nothing.
     */
    public boolean getLineInfoChangedEnabled()
    {
        return false;
    }

    /**
     * Fixed at false, consistent with Ring only tracing.
     */
    @Override
    public boolean getRingEnabled()
    {
        return false;
    }

    /**
     * Fixed at false, consistent with ExistingCallCompletedEvent only tracing.
     */
    @Override
    public boolean getExistingCallCompletedEnabled()
    {
        return false;
    }

    /**
     * The flag is set before ChangeEventFilter, so every filter getter already returns true if the
     * line reads them while applying the filter.
     */
    final void enableEvents()
    {
        this.enabled = true;
        // call ChangeEventFilter so that event filter is set.
        try
        {
            line.ChangeEventFilter();
        }
        catch (CCNException e)
        {
            // A filter failure is traced and the line is not added to the set below. The flag stays
            // true, so a reopen after failover and LineInService apply the filter and add the line.
            ProviderImpl.out.jtapiImplDebugTrace("Caught exception from ICCNLine.ChangeEventFilter: " + e);
            return;
        }
        // add the line with callfilter enabled
        // only if the line is in service      
        if(line.getState() == 1)
        {
            observer.addOpenedLineWithCallFilterEnable(this.line);
            // Unlike most traces in this class, this one is not behind the ctiDebugTraceEnabled
            // check.
            ProviderImpl.out.jtapiDebugTrace(provider + "{Line:" +
             line + "} enableEvents Added Line into Vector size = " +
             observer.getLineCallFilterEnabledSize());
        }
    }

    /**
     * The flag is cleared before ChangeEventFilter, so every filter getter already returns false,
     * and tone returns 0. Unlike enableEvents, a filter failure does not stop the method: the line
     * is still removed from the set.
     */
    final void disableEvents()
    {
        this.enabled = false;

        // call ChangeEventFilter so that event filter is set.
        try
        {
            line.ChangeEventFilter();
        }
        catch (CCNException e)
        {
            ProviderImpl.out.jtapiImplDebugTrace("Caught exception from ICCNLine.ChangeEventFilter: " + e);
        }
        //Remove the line ..
        observer.removeOpenedLineWithCallFilterEnable(this.line);
    
        // The size is read after the removal, so the trace reflects the set without this line.
        if (ProviderImpl.out.ctiDebugTraceEnabled())
            ProviderImpl.out.jtapiDebugTrace(provider + "{Line:" +
             line + "} disableEvents Removed Line into Vector size = " +
             observer.getLineCallFilterEnabledSize());
    }

}
