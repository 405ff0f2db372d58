/*
 * Base for responses, adding a sequence number and a result code to Message. The three
 * constructors set progressively more of these two values and leave the rest at 0.
 */
package com.cisco.cti.protocol;

public abstract class Response extends Message
{
    public int sequenceNumber;
    public int result;

    protected Response(int messageID)
    {
        super(messageID);
    }

    protected Response(int messageID, int sequenceNumber)
    {
        super(messageID);
        this.sequenceNumber = sequenceNumber;
    }

    protected Response(int messageID, int sequenceNumber, int result)
    {
        super(messageID);
        this.sequenceNumber = sequenceNumber;
        this.result = result;
    }

    ////////////////////
    // OBJECT METHODS //
    ////////////////////
    public String toString()
    {
        // Only the runtime class name is printed, so subclasses without their own toString show no
        // field values.
        Class thisClass = getClass();
        StringBuffer buf = new StringBuffer();
        buf.append(thisClass.getName());
        return buf.toString();
    }
}
