/*
 * Carries the data of a new-call line event as public fields. The static serializableFields array
 * is filled once, when the class initializes, by calculateSerializableFields(NewCallEvent.class),
 * and getSerializableFields returns that same array for every instance. An object is built either
 * empty through the no-argument constructor, which leaves every field at its Java default for
 * later filling, or in one step through the long constructor. The long constructor forwards the
 * line call manager ID and line ID to LineEvent and copies each remaining argument into its field.
 * toString reports only the class name, call ID and call leg ID.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * <p> Line event describing a new call. </p>
 */
public final class NewCallEvent extends LineEvent
{
    /** Tells if the line handle is specified */
    public boolean lineHandleSpecified;

    /**
     * Each field from here on is public and per instance, and the serializable field list is taken
     * by reflection from NewCallEvent.class, so adding, renaming or removing a field changes the
     * class that calculateSerializableFields inspects.
     */
    public String deviceName;
    public int callCallManagerID;
    public int callLegID;
    public int globalCallManagerID;
    /**
     * Filled from the constructor's globalCallID argument, and printed as GCID by toString.
     */
    public int callID;
    public String callingParty;
    public String calledParty;
    public String originalCalledParty;
    /**
     * Filled from the constructor's dualOrigin argument; no parameter is named state.
     */
    public int state;
    public int origin;
    /**
     * Holds the caller's array itself, because the constructor assigns the reference without
     * copying, so later changes to that array show through here.
     */
    public byte[] userData;
    public int auxiliaryData;
    public int farEndpointCallManagerID;
    public int farEndpointType;
    public int reason;
    public String callingPartyName;
    public String calledPartyName;
    public String originalPartyName;
    public String lastRedirectingParty;
    public String lastRedirectingPartyName;
    public String callingPartyDeviceName;
    public boolean bRemoteInUse;
    public int parentCallManagerID;
    public int parentCallID;
    public boolean bPrivacy;
    public String mediaDeviceName;
    public int mediaResourceId;

    public String unModifiedCallingParty;
    public String unModifiedCalledParty;
    public String unModifiedOriginalCalledParty;
    public String unModifiedLastRedirectingParty;
    public boolean callingPartyPi;
    public boolean callingPartyNamePi;
    public boolean calledPartyPi;
    public boolean calledPartyNamePi;
    public boolean originalCalledPartyPi;
    public boolean originalCalledPartyNamePi;
    public boolean lastRedirectingPartyPi;
    public boolean lastRedirectingPartyNamePi;

    public UnicodeString unicodeCallingPartyName;
    public UnicodeString unicodeCalledPartyName;
    public UnicodeString unicodeOriginalCalledPartyName;
    public UnicodeString unicodelastRedirectingPartyName;

    public int unicodeCallingPartyLocale;
    public int unicodeCalledPartyLocale;
    public int unicodeOriginalCalledPartyLocale;
    public int unicodeLastRedirectingPartyLocale;

    // Party DNInfo
    public PartyDNInfo callingPartyDNInfo;
    public PartyDNInfo calledPartyDNInfo;
    public PartyDNInfo originalCalledPartyDNInfo;
    public PartyDNInfo lastRedirectingPartyDNInfo;

    /**
     * Returns the shared static array itself rather than a copy, so every instance hands back the
     * same reference.
     */
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) so that fields can be set one by
     * one afterwards; the superclass receives only the constant 48.
     */
    public NewCallEvent()
    {
        super(48);
    }

    /**
     * Many neighbouring parameters share a type, for example the String run callingParty,
     * calledParty, originalCalledParty, so an argument in the wrong position still compiles and
     * lands in the wrong field; the arguments otherwise follow the field order.
     */
    public NewCallEvent(int lineCallmanagerID, int lineID, boolean lineHandleSpecified, String deviceName,
                        int callCallManagerID, int callLegID, int globalCallManagerID, int globalCallID, String callingParty,
                        String calledParty, String originalCalledParty, int dualOrigin, int origin, byte[] userData, int auxiliaryData,
                        int farEndpointCallManagerID, int farEndpointType, int reason, String callingPartyName, String calledPartyName,
                        String originalPartyName, String lastRedirectingParty, String lastRedirectingPartyName,
                        String callingPartyDeviceName, boolean remoteInUse, int parentCallManagerID, int parentCallID,
                        boolean privacy, String mediaDeviceName, int mediaResourceId, String unModifiedCallingParty,
                        String unModifiedCalledparty, String unModifiedOriginalCalledparty,
                        String unModifiedLastRedirectingParty, boolean callingParty_PI, boolean callingPartyName_PI,
                        boolean calledParty_PI, boolean calledPartyName_PI, boolean originalCalledParty_PI,
                        boolean originalCalledPartyName_PI, boolean lastRedirectingParty_PI,
                        boolean lastRedirectingPartyName_PI, UnicodeString unicodeCallingPartyName, UnicodeString unicodeCalledPartyName,
                        UnicodeString unicodeOriginalCalledPartyName, UnicodeString unicodelastRedirectingPartyName,
                        int unicodeCallingPartyLocale, int unicodeCalledPartyLocale, int unicodeOriginalCalledPartyLocale,
                        int unicodeLastRedirectingPartyLocale,
                        PartyDNInfo callingPartyDNInfo, PartyDNInfo calledPartyDNInfo, PartyDNInfo originalCalledPartyDNInfo,
                        PartyDNInfo lastRedirectingPartyDNInfo)
    {
        // Must come first, as Java requires; lineCallmanagerID and lineID have no fields in this
        // class and go only to the LineEvent constructor, together with the same constant 48 the
        // empty constructor uses.
        super(48, lineCallmanagerID, lineID);
        this.lineHandleSpecified = lineHandleSpecified;
        this.deviceName = deviceName;
        this.callCallManagerID = callCallManagerID;
        this.callLegID = callLegID;
        this.globalCallManagerID = globalCallManagerID;
        this.callID = globalCallID;
        this.callingParty = callingParty;
        this.calledParty = calledParty;
        this.originalCalledParty = originalCalledParty;
        this.state = dualOrigin;
        this.origin = origin;
        this.userData = userData;
        this.auxiliaryData = auxiliaryData;
        this.farEndpointCallManagerID = farEndpointCallManagerID;
        this.farEndpointType = farEndpointType;
        this.reason = reason;
        this.callingPartyName = callingPartyName;
        this.calledPartyName = calledPartyName;
        this.originalPartyName = originalPartyName;
        this.lastRedirectingParty = lastRedirectingParty;
        this.lastRedirectingPartyName = lastRedirectingPartyName;
        this.callingPartyDeviceName = callingPartyDeviceName;
        this.bRemoteInUse = remoteInUse;
        this.parentCallManagerID = parentCallManagerID;
        this.parentCallID = parentCallID;
        this.bPrivacy = privacy;
        this.mediaDeviceName = mediaDeviceName;
        this.mediaResourceId = mediaResourceId;
        this.unModifiedCallingParty = unModifiedCallingParty;
        this.unModifiedCalledParty = unModifiedCalledparty;
        this.unModifiedOriginalCalledParty = unModifiedOriginalCalledparty;
        this.unModifiedLastRedirectingParty = unModifiedLastRedirectingParty;
        this.callingPartyPi = callingParty_PI;
        this.callingPartyNamePi = callingPartyName_PI;
        this.calledPartyPi = calledParty_PI;
        this.calledPartyNamePi = calledPartyName_PI;
        this.originalCalledPartyPi = originalCalledParty_PI;
        this.originalCalledPartyNamePi = originalCalledPartyName_PI;
        this.lastRedirectingPartyPi = lastRedirectingParty_PI;
        this.lastRedirectingPartyNamePi = lastRedirectingPartyName_PI;
        this.unicodeCallingPartyName = unicodeCallingPartyName;
        this.unicodeCalledPartyName = unicodeCalledPartyName;
        this.unicodeOriginalCalledPartyName = unicodeOriginalCalledPartyName;
        this.unicodelastRedirectingPartyName = unicodelastRedirectingPartyName;
        // The called and calling locales are assigned in the reverse of parameter order, but each
        // still goes to its own same-named field.
        this.unicodeCalledPartyLocale = unicodeCalledPartyLocale;
        this.unicodeCallingPartyLocale = unicodeCallingPartyLocale;
        this.unicodeOriginalCalledPartyLocale = unicodeOriginalCalledPartyLocale;
        this.unicodeLastRedirectingPartyLocale = unicodeLastRedirectingPartyLocale;
        this.callingPartyDNInfo = callingPartyDNInfo;
        this.calledPartyDNInfo = calledPartyDNInfo;
        this.originalCalledPartyDNInfo = originalCalledPartyDNInfo;
        this.lastRedirectingPartyDNInfo = lastRedirectingPartyDNInfo;
    }

    /**
     * Initialized when the class is initialized, before any constructor runs, so its position
     * after the constructors does not matter.
     */
    private static final Field[] serializableFields =
            calculateSerializableFields(NewCallEvent.class);

    /**
     * With callID 7 and callLegID 3, the result is "com.cisco.cti.protocol.NewCallEvent GCID = 7
     * calleg = 3"; no other field appears.
     */
    public String toString()
    {
        // The class is final, so getClass() always yields NewCallEvent here.
        Class thisClass = getClass();

        StringBuffer buf = new StringBuffer();
        buf.append(thisClass.getName());
        buf.append(" GCID = " + callID);
        buf.append(" calleg = " + callLegID);

        return buf.toString();
    }
}
