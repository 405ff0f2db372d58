/*
 * Terminal event, ID 1073745940, giving the DND status as a boolean.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermDNDStatusChangedEv extends CiscoTermEv {
    public static final int ID = 1073745940;
    public boolean getDNDStatus();
}
