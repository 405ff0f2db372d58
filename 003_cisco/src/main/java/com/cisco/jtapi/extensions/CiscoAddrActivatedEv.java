/*
 * Provider event with ID 1073741842 that reports a single Address.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;

public interface CiscoAddrActivatedEv extends CiscoProvEv {
    public static final int ID = 1073741842;
    public Address getAddress();
}
