/*
 * Reports a change of the provider's user as a ProviderEvent with code 115, carrying a
 * notification type, device information and the provider's capability information. Its reflected
 * field list is calculated once at class initialization and shared by every instance through
 * getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderUserChangedEvent extends ProviderEvent
{
    // Cached class object used to compute serializableFields
    static Class selfClass;

    private static final Field [] serializableFields =
            calculateSerializableFields(
            selfClass != null ? selfClass
            : (selfClass = loadClass("com.cisco.cti.protocol.ProviderUserChangedEvent")));

    public int typeOfNotification;
    public DeviceInfo deviceInfo;

    public ProviderCapabilitiesInfo providerCapabilitiesInfo;

    public ProviderUserChangedEvent()
    {
        // Leaves typeOfNotification at 0 and both object fields null until they are set directly.
        super(115);
    }

    public ProviderUserChangedEvent(
            int notificationType, DeviceInfo deviceInfo, ProviderCapabilitiesInfo providerCapabilitiesInfo)
    {
        super(115);
        this.typeOfNotification = notificationType;
        this.deviceInfo = deviceInfo;
        this.providerCapabilitiesInfo = providerCapabilitiesInfo;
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
