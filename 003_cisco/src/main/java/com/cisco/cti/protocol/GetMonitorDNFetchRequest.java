/*
 * Request pairing a handle with a count. The constructor parameter is arg_enumHandle but its value
 * lands in enumerationHandle, and neither value is checked.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetMonitorDNFetchRequest extends Request {
    static Class cachedClass;

    public int enumerationHandle;
    public int count;

    /**
     * Both fields stay 0, and 0 is passed for the sequence number.
     */
    public GetMonitorDNFetchRequest() {
        super(0, 147);
    }

    public GetMonitorDNFetchRequest(
        int arg_sequenceNumber,
        int arg_enumHandle,
        int arg_count) {

        super(arg_sequenceNumber, 147);
        enumerationHandle = arg_enumHandle;
        count = arg_count;
    }
    /**
     * Computed once when the class initializes, and every instance returns this array.
     */
    private static final Field[] serializableFields = calculateSerializableFields(
        cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.GetMonitorDNFetchRequest")));

    @Override
    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Unchecked so a static initializer may call it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
