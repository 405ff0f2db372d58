/*
 * Reopens the provider in the background. run starts paused and blocks until startRetrying
 * unpauses it. It then calls provider.tryOpen repeatedly until the open succeeds or fails with an
 * error code that ends retrying. stopRetrying pauses the loop again, and shutdown clears running
 * so run exits at its next check. paused, running and retryCondition are written from other
 * threads, hence volatile.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.Token;

final class Provider$ProviderRetryThread
    extends Thread
{
    volatile boolean paused;
    volatile boolean running;
    int retryDelay;
    final Token shutdownToken;
    volatile Condition retryCondition;
    String threadName;
    private final Provider provider;

    Provider$ProviderRetryThread(Provider provider, int retryDelay)
    {
        this.provider = provider;
        paused = true;
        running = true;
        shutdownToken = new Token();
        retryCondition = new Condition();
        threadName = "ProviderRetryThread";
        // retryDelay is given in seconds and stored in milliseconds, so 5 becomes 5000.
        this.retryDelay = retryDelay * 1000;
        setName(threadName);
    }

    public final void run()
    {
        try
        {
            if(provider.debug.miscDebugTraceEnabled())
                provider.debug.miscDebugTrace(this + " starting up");
            do
            {
                if(!running)
                    break;
                if(paused)
                {
                    // A fresh, unset Condition is installed before paused and running are checked
                    // again. A startRetrying or shutdown that ran in between is therefore seen
                    // here rather than waited out on the new condition.
                    retryCondition = new Condition();
                    if(provider.debug.miscDebugTraceEnabled())
                        provider.debug.miscDebugTrace(this + " waiting until notified");
                    if(paused && running)
                        retryCondition.waitTrue();
                    continue;
                }
                try
                {
                    provider.tryOpen();
                    // A successful open pauses the loop again through stopRetrying, so it then
                    // waits for the next startRetrying.
                    stopRetrying();
                    continue;
                }
                catch(CCNException exception)
                {
                    int errorCode = exception.getHResult();
                    // Each break below leaves only the switch. The do-while then checks running
                    // again, so after shutdown() here the thread exits at the top of the next
                    // pass.
                    switch(errorCode)
                    {
                    case -1932787632:
                    case -1932787617:
                    case -1932787616:
                        stopRetrying();
                        reportFailure(errorCode);
                        provider.debug.sendInfoAlarm(Provider.getInfoAlarmId(provider), Provider.getAlarmCategory(provider), Provider.getProviderName(provider) + "invalid credentials or incompatible Cisco JTAPI version");
                        shutdown();
                        break;

                    case -1932787495:
                    case -1932787496:
                        stopRetrying();
                        reportFailure(errorCode);
                        provider.debug.sendInfoAlarm(Provider.getInfoAlarmId(provider), Provider.getAlarmCategory(provider), Provider.getProviderName(provider) + " User certificate compromised or invalid certificate used");
                        shutdown();
                        break;

                    // This code sets the duplicate-certificate flag on the provider and retries at
                    // once, with no delay.
                    case -1932787497:
                        if(provider.debug.miscDebugTraceEnabled())
                            provider.debug.miscDebugTrace(this + " retry-opening at same server, got exception with error CTIERR_DUPLICATE_CERTIFICATE_USED " + "CCNException = " + exception);
                        Provider.setDuplicateCertificateFlag(provider, true);
                        break;

                    default:
                        if(provider.debug.miscDebugTraceEnabled())
                            provider.debug.miscDebugTrace(this + " waiting for " + retryDelay + " msecs" + "CCNException = " + exception);
                        // Other errors wait up to retryDelay ms on a fresh Condition, so
                        // startRetrying or shutdown can end the wait early.
                        retryCondition = new Condition();
                        retryCondition.waitTrue(retryDelay);
                        break;
                    }
                }
            } while(true);
        }
        finally
        {
            if(provider.debug.miscDebugTraceEnabled())
                provider.debug.miscDebugTrace(this + " exiting");
        }
    }

    public final void stopRetrying()
    {
        paused = true;
        retryCondition = new Condition();
        if(provider.debug.miscDebugTraceEnabled())
            provider.debug.miscDebugTrace(this + " stopping retries");
    }

    public final void startRetrying()
    {
        // Picks a random delay from 0 up to but not including retryDelay, for example below 5000
        // ms for a 5 s delay. It sleeps on the calling thread, because sleep is static and pauses
        // the current thread.
        int waitTime = (int)(Math.random() * (double)retryDelay);
        if(provider.debug.miscDebugTraceEnabled())
            provider.debug.miscDebugTrace(this + "waiting for " + waitTime + " msecs");
        try
        {
            sleep(waitTime);
        }
        catch(InterruptedException ex) { }
        paused = false;
        retryCondition.set();
        if(provider.debug.miscDebugTraceEnabled())
            provider.debug.miscDebugTrace(this + " starting retries");
    }

    public final String toString()
    {
        return provider + " " + threadName;
    }

    private void reportFailure(int errorCode)
    {
        int error = 103;
        // Maps the HResult to the code passed to ProviderClosed: -1932787632 gives 102,
        // -1932787616 gives 101, -1932787617 gives 100 and -1932787495 gives 9. Anything else,
        // such as -1932787496, keeps 103.
        if(-1932787632 == errorCode)
            error = 102;
        else
        if(-1932787616 == errorCode)
            error = 101;
        else
        if(-1932787617 == errorCode)
            error = 100;
        else
        if(-1932787495 == errorCode)
            error = 9;
        Provider.getListener(provider).ProviderClosed(error);
    }

    final void shutdown()
    {
        // Only signals the loop, by clearing running and setting retryCondition. Unlike the
        // heartbeat threads, it returns without joining.
        if(shutdownToken.take() && running)
        {
            if(provider.debug.miscDebugTraceEnabled())
                provider.debug.miscDebugTrace(this + " shutting down");
            running = false;
            retryCondition.set();
        }
        if(provider.debug.miscDebugTraceEnabled())
            provider.debug.miscDebugTrace(this + " finished shutting down");
    }
}
