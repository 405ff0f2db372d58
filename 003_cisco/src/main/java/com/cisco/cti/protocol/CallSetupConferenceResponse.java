/*
 * Response to a conference setup that returns the consult call's manager ID and call ID. Both
 * constructors give Response the constant 81, and the full one also passes the sequence number.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallSetupConferenceResponse extends Response {
    public CallSetupConferenceResponse() {
        super(81);
    }

    public CallSetupConferenceResponse(int sequenceNumber,
            int consultCallManagerID, int consultCallID) {
        // Response takes the constant first and the sequence number second, the reverse of the
        // request classes' argument order.
        super(81, sequenceNumber);
        this.consultCallManagerID = consultCallManagerID;
        this.consultCallID = consultCallID;
    }

    public int consultCallManagerID;
    public int consultCallID;

    @Override
    Field[] getSerializableFields() {
        return serializableFields;
    }

    private static final Field[] serializableFields = calculateSerializableFields(CallSetupConferenceResponse.class);
}
