/*
 * Request carrying a single device name string, stored as given with no null or empty check. Its
 * reflective field list is built once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetSingleDeviceInfoRequest extends Request {
    static Class cachedClass;

    public String deviceName;

    /**
     * deviceName stays null, and 0 goes in the sequence-number position.
     */
    public GetSingleDeviceInfoRequest() {
        super(0, 130);
    }

    public GetSingleDeviceInfoRequest(
        int arg_sequenceNumber,
        String arg_deviceName) {

        super(arg_sequenceNumber, 130);
        deviceName = arg_deviceName;
    }
    /**
     * Cached at class initialization and shared by every instance.
     */
    private static final Field[] serializableFields = calculateSerializableFields(
        cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.GetSingleDeviceInfoRequest")));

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
