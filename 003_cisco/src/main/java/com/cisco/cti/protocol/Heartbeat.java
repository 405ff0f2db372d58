/*
 * Message with no fields of its own and no sequence number argument, built only from the constant
 * 120. Its reflective field list is computed once like the others.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class Heartbeat extends Message {
    static Class cachedClass;

    public Heartbeat() {
        super(120);
    }
    private static final Field[] serializableFields = calculateSerializableFields(
        cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.Heartbeat")));

    @Override
    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Unchecked so the static initializer can use it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
