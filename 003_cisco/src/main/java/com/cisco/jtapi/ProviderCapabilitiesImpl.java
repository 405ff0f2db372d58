/*
 * Reports what a provider can do. Three flags are set by package code through setters and read
 * through the public capability queries. Routeable-address support is fixed to true, and ACD,
 * ACD-manager, monitor, record, roll-over and connected transfer/conference support are fixed to
 * false.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProviderCapabilities;

import javax.telephony.callcenter.capabilities.CallCenterProviderCapabilities;

final class ProviderCapabilitiesImpl 
extends Capabilities 
implements CiscoProviderCapabilities, CallCenterProviderCapabilities 
{
	/**
	 * All three flags default to false until their setter is called.
	 */
	private boolean canObserveAnyTerminal;
	private boolean canMonitorParkDNs;
	private boolean canModifyCallingParty;
	ProviderCapabilitiesImpl() {
		super( true );// it is a ProviderCapabilities Class
	}

	public boolean canObserveAnyTerminal() {
		return canObserveAnyTerminal;
	}

	void setCanObserveAnyTerminal( boolean canObserveAnyTerminal ) {
		this.canObserveAnyTerminal = canObserveAnyTerminal;
	}

	void setCanMonitorParkDNs( boolean canMonitorParkDNs ) {
		this.canMonitorParkDNs = canMonitorParkDNs;
	}

	public boolean canGetRouteableAddresses()
	{ return true;}
	public boolean canGetACDAddresses()
	{ return false;}
	public boolean canGetACDManagerAddresses()
	{ return false;}
	public boolean canMonitorParkDNs() {
		return canMonitorParkDNs;
	}
	public boolean canModifyCallingParty() {
		return canModifyCallingParty;
	}

	/**
	 * The provider capabilities of this CTI version grant none of the four below.
	 */
	public boolean canMonitor() {
		return false;
	}

	public boolean canRecord() {
		return false;
	}

	public boolean canObserveTerminalsWithRollOverMode() {
		return false;
	}

	public boolean canSupportConnectedTransferConference() {
		return false;
	}
	/**
	 * Unlike the other two setters this one is public, so code outside the package can change it
	 * too.
	 */
	public void setCanModifyCallingParty( boolean canModifyCallingParty ) {
		this.canModifyCallingParty = canModifyCallingParty;
	}
}
