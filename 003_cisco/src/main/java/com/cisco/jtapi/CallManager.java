/*
 * Turns per-device call reports (ICCNCall plus JTAPICallInfo) into JTAPI connection, terminal
 * connection and call events for one CallImpl. Reports enter through callStateChanged, newCall,
 * existingCall and the feature handlers, which find or create connections and move their states
 * through the change helpers, each queuing events in eventVector. Monitored addresses
 * (deliversEvents true) hold internal connections keyed by address, others hold external ones
 * keyed by connection, and terminal connections are keyed by device name plus address name.
 * deliverEvents sends the queue as one set stamped with a meta code chosen from the first-set,
 * transfer and conference flags, then starts a new queue.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.CountedCondition;
import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.LinkedList;
import com.cisco.jtapi.extensions.CiscoAddress;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.events.ConnEv;
import javax.telephony.events.Ev;
import javax.telephony.events.TermConnEv;

/**
 * One instance serves one CallImpl. The synchronized entry points (the main callStateChanged,
 * newCall, conferenceConnection, dtmfEvent and toneChanged) lock this object, while deliverEvents
 * separately locks the event vector it drains, so queuing and delivery use different monitors.
 */
final class CallManager {
    ProviderImpl provider;
    /**
     * The call whose connections, addresses, semaphores and party information every method here
     * reads and changes; it is fixed by the constructor.
     */
    CallImpl call;
    // hashtables to maintain local and remote connections for this CcnCall
    Hashtable internalConnections = new Hashtable(); // keyed by address
    /**
     * Key and value are reversed compared with internalConnections, so getExternalConnection first
     * tests the values with contains and then scans the keys. When this table is empty,
     * externalCallStateChanged returns at once without delivering anything.
     */
    Hashtable externalConnections = new Hashtable(); // keyed by connection

    /**
     * Key is the device name followed directly by the address name with no separator; for example
     * device D1 and address 1000 give D11000. An entry leaves when its call-control terminal state
     * becomes 102.
     */
    private Hashtable terminalConnections = new Hashtable(); // keyed by device name + address name
    CallFactory callFactory;
    /**
     * Events queued by the change helpers. deliverEvents() replaces this vector with a new one
     * after each delivery, so code must not hold on to an older vector and expect later events to
     * appear in it.
     */
    EventVector eventVector = new EventVector();
    /**
     * Read once from the provider in the constructor and never changed afterwards;
     * callStateChanged only tests it together with the debug trace flag.
     */
    final boolean alwaysQueryCallInfo;
    /**
     * Meta code for the next ordinary event set. It starts at 136, becomes 129 after the first
     * set, 131 or 132 after disconnect handling, 130 from newCall and 129 from some offering
     * cases; deliverEvents resets 130, 131, 132 and 136 to 129 after using them.
     */
    int currentMetaCode = 136;
    /**
     * Set with transMgr through setTransferParams. While true, deliverEvents uses meta code 134
     * and updateCallCtlCause forces call-control cause 212 on every state change.
     */
    boolean transferActive = false;
    TransferManager transMgr = null;
    /**
     * True while the call has more than two connections or a conference snapshot or
     * processParkForConference has marked it; updateConferenceStatusOfCall recomputes it after
     * each state change and each external change.
     */
    boolean conferencedCall = false;
    /**
     * While true, deliverEvents uses meta code 133, updateCallCtlCause forces 207,
     * initializeCallState creates no external connections, and the idle case skips its early
     * return for reason 9.
     */
    boolean conferenceActive = false;
    ConferenceManager confMgr = null;
    /**
     * Last conference state change ID that was handled; conferenceStateChanged compares against it
     * so a repeated report of the same change is not processed twice.
     */
    int conferenceStateChangedID;
    /**
     * True until the first event set has been delivered; that set always gets meta code 128
     * regardless of the other flags.
     */
    boolean firstSetofEvents = true;
    boolean simulatedProceedingEventSent = false;
    static final String PARK_NUMBER = "Park Number";

    /**
     * Caches the provider's call factory and its alwaysQueryCallInfo setting; both stay fixed for
     * the life of this manager, and the call factory is later used to find the old call on park
     * and the parent call of a consult.
     */
    CallManager(ProviderImpl provider, CallImpl call) {
        this.provider = provider;
        this.call = call;
        this.callFactory = provider.getCallFactory();
        this.alwaysQueryCallInfo = provider.getAlwaysQueryCallInfo();
    }

    final CallImpl getCall() {
        return this.call;
    }

    /**
     * Convenience overload: converts the raw ccnCause into the core cause with getJtapiCause and
     * the call-control cause with getCallCtrlEvCause, and passes reason -1 so the full method
     * reads the reason from callInfo. Example: ccnCause 17 yields core cause 17 and call-control
     * cause 203.
     */
    final void callStateChanged(ICCNCall ccnCall, int state, int ccnCause, AddressImpl address, String fwdDestinaion, JTAPICallInfo callInfo) {
        int cause = getJtapiCause(ccnCause);
        int callctrlcause = getCallCtrlEvCause(ccnCause);
        this.callStateChanged(ccnCall, state, ccnCause, address, cause, callctrlcause, fwdDestinaion, -1, callInfo);
    }

    /**
     * Same cause mapping as the overload above but with an explicit reason, as used by clearCall
     * and clearConnection; only the value -1 makes the full method take the reason from callInfo
     * instead.
     */
    final void callStateChanged(ICCNCall ccnCall, int state, int ccnCause, AddressImpl address, String fwdDestinaion, int reason, JTAPICallInfo callInfo) {
        int cause = getJtapiCause(ccnCause);
        int callctrlcause = getCallCtrlEvCause(ccnCause);
        this.callStateChanged(ccnCall, state, ccnCause, address, cause, callctrlcause, fwdDestinaion, reason, callInfo);
    }

    /**
     * Main entry for a state report on one address: resolves the reason, folds it into the
     * call-control cause, applies the state to connections, refreshes party information except for
     * state 1, then delivers the queued events and recomputes the conferenced flag. Being
     * synchronized, reports for the same call do not interleave their queued events.
     */
    final synchronized void callStateChanged(ICCNCall ccnCall, int state, int ccnCause, AddressImpl address, int cause, int callCtlCause, String fwdDestination, int reason, JTAPICallInfo callInfo) {
        if (ProviderImpl.out.miscDebugTraceEnabled() && this.alwaysQueryCallInfo) {
        }

        // -1 means no reason was given; take it from the call info
        if (reason == -1) {
            // The value -1 comes from the first overload and from callClosed; callInfo must be
            // non-null in that case since its reason is read here.
            reason = callInfo.getReason();
        }

        // Feature state overrides whatever cause was passed: with a conference active the result
        // is 207, with a transfer active 212, regardless of the reason.
        callCtlCause = this.updateCallCtlCause(callCtlCause, reason);
        Event event = EventList.eventIdToEvent(state);
        // The event is only looked up for this postcondition; a state unknown to EventList fails
        // the assertion before any connection is touched.
        Assert.PostCondition(this.call.getCallID(), event != null, "event != null");
        this.processCallStateChange(ccnCall, state, ccnCause, address, cause, callCtlCause, fwdDestination, reason, callInfo);
        // Party information is not refreshed for state 1, which processCallStateChange handles as
        // the idle case; by then the connection may already have left the maps.
        if (state != 1) {
            this.updateCallInfo(ccnCall, callInfo, address);
        }

        // Delivery comes after processCallStateChange so the events of one report normally leave
        // as one set; some branches deliver earlier through externalCallStateChanged or in the
        // hold case.
        this.tryDeliverEvents();
        // Recomputed after delivery so a connection count that fell below three clears the
        // conferenced flag before the next report is handled.
        this.updateConferenceStatusOfCall();
    }

    /**
     * Returns the presentation indicator stored on connections: 1 when either argument is null or
     * the address is neither the call's called nor calling address, otherwise 2 when the matching
     * side's Pi flag is true and 3 when it is false. Example: the address equals the called
     * address and getCalledPartyPi() is false, so 3.
     */
    int getAddressPI(JTAPICallInfo callInfo, AddressImpl address) {
        AddressImpl calledAddress = (AddressImpl)this.call.getCalledAddress();
        AddressImpl callingAddress = (AddressImpl)this.call.getCallingAddress();
        int addressPI = 1;
        if (callInfo != null && address != null) {
            // The called address is checked first, so an address that is both called and calling
            // takes the called side's flag.
            if (address.equals(calledAddress)) {
                addressPI = callInfo.getCalledPartyPi() ? 2 : 3;
            } else if (address.equals(callingAddress)) {
                addressPI = callInfo.getCallingPartyPi() ? 2 : 3;
            }

            return addressPI;
        } else {
            return addressPI;
        }
    }



	/**
	 * Applies one reported state of one address to its internal connection and terminal connection
	 * and, where the case needs it, creates or advances external connections for the far party.
	 * Each case pairs a core state with a call-control state and chooses terminal states from
	 * remote-in-use, privacy and call select status. Events are only queued here; callStateChanged
	 * delivers them afterwards.
	 */
	void processCallStateChange(ICCNCall ccnCall, int state, int ccnCause, AddressImpl address, int cause, int callCtlCause, String fwdDestination, int reason, JTAPICallInfo callInfo) {

		AddressImpl calledAddress = (AddressImpl)call.getCalledAddress();
		AddressImpl callingAddress = (AddressImpl)call.getCallingAddress();

		// Lookup by address only; null when the address has no internal connection on this call,
		// in which case the change helpers skip the connection but may still create a terminal
		// connection lazily.
		ConnectionImpl connection = (ConnectionImpl)internalConnections.get(address);
		// Built with the same key format as getTerminalConnection uses, so a terminal connection
		// created earlier for this device and address is found here.
		TerminalConnectionImpl termConn = (TerminalConnectionImpl)terminalConnections.get(new StringBuffer().append(ccnCall.getDeviceName()).append(address.getName()).toString());
		int addressPI = getAddressPI(callInfo,address);

		// Attaches the reporting ICCNCall to the connection and, once its state is above 2, to the
		// terminal connection, so later operations use this device's call leg.
		updateCCNCall(connection, termConn, ccnCall);

		switch (state) {
		// Idle: decides whether the far-end external connections are dropped together with this
		// address, then drops the terminal connection and the connection, and chooses the
		// disconnect meta code for the next set.
		case 1: { 	
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append(
						"} CallManager.processCallStateChange:Handling STATE_IDLE for ").append(address.toPrintString()).toString());
			}
			// Starts true, so an ordinary idle also drops external connections unless one of the
			// branches below turns it off.
			boolean createExternalEvent = true;

			boolean createExternalAccepted = false;

			// Without an active conference, an idle with reason 9 and ccnCause 16 or 31 is ignored
			// entirely: no state change and no events for this address.
			if (!conferenceActive && reason == 9 &&
					(ccnCause == 16 || ccnCause == 31)) {
				return;
			} 
			else if (1 == ccnCause) {
				callCtlCause = cause;
				changeConnState(ccnCall, address, addressPI, 53, cause, ccnCause, connection, reason);
				changeCallCtlConnState(ccnCall, address, 90, cause, ccnCause, callCtlCause, connection, reason);
			} else if (200 == ccnCause || (5 == reason) || (13 == reason) || (3 == reason) || (7 == reason) || (6 == reason) || (21 == reason)) {
				// The forwarding target is looked up by fwdDestination and its partition; when the
				// provider finds no address for it, an unknown external address in that partition
				// is used instead.
				AddressImpl redirectedToAddress = findAddress(fwdDestination, callInfo.getfwdDestinationPartyPartition(), 0);
				if( redirectedToAddress==null )
					redirectedToAddress = findUnknownAddress(callInfo.getfwdDestinationPartyPartition(), 0);
				createExternalEvent = false;
				AddressImpl tempaddress = null;
				AddressImpl[] otheraddrs = call.getAddresses();
				int NumOfAddersses = 0;
				boolean observedAddressExits = false;
				// Scans the call's other addresses: a monitored address with a non-external
				// connection on this call stops the scan; unmonitored addresses are remembered in
				// tempaddress, the last one seen being kept.
				if(null != otheraddrs) {
					NumOfAddersses = otheraddrs.length;
					for (int i = 0; i < NumOfAddersses; i++) {
						if (!otheraddrs[i].equals(address)) {
							if (null != otheraddrs[i] && otheraddrs[i].deliversEvents()) {
								Connection conns[] = null;
								conns = otheraddrs[i].getConnections();
								for (int p = 0; p < conns.length; p++) {
									if (conns[p].getCall().equals(call) && ((ConnectionImpl)conns[p]).isExternal() == false) {
										observedAddressExits = true;
										break;
									}
								}
								if (observedAddressExits) {
									break;
								}
							} else {
								tempaddress = otheraddrs[i];
							}
						}
					}
				}

				// External connections drop only when no monitored address remains and both the
				// remembered address and the forwarding target are unmonitored.
				if (!observedAddressExits && (tempaddress != null && !tempaddress.deliversEvents() && !redirectedToAddress.deliversEvents())) {
					ProviderImpl.out.jtapiImplDebugTrace(new StringBuffer().append("###tempAddress = ").append(tempaddress).toString());
					createExternalEvent = true;

				} 
				else if (address.getName().equals(fwdDestination) && checkSamePartition(address.getPartition(), callInfo.getfwdDestinationPartyPartition()) && (call.redirectConnAddedSemaphore != null)){
					call.redirectConnAddedSemaphore.interrupt();
				}
			} else if (transMgr != null) {
				createExternalEvent = transMgr.getCanDropExternal(call);
			} else if (reason == 10 && internalConnections.size() > 1){
				createExternalEvent = false;
			}
			// For a conferenced call outside an active transfer or conference this overrides every
			// earlier decision: externals drop only when at most one internal connection is left.
			// Example: three internal connections give no external drop here.
			if (!conferenceActive && !transferActive && isConferencedCall()){
				if (internalConnections.size() <= 1) {
					createExternalEvent = true;
				} else {
					createExternalEvent = false;
				}						
			}
			// External idles run before this address's own idle and only when the call still has a
			// connection for the address that reports canDisconnectConn; externalCallStateChanged
			// delivers the pending events first.
			if (createExternalEvent) {
				ConnectionImpl conn = (ConnectionImpl) call.getConnection(address);		
				if (null != conn) {
					if (conn.canDisconnectConn()) {		
						externalCallStateChanged (null,
								1,
								ccnCall,
								1,
								cause, ccnCause, callCtlCause, reason);
					}
				}
			}
			// The terminal connection is dropped before the connection so terminal events precede
			// connection events in the queue; call-control terminal state 102 also removes it from
			// terminalConnections.
			if (null != termConn) {
				changeTermConnState(address, ccnCall, 68, cause, ccnCause, connection, termConn, reason);
				changeCallCtlTermConnState(address, ccnCall, 102, cause, ccnCause, callCtlCause, connection, termConn, reason);
			}
			// Call-control state 89 removes the connection from its map and, once the call has no
			// connections left, moves the call to state 34.
			changeConnState(ccnCall, address, addressPI, 52, cause, ccnCause, connection, reason);
			changeCallCtlConnState(ccnCall, address, 89, cause, ccnCause, callCtlCause, connection, reason);
			// Evaluated after the removals above: 132 when neither terminal connections nor
			// internal connections remain, otherwise 131.
			setMetaCodeForDisconnect();
			if (createExternalAccepted) {
				externalCallStateChanged (null,
						1,
						ccnCall,
						3,
						cause, ccnCause, callCtlCause, reason);
			}
			break;
		}
		// Offering: records the last redirected party if none is known yet, moves the connection
		// to 49 and 81, sets the calling address type from the destination type, and advances
		// external connections.
		case 2: { 
			if (null == call.getLastRedirectedAddress()) {
				updateLastRedirectedAddress(callInfo);
			}
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append(
						"} CallManager.processCallStateChange:Handling STATE_OFFERING for ").append(address.toPrintString()).toString());
			}
			changeConnState(ccnCall, address, addressPI, 49, cause, ccnCause, connection, reason);

			if (reason == 6) {
				String changedCalledAddress = callInfo.getOriginalParty();
				String changedCalledPartition = callInfo.getCalledPartyPartition();
				calledAddress = findAddress(changedCalledAddress, changedCalledPartition, 0);
			}

			changeCallCtlConnState(ccnCall, address, 81, cause, ccnCause, callCtlCause, connection, reason);
			if (null != callingAddress) {
				// Destination type 1 sets type 1, type 2 sets type 2 only on an unmonitored
				// address, and any other value sets type 4, which createConnection later refines
				// from the destination type.
				switch (ccnCall.getDestinationType()) {
				case 1:
					callingAddress.setType(1);
					break;
				case 2:
					if (!callingAddress.deliversEvents())
						callingAddress.setType(2);
					break;
				default:
					callingAddress.setType(4);
					break;
				}
				// Destination type 3 moves every external connection to external state 15;
				// otherwise they move to 9 when the calling address is unmonitored or the
				// destination type is 2.
				if (ccnCall.getDestinationType() == 3 ) {
					externalCallStateChanged (null,
							1,
							ccnCall,
							15,
							cause, ccnCause, callCtlCause, reason);			  
				}
				else if (!callingAddress.deliversEvents() || ccnCall.getDestinationType() == 2) {
					externalCallStateChanged (null,
							1,
							ccnCall,
							9,
							cause, ccnCause, callCtlCause, reason);
				}
			}

			// On reason 3 or ccnCause 200 the previous redirecting party, when unmonitored, has
			// its external connection idled; passing the address makes externalCallStateChanged
			// process only that one.
			if ((reason == 3 || ccnCause == 200 ) && (null != call.lastRedirectedAddress)) {
				if (!((AddressImpl)call.lastRedirectedAddress).deliversEvents()) {
					externalCallStateChanged ((AddressImpl)call.lastRedirectedAddress,
							1,
							ccnCall,
							1,
							cause, ccnCause, callCtlCause, reason);
				}
			}

			break;
		}
		// Accepted: connection 50 and 83; terminal connections use 65 and 97 unless the call is
		// reported in use remotely.
		case 3: { 
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append(
						"} CallManager.processCallStateChange:Handling STATE_ACCEPTED for ").append(address.toPrintString()).toString());
			}
			changeConnState(ccnCall, address, addressPI, 50, cause, ccnCause, connection, reason);
			changeCallCtlConnState(ccnCall, address, 83, cause, ccnCause, callCtlCause, connection, reason);

			// Remote-in-use reports give terminal state 66; privacy on or call select status 2
			// then gives call-control terminal state 101, otherwise 100. The same choice recurs in
			// the dialtone, dialing, ringback, connected and proceeding cases.
			if (ccnCall.isRemoteInUse()) {
				changeTermConnState(address, ccnCall, 66, cause, ccnCause, connection, termConn, reason);
				if (ccnCall.isPrivacyOn() || ccnCall.getCallSelectStatus() == 2) {
					changeCallCtlTermConnState(address, ccnCall, 101, cause, ccnCause, callCtlCause, connection, termConn, reason);
				} else {
					changeCallCtlTermConnState(address, ccnCall, 100, cause, ccnCause, callCtlCause, connection, termConn, reason);
				}
			}
			else{
				changeTermConnState(address, ccnCall, 65, cause, ccnCause, connection, termConn, reason);
				changeCallCtlTermConnState(address, ccnCall, 97, cause, ccnCause, callCtlCause, connection, termConn, reason);
			}
			// External connections follow the local ones: external state 15 for destination type
			// 3, otherwise 6.
			if (ccnCall.getDestinationType() == 3 ) 
			{
				externalCallStateChanged (null,
						1,
						ccnCall,
						15,
						cause, ccnCause, callCtlCause, reason);
			}
			else  
			{
				externalCallStateChanged (null,
						1,
						ccnCall,
						6,
						cause, ccnCause, callCtlCause, reason);
			}
			break;
		}    
		// Dialtone: connection 51 and 84; when not remote in use the terminal connection goes to
		// 67 and 98.
		case 4: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append(
						"} CallManager.processCallStateChange:Handling STATE_DIALTONE for ").append(address.toPrintString()).toString());
			}
			changeConnState(ccnCall, address,addressPI,  51, cause, ccnCause, connection, reason);
			changeCallCtlConnState(ccnCall, address, 84, cause, ccnCause, callCtlCause, connection, reason);
			if (ccnCall.isRemoteInUse()) {
				changeTermConnState(address, ccnCall, 66, cause, ccnCause, connection, termConn, reason);
				if (ccnCall.isPrivacyOn() || ccnCall.getCallSelectStatus() == 2) {
					changeCallCtlTermConnState(address, ccnCall, 101, cause, ccnCause, callCtlCause, connection, termConn, reason);
				} else {
					changeCallCtlTermConnState(address, ccnCall, 100, cause, ccnCause, callCtlCause, connection, termConn, reason);
				}
			}
			else{
				changeTermConnState(address, ccnCall, 67, cause, ccnCause, connection, termConn, reason);
				changeCallCtlTermConnState(address, ccnCall, 98, cause, ccnCause, callCtlCause, connection, termConn, reason);
			}
			break;
		}
		// Dialing changes only the call-control connection state, to 85; the core connection state
		// is left as it was.
		case 5: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append(
						"} CallManager.processCallStateChange:Handling STATE_DIALING for ").append(address.toPrintString()).toString());
			}
			changeCallCtlConnState(ccnCall, address, 85, cause, ccnCause, callCtlCause, connection, reason);
			if (ccnCall.isRemoteInUse()) {
				changeTermConnState(address, ccnCall, 66, cause, ccnCause, connection, termConn, reason);
				if (ccnCall.isPrivacyOn() || ccnCall.getCallSelectStatus() == 2) {
					changeCallCtlTermConnState(address, ccnCall, 101, cause, ccnCause, callCtlCause, connection, termConn, reason);
				} else {
					changeCallCtlTermConnState(address, ccnCall, 100, cause, ccnCause, callCtlCause, connection, termConn, reason);
				}
			}
			else{
				changeTermConnState(address, ccnCall, 67, cause, ccnCause, connection, termConn, reason);
				changeCallCtlTermConnState(address, ccnCall, 98, cause, ccnCause, callCtlCause, connection, termConn, reason);
			}
			break;
		}
		// Ringback: after the local states, and only without a conference manager, makes sure the
		// called address and the far party's external connection exist, then moves every external
		// connection to 3.
		case 6 : {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append(
						"} CallManager.processCallStateChange: Handling STATE_RINGBACK for ").append(address.toPrintString()).
						append(" Cause: ").append(JTAPIDecoder.getCallCtlCause(cause)).toString());
			}
			changeConnState(ccnCall, address, addressPI, 51, cause, ccnCause, connection, reason);
			changeCallCtlConnState(ccnCall, address, 88, cause, ccnCause, callCtlCause, connection, reason);
			if (ccnCall.isRemoteInUse()) {
				changeTermConnState(address, ccnCall, 66, cause, ccnCause, connection, termConn, reason);
				if (ccnCall.isPrivacyOn() || ccnCall.getCallSelectStatus() == 2) {
					changeCallCtlTermConnState(address, ccnCall, 101, cause, ccnCause, callCtlCause, connection, termConn, reason);
				} else {
					changeCallCtlTermConnState(address, ccnCall, 100, cause, ccnCause, callCtlCause, connection, termConn, reason);
				}
			}
			else{
				changeTermConnState(address, ccnCall, 67, cause, ccnCause, connection, termConn, reason);
				changeCallCtlTermConnState(address, ccnCall, 98, cause, ccnCause, callCtlCause, connection, termConn, reason);
			}
			// A conference manager being present means far-party connections come from the
			// conference handling, so this block is skipped.
			if (confMgr == null) {
				String calledParty = callInfo.getCalledParty();
				String calledPartyName= callInfo.getCalledPartyName();
				String calledPartition = callInfo.getCalledPartyPartition();

				// setCalledAddress returns null for an empty called party, so the else branch
				// below may set it from the unknown address instead.
				if (calledAddress == null){
					calledAddress = setCalledAddress(calledParty, ccnCall.getDestinationType(), calledPartition, callInfo);
				}

				AddressImpl connectedAddress;
				boolean connectedAddressPI = true;
				boolean connectedNamePI = true;      

				// A non-empty called party is looked up with its partition and the destination
				// type; otherwise an unknown address of that destination type is used and its name
				// and partition become the called address if still unset.
				if(calledParty != null && calledParty.length() > 0) {
					connectedAddress = findAddress(calledParty, calledPartition, ccnCall.getDestinationType());
					connectedAddressPI = callInfo.getCalledPartyPi();
					connectedNamePI = callInfo.getCalledPartyNamePi();
				} else {
					connectedAddress = findUnknownAddress(ccnCall.getDestinationType());
					if (null == calledAddress ) {
						calledAddress = setCalledAddress(connectedAddress.getName(), ccnCall.getDestinationType(), connectedAddress.getPartition(), callInfo);
					} 
				}

				// Only an unmonitored far party gets an external connection here; a monitored one
				// gets its connection from its own reports.
				if  (( null !=  connectedAddress ) && (!connectedAddress.deliversEvents())) {
					ConnectionImpl extConnection = getExternalConnection(connectedAddress);
					setAddressType(connectedAddress, ccnCall.getDestinationType());
					if (null == extConnection) {             
						// With exactly two connections and an existing external one, the far party
						// has changed: the first external connection's address becomes the last
						// redirected address and every external is idled, unless the called party
						// name contains "barge " or "conference" in any letter case.
						if (call.getConnections().length == 2 && !externalConnections.isEmpty()) {
							ConnectionImpl externalConnection = getFirstExternalConnection();
							if (calledPartyName.toLowerCase().indexOf("barge ") == -1 && calledPartyName.toLowerCase().indexOf("conference") == -1) {
								if (externalConnection != null ) {
									ProviderImpl.out.jtapiImplDebugTrace(
											new StringBuffer().append("{").append(call).append(
											"} CallStateRingBack:Setting LastRedirectedParty to ").
											append(externalConnection.getAddress()).toString());
									call.setLastRedirectedAddress(externalConnection.getAddress(), true, true);
								}
								externalCallStateChanged ( null,
										1,
										ccnCall,
										1,
										cause, ccnCause, callCtlCause, reason);
							}
						}
						// Created as external with origin 0 and reason 99; a thread waiting on
						// connsAddedSemaphore is then interrupted with the core cause.
						extConnection = createConnection(ccnCall, connectedAddress, calledPartyName,
								cause, ccnCause, 0, 99, false,
								connectedAddressPI, connectedNamePI);
						if (call.connsAddedSemaphore != null) {
							call.connsAddedSemaphore.interrupt(cause); 			    	
						}					
					}
					// Runs even when the external connection already existed, so every external
					// connection is advanced to 3.
					externalCallStateChanged ( null,
							1,
							ccnCall,
							3,
							cause, ccnCause, callCtlCause, reason);
				}
			}

			// When calling and called addresses share name and partition the call is to itself,
			// and the waiter on connsAddedSemaphore is released with set. Both addresses must
			// already be set here.
			if(call.getCallingAddress().getName().equals(call.getCalledAddress().getName())){
				String tempcalledPartition = ((CiscoAddress)call.getCalledAddress()).getPartition();
				String tempcallingPartition = ((CiscoAddress)call.getCallingAddress()).getPartition();
				if(checkSamePartition(tempcalledPartition, tempcallingPartition) && (call.connsAddedSemaphore != null)){
					call.connsAddedSemaphore.set();
				}
			}
			break;
		}
		// Connected: connection 51 and 88 plus the usual terminal choice; external connections
		// then move to 15 for destination type 3 or to 8 otherwise, unless a conference is active.
		case 8: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append(
						"} CallManager.processCallStateChange:Handling CONNECTED for ").append(address.toPrintString()).toString());
			}
			changeConnState(ccnCall, address, addressPI, 51, cause, ccnCause, connection, reason);
			changeCallCtlConnState(ccnCall, address, 88, cause, ccnCause, callCtlCause, connection, reason);
			if (ccnCall.isRemoteInUse()) {
				changeTermConnState(address, ccnCall, 66, cause, ccnCause, connection, termConn, reason);
				if (ccnCall.isPrivacyOn() || ccnCall.getCallSelectStatus() == 2) {
					changeCallCtlTermConnState(address, ccnCall, 101, cause, ccnCause, callCtlCause, connection, termConn, reason);
				} else {
					changeCallCtlTermConnState(address, ccnCall, 100, cause, ccnCause, callCtlCause, connection, termConn, reason);
				}
			}
			else{
				changeTermConnState(address, ccnCall, 67, cause, ccnCause, connection, termConn, reason);
				changeCallCtlTermConnState(address, ccnCall, 98, cause, ccnCause, callCtlCause, connection, termConn, reason);
			}
			String CalledParty = callInfo.getCalledParty();
			String CalledPartyName= callInfo.getCalledPartyName();
			boolean callPartyAddressPI = callInfo.getCalledPartyPi();
			boolean callPartyNamePI = callInfo.getCalledPartyNamePi();
			String calledPartition = callInfo.getCalledPartyPartition();

			boolean isEventOnCalling = true;
			// The event is on the called side only when the address name equals the called party
			// and the partitions match; that side uses endpoint type 1 for the lookup instead of
			// the destination type.
			if(address.getName().equals(callInfo.getCalledParty()) && checkSamePartition(address.getPartition(), calledPartition)){
				isEventOnCalling = false;
			}
			AddressImpl currentCalledAddress = (AddressImpl)call.getCurrentCalledAddress();
			if (CalledParty != null && CalledParty.length() > 0 && !isConferencedCall() && !isTransferFeatureActive() && !isConferenceFeatureActive() 
					&& (currentCalledAddress != null && !CalledParty.equals(currentCalledAddress.getName()))) {
				if(CalledParty.equals(currentCalledAddress.getName()) && !checkSamePartition(calledPartition, currentCalledAddress.getPartition())) {
					AddressImpl connectedAddress;
					if(isEventOnCalling){
						connectedAddress = findAddress(CalledParty, calledPartition, ccnCall.getDestinationType());
					} else {
						connectedAddress = findAddress(CalledParty, calledPartition, 1);
					}   
					if (  (null != connectedAddress) &&  
							( !connectedAddress.deliversEvents() || ( ((ccnCall.getDestinationType() == 2) || (ccnCall. getDestinationType() == 3)) ))) {			    	
						ConnectionImpl extConnection = getExternalConnection(connectedAddress);
						Connection intConnection     = call.getConnection(connectedAddress);
						if  ((null == extConnection) && (null == intConnection)) {
							setAddressType(connectedAddress, ccnCall.getDestinationType());
							extConnection = createConnection(ccnCall, connectedAddress, CalledPartyName,
									cause, ccnCause, 0, 99, false,
									callPartyAddressPI, callPartyNamePI);
						}
					}
					if (!currentCalledAddress.deliversEvents()){
						externalCallStateChanged (currentCalledAddress,
								1,
								ccnCall,
								1,
								cause, ccnCause,
								(reason == 13)? 210:callCtlCause, reason);			  
					}
				}
			}
			// During an active conference the external connections are left as they are in this
			// case.
			if (!isConferenceFeatureActive()) {
				if (ccnCall.getDestinationType() == 3) {
					externalCallStateChanged (null,
							1,
							ccnCall,
							15,
							cause, ccnCause, callCtlCause, reason);
				} else {
					externalCallStateChanged (null,
							1,
							ccnCall,
							8,
							cause, ccnCause, callCtlCause, reason);
				}
			}
			break;
		}
		// Proceeding: refreshes current party info, ensures a called address, sets local states,
		// and without a conference manager ensures the far party's external connection before
		// moving every external connection to 2.
		case 9: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append(
						"} CallManager.processCallStateChange:Handling STATE_PROCEEDING for ").append(address.toPrintString()).toString());
			}
			// A failure while refreshing party info is traced and swallowed so the state change
			// still applies to the connections.
			try{

				updateCurrentCallInfo(callInfo, callInfo.getCallingParty(), callInfo.getCallingPartyName(), callInfo.getCalledParty(), 
						callInfo.getCalledPartyName(), callInfo.getModifiedCallingParty(), callInfo.getModifiedCalledParty(), address, 
						ccnCall.getDestinationType(), callInfo.getCallingPartyPartition(), callInfo.getCalledPartyPartition(),
						callInfo.getCallingPartyPartition(), callInfo.getCalledPartyPartition()); 
			} catch(Exception e){
				ProviderImpl.out.jtapiDebugTrace(
						new StringBuffer().append("CallManager.processCallStateChanged: handling STATE_PROCEEDING: Exception caught").append(e).toString());
			}
			if (null == calledAddress ) {
				calledAddress = setCalledAddress(callInfo.getCalledParty(), ccnCall.getDestinationType(), callInfo.getCalledPartyPartition(), callInfo);
			} 
			changeConnState(ccnCall, address, addressPI, 51, cause, ccnCause, connection, reason);
			changeCallCtlConnState(ccnCall, address, 88, cause, ccnCause, callCtlCause, connection, reason);
			if (ccnCall.isRemoteInUse()) {
				changeTermConnState(address, ccnCall, 66, cause, ccnCause, connection, termConn, reason);
				if (ccnCall.isPrivacyOn() || ccnCall.getCallSelectStatus() == 2) {
					changeCallCtlTermConnState(address, ccnCall, 101, cause, ccnCause, callCtlCause, connection, termConn, reason);
				} else {
					changeCallCtlTermConnState(address, ccnCall, 100, cause, ccnCause, callCtlCause, connection, termConn, reason);
				}
			}
			else {
				changeTermConnState(address, ccnCall, 67, cause, ccnCause, connection, termConn, reason);
				changeCallCtlTermConnState(address, ccnCall, 98, cause, ccnCause, callCtlCause, connection, termConn, reason);
			}

			if (confMgr == null) {
				String calledParty = callInfo.getCalledParty();
				String calledPartyName= callInfo.getCalledPartyName();

				if (null == calledAddress) {
					calledAddress = setCalledAddress(calledParty, ccnCall.getDestinationType(), callInfo.getCalledPartyPartition(), callInfo);
				}

				AddressImpl connectedAddress;
				boolean connectedAddressPI = true;
				boolean connectedNamePI = true;
				String calledPartition = callInfo.getCalledPartyPartition();

				if(calledParty != null && calledParty.length() > 0) {
					connectedAddress = findAddress(calledParty, calledPartition, ccnCall.getDestinationType());
					connectedAddressPI = callInfo.getCalledPartyPi();
					connectedNamePI = callInfo.getCalledPartyNamePi();
				} else {
					connectedAddress = findUnknownAddress(calledPartition, ccnCall.getDestinationType());  
					if (null == calledAddress ) {
						calledAddress = setCalledAddress(connectedAddress.getName(), ccnCall.getDestinationType(), connectedAddress.getPartition(), callInfo);
					}
				}

				if (  (null != connectedAddress ) &&
						(!connectedAddress.deliversEvents()) ) {			    	  	
					ConnectionImpl extConnection = getExternalConnection (connectedAddress);
					setAddressType(connectedAddress, ccnCall.getDestinationType());
					if (null == extConnection){ 	   
						// Differs from ringback: the last redirected address is set from the first
						// external connection regardless of the called party name; only the
						// external idle is skipped for barge and conference names.
						if (call.getConnections().length == 2 && !externalConnections.isEmpty()) {
							ConnectionImpl externalConnection = getFirstExternalConnection();
							if (externalConnection != null) {
								ProviderImpl.out.jtapiImplDebugTrace(
										new StringBuffer().append("{").append(call).append(
										"} CallStateProceeding:Setting LastRedirectedParty to ").
										append(externalConnection.getAddress()).toString());
								call.setLastRedirectedAddress(externalConnection.getAddress(), true, true);
							}

							if (calledPartyName.toLowerCase().indexOf("barge ") == -1 && calledPartyName.toLowerCase().indexOf("conference") == -1) {	
								externalCallStateChanged ( null,
										1,
										ccnCall,
										1,
										cause, ccnCause, callCtlCause, reason);
							}
						}
						// Reason 6 is passed through to the new connection; any other reason
						// becomes 99.
						extConnection = createConnection(ccnCall, connectedAddress, calledPartyName,
								cause, ccnCause, 0, (reason == 6)? reason : 99, false,  
								connectedAddressPI, connectedNamePI);
					} 
				}
				// Outside the monitored test, so it runs whenever no conference manager exists,
				// even if no new connection was made.
				externalCallStateChanged ( null,
						1,
						ccnCall,
						2,
						cause, ccnCause, callCtlCause, reason);
			}

			// Same self-call check as in ringback: matching names and partitions release the
			// connsAddedSemaphore waiter with set.
			if(call.getCallingAddress().getName().equals(call.getCalledAddress().getName())){
				String tempcalledPartition = ((CiscoAddress)call.getCalledAddress()).getPartition();
				String tempcallingPartition = ((CiscoAddress)call.getCallingAddress()).getPartition();
				if(checkSamePartition(tempcalledPartition, tempcallingPartition) && (call.connsAddedSemaphore != null)){
					call.connsAddedSemaphore.set();
				}
			}
			break;
		}
		// On hold: external connections move first, to 15 for destination type 3 or 8 otherwise,
		// then the local connection goes to 51 and 88; with privacy off and call select status
		// other than 2 the terminal connection goes to 67 and 99, otherwise 66 and 101.
		case 10: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append(
						"} CallManager.processCallStateChange:Handling STATE_ONHOLD for ").append(address.toPrintString()).toString());
			}
			if (ccnCall.getDestinationType() == 3 ) {
				externalCallStateChanged (null,
						1,
						ccnCall,
						15,
						cause, ccnCause, callCtlCause, reason);
			}
			else {
				externalCallStateChanged (null,
						1,
						ccnCall,
						8,
						cause, ccnCause, callCtlCause, reason);
			}
			changeConnState(ccnCall, address, addressPI, 51, cause, ccnCause, connection, reason);
			changeCallCtlConnState(ccnCall, address, 88, cause, ccnCause, callCtlCause, connection, reason);
			if (!ccnCall.isPrivacyOn() && ccnCall.getCallSelectStatus() != 2 ) {
				changeTermConnState(address, ccnCall, 67, cause, ccnCause, connection, termConn, reason);
				changeCallCtlTermConnState(address, ccnCall, 99, cause, ccnCause, callCtlCause, connection, termConn, reason);
			} else {
				changeTermConnState(address, ccnCall, 66, cause, ccnCause, connection, termConn, reason);
				changeCallCtlTermConnState(address, ccnCall, 101, cause, ccnCause, callCtlCause, connection, termConn, reason);
			}
			// Delivers the hold events inside the case; the later delivery in callStateChanged
			// then carries only events queued after this point.
			tryDeliverEvents();
			break;
		}
		// Disconnected: skipped when the call-control state is 88 and reason is 2; otherwise the
		// connection moves to 53 and 90 unless ccnCause is 16 or 0, and every external connection
		// is idled.
		case 14 : { 
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append(
						"} CallManager.processCallStateChange: Handling STATE_DISCONNECTED for ").append(address.toPrintString()).
						append(" Cause: ").append(JTAPIDecoder.getCallCtlCause(cause)).toString());
			}

			// The address must have an internal connection on this call, since its call-control
			// state is read before anything else.
			if (connection.getCallControlState() == 88 && reason == 2) {
				break;
			}
			if (ccnCause != 16 && ccnCause != 0) {
				changeConnState(ccnCall, address, addressPI, 53, cause, ccnCause, connection, reason);
				changeCallCtlConnState(ccnCall, address, 90, cause, ccnCause, callCtlCause, connection, reason);
			}
			externalCallStateChanged ( null,
					1,
					ccnCall,
					1,
					cause, ccnCause, callCtlCause, reason);
			break;
		}
		// State 15 sets connection, call-control connection, terminal and call-control terminal
		// states to 54, 91, 69 and 103 without further checks.
		case 15: {
			changeConnState(ccnCall, address, addressPI, 54, cause, ccnCause, connection, reason);
			changeCallCtlConnState(ccnCall, address, 91,  cause, ccnCause, callCtlCause, connection, reason);
			changeTermConnState(address, ccnCall, 69, cause, ccnCause, connection, termConn, reason);
			changeCallCtlTermConnState(address, ccnCall, 103, cause, ccnCause, callCtlCause, connection, termConn, reason);
			break;
		}  
		// State 16 sets 51, 88, 66 and 100 unconditionally, without the remote-in-use and privacy
		// checks used by the other active states.
		case 16: {
			changeConnState(ccnCall, address, addressPI, 51, cause, ccnCause, connection, reason);
			changeCallCtlConnState(ccnCall, address, 88, cause, ccnCause, callCtlCause, connection, reason);
			changeTermConnState(address, ccnCall, 66, cause, ccnCause, connection, termConn, reason);
			changeCallCtlTermConnState(address, ccnCall, 100, cause, ccnCause, callCtlCause, connection, termConn, reason);
			break;
		}
		// Progressing: local states 51, 88, 67 and 98; without a conference manager the far
		// party's external connection is ensured with the reported reason, and every external
		// connection moves to 17 in either case.
		case 17: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append(
						"} CallManager.processCallStateChange: Handling STATE_PROGRESSING for ").append(address.toPrintString()).
						append(" Cause: ").append(JTAPIDecoder.getCallCtlCause(cause)).toString());
			}
			changeConnState(ccnCall, address, addressPI, 51, cause, ccnCause, connection, reason);
			changeCallCtlConnState(ccnCall, address, 88, cause, ccnCause, callCtlCause, connection, reason);
			changeTermConnState(address, ccnCall, 67, cause, ccnCause, connection, termConn, reason);
			changeCallCtlTermConnState(address, ccnCall, 98, cause, ccnCause, callCtlCause, connection, termConn, reason);
			if (confMgr == null) {
				String calledParty = callInfo.getCalledParty();
				String calledPartyName= callInfo.getCalledPartyName();
				boolean connectedAddressPI = true;
				boolean connectedNamePI = true;

				AddressImpl connectedAddress;
				if(calledParty != null && calledParty.length() > 0) {
					connectedAddress = findAddress(calledParty, callInfo.getCalledPartyPartition(), ccnCall.getDestinationType());
					connectedAddressPI = callInfo.getCalledPartyPi();
					connectedNamePI = callInfo.getCalledPartyNamePi();
				} else {
					// Unlike proceeding, an unknown far party here does not set the called
					// address.
					connectedAddress = findUnknownAddress(ccnCall.getDestinationType()); 				    	   
				}

				if (  (null != connectedAddress ) &&
						(!connectedAddress.deliversEvents()) ) {			    	
					ConnectionImpl extConnection = getExternalConnection(connectedAddress);
					setAddressType(connectedAddress, ccnCall.getDestinationType());
					if (null == extConnection) {             
						if (call.getConnections().length == 2 && !externalConnections.isEmpty()) {
							ConnectionImpl externalConnection = getFirstExternalConnection();
							if (externalConnection != null) {
								ProviderImpl.out.jtapiImplDebugTrace(
										new StringBuffer().append("{").append(call).append(
										"} CallStateProgressing:Setting LastRedirectedParty to ").
										append(externalConnection.getAddress()).toString());

								call.setLastRedirectedAddress(externalConnection.getAddress(), true, true);
							}
							externalCallStateChanged ( null,
									1,
									ccnCall,
									1,
									cause, ccnCause, callCtlCause, reason);
						}
						// The reported reason is passed to the new connection unchanged, unlike
						// ringback and proceeding which substitute 99.
						extConnection = createConnection(ccnCall, connectedAddress, calledPartyName,
								cause, ccnCause, 0, reason, false, 
								connectedAddressPI, connectedNamePI);
					}
				}
			}
			externalCallStateChanged ( null,
					1,
					ccnCall,
					17,
					cause, ccnCause, callCtlCause, reason);

			if(call.getCallingAddress().getName().equals(call.getCalledAddress().getName())){
				String tempcalledPartition = ((CiscoAddress)call.getCalledAddress()).getPartition();
				String tempcallingPartition = ((CiscoAddress)call.getCallingAddress()).getPartition();
				if(checkSamePartition(tempcalledPartition, tempcallingPartition) && (call.connsAddedSemaphore != null)){
					call.connsAddedSemaphore.set();
				}
			}
			break;
		}

		default:
			break;

		}

	} 



    
    /**
     * Returns the last held terminal connection of the controller's terminal, or null when the
     * controller is missing or unmonitored. It needs the call to hold an ICCNCall for that address
     * and the provider to know the device's terminal.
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

    
    /**
     * Single indirection through which the internal delivery points in this class call
     * deliverEvents; it delivers whatever is queued.
     */
    private final void tryDeliverEvents() {
        deliverEvents();
    }
    
    /**
     * Advances external connections to an external state: with addressToBeProcessed null every
     * external connection is processed, otherwise only that address's one. Pending events are
     * delivered first so these changes form their own set. With cause 110 per-address delivery is
     * held back and one set leaves at the end.
     */
    final void externalCallStateChanged(AddressImpl addressToBeProcessed, int addressPI, ICCNCall iccncall, int state, int cause, int ccnCause, int callCtlCause, int reason) {
        // With no external connections nothing is done and no pending events are delivered.
        if (externalConnections.isEmpty())
            return;
        tryDeliverEvents();
        if (ProviderImpl.out.ctiDebugTraceEnabled()) {
            ProviderImpl.out.ctiDebugTrace("{ALL EXTERNAL ADDRESSES|Call:" + this.call + "} ExternalCallStateChanged [ state=" 
                              + CTITrace.callState(state) + " cause=" + cause + " processEvent=" + " reason =" + reason
                              + " ]");
        }
        Event event = EventList.eventIdToEvent(state);
        Assert.PostCondition(this.call.getCallID(), event != null, "event != null");
        for (Enumeration e = externalConnections.keys(); e.hasMoreElements();) {
            ConnectionImpl oldConnection = null;
            AddressImpl addr = null;
            // With a given address the body runs once and breaks at the end without advancing the
            // enumeration; getExternalConnection may return null, which the change helpers ignore.
            if (addressToBeProcessed != null) {
                oldConnection = getExternalConnection(addressToBeProcessed);
                addr = addressToBeProcessed;
            } else {
                oldConnection = (ConnectionImpl)e.nextElement();
                addr = (AddressImpl)oldConnection.getAddress();
            }
            // An address named ConferenceBridge never gets external state changes.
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
            switch (state) {
            case 1:
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("{" + this.call + "} Handling External STATE_IDLE for " + addr.toPrintString());
                }
                // External idle goes to 52 and 89; the 89 change removes the connection from
                // externalConnections, and meta code 131 is chosen for the next ordinary set.
                changeConnState(iccncall, addr, addressPI, 52, cause, ccnCause, oldConnection, reason);
                changeCallCtlConnState(iccncall, addr, 89, cause, ccnCause, callCtlCause,
                                       oldConnection, reason);
                currentMetaCode = 131;
                break;
            case 2:
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("{" + this.call + "} Handling External STATE_OFFERING for " + addr.toPrintString());
                }

                // Offering depends on the address type: types 1 and 4 go to 49 and 81, type 2 to
                // 51 and 86; any other type is left unchanged.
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
                // Accepted: type 1 goes to 50 and 83; type 2 goes to 51 and then through 86 to 87,
                // queuing two call-control events; other types stay unchanged.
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
            // Queued maps to 49 and 82, the pair used for a parked address by
            // parkCallPartyInfoChanged.
            case 20:
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("{" + this.call + "} Handling External STATE_QUEUED for " + addr.toPrintString());
                }
                changeConnState(iccncall, addr, addressPI, 49, cause, ccnCause, oldConnection,
                                reason);
                changeCallCtlConnState(iccncall, addr, 82, cause, ccnCause, callCtlCause,
                                       oldConnection, reason);
                break;
            // Waiting maps to 54 and 91, the pair processCallStateChange uses for its state 15.
            case 15:
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("{" + this.call + "} Handling External STATE_WAITING for " + addr.toPrintString());
                }
                changeConnState(iccncall, addr, addressPI, 54, cause, ccnCause, oldConnection,
                                reason);
                changeCallCtlConnState(iccncall, addr, 91, cause, ccnCause, callCtlCause,
                                       oldConnection, reason);
                break;
            // Ringback, proceeding and connected all map to 51 and 88 for external connections.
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
            // Disconnected maps to 53 and 90 and stops there, without the 52 and 89 that idle
            // applies.
            case 14:
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("{" + this.call + "} Handling External STATE_DISCONNECTED for " + addr.toPrintString() + " Cause: " + JTAPIDecoder.getCallCtlCause(cause));
                }
                changeConnState(iccncall, addr, addressPI, 53, cause, ccnCause, oldConnection, reason);
                changeCallCtlConnState(iccncall, addr, 90, cause, ccnCause, callCtlCause, oldConnection,
                                       reason);
                break;
            // Progressing maps to 51 and 86, unlike the internal progressing case, which uses 88.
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
            // Except with cause 110, each address's events leave as their own set right after its
            // change; the conferenced flag is then recomputed. A state the switch does not list
            // still reaches these steps.
            if (cause != 110) {
                tryDeliverEvents();
            }

            this.updateConferenceStatusOfCall();
            
            if (addressToBeProcessed != null)
                break;
        }
        // With cause 110 the events of all processed addresses leave together in one set.
        if (cause == 110) {
            tryDeliverEvents();
        }
    }
   
    /**
     * Hashtable.contains tests the values, which are addresses, so the key scan runs only when the
     * address has some external connection; the scan returns the connection whose address matches,
     * otherwise null.
     */
    private final ConnectionImpl getExternalConnection(AddressImpl toAddress) {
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
     * Returns whichever key the Hashtable enumeration yields first, which is not insertion order,
     * or null for an empty table; callers use it where the call holds exactly two connections.
     */
    private final ConnectionImpl getFirstExternalConnection() {
        if (!externalConnections.isEmpty()) {
            for (Enumeration e = externalConnections.keys(); e.hasMoreElements();) {
                return (ConnectionImpl)e.nextElement();
            }
        }
        return null;
    }
   
    
    /**
     * Entry for a brand-new call on an address; the reason is taken from callInfo.
     */
    final synchronized void newCall(ICCNCall ccnCall, AddressImpl addr, JTAPICallInfo callInfo, int callID, byte userData[],
                                    int callCtlConnID, int termConnType) {
        newCall(ccnCall, addr, callInfo, callID, userData, callCtlConnID, termConnType, callInfo.getReason());
    }
    
    /**
     * Builds the initial connection model through initializeCallState with isExistingCall false,
     * passing the callID argument as the state. Unless this is the first set, meta code 130 is
     * chosen, then pending events are delivered; the first set gets 128 regardless.
     */
    final synchronized void newCall(ICCNCall ccnCall, AddressImpl addr, JTAPICallInfo callInfo, int callID, byte userData[],
                                    int callCtlConnID, int termConnType, int CiscoReason) {
        // The origin from callInfo becomes the cause given to connections created during
        // initialization.
        int callOriginCause = JTAPIMapper.getCCNOriginType(callInfo.getOrigin());

        initializeCallState(ccnCall, addr, callInfo, callID, userData, termConnType, callOriginCause, null, false, CiscoReason);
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
            // Cause 0 counts as success and releases the waiter with set; any other cause
            // interrupts it with that cause.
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

    /**
     * Rebuilds an already running call seen on a further address: initializeCallState with
     * isExistingCall true, then the state is replayed through callStateChanged with cause and
     * call-control cause 110 and reason 12. As in newCall, the callID argument is the state.
     */
    final void existingCall(ICCNCall ccncall, AddressImpl addr, JTAPICallInfo callInfo, int callID, byte userData[], int callCtlConnID,
                            int termConnType, int ccnCause, JTAPICCNParticipantInfo participantsInfo[]) {

        int callOriginCause = JTAPIMapper.getCCNOriginType(callInfo.getOrigin());       

        initializeCallState(ccncall, addr, callInfo, callID, userData, termConnType, callOriginCause, participantsInfo, true,
                            callInfo.getReason());
   
        if (ProviderImpl.out.ctiDebugTraceEnabled()) {
            ProviderImpl.out.ctiDebugTrace("{Address:" + addr.toPrintString() + " Call:" + this.call + "} MAKEUP CallStateChanged [ state="
                              + CTITrace.callState(callID) + " cause=" + CTITrace.callStateCause(ccnCause)
                              + CTITrace.decodeCallInfo(callInfo.getCCNCallInfo()) + " ]");
        }

        // Cause 110 makes externalCallStateChanged deliver all external changes of this replay as
        // one set at the end.
        callStateChanged(ccncall, callID, ccnCause, addr, 110, 110, null,
                         12, callInfo);
        
    }










	/**
	 * Creates the connection model for an address entering a call: decides which side the address
	 * is on, creates its local connection, resolves the other party or the conference parties, and
	 * per initial state decides whether to create an external connection for the far side.
	 */
	final void initializeCallState(ICCNCall ccnCall, AddressImpl address, JTAPICallInfo callInfo, int state,
			byte[] userData, int farEndpointType, int cause, JTAPICCNParticipantInfo[] confParties,
			boolean isExistingCall, int CiscoReason) {

		// Refreshes the call's calling, called, current and redirect addresses first so the
		// lookups below see them.
		updateCallInfo(ccnCall, callInfo, address);

		AddressImpl callingAddress = null;

		// Starts as the call's recorded called address; a redirected offer replaces it with the
		// original called party.
		AddressImpl calledAddress = (AddressImpl) call.getCalledAddress();

		boolean isEventOnCalling = true;

		String addressNumber;

		AddressImpl otherAddress = null;

		String otherAddressName = new String("");

		boolean otherAddressPI = true;

		boolean otherAddressNamePI = true;

		AddressImpl[] otherAddresses = null; // multiple details in case of
												// conference snapshot

		String[] otherAddressesName = null;

		boolean[] otherAddressesPI = null;

		boolean[] otherAddressesNamePI = null;

		boolean createLocalConnection = true;

		boolean createExternalConnection = false;

		boolean parkedCall = false;

		ConnectionImpl localConnection = null;

		boolean conferenceSnapshot = false;

		String callingParty = callInfo.getCallingParty();

		callInfo.getCallingPartyName();

		String calledParty = callInfo.getCalledParty();

		String calledPartyName = callInfo.getCalledPartyName();

		int origin = callInfo.getOrigin();

		int reason = callInfo.getReason();

		String addressName;

		// isEventOnCalling is false only when the address matches the called party by name and
		// partition; the calling party is then looked up with the far endpoint type, otherwise
		// with type 0.
		if (address.getName().equals(callInfo.getCalledParty())
				&& checkSamePartition(address.getPartition(), callInfo.getCalledPartyPartition())) {

			isEventOnCalling = false;
		}

		if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
			ProviderImpl.out.jtapiImplDebugTrace(new StringBuffer().append("{Partition Debug ").append(
					"isEventOnCalling ").append(isEventOnCalling).append("checkPartition = ").append(
							checkSamePartition(address.getPartition(), callInfo.getCalledPartyPartition())).toString());

		if (isEventOnCalling) {
			callingAddress = findAddress(callingParty, callInfo.getCallingPartyPartition(), 0);
		} else {
			callingAddress = findAddress(callingParty, callInfo.getCallingPartyPartition(), farEndpointType);
		}

		// A calling party the provider cannot resolve becomes an unknown address whose endpoint
		// type follows the same side rule.
		if (callingAddress == null) {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append("} CallManager.initializeCallState: ")
								.append("Calling Address is null, replacing with Unknown external address").toString());

			if (isEventOnCalling) {
				callingAddress = findUnknownAddress(0);
			} else {
				// the partition of the calling party is not known here
				callingAddress = findUnknownAddress(farEndpointType);
			}
		}

		// Cause 100 for a new call; an existing call switches to 110, which keeps external
		// deliveries of the later replay together.
		int coreCause = 100;

		// If this is not the first address for this call then the connection is
		// not New

		if (!isExistingCall) {
			// Nothing to do. The default values are for new call
		} else {

			coreCause = 110;
			// Check to see if this address has a local connection
			localConnection = getExternalConnection(address);
			if (localConnection != null) { // This is a local connection
				localConnection.convertToInternal(ccnCall);
				externalConnections.remove(localConnection);
				internalConnections.put(address, localConnection);
				updateConsultingTerminalConnection(ccnCall, address, origin);
				return;
			}
		}

		int callCtlCause = coreCause;

		boolean addressPI = true;

		boolean namePI = true;

		addressName = new String("");

		if (createLocalConnection) {

			// Name and presentation flags come from the matching side of callInfo; the called
			// side, checked second, wins when both match; with neither matching the name is empty
			// and both flags true.
			if (address.getName().equals(callInfo.getCallingParty())
					&& checkSamePartition(address.getPartition(), callInfo.getCallingPartyPartition())) {

				addressPI = callInfo.getCallingPartyPi();
				namePI = callInfo.getCallingPartyNamePi();
				addressName = callInfo.getCallingPartyName();
			}

			if (address.getName().equals(callInfo.getCalledParty())
					&& checkSamePartition(address.getPartition(), callInfo.getCalledPartyPartition())) {

				addressPI = callInfo.getCalledPartyPi();
				namePI = callInfo.getCalledPartyNamePi();

				addressName = callInfo.getCalledPartyName();
			}

			// Created as internal with the origin cause and the given reason; createConnection
			// returns the existing internal connection for the address when there is one.
			localConnection = createConnection(ccnCall, address, addressName, coreCause, cause, origin, CiscoReason,
					true, addressPI, namePI);

			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append("Partition Debug ").append("Create Local Connection ")
								.append(localConnection.getAddress().getName()).append("Partition = ").append(
										((CiscoAddress) localConnection.getAddress()).getPartition()).toString());

		}

		// Participant lists are used only for an existing call; two or fewer entries are treated
		// as a plain two-party call.
		if (isExistingCall && confParties != null) {
			if (confParties.length <= 2) {
				for (int i = 0; i < confParties.length; i++) {
					addressNumber = confParties[i].number;
					// A participant is the other party when its number differs from this address,
					// or the number matches but the partition does not; the first such participant
					// is taken.
					if (!address.getName().equals(addressNumber) || address.getName().equals(addressNumber)
							&& !checkSamePartition(confParties[i].partition, address.getPartition())) {
						// AddressImpl created with the received partition
						otherAddress = findAddress(addressNumber, confParties[i].partition,
								confParties[i].endpointType);

						otherAddressName = confParties[i].name;
						otherAddressPI = confParties[i].numberPI;
						otherAddressNamePI = confParties[i].namePI;
						break;
					}
				}
			} else {
				// More than two participants form a conference snapshot: the call is marked
				// conferenced and an external connection is requested for each listed participant
				// other than this address.
				int j = 0;
				conferenceSnapshot = true;
				conferencedCall = true;
				createExternalConnection = true;
				otherAddresses = new AddressImpl[confParties.length];
				otherAddressesName = new String[confParties.length];
				otherAddressesPI = new boolean[confParties.length];
				otherAddressesNamePI = new boolean[confParties.length];

				// j counts only the participants kept, so the arrays may end with null slots; the
				// creation loop at the end stops at the first null.
				for (int i = 0; i < confParties.length; i++) {
					addressNumber = confParties[i].number;
					if (!address.getName().equals(addressNumber) || address.getName().equals(addressNumber)
							&& !checkSamePartition(confParties[i].partition, address.getPartition())) {
						// An empty number gets an unknown address in the participant's partition,
						// with both presentation flags true.
						if (addressNumber == null || addressNumber.length() == 0) {
							otherAddresses[j] = findUnknownAddress(confParties[i].partition,
									confParties[i].endpointType);
							otherAddressesName[j] = confParties[i].name;
							otherAddressesPI[j] = true;
							otherAddressesNamePI[j++] = true;
						} else {
							// AddressImpl created with the received partition
							otherAddresses[j] = setAddressType(findAddress(addressNumber, confParties[i].partition, 0),
									confParties[i].endpointType);
							otherAddressesName[j] = confParties[i].name;
							otherAddressesPI[j] = confParties[i].numberPI;
							otherAddressesNamePI[j++] = confParties[i].namePI;
						}
					}
				}
			} // of else with conf snapshot
		} else {
			// Two-party case: the other party is the side of callInfo opposite to the one this
			// address matches; with no match otherParty stays null and an unknown address is used
			// below.
			String otherParty = null;
			String otherPartition = null;
			if (address.getName().equals(callingParty)
					&& checkSamePartition(address.getPartition(), callInfo.getCallingPartyPartition())) {
				otherParty = calledParty;
				otherAddressName = callInfo.getCalledPartyName();

				otherAddressPI = callInfo.getCalledPartyPi();
				otherAddressNamePI = callInfo.getCalledPartyNamePi();
				otherPartition = callInfo.getCalledPartyPartition();
			}
			if (address.getName().equals(calledParty)
					&& checkSamePartition(address.getPartition(), callInfo.getCalledPartyPartition())) {
				otherParty = callingParty;
				otherAddressName = callInfo.getCallingPartyName();

				otherAddressPI = callInfo.getCallingPartyPi();
				otherAddressNamePI = callInfo.getCallingPartyNamePi();
				otherPartition = callInfo.getCallingPartyPartition();
			}
			if (otherParty != null && otherParty.length() > 0) {
				otherAddress = findAddress(otherParty, otherPartition, farEndpointType);

				// Only an unmonitored other address takes its type from the far endpoint type.
				if (otherAddress.deliversEvents() == false) {
					otherAddress = setAddressType(otherAddress, farEndpointType);
				}
			}
		}

		// A called party name of Park Number marks the call as parked, which stops the connected
		// state from creating an external connection.
		if (calledPartyName.equals("Park Number")) {
			parkedCall = true;
		}

		// No resolvable other party leaves an unknown address of type 0 with both flags true.
		if (otherAddress == null) { // Check for null done first because
									// the park address may be null when
									// "Park Number"
			otherAddress = findUnknownAddress(0);
			otherAddressPI = true;
			otherAddressNamePI = true;
		}

		else if (otherAddress.getName().equals("Park Number") || calledPartyName.equals("Park Number")) {
			otherAddress.setIsParkAddress(true);
			parkedCall = true;
			otherAddressPI = true;
			otherAddressNamePI = true;
		}

		if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
			ProviderImpl.out.jtapiImplDebugTrace(
					new StringBuffer().append("{").append("Partition Debug : ").append("Create Other Connection ")
							.append(otherAddress.getName()).append("Partition = ").append(otherAddress.getPartition())
							.toString());

		// The reason from callInfo then applies, with feature overrides, to the call-control cause
		// used below.
		callCtlCause = updateCallCtlCause(callCtlCause, reason);

		switch (state) {
		// Offering: decides external creation for the calling side and, for a new call, moves the
		// local connection to 49 and 81.
		case 2: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl.out.jtapiImplDebugTrace(new StringBuffer().append("{").append(call).append(
						"} Initializing to OFFERING for ").append(address.toPrintString()).append(" Cause=").append(
								JTAPIDecoder.getCallCtlCause(callCtlCause)).append(" Reason= ").append(reason)
						.toString());
			// Reasons 6 and 7: an unmonitored or type 2/3 calling party without one gets an
			// external connection; the called address becomes the original party; and an
			// unmonitored last party of the redirect or transfer chain with an external connection
			// causes every external to be idled with call-control cause 210.
			if (reason == 6 || reason == 7) {
				// Create a connection for the calling address if it has none
				// yet and is external or of far endpoint type 2 or 3
				if ((callingAddress.deliversEvents() == false || farEndpointType == 2 || farEndpointType == 3)
						&& getExternalConnection(callingAddress) == null) {
					createExternalConnection = true;
				}

				// Last address in the redirect or transfer chain
				AddressImpl lastRedirectedAdd = findRedirectOrTransferControllerAddress(callInfo.getCallingParty(),
						callInfo.getCalledParty(), farEndpointType, callInfo.getCallingPartyPartition(),
						callInfo.getCalledPartyPartition());

				// Use the original party as called address
				String changedCalledAddress = callInfo.getOriginalParty();

				calledAddress = findAddress(changedCalledAddress, callInfo.getOriginalCalledPartyPartition(), 0);

				if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
					ProviderImpl.out.jtapiImplDebugTrace(
							new StringBuffer().append("{").append(call).append(
									"} Received a redirected call -- lastRedAddress is ").append(lastRedirectedAdd)
									.toString());
				if (lastRedirectedAdd != null && lastRedirectedAdd.deliversEvents() == false
						&& getExternalConnection(lastRedirectedAdd) != null)
					externalCallStateChanged(null, 1, ccnCall, 1, coreCause, cause, 210, CiscoReason);

			}

			// Create connection for callingAddress if it is external, unless a
			// new call arrives while a transfer or conference is active
			if ((callingAddress.deliversEvents() == false || farEndpointType == 2 || farEndpointType == 3)
					&& (isExistingCall == true || reason != 6 && transferActive != true && conferenceActive != true)) {
				createExternalConnection = true;
			}

			// New call whose offering is not processed after the new call event
			if (isExistingCall != true && provider.getJTAPIProperties().getProcessOfferingAfterNewcallevent() != true) {
				// If a connection is already present, no need to create one
				if (getExternalConnection(otherAddress) != null) {
					createExternalConnection = false;
				}

				// Reasons 6, 5, 3 and 4 mark the called address as type 1; all except 6 also
				// choose meta code 129 for the next set.
				if (reason == 6 || reason == 5 || reason == 3 || reason == 4) {
					if (calledAddress != null) {
						calledAddress.setType(1);
					}

					if (reason != 6) {
						currentMetaCode = 129;
					}

				}

				// addressPI true gives presentation indicator 2, false gives 3.
				changeConnState(ccnCall, address, addressPI ? 2 : 3, 49, coreCause, cause, localConnection,
						CiscoReason);
				changeCallCtlConnState(ccnCall, address, 81, coreCause, cause, callCtlCause, localConnection,
						CiscoReason);
			}
			break;

		}

		// Accepted: outside a conference snapshot, an external connection is created when the
		// other party is unmonitored, the destination type is 2 or the far endpoint type is 3.
		case 3: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append("} Initializing to ACCEPTED for ").append(
								address.toPrintString()).toString());

			// For a conference snapshot the connections are created from the
			// conference parties
			if ((conferenceSnapshot != true)
					&& (otherAddress.deliversEvents() == false || ccnCall.getDestinationType() == 2
							|| farEndpointType == 3)) {
				createExternalConnection = true;
			}
			break;

		}

		// Connected: same test as accepted, but a parked call gets no external connection.
		case 8: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append("} Initializing to CONNECTED for ").append(
								address.toPrintString()).toString());

			if ((conferenceSnapshot != true) && (parkedCall != true) && (otherAddress.deliversEvents() == false
					|| ccnCall.getDestinationType() == 2 || farEndpointType == 3)) {
				createExternalConnection = true;
			}
			break;

		}

		// Dialing creates nothing beyond the local connection.
		case 5: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl.out.jtapiImplDebugTrace(new StringBuffer().append("{").append(call).append(
						"} Initializing to DIALING for ").append(address.toPrintString()).toString());
			break;

		}

		// Dialtone on a new call moves the local connection to 51 and 84 and creates the terminal
		// connection through changeTermConnState, passing null so it is looked up or made;
		// existing calls skip this.
		case 4: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl.out.jtapiImplDebugTrace(new StringBuffer().append("{").append(call).append(
						"} Initializing to DIALTONE for ").append(address.toPrintString()).toString());

			if (isExistingCall != true) {

				changeConnState(ccnCall, address, addressPI ? 2 : 3, 51, coreCause, cause, localConnection,
						CiscoReason);
				changeCallCtlConnState(ccnCall, address, 84, coreCause, cause, callCtlCause, localConnection,
						CiscoReason);

				if (ccnCall.isRemoteInUse()) {
					TerminalConnectionImpl termConn = changeTermConnState(address, ccnCall, 66, coreCause, cause,
							localConnection, null, CiscoReason);
					// Privacy off and call select status other than 2 gives 100, otherwise 101,
					// the same choice processCallStateChange makes for remote-in-use calls.
					if ((ccnCall.isPrivacyOn() == false) && (ccnCall.getCallSelectStatus() != 2)) {
						changeCallCtlTermConnState(address, ccnCall, 100, coreCause, cause, callCtlCause,
								localConnection, termConn, CiscoReason);
					} else {
						changeCallCtlTermConnState(address, ccnCall, 101, coreCause, cause, callCtlCause,
								localConnection, termConn, CiscoReason);
					}

				} else {

					TerminalConnectionImpl termConn = changeTermConnState(address, ccnCall, 67, coreCause, cause,
							localConnection, null, CiscoReason);
					changeCallCtlTermConnState(address, ccnCall, 98, coreCause, cause, callCtlCause, localConnection,
							termConn, CiscoReason);
				}
			}
			break;
		}

		// Proceeding creates an external connection outside a snapshot when the other party is
		// unmonitored or the destination type is 2; ringback uses the same test.
		case 9: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append("} Initializing to PROCEEDING for ").append(
								address.toPrintString()).toString());

			// create a connection only if no conference snapshot is required
			if (conferenceSnapshot != true && (otherAddress.deliversEvents() == false
					|| ccnCall.getDestinationType() == 2)) {
				createExternalConnection = true;
			}
			break;

		}

		case 6: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append("} Initializing to RINGBACK for ").append(
								address.toPrintString()).toString());
			// create a connection only if no conference snapshot is required
			if (conferenceSnapshot != true && (otherAddress.deliversEvents() == false
					|| ccnCall.getDestinationType() == 2)) {
				createExternalConnection = true;
			}
			break;

		}

		// On hold adds far endpoint type 3 as a further trigger for creating the external
		// connection.
		case 10: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append("} Initializing to ONHOLD for ").append(
								address.toPrintString()).toString());

			if (conferenceSnapshot != true && (otherAddress.deliversEvents() == false
					|| ccnCall.getDestinationType() == 2
					|| farEndpointType == 3)) {
				createExternalConnection = true;
			}
			break;

		}

		// Disconnected creates no external connection beyond any a snapshot already requested.
		case 14: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append("} Initializing to DISCONNECTED for ")
								.append(address.toPrintString()).toString());
			}
			break;
		}

		case 17: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append("} Initializing to PROGRESSING for ")
								.append(address.toPrintString()).toString());
			}
			if (conferenceSnapshot != true
					&& (otherAddress.deliversEvents() == false || ccnCall.getDestinationType() == 2)) {
				createExternalConnection = true;
			}
			break;
		}

		// Unlisted states are traced; an external connection is still created if a snapshot
		// requested one.
		default: {
			ProviderImpl.out.jtapiImplDebugTrace(new StringBuffer().append("{").append(call).append(
					"} Unsupported initial state ").append(state).append(" for ").append(address.toPrintString())
					.toString());
			break;
		}
		}

		// No external connections are created while a conference is active. For a snapshot each
		// unmonitored participant without one gets a connection; otherwise one connection is made
		// for the other party, and createConnection reuses an existing one.
		if (createExternalConnection && conferenceActive != true) {
			if (conferenceSnapshot && otherAddresses != null) {
				for (int i = 0; i < otherAddresses.length && otherAddresses[i] != null; i++) {
					if (otherAddresses[i].deliversEvents() == false) {
						// remote conference connections are created here
						if (getExternalConnection(otherAddresses[i]) == null) {
							createConnection(ccnCall, otherAddresses[i], otherAddressesName[i], coreCause, cause,
									origin, CiscoReason, false, otherAddressesPI[i], otherAddressesNamePI[i]);
						}
					}
				}
			} else {
				createConnection(ccnCall, otherAddress, otherAddressName, coreCause, cause, origin, CiscoReason, false,
						otherAddressPI, otherAddressNamePI);
			}
		}
	}

	/**
	 * Returns the connection ID of this address's internal connection. When the called party name
	 * is a conference bridge name, an unknown external connection is created first and moved to
	 * external state 8 for that address alone. The address must have an internal connection.
	 */
	final ConnectionIDImpl getParkConnectionID(ICCNCall ccnCall, AddressImpl address, int reason,
			JTAPICallInfo ccnCallInfo) {
		ConnectionImpl connection = null;
		connection = (ConnectionImpl) internalConnections.get(address);
		if (isConferenceBridgeAddress(ccnCallInfo.getCalledPartyName())) {

			AddressImpl unknownAddress = findUnknownAddress(0);
			// createConnection refuses bridge names, not bridge addresses, so the empty name here
			// lets this connection be created.
			createConnection(ccnCall, unknownAddress, "", 100, 31, 0, 10, false, true, true);

			externalCallStateChanged(unknownAddress, 1, ccnCall, 8, 100, 31, 100, reason);
		}

		ConnectionIDImpl connID = (ConnectionIDImpl) connection.getConnectionID();
		return connID;
	}

	/*
	 * Creates the parked party's connection on this call and clears the old
	 * call.
	 */
	final void moveParkedPartyConnection(ICCNCall ccnCall, AddressImpl addressForParkedParty, int reason,
			JTAPICallInfo ccnCallInfo, CCNGlobalCallID oldCallID) {

		// Fixed values for the move: core cause 100, call-control cause 209 and ccnCause 16; the
		// same 16 is passed to clearCall at the end, which maps it to call-control cause 209 too.
		int cause = 100;

		int callCtlCause = 209;

		int ccnCause = 16;

		// The old call must be known to the call factory, since it is cleared at the end of the
		// move.
		CallImpl oldCall = callFactory.getCall(oldCallID);
		ConnectionImpl parkedPartyConnection = null;
		ConnectionIDImpl connID = null;

		String parkAddressName = new String("");

		boolean parkAddressPI = true;

		boolean parkAddressNamePI = true;

		// Name and presentation flags come from the side of the call info the parked address
		// matches, called side first; with no match the name is empty and both flags true.
		if (addressForParkedParty.getName().equals(ccnCallInfo.getCalledParty())
				&& checkSamePartition(addressForParkedParty.getPartition(), ccnCallInfo.getCalledPartyPartition())) {
			parkAddressName = ccnCallInfo.getCalledPartyName();
			parkAddressPI = ccnCallInfo.getCalledPartyPi();

			parkAddressNamePI = ccnCallInfo.getCalledPartyNamePi();
		} else if (addressForParkedParty.getName().equals(ccnCallInfo.getCallingParty())
				&& checkSamePartition(addressForParkedParty.getPartition(), ccnCallInfo.getCallingPartyPartition())) {
			parkAddressName = ccnCallInfo.getCallingPartyName();
			parkAddressPI = ccnCallInfo.getCallingPartyPi();

			parkAddressNamePI = ccnCallInfo.getCallingPartyNamePi();
		}

		ProviderImpl.out.jtapiImplDebugTrace(new StringBuffer().append("{").append(call).append(
				"} CallManager.moveParkedPartyConnection: Creating new connection for parked party").toString());
		// Created as internal with reason 0x10, which is 16, the same value the replay below uses.
		parkedPartyConnection = createConnection(ccnCall, addressForParkedParty, parkAddressName, cause, ccnCause, 0,
				0x10, true, parkAddressPI, parkAddressNamePI);

		// When the call holds a stored parked-party connection ID, it replaces the ID of the new
		// connection.
		connID = call.getParkedPartyConnectionID();
		ProviderImpl.out.jtapiDebugTrace("::: ParkedParty ConnectionID Retreival = " + connID);
		if (connID != null) {
			parkedPartyConnection.setConnectionID(connID);
		}

		if (ProviderImpl.out.ctiDebugTraceEnabled())
			ProviderImpl.out.ctiDebugTrace(new StringBuffer().append("{Address:").append(addressForParkedParty)
					.append(":").append(addressForParkedParty.getPartition()).append("|Call:").append(call.toString(
							ccnCall))
					.append("} MAKEUP CallStateChanged [" + " state=").append(CTITrace.callState(ccnCall.getState()))
					.append(" cause=").append("CALLSTATECAUSE.NOERROR").append(" ]").toString());

		// Replays the ICCNCall's current state for the parked address with the fixed causes and
		// reason 16, so its connection and terminal connection reach that state and the events are
		// delivered.
		callStateChanged(ccnCall, ccnCall.getState(), 0, addressForParkedParty, cause, callCtlCause, null, 0x10,
				ccnCallInfo);

		// Clearing the old call then idles its monitored connections with reason 16.
		oldCall.callManager.clearCall(ccnCause);
	}




    /*
     * This method is used to manage a remote connection on SharedLines.
     */
    final void remoteConnection(ICCNCall ccnCall, AddressImpl remoteAddress,
        int reason, JTAPICallInfo ccnCallInfo, int callCtlCause) {
        // Fixed core cause 100 and ccnCause 31; the call-control cause comes from the caller.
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
            remoteAddressNamePI = ccnCallInfo.getCalledPartyNamePi();
        } else if (remoteAddress.getName().equals(ccnCallInfo.getCallingParty())
            && checkSamePartition(remoteAddress.getPartition(), ccnCallInfo.getCallingPartyPartition())) {

            remoteAddressName = ccnCallInfo.getCallingPartyName();
            remoteAddressPI = ccnCallInfo.getCallingPartyPi();
            remoteAddressNamePI = ccnCallInfo.getCallingPartyNamePi();
        }
        ProviderImpl.out.jtapiImplDebugTrace("{"+call+"} CallManager.remoteConnection: manage remoteConnection for SharedLines");
        // createConnection looks up existing connections by whether the address is monitored, so a
        // monitored address with an internal connection gets that connection back.
        createConnection(ccnCall, remoteAddress, remoteAddressName, cause, ccnCause, 0, reason, false, remoteAddressPI, remoteAddressNamePI);

        // Only a monitored address has its state replayed through callStateChanged, with ccnCause
        // 0 and the caller's call-control cause; an unmonitored address just gets the connection.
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

        // Same fixed causes as remoteConnection.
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
            bargeAddressNamePI = ccnCallInfo.getCalledPartyNamePi();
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
            // The barged address is replayed as state 8, the connected case, whatever the ICCNCall
            // state is.
            callStateChanged(ccnCall, 8, 0, addressToBeBarged,
                cause, callCtlCause, null, reason, ccnCallInfo);
            // Looked up after the replay, because the replay is what may create the terminal
            // connection; it is then flagged as barged.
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

        // Fixed causes: core 100, call-control 212 and ccnCause 31.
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
            transferAddressNamePI = ccnCallInfo.getCalledPartyNamePi();
        } else if (addressToBeTransferred.getName().equals(ccnCallInfo.getCallingParty())
            && checkSamePartition(addressToBeTransferred.getPartition(), ccnCallInfo.getCallingPartyPartition())) {
            tranferAddressName = ccnCallInfo.getCallingPartyName();
            transferAddressPI = ccnCallInfo.getCallingPartyPi();
            transferAddressNamePI = ccnCallInfo.getCallingPartyNamePi();
        }
        ProviderImpl.out.jtapiImplDebugTrace("{" + call + "} CallManager.transferCall: Creating new connection for transferred party");
        // The transferred party's connection is created or found with the name and presentation
        // flags taken from the call info.
        transferredConnection = createConnection(ccnCall, addressToBeTransferred, tranferAddressName, cause, ccnCause, 0, reason, true, transferAddressPI, transferAddressNamePI);

        // When a transfer manager exists it may supply a connection ID for the party, which
        // replaces the new connection's ID.
        if (this.transMgr != null) {
            connID = transMgr.getTransferredConnID(addressToBeTransferred);
        }

        ProviderImpl.out.jtapiDebugTrace(" TransferConnection::ConnectionID Retreival = " + connID);
        if (connID != null) {
            transferredConnection.setConnectionID(connID);
        }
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
            // For an unmonitored address every external connection of the call moves to the
            // external state mapped from the ICCNCall state.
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

        // Fixed causes: core 100, call-control 207 and ccnCause 31.
        int cause = 100;
        int callCtlCause = 207;
        int ccnCause = 31;

        int externalState = 0;
        ConnectionImpl conferencedConnection = null;

		//If the address belongs to this provider, refresh the call info
        if (address.deliversEvents()) {
            // A monitored address refreshes the call's party info before its connection is made.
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
            // The new connection is internal exactly when the address is monitored.
            if (address.deliversEvents()) {
                isInternal = true;
            }
            conferencedConnection = createConnection(ccnCall, address, addressName, cause, ccnCause, 0, reason, isInternal, addressPI, addressNamePI);
        }
		//Now set the connId of the connection on the basis of the leg that is obtained from the confMgr.
        ConnectionIDImpl currentConnectionID = null;
        // The conference manager may supply the ID the party had on the merged consult call;
        // without one the connection keeps the ID it was created with.
        if (this.confMgr != null) {
            currentConnectionID = confMgr.getConferencedConnID(address);
        }
        if (currentConnectionID != null) {
            if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                ProviderImpl.out.jtapiImplDebugTrace("{" + call + "} Merged Consult Call Connection ID " +
                    currentConnectionID.intValue() + " retrieved");
            }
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
            // For an unmonitored party every external connection of the call moves to the external
            // state mapped from the ICCNCall state, not only the new one.
            externalState = JTAPIMapper.getJtapiExternalConnState(ccnCall.getState());
            if (ProviderImpl.out.ctiDebugTraceEnabled()) {
                ProviderImpl.out.ctiDebugTrace("{Address:" + address + "|Call:" + call.toString(ccnCall) + "} MAKEUP ExternalCallStateChanged [" + " state=" + CTITrace.callState(externalState) + " cause=" + cause + " ]");
            }

            // now add the new address to the callcontrol call.
            externalCallStateChanged(null, 1, ccnCall, externalState, cause,
				ccnCause, callCtlCause, reason);
        }
    }

        /**
         * Applies a privacy change to this address's terminal connection: queues a privacy-changed
         * event, sets call-control terminal state 101 with privacy on or 100 with it off, and
         * delivers.
         */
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
        ConnectionImpl connection = (ConnectionImpl) internalConnections.get(address);

        // Without a terminal connection for this device and address nothing is queued, but
        // delivery still runs for anything already pending.
        if (termConn != null) {
            // update termConn with the latest ccncall
			termConn.setCCNCall(ccnCall);

            eventVector.addElement(new CiscoTermConnPrivacyChangedEvImpl(termConn, 100,
                100, getCiscoReason(reason)));

            if (ccnCall.isPrivacyOn()) {
                changeCallCtlTermConnState(address, ccnCall, 101,
                    100, 0, getCallCtrlEvCause(0), connection, termConn, reason);
            } else {
                changeCallCtlTermConnState(address, ccnCall, 100,
                    100, 0, getCallCtrlEvCause(0), connection, termConn, reason);
            }
        }
		deliverEvents();
        }


        /**
         * Applies a call select change to this address's terminal connection: for a held ICCNCall
         * (state 10), status 2 gives 66 and 101 and status 0 gives 67 and 99; for a remote-in-use
         * call, status 2 gives 101 and others 100.
         */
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
        // The call-control cause follows the reason with feature overrides, starting from 100.
        int callctlCause = updateCallCtlCause(100, reason);

        if (termConn != null) {
			// update termConn with the latest ccncall
			termConn.setCCNCall(ccnCall);

            eventVector.addElement(new CiscoTermConnSelectChangedEvImpl(termConn,
                100,
                100, getCiscoReason(reason)));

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
        deliverEvents();
    }


    /** Handles a change of the calling/called party information of the call.
    */

    final void callPartyInfoChanged(AddressImpl address, 
                                    ICCNCall ccnCall, JTAPICallInfo callInfo, 
                                    boolean callingPartyChanged, 
                                    boolean calledPartyChanged,
                                    int farEndPointType) {
	// Handles a change of calling or called party. ret marks the change as handled; when it stays
	// false, the transfer path at the end runs.
	AddressImpl transferControllerAddress = null;
        String callingParty = callInfo.getCallingParty();
        String callingPartyName = callInfo.getCallingPartyName();
        String calledParty = callInfo.getCalledParty(); 
        String calledPartyName = callInfo.getCalledPartyName();
        int reason = callInfo.getReason();
        boolean ret = false;
        int  callCtrlCause = 100;
        boolean isEventOnCalling = true;

            // False only when the event address is the called party by name and partition; the
            // event's side uses endpoint type 1 in lookups and the other side uses
            // farEndPointType.
            if ( address.getName().equals(callInfo.getCalledParty()) && 
	      checkSamePartition(address.getPartition(),callInfo.getCalledPartyPartition()) ) {
                isEventOnCalling = false;
            }

        // A conference bridge name on either side counts as handled without changing connections;
        // party info is still refreshed below.
        if(isConferenceBridgeAddress(callingPartyName) || 
                isConferenceBridgeAddress(calledPartyName)) {
             ret = true;
        } else {
            // Check if the event is a Park/RetrieveFromPark request
            // from the far end.
            if ((10 == reason)      ||
                (16 == reason) ||
                (15 == reason)) {
                parkCallPartyInfoChanged(ccnCall, callingParty, 
                 callingPartyName, calledParty, calledPartyName, reason,
                   callInfo, isEventOnCalling, farEndPointType);
                ret = true;
            } else {
                 // Outside dialing and dialtone states, and for reason 2 only without a transfer
                 // manager, the change replaces the far party's connection.
                 if ((5 != ccnCall.getState()) && 
                   (4 != ccnCall.getState())
                        && 
                        ((2 != reason) ||
                         ((2 == reason) && (null == transMgr))) ) 
                 {
            	callCtrlCause = JTAPIDecoder.getCallCtlCauseFromReason(
				 reason);
                        // Resolve the addresses of both parties; the other
                        // party's connection is created below.
                        AddressImpl callingPartyAddress = null;
                        AddressImpl calledPartyAddress = null;

                        if (isEventOnCalling) {
                             callingPartyAddress = findAddress(callingParty, 
				callInfo.getCallingPartyPartition(), 1);
                             calledPartyAddress = findAddress(calledParty, 
				callInfo.getCalledPartyPartition(), farEndPointType);
                        } else {
                             callingPartyAddress = findAddress(callingParty, 
				callInfo.getCallingPartyPartition(),farEndPointType);
                             calledPartyAddress = findAddress(calledParty, 
				callInfo.getCalledPartyPartition(), 1);
                        }

		AddressImpl tempaddress = null;
                String tempAddressName = new String("");
                boolean tempAddressPI = true, tempAddressNamePI = true;

                // tempaddress is the party opposite the event address: the called party when the
                // event address is the calling one, otherwise the calling one, with that side's
                // name and flags.
                if (address.equals(callingPartyAddress)) {
                    tempaddress = calledPartyAddress;
                    tempAddressName = calledPartyName;
                    tempAddressPI = callInfo.getCalledPartyPi();
                    tempAddressNamePI = callInfo.getCalledPartyNamePi();
                } else {
                    tempaddress = callingPartyAddress;
                    tempAddressName = callingPartyName;
                    tempAddressPI = callInfo.getCallingPartyPi();
                    tempAddressNamePI = callInfo.getCallingPartyNamePi();
                }
                // get other address if any
                AddressImpl[] otheraddrs = call.getAddresses();
                AddressImpl toBeRemoved = null;
                // toBeRemoved is the last call address that is neither the new calling nor the new
                // called address.
                if(null != otheraddrs) {
                    for ( int i = 0; i < otheraddrs.length; i++){
                        if((!(otheraddrs[i].equals(callingPartyAddress)))
                            && (!(otheraddrs[i].equals(calledPartyAddress)))){
				toBeRemoved = otheraddrs[i];
                                    }
                    }
                }

			// The provider property chooses the order: set, the stale party's external connection
			// is idled before the new one is created; unset, afterwards. Monitored addresses are
			// not idled here.
			if(provider.getJTAPIProperties ().getDiscConnBeforeCreatingInCPIC()) {
			    //Delete connection first and then create a new Party
                            if(toBeRemoved != null) {
                       	    if( ! ( ( ! toBeRemoved.deliversEvents ( ) ) ) )
                                ;
                                else
                                    externalCallStateChanged(toBeRemoved, 1, ccnCall,
				     1, 
					100,
					31,
					callCtrlCause, reason);
			    }
 			    processCPICCreateConnection(address,ccnCall, callInfo,farEndPointType,
			    	callingParty, callingPartyName, calledParty, calledPartyName, reason,
			    	callCtrlCause, callingPartyAddress, calledPartyAddress,
				tempaddress, tempAddressName, tempAddressPI, tempAddressNamePI,
				toBeRemoved);
		        } else {
			    processCPICCreateConnection(address,ccnCall, callInfo,farEndPointType,
			    	callingParty, callingPartyName, calledParty, calledPartyName, reason,
			    	callCtrlCause, callingPartyAddress, calledPartyAddress,
				tempaddress, tempAddressName, tempAddressPI, tempAddressNamePI,
				toBeRemoved);

                            if(toBeRemoved != null) {
                       	    if( ! ( ( ! toBeRemoved.deliversEvents ( ) ) ) )
                                ;
                                else
                                    externalCallStateChanged(toBeRemoved, 1, ccnCall,
				     1, 
					100,
					31,
					callCtrlCause, reason);
			    }
			}
                        ret = true;
                    } else {
                        // ignore other state and cause.
                        if(reason != 2) {
                            ret = true;
                        }
                    }
                }
        }

        // Current party info is refreshed on every path; a failure is traced and ignored.
        try {
            updateCurrentCallInfo(callInfo, callInfo.getCallingParty(), 
                callInfo.getCallingPartyName(), callInfo.getCalledParty(),
                callInfo.getCalledPartyName(), 
                callInfo.getModifiedCallingParty(),
                callInfo.getModifiedCalledParty(), 
                address, farEndPointType, 
                callInfo.getCallingPartyPartition(),
                callInfo.getCalledPartyPartition(),
                callInfo.getCallingPartyPartition(),
                callInfo.getCalledPartyPartition());
        } catch (Exception e) {
            ProviderImpl.out.jtapiDebugTrace(
                "CallPartyInfoChangedEv: Exception caught"+e);
            if(callInfo == null) 
                ProviderImpl.out.jtapiImplDebugTrace
                    ("Partition Debug : NULL CPIC Received ");
        }

        // TRANSFER 
        if (ret) return;
        // Transfer path: skipped for the controller's own address and after the first report, it
        // hides an unmonitored controller by idling every external with 212, then adds unmonitored
        // called and calling parties through transferConnection with reason 2.
        if (transMgr != null) {
                transferControllerAddress = transMgr.getTransferControllerAddress();
                if(transferControllerAddress.equals(address)) {
                     return;
                }
                // if we already got the CPIC on transfer controller address 
                // then don't do any thing.
                if(transMgr.getCallPtyInfoChg()) {
                     return;
                }
                // Marked before the work below so a later report on another address returns early.
                transMgr.setCallPtyInfoChg(true);

                // Hide the transfer controller
               if(transferControllerAddress != null) {
                    if( ! ( ( ! transferControllerAddress.deliversEvents () ) ) )
                    ;
                   else
                   externalCallStateChanged(null, 1, ccnCall,
                        1, 
                        100, 31, 
                        212,
                        reason);
               }

               // process the new connection created.
               AddressImpl calledAddress = null;
               if (isEventOnCalling) {
                       calledAddress = findAddress(calledParty, 
				callInfo.getCalledPartyPartition(), farEndPointType);
               } else {
                        calledAddress = findAddress(calledParty, 
			  callInfo.getCalledPartyPartition(), 1);
               }

                if(!calledAddress.deliversEvents()) {
                     transferConnection(ccnCall, calledAddress,
                       2, callInfo);
                }

               AddressImpl callingAddress = null;
               if (isEventOnCalling) {
                        callingAddress = findAddress(callingParty, 
				callInfo.getCallingPartyPartition(), 1);
               } else {
                        callingAddress = findAddress(callingParty, 
			   callInfo.getCallingPartyPartition(), farEndPointType);
               }

                if(!callingAddress.deliversEvents()) {
                     transferConnection(ccnCall, callingAddress,
                       2, callInfo);
                }
        return;
        } 

        // Reached only for reason 2 in dialing or dialtone state without a transfer manager; only
        // a trace results.
        if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
            ProviderImpl.out.jtapiImplDebugTrace("{" + call 
                       + "} ERROR: Transfer manager is null");
    }

    /**
     * Creates the connection for the new far party, tempaddress, when it is unmonitored or the far
     * endpoint is type 2 or 3 and the call has no connection for it, then moves external
     * connections to a state chosen from endpoint type, reason and side. Reasons 24 and 25 use the
     * mapped ICCNCall state.
     */
    void processCPICCreateConnection(AddressImpl address,ICCNCall ccnCall, JTAPICallInfo callInfo,int farEndPointType,
			String callingParty, String callingPartyName, String calledParty, String calledPartyName,int reason,
			int callCtrlCause, AddressImpl callingPartyAddress, AddressImpl calledPartyAddress,
			AddressImpl tempaddress, String tempAddressName, boolean tempAddressPI,
			boolean tempAddressNamePI, AddressImpl toBeRemoved)
        {

                if ((24 != reason) &&
                    (25 != reason)) {

                    // Nothing happens for a monitored far party on another endpoint type, or when
                    // the call already has a connection for it.
                    if(!tempaddress.deliversEvents() ||
                                   2 == farEndPointType || 
                                   3 == farEndPointType){
                                ConnectionImpl tempConn = (ConnectionImpl)
                                  call.getConnection(tempaddress);

                            if (tempConn == null) {
                                    ConnectionImpl connFrmLattice =
                                           getExternalConnection(tempaddress);

                                    if (connFrmLattice == null) {
                                        // Connection addition
                                        // details are filled later.
                                     if (0 != farEndPointType)
					tempaddress = setAddressType(tempaddress,farEndPointType);
                                        createConnection(ccnCall,
                                               tempaddress, tempAddressName,
                                               100,
                                               31,
                                               0, 
                                               reason, false, tempAddressPI,tempAddressNamePI);
                                    }

                                // Far endpoint type 3 moves just this party to external state 15.
                                if (farEndPointType == 3) {
                                externalCallStateChanged(tempaddress,
                                                1, ccnCall,
                                                15,
                                                100, 
						31, 
						callCtrlCause, reason);
                                } else if ((reason == 2 && 2 == farEndPointType && transMgr == null)
                                        || reason == 23) {
                                    externalCallStateChanged(null,
                                                1, ccnCall,
                                                8,
                                                100, 
						31, 
						callCtrlCause, reason);
                                } else if (!tempaddress.deliversEvents()) {
                                    // When the event address is the calling party by name, the new
                                    // party goes to 2 and then to 3, the second step with
                                    // call-control cause 100 and reason 12; otherwise every
                                    // external goes to 8.
                                    if (address.getName().equals(callingParty)) {
                                        externalCallStateChanged(tempaddress,
                                                1, ccnCall,
                                                2,
                                                100, 
						31, 
						callCtrlCause, reason);
                                        externalCallStateChanged(tempaddress,
                                                1, ccnCall,
                                                3,
                                                100, 
						31, 
						100, 12);
                                    } else {
                                        externalCallStateChanged(null,
                                                1, ccnCall,
                                                8,
                                                100, 
						31, 
						callCtrlCause, reason);
                                    }
                                }
			    }
			}

		} else if(!tempaddress.deliversEvents() ||
                                   2 == farEndPointType || 
                                   3 == farEndPointType){
                                ConnectionImpl tempConn = (ConnectionImpl)
                                  call.getConnection(tempaddress);

                            if (tempConn == null) {
                                    ConnectionImpl connFrmLattice =
                                           getExternalConnection(tempaddress);

                                    if (connFrmLattice == null) {
                                        // Connection addition
                                        // details are filled later.
                                     if (0 != farEndPointType)
					tempaddress.setType(farEndPointType);
                                        createConnection(ccnCall,
                                               tempaddress, tempAddressName,
                                               100,
                                               31,
                                               0, 
                                               reason, false, tempAddressPI,tempAddressNamePI);
                                    }

                                if (farEndPointType == 3) {
                                externalCallStateChanged(tempaddress,
                                                1, ccnCall,
                                                15,
                                                100, 
						31, 
						callCtrlCause, reason);
                                } else {
                                    // The external state is derived from the ICCNCall state and
                                    // applied to this party only.
                                    int currentState =
                                              JTAPIMapper.getJtapiExternalConnState(ccnCall.getState());
                                    externalCallStateChanged(tempaddress,
                                                1, ccnCall,
                                                currentState,
                                                100, 
						31, 
						callCtrlCause, reason);
                                }
			    }
                }
   }

    final void parkCallPartyInfoChanged(ICCNCall ccnCall, String callingParty, 
                        String callingPartyName, String calledParty, 
                        String calledPartyName, int reason, 
                        JTAPICallInfo callInfo, boolean isEventOnCalling,
                        int farEndPointType)
     {

     // Two participants are tracked: calling and called party
     AddressImpl[] otherAddresses = null;
     // Handles park-related party changes: reason 10 moves the far side to a park address, reasons
     // 15 and 16 restore participants. Index 0 of the arrays is the calling party, index 1 the
     // called party.
     boolean[] otherAddressesPI =null, otherAddressesNamePI=null;
     AddressImpl parkAddress = null;
     AddressImpl toBeRemovedAddress = null;
     String parkAddressDN = null;

     // Returns before any delivery when a reason 10 report carries no called party.
     if ((reason == 10) &&
         ((calledParty == null) || (calledParty.length() == 0)))
     {
         // In case where the party becomes null
         // we wait for the populated CPIC event
         // to occur
         if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
   	   ProviderImpl.out.jtapiImplDebugTrace("{" + call +
             "} ignoring CallPartyInfoChange event with null called party ");
         return;
     } else {
       
      String[] otherAddressesName =
         new String[2];
      otherAddresses = new AddressImpl[2];
      // Array.newInstance with boolean.class and length 2 gives a boolean[2] with both entries
      // false, the same as new boolean[2].
      otherAddressesPI = (boolean[])Array.newInstance(boolean.class, 2);
      otherAddressesNamePI = (boolean[])Array.newInstance(boolean.class, 2);

      // Its a valid Calling Party and we populate it
      if ((callingParty != null) && (callingParty.length() != 0)) {
	// On the event's side the calling party uses endpoint type 1, otherwise the far endpoint type;
	// the called party below follows the opposite rule.
	if (!isEventOnCalling) 
		otherAddresses[0] = findAddress(callingParty, 
			callInfo.getCallingPartyPartition(), farEndPointType);
	else
	        otherAddresses[0] = findAddress(callingParty, 
		   callInfo.getCallingPartyPartition(), 1);

        otherAddressesName[0] = callingPartyName;
        otherAddressesPI[0] = callInfo.getCallingPartyPi();
        otherAddressesNamePI[0] = callInfo.getCallingPartyNamePi();
      } else { // Null party. Use an unknown address.
	if (!isEventOnCalling) 
		otherAddresses[0] = findUnknownAddress(farEndPointType);
	else
        	otherAddresses[0] = findUnknownAddress(1);

        otherAddressesName[0] = "";
        otherAddressesPI[0] = true;
        otherAddressesNamePI[0] = true;
      }
      if ((calledParty != null) && (calledParty.length() != 0)) {
      	if(isEventOnCalling) 
		otherAddresses[1] = findAddress(calledParty, 
			callInfo.getCalledPartyPartition(), farEndPointType);
        else
		otherAddresses[1] = findAddress(calledParty, 
			callInfo.getCalledPartyPartition(), 1);
        otherAddressesName[1] = calledPartyName;
        otherAddressesPI[1] = callInfo.getCalledPartyPi();
        otherAddressesNamePI[1] = callInfo.getCalledPartyNamePi();
      } else {
	if (isEventOnCalling) 
		otherAddresses[1] =findUnknownAddress(farEndPointType);
	else
        	otherAddresses[1] = findUnknownAddress(1);

        otherAddressesName[1] = "";
        otherAddressesPI[1] = true;
        otherAddressesNamePI[1] = true;
      }

         AddressImpl[] thisCallAddresses =  call.getAddresses();

         // toBeRemovedAddress is the first call address that matches neither participant.
         for(int i=0;i<thisCallAddresses.length;i++) {
            if( (!(thisCallAddresses[i].equals(otherAddresses[0]))) && 
                 (! (thisCallAddresses[i].equals(otherAddresses[1])))) {
                     toBeRemovedAddress = thisCallAddresses[i];
	     	    break;
            }
         }

    // Determine the park address DN and its endpoint type from
    // whichever side is named as the park number.
    int parkEndPointType = 1;
    // The park DN comes from whichever side is named Park Number, called side first; its endpoint
    // type is the far endpoint type when that side is the far one, otherwise 1. With neither side
    // so named parkAddressDN stays null.
    if (calledPartyName.equals("Park Number")) {
        if (calledParty != null)
         parkAddressDN = calledParty;
        else
         parkAddressDN = "";
         if (isEventOnCalling) 
		parkEndPointType = farEndPointType;
    } else if (callingPartyName.equals("Park Number")) {
        if (callingParty != null)
         parkAddressDN = callingParty;
        else
        parkAddressDN = "";
         if (!isEventOnCalling) 
		parkEndPointType = farEndPointType;
    }

     if( reason == 10) {

// Check to see if we already have reached the park state.
 int connSize = call.getConnections
        (findAddress("Park Number", 
		callInfo.getCalledPartyPartition(), parkEndPointType)).size();

 if(connSize > 0) return;

 // Remove the extra participant
    if(toBeRemovedAddress != null) { 
       // The extra participant is idled only when unmonitored, with call-control cause 209.
       if( ! ( ( ! toBeRemovedAddress.deliversEvents ( ) ) ) )
       ;
       else
         externalCallStateChanged(toBeRemovedAddress, 1, ccnCall,
                  1, 
                  100, 31, 
                                  209, reason);
    }

                  // The park address is flagged, given an external connection with empty name and
                  // both flags true, moved to external state 20, and stored on the call for the
                  // later retrieve.
                  parkAddress = findAddress(parkAddressDN,
			callInfo.getCalledPartyPartition(), parkEndPointType);
                  parkAddress.setIsParkAddress(true);

                  createConnection(ccnCall, parkAddress, "",
                               100,
                               31,
                               0, reason,
                                                false, true,true);
                  externalCallStateChanged(parkAddress,
                         1, ccnCall,
                         20, 100, 
				31,
                   209, reason);
                  call.setParkAddress(parkAddress);
	}  else if(reason == 15) {

                  // Reason 15: the stored park address's external connection is idled, then each
                  // unmonitored participant without a connection is created with reason 16 and
                  // moved to 2 then 3.
                  parkAddress = call.getParkAddress(); 

// Remove the park address connection
           if( parkAddress != null) {
              externalCallStateChanged(parkAddress, 1,
                               ccnCall, 1,
                               100, 31, 
				209, reason);
            }

	    // Add the participants if you arent already connected
            for(int i=0; i< otherAddresses.length ;i++){

	       // Check if participant already exists
               if((call.getConnections(otherAddresses[i]).size() == 0)   
                    && (!(otherAddresses[i].deliversEvents()))) 
               {
                       createConnection(ccnCall, otherAddresses[i],
                                        otherAddressesName[i], 
                                  100, 
                               31,
                                  0, 
				16, false, 
					otherAddressesPI[i],otherAddressesNamePI[i]);
                       externalCallStateChanged(otherAddresses[i],
                          1,ccnCall,
                          2, 
                                  100, 31, 
				     209, reason);
                      externalCallStateChanged(otherAddresses[i],
                          1,ccnCall, 
                               3, 100,
                          31, 100, 
				reason);
               }
       	    }

	    } else if (reason == 16) {
		// Reason 16: unmonitored participants without connections are created and moved to 8; an
		// unmonitored replaced party then loses its park flag and is idled.
		for(int i=0; i< otherAddresses.length ;i++) {
			
			if( (call.getConnections(otherAddresses[i])).size() == 0)  {
               		        if ( !otherAddresses[i].deliversEvents ( ) )  {
					createConnection(ccnCall, otherAddresses[i],
						otherAddressesName[i],
						100,
						31,
						0,
						16, false,
						otherAddressesPI[i],otherAddressesNamePI[i]);
					externalCallStateChanged(otherAddresses[i], 1,ccnCall, 
							8, 
				      100, 31,
				            209, 
					reason);
				}
			}
		}

                if ( toBeRemovedAddress != null )
                {
                        if ( ! ( ( ! toBeRemovedAddress.deliversEvents ( ) ) ) )
               ;else {
                        toBeRemovedAddress.setIsParkAddress(false);
                        externalCallStateChanged(toBeRemovedAddress, 1,ccnCall,
                            1, 100,
                         31,
                         209, reason);
		}
                }
            }
       }
       // All park changes queued above are delivered together here.
       this.tryDeliverEvents();
    }

// conferencing

    final void processConferencing( ICCNCall ccnCall,AddressImpl address,                                             JTAPICCNParticipantInfo changedParty, JTAPICCNParticipantInfo confParties[],
                            JTAPICCNParticipantInfo controllerParty)
    {
        // Adds the parties of a conference change: each participant and the changed party become
        // addresses; unmonitored ones without a connection go through conferenceConnection with
        // reason 9, and existing connections only get their presentation indicator refreshed.
        AddressImpl[] otherAddresses = null;
        String[] otherAddressesName =null;
        boolean[] otherAddressesPI = null, otherAddressesNamePI=null;

        // A fresh JTAPICallInfo built from the ICCNCall is shared by all conferenceConnection
        // calls below.
        JTAPICallInfo callInfo = createJTAPICallInfo(ccnCall);


        if ((confParties != null) && (confParties.length > 0)) {
                // One extra slot holds the changed party; when it is null that last slot stays
                // null.
                otherAddresses=new AddressImpl[confParties.length+1];
                otherAddressesName=new String[confParties.length+1];
                otherAddressesPI = (boolean[])Array.newInstance(boolean.class, confParties.length+1);
                otherAddressesNamePI = (boolean[])Array.newInstance(boolean.class, confParties.length+1);

            int j = 0;
            for (int i = 0; i < confParties.length; i++) {
                String number = confParties[i].number;
                // Only works for a valid (Number, Partition) partyMap 
	if ((number != null) && (number.length() != 0)) 
	{
	        otherAddresses[j] = findAddress(number, confParties[i].partition, confParties[i].endpointType);
		// setAddressType may return a different address object, so its result replaces the one
		// found.
		otherAddresses[j] = setAddressType(otherAddresses[j],confParties[i].endpointType);
                otherAddressesName[j] = confParties[i].name;
                otherAddressesPI[j] = confParties[i].numberPI;
                otherAddressesNamePI[j++] = confParties[i].namePI;

		} else { // Null party. Use an unknown address.
			otherAddresses[j] = findUnknownAddress(confParties[i].endpointType);
			otherAddressesName[j] = "";
			otherAddressesPI[j] = true;
			otherAddressesNamePI[j++] = true;
		}	
            }
	    if(changedParty != null) {
		if ((changedParty.number != null) && (changedParty.number.length() != 0)) { 
        	 otherAddresses[j] = findAddress(changedParty.number, 
			changedParty.partition,changedParty.endpointType);
		 otherAddresses[j] = setAddressType(otherAddresses[j],changedParty.endpointType);
                 otherAddressesName[j] = changedParty.name;
                 otherAddressesPI[j] = changedParty.numberPI;
                 otherAddressesNamePI[j++] = changedParty.namePI;

		} else { // Null party. Use an unknown address.
			otherAddresses[j] = findUnknownAddress(changedParty.endpointType);
			otherAddressesName[j] = "";
			otherAddressesPI[j] = true;
			otherAddressesNamePI[j++] = true;
		}
	     }
	}

        if (otherAddresses != null) {
            ConnectionImpl otherConn;
            ICCNCall conferencedICCNCall=null;
            for (int i=0; i<otherAddresses.length; i++) {
                otherConn = (ConnectionImpl)
                  call.getConnection(otherAddresses[i]);

		 // Monitored addresses without a connection are skipped; their connections come from their
		 // own reports.
		 if(otherConn == null) {
                	if(otherAddresses[i].deliversEvents()) {
                                continue;
                            }
                            conferencedICCNCall=ccnCall;
                  	    conferenceConnection(conferencedICCNCall, 
                                otherAddresses[i], otherAddressesName[i], 
                           	9, callInfo,
                                        otherAddressesPI[i],otherAddressesNamePI[i]);
		  
		 } else {
			// Existing connection: only update its privacy info.
   			otherConn.setAddressPI(otherAddressesPI[i]?2:3);
		}	
            }
       }

    tryDeliverEvents();
  }

/**
 * Makes transferred conference parties appear on this call: builds the participant addresses,
 * hides an unmonitored transfer controller still on the call by idling every external with
 * call-control cause 212 and reason 2, and adds each party without a connection through
 * transferConnection. transMgr must be set.
 */
final void processTransferringConference( ICCNCall ccnCall,
                            AddressImpl address,
                            JTAPICCNParticipantInfo changedParty,
                            JTAPICCNParticipantInfo confParties[],
                            AddressImpl controllerParty)
    {

        AddressImpl[] otherAddresses = null;
        ICCNCall transferredICCNCall = null;
	CallImpl consultCall = transMgr.getConsultCall();
        AddressImpl transferControllerAddress = controllerParty;
          JTAPICallInfo callInfo = createJTAPICallInfo(ccnCall);

        if ((confParties != null) && (confParties.length > 0)) {
                otherAddresses=new AddressImpl[confParties.length+1];
            int j=0;
            for (int i = 0; i < confParties.length; i++) {
                String number = confParties[i].number;
                // Only works for a valid (Number, Partition) partyMap 
	if ((number != null) && (number.length() != 0)) 
	{
	        otherAddresses[j++] = findAddress(number, confParties[i].partition, confParties[i].endpointType);
		otherAddresses[j-1] = setAddressType(otherAddresses[j-1],confParties[i].endpointType);

		} else { // Null party. Use an unknown address.
			otherAddresses[j++] = findUnknownAddress(confParties[i].endpointType);
		}	
            }
	    if(changedParty != null) {
		if ((changedParty.number != null) && (changedParty.number.length() != 0)) {
        	 otherAddresses[j++] = findAddress(changedParty.number, 
			changedParty.partition,changedParty.endpointType);
		 otherAddresses[j-1] = setAddressType(otherAddresses[j-1],changedParty.endpointType);
		} else { // Null party. Use an unknown address.
			otherAddresses[j++] = findUnknownAddress(changedParty.endpointType);
		}
	     }
	}

       // Hide the transfer controller

            if(transferControllerAddress != null) {

              // The controller is hidden only while the call still has connections for it.
              if (call.getConnections(transferControllerAddress).size() > 0) {

                    if( ! ( ( ! transferControllerAddress.deliversEvents ( ) ) ) )
                    ;
                   else
               externalCallStateChanged(transferControllerAddress,
                      1, ccnCall,
                      1,
                          100,
                      31,
                  212, 2);
                   }
            }


        if(otherAddresses != null) {
	    	for (int i=0; i<otherAddresses.length; i++) {
                	if(call.getConnection(otherAddresses[i]) == null) {

				// Addresses that deliver events use the
				// consult call's ICCNCall when available.
			  if(otherAddresses[i].deliversEvents() && consultCall != null){
                           transferredICCNCall =consultCall.getICCNCall(otherAddresses[i]);
				}
			  else
			transferredICCNCall = ccnCall;

        	          transferConnection(transferredICCNCall, otherAddresses[i], 2, callInfo);
                    }
                }
	}
        tryDeliverEvents();
    }

    // private references

    // address => connection, for addresses that deliver events

    // connection => address, for addresses that don't deliver events

    // key: ccnCall.getDeviceName() + address.getName() => TerminalConnectionImpl


    // ID of the last processed conference state change

    final void processParkForConference(ICCNCall ccnCall,
            AddressImpl address, JTAPICCNParticipantInfo changedParty,
            JTAPICCNParticipantInfo[] confParties,
            JTAPICCNParticipantInfo controller, int reason) {

        // Adds park-related conference participants: each participant and the changed party become
        // addresses; each unmonitored one without a connection gets one with the given reason and
        // is moved to external state 8 with call-control cause 209 and reason 10; the call is then
        // marked conferenced.
        AddressImpl[] otherAddresses = null;
        String[] otherAddressesName = null;

        boolean[] otherAddressesPI = null;
        boolean[] otherAddressesNamePI = null;

        if (confParties != null && confParties.length > 0) {
            otherAddresses = new AddressImpl[confParties.length + 1];
            otherAddressesName = new String[confParties.length + 1];

            otherAddressesPI = new boolean[confParties.length + 1];
            otherAddressesNamePI = new boolean[confParties.length + 1];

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
        // Marked unconditionally; updateConferenceStatusOfCall may clear the mark after a later
        // change if fewer than three connections remain.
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

        // Reason 9 with modify status 1: the changed party and controller are looked up so
        // unmonitored ones are registered as external addresses of the call, then the change is
        // processed once per ID.
        if (reason == 9
                && modifyStatus == 1) {

            findAddress(changedParty.number,
                    changedParty.partition, changedParty.endpointType);
            findAddress(controller.number,
                    controller.partition, controller.endpointType);

            if (confMgr == null && ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                ProviderImpl.out.jtapiImplDebugTrace("{" + call + "}CallManager:ConferenceStateChangedEv: "
                                + "is received for feature other than conference,ConferenceMgr is NULL !! ");
            }

            // A repeated ID is the same change reported again and is ignored.
            if (this.conferenceStateChangedID != conferenceStateChangedID) {
                this.conferenceStateChangedID = conferenceStateChangedID;
                processConferencing(ccnCall, address, changedParty, confParties,
                        controller);
            }

            return;
        }

        // Reason 2 with modify status 1: once per ID, transferred parties are added and the
        // transfer manager is told the transfer ended; without a manager it only traces, though
        // the ID is still recorded.
        if (reason == 2
                && modifyStatus == 1) {
            if (this.conferenceStateChangedID != conferenceStateChangedID) {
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
                transMgr.setTransferEnded(true);
            }
            return;
        }

        // these joins add the parties to the call on the monitored address
        else if ((reason == 15
                || reason == 16 || reason == 10)
                && modifyStatus == 1) {

            // Park-related joins record the ID but are processed every time, without the repeat
            // check.
            this.conferenceStateChangedID = conferenceStateChangedID;
            processParkForConference(ccnCall, address, changedParty,
                    confParties, controller, reason);
        }
        // a party left the call
        else if ((reason != 2 || modifyStatus != 2) && reason != 20
                && modifyStatus == 2
                && this.conferenceStateChangedID != conferenceStateChangedID) {
            this.conferenceStateChangedID = conferenceStateChangedID;

            // Call-control cause: 207 for reason 9 during an active conference, 209 for reason 10,
            // otherwise 100.
            int callCtlCause = 100;
            if ((reason == 9) & isConferenceFeatureActive()) {
                callCtlCause = 207;
            }

            else if (reason == 10) {
                callCtlCause = 209;
            }
            // Only a changed party that is not this address by name and partition is considered,
            // and it is idled only when unmonitored.
            if (null != changedParty && (!(address.getName().equals(changedParty.number)) ||
            		address.getName().equals(changedParty.number) && !(checkSamePartition(changedParty.partition,address.getPartition())))) {
            	AddressImpl addRemoved = findAddress(changedParty.number,
            		    changedParty.partition,
                changedParty.endpointType);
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
     * Returns the first call address that is neither the current calling party (far endpoint type)
     * nor the current called party (type 1), or null when there is none or the call is
     * conferenced.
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
     * Case-sensitive: Call Manager, Conference, or any name starting with Barge. Example: "Barge
     * 2" matches, "conference" in lower case does not; null and the empty string give false.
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
        // Nothing is reported unless the provider knows the device's terminal, a terminal
        // connection exists for device plus address, and DTMF detection is enabled on it.
        Terminal terminal = provider.findTerminal(ccnCall.getDeviceName());
        if (null != terminal) {
            TerminalConnectionImpl termConn = (TerminalConnectionImpl) terminalConnections
                    .get(ccnCall.getDeviceName() + address.getName());
            if (null != termConn) {
                if (termConn.getDtmfDetectionEnabled()) {
                    if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
                        ProviderImpl.out.jtapiDebugTrace("{" + call + "} " + "MediaTermConnDtmfEvImpl event.");
                    }

                    // A separate vector keeps the digit event out of eventVector, so it leaves as
                    // its own set with meta code 129 without delivering or clearing events queued
                    // for a state change.
                    EventVector evVector = new EventVector();
                    char c = 'Z'; // placeholder

                    boolean sendevent = true;
                    // Digits 0 to 9 map to their characters, 10 to 13 to A to D, 14 to * and 15 to
                    // #; any other value is traced and not reported.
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
        // Only feature 121 produces an event, built with cause 510 and reason 22 and delivered in
        // its own set with meta code 129; other features are ignored.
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

        // The closing becomes a made-up idle report for the address; the call info is read fresh
        // from the ICCNCall, and reason -1 makes callStateChanged take the reason from it.
        JTAPICallInfo callInfo = createJTAPICallInfo(ccnCall);

        // The provider reason becomes a ccnCause here, which callStateChanged then maps again into
        // core and call-control causes.
        int ccnCause = JTAPIMapper.getCCNProviderCause(reason);

        callStateChanged(ccnCall, 1, ccnCause, address,
                null, -1, callInfo);
    }

    /**
     * Returns the existing connection for the address or creates one: monitored addresses are
     * looked up in internalConnections, others through getExternalConnection. A new connection
     * starts in state 48, queues a ConnCreated event and is filed by its own isExternal result. A
     * conference bridge name gives null even when a connection exists.
     */
    final ConnectionImpl createConnection(ICCNCall ccnCall,
            AddressImpl address, String addressName, int cause, int ccnCause,
            int origin, int reason, boolean internal, boolean addressPI,
            boolean addressNamePI) {
        ConnectionImpl connection = null;
        if (address.deliversEvents()) { // is this address monitored?
            connection = (ConnectionImpl) internalConnections.get(address);
            // Discards an entry whose connection belongs to a different address.
            if (null != connection
                    && !connection.getAddress().equals(address)) {
                connection = null;
            }
        }
        else {
            connection = getExternalConnection(address);
        }

        if (isConferenceBridgeAddress(addressName)) {
            return null;
        }

        if (connection == null) {

            // Type 4 is refined from the destination type before the connection is made: 1 gives
            // 1, 2 gives 2 for an unmonitored address, other values keep 4.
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
            // The first connection of a call in state 32 moves it to 33; that event is queued
            // before the ConnCreated event below, so the call change precedes the new connection
            // in the set.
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

            eventVector.addElement(new ConnCreatedEvImpl(connection, cause,
                    ccnCause, getCiscoReason(reason)));
            if (connection.isExternal())
                externalConnections.put(connection, address);
            else
                internalConnections.put(address, connection);
        }
        else {
            // An existing internal connection gains this ICCNCall as another leg; an existing
            // external one is returned unchanged.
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

    /**
     * Looks up by device name plus address name; if absent and both the device's terminal and a
     * connection exist, creates one in state 64, queues TermConnCreated and stores it. An existing
     * one is updated to this ICCNCall. Returns null when terminal or connection is missing.
     */
    final TerminalConnectionImpl getTerminalConnection(ICCNCall ccnCall,
            int cause, int ccnCause, AddressImpl address,
            Connection connection, int reason) {
        TerminalConnectionImpl termConn = null;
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

    /**
     * Lookup only: the key uses terminal.getName() where creation used the device name, so it
     * finds entries whose device name equals the terminal name.
     */
    final TerminalConnectionImpl getTerminalConnection(
            TerminalImpl terminal, AddressImpl address) {
        TerminalConnectionImpl termConn = null;
        if (terminalConnections != null) {
            termConn = (TerminalConnectionImpl) terminalConnections
                    .get(terminal.getName() + address.getName());
        }
        return termConn;
    }

    /**
     * Idles every monitored address of the call: first any external connections with the given
     * call-control cause, then the address itself with ccnCause 500 and core cause 100. The call
     * info is built once from this ICCNCall and reused.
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

    /**
     * Clears the whole call. Example: reason 16 gives call-control cause 209 for the external
     * idles; each monitored idle maps ccnCause 500 through getJtapiCause, whose default is 100.
     */
    final void clearCall(int reason) {
        Connection conns[] = call.getConnections();
        JTAPICallInfo callInfo = null;
        int callCtlCause = JTAPIDecoder.getCallCtlCauseFromReason(reason);
        if (-1 == callCtlCause) {
            // A reason with no mapped cause, signalled by -1, falls back to 100.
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
                // Each ICCNCall leg of a connection is idled separately, so a connection with two
                // legs gets two idle reports.
                ICCNCall[] ccnCalls = connectionImpl.getCCNCalls();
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

    /**
     * Clears one connection through its ICCNCall: a monitored address gets an idle report with
     * ccnCause 500 and reason 12; an unmonitored one idles every external connection of the call.
     * A connection without an ICCNCall is left alone.
     */
    void clearConnection(ConnectionImpl connection) {
        ICCNCall ccnCall = connection.ccnCall;
        AddressImpl address = connection.address;
        if (ccnCall != null) {
            if (connection.address.deliversEvents()) {
                if (ProviderImpl.out.ctiDebugTraceEnabled()) {
                    ProviderImpl.out.ctiDebugTrace(" MAKEUP CallStateChanged [ " + "state="
                                    + "STATE_IDLE" + " cause="
                                    + "INTERNALCAUSE"
                                    + " ]");
                }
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
                externalCallStateChanged(null, 1,
                        null, 1, 100,
                        31,
                        100, 12);
            }
            tryDeliverEvents();
        }
    }

    /**
     * True when neither the transfer's final call nor its consult call has a connection on a
     * monitored address other than the transfer controller. The call's transfer manager and both
     * its calls must be set.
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

    /**
     * Sets the call state and queues the matching event; a null call or unchanged state does
     * nothing. State 33 queues a consult-call-active event when a held terminal connection is set,
     * else a plain active event; state 34 queues an invalid event and releases all waiting
     * semaphores.
     */
    final void changeCallState(CallImpl call, int state, int cause, int ccnCause, int reason) {
        Ev event = null;
        if ((call == null) || (call.getState() == state)) {
            return;
        }
        call.setState(state);

        switch (state) {
        case 32:
            call.setState(32);
            break;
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
            clearWaitingSemaphores(cause);
            break;
        default:
            break;
        }
        eventVector.addElement(event);
    }

    /**
     * The presentation indicator is always updated, but an event is queued only when setState
     * reports a change, so repeating a state adds nothing.
     */
    final Connection changeConnState(ICCNCall ccnCall, AddressImpl address,int addressPI,
                                       int state, int cause, int ccnCause, ConnectionImpl connection, int reason) {
        if (connection != null) {
            connection.setAddressPI(addressPI);
            if (connection.setState(state)) {
                eventVector.addElement(createConnectionEvent(
                        connection, cause, ccnCause, reason));
            }
        }
        return connection;
    }



    /**
     * Nothing happens when the connection is null or setCallControlState reports no change. For 89
     * the connection leaves its map, except an internal one whose address still has a connection
     * on the call, which keeps its entry and queues no event.
     */
    final void changeCallCtlConnState(ICCNCall ccnCall, Address address, int state, int cause, int ccnCause,
        int callCtlCause, ConnectionImpl connection, int reason) {
        boolean sendEvent = true;
        if (connection != null && connection.setCallControlState(state, callCtlCause, ccnCall)) {
            switch (state) {
                // Entering 88 records the called address name as the dialed digits.
                case 88:
                    if (call.getCalledAddress() != null) {
                        connection.setDialedDigits(call.getCalledAddress().getName());
                    }
                    break;
                case 89:
                    if (connection.getCallControlState() == 80) {
                        sendEvent = false;
                    }
                    if (connection.isExternal()) {
                        externalConnections.remove(connection);
                    } else {
                        if (call.getConnection((AddressImpl) address) == null) {
                            internalConnections.remove(address);
                        } else {
                            sendEvent = false;
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
            /* Send ConnCallCtlEv */
            if (sendEvent) {
                eventVector.addElement(createCallCtlConnEvent(connection, cause, ccnCause, callCtlCause, reason));
            }
            /* If there are no connections left then update the call state */
            if (call.getConnections() == null) {
                changeCallState(call, 34, cause, ccnCause, reason);
            }
        }
    }

    /**
     * Changes the core terminal connection state, creating the terminal connection when none is
     * passed, and returns it so callers can pass it on to changeCallCtlTermConnState.
     */
    final TerminalConnectionImpl changeTermConnState(AddressImpl address, ICCNCall ccnCall, int state, int cause,
        int ccnCause, ConnectionImpl connection, TerminalConnectionImpl termConn, int reason) {

        if (termConn == null) {
            termConn = getTerminalConnection(ccnCall, cause, ccnCause, address, connection, reason);
        }

        if (termConn != null && termConn.setState(state, ccnCall)) {
            eventVector.addElement(createTermConnEvent(termConn, cause, ccnCause, reason));
        }
        return termConn;
    }

    final TerminalConnectionImpl changeCallCtlTermConnState(AddressImpl address, ICCNCall ccnCall, int state, int cause,
        int ccnCause, int callCtlCause, ConnectionImpl connection, TerminalConnectionImpl termConn, int reason) {

        if (termConn == null) {
            termConn = getTerminalConnection(ccnCall, cause, ccnCause, address, connection, reason);
        }

        if (termConn != null) {
            // Going from the held state 99 to the talking state 98, as createCallCtlTermConnEvent
            // names them, turns the cause into 214 unless it is 212 or 207.
            if (termConn.getCallControlState() == 99
                && state == 98 && callCtlCause != 212
                && callCtlCause != 207) {
                callCtlCause = 214;
            }
            if (termConn.setCallControlState(state, ccnCall)) {
                // At 102 the terminal connection leaves terminalConnections, so a later report for
                // this device and address creates a new one.
                if (termConn.getCallControlState() == 102) {
                    terminalConnections.remove(ccnCall.getDeviceName() + address.getName());
                }
                eventVector.addElement(createCallCtlTermConnEvent(termConn, cause, ccnCause, callCtlCause, reason));
            }
        }
        return termConn;
    }

    /**
     * Returns the provider's terminal for the device or, when none is available or the lookup
     * throws, a new TerminalImpl built with both flags false.
     */
    final Terminal findTerminalForDeviceName(String callingPartyDeviceName) {
        Terminal terminal = null;
        try {
            terminal = provider.getAvailableTerminal(callingPartyDeviceName);
        } catch (Exception e) {
            ProviderImpl.out.jtapiDebugTrace("findTerminalForDeviceName: Exception caught" + e);
        }
        if (terminal == null)
            terminal = new TerminalImpl(provider, callingPartyDeviceName, false, false);
        return terminal;
    }

    /**
     * Maps a reported call state: 1 to 32; 2 to 5 and 7 to 13 to 33; anything else, such as 6 or
     * 14, to 34.
     */
    static final int getJtapiCallState(int state) {
        switch (state) {
            case 1:
                return 32;
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                return 33;
        }
        return 34;
    }

    /**
     * Maps a reported state to a connection state; unlisted values such as 6 and 15 give 54.
     * Example: 14 gives 52, 8 gives 51.
     */
    static final int getJtapiConnState(int state) {
        switch (state) {
            case 1:
                return 54;
            case 2:
                return 49;
            case 3:
                return 50;
            case 4:
                return 49;
            case 5:
                return 49;
            case 7:
                return 53;
            case 8:
                return 51;
            case 9:
                return 49;
            case 10:
            case 11:
            case 12:
            case 13:
                return 51;
            case 14:
                return 52;
        }
        return 54;
    }

    /**
     * 17 is the only ccnCause whose call-control cause differs; all others go through
     * getJtapiCause. Example: 17 gives 203 here and 17 there.
     */
    static final int getCallCtrlEvCause(int cause) {
        switch (cause) {
            case 17:
                return 203;
            default:
                return getJtapiCause(cause);
        }
    }

    /**
     * Lookup table from ccnCause to core cause; any value not listed gives 100. Example: 34 gives
     * 108, 53 gives 101, 12 gives 100 through the default.
     */
    static final int getJtapiCause(int cause) {
        switch (cause) {
            case -1593835503:
                return 17;
            case -1577058283:
                return 100;
            case -1560281087:
                return 103;
            case -1543503841:
                return 100;
            case 0:
                return 100;
            case 1:
                return 103;
            case 2:
                return 109;
            case 3:
                return 103;
            case 6:
                return 104;
            case 7:
                return 100;
            case 16:
                return 100;
            case 17:
                return 17;
            case 18:
                return 18;
            case 19:
                return 100;
            case 20:
                return 18;
            case 21:
                return 100;
            case 22:
                return 103;
            case 25:
                return 103;
            case 26:
                return 100;
            case 27:
                return 103;
            case 28:
                return 103;
            case 29:
                return 109;
            case 30:
                return 100;
            case 31:
                return 100;
            case 34:
                return 108;
            case 38:
                return 109;
            case 41:
                return 109;
            case 42:
                return 108;
            case 43:
                return 100;
            case 44:
                return 107;
            case 47:
                return 107;
            case 49:
                return 107;
            case 50:
                return 107;
            case 53:
                return 101;
            case 54:
                return 100;
            case 57:
                return 100;
            case 58:
                return 100;
            case 63:
                return 100;
            case 65:
                return 100;
            case 66:
                return 100;
            case 69:
                return 100;
            case 70:
                return 100;
            case 79:
                return 100;
            case 81:
                return 100;
            case 82:
                return 100;
            case 83:
                return 100;
            case 84:
                return 100;
            case 85:
                return 100;
            case 86:
                return 100;
            case 88:
                return 100;
            case 90:
                return 100;
            case 91:
                return 100;
            case 95:
                return 100;
            case 96:
                return 100;
            case 97:
                return 100;
            case 98:
                return 100;
            case 99:
                return 100;
            case 100:
                return 101;
            case 101:
                return 100;
            case 102:
                return 101;
            case 111:
                return 101;
            case 122:
                return 102;
            case 123:
                return 102;
            case 125:
                return 108;
            case 127:
                return 100;
            case 262144:
                return 100;
            case 393216:
                return 100;
            case 458752:
                return 100;
            case 16777257:
                return 109;
            case 33554453:
                return 100;
            case 50331669:
                return 100;
            case 67108885:
                return 100;
            case 83886081:
                return 103;
            case 100663359:
                return 100;
            case 117440591:
                return 100;
            case 134217749:
                return 100;
            case 150995046:
                return 101;
            case 184549398:
                return 103;
            case 201326719:
                return 100;
            case 234881151:
                return 100;
            case 251658367:
                return 100;
            case 268435535:
                return 100;
            case 285212799:
                return 100;
            case 352321663:
                return 100;
            case 369098879:
                return 100;
            case 402653311:
                return 100;
            case 1073741842:
                return 18;
            case 1090519081:
                return 109;
            case 1107296281:
                return 103;
            case 1124073497:
                return 103;
            case 1140850716:
                return 103;
            case 1157627905:
                return 103;
            case 1174405137:
                return 17;
            case 1191182367:
                return 100;
            case 1207959583:
                return 100;
            case 1258291217:
                return 17;
            case 1291845649:
                return 17;
            case 1409286185:
                return 109;
            case 1426063439:
                return 100;
            case 1442840614:
                return 109;
            case 1459617833:
                return 109;
            case 1476395110:
                return 101;
            case 1493172351:
                return 100;
            case 1509949567:
                return 100;

            default:
                return 100;
        }
    }

    /**
     * Sets the meta code on all events in an Iterator.
     * 
     * @param events the events to update, may be null
     * @param metaCode the meta code to set
     */

    final void setMetaCode(Iterator events, int metaCode) {
        // A null iterator is allowed; every element must be an EvImpl.
        if (events != null) {
            while (events.hasMoreElements()) {
                ((EvImpl) events.nextElement()).setMetaCode(metaCode);
            }
        }
    }

    /**
     * Type 1 is set only on an external address; type 2 replaces an intra-provider address with
     * the external address of the same name, or sets type 2 on an external one; other values
     * change nothing. Callers must use the result, which may be another object.
     */
    AddressImpl setAddressType(AddressImpl address, int destinationType) {
        AddressImpl newAddress = address;
        switch (destinationType) {
            case 1:
                if (address instanceof ExtraProviderAddress)
                    address.setType(1);
                break;
            case 2:
                if (address instanceof IntraProviderAddress) {
                    newAddress = findExternalAddress(address.getName(), destinationType);
                } else {
                    address.setType(2);
                }
                break;
            default:
                /* leave the type as it is */
                break;
        }
        return newAddress;
    }

    /**
     * Looks up the called party with endpoint type 0, applies the destination type, stores it as
     * the call's called address and refreshes its party info. A null or empty called party returns
     * null and changes nothing.
     */
    AddressImpl setCalledAddress(String calledParty, int destinationType, String calledPartition,
        JTAPICallInfo callInfo) {
        AddressImpl calledAddress = null;
        AddressImpl newAddress = null;

        if (calledParty != null && calledParty.length() > 0) {
            calledAddress = findAddress(calledParty, calledPartition, 0);
            newAddress = setAddressType(calledAddress, destinationType);
            call.setCalledAddress(newAddress, true, true);
            updateCalledPartyInfo(callInfo);
            if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                ProviderImpl.out.jtapiImplDebugTrace("{" + call
                    + "} CallManager.processCallStateChange: CalledAddress was null, setting it to "
                    + call.getCalledAddress());
            }
        }
        return newAddress;
    }

    /**
     * Refreshes the current calling and called parties, their display names and party info, and
     * the modified and last redirected addresses. The called and modified called parts are skipped
     * while the call is in state 5 or 4.
     */
    void updateCurrentCallInfo(JTAPICallInfo callInfo, String callingParty, String callingPartyName,
        String calledParty, String calledPartyName, String modifiedCallingParty, String modifiedCalledParty,
        AddressImpl address, int farEndPointType, String modifiedCallingPartyPartition,
        String modifiedCalledPartyPartition, String callingPartition, String calledPartition) {

        // The state is read from the ICCNCall inside callInfo, not passed separately.
        int state = callInfo.getCCNCallInfo().getCall().getState();

        AddressImpl callingAddress = null;
        AddressImpl calledAddress = null;
        boolean isEventOnCalling = false;

        // The event address becomes the current calling address when it matches by name and
        // partition; otherwise the calling party is looked up with the far endpoint type, or the
        // unknown address is used when it is empty.
        if (address.getName().equals(callingParty)
            && checkSamePartition(address.getPartition(), callInfo.getCallingPartyPartition())) {
            callingAddress = address;
            isEventOnCalling = true;
            call.setCurrentCallingAddress(callingAddress, callInfo.getCallingPartyPi(), callInfo.getCallingPartyNamePi());
        }

        if (callingAddress == null) {
            if (callingParty != null && callingParty.length() > 0) {
                callingAddress = findAddress(callingParty, callInfo.getCallingPartyPartition(),
                    farEndPointType);
                call.setCurrentCallingAddress(callingAddress, callInfo.getCallingPartyPi(),
                    callInfo.getCallingPartyNamePi());
                call.setCurrentCallingDisplayName(callingPartyName);
                callingAddress.setDisplayName(callingPartyName);
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("Partition Debug : Set Current CALLING Address "
                        + callingAddress.getName() + ":" + callingAddress.getPartition());
                }
            } else {
                callingAddress = findUnknownAddress(0);
                call.setCurrentCallingAddress(callingAddress, true, true);
                call.setCurrentCallingDisplayName(callingPartyName);
            }
        }

        // Unicode name and locale are set whichever branch chose the address.
        call.setCurrentCallingPartyUnicodeDisplayName(callInfo.getCurrentCallingPartyUnicodeDisplayName());
        call
            .setCurrentCallingPartyUnicodeDisplayNamelocale(callInfo.getCurrentCallingPartyUnicodeDisplayNamelocale());
        CiscoUrlInfoImpl ciscoUrlImpl = null;
        // A URL object is built only when the calling party DN info carries an unmodified SIP URL;
        // otherwise party info gets null for it.
        if (callInfo.getCCNCallInfo() != null && callInfo.getCCNCallInfo().getCallingPartyDnInfo() != null
            && callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl != null) {
            ciscoUrlImpl = new CiscoUrlInfoImpl(callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.host,
                callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.user,
                callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.port,
                callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.transPortType,
                callInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.urlType);
        }

        call.setCurrentCallingPartyInfo(new CiscoPartyInfoImpl(ciscoUrlImpl, call.getCurrentCallingAddress(), call
            .getCurrentCallingPartyDisplayName(), call.getCurrentCallingPartyUnicodeDisplayName(), call
            .getCurrentCallingPartyUnicodeDisplayNamelocale(), call.getCurrentCallingAddressPI(), call
            .getCurrentCallingDisplayNamePI()));

        // the called party is not updated in call states 5 and 4
        if (state != 5 && state != 4) {
            if (address.getName().equals(calledParty)
                && checkSamePartition(address.getPartition(), callInfo.getCalledPartyPartition())) {
                calledAddress = address;
                call
                    .setCurrentCalledAddress(calledAddress, callInfo.getCalledPartyPi(), callInfo.getCalledPartyNamePi());
            }
            if (calledAddress == null) {
                if (calledParty != null && calledParty.length() > 0) {
                    calledAddress = findAddress(calledParty, callInfo.getCalledPartyPartition(),
                        farEndPointType);
                    call.setCurrentCalledAddress(calledAddress, callInfo.getCalledPartyPi(), callInfo
                        .getCalledPartyNamePi());
                    call.setCurrentCalledDisplayName(calledPartyName);
                    calledAddress.setDisplayName(calledPartyName);
                } else {
                    calledAddress = findUnknownAddress(0);
                    call.setCurrentCalledAddress(calledAddress, true, true);
                    call.setCurrentCalledDisplayName(calledPartyName);
                }
            }
            call.setCurrentCalledPartyUnicodeDisplayName(callInfo.getCurrentCalledPartyUnicodeDisplayName());
            call.setCurrentCalledPartyUnicodeDisplayNamelocale(callInfo
                .getCurrentCalledPartyUnicodeDisplayNamelocale());

            CiscoUrlInfoImpl currentCalledciscoUrlImpl = null;
            if (callInfo.getCCNCallInfo() != null && callInfo.getCCNCallInfo().getCalledPartyDnInfo() != null
                && callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl != null) {
                currentCalledciscoUrlImpl = new CiscoUrlInfoImpl(callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.host, callInfo.getCCNCallInfo()
                    .getCalledPartyDnInfo().unModifiedsipUrl.user, callInfo.getCCNCallInfo()
                    .getCalledPartyDnInfo().unModifiedsipUrl.port, callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.transPortType,
                    callInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.urlType);
            }
            call.setCurrentCalledPartyInfo(new CiscoPartyInfoImpl(currentCalledciscoUrlImpl, call
                .getCurrentCalledAddress(), call.getCurrentCalledPartyDisplayName(), call
                .getCurrentCalledPartyUnicodeDisplayName(), call.getCurrentCalledPartyUnicodeDisplayNamelocale(), call
                .getCurrentCalledAddressPI(), call.getCurrentCalledDisplayNamePI()));
        }

        /****** modified calling address ******/
        if (modifiedCallingParty != null && modifiedCallingParty.length() > 0) {
            AddressImpl modifiedCallingAddres = findAddress(modifiedCallingParty,
                modifiedCallingPartyPartition, isEventOnCalling ? 0
                    : farEndPointType);
            call.setModifiedCallingAddress(modifiedCallingAddres);
        } else {
            AddressImpl modifiedCallingAddres = findUnknownAddress(0);
            call.setModifiedCallingAddress(modifiedCallingAddres);
        }

        /****** modified called address ******/
        if (state != 5 && state != 4) {

            if (modifiedCalledParty != null && modifiedCalledParty.length() > 0) {
                AddressImpl modifiedCalledAddress = findAddress(modifiedCalledParty,
                    modifiedCalledPartyPartition, isEventOnCalling ? farEndPointType
                        : 0);
                call.setModifiedCalledAddress(modifiedCalledAddress);
            } else {
                AddressImpl modifiedCalledAddress = findUnknownAddress(0);
                call.setModifiedCalledAddress(modifiedCalledAddress);
            }
        }

        // The last redirected address is refreshed in every state, including 5 and 4.
        updateLastRedirectedAddress(callInfo);
    }



    /*
    * This method updates the local copy of the calling and called parties.
    * It also updates the callingAddress, calledAddress, modifiedCallingAddress
    * and last redirected address.
    */
    JTAPICallInfo updateCallInfo(ICCNCall ccnCall, JTAPICallInfo ccnCallInfo, AddressImpl address) {
        // Same party refresh as updateCurrentCallInfo but with the ICCNCall's destination type as
        // far endpoint type, plus one-time setting of the call's calling address, calling terminal
        // and called address, each only while still null.
        String callingParty = null;
        String calledParty = null;
        String modifiedCallingParty = null;
        String modifiedCalledParty = null;
        String callingPartyDeviceName = null;
        boolean callingPartyPi = true, callingPartyNamePi = true,
                calledPartyPi = true, calledPartyNamePi = true;
        //Get Calling Party
        callingParty = ccnCallInfo.getCallingParty();
        String callingPartyDisplayName = ccnCallInfo.getCallingPartyName();
        callingPartyPi = ccnCallInfo.getCallingPartyPi();
        callingPartyNamePi = ccnCallInfo.getCallingPartyNamePi();
        calledParty = ccnCallInfo.getCalledParty();
        String calledPartyDisplayName = ccnCallInfo.getCalledPartyName();
        calledPartyPi = ccnCallInfo.getCalledPartyPi();
        calledPartyNamePi = ccnCallInfo.getCalledPartyNamePi();
        AddressImpl callingAddress = null;
        boolean isEventOnCalling = false;

        //Is the provider address the same as the calling address
        if (address.getName().equals(callingParty) &&
                checkSamePartition(address.getPartition(), ccnCallInfo.getCallingPartyPartition())) {
            callingAddress = address;
            isEventOnCalling = true;
            call.setCurrentCallingAddress(callingAddress, ccnCallInfo.getCallingPartyPi(),
                    ccnCallInfo.getCallingPartyNamePi());
        }
        if (callingAddress == null) { // This is a case where calling address is different from event address
            if (callingParty != null && callingParty.length() > 0) {
                callingAddress = findAddress(callingParty, ccnCallInfo.getCallingPartyPartition(),
                        ccnCall.getDestinationType());
                call.setCurrentCallingAddress(callingAddress, ccnCallInfo.getCallingPartyPi(),
                        ccnCallInfo.getCallingPartyNamePi());
                callingAddress.setDisplayName(callingPartyDisplayName);
            } else {
                callingAddress = findUnknownAddress(0);
                call.setCurrentCallingAddress(callingAddress, true, true);
            }
        }

        /*
         *Setting the calling display name, the Unicode calling display name and the locale
         *of the current calling address. These are the values for the most recent event.
         */
        call.setCurrentCallingDisplayName(callingPartyDisplayName);
        call.setCurrentCallingPartyUnicodeDisplayName(ccnCallInfo.getCurrentCallingPartyUnicodeDisplayName());
        call.setCurrentCallingPartyUnicodeDisplayNamelocale(ccnCallInfo.getCurrentCallingPartyUnicodeDisplayNamelocale());


        CiscoUrlInfoImpl ciscoUrlImpl = null;
        if (ccnCallInfo.getCCNCallInfo() != null &&
                ccnCallInfo.getCCNCallInfo().getCallingPartyDnInfo() != null &&
                ccnCallInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl != null) {
            ciscoUrlImpl = new CiscoUrlInfoImpl(
                    ccnCallInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.host,
                    ccnCallInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.user,
                    ccnCallInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.port,
                    ccnCallInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.transPortType,
                    ccnCallInfo.getCCNCallInfo().getCallingPartyDnInfo().unModifiedsipUrl.urlType);
        }

        /*
         * Setting the current calling Party Info. Please note that we are using the
         * value of the last calling party address as the address name here.
         */
        call.setCurrentCallingPartyInfo(new CiscoPartyInfoImpl(ciscoUrlImpl, call.getCurrentCallingAddress(),
                call.getCurrentCallingPartyDisplayName(), call.getCurrentCallingPartyUnicodeDisplayName(),
                call.getCurrentCallingPartyUnicodeDisplayNamelocale(), call.getCurrentCallingAddressPI(),
                call.getCurrentCallingDisplayNamePI()));

        /*
         * **CALLED PARTY STUFF**
         */
        if (ccnCall.getState() != 5
                && ccnCall.getState() != 4) {
            //Is the provider address the same as the called address
            AddressImpl calledAddress = null;
            if (address.getName().equals(calledParty)
                    && checkSamePartition(address.getPartition(), ccnCallInfo.getCalledPartyPartition())) {
                calledAddress = address;
                call.setCurrentCalledAddress(calledAddress, ccnCallInfo.getCalledPartyPi(),
                        ccnCallInfo.getCalledPartyNamePi());
            }

            if (calledAddress == null) { // This is the case where calledAddress is different
                // from the address on which the event is reported
                if (calledParty != null && calledParty.length() > 0) {
                    calledAddress = findAddress(calledParty, ccnCallInfo.getCalledPartyPartition(),
                            ccnCall.getDestinationType());
                    call.setCurrentCalledAddress(calledAddress, ccnCallInfo.getCalledPartyPi(),
                            ccnCallInfo.getCalledPartyNamePi());
                    calledAddress.setDisplayName(calledPartyDisplayName);
                } else {
                    calledAddress = findUnknownAddress(0);
                    call.setCurrentCalledAddress(calledAddress, true, true);
                }
            }


            /*
             *Setting the called display name, the Unicode called display name and the locale
             *of the current called address. These are the values for the most recent event.
             */
            call.setCurrentCalledDisplayName(calledPartyDisplayName);
            call.setCurrentCalledPartyUnicodeDisplayName(ccnCallInfo.getCurrentCalledPartyUnicodeDisplayName());
            call.setCurrentCalledPartyUnicodeDisplayNamelocale(ccnCallInfo.getCurrentCalledPartyUnicodeDisplayNamelocale());


            CiscoUrlInfoImpl currentCalledciscoUrlImpl = null;
            if (ccnCallInfo.getCCNCallInfo() != null &&
                    ccnCallInfo.getCCNCallInfo().getCalledPartyDnInfo() != null &&
                    ccnCallInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl != null) {
                currentCalledciscoUrlImpl = new CiscoUrlInfoImpl(
                        ccnCallInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.host,
                        ccnCallInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.user,
                        ccnCallInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.port,
                        ccnCallInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.transPortType,
                        ccnCallInfo.getCCNCallInfo().getCalledPartyDnInfo().unModifiedsipUrl.urlType);
            }

            /*
             *Setting the current called Party Info. Please note that we are using the value
             *of the last called party address as the address name here.
             */
            call.setCurrentCalledPartyInfo(new CiscoPartyInfoImpl(currentCalledciscoUrlImpl, call.getCurrentCalledAddress(),
                    call.getCurrentCalledPartyDisplayName(), call.getCurrentCalledPartyUnicodeDisplayName(),
                    call.getCurrentCalledPartyUnicodeDisplayNamelocale(), call.getCurrentCalledAddressPI(),
                    call.getCurrentCalledDisplayNamePI()));

            // The calling device name is only read outside states 5 and 4, so the calling terminal
            // is not set from those states.
            callingPartyDeviceName = ccnCallInfo.getCallingPartyDeviceName();
        }

        String callingPartyName = ccnCallInfo.getCallingPartyName();
        if (call.getCallingAddress() == null) {
            Address callingAddressTemp = null;
            // A calling party named Conference takes the call's called address as calling address,
            // with both flags true.
            if (callingPartyName.equals("Conference")) {
                callingAddressTemp = call.getCalledAddress();
                callingPartyPi = true;
                callingPartyNamePi = true;
            } else {
                callingAddressTemp = call.getCurrentCallingAddress();
            }
            // Fall back to the unknown address when there is no usable calling address
            if (callingAddressTemp == null || callingAddressTemp.getName().charAt(0) == 'b') {
                callingAddressTemp = findUnknownAddress(0);
                callingPartyPi = true;
                callingPartyNamePi = true;
            }
            call.setCallingAddress(callingAddressTemp, callingPartyPi, callingPartyNamePi);
        }

        Terminal callingTerminal = call.getCallingTerminal();
        if (callingTerminal == null) {
            // The terminal is set only for a non-empty device name other than UNKNOWN-DEVICE, and
            // only while none is set.
            if (callingPartyDeviceName != null && callingPartyDeviceName.length() > 0 &&
                    !callingPartyDeviceName.equals("UNKNOWN-DEVICE")) {
                call.setCallingTerminal(findTerminalForDeviceName(callingPartyDeviceName));
            }
        }
        modifiedCallingParty = ccnCallInfo.getModifiedCallingParty();
        if (modifiedCallingParty != null && modifiedCallingParty.length() > 0) {
            // On the event's side the modified calling party uses endpoint type 0, otherwise the
            // destination type; the calling partition applies either way.
            AddressImpl modifiedCallingAddres =
                    findAddress(modifiedCallingParty, ccnCallInfo.getCallingPartyPartition(),
                            isEventOnCalling ? 0 : ccnCall.getDestinationType());
            if (!modifiedCallingAddres.equals(call.getModifiedCallingAddress())) {

            }
            call.setModifiedCallingAddress(modifiedCallingAddres);
        } else {
            AddressImpl modifiedCallingAddres = findUnknownAddress(0);
            call.setModifiedCallingAddress(modifiedCallingAddres);
        }


        if (ccnCall.getState() != 5
                && ccnCall.getState() != 4) {
            modifiedCalledParty = ccnCallInfo.getModifiedCalledParty();
            if (modifiedCalledParty != null && modifiedCalledParty.length() > 0) {
                AddressImpl modifiedCalledAddress =
                        findAddress(modifiedCalledParty, ccnCallInfo.getCalledPartyPartition(),
                                isEventOnCalling ? ccnCall.getDestinationType() : 0);
                call.setModifiedCalledAddress(modifiedCalledAddress);
            } else {
                AddressImpl modifiedCalledAddress = findUnknownAddress(0);
                call.setModifiedCalledAddress(modifiedCalledAddress);
            }
        }
        // The call's called address prefers the original called party and its flags; an empty
        // original party falls back to the current called party.
        calledParty = ccnCallInfo.getOriginalParty();
        calledPartyPi = ccnCallInfo.getOriginalCalledPartyPi();
        calledPartyNamePi = ccnCallInfo.getOriginalCalledPartyNamePi();
        if (calledParty == null || calledParty.length() == 0) {
            calledParty = ccnCallInfo.getCalledParty();
            calledPartyPi = ccnCallInfo.getCalledPartyPi();
            calledPartyNamePi = ccnCallInfo.getCalledPartyNamePi();
        }
        String calledPartyName = ccnCallInfo.getCalledPartyName();
        AddressImpl calledPartyAddress = null;
        if (call.getCalledAddress() == null) {
            // When the chosen party is empty or starts with the letter b, the called party name
            // becomes the address name with both flags true; an empty result leaves
            // calledPartyAddress null, which is still stored.
            if (calledParty == null || calledParty.length() == 0 ||
                    calledParty.charAt(0) == 'b') {
                if (calledPartyName != null && calledPartyName.length() != 0) {
                    calledParty = calledPartyName;
                    calledPartyPi = true;
                    calledPartyNamePi = true;
                }
            }
            if (calledParty != null && calledParty.length() != 0) {
                calledPartyAddress = findAddress(calledParty, ccnCallInfo.getCalledPartyPartition(),
                        0);
            }
            call.setCalledAddress(calledPartyAddress, calledPartyPi, calledPartyNamePi);
            updateCalledPartyInfo(ccnCallInfo);
        }
        /**REDIRECT PART**/
        updateLastRedirectedAddress(ccnCallInfo);

        // Returns the same callInfo object it was given.
        return ccnCallInfo;
    }

    /**
     * Sets the called party info of the call from the original called party.
     */
    void updateCalledPartyInfo(JTAPICallInfo ccnCallInfo) {
        // Nothing is set when the info or its CCN part is null; the URL is null unless the
        // original called party carries an unmodified SIP URL.
        CiscoUrlInfoImpl calledciscoUrlImpl = null;

        if (ccnCallInfo != null &&
                ccnCallInfo.getCCNCallInfo() != null &&
                ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyDnInfo() != null &&
                ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl != null
        ) {
            calledciscoUrlImpl = new CiscoUrlInfoImpl(
                    ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.host,
                    ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.user,
                    ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.port,
                    ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.transPortType,
                    ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyDnInfo().unModifiedsipUrl.urlType);
        }
        if (ccnCallInfo != null && ccnCallInfo.getCCNCallInfo() != null) {
            call.setCalledPartyInfo(new CiscoPartyInfoImpl(calledciscoUrlImpl, call.getCalledAddress(),
                    ccnCallInfo.getCCNCallInfo().getOriginalPartyName(),
                    ccnCallInfo.getCCNCallInfo().getUnicodeUnModifiedOriginalCalledPartyDisplayName(),
                    ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyLocale(),
                    ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyPi(),
                    ccnCallInfo.getCCNCallInfo().getOriginalCalledPartyNamePi()));
        }
    }


    /**
     * Sets the call's last redirected address from callInfo and returns it. An empty last
     * redirected party keeps and returns the address already known, or returns null without
     * changes when none is known.
     */
    AddressImpl updateLastRedirectedAddress(JTAPICallInfo ccnCallInfo) {
        AddressImpl lastRedirectedAddress = null;
        String lastRedirectedParty = ccnCallInfo.getLastRedirectedParty();
        boolean lastRedirectingPartyPi = ccnCallInfo.getLastRedirectingPartyPi();
        boolean lastRediretingPartyNamePi = ccnCallInfo.getLastRedirectingPartyNamePi();
        if (lastRedirectedParty == null || lastRedirectedParty.length() == 0) {
            // Without a last redirected party the address already known is kept
            if (call.getLastRedirectedAddress() != null) {
                return (AddressImpl) call.getLastRedirectedAddress();
            }
        }
        if (lastRedirectedParty != null && lastRedirectedParty.length() > 0) {
            lastRedirectedAddress = findAddress(lastRedirectedParty, ccnCallInfo.getLastRedirectedPartyPartition(),
                    0);
            call.setLastRedirectedAddress(lastRedirectedAddress, lastRedirectingPartyPi, lastRediretingPartyNamePi);
            // Redirecting party info is replaced only when a SIP URL is present; otherwise the
            // previous party info stays.
            if (ccnCallInfo != null &&
                    ccnCallInfo.getCCNCallInfo() != null &&
                    ccnCallInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo() != null &&
                    ccnCallInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl != null) {


                CiscoUrlInfoImpl ciscoUrlImpl = new CiscoUrlInfoImpl(
                        ccnCallInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.host,
                        ccnCallInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.user,
                        ccnCallInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.port,
                        ccnCallInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.transPortType,
                        ccnCallInfo.getCCNCallInfo().getlastRedirectingPartyDnInfo().unModifiedsipUrl.urlType);

                call.setLastRedirectingPartyInfo(new CiscoPartyInfoImpl(ciscoUrlImpl, call.getLastRedirectedAddress(),
                        ccnCallInfo.getCCNCallInfo().getLastRedirectedPartyName(),
                        ccnCallInfo.getCCNCallInfo().getUnicodeUnModifiedLastRedirectedPartyDisplayName(),
                        ccnCallInfo.getCCNCallInfo().getLastRedirectingPartyLocale(),
                        ccnCallInfo.getCCNCallInfo().getLastRedirectingPartyPi(),
                        ccnCallInfo.getCCNCallInfo().getLastRedirectingPartyNamePi()));
            }
        }
        return lastRedirectedAddress;
    }


    /**
     * Returns list of events re-creating the state of the call.
     * While a conference or transfer is active, its cause replaces callCtlCause.
     *
     * @param	cause an int which qualifies the type of event.
     * @return non-null list of JTAPIEvents
     */
    final LinkedList snapshotCall(int cause, int ccnCause, int metaCode, int callCtlCause, int reason) {
        // An empty list is returned when the call has no connections; otherwise CallActive comes
        // first, then per connection its created, state and call-control events, each followed by
        // the same three for its terminal connections.
        LinkedList eventList = new LinkedList();
        Connection conns[] = call.getConnections();

        if (isConferenceFeatureActive()) {
            callCtlCause = 207;
        } else if (isTransferFeatureActive()) {
            callCtlCause = 212;
        }

        if (conns != null) {
            eventList.addElement(new CallActiveEvImpl(call, cause, ccnCause, getCiscoReason(reason)));
            for (int i = 0; i < conns.length; i++) {
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
                    ProviderImpl.out.jtapiImplDebugTrace("{" + call + "} CallManager.snapshotCall: " + conns.length
                            + " connections.");

                // Each connection is reported as created before its current state.
                eventList.addElement(new ConnCreatedEvImpl((ConnectionImpl) conns[i], cause, ccnCause, getCiscoReason(reason)));
                eventList.addElement(createConnectionEvent((ConnectionImpl) conns[i], cause, ccnCause, reason));
                eventList.addElement(createCallCtlConnEvent((ConnectionImpl) conns[i], cause, ccnCause, callCtlCause, reason));
                TerminalConnection termConns[] = conns[i].getTerminalConnections();
                if (termConns != null) {
                    for (int j = 0; j < termConns.length; j++) {
                        eventList.addElement(new TermConnCreatedEvImpl((TerminalConnectionImpl) termConns[j], cause,
                                ccnCause, getCiscoReason(reason)));
                        eventList.addElement(createTermConnEvent((TerminalConnectionImpl) termConns[j], cause,
                                ccnCause, reason));
                        eventList.addElement(createCallCtlTermConnEvent((TerminalConnectionImpl) termConns[j], cause,
                                ccnCause, callCtlCause, reason));
                    }
                }
            }
        }
        // Every event in the list gets the same meta code.
        setMetaCode(eventList.head(), metaCode);
        return eventList;
    }

    /**
     * Recreates a connection event from connection state.
     * This method can return null in the case where the state is not understood.
     *
     * @param	connection the connection instance who's state formulates the event
     * @param	cause an int which qualifies the event
     * @return a ConnEvImpl instance
     */
    final ConnEvImpl createConnectionEvent(ConnectionImpl connection, int cause, int ccnCause, int reason) {
        switch (connection.getState()) {
            case Connection.INPROGRESS:
                return new ConnInProgressEvImpl(connection, cause, ccnCause, getCiscoReason(reason));
            case Connection.ALERTING:
                return new ConnAlertingEvImpl(connection, cause, ccnCause, getCiscoReason(reason));
            case Connection.CONNECTED:
                return new ConnConnectedEvImpl(connection, cause, ccnCause, getCiscoReason(reason));
            case Connection.DISCONNECTED:
                return new ConnDisconnectedEvImpl(connection, cause, ccnCause, getCiscoReason(reason));
            case Connection.FAILED:
                return new ConnFailedEvImpl(connection, cause, ccnCause, getCiscoReason(reason));
            case Connection.UNKNOWN:
                return new ConnUnknownEvImpl(connection, cause, ccnCause, getCiscoReason(reason));
        }
        return null;
    }

    /**
     * Recreates a call control connection event from connection state.
     * This method can return null in the case where the state is not understood.
     *
     * @param	connection the connection instance who's state formulates the event
     * @param	cause an int which qualifies the event
     * @return a ConnEv instance
     */
    final ConnEv createCallCtlConnEvent(ConnectionImpl connection, int cause, int ccnCause, int callCtlCause, int reason) {
        // Each call-control event captures the call's calling, called and last redirected
        // addresses and calling terminal at creation, so party info refreshed before queuing
        // changes what the events report.
        Address callingAddress = call.getCallingAddress();
        Address calledAddress = call.getCalledAddress();
        Terminal callingTerm = call.getCallingTerminal();
        Address lastRedirectedAddress = call.getLastRedirectedAddress();

        switch (connection.getCallControlState()) {
            case CallControlConnection.OFFERED:
                return new CallCtlConnOfferedEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.QUEUED:
                return new CallCtlConnQueuedEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, 0, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.ALERTING:
                return new CallCtlConnAlertingEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.INITIATED:
                return new CallCtlConnInitiatedEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.DIALING:
                String dialedDigits = connection.getDialedDigits();
                return new CallCtlConnDialingEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, dialedDigits, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.NETWORK_REACHED:
                return new CallCtlConnNetworkReachedEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.NETWORK_ALERTING:
                return new CallCtlConnNetworkAlertingEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.ESTABLISHED:
                return new CallCtlConnEstablishedEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.DISCONNECTED:
                return new CallCtlConnDisconnectedEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.FAILED:
                return new CallCtlConnFailedEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
            case CallControlConnection.UNKNOWN:
                return new CallCtlConnUnknownEvImpl(connection, cause, ccnCause, callingAddress, callingTerm, calledAddress,
                        lastRedirectedAddress, callCtlCause, getCiscoReason(reason));
        }
        return null;
    }

    /**
     * Recreates a terminal connection event from terminal connection state.
     * This method can return null in the case where the state is not understood.
     *
     * @param	termConn the terminal connection instance who's state formulates the event
     * @param	cause an int which qualifies the event
     * @return a TermConnEv instance
     */
    final TermConnEv createTermConnEvent(TerminalConnectionImpl termConn, int cause, int ccnCause, int reason) {
        switch (termConn.getState()) {
            case TerminalConnection.RINGING:
                return new TermConnRingingEvImpl(termConn, cause, ccnCause, getCiscoReason(reason));
            case TerminalConnection.PASSIVE:
                return new TermConnPassiveEvImpl(termConn, cause, ccnCause, getCiscoReason(reason));
            case TerminalConnection.ACTIVE:
                return new TermConnActiveEvImpl(termConn, cause, ccnCause, getCiscoReason(reason));
            case TerminalConnection.DROPPED:
                return new TermConnDroppedEvImpl(termConn, cause, ccnCause, getCiscoReason(reason));
            case TerminalConnection.UNKNOWN:
                return new TermConnUnknownEvImpl(termConn, cause, ccnCause, getCiscoReason(reason));
        }


        return null;
    }



    // HashTable for internal connections on this call

    // HashTable for external connections on this call

    // HashTable for terminal connections on this call

    // Call factory

    // List of events for use by the call.

    // Save the currentMetaCode for this call's progress.
    // This field is used by deliverEvents() method when delivering the events
    // accumulated in the event vector.

    // flag set while a transfer operation is active on this call.

    // instance of the transfer manager

    // flag for any call regarding if it has been conferenced or not.

    // flag set while a conference operation is active on this call.

    // instance of the conference manager

    // flag for the first set of events

    final TermConnEv createCallCtlTermConnEvent(TerminalConnectionImpl termConn,
                                                int cause,
                                                int ccnCause,
                                                int callCtlCause,
                                                int reason) {
        // The call-control terminal states map one to one: 97 ringing, 98 talking, 99 held, 100
        // bridged, 101 in use, 102 dropped, 103 unknown; any other gives null.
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
        // Locks the given vector during delivery; an empty vector delivers nothing. The meta code
        // is set on every event and the first event is flagged as starting a new meta event before
        // the set goes to the call.
        synchronized(events) {
            if (!events.isEmpty()) {
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace(call + "CallManager.deliverEvents: deliver " +  events.size() + " events with METACODE " + metaCode);
                }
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
        // Meta code: 128 for the very first set, which also moves currentMetaCode to 129; 134
        // during a transfer; 133 during a conference; otherwise currentMetaCode, after which 130,
        // 131, 132 and 136 revert to 129. Example: an idle sets 131, that delivery uses 131, the
        // next uses 129.
        synchronized(eventVector){

            try {
                if (firstSetofEvents) {
                    deliverEvents(eventVector, 128);
                    firstSetofEvents = false;
                    // this is the'just in case' condition that the next
                    // set of events sent in the vector begins a new call
                    // without a drop event.
                    currentMetaCode = 129;
                } else if (transferActive) {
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
        // Stores flag and manager together; the flag drives meta codes and causes, while transMgr
        // drives idle and party-change decisions.
        this.transferActive = transferActive;
        this.transMgr = transMgr;
    }

    // method which sets the conferenceActive flag for this call and the
    // conference manager in the call.
    final void setConferenceParams(boolean conferenceActive,
                                   ConferenceManager confMgr) {
        // Stores flag and manager together; the flag drives meta codes and causes, while confMgr
        // decides whether ringback, proceeding and progressing create far-party connections.
        this.conferenceActive = conferenceActive;
        this.confMgr = confMgr;
    }

    // method which sets the conferenced call flag for this call.
    final void setConferencedCall(boolean conferencedCall) {
        this.conferencedCall = conferencedCall;

    }


    /**
     * Conferenced means more than two connections: a marked call is unmarked below three or with
     * none, an unmarked call is marked at three or more. Example: four connections, one idles,
     * three remain, still conferenced.
     */
    final void updateConferenceStatusOfCall() {
            //the call had already been conferenced; it stops being one
            // when fewer than three connections are left
            if (isConferencedCall())
            {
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
     * Example: reason 9 without an active conference keeps the passed cause even if reason 9 maps
     * to one; with a conference active the result is 207 regardless. A reason that maps to -1
     * keeps the passed cause.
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
    return (ConnectionImpl)internalConnections.get(address);
    }


    /**
     * Releases threads waiting on this call: connsAddedSemaphore and termConnAddedSemaphore with
     * the cause, redirectConnAddedSemaphore with CountedCondition.INITIAL_CAUSE, and each
     * connection's alerting and each terminal connection's active, held and talking semaphores.
     * Each interrupt is wrapped so one failure does not stop the rest.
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
        // Stops when the ICCNCall has no parent call or the parent is not a known call; the
        // device's terminal must exist. Only origins 7 and 6 store the held terminal connection,
        // which changeCallState uses for the consult-call-active event.
        CallImpl lastHeldCall = null;
        TerminalConnection lastHeldTermConn = null;

        TerminalImpl terminal=provider.findTerminal(ccnCall.getDeviceName());

        ICCNCall heldCCNCall = ccnCall.getParentCall();
        if (heldCCNCall == null )
            return ;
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

        // Finds this address's connection on this call and its terminal connection on the terminal
        // for the ICCNCall's line, either possibly null, and queues one CiscoCallChangedEv linking
        // this call to newcall with the call-control cause from the reason, 100 when unmapped.
        ProviderImpl.out.jtapiImplDebugTrace("{" + call + "} CallManager.processCreateConnsForGCIDChange: sending CiscoCallChangedEv");

        int callCtlCause;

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
            // Runs only when a connection was found; the address must have a terminal for that
            // line.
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
        tryDeliverEvents();

    }

    final void changeConntoInternal(ICCNCall ccnCall, CallImpl oldcall,
                                    AddressImpl address,
                                    ConnectionImpl conn,
                                    int reason,
                                    JTAPICallInfo callInfo) {
        // Makes this address's connection internal: an external connection is converted and moved
        // between the maps; without one, reason 23 creates an internal connection with the
        // address's display name and moves it to 51 and 88 with PI 2; other reasons do nothing.
        ProviderImpl.out.jtapiImplDebugTrace("{" + call + "} CallManager.changeConntoInternal for " + address.getName() + "partition" +address.getPartition() + "reason = " + CTITrace.callReason(reason));

        int callCtlCause = JTAPIDecoder.getCallCtlCauseFromReason(reason);
        if(-1 == callCtlCause)
            callCtlCause = 100;

        int cause = 100;
        int ccnCause = 100;

        // an existing external connection is converted into an
        // internal one; otherwise, for reason 23, a new connection
        // is created

        if( conn != null && conn.isExternal())
        {
            ProviderImpl.out.jtapiImplDebugTrace("Converting external connection to internal for address = "+ address.getName()+":"+address.getPartition()+":"+address.toPrintString());
            conn.convertToInternal(ccnCall);
            externalConnections.remove(conn);
            internalConnections.put(address, conn);
             ProviderImpl.out.jtapiImplDebugTrace("Converted external to internal = "+conn.getConnectionID());

        } else {
            if( 23 == reason ) {
                if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                    ProviderImpl.out.jtapiImplDebugTrace("Creating connection for " + reason + "address=" + address.getName()+":"+address.toPrintString());
                }
                    conn = createConnection(ccnCall, address,address.displayName,
                                     cause, ccnCause,0,reason,
                                     true, // internal
                                     true, // addressPI
                                     true // addressNamePI
                                     );

                    // getCiscoReason is applied here and again by the event builders; for 23 both
                    // give 23.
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
        // Most listed reasons map to themselves; 1 and any unlisted reason give 12, 7 gives 2 and
        // 15 gives 16. Example: reason 8 is unlisted, so 12.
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
     * Empty strings count as null; two nulls match, a null and a non-empty value do not. Example:
     * an empty string and null match, an empty string and P1 do not.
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
    // An unmonitored result is recorded on the call as an external address, so every lookup here
    // has that side effect.
    AddressImpl addr = provider.findAddress(number,partition,farEndPointType);
    if(addr instanceof ExtraProviderAddress)
        call.insertExternalAddress((ExtraProviderAddress)addr);

    return addr;
    }

    AddressImpl findUnknownAddress(int farEndPointType)
    {
        // The provider's unknown address is cast to ExtraProviderAddress and recorded on the call.
        AddressImpl addr = provider.findUnknownAddress(farEndPointType);
        call.insertExternalAddress((ExtraProviderAddress)addr);
        return addr;
    }

    AddressImpl findUnknownAddress(String partition, int farEndPointType)
    {
        // Same as the overload above but the unknown address is chosen for the given partition as
        // well.
        AddressImpl addr = provider.findUnknownAddress(partition,farEndPointType);
        call.insertExternalAddress((ExtraProviderAddress)addr);
        return addr;
    }


    AddressImpl findExternalAddress(String number,
                                    int farEndPointType) {
        // Used by setAddressType to swap a monitored address for the external address of the same
        // name; the result is recorded on the call.
        AddressImpl addr=provider.findExternalAddress(number,farEndPointType);
        call.insertExternalAddress((ExtraProviderAddress)addr);
        return addr;
    }

}
