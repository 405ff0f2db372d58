/*
 * Runs one timer thread per route session that, once armed, waits the provider's route-select
 * timeout and then calls the session's routeSelectTimeout(). Arming, disarming and restarting
 * happen from other threads through the timerActive flag, guarded by timerLock, together with
 * notifyAll() or interrupt() to wake the sleeping loop.
 */
package com.cisco.jtapi;

class RouteSessionImpl$RouteSelectTimer extends Thread {
    RouteSessionImpl session;
    /**
     * True while a countdown is armed. Read and written only under timerLock, and cleared before
     * the timeout callback runs.
     */
    boolean timerActive;
    Object timerLock = new Object();

    RouteSessionImpl$RouteSelectTimer(RouteSessionImpl owner, RouteSessionImpl session) {
        // Naming the thread after the call ID lets log lines and thread dumps be matched to a
        // call.
        super(new StringBuffer().append("RouteSelectTimer").append(session.call.getCallID()).toString());
        this.owner = owner;
        timerActive = false;
        this.session = session;
    }

    public void run() {
        if(ProviderImpl.logger.isDebugEnabled()) {
            ProviderImpl.logger.debug(new StringBuffer().append("[").append(this).append("] started ").toString());
        } 
        // session.active is checked only between waits, so after it goes false the thread exits
        // only once something wakes it.
        while(session.active) {
            synchronized (timerLock) {
                try {
                    if(!timerActive) {
                        if(ProviderImpl.logger.isDebugEnabled()) {
                            ProviderImpl.logger.debug(new StringBuffer().append("[").append(this).append("] going to wait for inifinite time ").toString());
                        } 
                        timerLock.wait();
                        if(ProviderImpl.logger.isDebugEnabled()) {
                            ProviderImpl.logger.debug(new StringBuffer().append("[").append(this).append("] has been waken from wait() method ").toString());
                        } 
                    } else {
                        if(ProviderImpl.logger.isDebugEnabled()) {
                            ProviderImpl.logger.debug(new StringBuffer().append("[").append(this).append("] going to wait for specifed timeout ").toString());
                        } 
                        // The timeout value is read from the provider each time, so a change takes
                        // effect on the next countdown.
                        timerLock.wait(owner.provider.getRouteSelectTimeout());
                        if(ProviderImpl.logger.isDebugEnabled()) {
                            ProviderImpl.logger.debug(new StringBuffer().append("[").append(this).append("] has been waken from wait( specified time ) method ").toString());
                        } 
                        // The flag is cleared before the callback, so the next pass waits without
                        // a limit unless the session arms the timer again.
                        timerActive = false;
                        session.routeSelectTimeout();
                    } 
                }
                catch(InterruptedException ie) {
                    // An interrupt ends either wait early without firing the callback. The loop
                    // then re-reads timerActive to choose an unlimited wait (stop) or a fresh full
                    // countdown (reset).
                    if(ProviderImpl.logger.isDebugEnabled()) {
                        ProviderImpl.logger.debug(new StringBuffer().append("[").append(this).append("] interrupted").toString());
                    } 
                } 
            } 
        } 
        if(ProviderImpl.logger.isDebugEnabled()) {
            ProviderImpl.logger.debug(new StringBuffer().append("[").append(this).append("] Thread Exiting").toString());
        } 
    } 

    /**
     * notifyAll() only wakes the unlimited wait. A timer that is already counting is not restarted
     * here.
     */
    public void startTimerSession() {
        synchronized (timerLock) {
            timerActive = true;
            if(ProviderImpl.logger.isDebugEnabled()) {
                ProviderImpl.logger.debug(new StringBuffer().append("[").append(this).append("] notifying routeSelectTimerLock waiting threads ").toString());
            } 
            timerLock.notifyAll();
        } 
    } 

    public void stopTimerSession() {
        // The timer thread skips this, because interrupting itself would leave the interrupt flag
        // set and make its next wait throw at once.
        if(Thread.currentThread() != this) {
            synchronized (timerLock) {
                timerActive = false;
                if(ProviderImpl.logger.isDebugEnabled()) {
                    ProviderImpl.logger.debug(new StringBuffer().append("[").append(this).append("] interrupting routeSelectTimerLock waiting threads ").toString());
                } 
                interrupt();
            } 
        } 
    } 

    public void resetTimerSession() {
        if(Thread.currentThread() != this) {
            synchronized (timerLock) {
                timerActive = true;
                if(ProviderImpl.logger.isDebugEnabled()) {
                    ProviderImpl.logger.debug(new StringBuffer().append("[").append(this).append("] interrupting and resetting routeSelectTimerLock waiting threads ").toString());
                } 
                // Any countdown in progress ends and a new full-length one begins, so the timeout
                // restarts from zero.
                interrupt();
            } 
        } 
    } 

    public String toString() {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(session.toString());
        stringbuffer.append(" :RouteSelectTimer ");
        return stringbuffer.toString();
    } 

    private final RouteSessionImpl owner;
}
