/*
 * Call event, ID 1073762311, a TermConnEv giving the monitor type as an int.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.events.TermConnEv;

public interface CiscoTermConnMonitoringEndEv extends CiscoCallEv, TermConnEv {
    public static final int ID = 1073762311;
    public int getMonitorType();
}
