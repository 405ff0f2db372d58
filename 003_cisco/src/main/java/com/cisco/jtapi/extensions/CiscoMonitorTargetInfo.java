/*
 * Same shape as CiscoMonitorInitiatorInfo, but for the monitor target's call leg.
 */
package com.cisco.jtapi.extensions;

public interface CiscoMonitorTargetInfo {
    public CiscoAddress getAddress();
    public String getTerminalName();
    public int getMonitorTargetCallLegHandle();
}
