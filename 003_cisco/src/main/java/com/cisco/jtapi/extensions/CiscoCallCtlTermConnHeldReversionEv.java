/*
 * Call event, ID 1073762306, that is also a JTAPI CallCtlTermConnEv; it adds no getters.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.callcontrol.events.CallCtlTermConnEv;

public interface CiscoCallCtlTermConnHeldReversionEv extends CiscoCallEv, CallCtlTermConnEv {
    public static final int ID = 1073762306;
}
