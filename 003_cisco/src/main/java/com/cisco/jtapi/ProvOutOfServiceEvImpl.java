/*
 * Provider out-of-service event; with JTAPI debug tracing on, the provider ID in parentheses is
 * put before its name so traces show the source provider.
 */
package com.cisco.jtapi;

import javax.telephony.events.ProvOutOfServiceEv;

final class ProvOutOfServiceEvImpl extends ProvEvImpl implements ProvOutOfServiceEv {
	ProvOutOfServiceEvImpl(ProviderImpl provider) {
		super( 
				ProviderImpl.out.jtapiDebugTraceEnabled()
				? "(" + provider.getProviderID() + ") " +"ProvOutOfServiceEv"
				: "ProvOutOfServiceEv", 
				provider );
	}
	public int getID() {
		return ProvOutOfServiceEv.ID;
	}
}
