/*
 * Event announcing that a hunt connection was created; the connection is passed to the parent
 * created-event and also kept under its hunt type so getCiscoHuntConnection needs no cast.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoHuntConnCreatedEv;
import com.cisco.jtapi.extensions.CiscoHuntConnection;

public class CiscoHuntConnCreatedEvImpl extends ConnCreatedEvImpl implements
        CiscoHuntConnCreatedEv {
    CiscoHuntConnection huntConn;

    CiscoHuntConnCreatedEvImpl(CiscoHuntConnection conn, int cause,
            int ccncause, int reason) {
        super("CiscoHuntConnCreatedEv", conn, cause, ccncause, reason);
        this.huntConn = conn;
    }

    @Override
    public CiscoHuntConnection getCiscoHuntConnection() {
        return this.huntConn;
    }

    /**
     * Declared final, so subclasses cannot report a different ID.
     */
    @Override
    public final int getID() {
        return CiscoHuntConnCreatedEv.ID;
    }
}
