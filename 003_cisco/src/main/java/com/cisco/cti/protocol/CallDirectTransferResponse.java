/*
 * Reply with code 173, one above the transfer request's 172. It holds nothing beyond its Response
 * base, and callers either supply the sequence number or use the default constructor.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDirectTransferResponse extends Response
{
	// Constructors
    // -----------------------------------------------------------------------
	
    public CallDirectTransferResponse()
    {
        super(173);
    }

	public CallDirectTransferResponse(int sequenceNumber)
    {
		super(173, sequenceNumber);
    }
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }
    
    // Data
	// -----------------------------------------------------------------------

	static Class ownClass;
	/**
	 * ownClass is still null when this initializer runs, so the class is always looked up by name
	 * here. Class.forName on a class that this thread is already initializing returns that class
	 * without starting its initialization again.
	 */
	private static final Field[] serializableFields = calculateSerializableFields((ownClass == null) ? (ownClass = classForName("com.cisco.cti.protocol.CallDirectTransferResponse")) : ownClass);
    
    static Class classForName(String className)  // Loads a class by name, failing with an error if it is missing
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
