/*
 * Call request with code 172. Besides the line and call-leg IDs passed to its CallRequest base, it
 * carries a handle to a second call in otherCallHandle. The no-argument constructor passes 0 where
 * the full one passes the sequence number, and it leaves otherCallHandle null. A field list
 * computed once at class initialization is shared by every instance through getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDirectTransferRequest extends CallRequest
{
	// Constructors
    // -----------------------------------------------------------------------
	
    public CallDirectTransferRequest()
    {
        super(0, 172);
    }

	public CallDirectTransferRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callLegCallManagerID, int callLegID, ClientCallHandle otherCall)
    {
		super(sequenceNumber, 172, lineCallManagerID, lineID, callLegCallManagerID, callLegID);
		otherCallHandle = otherCall;
    }
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }
	
	// Data
	// -----------------------------------------------------------------------

    public ClientCallHandle otherCallHandle;

	static Class ownClass;
	private static final Field[] serializableFields = calculateSerializableFields((ownClass == null) ? (ownClass = classForName("com.cisco.cti.protocol.CallDirectTransferRequest")) : ownClass);
    
    static Class classForName(String className)  // Loads a class by name, failing with an error if it is missing
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
