/*
 * Asks to start a call from a line as a line request with type code 43, carrying the global call
 * IDs, calling and destination addresses, opaque user data, and a media device name and resource
 * ID. Its toString reports only the class name, so logs of this request show none of its field
 * values.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCallInitiateRequest extends LineRequest
{
    public LineCallInitiateRequest()
    {
        super(0, 43);
    }

    public LineCallInitiateRequest(int sequenceNumber, int lineCallManagerID, int lineID, int globalCallManagerID, int globalCallID, String callingAddress, String destAddress, byte[] userData, String mediaDeviceName, int mediaResourceId)
    {
        super(sequenceNumber, 43, lineCallManagerID, lineID);

        this.globalCallManagerID = globalCallManagerID;
        this.globalCallID = globalCallID;
        this.callingAddress = callingAddress;
        this.destAddress = destAddress;
        // Keeps a reference to the caller's array rather than a copy, so later changes to that
        // array show up here.
        this.userData = userData;
        this.mediaDeviceName = mediaDeviceName;
        this.mediaResourceId = mediaResourceId;
    }

    public int globalCallManagerID;
    public int globalCallID;
    public String callingAddress;
    public String destAddress;
    public byte [] userData;
    public String mediaDeviceName;
    public int mediaResourceId;

    Field[] getSerializableFields() 
    {
        return serializableFields;
    }

    /**
     * Yields the fully qualified name of this final class and never any field contents.
     */
    public String toString()
    {
        Class thisClass = this.getClass();
        
        StringBuffer buf = new StringBuffer();
        buf.append(thisClass.getName());

        return buf.toString();
    }
    private static final Field serializableFields[] = calculateSerializableFields(LineCallInitiateRequest.lineCallInitiateRequestClass == null ? (LineCallInitiateRequest.lineCallInitiateRequestClass = classForName("com.cisco.cti.protocol.LineCallInitiateRequest")) : LineCallInitiateRequest.lineCallInitiateRequestClass);
    
    static Class lineCallInitiateRequestClass;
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
