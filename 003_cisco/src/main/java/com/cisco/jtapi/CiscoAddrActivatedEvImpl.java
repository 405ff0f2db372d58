package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrActivatedEv;

import javax.telephony.Address;

/**
 * Provider-level event for the address that became active. The address is stored as given, with no
 * null check.
 */
public final class CiscoAddrActivatedEvImpl extends ProvEvImpl implements CiscoAddrActivatedEv
{
    Address address;

    CiscoAddrActivatedEvImpl(ProviderImpl javaProvider, Address address)
    {
	super("CiscoAddrActivatedEv", javaProvider);
	this.address = address;
    }

    public int getID() { return CiscoAddrActivatedEv.ID; }

    /**
     * Returns the Address object effected by this event.
     *
     * @return the effected Address object
     */
    public Address getAddress() { return address; }
}
