/*
 * Provider event, ID 1073741843, carrying a single Terminal.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Terminal;

public interface CiscoTermActivatedEv extends CiscoProvEv {
    public static final int ID = 1073741843;
    public Terminal getTerminal();
}
