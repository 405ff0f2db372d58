/*
 * Restricted-type event, ID 1073741845, reporting an Address and the Terminal it is paired with.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Terminal;

public interface CiscoAddrRestrictedOnTerminalEv extends CiscoRestrictedEv {
    public static final int ID = 1073741845;
    public Address getAddress();
    public Terminal getTerminal();
}
