/*
 * Concrete JTAPI disconnected event for a connection, built through ConnEvImpl with a fixed name
 * and reporting ConnDisconnectedEv.ID from getID.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;
import javax.telephony.events.ConnDisconnectedEv;

final
class ConnDisconnectedEvImpl extends ConnEvImpl implements ConnDisconnectedEv {
    //
    // Constructor.
    //
    ConnDisconnectedEvImpl(Connection connection, int cause, int ccnCause, int reason) {
        // Takes the same four arguments as the other connection events.
        super("ConnDisconnectedEv", connection, cause, ccnCause, reason);
    }

    //
    // Implementation of Event interface.
    //
    public final int getID() { return ConnDisconnectedEv.ID; }
}
