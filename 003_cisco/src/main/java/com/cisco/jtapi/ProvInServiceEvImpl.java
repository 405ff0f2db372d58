/*
 * Provider in-service event; when JTAPI debug tracing is on, its name is prefixed with the
 * provider ID in parentheses so traces show which provider raised it.
 */
package com.cisco.jtapi;

import javax.telephony.events.ProvInServiceEv;

final class ProvInServiceEvImpl extends ProvEvImpl implements ProvInServiceEv {
	ProvInServiceEvImpl (ProviderImpl provider) {
		super( 
				ProviderImpl.out.jtapiDebugTraceEnabled()
				? "("+ provider.getProviderID() + ") " + "ProvInServiceEv"
				: "ProvInServiceEv", 
				provider);
	}

	public int getID() {
		return ProvInServiceEv.ID;
	}
}
