package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

/**
 * Together with CiscoTransferEndEv, these IDs, 601 and 602, sit far below the other event IDs.
 */
public interface CiscoTransferStartEv extends CiscoCallEv
{
	// Transfer starting
	public static final int ID=1073754118;
	// consulted call
	public Call getFinalCall();
	// transfer controller of held call
	public TerminalConnection getTransferController();
	// address of transfer controller of held call
	public Address getTransferControllerAddress();
	// held call
	public Call getTransferredCall();

	public String getControllerTerminalName();
}
