/*
 * CallEvent subclass without fields of its own, fixed to code 239, whose reflected Field array is
 * computed once per class and shared by all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallRecordingStartedEvent extends CallEvent {

    public CallRecordingStartedEvent() {
        super(239);
    }

    private static final Field[] serializableFields = calculateSerializableFields((CallRecordingStartedEvent.cachedClass == null)?(CallRecordingStartedEvent.cachedClass = classForName("com.cisco.cti.protocol.CallRecordingStartedEvent")):CallRecordingStartedEvent.cachedClass);

    static Class cachedClass;

    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Rethrows as an unchecked error that keeps the cause, because the static field
            // initializer calling this method cannot throw the checked ClassNotFoundException.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
