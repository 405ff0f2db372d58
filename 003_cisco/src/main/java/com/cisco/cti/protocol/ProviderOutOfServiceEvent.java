/*
 * Represents a provider going out of service as a ProviderEvent that carries no data of its own,
 * only the event code 200 passed to its superclass. The reflected field list is computed once at
 * class initialization and returned by getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderOutOfServiceEvent extends ProviderEvent
{
    // Cached class object used to compute serializableFields
    static Class selfClass;

    private static final Field [] serializableFields =
            calculateSerializableFields(
            selfClass != null ? selfClass : (selfClass =
                            loadClass("com.cisco.cti.protocol.ProviderOutOfServiceEvent")));

    /**
     * The one code that every instance of this class is created with.
     */
    public static final int PROVIDER_OUT_OF_SERVICE_EVENT = 200;

    public ProviderOutOfServiceEvent()
    {
        super(PROVIDER_OUT_OF_SERVICE_EVENT);
    }

    Field [] getSerializableFields()
    {
        return serializableFields;
    }

    // Resolves the named class, turning a lookup failure into a NoClassDefFoundError.
    static Class loadClass(String className)
    {
        try
        {  return Class.forName(className); }
        catch (ClassNotFoundException e)
        {  throw new NoClassDefFoundError(e.getMessage()); }
    }
}
