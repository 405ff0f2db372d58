package com.cisco.jtapi;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import java.util.Hashtable;

final class CallManager {
    CallImpl call;

    Hashtable internalConnections = new Hashtable();
    /**
     * Keyed by device name plus address name. internalConnections is keyed by the address itself.
     */
    private Hashtable terminalConnections = new Hashtable();
    /**
     * Handlers queue events here, and deliverEvents sends them out in one batch at the end.
     */
    EventVector eventVector = new EventVector();

    /**
     * Both managers may be null. Transfer and conference then create connections without reusing
     * an earlier connection ID.
     */
    TransferManager transMgr = null;
    ConferenceManager confMgr = null;

    /*
     * This method is used to manage a remote connection on SharedLines.
     */
    final void remoteConnection(ICCNCall ccnCall, AddressImpl remoteAddress,
        int reason, JTAPICallInfo ccnCallInfo, int callCtlCause) {
        int cause = 100;
        int ccnCause = 31;
        String remoteAddressName = new String("");
        boolean remoteAddressPI = true;
        boolean remoteAddressNamePI = true;

		/*
		* Take the name and presentation info for the address from the call info
		*/
        if (remoteAddress.getName().equals(ccnCallInfo.getCalledParty())
            && checkSamePartition(remoteAddress.getPartition(), ccnCallInfo.getCalledPartyPartition())) {
            remoteAddressName = ccnCallInfo.getCalledPartyName();
            remoteAddressPI = ccnCallInfo.getCalledPartyPi();
            remoteAddressNamePI = ccnCallInfo.getCalledPartyPi();
        } else if (remoteAddress.getName().equals(ccnCallInfo.getCallingParty())
            && checkSamePartition(remoteAddress.getPartition(), ccnCallInfo.getCallingPartyPartition())) {

            remoteAddressName = ccnCallInfo.getCallingPartyName();
            remoteAddressPI = ccnCallInfo.getCallingPartyPi();
            remoteAddressNamePI = ccnCallInfo.getCallingPartyNamePi();
        }
        ProviderImpl.out.jtapiImplDebugTrace("{"+call+"} CallManager.remoteConnection: manage remoteConnection for SharedLines");
        createConnection(ccnCall, remoteAddress, remoteAddressName, cause, ccnCause, 0, reason, false, remoteAddressPI, remoteAddressNamePI);

        // A callStateChanged is fabricated only for addresses that deliver events. It reuses the
        // ccnCall's current state and the caller's callCtlCause.
        if (remoteAddress.deliversEvents()) {
            // Fabricate a callstatechanged event with the updated callctl cause
            if (ProviderImpl.out.ctiDebugTraceEnabled()) {
                ProviderImpl.out.ctiDebugTrace("{remoteaddress:" + remoteAddress + "|Call:" + call.toString(ccnCall) + "} MAKEUP CallStateChanged [" + " state=" + CTITrace.callState(ccnCall.getState()) + " cause=" + "CALLSTATECAUSE.NOERROR" + " ]");
            }
            callStateChanged(ccnCall, ccnCall.getState(), 0, remoteAddress,
                cause, callCtlCause, null, reason, ccnCallInfo);
        }
    }

    final void bargeConnection(ICCNCall ccnCall, AddressImpl addressToBeBarged,
        int reason ,JTAPICallInfo ccnCallInfo, int callCtlCause) {

        int cause = 100;
        int ccnCause = 31;
        ConnectionImpl bargedConnection = null;
        String bargeAddressName = new String("");
        boolean bargeAddressPI = true;
        boolean bargeAddressNamePI = true;

        if (addressToBeBarged.getName().equals(ccnCallInfo.getCalledParty())
            && checkSamePartition(addressToBeBarged.getPartition(), ccnCallInfo.getCalledPartyPartition())) {
            bargeAddressName = ccnCallInfo.getCalledPartyName();
            bargeAddressPI = ccnCallInfo.getCalledPartyPi();
            bargeAddressNamePI = ccnCallInfo.getCalledPartyPi();
        } else if (addressToBeBarged.getName().equals(ccnCallInfo.getCallingParty())
            && checkSamePartition(addressToBeBarged.getPartition(), ccnCallInfo.getCallingPartyPartition())) {
            bargeAddressName = ccnCallInfo.getCallingPartyName();
            bargeAddressPI = ccnCallInfo.getCallingPartyPi();
            bargeAddressNamePI = ccnCallInfo.getCallingPartyNamePi();
        }
        bargedConnection = createConnection(ccnCall, addressToBeBarged, bargeAddressName, cause, ccnCause, 0, reason, false, bargeAddressPI, bargeAddressNamePI);
        ProviderImpl.out.jtapiImplDebugTrace("{" + call +" DeviceName=" + ccnCall.getDeviceName() + "} CallManager.bargeConnection:Creating connection for barged party BargeConnection =" + bargedConnection);

        if (addressToBeBarged.deliversEvents()) {
            // Fabricate a callstatechanged event.
            if (ProviderImpl.out.ctiDebugTraceEnabled()) {
                ProviderImpl.out.ctiDebugTrace("{Barged Address:" + addressToBeBarged + "|Call:" + call.toString(ccnCall) + "} MAKEUP CallStateChanged [" + " state=" + CTITrace.callState(ccnCall.getState()) + " cause=" + callCtlCause + " ]");
            }
            // The state is passed as a fixed 8, not the ccnCall's current state, so the trace line
            // above can print a different state from the one sent.
            callStateChanged(ccnCall, 8, 0, addressToBeBarged,
                cause, callCtlCause, null, reason, ccnCallInfo);
            // Terminal connections are keyed by the device name followed directly by the address
            // name, with no separator. This lookup runs only after the fabricated
            // callStateChanged. When it finds nothing, the barged flag is not set and the miss is
            // only traced.
            TerminalConnectionImpl termConn = (TerminalConnectionImpl) terminalConnections.get((new StringBuffer().append(ccnCall.getDeviceName()).append(addressToBeBarged.getName())).toString());
            if (termConn != null) {
                termConn.isBargedCall(true);
            } else {
                ProviderImpl.out.jtapiImplDebugTrace("{" + call +"} CallManager.BargedCall: Error TerminalConnection in final call is null");
            }

        }

    }

    /*
    * This method will be called when a party to this call is being transferred.
    * A connection is created for the transferred address and the address observers are notified.
    */
    final void transferConnection(ICCNCall ccnCall, AddressImpl addressToBeTransferred,
        int reason ,JTAPICallInfo ccnCallInfo) {

        int cause = 100;
        int callCtlCause = 212;
        int ccnCause = 31;
        int externalState = 0;
        ConnectionImpl transferredConnection = null;
        ConnectionIDImpl connID  = null;
        String tranferAddressName = new String("");

        boolean transferAddressPI = true;
        boolean transferAddressNamePI = true;
        if (addressToBeTransferred.getName().equals(ccnCallInfo.getCalledParty())
            && checkSamePartition(addressToBeTransferred.getPartition(), ccnCallInfo.getCalledPartyPartition())) {
            tranferAddressName = ccnCallInfo.getCalledPartyName();
            transferAddressPI = ccnCallInfo.getCalledPartyPi();
            transferAddressNamePI = ccnCallInfo.getCalledPartyPi();
        } else if (addressToBeTransferred.getName().equals(ccnCallInfo.getCallingParty())
            && checkSamePartition(addressToBeTransferred.getPartition(), ccnCallInfo.getCallingPartyPartition())) {
            tranferAddressName = ccnCallInfo.getCallingPartyName();
            transferAddressPI = ccnCallInfo.getCallingPartyPi();
            transferAddressNamePI = ccnCallInfo.getCallingPartyNamePi();
        }
        ProviderImpl.out.jtapiImplDebugTrace("{" + call + "} CallManager.transferCall: Creating new connection for transferred party");
        transferredConnection = createConnection(ccnCall, addressToBeTransferred, tranferAddressName, cause, ccnCause, 0, reason, true, transferAddressPI, transferAddressNamePI);

        if (this.transMgr != null) {
            // With no transfer manager, or no ID recorded for the address, connID stays null. The
            // new connection then keeps the ID createConnection gave it.
            connID = transMgr.getTransferredConnID(addressToBeTransferred);
        }

        ProviderImpl.out.jtapiDebugTrace(" TransferConnection::ConnectionID Retreival = " + connID);
        if (connID != null) {
            transferredConnection.setConnectionID(connID);
        }
        // The connection and its ID are set up before observers are notified, so the notification
        // sees the reused ID. A route address is first told the call cleared with that connID,
        // which may be null.
        if (addressToBeTransferred.deliversEvents()) {
            if (ProviderImpl.out.ctiDebugTraceEnabled()) {
                ProviderImpl.out.ctiDebugTrace("{Address:" + addressToBeTransferred + "|Call:" + call.toString(ccnCall) + "} MAKEUP CallStateChanged [" + " state=" + CTITrace.callState(ccnCall.getState()) + " cause=" + "CALLSTATECAUSE.NOERROR" + " ]");
            }

            // Notifying the User that the call is transferred to other party.
            if (addressToBeTransferred instanceof RouteAddressImpl) {
                ((RouteAddressCallObserver) ((IntraProviderAddress) addressToBeTransferred).getAddressCallObserver()).callCleared(connID, reason);
            }
            ((IntraProviderAddress) addressToBeTransferred).getAddressCallObserver().callStateChanged(ccnCall, ccnCallInfo.getCCNCallInfo(),
                ccnCall.getState(), ccnCause, null);
        } else {
            // Addresses that do not deliver events get no observer callback. Their state is mapped
            // to an external connection state and added through externalCallStateChanged instead.
            externalState = JTAPIMapper.getJtapiExternalConnState(ccnCall.getState());
            if (ProviderImpl.out.ctiDebugTraceEnabled()) {
                ProviderImpl.out.ctiDebugTrace("{Address:" + addressToBeTransferred + "|Call:" + call.toString(ccnCall) + "} MAKEUP ExternalCallStateChanged [" + " state=" + CTITrace.callState(externalState) + " cause=" + cause + " ]");
            }

			// If it is a transferred call then we add the external connection to the callcontrol call.
            externalCallStateChanged(null, 1, ccnCall, externalState, cause,
				ccnCause, callCtlCause, reason);
        }
    }

    /**
    * This method will be called when a party to this call is being conferenced.
    * A connection is created for the conferenced address unless an external one already exists,
    * and the address observers are notified.
    */
    final synchronized void conferenceConnection(ICCNCall ccnCall, AddressImpl address, String addressName,
        int reason ,JTAPICallInfo ccnCallInfo, boolean addressPI, boolean addressNamePI) {

        int cause = 100;
        int callCtlCause = 207;
        int ccnCause = 31;

        int externalState = 0;
        ConnectionImpl conferencedConnection = null;

		//If the address belongs to this provider, refresh the call info
        if (address.deliversEvents()) {
            // The call info is refreshed only for addresses that deliver events, and before the
            // connection lookup below.
            updateCallInfo(ccnCall, ccnCallInfo, address);
        }

        ProviderImpl.out.jtapiImplDebugTrace("{" + call + "} CallManager.conferenceCall: Creating new connection for conferenced party");

		//First check if an external Connection is already existing for this address.
		conferencedConnection = getExternalConnection(address);

		// Just create a new connection if one doesnt exist for the address.
        if (conferencedConnection == null) {
			// Check if its an internal delivering address otherwise it will need to be an
			// external address connection.
            boolean isInternal = false;
            if (address.deliversEvents()) {
                isInternal = true;
            }
            // A new connection is created only when no external connection exists for the address.
            // This way a party already present externally is reused rather than duplicated.
            // isInternal follows deliversEvents here, whereas transfer always passes true and
            // remote and barge always pass false.
            conferencedConnection = createConnection(ccnCall, address, addressName, cause, ccnCause, 0, reason, isInternal, addressPI, addressNamePI);
        }
		//Now set the connId of the connection on the basis of the leg that is obtained from the confMgr.
        ConnectionIDImpl currentConnectionID = null;
        if (this.confMgr != null) {
            currentConnectionID = confMgr.getConferencedConnID(address);
        }
        if (currentConnectionID != null) {
            if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                ProviderImpl.out.jtapiImplDebugTrace("{" + call + "} Merged Consult Call Connection ID " +
                    currentConnectionID.intValue() + " retrieved");
            }
            // This also replaces the ID of a reused external connection. When confMgr is null or
            // has no leg for the address, the connection keeps the ID it already had.
            conferencedConnection.setConnectionID(currentConnectionID);
        } else if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
            ProviderImpl.out.jtapiImplDebugTrace("{" + call + "} Create new externalConnection in conference call with Connection ID " +
                conferencedConnection.getConnectionID().intValue() + " retrieved");
        }

        if (address.deliversEvents()) {
            // Fabricate a callstatechanged event
            if (ProviderImpl.out.ctiDebugTraceEnabled()) {
                ProviderImpl.out.ctiDebugTrace("{Address:" + address + "|Call:" + call.toString(ccnCall) + "} MAKEUP CallStateChanged [" + " state=" + CTITrace.callState(ccnCall.getState()) + " cause=" + "CALLSTATECAUSE.NOERROR" + " ]");
            }

            // Notifying the User that the call is Conferenced to this internal party.
            if (address instanceof RouteAddressImpl) {
                ((RouteAddressCallObserver) ((IntraProviderAddress) address).getAddressCallObserver()).callCleared(currentConnectionID, reason);
            }
            ((IntraProviderAddress) address).getAddressCallObserver().callStateChanged(ccnCall, ccnCallInfo.getCCNCallInfo(),
                ccnCall.getState(), ccnCause, null);
        } else {
            externalState = JTAPIMapper.getJtapiExternalConnState(ccnCall.getState());
            if (ProviderImpl.out.ctiDebugTraceEnabled()) {
                ProviderImpl.out.ctiDebugTrace("{Address:" + address + "|Call:" + call.toString(ccnCall) + "} MAKEUP ExternalCallStateChanged [" + " state=" + CTITrace.callState(externalState) + " cause=" + cause + " ]");
            }

            // now add the new address to the callcontrol call.
            externalCallStateChanged(null, 1, ccnCall, externalState, cause,
				ccnCause, callCtlCause, reason);
        }
    }

        final void callPrivacyChangedEvent(AddressImpl address, ICCNCall ccnCall, String callingParty,
            String callingPartyName, String calledParty, String calledPartyName,
            int reason, boolean callingPi, boolean callingNamePi,
            boolean calledPi, boolean calledNamePi,
            String unicodecallingParty,
            String unicodeCalledParty,
            int callingPartylocale,
            int calledpartylocale,
            String callingPartyPartition,
            String calledPartyPartition) {

        TerminalConnectionImpl termConn = (TerminalConnectionImpl) terminalConnections.get((new StringBuffer().append(ccnCall.getDeviceName())).append(address.getName()).toString());
        // The connection is looked up by address and may be null. It is passed on to the state
        // change as found.
        ConnectionImpl connection = (ConnectionImpl) internalConnections.get(address);

        if (termConn != null) {
            // update termConn with the latest ccncall
			termConn.setCCNCall(ccnCall);

            eventVector.addElement(new CiscoTermConnPrivacyChangedEvImpl(termConn, 100,
                100, getCiscoReason(reason)));

            // isPrivacyOn alone picks call control state 101 over 100. The privacy-changed event
            // is queued ahead of that state change.
            if (ccnCall.isPrivacyOn()) {
                changeCallCtlTermConnState(address, ccnCall, 101,
                    100, 0, getCallCtrlEvCause(0), connection, termConn, reason);
            } else {
                changeCallCtlTermConnState(address, ccnCall, 100,
                    100, 0, getCallCtrlEvCause(0), connection, termConn, reason);
            }
        }
		// Runs even when no terminal connection was found, so any events already in eventVector
		// are still delivered.
		deliverEvents();
        }


        final void callSelectChangedEvent(AddressImpl address, ICCNCall ccnCall, String callingParty,
            String callingPartyName, String calledParty, String calledPartyName,
            int reason, boolean callingPi, boolean callingNamePi,
            boolean calledPi, boolean calledNamePi,
            String unicodecallingParty,
            String unicodeCalledParty,
            int callingPartylocale,
            int calledpartylocale,
            String callingPartyPartition,
            String calledPartyPartition) {

        TerminalConnectionImpl termConn = (TerminalConnectionImpl) terminalConnections.get(new StringBuffer().append(ccnCall.getDeviceName()).append(address.getName()).toString());
        ConnectionImpl connection = (ConnectionImpl) internalConnections.get(address);
        // The cause here is derived from 100 and the reason. The privacy handler uses
        // getCallCtrlEvCause(0) instead.
        int callctlCause = updateCallCtlCause(100, reason);

        if (termConn != null) {
			// update termConn with the latest ccncall
			termConn.setCCNCall(ccnCall);

            eventVector.addElement(new CiscoTermConnSelectChangedEvImpl(termConn,
                100,
                100, getCiscoReason(reason)));

            // Only in ccnCall state 10 do both the core and the call control terminal connection
            // states change. Select status 2 gives 66 and 101, and status 0 gives 67 and 99. Any
            // other status changes neither.
            if (ccnCall.getState() == 10) {
                if (ccnCall.getCallSelectStatus() == 2) {
                    // Change TerminalConnection State
					changeTermConnState(address, ccnCall, 66,
						100, 0, connection, termConn, reason);
					// Change TerminalConnState here
					changeCallCtlTermConnState(address, ccnCall, 101,
						100, 0, callctlCause, connection, termConn,
						reason);

				} else if (ccnCall.getCallSelectStatus() == 0) {
					// Change TerminalConnection State
					changeTermConnState(address, ccnCall, 67,
						100, 0, connection, termConn, reason);

					// Change TerminalConnState here
					changeCallCtlTermConnState(address, ccnCall, 99,
						100, 0, callctlCause, connection, termConn,
						reason);
                }
            } else if (ccnCall.isRemoteInUse()) {
				// When the remote is in use, only the call control state changes: 101 for select
				// status 2, otherwise 100. If the state is not 10 and the remote is not in use,
				// only the select-changed event is queued.
				if (ccnCall.getCallSelectStatus() == 2) {
					// Change TerminalConnState here
					changeCallCtlTermConnState(address, ccnCall, 101,
						100, 0, callctlCause, connection, termConn,
						reason);
				} else {
					// Change TerminalConnState here
					changeCallCtlTermConnState(address, ccnCall, 100,
						100, 0, callctlCause, connection, termConn,
						reason);
                }
            }
        }
        // Runs whether or not a terminal connection was found.
        deliverEvents();
    }
}
