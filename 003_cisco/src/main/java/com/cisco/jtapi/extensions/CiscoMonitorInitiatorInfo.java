/*
 * Monitor initiator's address, terminal name and call leg handle; CiscoMonitorInitiatorInfoImpl
 * implements it.
 */
package com.cisco.jtapi.extensions;

public interface CiscoMonitorInitiatorInfo {
    public CiscoAddress getAddress();
    public String getTerminalName();
    public int getMonitorInitiatorCallLegHandle();
}
