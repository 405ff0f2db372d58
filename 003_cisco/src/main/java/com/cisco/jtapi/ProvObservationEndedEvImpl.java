/*
 * Event for the end of observation on a provider, with a fixed name and the default ProvEvImpl
 * priority.
 */
package com.cisco.jtapi;

import javax.telephony.events.ProvObservationEndedEv;

final class ProvObservationEndedEvImpl extends ProvEvImpl
implements ProvObservationEndedEv
{
	ProvObservationEndedEvImpl(ProviderImpl provider) {
		super( "ProvObservationEndedEv", provider );
	}
	public int getID() {
		return ProvObservationEndedEv.ID;
	}
}
