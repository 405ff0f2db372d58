/*
 * Concrete JTAPI connected event for a connection; the constructor hands its name and codes to
 * ConnEvImpl, and getID reports ConnConnectedEv.ID.
 */
package com.cisco.jtapi;

import javax.telephony.Connection;
import javax.telephony.events.ConnConnectedEv;

final
class ConnConnectedEvImpl extends ConnEvImpl implements ConnConnectedEv {
    //
    // Constructor.
    //
    ConnConnectedEvImpl(Connection connection, int cause, int ccnCause, int reason) {
        // ConnEvImpl may extend this fixed name with address and partition.
        super("ConnConnectedEv", connection, cause, ccnCause, reason);
    }

    //
    // Implementation of Event interface.
    //
    public final int getID() { return ConnConnectedEv.ID; }
}
