/*
 * Call event, ID 1073762310, shaped like CiscoTermConnMonitoringEndEv with an int monitor type.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.events.TermConnEv;

public interface CiscoTermConnMonitoringStartEv extends CiscoCallEv, TermConnEv {
    public static final int ID = 1073762310;
    public int getMonitorType();
}
