package com.cisco.services.alarm;

import com.cisco.cti.util.Condition;
import com.cisco.cti.util.NonResizingBlockingQueue;
import com.cisco.cti.util.Token;
import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.Trace;
import com.cisco.services.tracing.UnconditionalTrace;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * The DefaultAlarmWriter is an implementation of the <CODE>AlarmWriter</CODE>
 * interface. 
 * <p>
 * This <CODE>DefaultAlarmWriter</CODE> writes the Alarm output over a socket
 * to an alarm service.
 * <p>
 * There are two main components of the class. 
 * <p>
 * The DefaultAlarmWriter which - formats and sends the output as needed back.
 * The send method is called by the <CODE>Alarm</CODE> object. The send 
 * essentially tosses the content into a blocking queue. 
 * <p>
 * This class spawns a separate thread 
 * that writes the output to the Socket. This thread drains the queue and sends 
 * the output out.
 * <p>
 * If the destination socket disappears, the sending thread reestablishes 
 * the connection the next time it is woken up. The connection is not
 * retried in the <CODE>send</CODE> method.
 * <p>
 * While there is no connection, alarm messages may be lost.
 *
 */
public class DefaultAlarmWriter implements AlarmWriter 
{

    private String name;//Name of this component
    private String description;
    private boolean enabled = true;
    private boolean connected = false;//Is this connected to service?
    
    private UnconditionalTrace errorTrace;
    private ConditionalTrace debugTrace;
    private int alarmServicePort;
    private InetAddress alarmService;
    private Socket socket;
    private OutputStream outStream;
    private NonResizingBlockingQueue queue;
    private AlarmSendThread alarmSendThread;

    // if localhost is passed in as the alarm service
    // then the local host address is used
    private static String LOCAL_HOST_BY_NAME = "localhost";
    /**
     * Both localhost spellings are compared case-insensitively. A null alarmServiceName throws
     * NullPointerException there.
     */
    private static String LOCAL_HOST_BY_NUMBER = "127.0.0.1";
    
    
    /**
     * DefaultAlarmWriter constructor.
     *
     * @param port Port on the destination service host the alarm service is listening on.
     * @param alarmServiceName Name or ip address of the destination service host.
     * @param queueSize The number of alarms to queue locally
     * @exception UnknownHostException JavaDoc for getByName(String) states that
     *            UnknownHostException will be thrown if IP address of hosts
     *            can not be determined.
     */
    public DefaultAlarmWriter(int port, String alarmServiceName, int queueSize)
        throws UnknownHostException
    {
        this(port, alarmServiceName, queueSize, null, null);
    }

    /**
     * DefaultAlarmWriter constructor.
     *
     * @param port Port on the destination service host the alarm service is listening on.
     * @param alarmServiceName Name or IP address of the destination service host.
     * @exception UnknownHostException JavaDoc for getByName(String) states that
     *            UnknownHostException will be thrown if IP address of hosts
     *            can not be determined.
     */
    public DefaultAlarmWriter(int port, String alarmServiceName)
        throws UnknownHostException
    {
        // Uses a default queue of 50 alarms, with no traces.
        this(port, alarmServiceName, 50, null, null);
    }

    /**
     * DefaultAlarmWriter constructor.
     * 
     * @param port Port on the destination service host the alarm service is listening on.
     * @param alarmServiceName Name or IP address of the destination service host. If the
     *                         alarm service is running on the same box then pass in localhost
     * @param queueSize The number of alarms to queue locally
     * @param debugTrace Trace where normal trace messages will go
     * @param errorTrace Trace where error messages will go
     * @exception UnknownHostException JavaDoc for getByName(String) states that
     *            UnknownHostException will be thrown if IP address of hosts
     *            can not be determined.
     */
    public DefaultAlarmWriter(int port, String alarmServiceName, int queueSize, ConditionalTrace debugTrace,
                      UnconditionalTrace errorTrace)
        throws UnknownHostException
    {
        this.errorTrace = errorTrace;
        this.debugTrace = debugTrace;
        
        this.name = "DefaultAlarmWriter";
        this.description = "DefaultAlarmWriter";
        this.alarmServicePort = port;
        
        if (alarmServiceName.equalsIgnoreCase(LOCAL_HOST_BY_NAME)
            ||alarmServiceName.equalsIgnoreCase(LOCAL_HOST_BY_NUMBER))
        {
            //If localhost is passed in make it the computername
            this.alarmService = InetAddress.getLocalHost();
        }
        else
        {
            // The host is resolved once, here. Reconnects go to this address even if the name
            // later resolves elsewhere.
            this.alarmService = InetAddress.getByName(alarmServiceName);
        }
        
        //Create the queue for output data
        this.queue = new NonResizingBlockingQueue(queueSize);
            
        //Kick off the thread that sends to the alarm service.
        alarmSendThread = new AlarmSendThread(this);
        // Started last, so the queue and address already exist before run reads them.
        alarmSendThread.start();
    }

    /**
     * Internal call to create connection to the Alarm service.
     */
    private void connectToAlarmService()
    {
        // Stays unconnected if the Socket constructor throws. The next wake of the sender tries
        // again, and nothing retries on a timer.
        if (alarmService != null)
        {
            try
            {
                //Release the previous socket, if any, before opening a new one.
                if (socket != null)
                {
                    try
                    {
                        socket.close();
                    }
                    catch (IOException closeEx)
                    {
                        //Just toss it
                    }
                }
                //Attempt to open the connection to the server.
                socket = new Socket(alarmService, alarmServicePort);           
                outStream = socket.getOutputStream();
                connected = true;
                traceMessage(debugTrace, this + " established connection to alarm service");
            }
            catch (IOException ioex)
            {
                //Invalidate this object. Will need to reconnect later
                connected = false;
                traceMessage(errorTrace, this + " no connection to alarm service");
            }
        }
    }

    /**
     * Sends the alarm message.
     * Puts the message in the queue and wakes up the sending thread.
     * 
     * @see com.cisco.services.alarm.AlarmWriter#send(java.lang.String)
     */
    public void send(String alarmMessage)
    {
        // Serializes callers, so each caller's full-queue check, put and wake-up run together. The
        // sender thread takes from the queue without this lock.
        synchronized (this)
        {
            try
            {
                // While disabled, messages are dropped, not queued, so nothing is sent once the
                // writer is enabled again.
                if (!getEnabled())
                {
                    //Do nothing if we are not enabled
                    traceMessage(errorTrace, this + " alarm not sent, alarmwriter is disabled");
                }
                else
                {
                	// Only traces the full queue. The put below is still attempted, and what
                	// happens to the message then is up to the queue.
                	if (queue.isFull())
                	{
                		//Log an error
                        traceMessage(errorTrace, this + " alarmwriter queue is full some alarms will be dropped");
                	}
                    //Attempt to put it in the queue
                	queue.put(alarmMessage);
                    //And wake up the sender
                    alarmSendThread.trySend();
                }
            }
            catch (InterruptedException iex)
            {
                // Keep the interrupt status for the caller
                Thread.currentThread().interrupt();
            }
        }
    }


    /**
     * Shuts down the alarmSendThread and closes the connection to the
     * alarm service.
     */
    public void close()
    {
        //Shut down the thread that sends to the alarm service
        if (alarmSendThread != null)
        {
            // Runs before the socket is closed. Except when called from the sender itself,
            // shutdown waits for the sender to exit, so the socket is not closed under a write in
            // progress.
            alarmSendThread.shutdown();
            alarmSendThread = null; //Allow gc
        }
  
        //Close off the socket
        if (socket != null)
        {
            try
            {
                socket.close();
            }
            catch (IOException ioex)
            {
                //Just toss it
            }
            // Only socket is cleared. connected and outStream keep their last values.
            socket = null; //Allow GC
        }
    }

    /**
     * Get the name of this component
     * @return String with name of this component
     */
    public String getName()
    {
        return name;
    }

    /**
     * Get the description of this component
     * @return String with the description of this component
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Get whether or not the checked component is enabled
     *
     * @return boolean indicating whether component is enabled or not
     */
    public boolean getEnabled()
    {
        return enabled;
    }

    /**
     * Enable or not this component
     *
     * @param enable Boolean used to indicate enabled or not
     */
    public void setEnabled(boolean enable)
    {
        this.enabled = enable;
    }

    /**
     * internal method to report locally an error through an Application Trace
     */
    private void traceMessage(Trace trace, String message)
    {
        if (trace != null)
        {
            trace.println(message);
        }
    }

    /**
     * Inner class used to process the output and handle the alarm service socket
     * communication.
     */
    static final class AlarmSendThread extends Thread
    {
        boolean running;
        boolean shuttingDown;
        final Token shutdownToken;
        volatile Condition wakeCondition;
        private final DefaultAlarmWriter writer;
        
        /**
         * The sender manages sending output to the alarm service.
         * @param writer The DefaultAlarmWriter whose queue and connection are used
         */
        AlarmSendThread(DefaultAlarmWriter writer)
        {
            this.writer = writer;
            
            running = true;
            shuttingDown = false;
            shutdownToken = new Token();
            wakeCondition = new Condition();
            // Every sender thread gets the same name, "AlarmSendThread", from toString below.
            setName(AlarmSendThread.this.toString());
            setPriority(Thread.MIN_PRIORITY);//Set this to low priority
        }

        /**
         * Loops until shut down, sending queued messages to the alarm service.
         * <p>
         * Between rounds it waits until it is woken up by trySend or shutdown.
         */
        public void run()
        {
            writer.traceMessage(writer.debugTrace, this + ": starting up");
            try
            {
                //Continuously loop looking for messages to send
                //to the alarm service.
                while (running)
                {
                    //Pause until we are signalled to wake up.
                    wakeCondition.waitTrue();
                    //Reset the condition before the round, so a wake-up during the round is kept
                    wakeCondition = new Condition();
                    try
                    {
                        // A reconnect is attempted only when a send wakes this thread. With no
                        // further alarms, a lost connection stays lost.
                        if (!writer.connected)
                        {
                            //Attempt to connect to the alarm service; on failure
                            //connected stays false.
                            writer.connectToAlarmService();
                        }
                        
                        //Only send if we are enabled and we have a connection
                        //to the alarm service.
                        if (writer.enabled && writer.connected)
                        {
                            //Take everything queued and send it.
                            Object[] messages = writer.queue.takeAll();
                            
                            for (int i = 0; i < messages.length; i++)
                            {
                                String message = (String) messages[i];
                                //Send to the output stream of the alarm service
                                writer.outStream.write(message.getBytes());
                            }
                        }
                    }
                    catch (InterruptedException iex)
                    {
                        //just keep going
                    }
                    catch (IOException ioex)
                    {
                        //Any IOException invalidates the socket
                        writer.connected = false;
                        // Clearing connected makes the next wake open a new socket.
                        writer.traceMessage(writer.errorTrace, this + ": lost connection when sending alarms to alarm service");
                    }
                    
                }
            }
            finally
            {
                writer.traceMessage(writer.debugTrace, this + ": exiting");
            }
        }

        /**
         * Called from send when a message is added to the queue
         */
        public void trySend()
        {
            wakeCondition.set();
        }

        public String toString()
        {
            return "AlarmSendThread";
        }

        /**
         * Stop the sender thread and wait for it to exit
         */
        void shutdown()
        {
            // Proceeds only when take() returns true. Otherwise shutdown does nothing at all, not
            // even the final trace.
            if (shutdownToken.take())
            {
                if (running)
                {
                    writer.traceMessage(writer.debugTrace, this + ": shutting down");
                    
                    //Now stop the loop and set the wake condition
                    //so we can loop out.
                    running = false;
                    shuttingDown = true;
                    // If the sender is waiting, this wakes it for one last round. It drains what
                    // is queued, then sees running is false and leaves the loop.
                    wakeCondition.set();
                    
                    //Also, put out some "bogus" data so we make sure to loop
                    //through and shutdown.
                    try
                    {
                        // An interrupt while queuing is ignored, and shutdown goes on to the join.
                        writer.queue.put("");
                    }
                    catch (InterruptedException iex)
                    {
                        //We can just throw it.
                    }
                    
                    // Thread.join on the current thread would never return, so a close called from
                    // the sender thread skips the wait.
                    if (!(this.equals(Thread.currentThread())))
                    {
                        writer.traceMessage(writer.debugTrace, this + ": waiting for exit on " +
                                Thread.currentThread().getName());
                        try
                        {
                            join();
                        }
                        catch (InterruptedException e)
                        {
                        }
                    }
                }
                
                //Yes, we always trace this
                writer.traceMessage(writer.debugTrace, this + ": finished shutting down");
            }
        }
    }

    /**
     * Test harness for the DefaultAlarmWriter. Uses command line
     * arguments for parameters. The host address of the destination alarm service. If the 
     * alarm service is running in the same box then one can pass in localhost
     * as the server
     */
    public static void main(String[] args)
    {
        if (args.length > 0)
        {
            try
            {
                //Make the Host to send output to the argument passed on in command line. 
                //Port 1444 for the alarm service
                DefaultAlarmWriter aW = new DefaultAlarmWriter(1444, args[0], 25);
                
                //Create an alarm
                Alarm alarm = new DefaultAlarm("TEST_SS", "TEST", 6, aW);

                //Create a ParameterList to send along
                ParameterList pL = new ParameterList("Port", "20");
                pL.addParameter("Vendor", "is the best !!");
                
                for (int i = 1; i <= 10; i++)
                {
                    //Send messages across to the alarm service 
                    alarm.send("startup " + i, pL);
                    
                    try 
                    { 
                        //Sleep in order to send different messages as they will have
                        //different time stamps
                        Thread.sleep(1000); 
                    }
                    catch (InterruptedException iex) {} 
                }
              
                //Just display done sending alarms
                System.out.println("Done sending alarms");
                // Stops the sender and closes the socket. Alarms still queued get sent only if the
                // final round runs while connected.
                aW.close();
            }
            catch (UnknownHostException uh)
            {
               //Could not resolve the host. Spit up the message.
               System.out.println(uh.getMessage());
            }
        }
        else //Just tell user to include the host
        {
            System.out.println("Specify name or IP of alarm service in cmd line");
        }    
    }
}
