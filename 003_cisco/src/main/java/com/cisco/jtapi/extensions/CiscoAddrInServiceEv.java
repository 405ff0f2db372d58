package com.cisco.jtapi.extensions;

/**
 * <p>
 * The <code>CiscoAddrInServiceEv</code> interface is used by a JTAPI
 * implementation to indicate that a particular <code>Address</code>
 * object has transitioned to the <em>IN_SERVICE</em> state.
 * <p>
 * <ul>
 * <LI><I>ID</I>: the integer ID for this event.
 * </ul>
 * <p>
 * This event interface extends <code>CiscoAddrEv</code> because
 * it indicates something about an <code>Address</code>.
 * </p>
 */
public interface CiscoAddrInServiceEv extends CiscoAddrEv {
	/**
	 * Integer ID for this event. CiscoAddrOutOfServiceEv.ID is one higher, so the two must stay
	 * distinct.
	 */
	int ID = 1073750018;

	CiscoTerminal getTerminal();
}
