/*
 * Reply with code 142 that returns two strings, ParkedAt and ParkedAtPartition, set in that order
 * from the full constructor's arguments without checks. The default constructor leaves both of
 * them null.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Not final, so a subclass that adds fields keeps getting the array computed for this class from
 * getSerializableFields unless it overrides that method.
 */
public class CallParkResponse extends Response
{
    // Constructors
    // -----------------------------------------------------------------------
    
    public CallParkResponse()
    {
        super(142);
    }
    
    public CallParkResponse(int sequenceNumber, String parkedAt, String ParkedAtPartition)
    {
        super(142, sequenceNumber);
        this.ParkedAt = parkedAt;
        this.ParkedAtPartition = ParkedAtPartition;
    }
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }
    
    // Data
    // -----------------------------------------------------------------------
    
    public String ParkedAt;
    public String ParkedAtPartition;

    static Class ownClass;
    private static final Field[] serializableFields = calculateSerializableFields((ownClass == null) ? (ownClass = classForName("com.cisco.cti.protocol.CallParkResponse")) : ownClass);
    
    static Class classForName(String className)  // Loads a class by name, failing with an error if it is missing
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
