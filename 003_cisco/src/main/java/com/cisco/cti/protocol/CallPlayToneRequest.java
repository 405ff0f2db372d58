/*
 * Request with message ID 70 that asks for a tone, given as a plain int code, on one call leg. The
 * leg IDs go to CallRequest, and the line IDs and sequence number go further up. Its field array
 * is built once at class initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallPlayToneRequest extends CallRequest {
    public int tone;

    private static final Field[] serializableFields = calculateSerializableFields(CallPlayToneRequest.cachedClass==null?CallPlayToneRequest.cachedClass = classForName("com.cisco.cti.protocol.CallPlayToneRequest"):CallPlayToneRequest.cachedClass);

    /**
     * Sequence number 0 and tone 0 until they are set.
     */
    public CallPlayToneRequest() {
        super(0, 70);
    }

    public CallPlayToneRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callLegCallManagerID, int callLegID, int tone) {
        super(sequenceNumber, 70, lineCallManagerID, lineID, callLegCallManagerID, callLegID);
        this.tone = tone;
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
