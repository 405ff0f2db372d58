/*
 * Response built with the constant 79 that adds no fields beyond the sequence number handed to
 * Response. Its field array is computed once at class initialization and shared by all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRetrieveResponse extends Response {


    private static final Field[] serializableFields = calculateSerializableFields(CallRetrieveResponse.cachedClass==null?CallRetrieveResponse.cachedClass = classForName("com.cisco.cti.protocol.CallRetrieveResponse"):CallRetrieveResponse.cachedClass);

    /**
     * Passes no sequence number, so Response's one-argument constructor decides the starting
     * state.
     */
    public CallRetrieveResponse() {
        super(79);
    }

    public CallRetrieveResponse(int sequenceNumber) {
        super(79, sequenceNumber);
    }

    Field[] getSerializableFields() {
        return serializableFields;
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
