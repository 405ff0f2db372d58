package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrRestrictedEv;

import javax.telephony.Address;

/**
 * A <code>CiscoAddrRestrictedEv</code> is delivered when the state
 * of an address is changed to restricted.
 */
public final class CiscoAddrRestrictedEvImpl extends ProvEvImpl implements CiscoAddrRestrictedEv
{
    Address address;

    /**
     * Constructs a new CiscoAddrRestrictedEvImpl.
     * @param javaProvider the provider of this event
     * @param address the address of this event
     * @param cause the cause of this event
     */
    CiscoAddrRestrictedEvImpl(ProviderImpl javaProvider, Address address, int cause)
    {
	// Unlike the activated and created events, this one carries a cause. The cause goes to the
	// superclass constructor, and the address is kept here.
	super("CiscoAddrRestrictedEv", javaProvider, cause);
	this.address = address;
    }

    /**
     * the ID of this event kind.
     * @return the ID of this event kind.
     */
    public int getID() { return CiscoAddrRestrictedEv.ID; }

    /**
     * Returns the Address object effected by this event.
     *
     * @return the effected Address object
     */
    public Address getAddress() { return address; }
}
