/*
 * Response built with the constant 71 that adds no fields beyond the sequence number handed to
 * Response. Its field array is computed once at class initialization and shared by all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallPlayToneResponse extends Response {


    private static final Field[] serializableFields = calculateSerializableFields(CallPlayToneResponse.cachedClass==null?CallPlayToneResponse.cachedClass = classForName("com.cisco.cti.protocol.CallPlayToneResponse"):CallPlayToneResponse.cachedClass);

    /**
     * Passes no sequence number, so Response's one-argument constructor decides the starting
     * state.
     */
    public CallPlayToneResponse() {
        super(71);
    }

    public CallPlayToneResponse(int sequenceNumber) {
        super(71, sequenceNumber);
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
