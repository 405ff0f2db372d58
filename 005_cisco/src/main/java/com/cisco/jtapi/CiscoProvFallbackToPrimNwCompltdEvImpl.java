/*
 * Provider event carrying only its name and provider, identified by
 * CISCO_PROV_FALLBACK_TO_PRIMARY_NETWORK_COMPLETED_EV from getID().
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProvFallbackToPrimNwCompltdEv;

public class CiscoProvFallbackToPrimNwCompltdEvImpl extends ProvEvImpl
	implements CiscoProvFallbackToPrimNwCompltdEv
	{

	    /**
	     * Package-private, so only classes in com.cisco.jtapi can create it.
	     */
	    CiscoProvFallbackToPrimNwCompltdEvImpl(ProviderImpl
	                                          prov) {
	        super("CiscoProvFallbackToPrimNwCompltdEv", prov);
	    }

	    public final int getID() {
	      return CiscoEventID.CISCO_PROV_FALLBACK_TO_PRIMARY_NETWORK_COMPLETED_EV;
	    }
	
}
