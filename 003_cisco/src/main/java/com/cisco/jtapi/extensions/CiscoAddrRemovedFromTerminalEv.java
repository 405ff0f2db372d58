/*
 * Provider event, ID 1073750023, giving an Address and a Terminal, shaped like
 * CiscoAddrAddedToTerminalEv.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Terminal;

public interface CiscoAddrRemovedFromTerminalEv extends CiscoProvEv {
    public static final int ID = 1073750023;
    public Address getAddress();
    public Terminal getTerminal();
}
