package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoCallFeatureCancelledEv;

/**
*	Indicates that a call feature was cancelled, carrying the consult call involved.
 *
 */
public class CiscoCallFeatureCancelledEvImpl extends CallEvImpl implements CiscoCallFeatureCancelledEv{

	/**
	*	The consult call associated with the cancelled feature.
	*/
	CiscoCall consultCall;

	public CiscoCallFeatureCancelledEvImpl(CiscoCall survivor, int cause, int mCause, CiscoCall consultCall){
		// Raised on the surviving call, with cause filling both cause arguments. The consult call
		// is kept only here.
		super("CiscoCallFeatureCancelledEv", survivor, cause, cause, mCause);
		this.consultCall = consultCall;
	}

	public int getID(){
		return CiscoCallFeatureCancelledEv.ID;
	}

	public CiscoCall getConsultCall(){
		return consultCall;
	}

}
