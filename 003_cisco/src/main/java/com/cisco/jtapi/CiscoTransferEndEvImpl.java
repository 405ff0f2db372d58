/*
 * Event raised when a transfer finishes; it uses the transfer base with the final call as the
 * event's call and a fixed event name, and adds a success flag.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTransferEndEv;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

final class CiscoTransferEndEvImpl extends CiscoTransferEvImpl
	implements CiscoTransferEndEv {
	/**
	 * This class assigns the flag only in the constructor, and isSuccess reads it back.
	 */
	boolean success;

	CiscoTransferEndEvImpl(Call finalCall, int cause, int ccnCause,
			       Call transferredCall,
			       TerminalConnection[] legalTransferControllers,
			       Address transferControllerAddress,
			       TerminalConnection actualTransferController,
			       boolean success) {
		super("CiscoTransferEndEv", finalCall,
		      cause, ccnCause,
		      transferredCall,
		      legalTransferControllers,
		      transferControllerAddress,
		      actualTransferController);
		this.success = success;
	}
	public int getID() {
		return CiscoTransferEndEv.ID;
	}

        public boolean isSuccess() {
                return success;
        }
}
