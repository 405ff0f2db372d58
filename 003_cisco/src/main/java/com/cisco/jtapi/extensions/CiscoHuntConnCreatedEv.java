/*
 * Call event, ID 1073766402, also a JTAPI ConnCreatedEv, exposing the created CiscoHuntConnection.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.events.ConnCreatedEv;

public interface CiscoHuntConnCreatedEv extends CiscoCallEv, ConnCreatedEv {
    public static final int ID = 1073766402;
    public CiscoHuntConnection getCiscoHuntConnection();
}
