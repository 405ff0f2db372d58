package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrRemovedEv;

import javax.telephony.Address;

/**
 * <code>CiscoAddrRemovedEv</code> events by CiscoAddrRemovedEvImpl.
 */
public final class CiscoAddrRemovedEvImpl extends ProvEvImpl implements CiscoAddrRemovedEv
{
    Address address;

    /**
     * Provider-level event for the removed address. The reference is kept as given, null included.
     */
    CiscoAddrRemovedEvImpl(ProviderImpl javaProvider, Address address)
    {
		super("CiscoAddrRemovedEv", javaProvider);
		this.address = address;
    }

    /**
     * Returns the ID of this event.
     * @return ID for this event
     */
    public int getID() { return CiscoAddrRemovedEv.ID; }

    /**
     * Returns associated <code>Address</code>.
     * @return associated <code>Address</code>.
     */
    public Address getAddress() {
		return address;
    }
}
