/*
 * Performs device line updates on a dedicated message thread named after the Provider: each object
 * passed to messageReceived is cast to Device and its updateLines is run, and a CCNException is
 * logged at debug level instead of being propagated.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.TimeoutException;
import com.cisco.cti.util.MessageThread;

class DeviceLineUpdateThread extends MessageThread
{
    DeviceLineUpdateThread(Provider prov)
    {
        super(prov + " DeviceLineUpdateThread",
            Provider.log.threadGroup,
            Provider.log.threadPriority);
        provider = prov;
    }
    
    protected void messageReceived(Object caller)
    {
        Device dev = (Device)caller;
        
        try
        {
            dev.updateLines();
        }
        catch(CCNException e)
        {
            // A TimeoutException is singled out only to word the debug message differently; both
            // paths do nothing but log.
            if (e instanceof TimeoutException)
            {
                if (Provider.log.isDebugEnabled())
                    Provider.log.debug(this + " Timeout exception while device line update: " + e);
            }
            else
            {
                if (Provider.log.isDebugEnabled())
                    Provider.log.debug(this + " Caught exception while device line update: " + e);
            }
        }
    }
    
    final Provider provider;
}
