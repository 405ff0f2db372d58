/*
 * Groups a participant's number, name, flags, state, display name, locale and DN details as public
 * fields; the field list is computed once by calculateSerializableFields and returned by
 * getSerializableFields for every instance.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class ParticipantInfo extends ProtocolElement
{
    public String participantNumber;
    public String unModifiedParticipantNumber;
    public String participantName;
    public boolean numberPI;
    public boolean namePI;
    public int endpointType;
    public int state;
    public UnicodeString unModifiedPaticipantUnicodeDisplayName;
    public int participantLocale;
    public PartyDNInfo participantDNInfo;

    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    private static final Field[] serializableFields =
        calculateSerializableFields(ParticipantInfo.class);
}
