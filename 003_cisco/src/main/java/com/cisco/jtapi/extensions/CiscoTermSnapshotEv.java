/*
 * Terminal event, ID 1073745938, listing media call security indicators in an array.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermSnapshotEv extends CiscoTermEv {
    public static final int ID = 1073745938;
    public CiscoMediaCallSecurityIndicator[] getCiscoMediaCallSecurityIndicator();
}
