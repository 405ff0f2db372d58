package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * FailureResponse indicates that the server failed to correctly
 * handle the associated request.
 *
 */
public final class FailureResponse extends Response {

    /**
     * An optional error description message that may
     * provide more information about the cause of the error.
     */
    public String description;

    private static final Field[] serializableFields = calculateSerializableFields(
        FailureResponse.cachedClass == null
            ? (FailureResponse.cachedClass = loadClass("com.cisco.cti.protocol.FailureResponse"))
            : FailureResponse.cachedClass
    );

    public FailureResponse() {
        // The 0 fills the slot that other responses fill with their own number, such as 97 in
        // GetDeviceInfoCloseResponse.
        super(0);
    }

    /**
     * 
     * @param sequenceNumber
     *            for the request
     * @param resultCode
     *            result code of the failure
     * @param description
     *            optional description message
     */
    public FailureResponse(int sequenceNumber, int resultCode, String description) {
        // The superclass takes 0, then resultCode, then sequenceNumber, the reverse of this
        // constructor's parameter order. Both are int, so a swap still compiles.
        super(0, resultCode, sequenceNumber);
        this.description = description;
    }

    public FailureResponse(int sequenceNumber, int resultCode) {
        // Delegates with a null description. Since the field is optional, readers must allow for
        // null.
        this(sequenceNumber, resultCode, null);
    }

    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class cachedClass;
    static private Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
