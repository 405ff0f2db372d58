/*
 * JTAPI created event for a connection; unlike the sibling event classes it is not final and getID
 * is not final, so a subclass can change both the event name and the reported identifier.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;
import javax.telephony.events.ConnCreatedEv;

class ConnCreatedEvImpl extends ConnEvImpl implements ConnCreatedEv {
    //
    // Constructor.
    //
    ConnCreatedEvImpl(Connection connection, int cause, int ccnCause, int reason) {
        super("ConnCreatedEv", connection, cause, ccnCause, reason);
    }

    /**
     * Lets a subclass supply its own event name instead of ConnCreatedEv.
     */
    ConnCreatedEvImpl(String name, Connection connection, int cause, int ccnCause, int reason) {
        super(name, connection, cause, ccnCause, reason);
    }

    //
    // Implementation of Event interface.
    //
    public int getID() {
        return ConnCreatedEv.ID;
    }
}
