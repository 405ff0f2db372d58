/*
 * A message thread tied to one ObserverProxy. createObserverThread builds and starts it, and
 * sendEvents posts event sets to its queue. messageReceived takes each set on that thread and
 * hands it to the proxy's deliverEvents.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.MessageThread;

final class ObserverThread extends MessageThread
{
    final ObserverProxy proxy;
    
    private ObserverThread(ObserverProxy proxy)
    {
	super("ObserverThread(" + proxy.toString() + ")",
	      ProviderImpl.out.jtapiImplDebug,
	      ProviderImpl.out.miscDebug);
	Assert.PreCondition(proxy,proxy != null,"proxy != null");

	this.proxy = proxy;
    }

    void sendEvents(JtapiEventSet eventSet)
    {
	Assert.PreCondition(proxy,eventSet != null,"eventSet != null");
	sendMessage(eventSet);
    }

    static ObserverThread createObserverThread(ObserverProxy proxy)
    {
	ObserverThread thread = new ObserverThread(proxy);
	thread.start();
	return thread;
    }

    public void messageReceived(Object msg)
    {
	JtapiEventSet eventSet = (JtapiEventSet)msg;

	if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
	    ProviderImpl.out.jtapiImplDebugTrace("ObserverThread(" + proxy + 
						 "): delivering " + eventSet);

	// Re-read for every message, so a change to the manager's callback guard setting applies to
	// the next delivery.
	setCatchExceptions(proxy.getManager().getCallbackGuardEnabled());
	proxy.deliverEvents(eventSet);
    }
}
