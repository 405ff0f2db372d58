package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * the ExistingCallCompletedEvent informs the application about
 * the completion of existing call enumeration for a particular line
 * if this notification is not received the application should not
 * take any action based on any existing call information received so far.
 *
 */
public final class ExistingCallCompletedEvent extends LineEvent {

    /**
     * The class declares no fields, so this table covers only what it inherits, if anything.
     */
    private static final Field[] serializableFields = calculateSerializableFields(
        ExistingCallCompletedEvent.cachedClass == null
            ? (ExistingCallCompletedEvent.cachedClass = loadClass("com.cisco.cti.protocol.ExistingCallCompletedEvent"))
            : ExistingCallCompletedEvent.cachedClass
    );

    public ExistingCallCompletedEvent() {
        super(204);
    }

    public ExistingCallCompletedEvent(
        int lineCallManagerID, int lineID) {
        // Only the line IDs are passed on. This event carries nothing else.
        super(204, lineCallManagerID, lineID);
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
            // Rethrown as an Error so the static initializer needs no checked-exception handling.
            // If the class cannot be found, initialization fails.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
