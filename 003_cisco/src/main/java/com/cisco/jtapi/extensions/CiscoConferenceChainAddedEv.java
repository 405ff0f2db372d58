/*
 * Call event, ID 1073754121, with a Connection and a CiscoConferenceChain; the removed event has
 * the same shape.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Connection;

public interface CiscoConferenceChainAddedEv extends CiscoCallEv {
    public static final int ID = 1073754121;
    public Connection getAddedConnection();
    public CiscoConferenceChain getConferenceChain();
}
