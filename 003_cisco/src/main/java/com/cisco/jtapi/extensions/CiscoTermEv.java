/*
 * Base of the terminal events here, joining CiscoEv and the JTAPI TermEv.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.events.TermEv;

public interface CiscoTermEv extends CiscoEv, TermEv {
}
