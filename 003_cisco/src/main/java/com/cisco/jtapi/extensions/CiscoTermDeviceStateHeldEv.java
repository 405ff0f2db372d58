/*
 * Terminal event, ID 1073745928, with no data beyond the terminal event.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermDeviceStateHeldEv extends CiscoTermEv {
    public static final int ID = 1073745928;
}
