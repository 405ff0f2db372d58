/*
 * Bundles two SIPUrl values and a partition string; its reflected field list is built once at
 * class initialization and returned, shared by all instances, from getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * This class contains Party DNInfo Data
 */
public final class PartyDNInfo extends ProtocolElement
{
    public SIPUrl sipUrl;
    public SIPUrl unModifiedsipUrl;
    public String partition;

    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    private static final Field[] serializableFields =
        calculateSerializableFields(PartyDNInfo.class);
}
