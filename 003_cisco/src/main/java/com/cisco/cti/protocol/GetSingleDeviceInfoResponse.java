/*
 * Response holding one DeviceInfo rather than an array, and no more flag. Its reflective field
 * list is computed once and shared.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetSingleDeviceInfoResponse extends Response {
    static Class cachedClass;

    public DeviceInfo info;

    /**
     * info stays null until it is assigned directly.
     */
    public GetSingleDeviceInfoResponse() {
        super(131);
    }

    public GetSingleDeviceInfoResponse(
        int arg_sequenceNumber,
        DeviceInfo arg_info) {

        super(131, arg_sequenceNumber);
        info = arg_info;
    }
    private static final Field[] serializableFields = calculateSerializableFields(
        cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.GetSingleDeviceInfoResponse")));

    @Override
    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Unchecked so the static serializableFields initializer can call it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
