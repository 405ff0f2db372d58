/*
 * Tracks one transfer transaction, keyed by transactionID, between a consult call and a final
 * call, and turns the transfer-started, transfer-ended, idle-call and conference-state
 * notifications it is fed into one CiscoTransferStartEv and one CiscoTransferEndEv for the
 * observers of both calls. transferStartedEvent, or conferenceStateChanged when it runs first,
 * resolves the two calls, the controller address and its terminal connections, and sets two
 * countdowns: txStartEndCount for transfer-ended notifications and numOfConfStChgEvForPtyAdd for
 * party-added conference changes. transferEndedEvent, conferenceStateChanged and setTransferEnded
 * each update that shared state. The first of them to find transferEnded true and both counters at
 * zero sends the end event and calls EndTransfer, which detaches the manager from both calls and
 * from the TransferFactory.
 */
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
 * This class handles the TransferStart and TransferEnd 
 * Events including the corresponding Conference State Change Events.
 * 
 */
public final class TransferManager {
	ProviderImpl provider;
	CallFactory callFactory;
	TransferFactory transFactory;
	/**
	 * Transfer-ended notifications still awaited; transferEndedEvent lowers it but never below
	 * zero, and conferenceStateChanged may overwrite it with 0 or 1.
	 */
	int txStartEndCount;
	int transactionID;
	boolean callPtyInfoChg = false;
	/**
	 * Party-added conference changes still awaited; -1 means not yet computed, so a value already
	 * set by conferenceStateChanged survives transferStartedEvent and is added to rather than
	 * replaced.
	 */
	int numOfConfStChgEvForPtyAdd = -1;
	/**
	 * One of the three end conditions; set true by transferStartedEvent when no conference changes
	 * need waiting for, otherwise only through setTransferEnded.
	 */
	boolean transferEnded = false;
	/**
	 * Set at the start of sendTransferStartEvent; it makes repeated transferStartedEvent calls
	 * no-ops and stops conferenceStateChanged from redoing its setup.
	 */
	boolean transferStarted = false;
	CallImpl consultCall;
	CallImpl finalCall;
	/**
	 * All terminal connections of the controller's connection in the final call, or null when the
	 * final call was unknown at start.
	 */
	TerminalConnection[] transferController;
	TerminalConnection activeTransferController = null;
	AddressImpl transferControllerAddress;
	/**
	 * Observer proxies of both calls collected at start and reused for the end event;
	 * sendTransferEndEvent prunes this list in place.
	 */
	VectorLight transferObservers;
	ConnectionIDImpl transferredConnectionID;
	boolean outboundHold;
	/**
	 * Non-null only when the provider found a terminal for the controller's device;
	 * isTransferControllerObserved reports exactly that.
	 */
	TerminalImpl controllerTerminal;
	/**
	 * Maps each consult-call address to its connection ID at start; set to null by
	 * sendTransferEndEvent, after which getTransferredConnID returns null.
	 */
	Hashtable transferConnectionIDs = new Hashtable();
	boolean isCallNoLongerObservable = false;
	/**
	 * Sticky: once any transferEndedEvent reports failure it stays true, so the end event reports
	 * failure.
	 */
	boolean transferFailed=false;
	

	/**
	 * Starts with no awaited transfer-ended notifications; the call factory is taken from the
	 * provider once and used for every call lookup.
	 */
	TransferManager(ProviderImpl p, int transactionID,
			TransferFactory transFactory) {
		this.provider = p;
		this.transactionID = transactionID;
		this.transFactory = transFactory;
		this.callFactory = p.getCallFactory();
		txStartEndCount = 0;
	}

	/**
	 * Handles the first transfer-start notification: orders the call IDs, resolves both calls and
	 * the controller, creates a temporary final call if only the consult call is known, computes
	 * both countdowns, attaches this manager to the calls and sends the start event. At least one
	 * of the two calls must be known to the call factory.
	 */
	public void transferStartedEvent(AddressCallObserver proxy, ICCNLine theline,
			int reason, String controllerNumber, String controllerName,
			CCNGlobalCallID survivingCallGCID, CCNGlobalCallID otherCallGCID,
			int survivingCallType, int otherCallType, boolean bRemoteInUse,
			String controllerPartition) {

		// Only the first notification of the transaction does any work; sendTransferStartEvent
		// sets the flag that stops later ones.
		if (transferStarted)
			return;

		//Swap callIDs
		if (swapNeeded(survivingCallType, otherCallType)) {
			// Example: survivingCallType 0 and otherCallType 1 exchange the IDs, so the type-1
			// call becomes finalCall and the other becomes consultCall.
			CCNGlobalCallID tmpGCID = survivingCallGCID;
			survivingCallGCID = otherCallGCID;
			otherCallGCID = tmpGCID;
		}

		// Either lookup can return null when the factory does not know the call; every later step
		// checks for that.
		consultCall = callFactory.getCall(otherCallGCID);
		finalCall = callFactory.getCall(survivingCallGCID);
		VectorLight consultAddrs = new VectorLight();
		VectorLight finalAddrs = new VectorLight();
		AddressImpl commonAddress = null;
		Address addr;

		if (consultCall != null)
			consultAddrs = consultCall.getInternalAddresses();
		if (finalCall != null)
			finalAddrs = finalCall.getInternalAddresses();

		// The controller is the first address, in the consult call's order, that is also in the
		// final call.
		for (Enumeration e = consultAddrs.elements(); e.hasMoreElements();) {
			addr = (Address) e.nextElement();
			if (finalAddrs.contains(addr)) {
				commonAddress = (AddressImpl) addr;
				break;
			}

		}
		// With no shared address, the controller is looked up by number and partition on whichever
		// call exists, so the final call is preferred.
		if (commonAddress == null) {
			//Find the controller address by its number
			if (finalCall != null) {
				transferControllerAddress = finalCall.callManager
						.findAddress(controllerNumber, controllerPartition,
								1);

			} else {
				transferControllerAddress = consultCall.callManager
						.findAddress(controllerNumber, controllerPartition,
								1);
			}// end
		} else {
			transferControllerAddress = commonAddress;
		}
		// Get controller's TerminalImpl and TerminalConnection
		int noConfStChgEv = 0;
		if (finalCall != null) {
			ICCNCall finalCCnCall = finalCall
					.getICCNCall(transferControllerAddress);
			if (finalCCnCall != null) {
				controllerTerminal = provider.findTerminal(finalCCnCall
						.getDeviceName());
			}

			// Get TermConn
			ConnectionImpl finalConn = (ConnectionImpl) finalCall
					.getConnection(transferControllerAddress);
			if (finalConn != null) {
				transferController = finalConn.getTerminalConnections();
			}

			// Must run after transferController is filled, since its fallback picks from that
			// array.
			setActiveTransferController();

		} else { // final call is null. then consult call is not null.
			controllerTerminal = null;
			transferController = null;

		}// end

		// With no final call, one is made up from the consult call's ICCNCall on the proxy's
		// address. It gets the surviving ID just long enough for proxy.newCall to create the final
		// call, then gets its own ID back so it still belongs to the consult call.
		if (finalCall == null) {
			AddressImpl address = proxy.getAddress();
			ICCNCall call = consultCall.getICCNCall(address);
			if (call != null) {
				call.setGlobalCallID(survivingCallGCID);

				ICCNCallInfo callInfo = call.getCallInfo();

				proxy.newCall(call, callInfo, call.getState(),
						call.getUserData(), 0, 0, 0x2);

				// Mark the new final call as a temporary feature call object.
				finalCall = callFactory.getCall(survivingCallGCID);
				if (finalCall != null)
					finalCall.setTempFeatureCallObject(true);

				if (ProviderImpl.out.ctiDebugTraceEnabled()) {
					ProviderImpl.out.ctiDebugTrace("{TransferStartedEvent"
							+ ":received at:C:" + address + "|Call:"
							+ (finalCall != null ? finalCall.toString(call) : "null")
							+ "} MAKEUP NewCall [" + " state="
							+ CTITrace.callState(call.getState()) + " cause="
							+ "CALLSTATECAUSE.NOERROR" + " ]");
				}

				// Now reset to its original value.
				call.setGlobalCallID(otherCallGCID);
			} else {
				if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
					ProviderImpl.out
							.jtapiDebugTrace("Error : FinalCall is null, consult CCNCall is also null");

				}
			}
		} else {
			// Each internal connection on the final call at another event-delivering address adds
			// that address's call-filtered line count to both countdowns. Example: two such
			// addresses with 1 line each give txStartEndCount 2 and noConfStChgEv 2.
			AddressImpl[] finalAddr = (AddressImpl[]) finalCall.getAddresses();
			for (int i = 0; finalAddr != null && i < finalAddr.length; i++) {
				if (finalAddr[i] != null) {
					if (!finalAddr[i].equals(transferControllerAddress)) {
						if (finalAddr[i].deliversEvents()) {
							IntraProviderAddress internalAddress = (IntraProviderAddress) finalAddr[i];
							// Get its connection object
							Connection[] conns = finalAddr[i].getConnections();

							for (int j = 0; conns != null && j < conns.length; j++) {
								if (conns[j].getCall() != null
										&& conns[j].getCall()
												.equals(finalCall)
										&& !((ConnectionImpl) conns[j])
												.isExternal()) {
									txStartEndCount = txStartEndCount
											+ internalAddress
													.getLineWithCallFilterEnabled();

									noConfStChgEv += internalAddress
											.getLineWithCallFilterEnabled();
								}
							} // for conns
						}
					}

				}

			} // for addresses
		} // end final call not null

		// Keeps a count already set by conferenceStateChanged for modifyStatus 2 instead of
		// replacing it.
		if (numOfConfStChgEvForPtyAdd < 0) {
			numOfConfStChgEvForPtyAdd = noConfStChgEv;
		}

		// The consult call's other observed lines are counted the same way but add straight into
		// numOfConfStChgEvForPtyAdd.
		if (consultCall != null) {
			AddressImpl[] consultAddr = (AddressImpl[]) consultCall
					.getAddresses();
			for (int i = 0; consultAddr != null && i < consultAddr.length; i++) {
				if (consultAddr[i] != null) {
					if (!consultAddr[i].equals(transferControllerAddress)) {

						if (consultAddr[i].deliversEvents()) {
							IntraProviderAddress internalAddress = (IntraProviderAddress) consultAddr[i];
							// Get its connection object
							Connection[] conns = consultAddr[i]
									.getConnections();

							for (int j = 0; conns != null && j < conns.length; j++) {
								if (conns[j].getCall() != null
										&& conns[j].getCall().equals(
												consultCall)
										&& !((ConnectionImpl) conns[j])
												.isExternal()) {
									txStartEndCount = txStartEndCount
											+ internalAddress
													.getLineWithCallFilterEnabled();

									numOfConfStChgEvForPtyAdd += internalAddress
											.getLineWithCallFilterEnabled();
								}
							} // for conns
						}
					}
				}
			} // for addresses

			if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
				ProviderImpl.out
						.jtapiDebugTrace(this
								+ "Number of ConferenceStateChange for partyAdded="
								+ numOfConfStChgEvForPtyAdd);
			}

		}

		// The controller's own lines add to the transfer-ended countdown only; it is never counted
		// as an added party.
		if (transferControllerAddress.deliversEvents()) {
			IntraProviderAddress internalAddress = (IntraProviderAddress) transferControllerAddress;
			txStartEndCount = txStartEndCount
					+ internalAddress.getLineWithCallFilterEnabled();
		}
		if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
			ProviderImpl.out.jtapiDebugTrace(this + " txStartEndCount for TransferManager=  "
					+ txStartEndCount);
		}
		// If either call is type 1 and party-adds are expected, the end waits on those changes.
		// txStartEndCount drops to 1 (controller observed) or 0, and transferEnded stays false
		// until setTransferEnded. Otherwise the end waits only on transfer-ended notifications.
		// Example: a plain transfer with the controller and one other observed line, 1 line each,
		// ends on the second transferEndedEvent.
		if (isFinalCallConferenceCall(survivingCallType, otherCallType)) {
			if (numOfConfStChgEvForPtyAdd > 0) {
				if (transferControllerAddress.deliversEvents()) {
					txStartEndCount = 1;
				} else {
					txStartEndCount = 0;
				}
			} else {
				
				numOfConfStChgEvForPtyAdd = 0;
				transferEnded = true;
			}
		} else {
			
			numOfConfStChgEvForPtyAdd = 0;
			transferEnded = true;
		}

		// Set new transferManager in new consult & final Call.
		if (consultCall != null) {
			// Attaching to both calls and their call managers here is undone by EndTransfer.
			consultCall.callManager.setTransferParams(true, this);

			consultCall.setTransferManager(this);
		}
		if (finalCall != null) {
			finalCall.callManager.setTransferParams(true, this);
			finalCall.setTransferManager(this);
		}

		// Add ExternalAddress if transferControllerAddress is external.
		if (transferControllerAddress instanceof ExtraProviderAddress) {
			if (finalCall != null) {
				finalCall.insertExternalAddress((ExtraProviderAddress) transferControllerAddress);
			}
			if (consultCall != null) {
				consultCall.insertExternalAddress((ExtraProviderAddress) transferControllerAddress);
			}
		}// end

		sendTransferStartEvent();
	}

	/**
	 * Marks the transfer started, frees answer threads on the consult call and builds the start
	 * event, with finalCall only when known. It merges both calls' observer proxies, records the
	 * consult connection IDs, then delivers through the consult call, or through the final call if
	 * there is no consult call.
	 */
	public void sendTransferStartEvent() {

		// Mark the transfer as started
		transferStarted = true;

		// Release Answer Thread if necessary
		releaseAnswerThreadOnConsultCall();

		EventVector evVector = new EventVector();
		// A fresh list each time, so only the observers present at start get the end event.
		transferObservers = new VectorLight();

		if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
			ProviderImpl.out.jtapiImplDebugTrace(toString());
		}

		if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
			ProviderImpl.out.jtapiDebugTrace("[" + consultCall
					+ "]CiscoTransferStartEv event."
					+ "TransferController=" + activeTransferController);
		}

		if (finalCall != null) {
			evVector.addElement(new CiscoTransferStartEvImpl(finalCall,
					100, 129, consultCall,
					transferController, transferControllerAddress,
					this.activeTransferController));
		} else {
			evVector.addElement(new CiscoTransferStartEvImpl(100,
					129, consultCall, transferController,
					transferControllerAddress, this.activeTransferController));

		}
		((EvImpl) evVector.firstElement()).setNewMetaEventFlag();

		if (consultCall != null) {
			transferObservers.addConditionally(consultCall.callObserverProxyMap
					.keys());
		}
		if (finalCall != null) {
			transferObservers.addConditionally(finalCall.callObserverProxyMap.keys());
		}

		// Remember the consult call's connection IDs for the transfer.
		setConnectionIDs();

		if (consultCall != null) {

			consultCall.deliverEvents(new JtapiCallEventSet(evVector
					.elements()), transferObservers);
		} else {
			if (finalCall != null) {
				finalCall.deliverEvents(new JtapiCallEventSet(evVector
						.elements()), transferObservers);
			}
		}

	} // end of sendTransferStartEvent

	/**
	 * Each call uses up one awaited notification, records failure, passes idle calls to the
	 * controller's call managers, and ends the transfer when all three conditions hold. The
	 * transactionID parameter hides the field; the traces print the parameter.
	 */
	public void transferEndedEvent(AddressImpl address, ICCNLine theline,
			int transactionID, boolean success, boolean bRemoteInUse, ICCNCall[] idleCalls) {

		// Example: results true, false, true leave transferFailed true, so the end event reports
		// failure.
		transferFailed = transferFailed || ( !success );
		if (txStartEndCount > 0)
			--txStartEndCount;
		processCallStateIdle(address, idleCalls);

		if (transferEnded && 
			numOfConfStChgEvForPtyAdd == 0 &&
			txStartEndCount == 0) {
			// Send Transfer End Event if conditions are ok.
			sendTransferEndEvent( !transferFailed);
			// Delete Transfer Manager and clear its associated params from
			// Call Objects.
			EndTransfer();
			ProviderImpl.out
					.jtapiImplDebugTrace("TransferManager.transferEndedEvent: TransferManger is deleted: TransactioID ="
							+ transactionID
							+ "  TransferStatus = " 
							+ ( transferFailed ? "TransferFailed" : "TransferSuccessful"));
			
		} else {
			ProviderImpl.out.jtapiImplDebugTrace("TransferManager.transferEndedEvent: "
					+ " TransactioID=" + transactionID + " transferEnded="
					+ transferEnded + " txStartEndCount=" + txStartEndCount
					+ " numOfConfStChgEvForPtyAdd=" + numOfConfStChgEvForPtyAdd);

		}
	}

	/**
	 * Acts only when the notification is for the controller's address. Each idle call known to the
	 * factory is passed to its own call manager's callStateChanged with state 1 and the call info
	 * it builds.
	 */
	void processCallStateIdle(AddressImpl address, ICCNCall[] idleCalls) {

		if (address.equals(transferControllerAddress)) {
			if (idleCalls != null) {
				for (int i = 0; i < idleCalls.length; i++) {

					if (idleCalls[i] != null) {
						// Get call for IdleCCNCAll
						CallImpl idleCall = callFactory
								.getCall(idleCalls[i].getGlobalCallID());
						if (idleCall != null) {
							JTAPICallInfo callInfo = idleCall.callManager
									.createJTAPICallInfo(idleCalls[i]);
							idleCall.callManager.callStateChanged(
									idleCalls[i], 1,
									100, address, null,
									0x2, callInfo);

							ProviderImpl.out
									.jtapiImplDebugTrace("TransferManager.processCallStateIdle: Clearing CCNCall "
											+ idleCalls[i]);
						}
					}
				} // end for
			} // end IdleCalls != null
		}

	}

	/**
	 * Undoes the attachment made at start and drops this manager from the factory under its
	 * transactionID; the last step of every successful end check.
	 */
	final void EndTransfer() {
		// Reset transfer Params in Call objects.

		if (consultCall != null) {

			consultCall.callManager.setTransferParams(false, null);

			consultCall.setTransferManager(null);
		}
		if (finalCall != null) {

			finalCall.callManager.setTransferParams(false, null);

			finalCall.setTransferManager(null);
		}
		// Delete TransferManager from TransferFactory
		transFactory.deleteTransferManager(transactionID);

	}

	/**
	 * Before the start event has gone out, modifyStatus 2 identifies the final call and sets it up
	 * from changedParty, much as transferStartedEvent does. Any other status decides whether the
	 * start event is sent here or later. Whatever the state, modifyStatus 1 then uses up one
	 * awaited party-add, followed by the usual end check.
	 */
	final void conferenceStateChanged(ICCNCall ccnCall, AddressImpl address,
			int conferenceStateChangedID, CCNGlobalCallID newCallID,
			int modifyStatus, JTAPICCNParticipantInfo changedParty,
			JTAPICCNParticipantInfo[] confParties,
			JTAPICCNParticipantInfo controller, int reason) {

		ProviderImpl.out
				.jtapiImplDebugTrace("TransferManager.ConferenceStateChangedEv: Processing the event");

		if (!transferStarted) {
			if (modifyStatus == 2) {
				// Its a final call
				finalCall = callFactory.getCall(ccnCall.getGlobalCallID());
				if (finalCall == null) {
					ProviderImpl.out.jtapiImplDebugTrace("TransferManager.ConferenceStateChangedEv: FinalCall is null, possible Error !!");
					return;
				}
				// Get Controller Address
				transferControllerAddress = finalCall.callManager
						.findAddress(changedParty.number,
								changedParty.partition, 1);
				// Get controller's TerminalImpl and TerminalConnection

				ICCNCall finalccnCall = finalCall
						.getICCNCall(transferControllerAddress);
				if (finalccnCall != null) {

					controllerTerminal = provider.findTerminal(finalccnCall
							.getDeviceName());
				} else {

					ProviderImpl.out.jtapiImplDebugTrace("TransferManager: Controller CCNCall in FinalCall is null, possible Error !!");

				}

				// Get TermConn
				ConnectionImpl finalConn = (ConnectionImpl) finalCall
						.getConnection(transferControllerAddress);
				if (finalConn != null) {
					transferController = finalConn.getTerminalConnections();
				} else {
					ProviderImpl.out.jtapiImplDebugTrace("TransferManager: Controller Connnection in FinalCall is null, possible Error !!");
				}
				// Set new transferManager in new Call.
				finalCall.callManager.setTransferParams(true, this);

				finalCall.setTransferManager(this);
				int noConfStChgEv = 0;
				// Unlike transferStartedEvent, this count checks no connections and leaves
				// txStartEndCount untouched.
				AddressImpl[] finalAddr = (AddressImpl[]) finalCall
						.getAddresses();
				for (int i = 0; finalAddr != null && i < finalAddr.length; i++) {
					if (finalAddr[i] != null) {
						if (!finalAddr[i].equals(transferControllerAddress)) {
							if (finalAddr[i].deliversEvents()) {

								IntraProviderAddress internalAddress = (IntraProviderAddress) finalAddr[i];
								noConfStChgEv += internalAddress
										.getLineWithCallFilterEnabled();
							}
						}
					}

				}

				numOfConfStChgEvForPtyAdd = noConfStChgEv;
			} else {
				// Resolves the changed party on whichever call exists; one of the two must be
				// known here.
				AddressImpl addresssOfA = null;
				if (finalCall != null) {
					addresssOfA = finalCall.callManager.findAddress(changedParty.number, changedParty.partition, 1);
				} else {
					addresssOfA = consultCall.callManager.findAddress(changedParty.number, changedParty.partition, 1);
				}

				// When neither the changed party nor the controller delivers events, no
				// transfer-ended notification is expected, so the start event goes out now with
				// nothing left to await. Otherwise one notification is awaited.
				if (!(addresssOfA != null && addresssOfA.deliversEvents())
						&& !(transferControllerAddress != null && transferControllerAddress.deliversEvents())) {
					ProviderImpl.out.jtapiImplDebugTrace(
							"TransferManager.ConferenceStateChangedEv: " + 
							"Sending TransferStartedEv " + " TransactioID=" +transactionID + 
							" transferEnded=" + transferEnded + 
							" txStartEndCount="+ txStartEndCount + 
							" numOfConfStChgEvForPtyAdd=" +	numOfConfStChgEvForPtyAdd);

					sendTransferStartEvent();
					txStartEndCount = 0;
				} else {
					txStartEndCount = 1;
				}
			}
		}

		if (modifyStatus == 1) {
			// Each party-added change uses up one expected event.
			--numOfConfStChgEvForPtyAdd;
		}

		// The result reflects any failure already recorded by transferEndedEvent.
		if (transferEnded && numOfConfStChgEvForPtyAdd == 0
				&& txStartEndCount == 0) {
			// Send Transfer End Event if conditions are ok.
			sendTransferEndEvent(!transferFailed);
			// Delete Transfer Manager and clear its associated params from
			// Call Objects.
			EndTransfer();
			ProviderImpl.out
					.jtapiImplDebugTrace("TransferManager.ConferenceStateChangedEv: TransferManger is deleted: TransactionID="
							+ transactionID);
		} else {
			ProviderImpl.out.jtapiImplDebugTrace("TransferManager.ConferenceStateChangedEv: "
					+ " TransactioID="
					+ transactionID
					+ " transferEnded="
					+ transferEnded
					+ " txStartEndCount="
					+ txStartEndCount
					+ " numOfConfStChgEvForPtyAdd="
					+ numOfConfStChgEvForPtyAdd);

		}
	}

	/**
	 * Sets the third end condition and, if both counters are already zero, ends the transfer at
	 * once. Example: in the conference case both counters reach zero first, and
	 * setTransferEnded(true) then sends the end event.
	 */
	public void setTransferEnded(boolean value) {

		transferEnded = value;
		ProviderImpl.out.jtapiImplDebugTrace("TransferManager.SetTransferEnded: "
				+ " TransactioID="
				+ transactionID
				+ " transferEnded="
				+ transferEnded
				+ " txStartEndCount="
				+ txStartEndCount
				+ " numOfConfStChgEvForPtyAdd=" + numOfConfStChgEvForPtyAdd);
		if (transferEnded && numOfConfStChgEvForPtyAdd == 0
				&& txStartEndCount == 0) {

			// Send Transfer End Event if conditions are ok.
			sendTransferEndEvent(!transferFailed);
			// Delete Transfer Manager and clear its associated params from
			// Call Objects.
			EndTransfer();
			ProviderImpl.out
					.jtapiImplDebugTrace("TransferManager.SetTransferEnded: TransferManger is deleted: TransactioID="
							+ transactionID);
		}
	}

	public boolean isTransferControllerObserved() {

		return (controllerTerminal != null);
	}

	public boolean getIsCallNoLongerObservable() {

		return isCallNoLongerObservable;
	}

	public void setIsCallNoLongerObservable(boolean isTrue) {

		this.isCallNoLongerObservable = isTrue;
	}

	/**
	 * Clears a temporary final call on failure and builds the end event. It delivers the event
	 * through the final call to the start-time observers, sets the transfer-ended semaphores on
	 * both calls, and sends observation-ended to observers not on the final call.
	 */
	public void sendTransferEndEvent(boolean success) {

		if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
			ProviderImpl.out.jtapiDebugTrace("[ FinalCall=" + finalCall
					+ "]CiscoTransferEndEv event.success=" + success);
		}

		// A temporary final call is cleared when the transfer failed.
		if (finalCall != null && finalCall.getTempFeatureCallObject()) {			
			if (!success){
				if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
					ProviderImpl.out.jtapiImplDebugTrace("TransferManager:sendTransferEndEvent  " +
					"Clearing the finalCall as no GCIDChangedEv is  received");
					}
				// Clears the temporary final call with cause 12 only on failure; a successful
				// transfer keeps it.
				finalCall.callManager.clearCall(12);
			}
		}

		EventVector evVector = new EventVector();

		evVector.addElement(new CiscoTransferEndEvImpl(finalCall,
				100, 129, consultCall,
				transferController, transferControllerAddress,
				this.activeTransferController, success));
		((EvImpl) evVector.firstElement()).setNewMetaEventFlag();
		// Remove Transferred ConnectionID
		transferConnectionIDs = null;
		// Delivery needs a final call and at least one observer collected at start.
		if (finalCall != null && transferObservers != null && !transferObservers.isEmpty()) {

			if (ProviderImpl.out.jtapiDebugTraceEnabled()) {

				ProviderImpl.out.jtapiDebugTrace("Sending transfer end event to "
						+ transferObservers.size()
						+ " observers." + " TransferController="
						+ activeTransferController);
			}
			finalCall.deliverEvents(new JtapiCallEventSet(evVector.elements()), transferObservers);
			
		}

		// free transfer end semaphores
		if (finalCall != null && finalCall.transferEndedSemaphore != null) {

			finalCall.transferEndedSemaphore.set();
		}
		if (consultCall != null && consultCall.transferEndedSemaphore != null) {

			consultCall.transferEndedSemaphore.set();
		}

		// Send observation ended to the transfer observers that do not
		// observe the final call
		if (transferObservers != null && !transferObservers.isEmpty()) {		
			ProxyMap callObserverProxyMap = finalCall.callObserverProxyMap;
			// Removals are collected first and applied after the walk, so the list is not changed
			// while it is being enumerated.
			VectorLight proxiesToBeRemoved = new VectorLight();
			Enumeration txObsrvs = transferObservers.elements();
			while (txObsrvs.hasMoreElements()) {
				ObserverProxy proxy = (ObserverProxy) txObsrvs.nextElement();
				if (callObserverProxyMap.containsProxy(proxy)) {	
					if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
						ProviderImpl.out.jtapiImplDebugTrace("TransferManager.sendTransferEndEvent(): Removing " + proxy);
					}
					proxiesToBeRemoved.addElement(proxy);					
				}
			}	
			txObsrvs = proxiesToBeRemoved.elements();
			while (txObsrvs.hasMoreElements()) {
				transferObservers.removeElement(txObsrvs.nextElement());
			}
			// What remains are observers of the consult call only; they alone get
			// observation-ended.
			if(!transferObservers.isEmpty()){				
				finalCall.sendObservationEnded(transferObservers);
			}
		}
	}

	/**
	 * Maps each consult-call address that has a connection to that connection's ID; an equal
	 * address seen again overwrites the earlier entry.
	 */
	public void setConnectionIDs() {

		if (consultCall != null) {

			AddressImpl[] addresses = (AddressImpl[]) consultCall
					.getAddresses();

			for (int i = 0; addresses != null && i < addresses.length; i++) {
				ConnectionImpl connection = (ConnectionImpl) consultCall
						.getConnection(addresses[i]);
				if (connection != null) {
					transferConnectionIDs.put(addresses[i],
							(ConnectionIDImpl) connection.getConnectionID());
				}

			}
		}

	}

	/**
	 * Returns null when the map is cleared or empty, the address is null or it has no entry.
	 */
	public ConnectionIDImpl getTransferredConnID(AddressImpl transferAddress) {

		if (transferConnectionIDs != null && !transferConnectionIDs.isEmpty()
				&& transferAddress != null) {

			return (ConnectionIDImpl) (transferConnectionIDs.get(transferAddress));
		}
		return null;
	}

	public void setConsultCall(CallImpl call) {

		consultCall = call;
	}

	public CallImpl getConsultCall() {

		return consultCall;
	}

	public void setFinalCall(CallImpl call) {

		finalCall = call;
	}

	public CallImpl getFinalCall() {

		return finalCall;
	}

	public void setTransferController(TerminalConnection[] termConn) {

		transferController = termConn;
	}

	public AddressImpl getTransferControllerAddress() {

		return transferControllerAddress;
	}

	public boolean isOutboundHold() {

		return outboundHold;
	}

	/**
	 * For each consult-call connection, releases the answer thread of the first terminal
	 * connection holding a tcActiveSemaphore. The break leaves only the inner loop, so every
	 * connection can release one.
	 */
	void releaseAnswerThreadOnConsultCall() {

		if (consultCall != null) {
			Connection[] conns = consultCall.getConnections();
			TerminalConnection[] termConns;

			if (conns != null) {
				for (int i = 0; i < conns.length; i++) {
					termConns = conns[i].getTerminalConnections();
					if (termConns != null) {
						for (int j = 0; j < termConns.length; j++) {
							if (((TerminalConnectionImpl) termConns[j]).tcActiveSemaphore != null) {
								ProviderImpl.out
										.jtapiDebugTrace("TransferManager.java: Releasing thread for answer request");
								((TerminalConnectionImpl) termConns[j])
										.releaseAnswerThread();
								break;
							}

						}

					}
				}
			}
		}
	}

	/**
	 * Prints every controller terminal connection with a trailing space; used in the start-event
	 * trace.
	 */
	public String toString() {

		StringBuffer buf = new StringBuffer();
		buf.append("TransferManager:");

		buf.append(" ConsultCall= ");
		if (consultCall != null) {
			buf.append(consultCall.toString());
		} else {
			buf.append("null");
		}
		buf.append(" FinalCall= ");
		if (finalCall != null) {
			buf.append(finalCall.toString());
		} else {
			buf.append("null");
		}

		buf.append(" TransferController= ");

		if (transferController != null) {
			for (int i = 0; i < transferController.length; i++) {
				buf.append(transferController[i]);
				buf.append(" ");
			}
		} else {
			buf.append("null");
		}

		buf.append(" TransferControllerAddress= ");

		if (transferControllerAddress != null) {
			buf.append(transferControllerAddress);
		} else {
			buf.append("null");
		}

		return buf.toString();
	}

	public int getTransactionID() {

		return this.transactionID;
	}

	public boolean getCallPtyInfoChg() {

		return this.callPtyInfoChg;
	}

	public void setCallPtyInfoChg(boolean value) {

		this.callPtyInfoChg = value;
	}

	/**
	 * With no final call the first check is skipped and only the consult call decides.
	 */
	public boolean getCanDropExternal(CallImpl call) {

		// Returns true if the external addresses can be dropped: the call is
		// not the final call, or no other observed internal address remains
		// in the final or consult call.
		if ((finalCall != null) && (!finalCall.equals(call)))
			return true;

		if (finalCall != null
				&& isInternalAddressesPresent(finalCall,
						transferControllerAddress))
			return false;

		if (consultCall != null
				&& isInternalAddressesPresent(consultCall,
						transferControllerAddress))
			return false;

		return true;
	}

	/**
	 * True at the first non-external connection whose address delivers events and is not the
	 * controller; with a null controller, any such address counts.
	 */
	public boolean isInternalAddressesPresent(CallImpl call,
			AddressImpl controller) {

		if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
			ProviderImpl.out.jtapiImplDebugTrace("TransferManager:isInternalAddressesPresent  Call="
					+ call + " Controller=" + controller);
		}
		if (call != null) {
			Connection[] conns = call.getConnections();
			AddressImpl addr;

			for (int i = 0; conns != null && i < conns.length; i++) {
				addr = (AddressImpl) conns[i].getAddress();

				if (!((ConnectionImpl) conns[i]).isExternal()) {
					if (addr != null && addr.deliversEvents()) {
						if (!addr.equals(controller)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public boolean swapNeeded(int survivingCallType, int otherCallType) {
		// The call IDs have to be swapped when the surviving call type is 0
		// and the other call type is 1.
		if (survivingCallType == 0
				&& otherCallType == 1) {
			return true;
		}
		return false;
	}

	// Returns true if either call type is 1
	public boolean isFinalCallConferenceCall(int survivingCallType,
			int otherCallType) {
		// At start, a true result with party-adds expected makes the end wait for conference
		// changes.
		if ((survivingCallType == 1)
				|| (otherCallType == 1)) {
			return true;
		}
		return false;
	}


	public boolean isTransferStarted() {

		return transferStarted;
	}
	
	/**
	 * Picks the controller terminal connection in this order: the final call's own transfer
	 * controller, the first non-null entry in state 67, then entry 0, which may itself be null.
	 * With no array and nothing from the final call the result is null.
	 */
	private void setActiveTransferController(){
		
				
		if (transferController == null) {
			activeTransferController = null;			
		}
		
		if (finalCall != null){
			activeTransferController = (TerminalConnection) finalCall.getTransferController();
		}
		
		if (activeTransferController == null && transferController != null){
			//Prefer a terminal connection in state 67
			for (int i=0; i<transferController.length; i++){
				if ((transferController[i] != null) 
						&& (transferController[i].getState() == 67)){
					activeTransferController = transferController[i];
					break;			
				}
			}
			
			//Otherwise use the first tc				
			if (activeTransferController == null) {
				activeTransferController = transferController[0];			
			}
		
		}
		
	}
	
 } // end of TransferManager class
