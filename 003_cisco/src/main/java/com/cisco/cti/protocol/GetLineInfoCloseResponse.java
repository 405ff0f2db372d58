/*
 * Response that declares no fields of its own, so everything it carries comes from Response. Its
 * reflective field list is still computed per class and cached.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetLineInfoCloseResponse extends Response {
    static Class cachedClass;


    public GetLineInfoCloseResponse() {
        super(101);
    }

    public GetLineInfoCloseResponse(
        int arg_sequenceNumber) {

        super(101, arg_sequenceNumber);
    }
    private static final Field[] serializableFields = calculateSerializableFields(
        cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.GetLineInfoCloseResponse")));

    @Override
    Field[] getSerializableFields() {
        // Every instance returns the same array, so a caller that changed it would change it for
        // all.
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
