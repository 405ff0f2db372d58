/*
 * Base for event messages, stamping each instance at construction with a number from one
 * SequenceFactory shared by every Event subclass.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.SequenceFactory;

public abstract class Event extends Message {

    private static SequenceFactory sequenceFactory = new SequenceFactory();

    private int eventSequenceNumber;

    public static final transient String SEQUENCE_NUMBER_STRING = "eventSequence";

    Event(int messageID) {
        super(messageID);
        eventSequenceNumber = sequenceFactory.getSequenceNumber();
    }

    public int getSequenceNumber() {
        return eventSequenceNumber;
    }

    public String toShortString() {
        Class thisClass = this.getClass();
        // Uses the runtime class, so a DtmfEvent numbered 42 yields
        // com.cisco.cti.protocol.DtmfEvent[42].
        return thisClass.getName() + "[" + eventSequenceNumber + "]";
    }
}
