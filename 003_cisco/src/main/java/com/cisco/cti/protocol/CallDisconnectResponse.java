/*
 * Reply with code 67, one above the disconnect request's 66, holding no fields of its own. Its
 * field list is computed once per class and shared by all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDisconnectResponse extends Response
{
	// Constructors
    // -----------------------------------------------------------------------
	
    public CallDisconnectResponse()
    {
        super(67);
    }

	public CallDisconnectResponse(int sequenceNumber)
    {
		super(67, sequenceNumber);
    }
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }
    
    // Data
	// -----------------------------------------------------------------------

	static Class ownClass;
    private static final Field[] serializableFields = calculateSerializableFields((ownClass == null) ? (ownClass = classForName("com.cisco.cti.protocol.CallDisconnectResponse")) : ownClass);
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error. This
     * matters because a static field initializer such as the one above may not throw checked
     * exceptions.
     */
    static Class classForName(String className)  // Loads a class by name, failing with an error if it is missing
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
