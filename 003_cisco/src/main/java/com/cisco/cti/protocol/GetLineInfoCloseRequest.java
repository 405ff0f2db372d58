/*
 * Request carrying only an enumeration handle, stored unchanged. The class's reflective field list
 * is computed once and returned to every caller.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetLineInfoCloseRequest extends Request {
    static Class cachedClass;

    public int enumerationHandle;

    /**
     * enumerationHandle stays 0, and 0 is also passed in the sequence-number position.
     */
    public GetLineInfoCloseRequest() {
        super(0, 100);
    }

    public GetLineInfoCloseRequest(
        int arg_sequenceNumber,
        int arg_enumerationHandle) {

        super(arg_sequenceNumber, 100);
        enumerationHandle = arg_enumerationHandle;
    }
    private static final Field[] serializableFields = calculateSerializableFields(
        cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.GetLineInfoCloseRequest")));

    @Override
    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Converted to an unchecked error so the static initializer of serializableFields can
            // call this method.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
