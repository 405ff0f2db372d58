/*
 * Connection-failed event. Both constructors pass the fixed name "ConnFailedEv" and the cause
 * codes to ConnEvImpl, and the five-argument one also passes a meta code. getID reports the JTAPI
 * ConnFailedEv identifier.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;
import javax.telephony.events.ConnFailedEv;

final class ConnFailedEvImpl extends ConnEvImpl implements ConnFailedEv {
	ConnFailedEvImpl(Connection conn, int cause, int callCtlCause,
		int ccnCause) {
		super("ConnFailedEv", conn, cause, callCtlCause, ccnCause);
	}

	ConnFailedEvImpl(Connection conn, int cause, int callCtlCause,
		int metaCode, int ccnCause) {
		super("ConnFailedEv", conn, cause, callCtlCause, metaCode, ccnCause);
	}

	public int getID() {
		return ConnFailedEv.ID;
	}
}
