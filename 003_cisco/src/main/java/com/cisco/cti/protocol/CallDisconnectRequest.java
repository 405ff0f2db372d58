/*
 * Call request with code 66 that names its call only by the line and call-leg IDs handed to
 * CallRequest and adds no fields of its own. The no-argument constructor passes 0 as the sequence
 * number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallDisconnectRequest extends CallRequest
{
	// Constructors
    // -----------------------------------------------------------------------
	
    public CallDisconnectRequest()
    {
        super(0, 66);
    }

	public CallDisconnectRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callLegCallManagerID, int callLegID)
    {
		super(sequenceNumber, 66, lineCallManagerID, lineID, callLegCallManagerID, callLegID);
    }
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }
    
    /**
     * Returns only the fully qualified class name, with none of the line, call or sequence values.
     * Because the class is final, getClass always yields this class.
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
	private static final Field[] serializableFields = calculateSerializableFields((ownClass == null) ? (ownClass = classForName("com.cisco.cti.protocol.CallDisconnectRequest")) : ownClass);
    
    static Class classForName(String className)  // Loads a class by name, failing with an error if it is missing
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
