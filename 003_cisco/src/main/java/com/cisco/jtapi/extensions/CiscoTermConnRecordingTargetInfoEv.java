/*
 * Call event, ID 1073762312, also a TermConnEv, carrying the recorder's CiscoRecorderInfo.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.events.TermConnEv;

public interface CiscoTermConnRecordingTargetInfoEv extends CiscoCallEv, TermConnEv {
    public static final int ID = 1073762312;
    public CiscoRecorderInfo getCiscoRecorderInfo();
}
