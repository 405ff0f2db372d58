/*
 * Works through a queue of Device objects on its own MessageThread and calls updateLines on each
 * one. CCNException failures, timeouts included, are caught and only traced, so messageReceived
 * returns normally after them.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.TimeoutException;
import com.cisco.cti.util.MessageThread;

class Provider$DeviceLineUpdateThread
    extends MessageThread
{
    private final Provider provider;

    Provider$DeviceLineUpdateThread(Provider provider)
    {
        super(provider + " DeviceLineUpdateThread",
            provider.debug.ctiImplDebug,
            provider.debug.miscDebug);
        this.provider = provider;
    }

    protected final void messageReceived(Object message)
    {
        // Only Device objects may be queued here. Any other message makes this cast throw
        // ClassCastException, which the catch below does not cover.
        Device device = (Device) message;
        try
        {
            device.updateLines();
        }
        catch(CCNException e)
        {
            if(e instanceof TimeoutException)
            {
                if(provider.debug.ctiImplDebugTraceEnabled())
                    provider.debug.ctiImplDebugTrace(
                        this + " Timeout exception while device line update: " + e);
            }
            else
            if(provider.debug.ctiImplDebugTraceEnabled())
                provider.debug.ctiImplDebugTrace(
                    this + " Caught exception while device line update: " + e);
        }
    }
}
