/*
 * Terminal event, ID 1073745939, with no getters; CiscoTermSnapshotEv uses the ID one below.
 */
package com.cisco.jtapi.extensions;

public interface CiscoTermSnapshotCompletedEv extends CiscoTermEv {
    public static final int ID = 1073745939;
}
