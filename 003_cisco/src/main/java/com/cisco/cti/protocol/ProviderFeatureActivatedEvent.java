/*
 * Describes an event with message ID 133 carrying call and call-manager identifiers, a device
 * name, call state, dialed digits, the activating call's identifiers and three party-info objects.
 * It can be built empty and filled through its public fields, or filled in one step by the full
 * constructor.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ProviderFeatureActivatedEvent extends ProviderEvent
{
    public int featureID;
    public int globalCallManagerID;
    public int globalCallID;
    public String deviceName;
    public int callState;
    public String dialedDigits;
    public int featureActivatingCallManagerID;
    public int featureActivatingCallID;
    public PartyInfo callingPartyInfo;
    public PartyInfo calledPartyInfo;
    public RedirectPartyInfo redirectPartyInfo;

    /**
     * Leaves every int field 0 and every String and info reference null.
     */
    public ProviderFeatureActivatedEvent()
    {
        super(133);
    }

    /**
     * Each argument is assigned to the field of the same name; the three info objects are stored
     * by reference, so later changes made through the caller's references show up in this event.
     */
    public ProviderFeatureActivatedEvent(
                int featureID, int globalCallManagerID, int globalCallID, String deviceName, int callState,
                String dialedDigits, int featureActivatingCallManagerID,  int featureActivatingCallID,
                PartyInfo callingPartyInfo, PartyInfo calledPartyInfo, RedirectPartyInfo redirectPartyInfo
            )
    {
        super(133);
        this.featureID = featureID;
        this.globalCallManagerID = globalCallManagerID;
        this.globalCallID = globalCallID;
        this.deviceName = deviceName;
        this.callState = callState;
        this.dialedDigits = dialedDigits;
        this.featureActivatingCallManagerID = featureActivatingCallManagerID;
        this.featureActivatingCallID = featureActivatingCallID;
        this.callingPartyInfo = callingPartyInfo;
        this.calledPartyInfo = calledPartyInfo;
        this.redirectPartyInfo = redirectPartyInfo;
    }

    @Override
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    /**
     * On first initialization ownClass is still null, so the conditional calls classLookup, stores
     * the result in ownClass and passes it on; had ownClass already been set, it would be passed
     * as is.
     */
    static private final Field[] serializableFields = calculateSerializableFields(
            ProviderFeatureActivatedEvent.ownClass == null ? ProviderFeatureActivatedEvent.ownClass =
                    classLookup("com.cisco.cti.protocol.ProviderFeatureActivatedEvent")
                    : ProviderFeatureActivatedEvent.ownClass);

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
