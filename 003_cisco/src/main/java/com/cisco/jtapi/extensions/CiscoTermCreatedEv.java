/*
 * Provider event, ID 1073745921, carrying the single Terminal it reports.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Terminal;

public interface CiscoTermCreatedEv extends CiscoProvEv {
    public static final int ID = 1073745921;
    public Terminal getTerminal();
}
