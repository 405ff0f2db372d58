/*
 * Abstract base for address events: it keeps the event's address for getAddress and passes a name
 * and cause to EvImpl, adding a provider and address prefix to the name only when debug tracing is
 * on.
 */
package com.cisco.jtapi;

import javax.telephony.Address;

// Generic Addr Ev
/**
 * Base class for address events
 */
abstract class AddrEvImpl extends EvImpl
{
    IntraProviderAddress address;

    AddrEvImpl(String name, IntraProviderAddress address, int cause)
    {
        // Example: with tracing on, provider ID P, address 1000 and partition X, the name becomes
        // "(P) [1000:X] AddrObservationEndedEv"; with tracing off it stays the plain name.
        super(ProviderImpl.out.jtapiDebugTraceEnabled() ? "("
        + ((ProviderImpl)address.getProvider()).getProviderID()
        + ") "
        + "["
        + address.getName()
        + ":"
        + address.getPartition()
        + "] "
        + name : name, cause);

        this.address = address;
    }

    final public Address getAddress()
    {
        return address;
    }
}
