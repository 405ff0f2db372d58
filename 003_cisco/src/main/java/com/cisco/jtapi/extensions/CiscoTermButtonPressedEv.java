/*
 * Terminal event, ID 1073745936, giving the pressed button as an int.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermButtonPressedEv extends CiscoTermEv {
    public static final int ID = 1073745936;
    public int getButtonPressed();
}
