/*
 * Chained conferences, given both as their connections and as their calls.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Connection;

public interface CiscoConferenceChain {
    public Connection[] getChainedConferenceConnections();
    public CiscoCall[] getChainedConferenceCalls();
}
