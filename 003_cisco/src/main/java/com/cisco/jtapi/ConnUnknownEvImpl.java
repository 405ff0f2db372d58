/*
 * Connection-unknown event with a single constructor that hands "ConnUnknownEv" and the cause
 * codes to ConnEvImpl; getID returns ConnUnknownEv.ID.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;
import javax.telephony.events.ConnUnknownEv;

final class ConnUnknownEvImpl extends ConnEvImpl implements
		ConnUnknownEv {

	ConnUnknownEvImpl(Connection conn, int cause, int callCtlCause,
			int ccnCause) {
		super("ConnUnknownEv", conn, cause, callCtlCause, ccnCause);
	}

	public final int getID() {
		return ConnUnknownEv.ID;
	}

}
