/*
 * Dispatches each queued protocol message to its target. Call events go to the Call found by
 * Provider.getCall, line and device events go to entries of the provider's line and device tables,
 * and provider events go to Provider itself. initialize applies wakeup, statistics and batching
 * settings, and statisticsGathered raises a warning alarm when the queue grows too deep. Handler
 * exceptions go to provider.handleException when exception handling is enabled; otherwise they
 * propagate out of messageReceived.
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

class Provider$EventThread
    extends MessageThread
{
    final int statisticsInterval;
    private final Provider provider;

    Provider$EventThread(Provider provider)
    {
        super(provider + " EventThread",
            provider.debug.ctiImplDebug,
            provider.debug.miscDebug);
        this.provider = provider;
        statisticsInterval = 100;
    }

    /**
     * Copies the wakeup and statistics settings from the provider and always turns batching on.
     * statisticsInterval, fixed at 100 in the constructor, is passed as the reporting interval.
     */
    protected final boolean initialize()
    {
        setPeriodicWakeupEnabled(Provider.isPeriodicWakeupEnabled(provider));
        setPeriodicWakeupInterval(Provider.getPeriodicWakeupInterval(provider));
        setCollectStatistics(Provider.isCollectStatistics(provider));
        setStatisticsReportingInterval(statisticsInterval);
        setBatchMessages(true);
        return true;
    }

    protected final void statisticsGathered(int maxQueueDepth)
    {
        if(provider.debug.ctiImplDebugTraceEnabled())
            provider.debug.ctiImplDebugTrace(this + " event queue statistics:" + " max queue depth: " + maxQueueDepth);
        // The comparison includes equality, so a max depth exactly equal to the provider's
        // threshold already sends the alarm.
        if(maxQueueDepth >= Provider.getMaxQueueDepth(provider))
            provider.debug.sendWarningAlarm(Provider.getWarningAlarmId(provider), Provider.getAlarmCategory(provider), "max queue depth: " + maxQueueDepth);
    }

    protected final void messageReceived(Object message)
    {
        if((message instanceof Event) && provider.debug.ctiImplDebugTraceEnabled())
            provider.debug.ctiImplDebugTrace(this + " handling event " + ((Event) message).toShortString());
        // The branches are tested in order with CallEvent first, so a message matching several
        // types goes to the first match. A message of none of the four types is ignored.
        if(message instanceof CallEvent)
        {
            CallEvent callEvent = (CallEvent) message;
            // Looks up the Call by call manager ID, call leg ID and line ID. When getCall gives
            // null, the event is only traced below.
            Call call = provider.getCall(callEvent.callCallManagerID, callEvent.callLegID, callEvent.lineID);
            // With exception handling enabled, any Throwable from the handler, errors included, is
            // passed to handleException; otherwise it leaves messageReceived.
            if(call != null)
                if(Provider.isExceptionHandlingEnabled(provider))
                    try
                    {
                        call.handleEvent(callEvent);
                    }
                    catch(Throwable t)
                    {
                        provider.handleException(t);
                    }
                else
                    call.handleEvent(callEvent);
            else
            if(provider.debug.ctiImplDebugTraceEnabled())
                provider.debug.ctiImplDebugTrace(this + " invalid call handle : (" + callEvent.callCallManagerID + "/" + callEvent.callLegID + ")");
        }
        else
        if(message instanceof LineEvent)
        {
            LineEvent lineEvent = (LineEvent) message;
            // A line handle with both IDs 0 is kept away from the line table. A NewCallEvent
            // carrying it has its call leg closed at once, and any other line event with it is
            // dropped without a trace.
            if(lineEvent.lineCallManagerID == 0 && lineEvent.lineID == 0)
            {
                if(message instanceof NewCallEvent)
                {
                    NewCallEvent newCallEvent = (NewCallEvent) message;
                    if(provider.debug.ctiDebugTraceEnabled())
                        provider.debug.ctiDebugTrace(
                            this + " closing unused call-tag" + " call leg [" + newCallEvent.callCallManagerID + "/" + newCallEvent.callLegID + "]");
                    try
                    {
                        // Sends a CallCloseRequest numbered by nextSequenceNumber for the event's
                        // call manager and call leg IDs.
                        provider.sendRequest(new CallCloseRequest(provider.nextSequenceNumber(), 0, 0, newCallEvent.callCallManagerID, newCallEvent.callLegID));
                    }
                    catch(Throwable t)
                    {
                        // A failed close is passed to ThrowableHandler.check and then traced, and
                        // nothing is retried.
                        ThrowableHandler.check(toString(), t, provider.debug.ctiImplDebug);
                        if(provider.debug.ctiDebugTraceEnabled())
                            provider.debug.ctiDebugTrace(
                                this + " caught exception closing unused" + " call-tag call leg [" + newCallEvent.callCallManagerID + "/" + newCallEvent.callLegID + "]: " + t.toString());
                    }
                }
            } else
            {
                // Builds a LineHandle key from the event's call manager and line IDs. A miss is
                // traced through the CTI trace, whereas a missing call uses the implementation
                // trace.
                Line line = Provider.getLineTable(provider).get(new LineHandle(lineEvent.lineCallManagerID, lineEvent.lineID));
                if(line != null)
                    if(Provider.isExceptionHandlingEnabled(provider))
                        try
                        {
                            line.handleEvent(lineEvent);
                        }
                        catch(Throwable t)
                        {
                            provider.handleException(t);
                        }
                    else
                        line.handleEvent(lineEvent);
                else
                if(provider.debug.ctiDebugTraceEnabled())
                    provider.debug.ctiDebugTrace(this + " invalid line handle: (" + lineEvent.lineCallManagerID + "/" + lineEvent.lineID + ")");
            }
        } else
        if(message instanceof DeviceEvent)
        {
            DeviceEvent deviceEvent = (DeviceEvent) message;
            // Device events follow the same pattern, using a DeviceHandle key into the device
            // table.
            Device device = Provider.getDeviceTable(provider).get(new DeviceHandle(deviceEvent.deviceCallManagerID, deviceEvent.deviceID));
            if(device != null)
                if(Provider.isExceptionHandlingEnabled(provider))
                    try
                    {
                        device.handleEvent(deviceEvent);
                    }
                    catch(Throwable t)
                    {
                        provider.handleException(t);
                    }
                else
                    device.handleEvent(deviceEvent);
            else
            if(provider.debug.ctiDebugTraceEnabled())
                provider.debug.ctiDebugTrace(this + " invalid device handle: (" + deviceEvent.deviceCallManagerID + "/" + deviceEvent.deviceID + ")");
        } else
        if(message instanceof ProviderEvent)
        {
            ProviderEvent providerEvent = (ProviderEvent) message;
            if(Provider.isExceptionHandlingEnabled(provider))
                try
                {
                    provider.handleProviderEvent(providerEvent);
                }
                catch(Throwable t)
                {
                    provider.handleException(t);
                }
            else
                provider.handleProviderEvent(providerEvent);
        }
    }
}
