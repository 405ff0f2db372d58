/*
 * Root extended by CiscoAddrEv and CiscoTermEv; it adds nothing to the JTAPI Ev.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.events.Ev;

public interface CiscoEv extends Ev {
}
