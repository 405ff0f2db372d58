/*
 * Models response 97, which carries no data of its own beyond what Response holds;
 * getSerializableFields still returns a per-class array that is computed once.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetDeviceInfoCloseResponse extends Response {

    private static final Field[] serializableFields = calculateSerializableFields(
        GetDeviceInfoCloseResponse.cachedClass == null
            ? (GetDeviceInfoCloseResponse.cachedClass = loadClass("com.cisco.cti.protocol.GetDeviceInfoCloseResponse"))
            : GetDeviceInfoCloseResponse.cachedClass
    );

    public GetDeviceInfoCloseResponse() {
        super(97);
    }

    /**
     * Response is given message id 97 first and then the sequence number; the three-argument form
     * used by FailureResponse instead puts a result code between them.
     */
    public GetDeviceInfoCloseResponse(int sequenceNumber) {
        super(97, sequenceNumber);
    }

    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class cachedClass;
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
