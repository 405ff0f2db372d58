package com.cisco.cti.protocol;

/**
 * Protocol Element of provider Event
 */
public abstract class ProviderEvent extends Event
{

    /**
     * 
     * @param messageID
     */
    public ProviderEvent(int messageID)
    {
        // No sequence number is passed up for provider events.
        super( messageID);
    }
}
