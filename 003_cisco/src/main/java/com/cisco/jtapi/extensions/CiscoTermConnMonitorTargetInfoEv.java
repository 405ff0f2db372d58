/*
 * Call event, ID 1073762314, also a TermConnEv, carrying a CiscoMonitorTargetInfo.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.events.TermConnEv;

public interface CiscoTermConnMonitorTargetInfoEv extends CiscoCallEv, TermConnEv {
    public static final int ID = 1073762314;
    public CiscoMonitorTargetInfo getCiscoMonitorTargetInfo();
}
