/*
 * Reply with code 75, one above the hold request's 74, adding nothing to Response. Both
 * constructors fix the code, and the second also takes the sequence number. The single field array
 * computed at class initialization is returned to every caller of getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallHoldResponse extends Response
{
	// Constructors
    // -----------------------------------------------------------------------
	
    public CallHoldResponse()
    {
        super(75);
    }

	public CallHoldResponse(int sequenceNumber)
    {
		super(75, sequenceNumber);
    }
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }
    
    // Data
	// -----------------------------------------------------------------------

	static Class ownClass;
	private static final Field[] serializableFields = calculateSerializableFields((ownClass == null) ? (ownClass = classForName("com.cisco.cti.protocol.CallHoldResponse")) : ownClass);
    
    static Class classForName(String className)  // Loads a class by name, failing with an error if it is missing
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
