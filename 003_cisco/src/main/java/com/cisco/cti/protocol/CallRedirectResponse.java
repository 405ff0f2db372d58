/*
 * Response built with the constant 77 that adds no fields beyond the sequence number handed to
 * Response. Its field array is computed once at class initialization and shared by all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRedirectResponse extends Response {


    private static final Field[] serializableFields = calculateSerializableFields(CallRedirectResponse.cachedClass==null?CallRedirectResponse.cachedClass = classForName("com.cisco.cti.protocol.CallRedirectResponse"):CallRedirectResponse.cachedClass);

    /**
     * Passes no sequence number, so Response's one-argument constructor decides the starting
     * state.
     */
    public CallRedirectResponse() {
        super(77);
    }

    public CallRedirectResponse(int sequenceNumber) {
        super(77, sequenceNumber);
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
