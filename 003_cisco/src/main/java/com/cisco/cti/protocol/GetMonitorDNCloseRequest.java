/*
 * Request carrying a single handle, named enumHandle here unlike the enumerationHandle of the
 * other requests. Its reflective field list is built once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetMonitorDNCloseRequest extends Request {
    static Class cachedClass;

    public int enumHandle;

    /**
     * enumHandle stays 0, and 0 goes in the sequence-number position.
     */
    public GetMonitorDNCloseRequest() {
        super(0, 149);
    }

    public GetMonitorDNCloseRequest(
        int arg_sequenceNumber,
        int arg_enumHandle) {

        super(arg_sequenceNumber, 149);
        enumHandle = arg_enumHandle;
    }
    private static final Field[] serializableFields = calculateSerializableFields(
        cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.GetMonitorDNCloseRequest")));

    @Override
    Field[] getSerializableFields() {
        // Shared static array, computed once.
        return serializableFields;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Turns the checked lookup failure into an Error so it can run during static
            // initialization.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
