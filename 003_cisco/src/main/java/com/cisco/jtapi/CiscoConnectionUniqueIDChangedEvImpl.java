/*
 * Event reporting that a connection's unique ID changed: it carries the previous and new ID
 * strings and a terminal, all set once by the constructor and returned unchanged by the getters.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoConnectionUniqueIDChangedEv;

import javax.telephony.Connection;
import javax.telephony.Terminal;

public class CiscoConnectionUniqueIDChangedEvImpl extends ConnEvImpl implements
        CiscoConnectionUniqueIDChangedEv {
    String oldUniqueID;
    String uniqueID;
    Terminal term;

    /**
     * The new ID goes into uniqueID, which getUniqueID returns; the prior value is reachable only
     * through getOldUniqueID.
     */
    public CiscoConnectionUniqueIDChangedEvImpl(Connection conn, int cause,
            int ccncause, String oldUniqueID, String newUniqueID, Terminal term) {
        super("CiscoConnectionUniqueIDChangedEv", conn, cause, cause, ccncause);
        this.oldUniqueID = oldUniqueID;
        this.uniqueID = newUniqueID;
        this.term = term;
    }

    @Override
    public int getID() {
        return CiscoEventID.CISCO_CONNECTION_UNIQUE_ID_CHANGED_EV;
    }

    @Override
    public String getOldUniqueID() {
        return this.oldUniqueID;
    }

    @Override
    public String getUniqueID() {
        return this.uniqueID;
    }

    @Override
    public Terminal getTerminal() {
        return this.term;
    }
}
