/*
 * Runs a dedicated thread that takes messages from an internal queue and passes them, one at a
 * time, to a subclass's messageReceived. Other threads call sendMessage to enqueue and shutdown to
 * stop. Both lock the queue, so once running is cleared no further message is accepted. run calls
 * initialize, then loops taking single messages or whole batches, optionally with a timed wait and
 * queue statistics. On shutdown or error it delivers whatever is still queued before calling
 * uninitialize. The option setters write plain fields that run reads on each iteration.
 */
package com.cisco.cti.util;

import com.cisco.services.tracing.Trace;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

public abstract class MessageThread extends Thread
{
	/**
	 * With this default, statisticsGathered fires on every 100th retrieval from the queue, and a
	 * batch counts as one retrieval.
	 */
	public static final int DEFAULT_STATISTICS_REPORTING_INTERVAL = 100; 
    /**
     * Its monitor also orders sendMessage against shutdown's clearing of running.
     */
    private final BlockingQueue queue;
    private boolean running = true;
    private String name;
    private final Trace errorTrace;
    private final Trace miscTrace;
    private boolean catchExceptions = true;
    private boolean batchMessages = false;
    private boolean periodicWakeup = false;
    private long periodicWakeupInterval = 0;
    private String periodicWakeupDescription;
    private boolean collectStatistics = false;
    private int statisticsReportingInterval = DEFAULT_STATISTICS_REPORTING_INTERVAL;
    private int currentIteration = 0;
    /**
     * Lets only the first shutdown call do any work, because Token.take returns true just once
     * until reset is called.
     */
    private final Token shutdownToken = new Token();

    public String toString()
    {
        return name;
    }

    public MessageThread(String name, Trace errorTrace, Trace miscTrace)
    {
        super();
        this.name = name;
        setName(toString());
        this.errorTrace = errorTrace;
        this.miscTrace = miscTrace;
        queue = new BlockingQueue(miscTrace);
        if(miscTrace.isEnabled()) miscTrace.println(this+": created");
    }

    
    public final void shutdown()
    {
        // Protect against multiple shutdown() calls. The running thread may call shutdown() within the event handler by
        // accident or with the expectation that it will be ignored
        
        if(!shutdownToken.take())
        	return;
        
        if(miscTrace.isEnabled()) miscTrace.println(this+": shutting down");
        // Because running is cleared and the thread interrupted under the queue lock, a concurrent
        // sendMessage either enqueues before this point or sees running false and drops its
        // message. A message enqueued first is delivered by the final drain in run.
        synchronized(queue)
        {
            running = false;
            // Wakes the worker if it is blocked on the queue; run catches the InterruptedException
            // and re-checks isRunning.
            interrupt();
        }

        // A thread joining itself would wait forever. So when shutdown is called from inside
        // messageReceived, the join is skipped and shutdownCompletePending is called instead.
        if(!equals(Thread.currentThread()))
        {
            if(miscTrace.isEnabled()) miscTrace.println(this+": waiting for exit");
            try
            {
                // Waits for run to finish, including the final delivery and uninitialize, before
                // shutdownComplete is called.
                join();
            }
            catch(InterruptedException ee)
            {
                if(miscTrace.isEnabled()) miscTrace.println(this+": waiting for exit" + ee);
            }
            shutdownComplete();
        }
        else
        {
            shutdownCompletePending();
        }
        
        if(miscTrace.isEnabled()) miscTrace.println(this+": finished shutting down");
    }

    public final void sendMessage(Object msg)
    {
        synchronized(queue)
        {
            if(running)
            {
                try
                {
                    if(miscTrace.isEnabled()) miscTrace.println(this+": queuing "+msg.getClass().getName());
                    queue.put(msg);
                }
                catch(InterruptedException x)
                {
                    // An interrupted put is only traced; the message is not queued again.
                    if(miscTrace.isEnabled()) miscTrace.println(this+": interrupted before putting message "+msg + x);
                }
            }
            else
            {
                if(miscTrace.isEnabled()) miscTrace.println(this+": skipping message "+msg+" because thread is shutdown");
            }
        }
    }

    public final void setPeriodicWakeupEnabled(boolean f)
    {
        periodicWakeup = f;
    }

    public final boolean getPeriodicWakeupEnabled()
    {
        return periodicWakeup;
    }

    public final void setPeriodicWakeupInterval(long i)
    {
        periodicWakeupInterval = i;
        // Built once here, so the trace text always carries the interval that was last set.
        periodicWakeupDescription = this+": no message within "+i+"ms";
    }

    public final long getPeriodicWakeupInterval()
    {
        return periodicWakeupInterval;
    }

    public final void setBatchMessages(boolean f)
    {
        batchMessages = f;
    }

    public final boolean getBatchMessages()
    {
        return batchMessages;
    }

    public final void setCatchExceptions(boolean f)
    {
        catchExceptions = f;
    }

    public final boolean getCatchExceptions()
    {
        return catchExceptions;
    }

    public final void setCollectStatistics(boolean f)
    {
        collectStatistics = f;
    }

    public final boolean getCollectStatistics()
    {
        return collectStatistics;
    }

    public final void setStatisticsReportingInterval(int i)
    {
        statisticsReportingInterval = i;
    }

    public final int getStatisticsReportingInterval()
    {
        return statisticsReportingInterval;
    }

    public final boolean isRunning()
    {
        return running;
    }

    public final void run()
    {
        try
        {
            Object msg;
            boolean caughtError = false;
            if(miscTrace.isEnabled()) miscTrace.println(this+" starting up...");
            // If initialize returns false, the loop and uninitialize are both skipped and the
            // thread ends with running false.
            if(initialize())

            {
                try
                {
                    for(;;)

                    {
                        // check for exit at the start of each iteration, also after an error while taking a message
                        if(!isRunning() || caughtError)
                        {
                            try
                            {
                                // Handle setBatchMessages case so that final messages are delivered
                                // even if they arrive as individual messages.

                                setBatchMessages(true);
                                // deliverAll casts to Object[] only when batchMessages is true, so
                                // forcing the flag on lets the peekAll result be delivered as an
                                // array. A null result means nothing was left to deliver.
                                msg = queue.peekAll();
                                if(msg != null)
                                {
                                    deliverAll(msg);
                                }
                            }
                            catch(Throwable t)
                            {
                                // check rethrows ThreadDeath, OutOfMemoryError and
                                // StackOverflowError; any other throwable is only logged, and the
                                // loop still breaks.
                                ThrowableHandler.check(toString()
                                    + ": while processing final messages", t, errorTrace);
                                errorTrace.println(this+": while processing final messages, caught "+t);
                            }
                            break;
                        }

                        try
                        {
                            msg = null;
                            if(periodicWakeup)
                            {
                                // wait up to periodicWakeupInterval for a message, tracing each empty wakeup
                                do
                                {
                                    if(getBatchMessages())
                                    {
                                        msg = queue.takeAll(periodicWakeupInterval);
                                    }
                                    else
                                    {
                                        // A null result is treated as no message within
                                        // periodicWakeupInterval. The do loop keeps waiting until
                                        // a message arrives or running is cleared.
                                        msg = queue.take(periodicWakeupInterval);
                                    }

                                    if(msg == null)
                                    {
                                        miscTrace.println(periodicWakeupDescription);
                                    }

                                }
                                while(msg == null && isRunning());

                                // Null here means shutdown began during the wait; continue sends
                                // control to the exit check at the top of the loop.
                                if(msg == null)
                                {
                                    continue;
                                }
                            }
                            else
                            {
                                if(batchMessages)
                                {
                                    msg = queue.takeAll();
                                }
                                else
                                {
                                    msg = queue.take();
                                }
                            }

                            if(collectStatistics)
                            {
                                // Example: with an interval of 100, the 100th retrieval reports
                                // the queue's getMaxLength value. Then the counter and the queue
                                // statistics restart, so each report covers the last 100
                                // retrievals.
                                if(++currentIteration == statisticsReportingInterval)
                                {
                                    statisticsGathered(queue.getMaxLength());
                                    currentIteration = 0;
                                    queue.resetStatistics();
                                }
                            }
                        }
                        catch(InterruptedException x)
                        {
                            // Interrupts come from shutdown; if running is still true, the next
                            // pass simply waits again.
                            if(miscTrace.isEnabled()) miscTrace.println(this+": interrupted "+x);
                            // loop and check for exit or take next message
                            continue;
                        }
                        catch(Throwable t)
                        {
                            // Fatal errors are rethrown here and leave run through both finally
                            // blocks. Other throwables set caughtError, so the next pass drains
                            // the queue and exits.
                            ThrowableHandler.check(toString(), t, errorTrace);
                            errorTrace.println(this+": caught "+t);
                            // deliver the remaining messages and exit
                            caughtError = true;
                            continue;
                        }

                        // This call is outside the try. With catchExceptions false, an exception
                        // from messageReceived ends run after uninitialize, without draining the
                        // queue.
                        deliverAll(msg);
                    }
                }
                finally
                {
                    // Runs on normal exit, after a caught error and after a rethrown fatal error,
                    // but only when initialize returned true.
                    uninitialize();
                }
            }
        }
        finally
        {
            // Cleared even when run ends by an exception, so isRunning reports false and later
            // sendMessage calls are dropped.
            running = false;
        }
        if(miscTrace.isEnabled()) miscTrace.println(this+": exiting");
    }

    /**
     * msg is an Object[] when batchMessages is set and a single message otherwise. Each failure is
     * logged with its stack trace, and delivery moves on to the next element.
     */
    private void deliverAll(Object msg)
    {
        if(batchMessages)
        {
            Object [] msgList = (Object [])msg;
            for(int i=0; i<msgList.length; i++)
            {
                Throwable t = deliver(msgList[i]);
                if(t!=null)
                {
                    // Renders the stack trace into memory so it can go to the error trace in one
                    // println.
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    PrintWriter writer = new PrintWriter(bout);
                    t.printStackTrace(writer);
                    writer.close();
                    errorTrace.println(this+".run: caught: "+t+"\n"+new String(bout.toByteArray()));
                }
            }
        }
        else
        {
            Throwable t = deliver(msg);
            if(t!=null)
            {
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                PrintWriter writer = new PrintWriter(bout);
                t.printStackTrace(writer);
                writer.close();
                errorTrace.println(this+".run: caught: "+t+"\n"+new String(bout.toByteArray()));
            }
        }
    }

    /**
     * When catchExceptions is set, the throwable from messageReceived is returned rather than
     * thrown, after check has rethrown any fatal error. It returns null on success. With
     * catchExceptions false, any exception propagates to the caller.
     */
    private Throwable deliver(Object message)
    {
        if(catchExceptions) try
        {
            messageReceived(message);
        }
        catch(Throwable t)
        {
            ThrowableHandler.check(toString(), t, errorTrace);
            return t;
        }
        else
        {
            messageReceived(message);
        }
        return null;
    }

    /**
     * Runs on the worker thread before any message is taken; returning false ends the thread
     * without taking messages.
     */
    protected boolean initialize()
    {
        return true;
    }

    /**
     * Called on the worker thread, one message at a time.
     */
    protected abstract void messageReceived(Object message);

    protected void uninitialize()
    {
    }

    // called by shutdown() from another thread after this thread has exited
    protected void shutdownComplete()
    {
    }

    // called when shutdown() is invoked from this thread itself
    protected void shutdownCompletePending()
    {
    }

    /**
     * Called with the queue's getMaxLength value every statisticsReportingInterval retrievals when
     * collectStatistics is set, just before the queue statistics are reset.
     */
    protected void statisticsGathered(int maxQueueDepth)
    {
    }
}
