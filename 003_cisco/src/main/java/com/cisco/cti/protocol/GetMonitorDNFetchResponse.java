/*
 * Response holding a DNInfo array, kept in dninfo, and a more flag. The array reference is stored
 * as passed.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GetMonitorDNFetchResponse extends Response {
    static Class cachedClass;

    public DNInfo[] dninfo;
    public boolean more;

    /**
     * dninfo stays null and more false.
     */
    public GetMonitorDNFetchResponse() {
        super(148);
    }

    public GetMonitorDNFetchResponse(
        int arg_sequenceNumber,
        DNInfo[] arg_info,
        boolean arg_more) {

        // The constant comes first and the sequence number second, the opposite order from the
        // Request subclasses.
        super(148, arg_sequenceNumber);
        dninfo = arg_info;
        more = arg_more;
    }
    private static final Field[] serializableFields = calculateSerializableFields(
        cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.GetMonitorDNFetchResponse")));

    @Override
    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked, since field initializers cannot throw checked exceptions.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
