/*
 * Provider event, ID 1073741847, listing the affected CiscoTerminals in an array.
 */
package com.cisco.jtapi.extensions;

public interface CiscoProvTerminalCapabilityChangedEv extends CiscoProvEv {
    public static final int ID = 1073741847;
    public CiscoTerminal[] getTerminals();
}
