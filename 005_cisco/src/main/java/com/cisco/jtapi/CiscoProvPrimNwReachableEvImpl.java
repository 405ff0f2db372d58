/*
 * Provider event, ID CISCO_PROV_PRIMARY_NETWORK_REACHABLE_EV, that also holds a String array of
 * reachable CTI servers.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProvPrimNwReachableEv;

public class CiscoProvPrimNwReachableEvImpl extends ProvEvImpl
    implements CiscoProvPrimNwReachableEv
	{

    private String[] reachableCtiServers;

    CiscoProvPrimNwReachableEvImpl(ProviderImpl
                                          prov, String [] rcs) {
	        super("", prov);
         // Stored and returned by reference, not copied, so any change to the array is seen by
         // every holder.
         reachableCtiServers = rcs;

    }

    public final int getID() {
      return CiscoEventID.CISCO_PROV_PRIMARY_NETWORK_REACHABLE_EV;
    }
    
    public final String [] getReachableCtiServers() {
		return reachableCtiServers;
    }
}
