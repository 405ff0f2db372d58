/*
 * Provider event whose getID() reports CISCO_PROV_CONNECTED_TO_LEAST_PRIORITY_CTISERVER_EV. It
 * carries only the name and provider handed to ProvEvImpl.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProvConnToLeastPriorCtiServerEv;

public class CiscoProvConnToLeastPriorCtiServerEvImpl extends ProvEvImpl
	implements CiscoProvConnToLeastPriorCtiServerEv
	{

	    CiscoProvConnToLeastPriorCtiServerEvImpl(ProviderImpl
	                                          prov) {
	        super("CiscoProvConnToLeastPriorCtiServerEv", prov);
	    }

	    public final int getID() {
	      return CiscoEventID.CISCO_PROV_CONNECTED_TO_LEAST_PRIORITY_CTISERVER_EV;
	    }
	
}
