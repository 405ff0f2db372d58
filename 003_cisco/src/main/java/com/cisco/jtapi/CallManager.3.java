package com.cisco.jtapi;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Turns CTI events into JTAPI state for one call. The keys of externalConnections are
 * ConnectionImpl objects, and getExternalConnection matches an address against the values.
 */
final class CallManager {
    ProviderImpl provider;
    CallImpl call;
    /**
     * Starts at 136. It is set to 131 after an external idle state, and to 130 by newCall once the
     * first set of events has passed.
     */
    int currentMetaCode = 136;
    boolean firstSetofEvents = true;
    Hashtable externalConnections = new Hashtable();
    
    /**
     * Returns null when there is no controller address or it does not deliver events. Otherwise it
     * returns the last held terminal connection of the terminal named by this call's ICCNCall
     * device for that address.
     */
    TerminalConnectionImpl getLastHeldTermConn(AddressImpl controllerAddress) {
        if (controllerAddress == null || !controllerAddress.deliversEvents()) {
            return null;
        }
        else {
            ICCNCall iccnCall = this.call.getICCNCall(controllerAddress);
            TerminalImpl termImpl = provider.findTerminal(iccnCall.getDeviceName());
            TerminalConnectionImpl atermconnimpl = (TerminalConnectionImpl)termImpl.getLastHeldTermConn();
            return atermconnimpl;
        }
    }

    
    private final void tryDeliverEvents() {
        deliverEvents();
    }
    
    /**
     * With a non-null addressToBeProcessed only that address is handled, in a single pass.
     * Otherwise every external connection is handled. Returns at once when no external connections
     * exist.
     */
    final void externalCallStateChanged(AddressImpl addressToBeProcessed, int addressPI, ICCNCall iccncall, int state, int cause, int ccnCause, int callCtlCause, int reason) {
        if (externalConnections.isEmpty())
            return;
        // Pending events are delivered first so they go out ahead of the ones this call produces.
        tryDeliverEvents();
        if (ProviderImpl.out.ctiDebugTraceEnabled()) {
            ProviderImpl.out.ctiDebugTrace("{ALL EXTERNAL ADDRESSES|Call:" + this.call + "} ExternalCallStateChanged [ state=" 
                              + CTITrace.callState(state) + " cause=" + cause + " processEvent=" + " reason =" + reason
                              + " ]");
        }
        Event event = EventList.eventIdToEvent(state);
        // Every state passed in must map to a known event.
        Assert.PostCondition(this.call.getCallID(), event != null, "event != null");
        // The map is not empty here, so the first hasMoreElements holds. With a given address the
        // enumeration is never advanced, and the break at the end of the body limits it to one
        // pass.
        for (Enumeration e = externalConnections.keys(); e.hasMoreElements();) {
            ConnectionImpl oldConnection = null;
            AddressImpl addr = null;
            if (addressToBeProcessed != null) {
                // Null when the address is not among the values of externalConnections. The
                // transitions below still receive it.
                oldConnection = getExternalConnection(addressToBeProcessed);
                addr = addressToBeProcessed;
            } else {
                oldConnection = (ConnectionImpl)e.nextElement();
                addr = (AddressImpl)oldConnection.getAddress();
            }
            if (addr.getName().equals("ConferenceBridge")) {
                // a single given address is not advanced through the enumeration, so stop here
                if (addressToBeProcessed != null)
                    break;
                continue;
            }
            if (ProviderImpl.out.ctiDebugTraceEnabled()) {
                ProviderImpl.out.ctiDebugTrace("{Address:" + addr.toPrintString() + " Call:" + this.call + "} ExternalCallStateChanged [ state=" 
                                  + CTITrace.callState(state) + " ]");
            }
            // A state not listed makes no transition, but delivery and the conference status
            // update below still run.
            switch (state) {
            case 1:
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("{" + this.call + "} Handling External STATE_IDLE for " + addr.toPrintString());
                }
                changeConnState(iccncall, addr, addressPI, 52, cause, ccnCause, oldConnection, reason);
                changeCallCtlConnState(iccncall, addr, 89, cause, ccnCause, callCtlCause,
                                       oldConnection, reason);
                currentMetaCode = 131;
                break;
            case 2:
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("{" + this.call + "} Handling External STATE_OFFERING for " + addr.toPrintString());
                }

                // Types 1 and 4 take one pair of transitions and type 2 another. Any other type
                // gets none for this state.
                if (addr.getType() == 1 || addr.getType() == 4) {
                    changeConnState(iccncall, addr, addressPI, 49, cause, ccnCause, oldConnection,
                                    reason);
                    changeCallCtlConnState(iccncall, addr, 81, cause, ccnCause, callCtlCause,
                                           oldConnection, reason);

                } else if (2 == addr.getType()) {
                    changeConnState(iccncall, addr, addressPI, 51, cause, ccnCause, oldConnection,
                                    reason);
                    changeCallCtlConnState(iccncall, addr, 86, cause, ccnCause, callCtlCause,
                                           oldConnection, reason);
                }
                break;
            case 3:
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("{" + this.call + "} Handling External STATE_ACCEPTED for " + addr.toPrintString());
                }
                // Only types 1 and 2 get a transition here. Type 4 gets none in this state.
                if (addr.getType() == 1) {
                    changeConnState(iccncall, addr, addressPI, 50, cause, ccnCause, oldConnection,
                                    reason);
                    changeCallCtlConnState(iccncall, addr, 83, cause, ccnCause, callCtlCause,
                                           oldConnection, reason);
                } else if (2 == addr.getType()) {
                    changeConnState(iccncall, addr, addressPI, 51, cause, ccnCause, oldConnection,
                                    reason);
                    changeCallCtlConnState(iccncall, addr, 86, cause, ccnCause, callCtlCause,
                                           oldConnection, reason);
                    // For type 2 both call-control transitions are applied, 86 and then 87, in
                    // this order.
                    changeCallCtlConnState(iccncall, addr, 87, cause, ccnCause, callCtlCause,
                                           oldConnection, reason);
                }
                break;

            case 8:
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("{" + this.call + "} Handling External STATE_CONNECTED for " + addr.toPrintString());
                }
                changeConnState(iccncall, addr, addressPI, 51, cause, ccnCause, oldConnection,
                                reason);
                changeCallCtlConnState(iccncall, addr, 88, cause, ccnCause, callCtlCause,
                                       oldConnection, reason);
                break;
            case 20:
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("{" + this.call + "} Handling External STATE_QUEUED for " + addr.toPrintString());
                }
                changeConnState(iccncall, addr, addressPI, 49, cause, ccnCause, oldConnection,
                                reason);
                changeCallCtlConnState(iccncall, addr, 82, cause, ccnCause, callCtlCause,
                                       oldConnection, reason);
                break;
            case 15:
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("{" + this.call + "} Handling External STATE_WAITING for " + addr.toPrintString());
                }
                changeConnState(iccncall, addr, addressPI, 54, cause, ccnCause, oldConnection,
                                reason);
                changeCallCtlConnState(iccncall, addr, 91, cause, ccnCause, callCtlCause,
                                       oldConnection, reason);
                break;
            case 6:
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("{" + this.call + "} Handling External STATE_RINGBACK for " + addr.toPrintString());
                }
                changeConnState(iccncall, addr, addressPI, 51, cause, ccnCause, oldConnection,
                                reason);
                changeCallCtlConnState(iccncall, addr, 88, cause, ccnCause, callCtlCause,
                                       oldConnection, reason);
                break;
            case 9:
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("{" + this.call + "} Handling External STATE_PROCEEDING for " + addr.toPrintString());
                }
                changeConnState(iccncall, addr, addressPI, 51, cause, ccnCause, oldConnection,
                                reason);
                changeCallCtlConnState(iccncall, addr, 88, cause, ccnCause, callCtlCause,
                                       oldConnection, reason);
                break;
            case 14:
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("{" + this.call + "} Handling External STATE_DISCONNECTED for " + addr.toPrintString() + " Cause: " + JTAPIDecoder.getCallCtlCause(cause));
                }
                changeConnState(iccncall, addr, addressPI, 53, cause, ccnCause, oldConnection, reason);
                changeCallCtlConnState(iccncall, addr, 90, cause, ccnCause, callCtlCause, oldConnection,
                                       reason);
                break;
            case 17:
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("{" + this.call + "} Handling External STATE_PRORESSING for " + addr.toPrintString());
                }
                changeConnState(iccncall, addr, addressPI, 51, cause, ccnCause, oldConnection,
                                reason);
                changeCallCtlConnState(iccncall, addr, 86, cause, ccnCause, callCtlCause,
                                       oldConnection, reason);
                break;
            }
            // With cause 110, delivery is held until every address has been handled and then done
            // once after the loop.
            if (cause != 110) {
                tryDeliverEvents();
            }

            // Runs after each address, even when the state made no transition.
            this.updateConferenceStatusOfCall();
            
            if (addressToBeProcessed != null)
                break;
        }
        if (cause == 110) {
            tryDeliverEvents();
        }
    }
   
    private final ConnectionImpl getExternalConnection(AddressImpl toAddress) {
        // Hashtable.contains tests values, not keys, so this is true only when the address is
        // stored as a value. The keys are then scanned for the connection whose address equals it.
        if (externalConnections.contains(toAddress)) {
            for (Enumeration e = externalConnections.keys(); e.hasMoreElements();) {
                ConnectionImpl connection = (ConnectionImpl)e.nextElement();
                if (toAddress.equals(connection.getAddress())) {
                    return connection;
                }
            }
        }
        return null;
    }
    /**
     * Returns the first key in Hashtable enumeration order, which is not insertion order. Returns
     * null when the map is empty.
     */
    private final ConnectionImpl getFirstExternalConnection() {
        if (!externalConnections.isEmpty()) {
            for (Enumeration e = externalConnections.keys(); e.hasMoreElements();) {
                return (ConnectionImpl)e.nextElement();
            }
        }
        return null;
    }
   
    
    final synchronized void newCall(ICCNCall ccnCall, AddressImpl addr, JTAPICallInfo callInfo, int callID, byte userData[],
                                    int callCtlConnID, int termConnType) {
        // Takes the reason from callInfo.
        newCall(ccnCall, addr, callInfo, callID, userData, callCtlConnID, termConnType, callInfo.getReason());
    }
    
    final synchronized void newCall(ICCNCall ccnCall, AddressImpl addr, JTAPICallInfo callInfo, int callID, byte userData[],
                                    int callCtlConnID, int termConnType, int CiscoReason) {
        int callOriginCause = JTAPIMapper.getCCNOriginType(callInfo.getOrigin());

        initializeCallState(ccnCall, addr, callInfo, callID, userData, termConnType, callOriginCause, null, false, CiscoReason);
        // The first set of events keeps the current meta code. Later new calls use 130.
        if (!firstSetofEvents)
            currentMetaCode = 130;
        tryDeliverEvents();
    }

    /**
     * Completes a pending playDtmf action on the call: the DTMF semaphore is
     * set on success and interrupted with the result otherwise.
     * 
     * @param ccncall
     *            ICCNCall object on which the DTMF digits are played.
     * @param completeID
     *            complete ID for this call.
     * @param cause
     *            completion result for this event.
     */
    final void playDTMFComplete(ICCNCall ccncall, int completeID, int cause) {
        if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
            ProviderImpl.out.jtapiImplDebugTrace("{" + this.call + "} Handling playDTMFCompleted event");
        }
        if (this.call.dtmfCompleteSemaphore != null) {
            if (0 == cause) {
                this.call.dtmfCompleteSemaphore.set();
            } else {
                this.call.dtmfCompleteSemaphore.interrupt(cause);
            }
        } else {
            if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                ProviderImpl.out.jtapiImplDebugTrace("{" + this.call + "} DTMFSemaphore not set - ignoring DTMFCompleteEvent");
            }
        }
    }

    final void existingCall(ICCNCall ccncall, AddressImpl addr, JTAPICallInfo callInfo, int callID, byte userData[], int callCtlConnID,
                            int termConnType, int ccnCause, JTAPICCNParticipantInfo participantsInfo[]) {

        int callOriginCause = JTAPIMapper.getCCNOriginType(callInfo.getOrigin());       

        // Unlike newCall, this passes the participant info and true to initializeCallState.
        initializeCallState(ccncall, addr, callInfo, callID, userData, termConnType, callOriginCause, participantsInfo, true,
                            callInfo.getReason());
   
        if (ProviderImpl.out.ctiDebugTraceEnabled()) {
            ProviderImpl.out.ctiDebugTrace("{Address:" + addr.toPrintString() + " Call:" + this.call + "} MAKEUP CallStateChanged [ state="
                              + CTITrace.callState(callID) + " cause=" + CTITrace.callStateCause(ccnCause)
                              + CTITrace.decodeCallInfo(callInfo.getCCNCallInfo()) + " ]");
        }

        // Passes 110 for both cause arguments. That is the value externalCallStateChanged treats
        // as deferring delivery until every address is handled.
        callStateChanged(ccncall, callID, ccnCause, addr, 110, 110, null,
                         12, callInfo);
        
    }
}
