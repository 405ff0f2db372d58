/*
 * Provider event, ID 1073750022, giving an Address and a Terminal; CiscoAddrRemovedFromTerminalEv
 * has the same shape.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Terminal;

public interface CiscoAddrAddedToTerminalEv extends CiscoProvEv {
    public static final int ID = 1073750022;
    public Address getAddress();
    public Terminal getTerminal();
}
