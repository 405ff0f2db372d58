/*
 * Acknowledges a feature activation registration as a Response with message ID 153 that declares
 * no fields beyond the inherited ones. The reflected field list is calculated once during class
 * initialization and returned by getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderRegisterFeatureActivationResponse extends Response
{
    // Cached class object used to compute serializableFields
    static Class selfClass;

     private static final Field [] serializableFields =
            calculateSerializableFields(
            selfClass != null ? selfClass : (selfClass =
                            loadClass("com.cisco.cti.protocol.ProviderRegisterFeatureActivationResponse")));

    public ProviderRegisterFeatureActivationResponse()
    {
        super(153);
    }

    public ProviderRegisterFeatureActivationResponse(int sequenceNumber)
    {
        // Only the sequence number is set; result keeps its default of 0 because this two-argument
        // Response constructor does not assign it.
        super(153, sequenceNumber);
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
