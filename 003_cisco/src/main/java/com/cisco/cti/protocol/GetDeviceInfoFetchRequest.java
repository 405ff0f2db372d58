/*
 * Request carrying an enumeration handle and a count on top of the Request base. The reflective
 * field list for the class is built once and shared by every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetDeviceInfoFetchRequest extends Request {
    static Class cachedClass;

    public int enumerationHandle;
    public int count;

    /**
     * Both fields stay 0, and 0 is passed where the other constructor passes a sequence number.
     */
    public GetDeviceInfoFetchRequest() {
        super(0, 94);
    }

    public GetDeviceInfoFetchRequest(
        int arg_sequenceNumber,
        int arg_enumerationHandle,
        int arg_count) {

        super(arg_sequenceNumber, 94);
        enumerationHandle = arg_enumerationHandle;
        count = arg_count;
    }
    /**
     * At class initialization cachedClass is still null, so the lookup runs once and its result is
     * kept there before the field list is computed.
     */
    private static final Field[] serializableFields = calculateSerializableFields(
        cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.GetDeviceInfoFetchRequest")));

    @Override
    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // The checked exception is turned into an unchecked error so this lookup can run
            // inside a static field initializer.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
