/*
 * Holds three on/off switches as a plain protocol element with no code or sequence number; with no
 * constructor declared, each flag starts false. The field array is computed once from the class at
 * initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Provider Event Filter
 */
public final class ProviderEventFilter extends ProtocolElement
{

    /**
     * deviceRegistered
     */
    public boolean deviceRegistered;
    /**
     * deviceUnregistered
     */
    public boolean deviceUnregistered;
    /**
     * directoryChangeNotify
     */
    public boolean directoryChangeNotify;

    @Override
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    /**
     * The class is found through its name string rather than a literal, so renaming or moving the
     * class without updating the string makes initialization fail.
     */
    static private final Field[] serializableFields = calculateSerializableFields( ProviderEventFilter.ownClass == null
            ? ProviderEventFilter.ownClass = classLookup( "com.cisco.cti.protocol.ProviderEventFilter") : ProviderEventFilter.ownClass);

    static Class ownClass;

    static Class classLookup(String className)
    {
        try
        {
            return Class.forName( className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError( e.getMessage());
        }
    }
}
