/*
 * Connection that also lists its agent connections as a CiscoConnection array.
 */
package com.cisco.jtapi.extensions;

public interface CiscoHuntConnection extends CiscoConnection {
    public CiscoConnection[] getAgentConnections();
}
