/*
 * Represents an address outside the provider's own domain that appears on calls but cannot be
 * controlled. Queries about terminals, observers and call info return null or false. Operations
 * that would change state throw, mostly through ExHandler, which traces the exception before
 * rethrowing it. A call count tracks how many calls use the address, and reaching zero asks the
 * provider to delete the address by name, partition and type. A separate reference count is kept
 * in the inherited references field.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.ICCNLine;
import com.cisco.jtapi.extensions.CiscoAddressCallInfo;

import javax.telephony.AddressObserver;
import javax.telephony.CallObserver;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.callcontrol.capabilities.CallControlAddressCapabilities;
import javax.telephony.capabilities.AddressCapabilities;

final class ExtraProviderAddress extends AddressImpl {
	/**
	 * Kept at zero or above; see decrementCallCount.
	 */
	int callCount = 0;

	/**
	 * Constructor for creating dummy addresses
	 * 
	 * @param name
	 * @param provider
	 */
	ExtraProviderAddress(String name, ProviderImpl provider) {
		// Default type 2 applies unless the name marks the address as unknown.
		this(name, provider, 2);
	}

	ExtraProviderAddress(String name, ProviderImpl provider, int type) {
		super(name, provider);
		// A name starting with "Unknown" forces type 3 whatever type is passed; for example,
		// "Unknown123" with type 2 ends as type 3.
		this.type = name.startsWith("Unknown") ? 3 : type;
	}

	ExtraProviderAddress(String name, ProviderImpl provider, String partition) {
		this(name,provider,2,partition);
	}
	
	ExtraProviderAddress(String name, ProviderImpl provider, int type, String partition) {
		// Partitioned form of the same rule; the partition is kept so that deleteExternalAddress
		// can pass it to the provider.
		super(name, partition, provider);  
		this.type = name.startsWith("Unknown") ? 3 : type;
	}

	/**
	 * update the address type
	 * @param type
	 */
	void setType(int type) {
		// Type 3 comes only from the constructors' name check: a later request for 3 is ignored,
		// while any other value overwrites the current type, even a 3.
		if (type != 3)
			this.type = type;
	}

	/**
	 * Returns the address type of the ExtraProviderAddress.
	 * 
	 * @return the address type of the ExtraProviderAddress object.
	 */
	public int getType() {
		return type;
	}

	void addReference() {
		references++;
	}

	void removeReference() {
		references--;
	}

	void deleteExternalAddress() {
		// Hands name, partition and the current type to the provider, which does the removal.
		provider.deleteExternalAddress(name, this.partition, getType());
	}

	/**
	 * This is intended for IntraProviderAddress only.
	 */
	public final CiscoAddressCallInfo getAddressCallInfo(Terminal term) {
		return null;
	}

	public void incrementCallCount() {
		callCount++;
	}

	public void decrementCallCount() {
		// The decrement stops at zero, but the zero test still runs afterward. From 1, the count
		// drops to 0 and deletion follows; called at 0, it stays 0 and asks for deletion again.
		if (callCount > 0)
			callCount--;
		if (callCount == 0)
			deleteExternalAddress();
	}

	public Terminal getTerminal(ICCNLine line) {
		// External addresses have no terminals, so this method and the terminal-array getters
		// below return null rather than empty arrays, and callers must check for null.
		return null;
	}

	public Terminal[] getInServiceAddrTerminals() {
		return null;
	}

	public Terminal[] getTerminals() {
		return null;
	}

	public Terminal[] getRestrictedAddrTerminals() {
		return null;
	}

	public boolean isRestricted(Terminal term) {
		return false;
	}

	public void setRingerStatus(int ringerStatus)
			throws MethodNotSupportedException, InvalidStateException,
			InvalidArgumentException {
		// ExHandler writes the exception to the trace against this address, then rethrows it.
		ExHandler.throwIt(this, new PlatformExceptionImpl(
				"Address is not in Provider's domain."));
	}

	public void clearCallConnections() throws PrivilegeViolationException {
		// Thrown with code 2 and a message naming the external address, after ExHandler traces it.
		ExHandler.throwIt(this, new PrivilegeViolationExceptionImpl(
				2,
				"insufficient privileges - external address"));
	}

	public void addObserver(AddressObserver observer)
			throws ResourceUnavailableException, MethodNotSupportedException {
		ExHandler.throwIt(this, new PlatformExceptionImpl(
				"Address is not in Provider's domain."));
	}

	public AddressObserver[] getObservers() {
		return null;
	}

	public void removeObserver(AddressObserver observer) {
		ExHandler.throwIt(this, new PlatformExceptionImpl(
				"Address is not in Provider's domain."));
	}

	public void addCallObserver(CallObserver observer)
			throws ResourceUnavailableException, MethodNotSupportedException {
		ExHandler.throwIt(this, new PlatformExceptionImpl(
				"Address is not in Provider's domain."));
	}

	public void setForwarding(CallControlForwarding[] destinations)
			throws MethodNotSupportedException, InvalidStateException,
			InvalidArgumentException {
		ExHandler.throwIt(this, new PlatformExceptionImpl(
				"Address is not in Provider's domain."));
	}

	public CallControlForwarding[] getForwarding()
			throws MethodNotSupportedException {
		// Thrown directly, so unlike the neighbouring refusals it is not written to the trace.
		throw new PlatformExceptionImpl(
				"Address is not in Provider's domain.");
	}

	public void cancelForwarding() throws MethodNotSupportedException,
			InvalidStateException {
		ExHandler.throwIt(this, new PlatformExceptionImpl(
				"Address is not in Provider's domain."));
	}

	boolean deliversEvents() {
		return false;
	}

	public boolean getDoNotDisturb() throws MethodNotSupportedException {
		// The do-not-disturb, message-waiting and auto-accept methods reject with
		// MethodNotSupportedExceptionImpl rather than a platform error.
		throw new MethodNotSupportedExceptionImpl();
	}

	public void setDoNotDisturb(boolean on) throws MethodNotSupportedException,
			InvalidStateException {
		throw new MethodNotSupportedExceptionImpl();
	}

	public boolean getMessageWaiting() throws MethodNotSupportedException {
		throw new MethodNotSupportedExceptionImpl();
	}

	public void setMessageWaiting(boolean on)
			throws MethodNotSupportedException, InvalidStateException {
		throw new MethodNotSupportedExceptionImpl();
	}

	public void setMessageWaiting(String callingNumber, boolean on)
			throws PrivilegeViolationException,
			InvalidStateException {
	}

	public void setAutoAcceptStatus(int autoAcceptStatus, Terminal terminal)
			throws PlatformException, InvalidStateException,
			MethodNotSupportedException {
		throw new MethodNotSupportedExceptionImpl();
	}

	public int getAutoAcceptStatus(Terminal term) throws PlatformException,
			InvalidStateException, MethodNotSupportedException {
		throw new MethodNotSupportedExceptionImpl();
	}

	public CallObserver[] getCallObservers() {
		return null;
	}

	public void removeCallObserver(CallObserver observer) {
		ExHandler.throwIt(this, new PlatformExceptionImpl(
				"Address is not in Provider's domain."));
	}

	public AddressCapabilities getCapabilities() {
		// Returns a new AddrCaps on each call; every query on it answers false, which matches the
		// refusals above.
		return new AddrCaps();
	}

	//////////////////////////////////////////////////////////////////////////////
	// AddrCaps (non-static inner class)
	//                       AddressCapabilities suite
	//////////////////////////////////////////////////////////////////////////////

	final class AddrCaps implements
			AddressCapabilities, CallControlAddressCapabilities {
		public boolean isObservable() {
			return false;
		}

		public boolean canSetForwarding() {
			return false;
		}

		public boolean canGetForwarding() {
			return false;
		}

		public boolean canCancelForwarding() {
			return false;
		}

		public boolean canGetDoNotDisturb() {
			return false;
		}

		public boolean canSetDoNotDisturb() {
			return false;
		}

		public boolean canGetMessageWaiting() {
			return false;
		}

		public boolean canSetMessageWaiting() {
			return false;
		}
		
		public boolean canRouteCalls() {
			return false;
		}
	
	}

}
