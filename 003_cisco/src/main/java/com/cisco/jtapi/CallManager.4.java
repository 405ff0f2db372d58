package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.jtapi.extensions.CiscoAddress;

import java.util.Hashtable;

/**
 * Per call bookkeeping of internal connections keyed by address and of external connections, plus
 * the transfer and conference flags that steer when external connections are created.
 */
final class CallManager {
	ProviderImpl provider;

	CallImpl call;

	Hashtable internalConnections = new Hashtable();

	Hashtable externalConnections = new Hashtable();

	int currentMetaCode = 0x88;

	boolean transferActive = false;

	boolean conferencedCall = false;

	boolean conferenceActive = false;

	CallFactory callFactory;

	final void initializeCallState(ICCNCall ccnCall, AddressImpl address, JTAPICallInfo callInfo, int state,
			byte[] userData, int farEndpointType, int cause, JTAPICCNParticipantInfo[] confParties,
			boolean isExistingCall, int CiscoReason) {

		updateCallInfo(ccnCall, callInfo, address);

		AddressImpl callingAddress = null;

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
		// partition. An address matching neither party is treated as the calling side.
		if (address.getName().equals(callInfo.getCalledParty())
				&& checkSamePartition(address.getPartition(), callInfo.getCalledPartyPartition())) {

			isEventOnCalling = false;
		}

		if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
			ProviderImpl.out.jtapiImplDebugTrace(new StringBuffer().append("{Partition Debug ").append(
					"isEventOnCalling ").append(isEventOnCalling).append("checkPartition = ").append(
							checkSamePartition(address.getPartition(), callInfo.getCalledPartyPartition())).toString());

		// The far endpoint type applies only when the calling party is the far end. On the calling
		// side the lookup uses type 0.
		if (isEventOnCalling) {
			callingAddress = findAddress(callingParty, callInfo.getCallingPartyPartition(), 0);
		} else {
			callingAddress = findAddress(callingParty, callInfo.getCallingPartyPartition(), farEndpointType);
		}

		// callingAddress is never left null past this point, because the OFFERING handling
		// dereferences it.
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

		// 100 for a new call, 110 when the call already exists. The call control cause starts from
		// this value and is adjusted by reason later.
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

			if (address.getName().equals(callInfo.getCallingParty())
					&& checkSamePartition(address.getPartition(), callInfo.getCallingPartyPartition())) {

				addressPI = callInfo.getCallingPartyPi();
				namePI = callInfo.getCallingPartyNamePi();
				addressName = callInfo.getCallingPartyName();
			}

			// When the address is both calling and called party, the called party values win
			// because this check runs second.
			if (address.getName().equals(callInfo.getCalledParty())
					&& checkSamePartition(address.getPartition(), callInfo.getCalledPartyPartition())) {

				addressPI = callInfo.getCalledPartyPi();
				namePI = callInfo.getCalledPartyNamePi();

				addressName = callInfo.getCalledPartyName();
			}

			localConnection = createConnection(ccnCall, address, addressName, coreCause, cause, origin, CiscoReason,
					true, addressPI, namePI);

			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl.out.jtapiImplDebugTrace(
						new StringBuffer().append("{").append("Partition Debug ").append("Create Local Connection ")
								.append(localConnection.getAddress().getName()).append("Partition = ").append(
										((CiscoAddress) localConnection.getAddress()).getPartition()).toString());

		}

		// Two or fewer parties yield at most one other address. More than two start a conference
		// snapshot that fills parallel arrays instead and marks the call as conferenced.
		if (isExistingCall && confParties != null) {
			if (confParties.length <= 2) {
				for (int i = 0; i < confParties.length; i++) {
					addressNumber = confParties[i].number;
					if (!address.getName().equals(addressNumber) && address.getName().equals(addressNumber)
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
				// j counts only the filled slots, so the arrays can end in null entries. The loop
				// near the end stops at the first null.
				int j = 0;
				conferenceSnapshot = true;
				conferencedCall = true;
				createExternalConnection = true;
				otherAddresses = new AddressImpl[confParties.length];
				otherAddressesName = new String[confParties.length];
				otherAddressesPI = new boolean[confParties.length];
				otherAddressesNamePI = new boolean[confParties.length];

				for (int i = 0; i < confParties.length; i++) {
					addressNumber = confParties[i].number;
					if (!address.getName().equals(addressNumber) && address.getName().equals(addressNumber)
							&& !checkSamePartition(confParties[i].partition, address.getPartition())) {
						if (addressNumber == null || addressNumber.length() == 0) {
							otherAddresses[j] = findUnknownAddress(confParties[i].partition,
									confParties[i].endpointType);
							otherAddressesName[j] = confParties[i].name;
							otherAddressesPI[j] = true;
							otherAddressesNamePI[j++] = true;
						}
					} else {
						// AddressImpl created with the received partition
						otherAddresses[j] = setAddressType(findAddress(addressNumber, confParties[i].partition, 0),
								confParties[i].endpointType);
						otherAddressesName[j] = confParties[i].name;
						otherAddressesPI[j] = confParties[i].numberPI;
						otherAddressesNamePI[j++] = confParties[i].namePI;
					}
				}
			} // of else with conf snapshot
		} else {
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
			// A null or empty other party leaves otherAddress null, and it becomes the unknown
			// address below.
			if (otherParty != null && otherParty.length() > 0) {
				otherAddress = findAddress(otherParty, otherPartition, farEndpointType);

				// The far endpoint type is applied only to addresses that deliver no events.
				if (otherAddress.deliversEvents() == false) {
					otherAddress = setAddressType(otherAddress, farEndpointType);
				}
			}
		}

		if (calledPartyName.equals("Park Number")) {
			parkedCall = true;
		}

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

		callCtlCause = updateCallCtlCause(callCtlCause, reason);

		// State codes follow the trace labels. An unsupported state is always traced, enabled or
		// not, and still reaches the external connection step if the flag is set.
		switch (state) {
		case 2: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl.out.jtapiImplDebugTrace(new StringBuffer().append("{").append(call).append(
						"} Initializing to OFFERING for ").append(address.toPrintString()).append(" Cause=").append(
								JTAPIDecoder.getCallCtlCause(callCtlCause)).append(" Reason= ").append(reason)
						.toString());
			// Redirected or transferred calls, per the trace below. The called address is replaced
			// by the original party, and the last redirecting address is cleared if it is external
			// and still holds a connection.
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
					// Avoids a second external connection when the other address already has one.
					createExternalConnection = false;
				}

				// Reasons 3 to 6 mark the called address as type 1. Every reason except 6 also
				// switches the meta code to 129.
				if (reason == 6 || reason == 5 || reason == 3 || reason == 4) {
					if (calledAddress != null) {
						calledAddress.setType(1);
					}

					if (reason != 6) {
						currentMetaCode = 129;
					}

				}

				// Presentation restricted on the local address selects 3 instead of 2.
				changeConnState(ccnCall, address, addressPI ? 2 : 3, 49, coreCause, cause, localConnection,
						CiscoReason);
				changeCallCtlConnState(ccnCall, address, 81, coreCause, cause, callCtlCause, localConnection,
						CiscoReason);
			}
			break;

		}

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

		case 5: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl.out.jtapiImplDebugTrace(new StringBuffer().append("{").append(call).append(
						"} Initializing to DIALING for ").append(address.toPrintString()).toString());
			break;

		}

		case 4: {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl.out.jtapiImplDebugTrace(new StringBuffer().append("{").append(call).append(
						"} Initializing to DIALTONE for ").append(address.toPrintString()).toString());

			// Dial tone changes states only for a new call. An existing call keeps its current
			// states.
			if (isExistingCall != true) {

				changeConnState(ccnCall, address, addressPI ? 2 : 3, 51, coreCause, cause, localConnection,
						CiscoReason);
				changeCallCtlConnState(ccnCall, address, 84, coreCause, cause, callCtlCause, localConnection,
						CiscoReason);

				// When remote is in use, the call control state is 100 only if privacy is off and
				// the select status is not 2. Otherwise it is 101.
				if (ccnCall.isRemoteInUse()) {
					TerminalConnectionImpl termConn = changeTermConnState(address, ccnCall, 66, coreCause, cause,
							localConnection, null, CiscoReason);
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

		default: {
			ProviderImpl.out.jtapiImplDebugTrace(new StringBuffer().append("{").append(call).append(
					"} Unsupported initial state ").append(state).append(" for ").append(address.toPrintString())
					.toString());
			break;
		}
		}

		// No external connection is created while a conference is active, whatever the state
		// handling decided.
		if (createExternalConnection && conferenceActive != true) {
			if (conferenceSnapshot && otherAddresses != null) {
				// The loop stops at the first empty slot, because the snapshot arrays are sized to
				// all parties but filled only up to j.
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
	 * The address must already have an internal connection, because its ID is returned. For a
	 * conference bridge called party, an unknown external connection is created and moved to state
	 * 8 first.
	 */
	final ConnectionIDImpl getParkConnectionID(ICCNCall ccnCall, AddressImpl address, int reason,
			JTAPICallInfo ccnCallInfo) {
		ConnectionImpl connection = null;
		connection = (ConnectionImpl) internalConnections.get(address);
		if (isConferenceBridgeAddress(ccnCallInfo.getCalledPartyName())) {

			AddressImpl unknownAddress = findUnknownAddress(0);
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

		int cause = 100;

		int callCtlCause = 209;

		int ccnCause = 16;

		// The old call is looked up before the new connection exists. It is cleared only at the
		// end.
		CallImpl oldCall = callFactory.getCall(oldCallID);
		ConnectionImpl parkedPartyConnection = null;
		ConnectionIDImpl connID = null;

		String parkAddressName = new String("");

		boolean parkAddressPI = true;

		boolean parkAddressNamePI = true;

		// Name and indicators come from the called party if it matches by name and partition, else
		// from the calling party. With no match the name stays empty and both indicators stay
		// true.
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
		parkedPartyConnection = createConnection(ccnCall, addressForParkedParty, parkAddressName, cause, ccnCause, 0,
				0x10, true, parkAddressPI, parkAddressNamePI);

		// The parked party keeps the connection ID saved on the call. If none is saved, the ID
		// given by createConnection stays.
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

		// The state change is pushed only after the connection exists and carries its final ID.
		callStateChanged(ccnCall, ccnCall.getState(), 0, addressForParkedParty, cause, callCtlCause, null, 0x10,
				ccnCallInfo);

		// The old call is cleared last with cause 16, once the parked party is present on this
		// call.
		oldCall.callManager.clearCall(ccnCause);
	}
}
