/*
 * Records where a redirected call came from as a ProtocolElement with two parallel sets of six
 * fields each: cause, redirect reason, partition, pattern, number and voice mailbox. The first set
 * describes the original called party and the second the last redirecting party. Unlike the
 * message classes, it passes no ID to a superclass constructor. The reflected field list is
 * computed once when the class initializes and returned by getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class RedirectPartyInfo extends ProtocolElement
{
    // Cached class object used to compute serializableFields
    static Class selfClass;

    private static final Field [] serializableFields =
            calculateSerializableFields(
            selfClass != null ? selfClass : (selfClass = loadClass("com.cisco.cti.protocol.RedirectPartyInfo")));

    public int originalCause;
    public int originalCalledPartyRedirectReason;
    public String originalPartition;
    public String originalPattern;
    public String originalCalledParty;
    public String originalCalledPartyVoiceMailbox;
    public int lastRedirectingCause;
    public int lastRedirectingRedirectReason;
    public String lastRedirectingPartition;
    public String lastRedirectingPattern;
    public String lastRedirectingNumber;
    public String lastRedirectingNumberVoiceMailbox;

    /**
     * Leaves every field at its default, 0 for the ints and null for the strings, so callers can
     * fill them in afterwards.
     */
    public RedirectPartyInfo()
    {}

    /**
     * Parameters arrive in the same order as the fields are declared, with the original-party
     * values first and the last-redirecting values second, and each is copied to the field of the
     * same name.
     */
    public RedirectPartyInfo(
            int originalCause, int originalCalledPartyRedirectReason, String originalPartition, String originalPattern,
            String originalCalledParty, String originalCalledPartyVoiceMailbox, int lastRedirectingCause,
            int lastRedirectingRedirectReason,
            String lastRedirectingPartition, String lastRedirectingPattern, String lastRedirectingNumber,
            String lastRedirectingNumberVoiceMailbox)
    {
        this.originalCause = originalCause;
        this.originalCalledPartyRedirectReason = originalCalledPartyRedirectReason;

        this.originalPartition = originalPartition;
        this.originalPattern = originalPattern;
        this.originalCalledParty = originalCalledParty;
        this.originalCalledPartyVoiceMailbox = originalCalledPartyVoiceMailbox;
        this.lastRedirectingCause = lastRedirectingCause;
        this.lastRedirectingRedirectReason = lastRedirectingRedirectReason;
        this.lastRedirectingPartition = lastRedirectingPartition;
        this.lastRedirectingPattern = lastRedirectingPattern;
        this.lastRedirectingNumber = lastRedirectingNumber;
        this.lastRedirectingNumberVoiceMailbox = lastRedirectingNumberVoiceMailbox;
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
