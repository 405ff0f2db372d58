package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.Token;

/**
 *  The thread that periodically tries to
 *	re-establish token server communication.
 */
final class ProviderRetryThread extends Thread
{

    /**
     *  The Provider to which the ProviderRetryThread belongs.
     */
    final Provider provider;

    /**
     *  The period to wait between connection attempts, in msecs.
     */
    int retryInterval;

    /**
     *  True when we are running.
     */
    boolean running;

    /**
     *  Used to ensure that we shutdown only once.
     */
    final Token shutdownToken;

    /**
     *  The condition on which the thread waits to be
     *  resumed for retries.
     */
    Condition condition;

    /**
     *  True when we are waiting to be started up.
     */
    boolean paused;

    /**
     *  Contains diagnostic output strings.
     */
    String threadName;

    /**
     *  Creates a printable name for use in diagnostics.
     */
    public String toString()
    {
        return provider + " " + threadName;
    }

    /**
     *  Initializes a new instance of the ProviderRetryThread class
     * @param prov the Provider to which the ProviderRetryThread belongs.
     * @param interval the interval between attempts, in seconds
     */
    ProviderRetryThread(Provider prov, int interval)
    {
        super();

        provider = prov;
        paused = true;
        running = true;
        shutdownToken = new Token();
        condition = new Condition();
        threadName = "ProviderRetryThread";

        // The interval is given in seconds, e.g. 10 gives 10000 ms between attempts.
        retryInterval = interval * 1000; // Calculate in msec.

        setName(threadName);
    }

    /**
     *  Runs the thread, attempting to re-open
     *  the connection with the token server.
     */
    public void run()
    {
        try
        {
            if (Provider.log.isTraceEnabled())
                Provider.log.trace(this + " starting up");

            while (running)
            {
                // The thread starts paused and blocks until startRetrying or shutdown sets the
                // condition.
                if (paused)
                {
                    if (Provider.log.isTraceEnabled())
                        Provider.log.trace(this + " waiting until notified");

                    condition.waitTrue();
                }
                else
                {
                    try
                    {
                        // Try to open up again.
                        provider.tryOpen();

                        // If we succeed, stop retrying.
                        stopRetrying();
                    }
                    catch(CCNException e)
                    {
                        // These results end the retries.
                        int hresult = e.getHResult();
                        // These three HRESULT values stop retrying for good; every other
                        // CCNException leads to another attempt after retryInterval.
                        if (hresult == -1932787632 ||
                            hresult == -1932787616 ||
                            hresult == -1932787617)
                        {
                            // Retries are stopped and the listener is told before shutdown ends
                            // the loop.
                            stopRetrying();

                            reportClosed(hresult);

                            Provider.log.error(provider.ownerName, provider.componentId,
                                provider.versionPrefix + "invalid credentials or incompatible Cisco JTAPI version");

                            // Called from the retry thread itself; it clears running, so the while
                            // loop exits on its next check.
                            shutdown();
                        }
                        else
                        {
                            if (Provider.log.isTraceEnabled())
                                Provider.log.trace(this + " waiting for " +
                                    retryInterval + " msecs" + "CCNException = " + e);

                            // A fresh condition makes sure an earlier set() does not cut this wait
                            // short, while shutdown can still set it to wake the thread.
                            condition = new Condition();
                            condition.waitTrue(retryInterval);
                        }
                    }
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
     *  Starts retries
     */
    public void startRetrying()
    {
        paused = false;

        // Wait a random amount of time, up to the retry interval,
        // before the first reconnect attempt.

        int waitTime = (int)(Math.random() * retryInterval);
        if (Provider.log.isTraceEnabled())
            Provider.log.trace(this + "waiting for " + waitTime + " msecs");

        try
        {
            sleep(waitTime);
        }
        catch(InterruptedException e)
       { }

       // Releases the retry thread from its paused wait.
       condition.set();

        if (Provider.log.isTraceEnabled())
            Provider.log.trace(this + " starting retries");
    }

    /**
     *  Stops retries
     */
    public void stopRetrying()
    {
        paused = true;
        // Replacing the condition makes the next paused wait block until startRetrying sets it
        // again.
        condition = new Condition();
        if (Provider.log.isTraceEnabled())
            Provider.log.trace(this + " stopping retries");
    }

    /**
     *  Reports that the Provider has closed, due to
     *  an error.
     * @param hresult The result
    */
    void reportClosed(int hresult)
    {
        // Map HRESULT value into the reason code passed to ProviderClosed.

        int errorCode =  9;

        if (-1932787632 == hresult)
        {
            errorCode = 8;
        }
        else if (-1932787616 == hresult)
        {
            errorCode = 7;
        }
        else if (-1932787617 == hresult)
        {
            errorCode = 6;
        }

        provider.listener.ProviderClosed(errorCode );
    }

    /**
     * 	Disables all further retries and instructs the RetryThread to
     *	terminate itself in an orderly fashion.
     */
    void shutdown()
    {
        // Only the first call acts; unlike the other threads, this one does not join, so it
        // returns before the thread exits.
        if (shutdownToken.take() && running )
        {
            if (Provider.log.isTraceEnabled())
                Provider.log.trace(this + " shutting down");

            running = false;
            // Wakes the thread whether it is paused or waiting between attempts.
            condition.set();
        }

        if (Provider.log.isTraceEnabled())
            Provider.log.trace(this + " finished shutting down");
    }

}
