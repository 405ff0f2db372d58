package com.cisco.jtapi.extensions;

import javax.telephony.Address;

/**
 * <p>
 * The <code>CiscoAddrCreatedEv</code> interface is used to notify an application
 * that a new <code>Address</code> object has been created.
 * This event object contains a reference to the newly created
 * <code>Address</code> object so that the application can
 * reference it without looking it up in the JTAPI Provider.
 * <p>
 * This event interface extends <code>CiscoProvEv</code> since it indicates
 * something about the <code>Provider</code>.
 * </p>
 */
public interface CiscoAddrCreatedEv extends CiscoProvEv {
	/**
	 * Fixed integer ID for this event type; it must not collide with the ID of any other event
	 * interface in this package.
	 */
	int ID = 1073750017;
	/**
	 * Return a reference to the newly created <code>Address</code> object.
	 * @return the newly created <code>Address</code> object
	 */
	Address getAddress();
}
