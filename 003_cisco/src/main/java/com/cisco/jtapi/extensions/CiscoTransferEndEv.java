package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

public interface CiscoTransferEndEv
extends CiscoCallEv
{  
	/**
	 * One below CiscoTransferStartEv's ID, and both declare the same four getters.
	 */
	public static final int ID=1073754117;
	// consulted call became an established call
	public Call getFinalCall();
	// controller of transferred call
	public TerminalConnection getTransferController();
	// address of controller of transferred call
	public Address getTransferControllerAddress();
	// the consulted call
	public Call getTransferredCall();  
}
