/*
 * JTAPI AddressObserver under a separate type name; it declares no members.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.AddressObserver;

public interface CiscoAddressObserver extends AddressObserver {
}
