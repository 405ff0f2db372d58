/*
 * Builds a request with message ID 68 that carries an array of DTMF digit codes and a rate for one
 * call leg. CallRequest stores the leg IDs, and LineRequest stores the sequence number and line
 * IDs. The field array is computed once per class and shared.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallPlayDtmfRequest extends CallRequest {
    public int dtmfDigits[];
    public int rate;

    private static final Field[] serializableFields = calculateSerializableFields(CallPlayDtmfRequest.cachedClass==null?CallPlayDtmfRequest.cachedClass = classForName("com.cisco.cti.protocol.CallPlayDtmfRequest"):CallPlayDtmfRequest.cachedClass);

    /**
     * Sequence number 0, with dtmfDigits null and rate 0 until they are filled in.
     */
    public CallPlayDtmfRequest() {
        super(0, 68);
    }

    public CallPlayDtmfRequest(int sequenceNumber, int lineCallManagerID, int lineID, int callLegCallManagerID, int callLegID, int dtmfDigits[], int rate) {
        super(sequenceNumber, 68, lineCallManagerID, lineID, callLegCallManagerID, callLegID);
        // Stores the caller's array reference, not a copy, so later writes to that array show up
        // in this request.
        this.dtmfDigits = dtmfDigits;
        this.rate = rate;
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
