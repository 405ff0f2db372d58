/*
 * Concrete JTAPI alerting event for a connection; it only fixes the event name and the identifier
 * that getID returns.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;
import javax.telephony.events.ConnAlertingEv;

final
class ConnAlertingEvImpl extends ConnEvImpl implements ConnAlertingEv {
    //
    // Constructor.
    //
    ConnAlertingEvImpl(Connection connection, int cause, int ccnCause, int reason) {
        // Cause, ccnCause and reason pass through unchanged to ConnEvImpl.
        super("ConnAlertingEv", connection, cause, ccnCause, reason);
    }

    //
    // Implementation of Event interface.
    //
    public final int getID() { return ConnAlertingEv.ID; }
}
