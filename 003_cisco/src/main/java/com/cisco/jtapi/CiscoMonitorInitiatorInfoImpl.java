/*
 * Holds the three values given to the constructor and returns them unchanged through the
 * CiscoMonitorInitiatorInfo getters; the fields are package-visible and not final, so code in
 * com.cisco.jtapi can still change them.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoMonitorInitiatorInfo;

/**
 * Holds the monitor initiator's address, terminal name and call leg ID as passed in.
 */
public class CiscoMonitorInitiatorInfoImpl implements CiscoMonitorInitiatorInfo {
	CiscoAddress initiatorAddress;
	String initiatorTerminalName;
	int initiatorCallLegID;

	public CiscoMonitorInitiatorInfoImpl(CiscoAddress initiatorAddress_, String initiatorTerminalName_, int initiatorCallLegID_) {
		initiatorAddress = initiatorAddress_;
		initiatorTerminalName = initiatorTerminalName_;
		initiatorCallLegID = initiatorCallLegID_;
	}

	public CiscoAddress getAddress() {
		return initiatorAddress;
	}

	public String getTerminalName() {
		return initiatorTerminalName;
	}

	/**
	 * Returns the call leg ID passed to the constructor, under the interface's handle name.
	 */
	public int getMonitorInitiatorCallLegHandle() {
		return initiatorCallLegID;
	}
}
