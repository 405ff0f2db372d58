/*
 * Answers JTAPI core and call-control capability queries for one connection. A query can succeed
 * only when the stored address is an IntraProviderAddress. In that case it defers to the matching
 * test on ConnectionImpl, so any other address, or a null one, makes every query return false.
 */
package com.cisco.jtapi;

import javax.telephony.callcontrol.capabilities.CallControlConnectionCapabilities;
import javax.telephony.capabilities.ConnectionCapabilities;

final class ConnectionCapabilitiesImpl implements
		ConnectionCapabilities, CallControlConnectionCapabilities {
	ConnectionImpl connection;
	AddressImpl address;

	/**
	 * Leaves both fields null, so every query returns false because null fails the instanceof
	 * test.
	 */
	ConnectionCapabilitiesImpl() {

	}

	ConnectionCapabilitiesImpl(ConnectionImpl connection) {
		this.connection = connection;
		// The address is read once, here; passing a null connection makes this line throw
		// NullPointerException.
		address = (AddressImpl) connection.getAddress();

	}

	public boolean canDisconnect() {
		if (address instanceof IntraProviderAddress) {
			// With an intra-provider address but no connection, which happens only if the fields
			// are assigned directly, the query answers true.
			if (this.connection != null) {
				return connection.canDisconnect();
			}
			return true;
		}
		return false;
	}

	public boolean canRedirect() {
		if (address instanceof IntraProviderAddress) {
			if (this.connection != null) {
				return connection.canRedirect();
			}
			return true;
		}
		return false;
	}

	public boolean canAddToAddress() {
		if (address instanceof IntraProviderAddress) {
			if (this.connection != null) {
				return connection.canAddToAddress();
			}
			return true;
		}
		return false;
	}

	public boolean canAccept() {
		if (address instanceof IntraProviderAddress) {
			if (this.connection != null) {
				return connection.canAccept();
			}
			return true;
		}
		return false;
	}

	public boolean canReject() {
		if (address instanceof IntraProviderAddress) {
			if (this.connection != null) {
				return connection.canAccept();
			}
			return true;
		}
		return false;
	}
	
	public boolean canPark() {
		if (address instanceof IntraProviderAddress) {
			if (this.connection != null) {
				return connection.canPark();
			}
			return true;
		}
		return false;
	}

}
