/*
 * Request pairing an enumeration handle with a count, both stored as given with no range check, so
 * a zero or negative count passes through unchanged.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetLineInfoFetchRequest extends Request {
    static Class cachedClass;

    public int enumerationHandle;
    public int count;

    /**
     * Both fields stay 0, and 0 is passed for the sequence number.
     */
    public GetLineInfoFetchRequest() {
        super(0, 98);
    }

    public GetLineInfoFetchRequest(
        int arg_sequenceNumber,
        int arg_enumerationHandle,
        int arg_count) {

        super(arg_sequenceNumber, 98);
        enumerationHandle = arg_enumerationHandle;
        count = arg_count;
    }
    /**
     * At class initialization cachedClass is null, so the Class is looked up and stored before its
     * field list is computed and shared.
     */
    private static final Field[] serializableFields = calculateSerializableFields(
        cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.GetLineInfoFetchRequest")));

    @Override
    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
