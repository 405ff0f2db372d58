/*
 * Reply with code 175, one above the join request's 174, carrying no data of its own. Either
 * constructor fixes the code, and the second also sets the sequence number. The field array is
 * built once when the class initializes and is shared by all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallJoinResponse extends Response
{
	// Constructors
    // -----------------------------------------------------------------------
	
    public CallJoinResponse()
    {
        super(175);
    }

	public CallJoinResponse(int sequenceNumber)
    {
		super(175, sequenceNumber);
    }
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }
    
    // Data
	// -----------------------------------------------------------------------

	static Class ownClass;
	private static final Field[] serializableFields = calculateSerializableFields((ownClass == null) ? (ownClass = classForName("com.cisco.cti.protocol.CallJoinResponse")) : ownClass);
    
    static Class classForName(String className)  // Loads a class by name, failing with an error if it is missing
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
