/*
 * Terminal event reporting a failed registration; the base event always gets cause 100, while the
 * caller's failure code is stored separately and returned by getErrorCode.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermRegistrationFailedEv;

public class CiscoTermRegistrationFailedEvImpl extends TermEvImpl
	implements CiscoTermRegistrationFailedEv {
	int cuase;

	CiscoTermRegistrationFailedEvImpl(TerminalImpl term, int failureCause) {
		super("CiscoTermRegistrationFailedEv", term, 100);
		cuase = failureCause;
	}

	public int getID() {
		return CiscoTermRegistrationFailedEv.ID;
	}

	public int getErrorCode() {
		return cuase;
	}

}
