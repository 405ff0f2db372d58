/*
 * Holds a monitoring target's address, terminal name and call leg number. The constructor sets all
 * three once, and the three getters hand them back unchanged.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoMonitorTargetInfo;

public class CiscoMonitorTargetInfoImpl implements CiscoMonitorTargetInfo {
	CiscoAddress targetAddress;
	String targetTerminalName;
	int targetCallLegID;
	
    @SuppressWarnings("javadoc")
	public CiscoMonitorTargetInfoImpl(CiscoAddress targetAddress_, String targetTerminalName_, int targetCallLegID_) {
        targetAddress = targetAddress_;
        targetTerminalName = targetTerminalName_;
        targetCallLegID = targetCallLegID_;
    }

    /** Get the device address of the target. */
    public CiscoAddress getAddress() {
        return targetAddress;
    }

	public String getTerminalName()
	{
		return targetTerminalName;
	}
	
	/**
	 * Returns the call leg number passed to the constructor as targetCallLegID_, with no check or
	 * translation of the value.
	 */
	public int getMonitorTargetCallLegHandle()
	{
		return targetCallLegID;
	}
	
}
