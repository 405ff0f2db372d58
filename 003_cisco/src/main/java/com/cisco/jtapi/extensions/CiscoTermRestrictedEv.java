/*
 * Restricted-type event, ID 1073741841, reporting one Terminal, like CiscoAddrRestrictedEv for
 * addresses.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Terminal;

public interface CiscoTermRestrictedEv extends CiscoRestrictedEv {
    public static final int ID = 1073741841;
    public Terminal getTerminal();
}
