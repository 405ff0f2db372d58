/*
 * Response built with the constant 69 that adds no fields of its own beyond the sequence number
 * handed to Response. Its field array is computed once at class initialization and shared by all
 * instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallPlayDtmfResponse extends Response {


    private static final Field[] serializableFields = calculateSerializableFields(CallPlayDtmfResponse.cachedClass==null?CallPlayDtmfResponse.cachedClass = classForName("com.cisco.cti.protocol.CallPlayDtmfResponse"):CallPlayDtmfResponse.cachedClass);

    /**
     * Passes no sequence number, so Response's one-argument constructor decides the starting
     * state.
     */
    public CallPlayDtmfResponse() {
        super(69);
    }

    public CallPlayDtmfResponse(int sequenceNumber) {
        super(69, sequenceNumber);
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
