/*
 * Call event, ID 1073754119, giving a tone and which code is required, both ints.
 */
package com.cisco.jtapi.extensions;

public interface CiscoToneChangedEv extends CiscoCallEv {
    public static final int ID = 1073754119;
    public int getTone();
    public int getWhichCodeRequired();
}
