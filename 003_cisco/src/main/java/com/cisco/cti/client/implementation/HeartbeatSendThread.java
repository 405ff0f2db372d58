package com.cisco.cti.client.implementation;

import java.io.IOException;

/**
 * The thread that periodically sends heartbeat messages through
 * the Provider.
 */
final class HeartbeatSendThread extends Thread
{
    /**
     *  The Provider to which the HeartbeatSendThread belongs.
     */
    final Provider provider;

    /**
     *  True when we are still running.
     */
    boolean running;

    /**
     * 	Used to wait on.
     */
    final AutoResetCondition wakeup;

    /**
     *  The wait interval in msecs, half the heartbeat interval.
     */
    final long interval;

    /**
     *  Used to ensure that we shutdown only once.
     */
    final Token shutdownToken;
    
    /**
     *  Initially false.
     */
    boolean sending;
    
    /**
     * 	The heartbeat message that is sent.
     */
    com.cisco.cti.protocol.Heartbeat HEARTBEAT;    
    
    /**
     * 	The thread name.
     */
    String threadName;    

    /**
     * 	The string used to represent this object. Used mainly in error reporting
     *	functions.
     * @return a String representation of the object
     */
    public String toString()
    {
        // Used as the prefix of every trace line from this thread.
        return provider + " " + threadName;
    }
    
    /**
     * Initializes a new instance of the HeartbeatSendThread
     * class.
     * @param prov the Provider to which the HeartbeatSendThread belongs
     * @param inter the heartbeat interval in seconds
     */
    HeartbeatSendThread(Provider prov, long inter)
    {
        super();
		
		// One Heartbeat instance is built here and reused for every send.
		HEARTBEAT = new com.cisco.cti.protocol.Heartbeat();
		
		threadName = "HeartbeatSendThread";

        provider = prov;
        wakeup = new AutoResetCondition();
        // The heartbeat interval is given in seconds and the wait is half of it, e.g. 30 s gives
        // 30 * 1000 / 2 = 15000 ms.
        interval = inter * 1000 / 2; // Calculate in msec and divide by 2
        shutdownToken = new Token();
        running = true;
        // Starts false and is not changed anywhere in this class.
        sending = false;
        setName(threadName);
    }

    /**
     * 	Sends heartbeats until the thread is shut down or
     *	sending fails.
     */
    public void run()
    {
        if (Provider.log.isTraceEnabled())
            Provider.log.trace(this + " starting up");

        try
        {
            while (running)
            {
                // The thread waits and increments heartbeatCount on each pass while heartbeatCount
                // is 1 or less, and only sends once it exceeds 1.
                if (provider.heartbeatCount > 1)
                {
                    try
                    {
                        provider.sendMessage(HEARTBEAT);
                    }
                    catch (IOException ioe)
                    {
                        // A failed send ends the loop and the thread exits; nothing else is
                        // notified.
                        Provider.log.trace(this + " Exception in sending HeartBeats");
                        
                        // Stop the thread.
                
                        running = false;
                    }
                }
                else
                {
                    provider.heartbeatCount++;

                    // Returns early when shutdown sets the condition, so exit does not wait a full
                    // interval.
                    wakeup.waitTrue(interval);
                }
            }
        }
        finally
        {
            if (Provider.log.isTraceEnabled())
                Provider.log.trace(this + " exiting");
        }
    }
    
    
    /**
     * 	Shuts the HeartbeatSendThread down.
     */
    void shutdown()
    {
        // The token makes only the first call act; later calls just log.
        if (shutdownToken.take() && running )
        {
            if (Provider.log.isTraceEnabled())
                Provider.log.trace(this + " shutting down");

            running = false;
            // Wakes a thread blocked in waitTrue so it sees running == false.
            wakeup.set();

            // Joining from the thread itself would never return, so join is skipped in that case.
            if (!equals(currentThread()))
            {
                if (Provider.log.isTraceEnabled())
                    Provider.log.trace(this + " waiting for exit");

                try
                {
                    join();
                }
                catch(InterruptedException e)
                { 
                    // Nothing to do. 
                }
            }
        }

        if (Provider.log.isTraceEnabled())
            Provider.log.trace(this + " finished shutting down");

    }

}
