/*
 * Holds a party's call leg, device and directory data as public fields. An instance can be built
 * empty and filled field by field, or built in one call whose arguments follow the field order.
 * The field list used for serialization is computed once from PartyInfo.class, and
 * getSerializableFields returns that same array for every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * This class contains Party Info Data
 */
public final class PartyInfo extends ProtocolElement
{
    public int cause;
    public int callManagerID;
    public int callLegID;
    public int deviceType;
    public boolean isHolding;
    public String partition;
    public String pattern;
    public String partyDN;
    public String partyDNDisplayName;
    public String partyVoiceMailbox;
    public UnicodeString unicodeDisplayName;

    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    public PartyInfo()
    {
        super();
    }

    /**
     * Neighbouring parameters often share a type, such as the run of five Strings, so an argument
     * in the wrong position still compiles and fills the wrong field.
     */
    public PartyInfo(int cause, int callManagerID, int callLegID, int deviceType,
        boolean isHolding, String partition, String pattern,
        String partyDN, String partyDNDisplayName, String partyVoiceMailbox,
        UnicodeString unicodeDisplayName)
    {
        super();
        this.cause = cause;
        this.callManagerID = callManagerID;
        this.callLegID = callLegID;
        this.deviceType = deviceType;
        this.isHolding = isHolding;
        this.partition = partition;
        this.pattern = pattern;
        this.partyDN = partyDN;
        this.partyDNDisplayName = partyDNDisplayName;
        this.partyVoiceMailbox = partyVoiceMailbox;
        this.unicodeDisplayName = unicodeDisplayName;
    }

    private static final Field[] serializableFields =
        calculateSerializableFields(PartyInfo.class);
}
