package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrCreatedEv;

import javax.telephony.Address;

/**
 * <code>CiscoAddrCreatedEv</code> events by CiscoAddrCreatedEvImpl.
 */
public final class CiscoAddrCreatedEvImpl extends ProvEvImpl implements CiscoAddrCreatedEv
{
    Address address;

    /**
     * Provider-level event for the new address. The reference is stored as given, and getAddress
     * returns the same object.
     */
    CiscoAddrCreatedEvImpl(ProviderImpl javaProvider, Address address)
    {
		super("CiscoAddrCreatedEv", javaProvider);
		this.address = address;
    }

    /**
     * Returns the ID of this event.
     * @return ID for this event
     */
    public int getID() { return CiscoAddrCreatedEv.ID; }

    /**
     * Returns associated <code>Address</code>.
     * @return associated <code>Address</code>.
     */
    public Address getAddress() {
		return address;
    }
}
