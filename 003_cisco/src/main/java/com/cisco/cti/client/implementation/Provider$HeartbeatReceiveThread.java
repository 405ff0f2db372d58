/*
 * Detects silence from the server. resetWakeupTimer sets a wait condition that run waits on again
 * and again, each time with a bounded timeout. When a wait ends without a signal, or shutdown
 * clears running, run leaves its loop and calls provider.sessionEnded with this thread.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.util.AutoResetCondition;
import com.cisco.cti.util.Token;

final class Provider$HeartbeatReceiveThread
    extends Thread
{
    final AutoResetCondition wakeCondition;
    final long minTimeoutMillis;
    final long maxTimeoutMillis;
    final Token stopToken;
    final long timeoutMillis;
    final long timeoutSeconds;
    boolean running;
    private final Provider provider;

    Provider$HeartbeatReceiveThread(Provider provider, long interval)
    {
        this.provider = provider;
        wakeCondition = new AutoResetCondition();
        minTimeoutMillis = 10000L;
        maxTimeoutMillis = 500000L;
        stopToken = new Token();
        running = true;
        // The timeout is twice the interval given in seconds, so an interval of 30 gives
        // timeoutSeconds 60 and timeoutMillis 60000.
        timeoutSeconds = 2L * interval;
        timeoutMillis = 2L * interval * 1000L;
        setName(toString());
    }

    public final String toString()
    {
        return provider + " HeartbeatReceiveThread";
    }

    public final void resetWakeupTimer()
    {
        wakeCondition.set();
        if(provider.debug.miscDebugTraceEnabled())
            provider.debug.miscDebugTrace(this + " wait condition reset");
    }

    public final void run()
    {
        boolean signalled = true;
        // Adds 1% to the timeout and clamps the result to between 10000 and 500000 ms. For
        // example, 60000 gives 60600, 6000 gives 6060 and is raised to 10000, and 600000 gives
        // 606000 and is cut to 500000.
        long timer = (long)((double)timeoutMillis + 0.01D * (double)timeoutMillis);
        if(timer < 10000L)
            timer = 10000L;
        else
        if(timer > 500000L)
            timer = 500000L;
        if(provider.debug.miscDebugTraceEnabled())
            provider.debug.miscDebugTrace(this + " starting up");
        try
        {
            // keep waiting as long as heartbeats or messages keep resetting the timer
            while(running && signalled)
                signalled = wakeCondition.waitTrue(timer);
            if(provider.debug.miscDebugTraceEnabled())
                provider.debug.miscDebugTrace(this + " server heartbeat or message not received for " + timer + " mili-second");
            provider.sessionEnded(this);
        }
        finally
        {
            if(provider.debug.miscDebugTraceEnabled())
                provider.debug.miscDebugTrace(this + " exiting");
        }
    }

    final void shutdown()
    {
        // The stop runs only when stopToken.take() succeeds and running is still set. join is
        // skipped when shutdown is called from this thread itself, because a thread joining itself
        // waits forever.
        if(stopToken.take() && running)
        {
            if(provider.debug.miscDebugTraceEnabled())
                provider.debug.miscDebugTrace(this + " shutting down");
            running = false;
            wakeCondition.set();
            if(!equals(Thread.currentThread()))
            {
                if(provider.debug.miscDebugTraceEnabled())
                    provider.debug.miscDebugTrace(this + " waiting for exit");
                try
                {
                    join();
                }
                catch(InterruptedException ignored) { }
            }
        }
        if(provider.debug.miscDebugTraceEnabled())
            provider.debug.miscDebugTrace(this + " finished shutting down");
    }
}
