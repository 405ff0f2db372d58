/*
 * Call event, ID 1073754128, shaped like CiscoConferenceChainAddedEv but naming the removed
 * Connection.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Connection;

public interface CiscoConferenceChainRemovedEv extends CiscoCallEv {
    public static final int ID = 1073754128;
    public Connection getRemovedConnection();
    public CiscoConferenceChain getConferenceChain();
}
