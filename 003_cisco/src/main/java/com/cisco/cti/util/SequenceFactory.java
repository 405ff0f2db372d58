package com.cisco.cti.util;

/**
 * This class has the following methods:
 *   getSequenceNumber() which returns a unique int value
 */
public final class SequenceFactory
{
    private Object sequenceNumberCS = new Object();
    private int baseSequenceNumber = 0;

    // Constructors
    public SequenceFactory()
    {
        baseSequenceNumber = 0;
    }
    
    /**
     * A negative base is clamped to 0.
     */
    public SequenceFactory(int _baseSequenceNumber)
    {
        if (_baseSequenceNumber < 0)
            baseSequenceNumber = 0;
        else
            baseSequenceNumber = _baseSequenceNumber;
    }

    public int getSequenceNumber()
    {
        synchronized(sequenceNumberCS)
        {
            // Returns the current value, then advances it. After Integer.MAX_VALUE the int wraps
            // to Integer.MIN_VALUE.
            return baseSequenceNumber++;
        }
    }
}
