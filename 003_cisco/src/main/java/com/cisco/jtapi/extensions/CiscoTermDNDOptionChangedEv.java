/*
 * Terminal event, ID 1073745942, giving the DND option as an int.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermDNDOptionChangedEv extends CiscoTermEv {
    public static final int ID = 1073745942;
    public int getDNDOption();
}
