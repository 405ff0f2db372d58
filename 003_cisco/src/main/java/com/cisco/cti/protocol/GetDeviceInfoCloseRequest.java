package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * The GetDeviceInfoCloseRequest message instructs
 * the server to release the enumeration handle
 * obtained from the GetDeviceInfoOpenResponse message.
 *
 */
public final class GetDeviceInfoCloseRequest extends Request {

    /**
     * Identifies the device info resource to be released.
     */
    public int enumerationHandle;

    private static final Field[] serializableFields = calculateSerializableFields(
        GetDeviceInfoCloseRequest.cachedClass == null
            ? (GetDeviceInfoCloseRequest.cachedClass = loadClass("com.cisco.cti.protocol.GetDeviceInfoCloseRequest"))
            : GetDeviceInfoCloseRequest.cachedClass
    );

    /**
     * Puts 0 in the sequence number slot. enumerationHandle stays 0 until it is set.
     */
    public GetDeviceInfoCloseRequest() {
        super(0, 96);
    }

    /**
     * 
     * @param sequenceNumber
     *            
     * @param enumerationHandle
     *            Identifies the device info resource to be released.
     */
    public GetDeviceInfoCloseRequest(int sequenceNumber, int enumerationHandle) {
        // The sequence number comes first, then 96, the reverse of the Response-side constructors
        // in this package.
        super(sequenceNumber, 96);
        // Sent as given. Nothing here checks that the handle came from a GetDeviceInfoOpenResponse
        // or that it has not already been released.
        this.enumerationHandle = enumerationHandle;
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
