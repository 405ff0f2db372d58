package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.ICCNCall;

import java.util.Hashtable;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.events.Ev;

/**
 * Translates CTI notifications for one call into JTAPI events, queuing them in eventVector.
 * Connections are split by whether their address delivers events; terminal connections are keyed
 * by device name plus address name.
 */
final class CallManager {
    // private references
    ProviderImpl provider;
    CallImpl call;

    // address => connection, for addresses that deliver events
    Hashtable internalConnections = new Hashtable();

    // connection => address, for addresses that don't deliver events
    Hashtable externalConnections = new Hashtable();

    // key: ccnCall.getDeviceName() + address.getName() => TerminalConnectionImpl
    private Hashtable terminalConnections = new Hashtable();
    /**
     * Events built by createConnection, getTerminalConnection, changeCallState and changeConnState
     * accumulate here until the next delivery.
     */
    EventVector eventVector = new EventVector();
    TransferManager transMgr = null;

    ConferenceManager confMgr = null;

    // ID of the last processed conference state change
    int conferenceStateChangedID;

    /**
     * Builds the list of conference parties plus the changed party. Only addresses that do not
     * deliver events and have no connection on this call get a made-up connection and state
     * change. The call is marked conferenced even when confParties is null or empty.
     */
    final void processParkForConference(ICCNCall ccnCall,
            AddressImpl address, JTAPICCNParticipantInfo changedParty,
            JTAPICCNParticipantInfo[] confParties,
            JTAPICCNParticipantInfo controller, int reason) {

        AddressImpl[] otherAddresses = null;
        String[] otherAddressesName = null;

        boolean[] otherAddressesPI = null;
        boolean[] otherAddressesNamePI = null;

        if (confParties != null && confParties.length > 0) {
            // One slot more than confParties, reserved for changedParty. With three parties the
            // arrays have length 4: slots 0 to 2 hold the parties and slot 3 holds the changed
            // party.
            otherAddresses = new AddressImpl[confParties.length + 1];
            otherAddressesName = new String[confParties.length + 1];

            otherAddressesPI = new boolean[confParties.length + 1];
            otherAddressesNamePI = new boolean[confParties.length + 1];

            // j advances in both branches, so the four arrays stay aligned index by index with
            // confParties.
            int j = 0;
            for (int i = 0; i < confParties.length; i++) {
                String number = confParties[i].number;
                if (null != number && 0 != number.length()) {
                    otherAddresses[j] = setAddressType(
                            findAddress(number, confParties[i].partition,
                                    confParties[i].endpointType),
                            confParties[i].endpointType);
                    otherAddressesName[j] = confParties[i].name;

                    otherAddressesPI[j] = confParties[i].numberPI;
                    otherAddressesNamePI[j++] = confParties[i].namePI;
                }
                else {
                    // A party with a null or empty number gets an unknown address, an empty name
                    // and both presentation flags forced to true.
                    otherAddressesName[j] = "";
                    otherAddresses[j] = findUnknownAddress(confParties[i].endpointType);

                    otherAddressesPI[j] = true;
                    otherAddressesNamePI[j++] = true;

                }
            }
            if (changedParty != null) {
                if (null != changedParty.number
                        && 0 != changedParty.number.length()) {
                    otherAddresses[j] = setAddressType(
                            findAddress(changedParty.number,
                                    changedParty.partition,
                                    changedParty.endpointType),
                            changedParty.endpointType);
                    otherAddressesName[j] = changedParty.name;

                    otherAddressesPI[j] = changedParty.numberPI;
                    otherAddressesNamePI[j++] = changedParty.namePI;
                }
                else {
                    otherAddresses[j] = findUnknownAddress(changedParty.endpointType);
                    otherAddressesName[j] = "";

                    otherAddressesPI[j] = true;
                    otherAddressesNamePI[j++] = true;
                }
            }
        }
        if (otherAddresses != null) {
            for (int i = 0; i < otherAddresses.length; i++) {
                // Parties already on the call are skipped, and so are monitored addresses, which
                // report their own events.
                if (call.getConnections(otherAddresses[i]).size() == 0
                        && !(otherAddresses[i].deliversEvents())) {

                    // make up a connection and its state change for each
                    // external party not yet in the call
                    createConnection(ccnCall, otherAddresses[i],
                            otherAddressesName[i], 100,
                            31, 0,
                            reason, false, otherAddressesPI[i],
                            otherAddressesNamePI[i]);

                    externalCallStateChanged(
                            otherAddresses[i],
                            1,
                            ccnCall,
                            8,
                            100,
                            31,
                            209, 10);
                }
            }

        }
        // Set after the loop, whether or not any connection was created.
        setConferencedCall(true);
    }

    // ///////////////////////////////////////////////////////////////////////
    //
    // Conference processing
    //
    /**
     * Process ConferenceStateChangedEv events
     */
    final void conferenceStateChanged(ICCNCall ccnCall, AddressImpl address,
            int conferenceStateChangedID, CCNGlobalCallID newCallID,
            int modifyStatus, JTAPICCNParticipantInfo changedParty,
            JTAPICCNParticipantInfo[] confParties,
            JTAPICCNParticipantInfo controller, int reason) {

        // conferenceStateChangedID makes each notification ID count once. Reason 9 with status 1
        // goes to conference processing.
        if (reason == 9
                && modifyStatus == 1) {

            findAddress(changedParty.number,
                    changedParty.partition, changedParty.endpointType);
            findAddress(controller.number,
                    controller.partition, controller.endpointType);

            // This only traces; processing continues even without a conference manager.
            if (confMgr == null && ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                ProviderImpl.out.jtapiImplDebugTrace("{" + call + "}CallManager:ConferenceStateChangedEv: "
                                + "is received for feature other than conference,ConferenceMgr is NULL !! ");
            }

            // A repeated ID is ignored, so duplicate notifications do not produce duplicate
            // events.
            if (this.conferenceStateChangedID != conferenceStateChangedID) {
                this.conferenceStateChangedID = conferenceStateChangedID;
                processConferencing(ccnCall, address, changedParty, confParties,
                        controller);
            }

            return;
        }

        // Reason 2 with status 1 is handled as a transfer that produced a conference.
        if (reason == 2
                && modifyStatus == 1) {
            if (this.conferenceStateChangedID != conferenceStateChangedID) {
                // The ID is recorded before the transMgr check, so with no transfer manager this
                // ID is consumed and never processed.
                this.conferenceStateChangedID = conferenceStateChangedID;
                if (transMgr == null) {
                    if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                        ProviderImpl.out.jtapiImplDebugTrace("{" + call + "}CallManager:ConferenceStateChangedEv: "
                                        + "ERROR: Transfer Manager is null");
                    }
                    return;
                }
                processTransferringConference(ccnCall, address, changedParty,
                        confParties, transMgr.getTransferControllerAddress());
                // The transfer is marked ended only after the conference parties have been
                // processed.
                transMgr.setTransferEnded(true);
            }
            return;
        }

        // these joins add the parties to the call on the monitored address
        else if ((reason == 15
                || reason == 16 || reason == 10)
                && modifyStatus == 1) {

            // This branch records the ID without comparing it, so a repeated ID is processed
            // again. processParkForConference only adds parties that are not yet on the call.
            this.conferenceStateChangedID = conferenceStateChangedID;
            processParkForConference(ccnCall, address, changedParty,
                    confParties, controller, reason);
        }
        // a party left the call
        else if ((reason != 2 || modifyStatus != 2) && reason != 20
                && modifyStatus == 2
                && this.conferenceStateChangedID != conferenceStateChangedID) {
            // Reached only for a removal (status 2) with a new ID and a reason other than 2 or 20.
            this.conferenceStateChangedID = conferenceStateChangedID;

            // Cause is 100 by default, 207 for reason 9 while the conference feature is active,
            // and 209 for reason 10.
            int callCtlCause = 100;
            if ((reason == 9) & isConferenceFeatureActive()) {
                callCtlCause = 207;
            }

            else if (reason == 10) {
                callCtlCause = 209;
            }
            // Acts only when the changed party is not this address: a different number, or the
            // same number in another partition.
            if (null != changedParty && (!(address.getName().equals(changedParty.number)) ||
            		address.getName().equals(changedParty.number) && !(checkSamePartition(changedParty.partition,address.getPartition())))) {
            	AddressImpl addRemoved = findAddress(changedParty.number,
            		    changedParty.partition,
                changedParty.endpointType);
                // Monitored addresses report their own drop, so only an external address gets a
                // made-up idle event.
                if (!(addRemoved.deliversEvents())) {
                    // Make up ExternalCallStateChangeEv for the external
                    // address
                externalCallStateChanged(addRemoved,
                        1, ccnCall,
                        1,
                        100,
                        0, callCtlCause, reason);
                }
            }

        }
    }

    /**
     * Returns the first address on this call that is neither the calling nor the called party.
     * Returns null for a conferenced call or when every address matches one of them. The called
     * party is always looked up with endpoint type 1, whatever farEndpointType is.
     */
    final AddressImpl findRedirectOrTransferControllerAddress(
            String currentCallingParty, String currentCalledParty,
            int farEndpointType, String currentCallingPartition,
            String currentCalledPartition) {
        if (isConferencedCall()) {
            return null;
        }
        AddressImpl redirectOrTransferControllerAddress = null;
        AddressImpl[] otherAddresses = new AddressImpl[2];
        otherAddresses[0] = findAddress(currentCallingParty,
                currentCallingPartition, farEndpointType);
        otherAddresses[1] = findAddress(currentCalledParty,
                currentCalledPartition, 1);

        AddressImpl[] thisCallAddresses = call.getAddresses();

        for (int i = 0; i < thisCallAddresses.length; i++) {
            if (!thisCallAddresses[i].equals(otherAddresses[0])
                    && !thisCallAddresses[i].equals(otherAddresses[1])) {
                redirectOrTransferControllerAddress = thisCallAddresses[i];
                break;
            }
        }
        return redirectOrTransferControllerAddress;
    }

    /**
     * Matches exactly "Call Manager" or "Conference", or any name starting with "Barge". A null or
     * empty name never matches.
     */
    final boolean isConferenceBridgeAddress(String addressName) {
        if (null != addressName && !addressName.equals("")
                && (addressName.equals("Call Manager")
                        || addressName.equals("Conference") || addressName.startsWith("Barge")))
            return (true);
        return (false);
    }

    // ///////////////////////////////////////////////////////////////////////
    //
    // DTMF Notification
    //
    /**
     * Notifies MediaTermConnDtmfEv
     */

    final synchronized void dtmfEvent(AddressImpl address, ICCNCall ccnCall,
            int digit) {
        // An event is sent only when the terminal is known, a terminal connection exists for the
        // device-plus-address key, and DTMF detection is enabled on it.
        Terminal terminal = provider.findTerminal(ccnCall.getDeviceName());
        if (null != terminal) {
            TerminalConnectionImpl termConn = (TerminalConnectionImpl) terminalConnections
                    .get(ccnCall.getDeviceName() + address.getName());
            if (null != termConn) {
                if (termConn.getDtmfDetectionEnabled()) {
                    if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
                        ProviderImpl.out.jtapiDebugTrace("{" + call + "} " + "MediaTermConnDtmfEvImpl event.");
                    }

                    // A local vector is delivered at once, apart from the shared eventVector.
                    EventVector evVector = new EventVector();
                    // Never sent, because unsupported digits clear sendevent.
                    char c = 'Z'; // placeholder

                    boolean sendevent = true;
                    // Codes 0 to 9 map to '0' to '9', 10 to 13 map to 'A' to 'D', 14 maps to '*'
                    // and 15 to '#'. For example, 14 gives '*'. Any other code is traced and
                    // dropped.
                    switch (digit) {
                    case 0:
                        c = '0';
                        break;
                    case 1:
                        c = '1';
                        break;
                    case 2:
                        c = '2';
                        break;
                    case 3:
                        c = '3';
                        break;
                    case 4:
                        c = '4';
                        break;
                    case 5:
                        c = '5';
                        break;
                    case 6:
                        c = '6';
                        break;
                    case 7:
                        c = '7';
                        break;
                    case 8:
                        c = '8';
                        break;
                    case 9:
                        c = '9';
                        break;
                    case 10:
                        c = 'A';
                        break;
                    case 11:
                        c = 'B';
                        break;
                    case 12:
                        c = 'C';
                        break;
                    case 13:
                        c = 'D';
                        break;
                    case 14:
                        c = '*';
                        break;
                    case 15:
                        c = '#';
                        break;
                    default:
                        if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
                            ProviderImpl.out.jtapiDebugTrace("{" + call + "} "
                                    + "MediaTermConnDtmfEvImpl "
                                    + "Unsupported digit = " + digit);
                        }
                        sendevent = false;
                        break;
                    }
                    if (sendevent) {
                        evVector.addElement(new MediaTermConnDtmfEvImpl(
                                termConn, 400, c,
                                12));
                        deliverEvents(evVector, 129);
                    }
                }
                else if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiDebugTrace("{" + call + "} "
                                    + "skipping MediaTermConnDtmfEvImpl "
                                    + "event because dtmfDetection is disabled");
                }
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////
    //
    // Tone Notification
    //
    /**
     * Notifies CiscoToneChangedEv
     */
    final synchronized void toneChanged(AddressImpl address, ICCNCall ccnCall,
            int tone, int featureID, int whichCodeRequired) {
        // Only featureID 121 yields an event; other features are ignored.
        if (featureID == 121) {
            int ciscoCause = 510;
            int reason = 22;
            EventVector evVector = new EventVector();
            evVector.addElement(new CiscoToneChangedEvImpl(
                    "CiscoToneChangedEv", call, 100, ciscoCause, tone,
                    whichCodeRequired, reason));
            deliverEvents(evVector, 129);
        }

    }

    /**
     * Call is closed.
     */
    final void callClosed(ICCNCall ccnCall, AddressImpl address, int reason) {
        if (ProviderImpl.out.ctiDebugTraceEnabled()) {
            ProviderImpl.out.ctiDebugTrace("{Address:" + address + "|Call:" + call.toString(ccnCall)
                            + "} MAKEUP CallStateChanged [ " + "state="
                            + "STATE_IDLE" + " cause="
                            + "NOERROR" + " ]");
        }

        // Synthesizes an idle state change on this address, with the reason first mapped to a
        // provider cause.
        JTAPICallInfo callInfo = createJTAPICallInfo(ccnCall);

        int ccnCause = JTAPIMapper.getCCNProviderCause(reason);

        callStateChanged(ccnCall, 1, ccnCause, address,
                null, -1, callInfo);
    }

    final ConnectionImpl createConnection(ICCNCall ccnCall,
            AddressImpl address, String addressName, int cause, int ccnCause,
            int origin, int reason, boolean internal, boolean addressPI,
            boolean addressNamePI) {
        ConnectionImpl connection = null;
        // Internal connections are looked up by address, external ones through
        // getExternalConnection.
        if (address.deliversEvents()) { // is this address monitored?
            connection = (ConnectionImpl) internalConnections.get(address);
            // A mapped connection whose address does not equal the key is treated as absent.
            if (null != connection
                    && !connection.getAddress().equals(address)) {
                connection = null;
            }
        }
        else {
            connection = getExternalConnection(address);
        }

        // Bridge names return null even when a connection was found, so no connection and no event
        // are produced.
        if (isConferenceBridgeAddress(addressName)) {
            return null;
        }

        if (connection == null) {

            // An address of type 4 takes its type from the call's destination type. Type 2 is
            // applied only to addresses that do not deliver events.
            if (4 == address.getType()
                    && null != ccnCall) {
                switch (ccnCall.getDestinationType()) {
                case 1:
                    address.setType(1);
                    break;
                case 2:
                    if (!address.deliversEvents()) {
                        address.setType(2);
                    }
                    break;
                default:
                    address.setType(4);
                    break;
                }
            }

            updateConsultingTerminalConnection(ccnCall, address, origin);
            // The first connection moves the call from state 32 to 33, so the call event is queued
            // ahead of ConnCreated.
            if (call.state == 32) {
                changeCallState(call, 33, cause, ccnCause,
                        reason);
            }
            connection = new ConnectionImpl(provider, call, address, ccnCall,
                    48, reason, internal, addressPI,
                    addressNamePI);
            if (ProviderImpl.out.jtapiDebugTraceEnabled()) {

                ProviderImpl.out.jtapiDebugTrace("{ CcnCall="
                                + ccnCall + " Connection=" + connection
                                + ": creating new Connection for CCNCall }");
            }

            // Queued before the connection is stored in either map.
            eventVector.addElement(new ConnCreatedEvImpl(connection, cause,
                    ccnCause, getCiscoReason(reason)));
            // External connections are keyed by connection and internal ones by address, matching
            // the field comments.
            if (connection.isExternal())
                externalConnections.put(connection, address);
            else
                internalConnections.put(address, connection);
        }
        else {
            // An existing internal connection gains this ccnCall; an existing external connection
            // is left as it is.
            if (!connection.isExternal()) {
                updateConsultingTerminalConnection(ccnCall, address, origin);
                connection.addCCNCall(ccnCall);
                if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiDebugTrace(
                            "{ Adding CCNCall " + ccnCall + " to Connection:"
                                    + connection + " }");
                }
            }
        }
        return connection;
    }

    final TerminalConnectionImpl getTerminalConnection(ICCNCall ccnCall,
            int cause, int ccnCause, AddressImpl address,
            Connection connection, int reason) {
        TerminalConnectionImpl termConn = null;
        // The key is device name followed by address name, with no separator: device "D1" and
        // address "200" give "D1200". A new terminal connection is created only when the terminal
        // is found and connection is non-null, so this method can return null.
        termConn = (TerminalConnectionImpl) terminalConnections
                .get(ccnCall.getDeviceName() + address.getName());
        if (termConn == null) {
            Terminal terminal = provider.findTerminal(ccnCall.getDeviceName());
            if (null != terminal) {
                if (connection != null) {
                    termConn = new TerminalConnectionImpl(provider, connection,
                            terminal, ccnCall, 64);
                    eventVector.addElement(new TermConnCreatedEvImpl(termConn,
                            cause, ccnCause, getCiscoReason(reason)));
                    terminalConnections
                            .put(ccnCall.getDeviceName() + address.getName(),
                                    termConn);
                }
            }
            else {
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("{" + call + "} " +
                         "CallManager.getTerminalConnection: "+
                         "did not find Terminal for this event.");
                }
            }
        }
        else
            termConn.setCCNCall(ccnCall);
        return termConn;
    }

    final TerminalConnectionImpl getTerminalConnection(
            TerminalImpl terminal, AddressImpl address) {
        TerminalConnectionImpl termConn = null;
        // Lookup only; this overload never creates, and returns null when nothing matches.
        if (terminalConnections != null) {
            termConn = (TerminalConnectionImpl) terminalConnections
                    .get(terminal.getName() + address.getName());
        }
        return termConn;
    }

    /**
     * For each connection on a monitored address, queues an idle state change. Any external
     * connections also get one made-up idle event per monitored connection. The call info is built
     * once and reused, and queued events are delivered at the end.
     */
    final void clearBargeCall(ICCNCall ccnCall, int reason, int callCtlCause) {
        Connection conns[] = call.getConnections();
        JTAPICallInfo callInfo = null;

        if (conns != null) {
            for (int i = 0; i < conns.length; i++) {
                ConnectionImpl connectionImpl = (ConnectionImpl) conns[i];
                AddressImpl address = (AddressImpl) connectionImpl.getAddress();
                if (address.deliversEvents()) {
                    if (callInfo == null) {
                        callInfo = createJTAPICallInfo(ccnCall);
                    }
                    if (ProviderImpl.out.ctiDebugTraceEnabled()) {
                        ProviderImpl.out.ctiDebugTrace("{Address:" + address + "|Call:"
                                        + call.toString(ccnCall)
                                        + "} MAKEUP CallStateChanged ["
                                        + " state="
                                        + "STATE_IDLE"
                                        + " Reason="
                                        + reason + " cause="
                                        + "JTAPIINTERNALCAUSE ]");
                    }
                    if (!externalConnections.isEmpty()) {
                        // fire meta events for any external connections
                        externalCallStateChanged(null,
                                1, ccnCall,
                                1,
                                100,
                                31, callCtlCause, reason);
                    }
                    callStateChanged(ccnCall, 1,
                            500, address,
                            100, callCtlCause, null,
                            reason, callInfo);
                }
            }
        }
        tryDeliverEvents();
    }

    final void clearCall(int reason) {
        Connection conns[] = call.getConnections();
        JTAPICallInfo callInfo = null;
        // A mapped cause of -1 falls back to 100.
        int callCtlCause = JTAPIDecoder.getCallCtlCauseFromReason(reason);
        if (-1 == callCtlCause) {
            callCtlCause = 100;
        }
        // some reasons override the mapped cause
        if (2 == reason) {
            callCtlCause = 212;
        }
        else if (9 == reason) {
            callCtlCause = 207;
        }
        else if (16 == reason) {
            callCtlCause = 209;
        }
        if (conns != null) {
            for (int i = 0; i < conns.length; i++) {
                ConnectionImpl connectionImpl = (ConnectionImpl) conns[i];

                AddressImpl address = (AddressImpl) connectionImpl.getAddress();
                ICCNCall[] ccnCalls = connectionImpl.getCCNCalls();
                // Visits every ccnCall of every connection, but only monitored addresses produce
                // events. The call info comes from the first such ccnCall and is reused.
                for (int j = 0; j < ccnCalls.length; j++) {
                    ICCNCall thisCCNCall = ccnCalls[j];
                    if (address.deliversEvents()) {
                        if (callInfo == null) {
                            callInfo = createJTAPICallInfo(thisCCNCall);
                        }
                        if (ProviderImpl.out.ctiDebugTraceEnabled()) {
                            ProviderImpl.out.ctiDebugTrace("{Address:" + address
                                            + "|Call:"
                                            + call.toString(thisCCNCall)
                                            + "} MAKEUP CallStateChanged ["
                                            + " state="
                                            + "STATE_IDLE"
                                            + " cause="
                                            + "JTAPIINTERNALCAUSE ]");
                        }
                        if (!externalConnections.isEmpty()) {
                            // fire meta events for any external connections
                            externalCallStateChanged(null,
                                    1, thisCCNCall,
                                    1,
                                    100,
                                    31, callCtlCause, reason);
                        }
                        callStateChanged(thisCCNCall, 1,
                                500, address, null,
                                reason, callInfo);
                    }

                }

            }
        }
        tryDeliverEvents();
    }

    void clearConnection(ConnectionImpl connection) {
        ICCNCall ccnCall = connection.ccnCall;
        AddressImpl address = connection.address;
        // A connection without a ccnCall produces nothing.
        if (ccnCall != null) {
            if (connection.address.deliversEvents()) {
                if (ProviderImpl.out.ctiDebugTraceEnabled()) {
                    ProviderImpl.out.ctiDebugTrace(" MAKEUP CallStateChanged [ " + "state="
                                    + "STATE_IDLE" + " cause="
                                    + "INTERNALCAUSE"
                                    + " ]");
                }
                // A monitored address gets an idle state change with reason 12.
                callStateChanged(ccnCall, 1,
                        500, address, null,
                        12,
                        createJTAPICallInfo(ccnCall));
            }
            else {
                if (ProviderImpl.out.ctiDebugTraceEnabled()) {
                    ProviderImpl.out.ctiDebugTrace(" MAKEUP ExternalCallStateChanged [ "
                                    + "state="
                                    + "STATE_IDLE"
                                    + " cause="
                                    + "NONSELECTEDUSERCLEARING"
                                    + " ]");
                }
                // An unmonitored address gets the external idle event with a null address,
                // covering all external connections.
                externalCallStateChanged(null, 1,
                        null, 1, 100,
                        31,
                        100, 12);
            }
            tryDeliverEvents();
        }
    }

    /**
     * True only when neither the final call nor the consult call has a monitored address other
     * than the transfer controller. The consult call is checked only when the final call has none.
     */
    final boolean isCallNoLongerObservable() {
        boolean callNoLongerObserved = true;
        TransferManager transferManager = call.getTransferManager();
        AddressImpl transferControllerAddress = transferManager
                .getTransferControllerAddress();
        CallImpl consultCall = transferManager.getConsultCall();
        CallImpl finalCall = transferManager.getFinalCall();
        Connection[] conns = finalCall.getConnections();
        if (conns != null) {
            for (int i = 0; i < conns.length; i++) {
                AddressImpl otherAddress = (AddressImpl) conns[i].getAddress();
                if (!otherAddress.equals(transferControllerAddress)
                        && otherAddress.deliversEvents()) {
                    callNoLongerObserved = false;
                    break;
                }
            }
        }
        if (callNoLongerObserved == true) {
            Connection[] consultConns = consultCall.getConnections();
            if (consultConns != null) {
                for (int i = 0; i < consultConns.length; i++) {
                    AddressImpl consultAddress = (AddressImpl) consultConns[i]
                            .getAddress();
                    if (!consultAddress.equals(transferControllerAddress)
                            && consultAddress.deliversEvents()) {
                        callNoLongerObserved = false;
                        break;
                    }
                }
            }
        }
        return callNoLongerObserved;
    }

    final JTAPICallInfo createJTAPICallInfo(ICCNCall ccnCall) {
        return new JTAPICallInfo(ccnCall.getCallInfo(), provider);
    }

    final void changeCallState(CallImpl call, int state, int cause, int ccnCause, int reason) {
        Ev event = null;
        // A null call or an unchanged state queues nothing.
        if ((call == null) || (call.getState() == state)) {
            return;
        }
        call.setState(state);

        switch (state) {
        case 32:
            call.setState(32);
            break;
        // When a held terminal connection exists, the event becomes a consult-call active event;
        // otherwise it is a plain active event.
        case 33:
            TerminalConnection heldTermConn = call.getHeldTerminalConnection();
            if (heldTermConn != null) {
                event = new CiscoConsultCallActiveEvImpl(call, heldTermConn,
                        106, ccnCause, getCiscoReason(reason));
            }
            else {
                event = new CallActiveEvImpl(call, 106,
                        ccnCause, getCiscoReason(reason));
            }
            break;
        case 34:
            event = new CallInvalidEvImpl(call, cause, ccnCause, getCiscoReason(reason));
            // Waiting semaphores are released with the invalidating cause.
            clearWaitingSemaphores(cause);
            break;
        default:
            break;
        }
        eventVector.addElement(event);
    }

    final Connection changeConnState(ICCNCall ccnCall, AddressImpl address,int addressPI,
                                       int state, int cause, int ccnCause, ConnectionImpl connection, int reason) {
        if (connection != null) {
            // The presentation indicator is updated even when the state does not change.
            connection.setAddressPI(addressPI);
            // An event is queued only when setState reports a change. A null connection is
            // returned as null.
            if (connection.setState(state)) {
                eventVector.addElement(createConnectionEvent(
                        connection, cause, ccnCause, reason));
            }
        }
        return connection;
    }
}
