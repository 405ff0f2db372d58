package com.cisco.services.alarm;

import com.cisco.cti.util.Condition;
import com.cisco.cti.util.Token;

import java.io.IOException;

/**
    Agent that sends alarms to the alarm service.

    A separate "send" thread exists between each DefaultAlarmWriter and the
    alarmservice. This thread initiates and reinitiates connections and
    dispatches messages from the DefaultAlarmWriter out to the destination.
*/
final class AlarmSendThread extends Thread
{
    /**
        Reference to the DefaultAlarmWriter associated with this AlarmSendThread.
        This pointer is immutable.
    */
    private final DefaultAlarmWriter writer;
    /**
    Set to true from startup to orderly shutdown, otherwise false.
  */
    boolean running;

  /**
    Set to true by the shutdown method, otherwise false.
  */
    boolean shutdownRequested;

  /**
          This token is "taken" before a shutdown is performed to ensure that only
          one shutdown is actually performed.
          */
    final Token shutdownToken;

  /**
          Set to true (for a moment) whenever something interesting happens and
          the run method should go through its loop again.
          */
    volatile Condition wakeup;


/**
    Construct a new AlarmSendThread given the specified
    DefaultAlarmWriter. This thread is not started in the constructor, it must
    be explicitly started by calling Thread.start().
    @param writer the DefaultAlarmWriter associated with this AlarmSendThread.
*/

AlarmSendThread(DefaultAlarmWriter writer)
{
  this.writer = writer;
  running = true;
  shutdownRequested = false;
  shutdownToken = new Token();
  wakeup = new Condition();
  // The thread name is the fixed toString value "AlarmSendThread".
  setName(toString());
  setPriority(MIN_PRIORITY);
}

/**
    Lifecycle method required by java.lang.Thread interface.
*/

public final void run()
{
    writer.writeTrace(writer.infoTrace,this + ": starting up"); 

    try
    {
        // Only shutdown clears running. The pass that is in progress still finishes before the
        // loop ends.
        while (running)
        {
                        // REPEAT
                        // WAIT until woken up by a message being queued
                        // or by a shutdown request
                        //
                        // IF not connected, first open the socket (connect)
                        //
                        // THEN
                        // FOREACH alarm string in the queue
                        //     - write the string to the socket
                        // UNTIL there are no more objects in the queue
                    // END REPEAT

            // Wait to be woken up.
            wakeup.waitTrue();

                        // Replace the old wakeup condition with a new one before the queue is
                        // drained so that we'll wake up the next time someone signals us.
                        wakeup = new Condition();

            try
            {
                            // Connecting happens only after a wakeup. After a failed attempt,
                            // nothing retries until the next send or shutdown.
                            if (writer.connected == false) {

                                writer.connect();
                            }

                            // If the writer is disabled or the connect failed, queued messages
                            // stay in the queue for a later pass.
                            if (writer.enabled && writer.connected) {

                // send out as many messages as are in the queue
                Object[] items = writer.queue.takeAll();
                for (int i = 0; i < items.length; i++) {
                                    String msgBuf = (String) items[i];
                    // getBytes uses the platform default charset. No separator is added, so
                    // message boundaries depend on the message text.
                    writer.outputStream.write(msgBuf.getBytes());
                }
                            }


            }
            catch (InterruptedException ie)
            {
            }
                        catch (IOException ex)
            {
                             // Messages already taken from the queue in this pass are not put
                             // back. The next wakeup reconnects first.
                             writer.connected = false; 

                             writer.writeTrace(writer.errorTrace, this + 
                                               ": lost connection when sending alarms to alarm service");  
            }


        }
    }
    finally 
    {
                writer.writeTrace(writer.infoTrace, this + ": exiting"); 
    }
}


/**
    Wake up the send thread so it sends any queued data.
*/
public final void trySend()
{
        wakeup.set();
}

/**
    Provide a String representation of this AlarmSendThread.
*/
public final String toString()
{
        return "AlarmSendThread";
}

/**
    Shut down this AlarmSendThread in an orderly way.
    If the calling thread is not this thread, wait until the
    run thread terminates.
 */

final void shutdown()
{
    if (shutdownToken.take())
    {
        if (running)
        {
            writer.writeTrace(writer.infoTrace, this + ": shutting down"); 

            // running is cleared before the wakeup so that the loop exits after the pass it is
            // woken for.
            running = false;
            shutdownRequested = true;
            // we want to wake up to tell the run loop to shutdown!
                        wakeup.set();
                        try {
                        // Writing an empty string sends zero bytes. This put can block while the
                        // queue is full.
                        writer.queue.put("");
                        } catch (InterruptedException iex) {}

            // Calling join on this causes a deadlock if the termination is
            // initiated while this code is running on the thread itself.
            // Don't wait for ourselves, no matter how long it takes
            if (!this.equals(Thread.currentThread()))
            {
                                writer.writeTrace(writer.infoTrace, this + ": waiting for exit on " + Thread.currentThread().getName()); 
                try
                {
                    // join returns only after run() has reached its finally block.
                    join();
                                } catch (InterruptedException iex) {}
                }
            }
            writer.writeTrace(writer.infoTrace, this + ": finished shutting down"); 
        }
}
}
