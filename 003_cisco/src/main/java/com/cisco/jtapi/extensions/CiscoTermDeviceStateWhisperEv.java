/*
 * Terminal event, ID 1073745941, with no data beyond the terminal event.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermDeviceStateWhisperEv extends CiscoTermEv {
    public static final int ID = 1073745941;
}
