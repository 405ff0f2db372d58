package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CTITrace;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.TerminalConnection;

/**
 * Tracks one conference transaction across its conferenceStarted and conferenceEnded events, from
 * finding the calls involved to delivering the start and end events to their observers.
 */
final class ConferenceManager {
	ProviderImpl provider;

	CallFactory callFactory;

	/**
	 * Number of conferenceEnded events still expected. It is the sum of filter-enabled lines
	 * counted during the start event, and the end event is sent only once it falls below 1.
	 */
	int confStartEndCount;

	int transactionID;

	// Address of the controller of the conference.
	AddressImpl conferenceControllerAddress;

	// Set observers on conference calls.
	VectorLight conferenceObservers;

	// Conference controller Terminal.
	TerminalImpl controllerTerminal = null;

	// The calls that were added to the conference calls.(These are the consult
	// calls)
	CallImpl[] consultCalls;

	// The final surviving call of the conference.
	CallImpl finalCall;

	// Hashtable stores for each of the addresses in the consult calls the
	// associated ConnectionID that is involved in the conference
	Hashtable conferenceConnectionIDs = new Hashtable();

	int conferenceStateChangedID = 0;

	TerminalConnection[] heldConferenceControllers = null;

	// The talking terminal connection of the conference controller.
	TerminalConnection talkingConferenceController = null;

	// The ConnectionID for the composite connection for conferenced call.
	ConnectionIDImpl conferencedConnectionID = null;

	// The ConnectionID for the conference controller of conferenced call.
	ConnectionIDImpl conferencedControllerConnectionID = null;

	boolean outboundHold;

	// Consult calls that did not go idle; null if there are none
	CallImpl[] failedCalls = null;

	boolean conferenceFailed = false;

	// Partition in which the conference was made
	String conferenceControllerPartition;

	/**
	 * Counting starts at 0, which lets the first conferenceStarted event do the setup.
	 */
	ConferenceManager(ProviderImpl provider, int transactionID) {
		this.provider = provider;
		this.transactionID = transactionID;
		this.callFactory = provider.getCallFactory();
		this.confStartEndCount = 0;
	}

	// This method is invoked with conferenceStartd event arrival.
	// This method also adds the observers to new call in AddressCallObserver
	// object
	public void conferenceStartedEvent(
		AddressCallObserver addressCallObserver,
		ICCNLine ccnLine,
		int transactionID,
		String controllerNumber,
		String controllerName,
		CCNGlobalCallID survivingCallGCID,
		CCNGlobalCallID[] otherCallGCIDs,
		boolean bRemoteInUse,
		String controllerPartition) {

		// Only a start event that arrives while the count is below 1 does the setup. Once lines
		// have been counted, repeated start events for the same transaction are ignored.
		if (confStartEndCount < 1) {
			// Find the existing consult calls
			if (otherCallGCIDs != null) {
				// There is one slot per global call ID. A slot stays null when the factory has no
				// call for it, so every later loop checks for null.
				consultCalls = new CallImpl[otherCallGCIDs.length];
				for (int i = 0; i < otherCallGCIDs.length; i++) {
					consultCalls[i] = callFactory.getCall(otherCallGCIDs[i]);
				}
			}
			// Find the final surviving call
			finalCall = callFactory.getCall(survivingCallGCID);
			// Find common address between consultcalls and final surviving call
			VectorLight consultAddrs = new VectorLight();
			VectorLight finalAddrs = new VectorLight();
			AddressImpl commonAddress = null;
			// Find all the addresses associated with final surviving call
			if (finalCall != null)
				finalAddrs = finalCall.getInternalAddresses();
			// Find all the addresses associated with consult calls
			for (int i = 0; consultCalls != null && i < consultCalls.length; i++) {
				if (consultCalls[i] != null) {
					consultAddrs.add(consultCalls[i].getInternalAddresses());
				}
			}
			// Common addresses between consult and final surviving calls
			Enumeration consultAddrEnum = consultAddrs.elements();
			Address addr;
			// The first consult-call address that is also on the surviving call is taken as the
			// controller, and later matches are ignored.
			while (consultAddrEnum.hasMoreElements()) {
				addr = (Address) consultAddrEnum.nextElement();
				if (finalAddrs.contains(addr)) {
					commonAddress = (AddressImpl) addr;
					break;
				}
			}
			// Find the controller address
			if (commonAddress == null) {
				// Now the final call is not with the controller address and
				// controller scenario is broken
				if (finalCall == null) {
					// With no surviving call, the controller is looked up through the call manager
					// of the first non-null consult call. If every slot is null, it stays null.
					for (int i = 0; i < consultCalls.length; i++) {
						if (consultCalls[i] != null) {
							conferenceControllerAddress =
								consultCalls[i].callManager.findAddress(
									controllerNumber,
									controllerPartition,
									0);
							break;
						}
					}
				} else {
					conferenceControllerAddress =
						finalCall.callManager.findAddress(
							controllerNumber,
							controllerPartition,
							0);
				}
			} else {
				// Already exists
				conferenceControllerAddress = commonAddress;
			}

			// No surviving call object exists yet, so one is built from the first consult call
			// that has a CCNCall at the observer's address.
			if (finalCall == null) {

				AddressImpl address = addressCallObserver.getAddress();
				int j;

				// Find the first consult call that has a CCNCall at this
				// address; a final call is made up from it
				ICCNCall call = null;

				for (j = 0;
					consultCalls != null && j < consultCalls.length;
					j++) {
					if (consultCalls[j] != null) {
						call = consultCalls[j].getICCNCall(address);
					}
					if (call != null)
						break;
				}

				if (call == null) {
					if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
						ProviderImpl.out.jtapiImplDebugTrace(
							"{ConferenceStartedEvent:received at:C:"
								+ address
								+ " ERROR !!  CCNCall for consult call in NULL}");
					// Returning here leaves the count at 0 and no call linked to this manager, so
					// a later start event runs the setup again.
					return;
				}
				// Give the CCNCall the global call id of the surviving call
				call.setGlobalCallID(survivingCallGCID);
				ICCNCallInfo callInfo = call.getCallInfo();
				// The made up final call is marked as a temporary feature call
				// object, it is cleared if the conference fails
				addressCallObserver.newCall(
					call,
					callInfo,
					call.getState(),
					call.getUserData(),
					0,
					0,
					9);

				finalCall = callFactory.getCall(survivingCallGCID);
				if (finalCall != null) {
					// This flag lets sendConferenceEndEvent clear the built call if the conference
					// fails.
					finalCall.setTempFeatureCallObject(true);
				}

				if (ProviderImpl.out.ctiDebugTraceEnabled())
					ProviderImpl.out.ctiDebugTrace(
						"{ConferenceStartedEvent:received at:C:"
							+ address
							+ " consultCallIndex="
							+ j
							+ " |Call:"
							+ finalCall
							+ "} MAKEUP NewCall ["
							+ " state="
							+ CTITrace.callState(call.getState())
							+ " cause="
							+ "CALLSTATECAUSE.NOERROR"
							+ " ]");

				// Set the call's global call ID back to that of the consult
				// call
				call.setGlobalCallID(otherCallGCIDs[j]);

			} else {

				// Increment the confStartEndCount with the number of lines in
				// the looped address that have filters on them
				// Gather all the calls associated with finalCall
				AddressImpl[] finalAddr = finalCall.getAddresses();
				Connection[] conns;
				for (int i = 0;
					finalAddr != null && i < finalAddr.length;
					i++) {
					if (finalAddr[i] != null) {
						// Call Filters are not enabled for loopback address
						if (!finalAddr[i].equals(conferenceControllerAddress)
							&& finalAddr[i].deliversEvents()) {
							IntraProviderAddress internalAddress =
								(IntraProviderAddress) finalAddr[i];
							conns = finalAddr[i].getConnections();
							// Every non-external connection of this address on the call adds the
							// address's whole filtered-line count, so two such connections add it
							// twice. Example: an address with 2 filtered lines and one matching
							// connection adds 2.
							for (int j = 0; conns != null && j < conns.length; j++) {
								if ((conns[j].getCall() != null)
									&& (conns[j].getCall().equals(finalCall))) {
									if (!((ConnectionImpl) conns[j])
										.isExternal()) {
										confStartEndCount +=
											internalAddress
												.getLineWithCallFilterEnabled();
									}
								}
							}
						}
					}
				}
			}
			// Increment the confStartEndCount with the number of lines in the
			// looped address that have filters on them
			for (int index = 0;
				consultCalls != null && index < consultCalls.length;
				index++) {
				if (consultCalls[index] != null) {
					// Gather all the addresses associated with the consult call
					AddressImpl[] consultAddr =
						consultCalls[index].getAddresses();
					Connection[] conns;
					for (int i = 0;
						consultAddr != null && i < consultAddr.length;
						i++) {
						if (consultAddr[i] != null) {
							// Call Filters are not enabled for loopback address
							if (!consultAddr[i]
								.equals(conferenceControllerAddress)
								&& consultAddr[i].deliversEvents()) {
								IntraProviderAddress internalAddress =
									(IntraProviderAddress) consultAddr[i];
								conns = consultAddr[i].getConnections();
								for (int j = 0;
									conns != null && j < conns.length;
									j++) {
									if ((conns[j].getCall() != null)
										&& (conns[j]
											.getCall()
											.equals(consultCalls[index]))) {
										if (!((ConnectionImpl) conns[j])
											.isExternal()) {
											confStartEndCount +=
												internalAddress
													.getLineWithCallFilterEnabled();
										}
									}
								}
							}
						}
					}
				}
			}
			// Increment the confStartEndCount with the number of lines in the
			// looped address that have filters on them
			if (conferenceControllerAddress.deliversEvents()) {
				// The controller address is counted once, whatever number of connections it has,
				// and only when it delivers events.
				IntraProviderAddress internalAddress =
					(IntraProviderAddress) conferenceControllerAddress;
				confStartEndCount +=
					internalAddress.getLineWithCallFilterEnabled();
			}

			if (ProviderImpl.out.jtapiDebugTraceEnabled())
				ProviderImpl.out.jtapiDebugTrace(
					this
						+ " confStartEndCount for ConferenceManager = "
						+ confStartEndCount);

			// Find the terminal of the conference controller
			ICCNCall controllerCCNCall = finalCall.getICCNCall(conferenceControllerAddress);
			// The controller terminal is found only when the surviving call has a CCNCall at the
			// controller address. Otherwise it stays null.
			if (controllerCCNCall != null) {
				controllerTerminal = provider.findTerminal(controllerCCNCall.getDeviceName());
			}
			// Indicate to the CallManager the begining of Conference
			for (int i = 0; consultCalls != null && i < consultCalls.length; i++) {
				if (consultCalls[i] != null) {
					// Each call manager is switched into conference mode and linked to this
					// manager. conferenceEndedEvent undoes both once the count runs out.
					consultCalls[i].callManager.setConferenceParams(true, this);
					consultCalls[i].setConferenceManager(this);
				}
			}
			// Register an external controller address with the calls
			if (conferenceControllerAddress instanceof ExtraProviderAddress) {
				// An external controller address is inserted into the surviving call and into
				// every non-null consult call.
				if (finalCall != null) {
					finalCall.insertExternalAddress(
						(ExtraProviderAddress)conferenceControllerAddress);
				}
					for (int t = 0;
							consultCalls != null && t < consultCalls.length;
							t++) {
						if (consultCalls[t] != null) {
							consultCalls[t].insertExternalAddress(
								(ExtraProviderAddress)conferenceControllerAddress);
						}
					}

			}
			// Indicate to the CallManager of the final call the begining of
			// Conference
			finalCall.callManager.setConferenceParams(true, this);
			finalCall.setConferenceManager(this);

			// Now that all the interested observers are setup, send the
			// conference start event
			sendConferenceStartEvent();

		}

	}

	// This method is invoked with conferenceEnded event arrival.
	public boolean conferenceEndedEvent(
		AddressImpl address,
		ICCNLine ccnLine,
		int transactionID,
		boolean success,
		boolean bRemoteInUse,
		ICCNCall[] idleCalls) {
		// Each ended event uses up one expected event, and a single failure marks the whole
		// conference as failed. Example: a count of 3 with results true, false, true sends one end
		// event, at the third, reporting failure.
		confStartEndCount--;
		conferenceFailed = conferenceFailed || !success;
		// Process the idleCalls here
		processCallStateIdle(address, idleCalls);
		// The idle calls above are processed for every ended event, even those that do not close
		// the conference.
		if (confStartEndCount < 1) {
			sendConferenceEndEvent(!conferenceFailed);

			if (finalCall != null) {
				Connection[] conns = finalCall.getConnections();
				// A surviving call left with more than two connections is marked as conferenced.
				if (conns != null && conns.length > 2) {
					finalCall.callManager.setConferencedCall(true);
				}
			}
			// Indicate to the CallManager the end of Conference
			if (consultCalls != null) {
				for (int i = 0; i < consultCalls.length; i++) {
					if (consultCalls[i] != null){
						consultCalls[i].callManager.setConferenceParams(false, null);
						consultCalls[i].setConferenceManager(null);
					}
				}
			}

			if (finalCall != null) {
				finalCall.callManager.setConferenceParams(false, null);
				finalCall.setConferenceManager(null);
			}

			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl.out.jtapiImplDebugTrace(
					"{ConferenceEndedEvent:received at: "
						+ address
						+ "  ConferenceStatus = "
						+ ((conferenceFailed)
							? "ConferenceFailed"
							: "ConferneceSuccessful"));
			// This returns true only for the ended event that closes the conference. Earlier ones
			// return false.
			return true;
		} else {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl.out.jtapiImplDebugTrace(
					"{ConferenceEndedEvent:received at:"
						+ address
						+ " Ingoring this event as confStartEndCount = "
						+ confStartEndCount
						+ " }");
			return false;
		}

	}

	// This method checks for the idleCalls diverted as a part of this
	// conference operation. The idle calls are only processed if the
	// Address is the controller address.
	void processCallStateIdle(AddressImpl address, ICCNCall[] idleCalls) {

		// Get all the consultCalls
		VectorLight failedCallVector = new VectorLight();
		// Every non-null consult call not in state 34 starts out as failed. Consult calls reported
		// idle at the controller address are taken off again below.
		for (int i = 0; consultCalls != null && i < consultCalls.length; i++) {
			if (consultCalls[i] != null) {
				if (consultCalls[i].getState() != 34) {
					failedCallVector.addElement(consultCalls[i]);
				}
			}
		}

		// Idle calls reported at any other address are not processed.
		if (address.equals(this.conferenceControllerAddress)
			&& idleCalls != null) {
			for (int i = 0; i < idleCalls.length; i++) {
				if (idleCalls[i] != null) {
					CallImpl idleCall =
						callFactory.getCall(idleCalls[i].getGlobalCallID());
					if (idleCall != null) {
						// Do the internal bookkeeping
						failedCallVector.removeElement(idleCall);
						JTAPICallInfo callInfo =
							idleCall.callManager.createJTAPICallInfo(
								idleCalls[i]);
						idleCall.callManager.callStateChanged(
							idleCalls[i],
							1,
							100,
							address,
							null,
							9,
							callInfo);
						ProviderImpl
							.out
							.jtapiImplDebugTrace(
								"ConfereceManager.processCallStateIdle: Clearing CCNCall "
									+ idleCalls[i]);

					}
				}
			}
		}

		// Populate the failed calls vector
		if (failedCallVector.size() > 0) {
			// failedCalls is rebuilt on every call, so it reflects the last ended event. A null
			// value, not an empty array, means none failed.
			failedCalls = new CallImpl[failedCallVector.size()];
			failedCallVector.copyInto(failedCalls);
		} else {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl.out.jtapiImplDebugTrace(
					"{ConferenceManager:ProcessCallStateIdle: There is no failed Calls}");
			failedCalls = null;
		}

	}

	// This method is invoked to deliver conference Start event to the
	// applications.
	void sendConferenceStartEvent() {
		// Observers of conference events are the oberver on all the
		// involved calls
		conferenceObservers = new VectorLight();
		// Set the conference connection ID for all the calls
		setConnectionIDs();
		VectorLight heldControllers = new VectorLight();

		// Find the conference controller's heldTC, and talking TC
		for (int i = 0; consultCalls != null && i < consultCalls.length; i++) {
			// Controller terminal connections in state 98 become the talking one, and those in
			// state 99 are collected as held. When several are in state 98, the last one scanned
			// wins.
			if (consultCalls[i] != null) {
				TerminalConnection[] consultTerminalConnections = null;
				// Collect all the heldTC belonging to the controller on the
				// consultCall
				if ((conferenceControllerAddress != null)
					&& (consultCalls[i].getConnection(
						conferenceControllerAddress)
						!= null)
					&& (conferenceControllerAddress.deliversEvents())) {
					consultTerminalConnections =
						consultCalls[i]
							.getConnection(conferenceControllerAddress)
							.getTerminalConnections();
					for (int j = 0;
						consultTerminalConnections != null
							&& j < consultTerminalConnections.length;
						j++) {
						if (consultTerminalConnections[j] != null) {
							if (((TerminalConnectionImpl) consultTerminalConnections[j])
								.getCallControlState()
								== 98) {
								talkingConferenceController =
									consultTerminalConnections[j];
							} else if (
								((TerminalConnectionImpl) consultTerminalConnections[j])
									.getCallControlState()
									== 99) {
								heldControllers.addElement(
									consultTerminalConnections[j]);
							}
						}
					}
				}
			}
		}

		// The surviving call is scanned after the consult calls, so its state-98 connection
		// overrides any found on a consult call.
		TerminalConnection[] consultTerminalConnections = null;
		// Collect all the heldTC belonging to the controller on the Final Call
		if ((finalCall != null)
			&& (conferenceControllerAddress != null)
			&& (finalCall.getConnection(conferenceControllerAddress) != null)
			&& (conferenceControllerAddress.deliversEvents())) {

				consultTerminalConnections =
					finalCall.getConnection(conferenceControllerAddress).getTerminalConnections();
				for (int j = 0;
					consultTerminalConnections != null
						&& j < consultTerminalConnections.length;
					j++) {
					if (consultTerminalConnections[j] != null) {
						if (((TerminalConnectionImpl) consultTerminalConnections[j])
							.getCallControlState()
							== 98) {
							talkingConferenceController =
								consultTerminalConnections[j];
						} else if (
							((TerminalConnectionImpl) consultTerminalConnections[j])
								.getCallControlState()
								== 99) {
							heldControllers.addElement(
								consultTerminalConnections[j]);
						}
					}
				}
			}
		// Now get all the heldControllers into an array
		if (heldControllers.size() > 0) {
			// When no held controller is found, the field keeps its previous value, which is null
			// unless set elsewhere.
			heldConferenceControllers =
				new TerminalConnection[heldControllers.size()];
			heldControllers.copyInto(heldConferenceControllers);
		}

		if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
			ProviderImpl.out.jtapiImplDebugTrace(this.toString());

		EventVector evVector = new EventVector();
		if (finalCall != null) {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				ProviderImpl.out.jtapiImplDebugTrace(
					"[" + finalCall + "]" + "CiscoConferenceStartEv event.");
			}
			evVector.addElement(
				new CiscoConferenceStartEvImpl(
					finalCall,
					100,
					129,
					consultCalls,
					heldConferenceControllers,
					talkingConferenceController,
					conferenceControllerAddress,
					conferenceControllerAddress,
					talkingConferenceController == null ? null : talkingConferenceController.getTerminal().getName()));
		} else {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
				for (int i = 0; consultCalls != null && i < consultCalls.length; i++) {
					ProviderImpl.out.jtapiImplDebugTrace(
						"[ ConsultCall["
							+ i
							+ "]"
							+ " = "
							+ consultCalls[i]
							+ "]");
				}
				ProviderImpl.out.jtapiImplDebugTrace(
					"CiscoConferenceStartEv event.");
			}
			// Without a surviving call, the start event is built without a call.
			evVector.addElement(
				new CiscoConferenceStartEvImpl(
					100,
					129,
					consultCalls,
					heldConferenceControllers,
					talkingConferenceController,
					conferenceControllerAddress,
					conferenceControllerAddress,
					talkingConferenceController == null ? null : talkingConferenceController.getTerminal().getName()));
		}
		((EvImpl) evVector.firstElement()).setNewMetaEventFlag();

		// The observer set is the union of the observers of all consult calls and of the surviving
		// call.
		for (int i = 0; consultCalls != null && i < consultCalls.length; i++) {
			if (consultCalls[i] != null) {
				conferenceObservers.addConditionally(
					consultCalls[i].callObserverProxyMap.keys());
			}
		}
		// Add observers
		if (finalCall != null) {
			conferenceObservers.addConditionally(
				finalCall.callObserverProxyMap.keys());
		}

		boolean eventSend = false;
		// The event is delivered once, through the first non-null consult call, to the observers
		// of all calls. The surviving call delivers it only when no consult call exists.
		for (int i = 0; consultCalls != null && i < consultCalls.length; i++) {
			if (consultCalls[i] != null) {
				consultCalls[i].deliverEvents(
					new JtapiCallEventSet(evVector.elements()),
					conferenceObservers);
				eventSend = true;
				break;
			}
		}
		if (!eventSend) {
			if (null != finalCall) {
				finalCall.deliverEvents(
					new JtapiCallEventSet(evVector.elements()),
					conferenceObservers);
			}
		}
	}

	// This method is invoked to deliver the conference end event
	void sendConferenceEndEvent(boolean success) {

		if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
			ProviderImpl.out.jtapiImplDebugTrace(
				"[ FinalCall="
					+ finalCall
					+ " ]"
					+ "CiscoConferenceEndEv event."
					+ "Success="
					+ success);

		// Clear the Temporary finalCallObject if there was a failure in the
		// conference operation
		if ((finalCall != null)
			&& (finalCall.getTempFeatureCallObject())
			&& (!success)) {
			if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
				ProviderImpl
					.out
					.jtapiImplDebugTrace(
						"ConferenceManager:SendConferenceEndEvent  Clearing the finalCall as no GCIDChangedEv is "
							+ " received");
			// A surviving call that was built during the start event is cleared when the
			// conference fails.
			finalCall.callManager.clearCall(12);

		}

		//Now clean up the conferenceConnectionIDs hashtable
		conferenceConnectionIDs = null;

		EventVector evVector = new EventVector();
		evVector.addElement(
			new CiscoConferenceEndEvImpl(
				finalCall,
				100,
				129,
				consultCalls,
				heldConferenceControllers,
				talkingConferenceController,
				conferenceControllerAddress,
				conferenceControllerAddress,
				success,
				failedCalls));
		((EvImpl) evVector.firstElement()).setNewMetaEventFlag();
		// Deliver to the conference observers
		if ((conferenceObservers != null) && (!conferenceObservers.isEmpty())) {
			if (ProviderImpl.out.jtapiDebugTraceEnabled())
				ProviderImpl.out.jtapiDebugTrace(
					"Sending conference end event to "
						+ conferenceObservers.size()
						+ " observers.");

			// The end event goes only to observers collected by sendConferenceStartEvent. If the
			// start event never went out, the set is null and nothing is delivered.
			finalCall.deliverEvents(
				new JtapiCallEventSet(evVector.elements()),
				conferenceObservers);
		}

		if (finalCall != null && finalCall.conferenceEndedSemaphore != null) {
			// Waiters on the conference-ended semaphore are released only after the end event has
			// been delivered.
			finalCall.conferenceEndedSemaphore.set();
		}

		// Cleanup for next conference activity
		if (consultCalls != null) {
			for (int i = 0; i < consultCalls.length; i++) {
				if (consultCalls[i] != null) {
					// This resets each consult call so it can take part in another conference.
					consultCalls[i].conferenceConsult = false;
					consultCalls[i].setConferenceManager(null);
				}
			}
		}
		if (finalCall != null) {
			finalCall.setConferenceManager(null);
		}
	}

	void setConsultCalls(CallImpl[] call) {
		this.consultCalls = call;
	}

	CallImpl[] getConsultCalls() {
		return consultCalls;
	}

	void setFinalCall(CallImpl call) {
		this.finalCall = call;
	}

	CallImpl getFinalCall() {
		return finalCall;
	}

	// This method stores the conferenceConnectionID for the addresses of the
	// consult calls
	public void setConnectionIDs() {
		// The table is keyed by address, so when an address appears in more than one consult call,
		// the last call's connection ID wins. Hashtable rejects null values, so every connection
		// found here must have an ID.
		if (consultCalls != null) {
			AddressImpl[] addresses;
			ConnectionImpl connection;
			for (int i = 0; (consultCalls != null && i < consultCalls.length); i++) {
				if (consultCalls[i] != null) {
					addresses = consultCalls[i].getAddresses();
					for (int j = 0;
						(addresses != null && j < addresses.length);
						j++) {
						connection =
							(ConnectionImpl) consultCalls[i].getConnection(
								addresses[j]);
						if (connection != null) {
							conferenceConnectionIDs.put(
								addresses[j],
								(ConnectionIDImpl) connection.getConnectionID());
						}
					}
				}
			}
		}
	}

	// Returns the ConnectionID of the conference for the specified address
	public ConnectionIDImpl getConferencedConnID(AddressImpl address) {
		// This returns null after sendConferenceEndEvent has dropped the table, or when no ID was
		// stored for the address.
		if (conferenceConnectionIDs != null
			&& !conferenceConnectionIDs.isEmpty()) {
			return (ConnectionIDImpl) conferenceConnectionIDs.get(address);
		} else {
			return null;
		}
	}

	// Internal function
	void setHeldConferenceControllers(TerminalConnection[] termConns) {
		this.heldConferenceControllers = termConns;
	}

	// Internal function
	void setTalkingConferenceController(TerminalConnection termConn) {
		this.talkingConferenceController = termConn;
	}

	AddressImpl getConferenceControllerAddress() {
		return conferenceControllerAddress;
	}

	boolean isOutboundHold() {
		return outboundHold;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("ConferenceManager:");
		buf.append(" ConsultCalls=");
		if (consultCalls != null) {
			for (int i = 0; i < consultCalls.length; i++) {
				if (consultCalls[i] != null) {
					buf.append(consultCalls[i].toString());
				}
			}
		} else {
			buf.append("null");
		}

		buf.append(" FinalCall=");
		if (finalCall != null) {
			buf.append(finalCall.toString());
		} else {
			buf.append("null");
		}
		buf.append(" HeldConferenceControllers=");

		if (heldConferenceControllers != null) {
			for (int i = 0; i < heldConferenceControllers.length; i++) {
				if (heldConferenceControllers[i] != null) {
					buf.append(" #" + i);
					buf.append(heldConferenceControllers[i]);
				}
			}
		} else {
			buf.append("null");
		}
		buf.append(" TalkingConferenceController=");
		if (talkingConferenceController != null) {
			buf.append(talkingConferenceController);
		} else {
			buf.append("null");
		}
		buf.append(" ConferenceControllerAddress=");
		if (conferenceControllerAddress != null) {
			buf.append(conferenceControllerAddress);
		} else {
			buf.append("null");
		}

		return buf.toString();
	}

}
