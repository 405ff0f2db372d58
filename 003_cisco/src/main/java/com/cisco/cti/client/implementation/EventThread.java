/*
 * Dispatches each incoming protocol event to its target: call events go to the Call found by
 * provider.getCall, line and device events go to entries in the provider's lineTable and
 * deviceTable looked up by a handle built from the event's IDs, and provider events go to the
 * Provider itself. Events whose target cannot be found are logged and dropped. When
 * provider.catchApplicationExceptions is true, any Throwable from a target's handleEvent goes to
 * provider.logApplicationException; otherwise it escapes messageReceived. initialize copies wakeup
 * and statistics settings from the Provider, and statisticsGathered checks queue depth against the
 * provider's threshold.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.protocol.CallCloseRequest;
import com.cisco.cti.protocol.CallEvent;
import com.cisco.cti.protocol.DeviceEvent;
import com.cisco.cti.protocol.Event;
import com.cisco.cti.protocol.LineEvent;
import com.cisco.cti.protocol.NewCallEvent;
import com.cisco.cti.protocol.ProviderEvent;
import com.cisco.cti.util.MessageThread;
import com.cisco.cti.util.ThrowableHandler;

/**
 * Handles all incoming events for the Provider and delivers them
 * to the matching call, line, device or the provider itself.
 * EventThread extends MessageThread to handle incoming events.
 */
class EventThread extends MessageThread
{
    /**
     *  The batch size of the event thread.
     */
    final int batchSize = 100;

    /**
     *  The Provider to which the EventThread belongs.
     */
    final Provider provider;

    /**
     *  Initializes a new instance of the EventThread class
     *  with the Provider specified.
     * @param prov the Provider to which the EventThread belongs.
     */
    EventThread(Provider prov)
    {
        super( prov + " EventThread", Provider.log.threadGroup, Provider.log.threadPriority);
        provider = prov;
    }

    /**
     *  Initializes the EventThread.
     */
    protected boolean initialize()
    {
        // These settings are read from the Provider once here; this method does not re-read them
        // if the provider's fields change later.
        setPeriodicWakeupEnabled(provider.periodicWakeupEnabled);
        setPeriodicWakeupInterval(provider.periodicWakeupInterval);
        setCollectStatistics(provider.collectStatistics);
        setStatisticsReportingInterval(100);
        setBatchMessages(true);
        return true; // Allow thread to run.
    }
    
    protected void statisticsGathered(int maxQueueDepth)
    {
        if (Provider.log.isDebugEnabled())
            Provider.log.debug(this + " event queue statistics:" +
                " max queue depth: " + maxQueueDepth);

        // The comparison is inclusive, so with a threshold of 500 a maximum depth of 500 logs a
        // warning while 499 produces only the debug line; the warning is written whatever the
        // debug setting.
        if (maxQueueDepth >= provider.queueDepthThreshold)
            Provider.log.warning(provider.componentName, provider.componentId,
                "max queue depth: " + maxQueueDepth);
    }

    /**
     *  Dispatches an incoming event to the call, line, device
     *  or provider it belongs to.
     * @param caller the event to be handled
     */
    protected void messageReceived(Object caller)
    {
        // Only Event instances get this debug line; an object matching none of the four types
        // below is ignored without any logging.
        if (caller instanceof Event && Provider.log.isDebugEnabled())
            Provider.log.debug(this + " handling event " + ((Event)caller).toShortString());

        // The instanceof tests run in this order, so an object that is more than one of these
        // event types is handled by the first branch it matches.
        if (caller instanceof CallEvent)
        {
            CallEvent callEvent = (CallEvent)caller;
           
            // The call is looked up by call manager ID, leg ID and line ID; a null result means
            // the call is unknown, and the event is dropped after a debug message.
            Call call = provider.getCall(callEvent.callCallManagerID, callEvent.callLegID, callEvent.lineID);
            
            if (call != null)
            {
                // Catching Throwable keeps an exception from an application handler inside this
                // method; the same choice is repeated for lines, devices and the provider.
                if (provider.catchApplicationExceptions)
                {
                    try
                    {
                        call.handleEvent(callEvent);
                    }
                    catch(Throwable e)
                    {
                        provider.logApplicationException(e);
                    }
                }
                else
                {
                    call.handleEvent(callEvent);
                }
            }
            else
            {
                if (Provider.log.isDebugEnabled())
                    Provider.log.debug(this + " invalid call handle : (" +  callEvent.callCallManagerID + "/" + callEvent.callLegID + ")");
            }
        }
        else if (caller instanceof LineEvent)
        {
            LineEvent lineEvent = (LineEvent)caller;

            // Both line IDs being zero marks an event not bound to any line; only a NewCallEvent
            // is acted on, and any other such event is dropped without a log entry.
            if (lineEvent.lineCallManagerID == 0 && lineEvent.lineID == 0)
            {
                if (caller instanceof NewCallEvent)
                {
                    NewCallEvent newCallEvent = (NewCallEvent)caller;

                    // A new call that is not assigned to a line is treated
                    // as an unused call-tag call leg and closed.

                    if (Provider.log.isInfoEnabled())
                        Provider.log.info(this + " closing unused call-tag call leg [" +
                            newCallEvent.callCallManagerID + "/" + newCallEvent.callLegID + "]");

                    try
                    {
                        // The close request carries the next provider sequence number, two zero
                        // arguments, and the call manager and leg IDs of the new call.
                        CallCloseRequest closeRequest =
                            new CallCloseRequest(
                                 provider.getSequenceNumber(),
                                 0,
                                 0,
                                 newCallEvent.callCallManagerID,
                                 newCallEvent.callLegID);
                        provider.sendRequest(closeRequest);
                    }
                    catch(Throwable e)
                    {
                        // A failure to send the close request is handed to ThrowableHandler.check
                        // and then logged at info level; the close is not retried.
                        ThrowableHandler.check(toString(), e, Provider.log.threadGroup);
                        if (Provider.log.isInfoEnabled())
                            Provider.log.info(this + " caught exception closing unused call-tag call leg [" +
                                  newCallEvent.callCallManagerID + "/" + newCallEvent.callLegID + "]: " + e.toString());
                    }

                }
            }
            else
            {
                // A LineHandle built from the event's call manager ID and line ID is the lookup
                // key; a missing line is logged at info level, unlike the debug message for
                // unknown calls.
                Line line = provider.lineTable.getLine(new LineHandle(lineEvent.lineCallManagerID, lineEvent.lineID));
                
                if (line != null)
                {
                    if (provider.catchApplicationExceptions)
                    {
                        try
                        {
                            line.handleEvent(lineEvent);
                        }
                        catch(Throwable e)
                        {
                            provider.logApplicationException(e);
                        }
                    }
                    else
                    {
                        line.handleEvent(lineEvent);
                    }
                }
                else 
                {
                    if (Provider.log.isInfoEnabled())
                        Provider.log.info(this + " invalid line handle: (" +  lineEvent.lineCallManagerID + "/" + lineEvent.lineID + ")");
                }    
            }
        }
        else if (caller instanceof DeviceEvent)
        {
            DeviceEvent deviceEvent = (DeviceEvent)caller;
            
            // Devices are found the same way through a DeviceHandle in deviceTable, with misses
            // also logged at info level.
            Device dev = provider.deviceTable.getDevice(new DeviceHandle(deviceEvent.deviceCallManagerID, deviceEvent.deviceID));
            
            if (dev != null)
            {
                if (provider.catchApplicationExceptions)
                {
                    try
                    {
                        dev.handleEvent(deviceEvent);
                    }
                    catch(Throwable e)
                    {
                        provider.logApplicationException(e);
                    }
                }
                else
                {
                    dev.handleEvent(deviceEvent);
                }
            }
            else 
            {
                if (Provider.log.isInfoEnabled())
                    Provider.log.info(this + " invalid device handle: (" +  deviceEvent.deviceCallManagerID + "/" + deviceEvent.deviceID + ")");
            }    
        }
        else if (caller instanceof ProviderEvent)
        {
            ProviderEvent providerEvent = (ProviderEvent)caller;
            
            // Provider events need no lookup, so each one reaches provider.handleEvent.
            if (provider.catchApplicationExceptions)
            {
                try
                {
                    provider.handleEvent(providerEvent);
                }
                catch(Throwable e)
                {
                    provider.logApplicationException(e);
                }
            }
            else
            {
                provider.handleEvent(providerEvent);
            }
        }
    }
}
