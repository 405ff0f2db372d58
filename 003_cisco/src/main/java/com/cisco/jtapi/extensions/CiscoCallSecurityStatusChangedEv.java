/*
 * Call event, ID 1073754129, carrying the call's security status as an int.
 */
package com.cisco.jtapi.extensions;

public interface CiscoCallSecurityStatusChangedEv extends CiscoCallEv {
    public static final int ID = 1073754129;
    public int getCallSecurityStatus();
}
