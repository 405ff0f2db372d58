/*
 * Response holding a DeviceInfo array and a more flag. The Response constructor takes the constant
 * first and the sequence number second, the reverse of the Request subclasses.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetDeviceInfoFetchResponse extends Response {
    static Class cachedClass;

    public DeviceInfo[] info;
    public boolean more;

    /**
     * Leaves info null and more false.
     */
    public GetDeviceInfoFetchResponse() {
        super(95);
    }

    public GetDeviceInfoFetchResponse(
        int arg_sequenceNumber,
        DeviceInfo[] arg_info,
        boolean arg_more) {

        super(95, arg_sequenceNumber);
        info = arg_info;
        more = arg_more;
    }
    /**
     * Built while cachedClass is still null at class initialization, so classForName runs once and
     * its result is cached for every instance.
     */
    private static final Field[] serializableFields = calculateSerializableFields(
        cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.GetDeviceInfoFetchResponse")));

    @Override
    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked, since a field initializer cannot throw ClassNotFoundException.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
