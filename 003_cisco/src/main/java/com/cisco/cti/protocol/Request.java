/*
 * Base for client requests, storing a message ID through Message and a caller-chosen sequence
 * number.
 */
package com.cisco.cti.protocol;

public abstract class Request extends Message
{
    public int sequenceNumber;

    protected Request(int sequenceNumber, int messageID)
    {
        super(messageID);
        this.sequenceNumber = sequenceNumber;
    }
}
