/*
 * Maps observer proxies to the objects they observe by delegating to MultiMap, with proxies as
 * keys and observed objects as values, so a proxy can be looked up, and observed objects or
 * proxies removed.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;

import java.util.Enumeration;

import javax.telephony.CallObserver;

class ProxyMap 
{
	MultiMap multiMap;

	public ProxyMap() {
		multiMap = new MultiMap();
	}


	public boolean isEmpty() {
		return multiMap.isEmpty();
	}

	public int size() {
		return multiMap.size();
	}

	public Enumeration keys() {
		return multiMap.keys();
	}


	public boolean containsProxy( ObserverProxy op ) {
		return multiMap.containsKey( op );
	}


	public boolean containsObserver( CallObserver observer ) {
		// Locks the MultiMap for the whole scan and compares observers by identity, not equals.
		synchronized( multiMap ) {
			for( Enumeration proxies = multiMap.keys();
			proxies.hasMoreElements(); ) {
				ObserverProxy op = (ObserverProxy)proxies.nextElement();
				if( op.getObserver() == observer ) {
					return true;
				}
			}
			return false;
		}
	}

	public ObserverProxy mapProxyToObserved(
			ObserverProxy proxy, 
			Object obj) 
	{
		return (ObserverProxy)multiMap.map( proxy, obj );
	}


	public VectorLight removeObserved( Object obj ) { 
		return multiMap.removeElement( obj );
	}


	public void removeProxy( ObserverProxy op ) {
		multiMap.removeKey( op );
	}
}
