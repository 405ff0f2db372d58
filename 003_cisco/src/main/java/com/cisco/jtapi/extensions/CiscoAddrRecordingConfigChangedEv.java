/*
 * Address event, ID 1073750033, giving a Terminal and its recording configuration as an int.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Terminal;

public interface CiscoAddrRecordingConfigChangedEv extends CiscoAddrEv {
    public static final int ID = 1073750033;
    public Terminal getTerminal();
    public int getRecordingConfig();
}
