/*
 * Tracks one phone-initiated barge or cBarge transaction. Start events resolve the initiator and
 * target calls through the call factory and raise a counter, and end events lower it. When the
 * counter returns to zero, the manager removes itself from its BargeFactory. globalCallIDChanged
 * moves the address's connection onto the surviving call through that call's callManager, passing
 * the stored cause code.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNLine;

/**
 * Barge Manager class for handling barge and cbarge features that are initiated via a phone.
 * 
 * @see CiscoAddressObserver class
 * @see CiscoTerminalObserver class
 */
public final class BargeManager {

	ProviderImpl provider;
	CallFactory callFactory;
	BargeFactory bargeFactory;
	/**
	 * Start events not yet matched by an end event. For example, start, start, end leaves 1, and
	 * the next end brings it to 0, which unregisters the manager.
	 */
	int bargeStartEndCount;
	int transactionID;
	CCNGlobalCallID initiator;
	CCNGlobalCallID target;
	CallImpl initiatorCall;
	CallImpl targetCall;
	/**
	 * Cause code handed to the call managers in globalCallIDChanged. It starts at 100, and only
	 * bargeStartedEvent changes it, to 509; cBargeStartedEvent leaves it as it is.
	 */
	int callCtlCause = 100;
	String controllerPartition;
	
		/**
	 * Constructs a <code>BargeManager</code> instance, storing the
	 * call factory, barge factory and call IDs in instance variables.
	 * 
	 * @param provider
	 *            a ProviderImpl object supplying the CallFactory
	 * @param transactionID
	 *            a unique ID for the BargeManager instance
	 * @param bargeFactory
	 *            BargeFactory instance
	 * @param target
	 *            global call ID of the barge target
	 * @param initiator
	 *            global call ID of the barge initiator
	 * 
	 * @return none
	 */
	BargeManager(ProviderImpl provider, int transactionID, BargeFactory bargeFactory,
			CCNGlobalCallID target, CCNGlobalCallID initiator) {
		this.bargeFactory = bargeFactory;
		// The call factory is taken once here and used later to map global call IDs to CallImpl
		// objects.
		this.callFactory = provider.getCallFactory();
		this.transactionID = transactionID;
		this.target = target;
		this.initiator = initiator;
	}

	public void bargeStartedEvent(AddressCallObserver pAddrCallObserver,
			ICCNLine pBargingLine, int transactionID,
			String pControllerName, String pControllerNumber,
			CCNGlobalCallID pSurvivingCallGlobalID,
			CCNGlobalCallID pOtherCallGlobalID, boolean pRemoteInUse,
			String pControllerPartition) {

		// The other call's ID resolves to the initiator's call, and the surviving call's ID
		// resolves to the target's call.
		initiatorCall = callFactory.getCall(pOtherCallGlobalID);
		targetCall = callFactory.getCall(pSurvivingCallGlobalID);
		controllerPartition = pControllerPartition;
		callCtlCause = 509;
		bargeStartEndCount++;
		ProviderImpl.out.jtapiImplDebugTrace("BargeManager:BargeStartedEvent(): "
				+ "bargeStartEndCount=" + bargeStartEndCount);
	}

	public void bargeEndedEvent(ICCNLine pBargingLine,
			int transactionID, boolean pbSuccess, boolean pRemoteInUse) {
		// The count drops whatever pbSuccess says. Removal uses the transactionID parameter, which
		// shadows the field, together with the stored target and initiator IDs.
		bargeStartEndCount--;
		if (bargeStartEndCount == 0) {
			bargeFactory.deleteBargeManager(transactionID, target, initiator);
			ProviderImpl.out.jtapiImplDebugTrace("BargeManager:BargeEndedEvent(): "
					+ "removing the BargeManager from BargeFactory");
		}
		ProviderImpl.out.jtapiImplDebugTrace("BargeManager:BargeEndedEvent(): "
				+ "bargeStartEndCount=" + bargeStartEndCount);
	}

	public void cBargeStartedEvent(AddressCallObserver pAddrCallObserver,
			ICCNLine pBargingLine, int transactionID,
			String pControllerName, String pControllerNumber,
			CCNGlobalCallID pSurvivingCallGlobalID,
			CCNGlobalCallID pOtherCallGlobalID, boolean pRemoteInUse,
			String pControllerPartition) {

		initiatorCall = callFactory.getCall(pOtherCallGlobalID);
		targetCall = callFactory.getCall(pSurvivingCallGlobalID);
		controllerPartition = pControllerPartition;
		bargeStartEndCount++;
		ProviderImpl.out.jtapiImplDebugTrace("BargeManager:CBargeStartedEvent(): "
				+ "bargeStartEndCount=" + bargeStartEndCount);
	}

	public void cBargeEndedEvent(ICCNLine pBargingLine,
			int transactionID, boolean pbSuccess, boolean pRemoteInUse) {

		bargeStartEndCount--;
		if (bargeStartEndCount == 0) {
			bargeFactory.deleteBargeManager(transactionID, target, initiator);
			ProviderImpl.out.jtapiImplDebugTrace("BargeManager:CargeEndedEvent(): "
					+ "removing the BargeManager from BargeFactory");
		}
		ProviderImpl.out.jtapiImplDebugTrace("BargeManager:CBargeEndedEvent(): "
				+ "bargeStartEndCount=" + bargeStartEndCount);
	}

	public void globalCallIDChanged(ICCNCall pCall_tmp,
			JTAPICallInfo pCallInfo, AddressImpl pThisAddress,
			CallImpl pFinalCall, CallImpl pThisCall) {

		// Without a final call there is nothing to attach the connection to, so the event is only
		// traced.
		if (pFinalCall == null) {
			ProviderImpl.out.jtapiImplDebugTrace("BargeManager:GlobalCallIDChanged(): "
					+ "finalCall is null, possible error !!");
			return;
		}
		else {
			ProviderImpl.out.jtapiImplDebugTrace("BargeManager:GlobalCallIDChanged(): "
					+ "Address="+pThisAddress.toPrintString() +
					" FinalCall="+pFinalCall +
					" ThisCall="+pThisCall +
					" Reason="+pCallInfo.getReason());
			// If this address also had its own call, its connection is barged into the final call
			// and the old call's barge leg is cleared. Otherwise the address joins the final call
			// as a remote connection.
			if (pThisCall != null) {
				pFinalCall.callManager.bargeConnection(pCall_tmp, pThisAddress,
						pCallInfo.getReason(), pCallInfo, callCtlCause);
				pThisCall.callManager.clearBargeCall(pCall_tmp, pCallInfo.getReason(),
						callCtlCause);
			}
			else {
				pFinalCall.callManager.remoteConnection(pCall_tmp, pThisAddress,
						pCallInfo.getReason(), pCallInfo, callCtlCause);
			}

		}

	}

	public void conferenceStateChanged(ICCNCall pCall_tmp, AddressImpl pThisAddress,
			int pConferenceChangedCause, CCNGlobalCallID pNewGlobalCallID,
			int pModifyStatus, JTAPICCNParticipantInfo pChangedParty,
			JTAPICCNParticipantInfo[] pParties, JTAPICCNParticipantInfo pController,
			int pReason) {
	}

        public void callPartyInfoChanged(ICCNCall pCall_tmp, JTAPICallInfo pInfo,
                           boolean originalCallingPartyChanged, 
			   boolean originalCalledPartyChanged,
			   int farEndPointType) {
	}
}
