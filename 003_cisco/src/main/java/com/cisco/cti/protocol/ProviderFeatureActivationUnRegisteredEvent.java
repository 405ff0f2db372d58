/*
 * Describes an event with message ID 154 holding a feature ID and a reason code. The field array
 * is computed once at class initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderFeatureActivationUnRegisteredEvent extends ProviderEvent
{
    public int featureID;
    public int reason;

    public ProviderFeatureActivationUnRegisteredEvent()
    {
        // Delegates to the two-argument constructor with 0 and 0, so the ID 154 is set in one
        // place and both fields start at 0.
        this( 0, 0);
    }

    public ProviderFeatureActivationUnRegisteredEvent(int featureID, int reason)
    {
        super( 154);

        this.featureID = featureID;
        this.reason = reason;
    }

    @Override
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    static private final Field[] serializableFields = calculateSerializableFields(ProviderFeatureActivationUnRegisteredEvent.ownClass == null
        ? ProviderFeatureActivationUnRegisteredEvent.ownClass = classLookup("com.cisco.cti.protocol.ProviderFeatureActivationUnRegisteredEvent")
        : ProviderFeatureActivationUnRegisteredEvent.ownClass);

    static Class ownClass;

    static Class classLookup(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
