/*
 * Call and TermConnEv event, ID 1073762309, with no extra getters.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.events.TermConnEv;

public interface CiscoTermConnRecordingEndEv extends CiscoCallEv, TermConnEv {
    public static final int ID = 1073762309;
}
