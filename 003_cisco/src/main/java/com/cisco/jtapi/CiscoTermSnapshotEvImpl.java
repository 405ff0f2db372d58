/*
 * Terminal event carrying the media call security indicators of a terminal snapshot, always built
 * with base cause 100.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoMediaCallSecurityIndicator;
import com.cisco.jtapi.extensions.CiscoTermSnapshotEv;

final class CiscoTermSnapshotEvImpl extends TermEvImpl
	implements CiscoTermSnapshotEv {

	MediaCallSecurityIndicatorImpl[] securityIndicators;

	CiscoTermSnapshotEvImpl(TerminalImpl term,
				MediaCallSecurityIndicatorImpl[] mci) {
		super("CiscoTermSnapshotEv", term, 100);
		this.securityIndicators = mci;
	}

	/**
	 * Returns the stored array itself, typed as the interface array through array covariance, so
	 * callers share it with this event.
	 */
	public CiscoMediaCallSecurityIndicator[] getCiscoMediaCallSecurityIndicator() {
		return securityIndicators;
	}

	public int getID() {
		return CiscoTermSnapshotEv.ID;
	}
}
