package com.cisco.jtapi.extensions;

/**
 * <p>
 * The <code>CiscoAddrOutOfServiceEv</code> interface is used by a JTAPI
 * Service Provider to indicate that a particular <code>Address</code>
 * object has transitioned to the <em>OUT_OF_SERVICE</em> state.
 * <p>
 * <ul>
 * <LI><I>ID</I>: the integer ID for this event.
 * </ul>
 * <p>
 * This event interface extends <code>CiscoAddrEv</code> because
 * it indicates something about an <code>Address</code>, and
 * <code>CiscoOutOfServiceEv</code> because it reports an out of service
 * transition.
 * </p>
 */
public interface CiscoAddrOutOfServiceEv extends CiscoAddrEv, CiscoOutOfServiceEv {
	/**
	 * Integer ID for this event, one above CiscoAddrInServiceEv.ID. It must stay distinct even
	 * though both events extend CiscoAddrEv.
	 */
	int ID = 1073750019;

	CiscoTerminal getTerminal();
}
