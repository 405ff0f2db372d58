/*
 * Shared base for transfer start and end events, holding the transferred call, the final call, the
 * legal transfer controllers, the controller address and the controller that acted. The four
 * constructors differ in two ways: whether a final call is given, in which case it becomes the
 * event's call, and whether a meta code is forwarded to the call event base. Each passes 2 as the
 * last base argument. The getters are final, so subclasses only add their ID and any extra data.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

abstract class CiscoTransferEvImpl extends CallEvImpl {
	Call transferredCall;
	/**
	 * Left null by the constructors that take no final call, so getFinalCall returns null for
	 * events raised on the transferred call.
	 */
	Call finalCall;
	TerminalConnection[] transferControllers;
	/**
	 * The controller that actually performed the transfer, as opposed to the set of permitted
	 * controllers held in transferControllers.
	 */
	TerminalConnection activeTransferController;
	Address transferControllerAddress;

	CiscoTransferEvImpl(String stringID, Call finalCall, int cause,
			    int ccnCause,
			    Call transferredCall,
			    TerminalConnection[] legalTransferControllers,
			    Address transferControllerAddress,
			    TerminalConnection actualTransferController) {
		super(stringID, finalCall, cause,  ccnCause, 2);

		this.transferredCall = transferredCall;
		this.finalCall = finalCall;
		transferControllers = legalTransferControllers;
		this.transferControllerAddress = transferControllerAddress;
		activeTransferController = actualTransferController;
	}

	// no finalCall here; the event is raised on the transferred call
	CiscoTransferEvImpl(String stringID, int cause, int ccnCause,
			    Call transferredCall,
			    TerminalConnection[] legalTransferControllers,
			    Address transferControllerAddress,
			    TerminalConnection actualTransferController) {
		super(stringID, transferredCall, cause,  ccnCause, 2);

		this.transferredCall = transferredCall;
		transferControllers = legalTransferControllers;
		this.transferControllerAddress = transferControllerAddress;
		activeTransferController = actualTransferController;
	}

	/**
	 * Same as the first constructor, but it also passes metaCode to the base.
	 */
	CiscoTransferEvImpl(String stringID, Call finalCall, int cause,
			    int ccnCause,
			    int metaCode,
			    Call transferredCall,
			    TerminalConnection[] legalTransferControllers,
			    Address transferControllerAddress,
			    TerminalConnection actualTransferController) {
		super(stringID, finalCall, cause,  ccnCause, metaCode, 2);

		this.transferredCall = transferredCall;
		this.finalCall = finalCall;
		transferControllers = legalTransferControllers;
		this.transferControllerAddress = transferControllerAddress;
		activeTransferController = actualTransferController;
	}

	CiscoTransferEvImpl(String stringID, int cause, int ccnCause,
			    int metaCode,
			    Call transferredCall,
			    TerminalConnection[] legalTransferControllers,
			    Address transferControllerAddress,
			    TerminalConnection actualTransferController) {
		super(stringID, transferredCall, cause,  ccnCause, metaCode,  2);

		this.transferredCall = transferredCall;
		transferControllers = legalTransferControllers;
		this.transferControllerAddress = transferControllerAddress;
		activeTransferController = actualTransferController;
	}

	public final Call getTransferredCall() {
		return transferredCall;
	}
	public final Call getFinalCall() {
		return finalCall;
	}
	public final TerminalConnection getTransferController() {
		return activeTransferController;
	}
	public final TerminalConnection[] getTransferControllers() {
		return transferControllers;
	}

	public final Address getTransferControllerAddress() {
		return transferControllerAddress;
	}
}
