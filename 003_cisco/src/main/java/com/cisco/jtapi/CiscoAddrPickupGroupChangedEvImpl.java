/*
 * Reports that an address's pickup group changed, keeping the group before and after the change
 * alongside the address and cause passed to AddrEvImpl.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrPickupGroupChangedEv;
import com.cisco.jtapi.extensions.CiscoPickupGroup;

public class CiscoAddrPickupGroupChangedEvImpl extends AddrEvImpl
        implements CiscoAddrPickupGroupChangedEv {

    /**
     * The constructor sets both groups, so the null starting values remain only when a caller
     * passes null.
     */
    CiscoPickupGroup oldPickupGroup = null;
    CiscoPickupGroup newPickupGroup = null;

    public CiscoAddrPickupGroupChangedEvImpl(IntraProviderAddress address, int cause,
            CiscoPickupGroup oldPickupGroup, CiscoPickupGroup newPickupGroup) {
        super("CiscoAddrPickupGroupChangedEv", address, cause);
        this.oldPickupGroup = oldPickupGroup;
        this.newPickupGroup = newPickupGroup;
    }

    /**
     * The ID comes from the interface constant, not from instance state.
     */
    public int getID() {
        return CiscoAddrPickupGroupChangedEv.ID;
    }

    public CiscoPickupGroup getNewPickupGroup() {
        return newPickupGroup;
    }

    public CiscoPickupGroup getOldPickupGroup() {
        return oldPickupGroup;
    }
}
