/*
 * Call request with code 141 that adds a park type code and a park address string to the line and
 * call-leg IDs handed to CallRequest. The full constructor stores its ParkAdress argument in
 * ParkAtAddress. The default constructor passes 0 as the sequence number and leaves the type 0 and
 * the address null.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Unlike its siblings, this class is not final. A subclass inherits getSerializableFields and
 * receives this class's field array unless it overrides that method.
 */
public class CallParkRequest extends CallRequest
{
    // Constructors
    // -----------------------------------------------------------------------
    
    public CallParkRequest()
    {
        super(0, 141);
    }
    
    public CallParkRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callLegCallManagerID, int callLegID, int callParkType, String ParkAdress)
    {
        super(sequenceNumber, 141, lineCallManagerID, lineID, callLegCallManagerID, callLegID);
        this.callParkType = callParkType;
        this.ParkAtAddress = ParkAdress;
    }
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }
    
    // Data
    // -----------------------------------------------------------------------
    
    public int callParkType;
    public String ParkAtAddress;
    
    static Class ownClass;
    private static final Field[] serializableFields = calculateSerializableFields((ownClass == null) ? (ownClass = classForName("com.cisco.cti.protocol.CallParkRequest")) : ownClass);
    
    static Class classForName(String className)  // Loads a class by name, failing with an error if it is missing
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
