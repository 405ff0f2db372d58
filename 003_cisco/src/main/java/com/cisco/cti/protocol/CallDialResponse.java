/*
 * Reply with code 65 that adds no fields to its Response base and can be built with or without a
 * sequence number. Its serializable field list is computed once when the class initializes, and
 * every call to getSerializableFields returns that same array.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDialResponse extends Response
{
	// Constructors
    // -----------------------------------------------------------------------
	
    public CallDialResponse()
    {
        super(65);
    }

	public CallDialResponse(int sequenceNumber)
    {
		super(65, sequenceNumber);
    }
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }
    
    // Data
	// -----------------------------------------------------------------------

	static Class ownClass;
	private static final Field[] serializableFields = calculateSerializableFields((ownClass == null) ? (ownClass = classForName("com.cisco.cti.protocol.CallDialResponse")) : ownClass);
    
    static Class classForName(String className)  // Loads a class by name, failing with an error if it is missing
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
