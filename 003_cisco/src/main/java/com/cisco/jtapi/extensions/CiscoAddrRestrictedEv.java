/*
 * Restricted-type event, ID 1073741840, reporting a single Address.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;

public interface CiscoAddrRestrictedEv extends CiscoRestrictedEv {
    public static final int ID = 1073741840;
    public Address getAddress();
}
