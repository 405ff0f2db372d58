/*
 * Call event, ID 1073766401, also a JTAPI ConnEv, giving the old and new unique ID strings and a
 * Terminal.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Terminal;
import javax.telephony.events.ConnEv;

public interface CiscoConnectionUniqueIDChangedEv extends CiscoCallEv, ConnEv {
    public static final int ID = 1073766401;
    public String getOldUniqueID();
    public String getUniqueID();
    public Terminal getTerminal();
}
