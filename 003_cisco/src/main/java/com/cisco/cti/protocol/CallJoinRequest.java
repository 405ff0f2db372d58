/*
 * Call request with code 174 that names one call through the IDs given to CallRequest and lists
 * further calls in otherCalls as ClientCallHandle values. The default constructor passes 0 for the
 * sequence number and leaves otherCalls null.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallJoinRequest extends CallRequest
{
	// Constructors
    // -----------------------------------------------------------------------
	
    public CallJoinRequest()
    {
        super(0, 174);
    }

	public CallJoinRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callLegCallManagerID, int callLegID, ClientCallHandle[] otherCalls)
    {
		super(sequenceNumber, 174, lineCallManagerID, lineID, callLegCallManagerID, callLegID);
        // Keeps the caller's array itself rather than a copy, so later changes to it show here. A
        // null or empty array is accepted as given.
        this.otherCalls = otherCalls;
    }
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }
	
	// Data
	// -----------------------------------------------------------------------

    public ClientCallHandle[] otherCalls;

	static Class ownClass;
	private static final Field[] serializableFields = calculateSerializableFields((ownClass == null) ? (ownClass = classForName("com.cisco.cti.protocol.CallJoinRequest")) : ownClass);
    
    static Class classForName(String className)  // Loads a class by name, failing with an error if it is missing
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
