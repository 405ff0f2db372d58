/*
 * Response carrying a LineInfo array plus a more flag. The array reference is stored as passed
 * rather than copied, so later changes the caller makes to that array show through here.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetLineInfoFetchResponse extends Response {
    static Class cachedClass;

    public LineInfo[] info;
    public boolean more;

    /**
     * info stays null and more false until they are set directly.
     */
    public GetLineInfoFetchResponse() {
        super(99);
    }

    public GetLineInfoFetchResponse(
        int arg_sequenceNumber,
        LineInfo[] arg_info,
        boolean arg_more) {

        super(99, arg_sequenceNumber);
        info = arg_info;
        more = arg_more;
    }
    private static final Field[] serializableFields = calculateSerializableFields(
        cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.GetLineInfoFetchResponse")));

    @Override
    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Unchecked, since a static field initializer cannot throw ClassNotFoundException.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
