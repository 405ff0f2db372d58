/*
 * Handle for an RTP stream that ties a CTI call ID and call object to the terminal it belongs to;
 * its integer handle value comes from UniqueID, built from the call-leg and call-manager IDs.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.ICCNCall;
import com.cisco.jtapi.extensions.CiscoRTPHandle;

class RTPHandleImpl extends UniqueID implements CiscoRTPHandle {
	//make them package readable
	CCNCallID	ccnCallID;
	ICCNCall	ccnCall;
	TerminalImpl terminal;

	RTPHandleImpl( CCNCallID callID, ICCNCall ccnCall, TerminalImpl terminal )
	{
		super( callID.callLegID, callID.callManagerID );
		this.ccnCallID = callID;
		this.ccnCall = ccnCall;
		this.terminal = terminal;
	}

	// internal implementation

	CCNCallID getCCNCallID() 	{ return ccnCallID; }

	ICCNCall getCCNCall() 		{ return ccnCall; }

	TerminalImpl getTerminal() 		{ return terminal; }

	// Extended Interface

	public int getHandle() { return intValue(); }

	/**
	 * Equality uses only the CCNCallID, so two handles with the same call ID compare equal even
	 * when their terminals differ.
	 */
	public boolean equals( Object rhs )
	{
		if( rhs == null ||
				!(rhs instanceof RTPHandleImpl ) )
			return false;
		else
			return ccnCallID.equals( ( (RTPHandleImpl)rhs).ccnCallID );
	}
}
