/*
 * Asks to register a single feature, identified by featureID, as a Request with message ID 152.
 * The no-argument constructor leaves the sequence number and featureID at 0 for filling in later.
 * The reflected field list is built once when the class initializes and returned by
 * getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderRegisterFeatureActivationRequest extends Request
{
    // Cached class object used to compute serializableFields
    static Class selfClass;

    private static final Field [] serializableFields =
            calculateSerializableFields(
            selfClass != null ? selfClass : (selfClass =
                            loadClass("com.cisco.cti.protocol.ProviderRegisterFeatureActivationRequest")));

    public int featureID;

    public ProviderRegisterFeatureActivationRequest()
    {
        super(0, 152);
    }

    public ProviderRegisterFeatureActivationRequest(
            int sequenceNumber, int featureID)
    {
        // Message ID 152 is fixed in both constructors, so only the sequence number and the
        // feature vary per instance.
        super(sequenceNumber, 152);
        this.featureID = featureID;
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
