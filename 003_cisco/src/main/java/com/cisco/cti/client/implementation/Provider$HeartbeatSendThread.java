/*
 * Sends heartbeats from its own thread. On each pass, run waits on wakeCondition for up to half
 * the configured interval and counts the pass in the provider's shared sendCount field. Once that
 * count exceeds 1, it sends a heartbeat through provider.sendHeartbeat. An IOException from
 * sending ends the loop, while shutdown clears running, wakes the wait and joins the thread.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.Heartbeat;
import com.cisco.cti.util.AutoResetCondition;
import com.cisco.cti.util.Token;

import java.io.IOException;

final class Provider$HeartbeatSendThread
    extends Thread
{
    final AutoResetCondition wakeCondition;
    final Token shutdownToken;
    final long interval;
    boolean running;
    boolean exiting;
    Heartbeat heartbeat;
    String threadName;
    private final Provider provider;

    Provider$HeartbeatSendThread(Provider provider, long interval)
    {
        this.provider = provider;
        wakeCondition = new AutoResetCondition();
        shutdownToken = new Token();
        running = true;
        exiting = false;
        heartbeat = new Heartbeat();
        threadName = "HeartbeatSendThread";
        // The interval argument is in seconds and is halved here into milliseconds, so 30 gives
        // 15000 ms per wait.
        this.interval = interval * 1000L / 2L;
        setName(threadName);
    }

    public final String toString()
    {
        return provider + " " + threadName;
    }

    public final void run()
    {
        long timer = 0L * interval;
        if(provider.debug.miscDebugTraceEnabled())
            provider.debug.miscDebugTrace(this + " starting up");
        try
        {
            // Starting from a sendCount of 0, two waits raise it to 2. With an interval of 30, a
            // heartbeat therefore goes out after about 30 s, unless sendCount is changed
            // elsewhere.
            while(running)
            {
                // a heartbeat is sent once more than one interval has passed
                if(provider.sendCount > 1)
                {
                    try
                    {
                        provider.sendHeartbeat(heartbeat);
                    }
                    catch(IOException exception)
                    {
                        provider.debug.miscDebugTrace(this + " Exception in sending HeartBeats");
                        running = false;
                    }
                    // After a send, the loop goes back to the running check without waiting and
                    // without changing sendCount here.
                    continue;
                }
                provider.sendCount++;
                wakeCondition.waitTrue(interval);
            }
        }
        finally
        {
            if(provider.debug.miscDebugTraceEnabled())
                provider.debug.miscDebugTrace(this + " exiting");
        }
    }

    final void shutdown()
    {
        if(shutdownToken.take() && running)
        {
            if(provider.debug.miscDebugTraceEnabled())
                provider.debug.miscDebugTrace(this + " shutting down");
            running = false;
            wakeCondition.set();
            // Joining is skipped when the call comes from this thread itself, since a thread
            // joining itself never returns.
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
