/*
 * Wraps a single JTAPI observer and delivers event sets to it, either through a dedicated
 * ObserverThread or directly on the caller's thread when the observer implements
 * CiscoSynchronousObserver. The proxy keeps a list of observed objects (calls, terminals,
 * addresses, the provider), each paired with a call-observer flag. Removing an object queues a
 * matching observation-ended event and records whether the list is now empty. When deliverEvents
 * hands an observation-ended event to the observer, checkShutdown stops the thread, but only if
 * that last removal emptied the list.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoAddressObserver;
import com.cisco.jtapi.extensions.CiscoSynchronousObserver;
import com.cisco.jtapi.extensions.CiscoTerminalObserver;

import javax.telephony.AddressObserver;
import javax.telephony.CallObserver;
import javax.telephony.ProviderObserver;
import javax.telephony.TerminalObserver;
import javax.telephony.callcenter.CallCenterCallObserver;
import javax.telephony.callcontrol.CallControlAddressObserver;
import javax.telephony.callcontrol.CallControlCallObserver;
import javax.telephony.callcontrol.CallControlTerminalObserver;
import javax.telephony.events.AddrEv;
import javax.telephony.events.AddrObservationEndedEv;
import javax.telephony.events.CallEv;
import javax.telephony.events.CallObservationEndedEv;
import javax.telephony.events.ProvEv;
import javax.telephony.events.ProvObservationEndedEv;
import javax.telephony.events.TermEv;
import javax.telephony.events.TermObservationEndedEv;
import javax.telephony.media.MediaCallObserver;

class ObserverProxy
{
    private final Object observer;
    private final ObserverThread observerThread;
    /**
     * Holds ObservedInfo entries; every read and change of it is done while holding its own
     * monitor.
     */
    private final VectorLight observedObjects;
    private final String name;
    private final boolean asynchronous;
    private final ObserverManager manager;	
    /**
     * Rewritten by each removeObject call and read later by checkShutdown once the matching ended
     * event has been delivered.
     */
    private boolean needsToBeRemoved;

    /**
     * Key for observedObjects: the same object can appear twice, once as a call observation and
     * once as a plain one, because the flag is part of equality.
     */
    final class ObservedInfo
    {
	ObservedInfo(Object observed,boolean callObserver)
	{
	    this.observed = observed;
	    this.callObserver = callObserver;
	}

	public boolean equals(Object rhs)
	{
	    // Compares observed by reference, not with equals, so two distinct but equal-looking
	    // objects stay separate entries.
	    if (rhs != null && rhs instanceof ObservedInfo) {
                ObservedInfo iRhs = (ObservedInfo)rhs;
		return iRhs.observed == observed && 
		    iRhs.callObserver == callObserver;
	    } else {
		return false;
	    }
	}

	/**
	 * Equal infos share the same observed reference, so hashing on it alone keeps hashCode
	 * consistent with equals.
	 */
	public int hashCode()
	{
	    return observed.hashCode();
	}

	Object observed;
	boolean callObserver;
    }
  
    ObserverProxy(ObserverManager manager,
		  Object observer,Object observed,boolean callObserver)
    {
	this.manager = manager;
	this.observer = observer;
	// Captured once and returned by toString; ObserverThread also uses it in its thread name.
	name = observer.toString();
	this.needsToBeRemoved = false;
	observedObjects = new VectorLight();
	addObject(observed,callObserver);

	// Decided once from the observer's type; it selects thread delivery or inline delivery for the
	// proxy's whole life.
	asynchronous = ! (observer instanceof CiscoSynchronousObserver);

	if (asynchronous) {
	    if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
		ProviderImpl.out.jtapiImplDebugTrace("["+this +"]" + "ObserverProxy: creating asynchronous proxy");
	    // The thread is started here, before the constructor returns.
	    observerThread = ObserverThread.createObserverThread(this);
	} else {
	    if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
		ProviderImpl.out.jtapiImplDebugTrace("["+this +"]" + "ObserverProxy: creating synchronous proxy");
	    observerThread = null;
    }
}
  
    final ObserverManager getManager()
    {
	return manager;
    }

    /**
     * A call is always recorded with the call-observer flag set.
     */
    final void addObject(CallImpl observed)
    {
	addObject(observed,true);
    }

    final void addObject(Object observed,boolean callObserver)
    {
	ObservedInfo oi = new ObservedInfo(observed,callObserver);
	synchronized(observedObjects) {
	    // Adding the same object and flag again leaves the list unchanged.
	    if (!observedObjects.contains(oi)) 
		observedObjects.addElement(oi);
	}
    }

    final boolean removeObject(Object observed)
    {
	return removeObject(observed,true);
    }

    final boolean removeObject(Object observed,boolean callObserver)
    {
	synchronized(observedObjects) {
	    // If no matching entry exists this removes nothing, but the flag below is still recomputed
	    // and an ended event is still sent.
	    observedObjects.removeElement
		(new ObservedInfo(observed,callObserver));
	    // Example: with entries {terminal T, call C}, removing C leaves T, so the flag stays
	    // false; removing T afterwards empties the list and sets it true.
	    if (observedObjects.isEmpty())
		needsToBeRemoved = true;
	    else
		needsToBeRemoved = false;

	    // The ended event is queued while the list lock is held, so it follows the flag update it
	    // depends on.
	    if (callObserver)
		sendCallObservationEnded(observed);
	    else
		sendObservationEnded(observed);

	}
	// Tells the caller whether the proxy now observes nothing.
	return needsToBeRemoved;
    }

    final void removeAllObjects()
    {
	synchronized(observedObjects) {
	    // Each pass removes the first entry through removeObject, which re-enters the same lock,
	    // so the list shrinks and the loop ends; one ended event is sent per entry.
	    while(!observedObjects.isEmpty()) {
		ObservedInfo info = 
		    (ObservedInfo)observedObjects.firstElement();
		removeObject(info.observed,info.callObserver);
	    }
	}
    }

    /**
     * Synchronized on the proxy, so queueing never overlaps stopThread.
     */
    final synchronized void queueEvents(JtapiEventSet eventSet)
    {
	if (asynchronous) {
	    if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
		ProviderImpl.out.jtapiImplDebugTrace("["+this +"]" + "ObserverProxy.queueEvents: queuing asynchronously");
	    observerThread.sendEvents(eventSet);
	} else {
	    if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
		ProviderImpl.out.jtapiImplDebugTrace("["+this +"]" + "ObserverProxy.queueEvents: dispatching synchronously");	    
	    // The observer callback runs on the caller's thread while this proxy's monitor is held.
	    deliverEvents(eventSet);
	}
    }

    final synchronized void stopThread()
    {
	if (asynchronous)
	    observerThread.shutdown();
    }

    void deliverEvents(JtapiEventSet eventSet)
    {
	if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
	    ProviderImpl.out.jtapiImplDebugTrace("["+this +"]" + "ObserverProxy.deliverEvents()");
    
	Object[] evArray = null;

	// Picks the callback by event-set kind; the casts assume the observer implements the matching
	// JTAPI observer interface.
	if (eventSet instanceof JtapiCallEventSet) {
	    CallObserver observer = (CallObserver)getObserver();
	    JtapiCallEventSet callEventSet = (JtapiCallEventSet)eventSet;

	    // The more specific call-observer interfaces an observer implements, the wider the subset
	    // it gets; for example, one with CallControlCallObserver and MediaCallObserver but not
	    // CallCenterCallObserver gets getCallCtlMediaEvents.
	    if ((observer instanceof CallControlCallObserver) && (observer instanceof CallCenterCallObserver) && (observer instanceof MediaCallObserver))
		evArray = callEventSet.getAllEvents(false);
	    else if ((observer instanceof CallControlCallObserver) && (observer instanceof CallCenterCallObserver))
		evArray = callEventSet.getCallCtlCallCenterEvents(false);
	    else if ((observer instanceof CallControlCallObserver) && (observer instanceof MediaCallObserver))
		evArray = callEventSet.getCallCtlMediaEvents(false);
	    else if ((observer instanceof CallCenterCallObserver) && (observer instanceof MediaCallObserver))
		evArray = callEventSet.getCallCenterMediaEvents(false);
	    else if (observer instanceof CallControlCallObserver)
		evArray = callEventSet.getCallControlEvents(false);
	    else if (observer instanceof CallCenterCallObserver)
		evArray = callEventSet.getCallCenterEvents(false);
	    else if (observer instanceof MediaCallObserver)
		evArray = callEventSet.getMediaEvents(false);
	    else 
		evArray = callEventSet.getCoreEvents(false);

	    // A null result means nothing in the set applies to this observer, so no callback is made.
	    if (evArray != null) {
		if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
		    ProviderImpl.out.jtapiImplDebugTrace("["+this +"]" + "delivering to callChangedEvent");
		observer.callChangedEvent((CallEv[])evArray);
		if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
		    ProviderImpl.out.jtapiImplDebugTrace("["+this +"]" + "ObserverProxy.deliverEvents() completed");
		// Only the first event is checked; ended events are built as single-event sets in this
		// class.
		if (evArray[0] instanceof CallObservationEndedEv)
		    checkShutdown();
	    }
	} else if (eventSet instanceof JtapiTerminalEventSet) {
	    TerminalObserver observer = (TerminalObserver)getObserver();
	    boolean isCiscoObserver =
		observer instanceof CiscoTerminalObserver;
	    JtapiTerminalEventSet termEventSet = 
		(JtapiTerminalEventSet)eventSet;

	    if (observer instanceof CallControlTerminalObserver) {
		// Whether the observer is a Cisco terminal observer is passed through to the event set's
		// filtering.
		evArray = eventSet.getAllEvents(isCiscoObserver);
	    } else {
		evArray = eventSet.getCoreEvents(isCiscoObserver);
	    }

	    if (evArray != null) {
		if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
		    ProviderImpl.out.jtapiImplDebugTrace("["+this +"]" + "delivering to terminalChangedEvent");
		observer.terminalChangedEvent((TermEv[])evArray);
		if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
		    ProviderImpl.out.jtapiImplDebugTrace("["+this +"]" + "ObserverProxy.deliverEvents() completed");
		if (evArray[0] instanceof TermObservationEndedEv)
		    checkShutdown();
	    }
	} else if (eventSet instanceof JtapiAddressEventSet) {
	    AddressObserver observer = (AddressObserver)getObserver();
	    boolean isCiscoObserver =
		observer instanceof CiscoAddressObserver;

	    if (observer instanceof CallControlAddressObserver) {
		evArray = eventSet.getAllEvents(isCiscoObserver);
	    } else {
		evArray = eventSet.getCoreEvents(isCiscoObserver);
	    }

	    if (evArray != null) {
		if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
		    ProviderImpl.out.jtapiImplDebugTrace("["+this +"]" + "delivering to addressChangedEvent");
		observer.addressChangedEvent((AddrEv[])evArray);
		if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
		    ProviderImpl.out.jtapiImplDebugTrace("["+this +"]" + "ObserverProxy.deliverEvents() completed");
		if (evArray[0] instanceof AddrObservationEndedEv)
		    checkShutdown();
	    }
	} else if (eventSet instanceof JtapiProviderEventSet) {
	    ProviderObserver observer = (ProviderObserver)getObserver();

	    // Provider observers always receive every event in the set.
	    evArray = eventSet.getAllEvents(false);

	    if (evArray != null) {
		if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
		    ProviderImpl.out.jtapiImplDebugTrace("["+this +"]" + "delivering to providerChangedEvent");
		observer.providerChangedEvent((ProvEv[])evArray);
		if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
		    ProviderImpl.out.jtapiImplDebugTrace("["+this +"]" + "ObserverProxy.deliverEvents() completed");
		if (evArray[0] instanceof ProvObservationEndedEv) 
		    checkShutdown();
	    }
	}
    }

    void sendObservationEnded(Object observed)
    {
	EventVector evVector = new EventVector();
	JtapiEventSet set;

	// Queue an observation-ended event matching the kind of observed object
	if (observed instanceof TerminalImpl) {
            if (ProviderImpl.out.jtapiDebugTraceEnabled())
		ProviderImpl.out.jtapiDebugTrace("TermObservationEndedEv event to " + this);	    
	    evVector.addElement(new TermObservationEndedEvImpl
				((TerminalImpl)observed,100));
	    set = new JtapiTerminalEventSet(evVector.elements());
	} else if (observed instanceof IntraProviderAddress) {
            if (ProviderImpl.out.jtapiDebugTraceEnabled())
		ProviderImpl.out.jtapiDebugTrace("AddrObservationEndedEv event to " + this);	    
	    evVector.addElement(new AddrObservationEndedEvImpl
				((IntraProviderAddress)observed,100));
	    set = new JtapiAddressEventSet(evVector.elements());
	} else if (observed instanceof ProviderImpl) {
            if (ProviderImpl.out.jtapiDebugTraceEnabled())
		ProviderImpl.out.jtapiDebugTrace("ProvObservationEndedEv event to " + this);	    	    
	    evVector.addElement(new ProvObservationEndedEvImpl
				((ProviderImpl)observed));	    
	    set = new JtapiProviderEventSet(evVector.elements());
	} else {
	    // This message is written without checking whether the trace is enabled, and nothing is
	    // queued.
	    ProviderImpl.out.jtapiImplDebugTrace("ObserverProxy: couldn't send observationEnded for unknown observed object " + observed);
	    return;
	}
	((EvImpl)evVector.firstElement()).setNewMetaEventFlag();
	queueEvents(set);
    }

    void sendCallObservationEnded(Object observed)
    {
	EventVector evVector = new EventVector();

        if (ProviderImpl.out.jtapiDebugTraceEnabled())
	    ProviderImpl.out.jtapiDebugTrace("CallObservationEndedEv event to " + this);
	// observed must implement CallObservable, otherwise the cast throws.
	evVector.addElement(new CallObservationEndedEvImpl
			    ((CallObservable)observed,100,
			     0,
			     12));
	((EvImpl)evVector.firstElement()).setNewMetaEventFlag();
	queueEvents(new JtapiCallEventSet(evVector.elements()));
    }

    /**
     * Called after an observation-ended event has been delivered; stopThread does nothing for a
     * synchronous proxy.
     */
    final void checkShutdown()
    {
	if (needsToBeRemoved) {
	    stopThread();
	}
    }

    final Object getObserver()
    {
	return observer;
    }

    /**
     * Returns the observer's toString value as it was at construction.
     */
    public final String toString() { return name; }
}
