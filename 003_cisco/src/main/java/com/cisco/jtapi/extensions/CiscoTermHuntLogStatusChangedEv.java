/*
 * Terminal event, ID 1073766403, giving the hunt log status as an int.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermHuntLogStatusChangedEv extends CiscoTermEv {
    public static final int ID = 1073766403;
    public int getHuntLogStatus();
}
