package com.cisco.jtapi;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.CountedCondition;
import java.util.Hashtable;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnEv;

// A class that manages all the CTI specific structures, e.g., connections
// and Terminal Connections. It builds Java Telephony Connections from the
// CTI's connection information. A CallManager instance in a call keeps a
// hash table for each of the connection structures (internal, external
// and terminal connections) on a call.
final class CallManager {
    ProviderImpl provider;
    CallImpl call;

    // HashTable for internal connections on this call
    Hashtable internalConnections = new Hashtable();

    // HashTable for external connections on this call
    Hashtable externalConnections = new Hashtable();

    // HashTable for terminal connections on this call
    private Hashtable terminalConnections = new Hashtable();

    // Call factory
    CallFactory callFactory;

    // List of events for use by the call.
    EventVector eventVector = new EventVector();

    // Save the currentMetaCode for this call's progress.
    // This field is used by deliverEvents() method when delivering the events
    // accumulated in the event vector.
    int currentMetaCode = 136;

    // flag set while a transfer operation is active on this call.
    boolean transferActive = false;

    // instance of the transfer manager
    TransferManager transMgr = null;

    // flag for any call regarding if it has been conferenced or not.
    boolean conferencedCall = false;

    // flag set while a conference operation is active on this call.
    boolean conferenceActive = false;

    // instance of the conference manager
    ConferenceManager confMgr = null;

    // flag for the first set of events
    boolean firstSetofEvents = true;

    /**
     * Builds the call control event that matches the terminal connection's current call control
     * state, one event class per state value from 97 to 103. Any other state returns null, so
     * callers must handle a missing event. Calling, called and last redirected addresses are read
     * from the call at the moment of creation.
     */
    final TermConnEv createCallCtlTermConnEvent(TerminalConnectionImpl termConn,
                                                int cause,
                                                int ccnCause,
                                                int callCtlCause,
                                                int reason) {
        Address callingAddress = call.getCallingAddress();
        Address calledAddress = call.getCalledAddress();
        Terminal callingTerm = call.getCallingTerminal();
        Address lastRedirectedAddress = call.getLastRedirectedAddress();
        switch(termConn.getCallControlState()) {
        case 97:

            return new CallCtlTermConnRingingEvImpl(termConn,
                                                    cause,
                                                    ccnCause,
                                                    callingAddress,
                                                    callingTerm,
                                                    calledAddress,
                                                    lastRedirectedAddress,
                                                    callCtlCause,
                                                    getCiscoReason(reason));
        case 98:
            return new CallCtlTermConnTalkingEvImpl(termConn,
                                                    cause,
                                                    ccnCause,
                                                    callingAddress,
                                                    callingTerm,
                                                    calledAddress,
                                                    lastRedirectedAddress,
                                                    callCtlCause,
                                                    getCiscoReason(reason));
        case 99:
            return new CallCtlTermConnHeldEvImpl(termConn,
                                                 cause,
                                                 ccnCause,
                                                 callingAddress,
                                                 callingTerm,
                                                 calledAddress,
                                                 lastRedirectedAddress,
                                                 callCtlCause,
                                                 getCiscoReason(reason));
        case 100:
            return new CallCtlTermConnBridgedEvImpl(termConn,
                                                    cause,
                                                    ccnCause,
                                                    callingAddress,
                                                    callingTerm,
                                                    calledAddress,
                                                    lastRedirectedAddress,
                                                    callCtlCause,
                                                    getCiscoReason(reason));
        case 101:
            return new CallCtlTermConnInUseEvImpl(termConn,
                                                    cause,
                                                    ccnCause,
                                                    callingAddress,
                                                    callingTerm,
                                                    calledAddress,
                                                    lastRedirectedAddress,
                                                    callCtlCause,
                                                    getCiscoReason(reason));
        case 102:
            return new CallCtlTermConnDroppedEvImpl(termConn,
                                                    cause,
                                                    ccnCause,
                                                    callingAddress,
                                                    callingTerm,
                                                    calledAddress,
                                                    lastRedirectedAddress,
                                                    callCtlCause,
                                                    getCiscoReason(reason));
        case 103:
            return new CallCtlTermConnUnknownEvImpl(termConn,
                                                    cause,
                                                    ccnCause,
                                                    callingAddress,
                                                    callingTerm,
                                                    calledAddress,
                                                    lastRedirectedAddress,
                                                    callCtlCause,
                                                    getCiscoReason(reason));
        default:
            return null;
        }
    }

    // Delivers the given events to the call as one event set
    // marked with the given metacode.
    final void deliverEvents(EventVector events, int metaCode) {
        synchronized(events) {
            if (!events.isEmpty()) {
                // The event count and metacode are traced before the vector is changed.
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace(call + "CallManager.deliverEvents: deliver " +  events.size() + " events with METACODE " + metaCode);
                }
                // The metacode is set on the vector before it is wrapped in the event set, and the
                // first event is marked as the start of a new meta event. An empty vector delivers
                // nothing and leaves both untouched.
                events.setMetaCode(metaCode);
                ((EvImpl)events.firstElement()).setNewMetaEventFlag();
                call.deliverEvents(new JtapiCallEventSet(events.elements()));
            }
        }
    }

    // Delivers the accumulated events with the metacode fitting the
    // call's progress. This method simply calls the overloaded method,
    // deliverEvents(EventVector events, int metaCode).

    final void deliverEvents() {
        // The checks run in a fixed order. The first set always goes out with 128, even while a
        // transfer or conference is active. After that, an active transfer (134) wins over an
        // active conference (133), and only then is currentMetaCode used.
        synchronized(eventVector){

            try {
                // The first set uses 128 and moves currentMetaCode to 129, so the initial 136 only
                // matters if it is replaced before the first delivery.
                if (firstSetofEvents) {
                    deliverEvents(eventVector, 128);
                    firstSetofEvents = false;
                    // this is the'just in case' condition that the next
                    // set of events sent in the vector begins a new call
                    // without a drop event.
                    currentMetaCode = 129;
                } else if (transferActive) {
                    // Transfer is tested before conference, so a call with both flags set reports
                    // 134.
                    deliverEvents(eventVector, 134);
                } else if (conferenceActive) {
                    deliverEvents(eventVector, 133);
                } else {
                    deliverEvents(eventVector, currentMetaCode);

                    // now reset currentMetaCode appropriately
                    // for next set of events.
                    // all the progress metacodes keep getting reset
                    // to the trivial progress metacode
                    if (currentMetaCode == 130
                        || currentMetaCode == 136
                        || currentMetaCode == 131
                        || currentMetaCode == 132)
                        currentMetaCode =
                            129;

                }
            }
            finally {
                // clear the event vector for next
                // set of event accumulation.
                eventVector = new EventVector();
            }
        }
    }

    // method returns true if a conference operation has been initiated
    // for this call.
    final boolean isConferenceFeatureActive() { return conferenceActive; }

    // method returns true if a transfer operation has been initiated
    // for this call.
    final boolean isTransferFeatureActive() { return transferActive; }

    // method which sets the transferActive flag for this call and sets
    // the calling transfer manager instance in the call as well.
    final void setTransferParams(boolean transferActive,
                                 TransferManager transMgr) {
        // The flag and the manager are set together, so clearing the flag should also pass the
        // manager value to keep.
        this.transferActive = transferActive;
        this.transMgr = transMgr;
    }

    // method which sets the conferenceActive flag for this call and the
    // conference manager in the call.
    final void setConferenceParams(boolean conferenceActive,
                                   ConferenceManager confMgr) {
        // The conference flag and manager are replaced together in one call.
        this.conferenceActive = conferenceActive;
        this.confMgr = confMgr;
    }

    // method which sets the conferenced call flag for this call.
    final void setConferencedCall(boolean conferencedCall) {
        this.conferencedCall = conferencedCall;

    }


    /**
     * A call becomes conferenced once it has more than two connections. It stops being one when
     * fewer than three remain or the connection list is null. For example, 3 connections sets the
     * flag, and dropping to 2 clears it.
     */
    final void updateConferenceStatusOfCall() {
            //the call had already been conferenced; it stops being one
            // when fewer than three connections are left
            if (isConferencedCall())
            {
                // A null connection list also counts as fewer than three connections.
                if (call != null &&
                    (call.getConnections() == null ||
                     call.getConnections().length < 3)
                    )
                    setConferencedCall(false);
            }
            //more than two connections make the call a conferenced one
            else {
                if (call.getConnections() != null &&
                    call.getConnections().length > 2)
                    setConferencedCall(true);
            }

    }

    final boolean isConferencedCall() {
        return conferencedCall;
    }

    // Chooses the metacode for a set of events that only contains
    // the disconnect, depending on whether connections remain.
    final void setMetaCodeForDisconnect() {
        // Only terminal and internal connections are counted; external connections do not keep the
        // code at 131. With both tables empty the call is treated as fully disconnected (132).
        if (this.terminalConnections.size() < 1 &&
            this.internalConnections.size() < 1)
            currentMetaCode = 132;
        else {
            currentMetaCode = 131;
        }
    }

    // Sets the CCN call on the connection and, depending on the
    // call state, on the terminal connection.
    final void updateCCNCall(ConnectionImpl connection,
                       TerminalConnectionImpl termConn, ICCNCall ccnCall) {
    // The connection receives the CCN call in every state. The terminal connection receives it
    // only once the CCN call state is above 2, so ccnCall must be non-null whenever termConn is.
    if (connection != null)
            connection.addCCNCall(ccnCall);

    // the termConn parameters are set only if the
    // state is greater than 2
    if (termConn != null && ccnCall.getState() > 2
        ) {
        termConn.setCCNCall(ccnCall);
    }
    }

    /**
     * Precedence runs from lowest to highest: the passed-in cause, then the cause decoded from the
     * reason, then the feature override. An active conference always yields 207 and an active
     * transfer 212, whatever the reason. Conference is checked first, so 207 wins when both are
     * active. A decoder result of -1 keeps the passed-in cause.
     */
    final int updateCallCtlCause(int callCtlCause, int reason) {
    int tmpCallCtlCause = JTAPIDecoder.getCallCtlCauseFromReason(reason);

    // The cause from reason 9 is only taken while a conference is
    // active, the cause from reason 2 only while a transfer is active.

    if (tmpCallCtlCause != -1) {
            if(!((reason == 9 && !isConferenceFeatureActive()) ||
                 (reason == 2 && !isTransferFeatureActive())))
                callCtlCause = tmpCallCtlCause;
    }

    if (isConferenceFeatureActive())
        callCtlCause = 207;
    else if (isTransferFeatureActive())
        callCtlCause = 212;

    return callCtlCause;
    }

    public ConnectionImpl getInternalConnection(AddressImpl address) {
    // Internal connections are keyed by address; null means the address has no internal connection
    // on this call.
    return (ConnectionImpl)internalConnections.get(address);
    }


    /**
     * Wakes every thread waiting on this call. First come the call-level semaphores, then each
     * connection's alerting semaphore, then each terminal connection's active, held and talking
     * semaphores. Each interrupt has its own try, so one failure does not stop the rest.
     * Connections are only collected when call is non-null.
     */
    public final void clearWaitingSemaphores(int cause) {

        Connection[] conns = null;
        if (call!=null) {
            if (call.connsAddedSemaphore != null) {
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace(call +"CallManager.clearWaitingSemaphores: interrupting semaphores with cause = " + cause);
                }
                try {
                    call.connsAddedSemaphore.interrupt(cause);
                } catch (Exception excep) {
                    ProviderImpl.out.jtapiDebugTrace("clearWaitingSemaphoses: Exception caught" + excep);
                    if (excep instanceof NullPointerException) {
                        if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
                            ProviderImpl.out.jtapiDebugTrace("[" + call + "]Null pointer exception when interrupting connsAddedSemaphore in clearWaitingSemaphores()");
                        } else   if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
                            ProviderImpl.out.jtapiDebugTrace("[" + call + "]Exception when interrupting connsAddedSemaphore in clearWaitingSemaphores()");
                        }
                    }
                }
            }

        if (call.redirectConnAddedSemaphore != null) {
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace(call +"CallManager.clearWaitingSemaphores: interrupting semaphores with cause = " + cause);
                }
                try {
                    // This semaphore is always interrupted with CountedCondition.INITIAL_CAUSE,
                    // not with the cause passed in.
                    call.redirectConnAddedSemaphore.interrupt(CountedCondition.INITIAL_CAUSE);
                } catch (Exception excep) {
                    ProviderImpl.out.jtapiDebugTrace("clearwaitingSemaphore: Exception caught" + excep);
                    if (excep instanceof NullPointerException) {
                        if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
                            ProviderImpl.out.jtapiDebugTrace("[" + call + "]CallManager.clearWaitingSemaphores: Null pointer exception when interrupting redirectConnAddedSemaphore " );
                        } else if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
                            ProviderImpl.out.jtapiDebugTrace("[" + call + "]CallManager.clearWaitingSemaphores: Exception when interrupting redirectConnAddedSemaphore ");
                        }
                    }
                }
            }

        if (call.termConnAddedSemaphore != null) {
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace(call +"CallManager.clearWaitingSemaphores: interrupting semaphores with cause = " + cause);
                }
                try {
                    //interrupting the terminalconnectionCreated waiting thread
                    call.termConnAddedSemaphore.interrupt(cause);
                } catch (Exception excep) {
                    ProviderImpl.out.jtapiDebugTrace("ClearWaitingSemaPhore: Exception caught" + excep);
                    if (excep instanceof NullPointerException) {
                        if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
                            ProviderImpl.out.jtapiDebugTrace("[" + call + "]Null pointer exception when interrupting termConnAddedSemaphore in clearWaitingSemaphores()");
                        } else  if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
                            ProviderImpl.out.jtapiDebugTrace("[" + call + "]Exception when interrupting termConnAddedSemaphore in clearWaitingSemaphores()");
                        }
                    }
                }
            }

            if (call!=null)
                conns = call.getConnections();
        }

        if( conns!=null )
        {
            Connection localConn=null;
            for(int i=0;i <conns.length;i++)
            {
                localConn = (ConnectionImpl)conns[i];
                if(localConn!=null)
                {
                try {
                if (((ConnectionImpl)localConn).connAlertingSemaphore != null) {
                    try {
                        ((ConnectionImpl)localConn).connAlertingSemaphore.interrupt(cause);

                    } catch (Exception ep) {
                        ProviderImpl.out.jtapiDebugTrace("ClearWaitingSemaphore: Exception caught" + ep);
                        if (ep instanceof NullPointerException) {
                            if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
                                ProviderImpl.out.jtapiDebugTrace("[" + call + "]Null pointer exception when interrupting connAlertingSemaphore in clearWaitingSemaphores()");
                            } else if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
                                ProviderImpl.out.jtapiDebugTrace("[" + call + "]Exception when interrupting connAlertingSemaphore in clearWaitingSemaphores()");
                            }
                        }
                    }
                }
                TerminalConnection[] termConns =null;
                try
                {
                // If reading the terminal connections throws, termConns stays null and this
                // connection's terminal connections are skipped.
                termConns = ((ConnectionImpl)localConn).getTerminalConnections();

                 }  catch(Exception et) {
                    ProviderImpl.out.jtapiDebugTrace("ClearWaitingSemaphore: Exception caught" + et);
                }

                 if( termConns!=null )
                {
                    TerminalConnectionImpl localtermConn=null;
                    for(int termIndex=0; termIndex < termConns.length; termIndex++)
                         {
                            localtermConn=(TerminalConnectionImpl)termConns[termIndex];
                            if(localtermConn!=null)
                                {
                                    try{

                                        // The three terminal connection semaphores are interrupted
                                        // independently; a null or failing one does not skip the
                                        // others.
                                        if ((localtermConn).tcActiveSemaphore != null) {
                                            try {
                                                localtermConn.tcActiveSemaphore.interrupt(cause);
                                            } catch (Exception etp) {

                                                if(ProviderImpl.out.jtapiDebugTraceEnabled()) {
                                                    ProviderImpl.out.jtapiDebugTrace("[" + call + "]Exception when interrupting tcActiveSemaphore in clearWaitingSemaphores() exception="+etp );
                                                }

                                            }
                                        }
                                       if ((localtermConn).tcHeldSemaphore != null) {
                                            try {
                                                localtermConn.tcHeldSemaphore.interrupt(cause);
                                            } catch (Exception etp) {
                                                 if(ProviderImpl.out.jtapiDebugTraceEnabled()) {
                                                    ProviderImpl.out.jtapiDebugTrace("[" + call + "]Exception when interrupting tcHeldSemaphore in clearWaitingSemaphores() exception="+etp );
                                                }

                                            }
                                        }
                                        if ((localtermConn).tcTalkingSemaphore != null) {

                                            try {
                                                localtermConn.tcTalkingSemaphore.interrupt(cause);
                                            } catch (Exception etp) {

                                               if(ProviderImpl.out.jtapiDebugTraceEnabled()) {
                                                    ProviderImpl.out.jtapiDebugTrace("[" + call + "]Exception when interrupting tcTalkingSemaphore in clearWaitingSemaphores() exception="+etp );
                                                }

                                            }
                                        }
                                }catch(Exception ex) {
                                    }
                                }
                         }
                 }
                }
                catch(Exception e)
                {

                     if(ProviderImpl.out.jtapiDebugTraceEnabled()) {
                            ProviderImpl.out.jtapiDebugTrace("[" + call + "]Exception when interrupting semaphores on connection in clearWaitingSemaphores() exception="+e );
                        }

                }
               }
            }
        }


    }

    // For origins 7 and 6, the terminal connection of the parent (held)
    // call on the same terminal is set as this call's held
    // terminal connection.
    final void updateConsultingTerminalConnection(ICCNCall ccnCall,
                                                  AddressImpl address, int origin) {
        // Returns without change when the CCN call has no parent call or the parent's global call
        // ID is not known to the call factory. The parent's terminal connection is looked up for
        // every origin, but it is stored only for origins 7 and 6.
        CallImpl lastHeldCall = null;
        TerminalConnection lastHeldTermConn = null;

        TerminalImpl terminal=provider.findTerminal(ccnCall.getDeviceName());

        ICCNCall heldCCNCall = ccnCall.getParentCall();
        if (heldCCNCall == null )
            return ;
        // The held call is found by the parent's global call ID, not by the parent object itself.
        lastHeldCall = callFactory.getCall(heldCCNCall.getGlobalCallID());

        if (lastHeldCall == null) return;

        lastHeldTermConn = terminal.getTerminalConnection(lastHeldCall);

        if ((7 == origin ||
             6 == origin)) {

            call.setHeldTerminalConnection(lastHeldTermConn);
        }
    }


    // This method sends a single CiscoCallChangedEv for a change of the
    // global call ID, carrying the connection and terminal connection
    // of the address on this call.
    final void processCreateConnsForGCIDChange(ICCNCall ccnCall,
                                               CallImpl newcall,
                                               AddressImpl address,
                                               int reason,
                                               JTAPICallInfo ccnCallInfo
                                               ) {

        ProviderImpl.out.jtapiImplDebugTrace("{" + call + "} CallManager.processCreateConnsForGCIDChange: sending CiscoCallChangedEv");

        int callCtlCause;

        // A reason the decoder cannot map (-1) falls back to cause 100.
        callCtlCause = JTAPIDecoder.getCallCtlCauseFromReason(reason);
        if(-1 == callCtlCause)
            callCtlCause = 100;

        Connection[] conns = call.getConnections();
        if( conns != null && ProviderImpl.out.jtapiImplDebugTraceEnabled())
            ProviderImpl.out.jtapiImplDebugTrace("No of Connections in call = " + conns.length);

        Connection gcidChangeConnection = null;
        /* Get the connection of the address that belongs to this call */
        Connection[] connsOnAddress = address.getConnections();
        if(connsOnAddress != null) {
            for(int i=0; i < connsOnAddress.length ; i++) {
                if(connsOnAddress[i]!= null &&
                       connsOnAddress[i].getCall().equals(this.call)
                    ) {
                    gcidChangeConnection = connsOnAddress[i];
                    break;
                }
            }
        }

        if( ProviderImpl.out.jtapiImplDebugTraceEnabled())
            ProviderImpl.out.jtapiImplDebugTrace("GCIDChangeConnection = " + gcidChangeConnection);

        TerminalConnection gcidChangeTermConn = null;
        if(gcidChangeConnection != null) {
            // The terminal is chosen by the CCN call's line, and its terminal connection must
            // belong to the connection found above.
            Terminal term = address.getTerminal(ccnCall.getLine());
            TerminalConnection[] termConns = term.getTerminalConnections();
            if(termConns != null) {
                for(int i=0;i < termConns.length; i++) {
                    if(termConns[i] != null &&
                       termConns[i].getConnection().equals(gcidChangeConnection)) {
                        gcidChangeTermConn = termConns[i];
                        break;
                    }
                }
            }
        }

        if( ProviderImpl.out.jtapiImplDebugTraceEnabled())
            ProviderImpl.out.jtapiImplDebugTrace("gcidChangeTermConn = " + gcidChangeTermConn);

        // Just send out the single CiscoCallChangedEv with the connection and termConn
        // objects obtained from the address object passed.
        eventVector.addElement(new CiscoCallChangedEvImpl(call, newcall,
                                                          gcidChangeConnection, gcidChangeTermConn, callCtlCause, getCiscoReason(reason)));
        // The event is queued in eventVector first, and delivery is then attempted through
        // tryDeliverEvents.
        tryDeliverEvents();

    }

    final void changeConntoInternal(ICCNCall ccnCall, CallImpl oldcall,
                                    AddressImpl address,
                                    ConnectionImpl conn,
                                    int reason,
                                    JTAPICallInfo callInfo) {
        ProviderImpl.out.jtapiImplDebugTrace("{" + call + "} CallManager.changeConntoInternal for " + address.getName() + "partition" +address.getPartition() + "reason = " + CTITrace.callReason(reason));

        int callCtlCause = JTAPIDecoder.getCallCtlCauseFromReason(reason);
        if(-1 == callCtlCause)
            callCtlCause = 100;

        // Both the cause and the CCN cause are fixed at 100 here; only the call control cause
        // depends on the reason.
        int cause = 100;
        int ccnCause = 100;

        // an existing external connection is converted into an
        // internal one; otherwise, for reason 23, a new connection
        // is created

        if( conn != null && conn.isExternal())
        {
            ProviderImpl.out.jtapiImplDebugTrace("Converting external connection to internal for address = "+ address.getName()+":"+address.getPartition()+":"+address.toPrintString());
            conn.convertToInternal(ccnCall);
            // The external table entry is removed by the connection, while the internal entry is
            // added under the address.
            externalConnections.remove(conn);
            internalConnections.put(address, conn);
             ProviderImpl.out.jtapiImplDebugTrace("Converted external to internal = "+conn.getConnectionID());

        } else {
            if( 23 == reason ) {
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("Creating connection for " + reason + "address=" + address.getName()+":"+address.toPrintString());
                }
                    // The new connection is created as internal with both presentation flags set,
                    // and then moved to states 51 and 88.
                    createConnection(ccnCall, address,address.displayName,
                                     cause, ccnCause,0,reason,
                                     true, // internal
                                     true, // addressPI
                                     true // addressNamePI
                                     );

                    // These state changes follow the creation step, so the connection must already
                    // exist when they run.
                    changeConnState(ccnCall, address, 2,
                                    51,cause, ccnCause, conn,
                                    getCiscoReason(reason));

                    changeCallCtlConnState(ccnCall, address,
                                           88,
                                           cause,ccnCause,
                                           callCtlCause, conn,
                                           getCiscoReason(reason));

            }
        }

    }




    /******************************************************************/
    /****** H E L P E R    M E T H O D S **************************/
    /******************************************************************/

    // Maps a CTI call reason to the Cisco feature reason code.
    int getCiscoReason(int reason)
    {
        // Unlisted reasons and reason 1 map to 12. Reason 7 maps to 2 and reason 15 to 16. Every
        // other listed reason maps to itself; for example, 9 gives 9 and 26 gives 26.
        int featureReason = 12;
        switch(reason){
            case 1:
                featureReason = 12;
                break;
            case 2:
                     featureReason = 2;
                     break;
            case 3:
                     featureReason = 3;
                     break;
            case 4:
                     featureReason = 4;
                     break;
            case 5:
                     featureReason = 5;
                     break;
            case 6:
                     featureReason = 6;
                     break;
            case 7:
                     featureReason = 2;
                     break;
            case 9:
                     featureReason = 9;
                     break;
            case 10:
                     featureReason = 10;
                     break;
            case 11:
                     featureReason = 11;
                     break;
            case 15:
                     featureReason = 16;
                     break;
            case 16:
                     featureReason = 16;
                     break;
            case 20:
                     featureReason = 20;
                     break;
            case 21:
                     featureReason = 21;
                     break;
            case 22:
                     featureReason = 22;
                     break;
            case 23:
                     featureReason = 23;
                     break;
            case 24:
                     featureReason = 24;
                     break;
            case 25:
                     featureReason = 25;
                     break;
            case 26:
                     featureReason = 26;
                     break;
            default:
                break;
        }
        return featureReason;
    }


    /**
     * An empty partition is treated like null, so ("", null) and (null, null) match, while ("a",
     * null) does not. Comparison is exact and case-sensitive.
     */
    private boolean checkSamePartition(String s1, String s2) {
        if (s1 != null && s1.length() == 0)
            s1 = null;
        if (s2 != null && s2.length() == 0)
            s2 = null;

        if (s1 != null && s2 != null && s1.equals(s2))
            return true;
        else if (s1 == null && s2 == null)
            return true;

        return false;
    }

    // Looks up the address through the provider and records it
    // with the call if it is not an address of this provider.
    AddressImpl findAddress(String number, String partition,
                            int farEndPointType) {
    AddressImpl addr = provider.findAddress(number,partition,farEndPointType);
    // Only addresses outside this provider are recorded as external addresses of the call.
    if(addr instanceof ExtraProviderAddress)
        call.insertExternalAddress((ExtraProviderAddress)addr);

    return addr;
    }

    AddressImpl findUnknownAddress(int farEndPointType)
    {
        AddressImpl addr = provider.findUnknownAddress(farEndPointType);
        // The cast assumes the provider returns an ExtraProviderAddress here; any other type
        // throws ClassCastException before anything is recorded.
        call.insertExternalAddress((ExtraProviderAddress)addr);
        return addr;
    }

    AddressImpl findUnknownAddress(String partition, int farEndPointType)
    {
        AddressImpl addr = provider.findUnknownAddress(partition,farEndPointType);
        // Same rule as above: the result must be an ExtraProviderAddress, or the cast throws.
        call.insertExternalAddress((ExtraProviderAddress)addr);
        return addr;
    }


    AddressImpl findExternalAddress(String number,
                                    int farEndPointType) {
        // The external lookup result is recorded on the call unconditionally and must be an
        // ExtraProviderAddress.
        AddressImpl addr=provider.findExternalAddress(number,farEndPointType);
        call.insertExternalAddress((ExtraProviderAddress)addr);
        return addr;
    }

}
