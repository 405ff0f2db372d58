/*
 * Reports what a terminal can do for both the core and call-control JTAPI capability interfaces.
 * Every call-control query here returns false, whatever arguments it gets. The constructor's
 * boolean goes to the Capabilities superclass.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.capabilities.CallControlTerminalCapabilities;
import javax.telephony.capabilities.TerminalCapabilities;

/**
 * A class representing Terminal level capabilities.
 */
final class TerminalCapabilitiesImpl extends Capabilities implements TerminalCapabilities,
												CallControlTerminalCapabilities
{
	/**
	 * Delegates with true, so a default instance passes true to Capabilities.
	 */
	TerminalCapabilitiesImpl() {this(true);}

	TerminalCapabilitiesImpl(boolean capVal) {
		super(capVal);
	}

	// Call Control Capabilities for a Terminal
	public final boolean canGetDoNotDisturb() {
		// Do-not-disturb can be neither read nor set here.
		return false;
	}

	public final boolean canSetDoNotDisturb() {
		return false;
	}

	public final boolean canPickup() {
		return false;
	}

	/**
	 * Each pickup overload ignores its arguments, including null, so any call or address gets
	 * false.
	 */
	public final boolean canPickup(
		Connection oldCall, 
		Address oldAddress) {
		return false;
	}

	public final boolean canPickup(
		TerminalConnection oldCall, 
		Address oldAddress) {
		return false;
	}

	public final boolean canPickup(
		Address oldAddress, 
		Address callToRetrieve) {
		return false;
	}

	public final boolean canPickupFromGroup() {
		return false;
	}

	/**
	 * Group pickup likewise reports false for any group string, including null or empty.
	 */
	public final boolean canPickupFromGroup(
		String pickupGrp, 
		Address oldAddress) {
		return false;
	}

	public final boolean canPickupFromGroup(Address oldAddress) {
		return false;
	}
}
