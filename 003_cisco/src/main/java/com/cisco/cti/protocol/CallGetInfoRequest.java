/*
 * Call request with code 72 that identifies a call only through the line and call-leg IDs handed
 * to CallRequest and adds no fields of its own. The default constructor passes 0 where the full
 * one passes a sequence number, and the ID values are left to the two-argument base constructor.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallGetInfoRequest extends CallRequest
{
	// Constructors
    // -----------------------------------------------------------------------
	
    public CallGetInfoRequest()
    {
        super(0, 72);
    }

	public CallGetInfoRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callLegCallManagerID, int callLegID)
    {
		super(sequenceNumber, 72, lineCallManagerID, lineID, callLegCallManagerID, callLegID);
    }
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

	// Data
	// -----------------------------------------------------------------------

	static Class ownClass;
	private static final Field[] serializableFields = calculateSerializableFields((ownClass == null) ? (ownClass = classForName("com.cisco.cti.protocol.CallGetInfoRequest")) : ownClass);
    
    static Class classForName(String className)  // Loads a class by name, failing with an error if it is missing
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
