package com.cisco.jtapi.extensions;

import javax.telephony.Address;

/**
 * <p>
 * The <code>CiscoAddrRemovedEv</code> interface is used
 * by a JTAPI Service Provider to indicate that an <code>Address</code> has
 * been removed from the list of addresses available on a given
 * <code>Provider</code>.
 * <p>
 * <ul>
 * <LI><I>ID</I>: the integer ID for this event.
 * </ul>
 * <p>
 * This event interface extends <code>CiscoProvEv</code> because
 * it indicates something about the <code>Provider</code>.
 * </p>
 */
public interface CiscoAddrRemovedEv extends CiscoProvEv {
	/**
	 * Integer ID for this event. It differs from CiscoAddrCreatedEv.ID, so listeners can tell the
	 * creation of an Address from its removal.
	 */
	int ID = 1073750020;
	/**
	 * Returns the <code>Address</code> object that has been removed.
	 * @return the removed <code>Address</code>
	 */
	Address getAddress();
}
