package com.cisco.jtapi;

/**
 *This class is used to provide the Route Select Timeout mechanism
 */
class RouteSelectTimer extends Thread
{
    /**
     * One timer per session. It waits indefinitely until startTimerSession asks for a timed wait,
     * then waits for the provider's route select timeout. A timed wait that returns without
     * interrupt calls onSelectTimeout.
     */
    RouteSessionImpl  session;
    boolean timedWait;
    Object lock;
    
    private final RouteSessionImpl owner; // session whose provider supplies the timeout
    
    RouteSelectTimer(RouteSessionImpl owner,RouteSessionImpl  session) {
	super("RouteSelectTimer"+session.call.getCallID());
	this.owner = owner;
	timedWait = false;
	lock = new Object();
	this.session = session;
    }

    public final void run() {
	if (ProviderImpl.I.C())
	    ProviderImpl.I.C("["+this+"]"+" started ");
	// The loop exits once the session clears active. stopTimerSession interrupts the wait so the
	// flag is re-read.
	while (session.active)
	{
	    synchronized(lock) {
		try {
		    if( !timedWait ) {
			if (ProviderImpl.I.C())
			    ProviderImpl.I.C("["+this+"]"+" going to wait for inifinite time ");
			lock.wait(); // interrupted when the session ends or the timer is reset
			if (ProviderImpl.I.C())
			    ProviderImpl.I.C("["+this+"]"+" has been waken from wait() method ");
		    }
		    else {
			if (ProviderImpl.I.C())
			    ProviderImpl.I.C("["+this+"]"+" going to wait for specifed timeout ");
			
			//so now wait for specified timeout
			lock.wait( owner.provider.getRouteSelectTimeout() );
			if (ProviderImpl.I.C())
			    ProviderImpl.I.C("["+this+"]"+" has been waken from wait( specified time ) method ");
			timedWait = false;
			//if reached here then we weren't interrupted
			//before the timeout, thus notify
			session.onSelectTimeout();
		    }
		}
		catch (InterruptedException e) {
		    if (ProviderImpl.I.C())
			ProviderImpl.I.C("["+this+"]"+" interrupted");
		}
	    }
	}	    
		
	if (ProviderImpl.I.C())
	    ProviderImpl.I.C("["+this+"]"+" Thread Exiting");
    }

    public final void startTimerSession() {
	// switch to timed waiting and wake the waiting thread
	synchronized(lock) {
	    // If the thread has not reached its wait yet, timedWait is already true, so it goes
	    // straight to the timed wait.
	    timedWait = true;
	    if (ProviderImpl.I.C())
		ProviderImpl.I.C("["+this+"]"+" notifying routeSelectTimerLock waiting threads ");
	    lock.notifyAll();
	}
    }

    public final void stopTimerSession(){
	// When the session ends from onSelectTimeout, this runs on the timer thread itself. The loop
	// then exits on the cleared active flag.
	if ( Thread.currentThread() != this ) {// can not interrupt ourself
	
	    synchronized(lock) {
		timedWait = false;
		if (ProviderImpl.I.C())
		    ProviderImpl.I.C("["+this+"]"+" interrupting routeSelectTimerLock waiting threads ");
		this.interrupt(); 
	    }
	}
    }
    public final void resetTimerSession() {
	// interrupt the timer thread so it restarts the timed wait
	    if ((Thread.currentThread() != this)) { 
	    synchronized(lock) {
		timedWait = true;
		if (ProviderImpl.I.C())
		    ProviderImpl.I.C("["+this+"]"+" interrupting and resetting routeSelectTimerLock waiting threads ");
		// Interrupting a timed wait while timedWait is true restarts it with the full timeout.
		this.interrupt();
	    }
	}
    }			       

    public final String toString()
    {
    	StringBuffer sbuffer = new StringBuffer();
    	
    	sbuffer.append(session.toString());
    	sbuffer.append(" :RouteSelectTimer ");
    	
    	return sbuffer.toString();
    }
}
