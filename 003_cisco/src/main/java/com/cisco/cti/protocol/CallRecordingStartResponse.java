/*
 * Response subclass without fields of its own, fixed to code 234, whose reflected Field array is
 * computed once per class and shared by all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRecordingStartResponse extends Response {

    public CallRecordingStartResponse() {
        super(234);
    }

    private static final Field[] serializableFields = calculateSerializableFields((CallRecordingStartResponse.cachedClass == null)?(CallRecordingStartResponse.cachedClass = classForName("com.cisco.cti.protocol.CallRecordingStartResponse")):CallRecordingStartResponse.cachedClass);

    /**
     * Has no initializer, so the value assigned while serializableFields is initialized above is
     * not reset afterwards.
     */
    static Class cachedClass;

    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
