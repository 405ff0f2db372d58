/*
 * Provider event, ID 1073741844, reporting an Address and the Terminal it concerns.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Terminal;

public interface CiscoAddrActivatedOnTerminalEv extends CiscoProvEv {
    public static final int ID = 1073741844;
    public Address getAddress();
    public Terminal getTerminal();
}
