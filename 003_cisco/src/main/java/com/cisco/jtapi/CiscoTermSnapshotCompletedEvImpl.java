/*
 * Terminal event marking the end of a terminal snapshot, always built with base cause 100 and no
 * extra data.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermSnapshotCompletedEv;

final class CiscoTermSnapshotCompletedEvImpl extends TermEvImpl
	implements CiscoTermSnapshotCompletedEv {
	CiscoTermSnapshotCompletedEvImpl(TerminalImpl term) {
		super("CiscoTermSnapshotCompletedEv", term, 100);
	}

	public int getID() {
		return CiscoTermSnapshotCompletedEv.ID;
	}
}
