/*
 * Call event, ID 1073762313, also a JTAPI TermConnEv, carrying a CiscoMonitorInitiatorInfo such as
 * CiscoMonitorInitiatorInfoImpl.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.events.TermConnEv;

public interface CiscoTermConnMonitorInitiatorInfoEv extends CiscoCallEv, TermConnEv {
    public static final int ID = 1073762313;
    public CiscoMonitorInitiatorInfo getCiscoMonitorInitiatorInfo();
}
