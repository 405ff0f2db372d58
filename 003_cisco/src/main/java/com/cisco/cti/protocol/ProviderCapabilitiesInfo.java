/*
 * Describes provider capabilities as four public fields, either set in one constructor call or
 * left at their defaults (false and 0) by the empty constructor. The field list used for
 * serialization is calculated once from the class and shared by every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderCapabilitiesInfo extends ProtocolElement
{
    public boolean controlAnyDevice;
    public int maxNumberOfDevicesOpen;
    public boolean monitorParkDN;
    public boolean modifyCallingParty;

    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    public ProviderCapabilitiesInfo()
    {
        super();
    }

    public ProviderCapabilitiesInfo(boolean controlAnyDevice, int maxNumberOfDevicesOpen, boolean monitorParkDN,boolean modifyCallingParty)
    {
        super();
        this.controlAnyDevice = controlAnyDevice;
        this.maxNumberOfDevicesOpen = maxNumberOfDevicesOpen;
        this.monitorParkDN       = monitorParkDN;
        this.modifyCallingParty  = modifyCallingParty;
    }

    private static final Field[] serializableFields =
        calculateSerializableFields(ProviderCapabilitiesInfo.class);
}
