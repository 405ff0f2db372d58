/*
 * Response that, unlike GetLineInfoCloseResponse, carries its own int handle. The constructor
 * parameter arg_enumHandle is stored into monitorDNenumerationHandle.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetMonitorDNCloseResponse extends Response {
    static Class cachedClass;

    public int monitorDNenumerationHandle;

    /**
     * monitorDNenumerationHandle stays 0.
     */
    public GetMonitorDNCloseResponse() {
        super(150);
    }

    public GetMonitorDNCloseResponse(
        int arg_sequenceNumber,
        int arg_enumHandle) {

        super(150, arg_sequenceNumber);
        monitorDNenumerationHandle = arg_enumHandle;
    }
    /**
     * Evaluated once during class initialization, when cachedClass is still null, so the Class is
     * looked up and cached here.
     */
    private static final Field[] serializableFields = calculateSerializableFields(
        cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.GetMonitorDNCloseResponse")));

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
