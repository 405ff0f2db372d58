/*
 * Asks to unpark a call as a line request with type code 143, naming the global call by manager
 * and call ID, the calling address and the address it is parked at.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCallUnParkRequest extends LineRequest
{
	public LineCallUnParkRequest()
	{
		// Starts with sequence number 0, because the request superclass takes the sequence number
		// before the type code.
		super(0, 143);
	}
	public LineCallUnParkRequest(int seqNumber, int lineCallManagerId, int lineId, int globalCallManagerId, int globalCallId, String callingAdr, String parkedAt)
	{
	    // Parameter names differ in case from the field names, so the plain assignments below
	    // reach the fields without this.
	    super(seqNumber, 143, lineCallManagerId, lineId); 

	    globalCallManagerID = globalCallManagerId;
	    globalCallID = globalCallId;
		callingAddress = callingAdr;
		parkedAtAddress = parkedAt;
	}
	public int globalCallManagerID;
    public int globalCallID;
	public String callingAddress;
	public String parkedAtAddress;


    Field[] getSerializableFields() 
    {
        return serializableFields;
    }

    private static final Field serializableFields[] = calculateSerializableFields(LineCallUnParkRequest.lineCallUnParkRequestClass == null 
		    ? (LineCallUnParkRequest.lineCallUnParkRequestClass = classForName("com.cisco.cti.protocol.LineCallUnParkRequest")) : LineCallUnParkRequest.lineCallUnParkRequestClass);

    static Class lineCallUnParkRequestClass;
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
