/*
 * Marker type joining Cisco events with JTAPI provider events; no members.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.events.ProvEv;

public interface CiscoProvEv extends CiscoEv, ProvEv
{
    // no methods
}
