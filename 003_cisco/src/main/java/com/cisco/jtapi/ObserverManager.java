/*
 * Keeps one ObserverProxy per observer in observerToProxy, and every lookup or change locks that
 * table. createObserverProxy either attaches an object to the observer's existing proxy or creates
 * a new one. The proxy is discarded once its last object is removed, or at once when the whole
 * observer is removed. callbackGuardEnabled is only stored and returned here.
 */
package com.cisco.jtapi;

import java.util.Enumeration;
import java.util.Hashtable;

final class ObserverManager
{
	final Hashtable observerToProxy = new Hashtable();
	boolean callbackGuardEnabled = true;
	
	/**
	 * Each removeObserverProxy call re-enters the lock on observerToProxy that this method already
	 * holds.
	 */
	void  removeAllProxies()
	{
		synchronized( observerToProxy )
		{
			Enumeration observers = observerToProxy.keys();

			while ( observers.hasMoreElements() )
				removeObserverProxy( observers.nextElement() );
		}
	}
	
	void setCallbackGuardEnabled(boolean enable)
	{
		callbackGuardEnabled = enable;
	}
	
	boolean getCallbackGuardEnabled()
	{
		return callbackGuardEnabled;
	}

	ObserverProxy createObserverProxy( Object observer, Object obj, boolean byEventType )
	{
		ObserverProxy proxy = null;

		synchronized( observerToProxy )
		{
			// A repeat registration reuses and returns the same proxy, so one observer never gets
			// two proxies.
			if ( observerToProxy.containsKey(observer) )
			{
				proxy = (ObserverProxy) observerToProxy.get(observer);
				proxy.addObject(obj, byEventType);
			}
			else
			{
				proxy = new ObserverProxy(this, observer, obj, byEventType);
				observerToProxy.put( observer, proxy );
			}
		}

		return proxy;
	}

	ObserverProxy getObserverProxy( Object observer )
	{
		ObserverProxy proxy = null;

		synchronized( observerToProxy )
		{
			proxy = (ObserverProxy) observerToProxy.get(observer);
		}

		return proxy;
	}
	
	void removeObserverProxy( Object observer, Object obj, boolean byEventType )
	{
		synchronized( observerToProxy )
		{
			ObserverProxy proxy = (ObserverProxy) observerToProxy.get(observer);
			if ( proxy != null )
			{
				if ( proxy.removeObject(obj, byEventType) ) // All objects have been removed
					observerToProxy.remove(observer);
			}
			else
			{
				// An unknown observer is only traced; no exception is thrown.
				ProviderImpl.out.jtapiImplDebugTrace("ObserverManager.removeObserverProxy(): unknown observer " + observer);
			}
		}
	}
	
	void removeObserverProxy( Object observer )
	{
		synchronized( observerToProxy )
		{
			ObserverProxy proxy = (ObserverProxy) observerToProxy.get(observer);
			if ( proxy != null )
			{
				// Objects are detached from the proxy before it leaves the table.
				proxy.removeAllObjects();
				observerToProxy.remove(observer);
			}
			else
			{
				ProviderImpl.out.jtapiImplDebugTrace("ObserverManager.removeObserverProxy(): unknown observer " + observer);
			}
		}
	}
}
