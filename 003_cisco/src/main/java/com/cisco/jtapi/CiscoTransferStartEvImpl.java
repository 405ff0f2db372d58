/*
 * Event raised when a transfer starts. It is a thin wrapper over the transfer base: it fixes the
 * event name and maps its four constructors one to one onto the base's four. It also reports the
 * name of the terminal behind the acting controller.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTransferStartEv;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

final class CiscoTransferStartEvImpl extends CiscoTransferEvImpl
	implements CiscoTransferStartEv {

	CiscoTransferStartEvImpl(Call finalCall, int cause, int ccnCause,
				 Call transferredCall,
				 TerminalConnection[] legalTransferControllers,
				 Address transferControllerAddress,
				 TerminalConnection actualTransferController) {
		super("CiscoTransferStartEv", finalCall,  cause, ccnCause,
		      transferredCall,
		      legalTransferControllers,
		      transferControllerAddress,
		      actualTransferController);
	}

	// no finalCall here; the event is raised on the transferred call
	CiscoTransferStartEvImpl(int cause, int ccnCause,
				 Call transferredCall,
				 TerminalConnection[] legalTransferControllers,
				 Address transferControllerAddress,
				 TerminalConnection actualTransferController) {
		super("CiscoTransferStartEv", cause,  ccnCause,
		      transferredCall,
		      legalTransferControllers,
		      transferControllerAddress,
		      actualTransferController);
	}

	/**
	 * Variant that also forwards a meta code; the event's call is still the final call.
	 */
	CiscoTransferStartEvImpl(Call finalCall, int cause, int ccnCause,
				 int metaCode,
				 Call transferredCall,
				 TerminalConnection[] legalTransferControllers,
				 Address transferControllerAddress,
				 TerminalConnection actualTransferController) {
		super("CiscoTransferStartEv", finalCall,  cause, ccnCause,
		      metaCode,
		      transferredCall,
		      legalTransferControllers,
		      transferControllerAddress,
		      actualTransferController);
	}

	/**
	 * Meta code variant with no final call, so the event sits on the transferred call and
	 * getFinalCall returns null.
	 */
	CiscoTransferStartEvImpl(int cause, int ccnCause,
				 int metaCode,
				 Call transferredCall,
				 TerminalConnection[] legalTransferControllers,
				 Address transferControllerAddress,
				 TerminalConnection actualTransferController) {
		super("CiscoTransferStartEv", cause,  ccnCause,
		      metaCode,
		      transferredCall,
		      legalTransferControllers,
		      transferControllerAddress,
		      actualTransferController);
	}

	public int getID() {
		return CiscoTransferStartEv.ID;
	}

	/**
	 * Returns null when no acting controller was supplied at construction; otherwise it returns
	 * the name of that controller's terminal.
	 */
	public String getControllerTerminalName() {
		TerminalConnection tc = getTransferController();
		return (tc != null) ? tc.getTerminal().getName() : null;
	}
}
