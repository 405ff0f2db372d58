package com.cisco.jtapi;

import com.cisco.cti.client.ICCNCall;
import com.cisco.jtapi.extensions.CiscoAddress;
import java.util.Hashtable;
import javax.telephony.Connection;

/**
 * Tracks one call's internal, external and terminal connections, together with the transfer and
 * conference flags and managers that change how state changes are reported.
 */
final class CallManager {
	CallImpl call;
	Hashtable internalConnections = new Hashtable();
	Hashtable externalConnections = new Hashtable();
	private Hashtable terminalConnections = new Hashtable();
	boolean transferActive = false;
	TransferManager transMgr = null;
	boolean conferenceActive = false;
	ConferenceManager confMgr = null;


	/**
	 * Maps one state change for one address onto connection, terminal connection and external
	 * states. State values without a case, such as 7 or 11 to 13, change nothing.
	 */
	void processCallStateChange(ICCNCall ccnCall, int state, int ccnCause, AddressImpl address, int cause, int callCtlCause, String fwdDestination, int reason, JTAPICallInfo callInfo) {

		AddressImpl calledAddress = (AddressImpl)call.getCalledAddress();
		AddressImpl callingAddress = (AddressImpl)call.getCallingAddress();

		ConnectionImpl connection = (ConnectionImpl)internalConnections.get(address);
		// Terminal connections are keyed by the device name followed directly by the address name,
		// with no separator. For example, device "devA" and address "1000" give the key
		// "devA1000". No entry means termConn is null.
		TerminalConnectionImpl termConn = (TerminalConnectionImpl)terminalConnections.get(new StringBuffer().append(ccnCall.getDeviceName()).append(address.getName()).toString());
		int addressPI = getAddressPI(callInfo,address);

		updateCCNCall(connection, termConn, ccnCall);

		switch (state) {
		case 1: { 	
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append(
						"} CallManager.processCallStateChange:Handling STATE_IDLE for ").append(address.toPrintString()).toString());
			}
			boolean createExternalEvent = true;

			boolean createExternalAccepted = false;

			// Outside a conference, an idle event with reason 9 and ccnCause 16 or 31 is dropped
			// completely, with no connection, terminal connection or external change. During a
			// conference the same event goes through.
			if (!conferenceActive && reason == 9 &&
					(ccnCause == 16 || ccnCause == 31)) {
				return;
			} 
			else if (1 == ccnCause) {
				callCtlCause = cause;
				changeConnState(ccnCall, address, addressPI, 53, cause, ccnCause, connection, reason);
				changeCallCtlConnState(ccnCall, address, 90, cause, ccnCause, callCtlCause, connection, reason);
			} else if (200 == ccnCause || (5 == reason) || (13 == reason) || (3 == reason) || (7 == reason) || (6 == reason) || (21 == reason)) {
				AddressImpl redirectedToAddress = findAddress(fwdDestination, callInfo.getfwdDestinationPartyPartition(), 0);
				if( redirectedToAddress==null )
					redirectedToAddress = findUnknownAddress(callInfo.getfwdDestinationPartyPartition(), 0);
				createExternalEvent = false;
				AddressImpl tempaddress = null;
				AddressImpl[] otheraddrs = call.getAddresses();
				int NumOfAddersses = 0;
				boolean observedAddressExits = false;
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
								// tempaddress ends up holding the last other address that delivers
								// no events. Finding an observed address with an internal
								// connection on this call stops the loop.
								tempaddress = otheraddrs[i];
							}
						}
					}
				}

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
			// This check overrides whatever the if chain above decided. For a conferenced call
			// with no conference or transfer in progress, the external side is dropped only when
			// at most one internal connection is left. For example, three internal connections
			// suppress the external change, and one raises it. The early return for reason 9 skips
			// this check.
			if (!conferenceActive && !transferActive && isConferencedCall()){
				if (internalConnections.size() <= 1) {
					createExternalEvent = true;
				} else {
					createExternalEvent = false;
				}						
			}
			// The external side is dropped only if the call still has a connection at this address
			// and that connection can disconnect.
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
			// Without a terminal connection for this device and address, only the connection
			// states change.
			if (null != termConn) {
				changeTermConnState(address, ccnCall, 68, cause, ccnCause, connection, termConn, reason);
				changeCallCtlTermConnState(address, ccnCall, 102, cause, ccnCause, callCtlCause, connection, termConn, reason);
			}
			// Every idle path except the early return ends here, after any external change.
			changeConnState(ccnCall, address, addressPI, 52, cause, ccnCause, connection, reason);
			changeCallCtlConnState(ccnCall, address, 89, cause, ccnCause, callCtlCause, connection, reason);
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
		case 2: { 
			// Only the first offering fills the last redirected address; later offerings keep it.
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
				// The calling address type follows the destination type: 1 stays 1, 2 applies only
				// when the calling address delivers no events, and anything else becomes 4.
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
				// Destination type 3 always raises 15. Otherwise 9 is raised only when the calling
				// address delivers no events or the destination type is 2.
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

			// On a redirect offering, a previously redirected-to address that delivers no events
			// gets its own external change 1.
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
		case 3: { 
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append(
						"} CallManager.processCallStateChange:Handling STATE_ACCEPTED for ").append(address.toPrintString()).toString());
			}
			changeConnState(ccnCall, address, addressPI, 50, cause, ccnCause, connection, reason);
			changeCallCtlConnState(ccnCall, address, 83, cause, ccnCause, callCtlCause, connection, reason);

			// With remote in use, the terminal connection goes to 66, and its call-control state
			// is 101 when privacy is on or the select status is 2, otherwise 100. The same pattern
			// repeats in later states.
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
			// Destination type 3 always raises 15 here; every other type raises 6.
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
		case 5: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append(
						"} CallManager.processCallStateChange:Handling STATE_DIALING for ").append(address.toPrintString()).toString());
			}
			// Dialing changes only the call-control connection state, and leaves the core
			// connection state unchanged.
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
			// The far party is added only when no conference manager exists.
			if (confMgr == null) {
				String calledParty = callInfo.getCalledParty();
				String calledPartyName= callInfo.getCalledPartyName();
				String calledPartition = callInfo.getCalledPartyPartition();

				if (calledAddress == null){
					calledAddress = setCalledAddress(calledParty, ccnCall.getDestinationType(), calledPartition, callInfo);
				}

				AddressImpl connectedAddress;
				boolean connectedAddressPI = true;
				boolean connectedNamePI = true;      

				// A null or empty called party falls back to an unknown address for the
				// destination type.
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

				// Only an address that delivers no events gets an external connection created
				// here.
				if  (( null !=  connectedAddress ) && (!connectedAddress.deliversEvents())) {
					ConnectionImpl extConnection = getExternalConnection(connectedAddress);
					setAddressType(connectedAddress, ccnCall.getDestinationType());
					if (null == extConnection) {             
						// This applies when the call already has exactly two connections and an
						// external one exists. The old external address becomes the last
						// redirected address, and the external side gets 1. Neither happens when
						// the called party name contains "barge " or "conference", compared in
						// lower case.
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
						extConnection = createConnection(ccnCall, connectedAddress, calledPartyName,
								cause, ccnCause, 0, 99, false,
								connectedAddressPI, connectedNamePI);
						// Waiters on connsAddedSemaphore are interrupted with the cause, and only
						// after the new connection exists.
						if (call.connsAddedSemaphore != null) {
							call.connsAddedSemaphore.interrupt(cause); 			    	
						}					
					}
					// Raised whenever the connected address delivers no events, even if its
					// external connection already existed.
					externalCallStateChanged ( null,
							1,
							ccnCall,
							3,
							cause, ccnCause, callCtlCause, reason);
				}
			}

			// A call whose calling and called addresses share a name and partition sets
			// connsAddedSemaphore here. Ringback, proceeding and progressing all do this.
			if(call.getCallingAddress().getName().equals(call.getCalledAddress().getName())){
				String tempcalledPartition = ((CiscoAddress)call.getCalledAddress()).getPartition();
				String tempcallingPartition = ((CiscoAddress)call.getCallingAddress()).getPartition();
				if(checkSamePartition(tempcalledPartition, tempcallingPartition) && (call.connsAddedSemaphore != null)){
					call.connsAddedSemaphore.set();
				}
			}
			break;
		}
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

			// The event counts as the called side only when the address matches the called party
			// in both name and partition.
			boolean isEventOnCalling = true;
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
			// No external connected change is raised while the conference feature is active.
			// Destination type 3 gives 15, and every other type gives 8.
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
		case 9: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append(
						"} CallManager.processCallStateChange:Handling STATE_PROCEEDING for ").append(address.toPrintString()).toString());
			}
			// A failure while updating call info is only traced, so the proceeding state changes
			// below still run.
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
						if (call.getConnections().length == 2 && !externalConnections.isEmpty()) {
							ConnectionImpl externalConnection = getFirstExternalConnection();
							if (externalConnection != null) {
								ProviderImpl.out.jtapiImplDebugTrace(
										new StringBuffer().append("{").append(call).append(
										"} CallStateProceeding:Setting LastRedirectedParty to ").
										append(externalConnection.getAddress()).toString());
								call.setLastRedirectedAddress(externalConnection.getAddress(), true, true);
							}

							// Unlike ringback, the last redirected address is set here even for
							// barge or conference names; only the external change depends on the
							// name.
							if (calledPartyName.toLowerCase().indexOf("barge ") == -1 && calledPartyName.toLowerCase().indexOf("conference") == -1) {	
								externalCallStateChanged ( null,
										1,
										ccnCall,
										1,
										cause, ccnCause, callCtlCause, reason);
							}
						}
						// Reason 6 is passed on as is, and every other reason becomes 99.
						extConnection = createConnection(ccnCall, connectedAddress, calledPartyName,
								cause, ccnCause, 0, (reason == 6)? reason : 99, false,  
								connectedAddressPI, connectedNamePI);
					} 
				}
				// Raised whenever there is no conference manager, whether or not a connection was
				// created above.
				externalCallStateChanged ( null,
						1,
						ccnCall,
						2,
						cause, ccnCause, callCtlCause, reason);
			}

			if(call.getCallingAddress().getName().equals(call.getCalledAddress().getName())){
				String tempcalledPartition = ((CiscoAddress)call.getCalledAddress()).getPartition();
				String tempcallingPartition = ((CiscoAddress)call.getCallingAddress()).getPartition();
				if(checkSamePartition(tempcalledPartition, tempcallingPartition) && (call.connsAddedSemaphore != null)){
					call.connsAddedSemaphore.set();
				}
			}
			break;
		}
		case 10: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append(
						"} CallManager.processCallStateChange:Handling STATE_ONHOLD for ").append(address.toPrintString()).toString());
			}
			// On hold, the external change is raised before the local states change, the reverse
			// of the other states.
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
			// Privacy off and a select status other than 2 give 67/99; otherwise the pair is
			// 66/101.
			if (!ccnCall.isPrivacyOn() && ccnCall.getCallSelectStatus() != 2 ) {
				changeTermConnState(address, ccnCall, 67, cause, ccnCause, connection, termConn, reason);
				changeCallCtlTermConnState(address, ccnCall, 99, cause, ccnCause, callCtlCause, connection, termConn, reason);
			} else {
				changeTermConnState(address, ccnCall, 66, cause, ccnCause, connection, termConn, reason);
				changeCallCtlTermConnState(address, ccnCall, 101, cause, ccnCause, callCtlCause, connection, termConn, reason);
			}
			// Hold is the only state that calls tryDeliverEvents here.
			tryDeliverEvents();
			break;
		}
		case 14 : { 
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append(call).append(
						"} CallManager.processCallStateChange: Handling STATE_DISCONNECTED for ").append(address.toPrintString()).
						append(" Cause: ").append(JTAPIDecoder.getCallCtlCause(cause)).toString());
			}

			// A disconnect with reason 2 is ignored once the connection's call-control state is
			// 88.
			if (connection.getCallControlState() == 88 && reason == 2) {
				break;
			}
			// ccnCause 16 or 0 leaves the connection states as they are, but the external change
			// below is still raised.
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
		// This state changes all four states and raises no external change.
		case 15: {
			changeConnState(ccnCall, address, addressPI, 54, cause, ccnCause, connection, reason);
			changeCallCtlConnState(ccnCall, address, 91,  cause, ccnCause, callCtlCause, connection, reason);
			changeTermConnState(address, ccnCall, 69, cause, ccnCause, connection, termConn, reason);
			changeCallCtlTermConnState(address, ccnCall, 103, cause, ccnCause, callCtlCause, connection, termConn, reason);
			break;
		}  
		// This state has no trace and raises no external change.
		case 16: {
			changeConnState(ccnCall, address, addressPI, 51, cause, ccnCause, connection, reason);
			changeCallCtlConnState(ccnCall, address, 88, cause, ccnCause, callCtlCause, connection, reason);
			changeTermConnState(address, ccnCall, 66, cause, ccnCause, connection, termConn, reason);
			changeCallCtlTermConnState(address, ccnCall, 100, cause, ccnCause, callCtlCause, connection, termConn, reason);
			break;
		}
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
					// The lookup here uses the destination type only, without the called partition
					// that proceeding passes.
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
						// Unlike ringback and proceeding, the reason is passed on unchanged here.
						extConnection = createConnection(ccnCall, connectedAddress, calledPartyName,
								cause, ccnCause, 0, reason, false, 
								connectedAddressPI, connectedNamePI);
					}
				}
			}
			// Raised even when a conference manager exists.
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


}
