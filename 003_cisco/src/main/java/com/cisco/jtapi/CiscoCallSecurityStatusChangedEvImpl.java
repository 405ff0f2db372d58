package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoCallSecurityStatusChangedEv;

/**
*	<code>CiscoCallSecurityStatusChangedEv</code> is delivered when the security
*   status of the call changes. The security status is
*   retrievable through the event.
 *
 */
public class CiscoCallSecurityStatusChangedEvImpl extends CallEvImpl implements CiscoCallSecurityStatusChangedEv{

	int callSecurityStatus;

	/**
	 * cause fills both superclass cause arguments. The security status is stored unchanged, with
	 * no range check.
	 */
	CiscoCallSecurityStatusChangedEvImpl(CiscoCall srcCall, int callSecurityStatus, int cause, int mCause){
		super("CiscoCallSecurityStatusChangedEv", srcCall, cause, cause, mCause);
		this.callSecurityStatus = callSecurityStatus;
	}

        /**
        *       Returns its private ID
        */
        public int getID() {
	return CiscoCallSecurityStatusChangedEv.ID;
        }

	public int getCallSecurityStatus(){
		return callSecurityStatus;
	}
}
