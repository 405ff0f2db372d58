/*
 * Address event, ID 1073750024, giving a CiscoTerminal and an int auto-accept status.
 */
package com.cisco.jtapi.extensions;

public interface CiscoAddrAutoAcceptStatusChangedEv extends CiscoAddrEv {
    public static final int ID = 1073750024;
    public CiscoTerminal getTerminal();
    public int getAutoAcceptStatus();
}
