/*
 * Hunt connection that keeps a list of associated agent connections: the constructor seeds it with
 * at most one, addAgentConnection appends, removeAgentConnection drops one, and
 * getAgentConnections returns an array snapshot.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoConnection;
import com.cisco.jtapi.extensions.CiscoHuntConnection;

import javax.telephony.Connection;

public class CiscoHuntConnectionImpl extends ConnectionImpl implements
        CiscoHuntConnection {
    VectorLight agentConns;

    CiscoHuntConnectionImpl(ProviderImpl provider, CallImpl call,
            AddressImpl addr, ICCNCall ccncall, int state, int cause,
            boolean bConsult, boolean namePI, boolean prevNamePI,
            ConnectionImpl agentConn) {

        // bConsult is not forwarded; the parent always receives false in that position.
        super(provider, call, addr, ccncall, state, cause, false, namePI,
                prevNamePI);
        this.agentConns = new VectorLight();

        if (agentConn != null)
            this.agentConns.addElement(agentConn);
    }

    @Override
    public final CiscoConnection[] getAgentConnections() {
        // Stays null when no agents are listed, so callers get null rather than an empty array.
        CiscoConnection[] agentConns = null;

        // Holding the list's lock while sizing and copying keeps the array length matched to its
        // contents if another thread adds at the same time.
        synchronized (this.agentConns) {
            if (!this.agentConns.isEmpty()) {
                agentConns = new CiscoConnection[this.agentConns.size()];
                this.agentConns.copyInto(agentConns);
            }
        }

        return agentConns;
    }

    void addAgentConnection(Connection conn) {
        // Null arguments are ignored, so this path never stores a null entry.
        if (conn != null)
            synchronized (this.agentConns) {
                this.agentConns.addElement(conn);
            }
    }

    void removeAgentConnection(Connection conn) {
        if ((conn != null) && (this.agentConns.contains(conn)))
            this.agentConns.removeElement(conn);
    }
}
