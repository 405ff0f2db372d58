/*
 * Call request with code 74 that identifies the call only by the line and call-leg IDs passed to
 * CallRequest and has no fields of its own. The default constructor passes 0 for the sequence
 * number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallHoldRequest extends CallRequest
{
	// Constructors
    // -----------------------------------------------------------------------
	
    public CallHoldRequest()
    {
        super(0, 74);
    }

	public CallHoldRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callLegCallManagerID, int callLegID)
    {
		super(sequenceNumber, 74, lineCallManagerID, lineID, callLegCallManagerID, callLegID);
    }
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }
    
    /**
     * Produces just the fully qualified class name, with no sequence number or IDs. Output
     * therefore shows which request this was but not which call it targets.
     */
    public String toString()
	{
		Class thisClass = getClass();
		StringBuffer buf = new StringBuffer();
		
		buf.append(thisClass.getName());

		return buf.toString();
	}
	
	// Data
	// -----------------------------------------------------------------------

	static Class ownClass;
	private static final Field[] serializableFields = calculateSerializableFields((ownClass == null) ? (ownClass = classForName("com.cisco.cti.protocol.CallHoldRequest")) : ownClass);
    
    static Class classForName(String className)  // Loads a class by name, failing with an error if it is missing
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
