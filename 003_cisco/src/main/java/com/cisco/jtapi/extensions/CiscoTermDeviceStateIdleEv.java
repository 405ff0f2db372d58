/*
 * Terminal event, ID 1073745929, with no data beyond the terminal event.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermDeviceStateIdleEv extends CiscoTermEv {
    public static final int ID = 1073745929;
}
