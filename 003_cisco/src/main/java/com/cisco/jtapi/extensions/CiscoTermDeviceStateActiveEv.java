/*
 * Terminal event, ID 1073745926, with no data beyond the terminal event.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermDeviceStateActiveEv extends CiscoTermEv {
    public static final int ID = 1073745926;
}
