/*
 * Provider shutdown event with a fixed name, no provider ID prefix and the default priority 100.
 */
package com.cisco.jtapi;

import javax.telephony.events.ProvShutdownEv;

final class ProvShutdownEvImpl extends ProvEvImpl implements ProvShutdownEv {
	ProvShutdownEvImpl(ProviderImpl provider) {
		super( "ProvShutdownEv", provider );
	}

	public int getID() {
		return ProvShutdownEv.ID;
	}
}
