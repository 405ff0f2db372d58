/*
 * Request with message ID 78 that retrieves a call leg and carries only the identifiers held by
 * CallRequest and its parents. The field array is computed once per class and shared. toString
 * prints just the runtime class name, without the sequence number or any ID.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRetrieveRequest extends CallRequest {


    private static final Field[] serializableFields = calculateSerializableFields(CallRetrieveRequest.cachedClass==null?CallRetrieveRequest.cachedClass = classForName("com.cisco.cti.protocol.CallRetrieveRequest"):CallRetrieveRequest.cachedClass);

    public CallRetrieveRequest() {
        super(0, 78);
    }

    /**
     * Adds no data of its own, so all five values go straight to CallRequest.
     */
    public CallRetrieveRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callLegCallManagerID, int callLegID) {
        super(sequenceNumber, 78, lineCallManagerID, lineID, callLegCallManagerID, callLegID);
    }

    Field[] getSerializableFields() {
        return serializableFields;
    }

    /**
     * For any instance the result is just com.cisco.cti.protocol.CallRetrieveRequest, so two
     * requests cannot be told apart by this string.
     */
    public String toString() {

        Class thisClass = getClass();
        StringBuffer buf = new StringBuffer();

        buf.append(thisClass.getName());

        return buf.toString();
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className); 
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class cachedClass;
}
