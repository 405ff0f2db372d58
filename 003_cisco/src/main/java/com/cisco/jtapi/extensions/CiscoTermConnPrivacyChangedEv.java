/*
 * Call and TermConnEv event, ID 1073762305, with no extra getters.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.events.TermConnEv;

public interface CiscoTermConnPrivacyChangedEv extends CiscoCallEv, TermConnEv {
    public static final int ID = 1073762305;
}
