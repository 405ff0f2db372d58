/*
 * Terminal event, ID 1073745927, with no data beyond the terminal event.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermDeviceStateAlertingEv extends CiscoTermEv {
    public static final int ID = 1073745927;
}
