/*
 * Base for provider events: each event gives EvImpl a name and priority and keeps a non-null
 * ProviderImpl, and a static factory turns a numeric provider state into the matching concrete
 * event.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoProvEv;

import javax.telephony.Provider;

abstract class ProvEvImpl extends EvImpl implements CiscoProvEv
{
	ProviderImpl provider;

	ProvEvImpl( String jtapiSBName, ProviderImpl provider )
	{
		// Uses priority 100 when the caller gives none.
		super(jtapiSBName, 100);
		Assert.PreCondition( provider, provider != null, "provider != null"  );
		this.provider = provider;
	}

	ProvEvImpl( 
			String jtapiSBName,
			ProviderImpl provider, 
			int priority)
	{
		super( jtapiSBName, priority );
		Assert.PreCondition( provider, provider != null, "provider != null"  );
		this.provider = provider;
	}

	final static ProvEvImpl createProvStateEv(
			int state, 
			ProviderImpl provider) 
	{
		Assert.PreCondition( provider, provider != null, "provider != null"  );
		Assert.PreCondition( provider, true, "state" );
		// State 16 yields an in-service event, 17 an out-of-service event and 18 a shutdown event;
		// any other value returns null.
		switch( state ) {
		case 16: 
			return new ProvInServiceEvImpl( provider );
		case 17: 
			return new ProvOutOfServiceEvImpl( provider );
		case 18: 
			return new ProvShutdownEvImpl( provider );
		default:
			return null;
		}
	}

	public final Provider getProvider()
	{
		return provider;
	}
}
