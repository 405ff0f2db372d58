package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Every field is public and filled only by the full constructor. The party fields mirror those on
 * Call, as the field comments say.
 */
public final class ExistingCallEvent extends LineEvent {

    /**
     * true when the device name is specified and false in case of line handle;
     * false by default.
     */
	public boolean lineHandleSpecified;
    /**
     * Paired with lineHandleSpecified. The constructor stores both as given and never checks that
     * they agree.
     */
    public String deviceName;

    /**
     * See Call
     */
    public int callCallManagerID;

    /**
     * See Call
     */
    public int callLegID;

    /**
     * See Call
     */
    public int globalCallManagerID;

    /**
     * See Call
     */
    public int callID;

    /**
     * See Call
     */
    public String callingParty;

    /**
     * See Call
     */
    public String calledParty;

    /**
     * See Call
     */
    public String originalCalledParty;

    /**
     * See Call
     */
    public String lastRedirectingParty;

    /**
     * Information describing the current state of the associated connection.
     */
    public int state;

    /**
     * See Call
     */
    public int origin;

    /**
     * See Call
     */
    public byte[] userData;

    /**
     * See Call
     */
    public int auxiliaryData;

    /**
     * The CallManager ID of the controller device. Only valid if origin ==
     * CsOutbound, 0 otherwise.
     */
    public int farEndpointCallManagerID;

    /**
     * The type of the controller device. Only valid if origin == CsOutbound, 0
     * otherwise. This is the DeviceType of the controller device.
     */
    public int farEndpointType;

    /**
     * See Call
     */
    public int reason;

    /**
     * See the Tapi Coms 3.0 Specification for valid cause codes.
     */
    public int cause;

    /**
     * See Call
     */
    public ParticipantInfo[] participantsInfo;

    /**
     * See Call
     */
    public String callingPartyName;

    /**
     * See Call
     */
    public String calledPartyName;

    /**
     * See Call
     */
    public String originalCalledPartyName;

    /**
     * See Call
     */
    public String lastRedirectingPartyName;

    /**
     * See Call
     */
    public String callingPartyDeviceName;

    /**
     * This will contain the information about the participant who is controlling the call
     */
    public ParticipantInfo controllerParticipant;

    /**
     * See Call
     */
    public String mediaDeviceName;

    /**
     * Represents the media resource ID to which a call is attached.
     */
    public int mediaResourceId;

    /**
     * Indicate whether transmit is enabled on the call.
     */
    public boolean mediaTransmitActive;

    /**
     * Indicate whether receive is enabled on the call.
     */
    public boolean mediaReceiveActive;

    /**
     * See Call
     */
    public boolean bRemoteInUse;

    /**
     * Indicates the parentCallManagerID for the call.
     */
    public int parentCallManagerID;

    /**
     * Indicates parentCallID for the call.
     */
    public int parentCallID;

    /**
     * See Call
     */
    public boolean bPrivacy;

    /**
     * See Call
     */
    public int callSelectStatus;

    /**
     * See Call
     */
    public String unModifiedCallingParty;

    /**
     * See Call
     */
    public String unModifiedCalledParty;

    /**
     * See Call
     */
    public String unModifiedOriginalCalledParty;

    /**
     * See Call
     */
    public String unModifiedLastRedirectingParty;

    /**
     * See Call
     */
    public boolean callingPartyPi;

    /**
     * See Call
     */
    public boolean callingPartyNamePi;

    /**
     * See Call
     */
    public boolean calledPartyPi;

    /**
     * See Call
     */
    public boolean calledPartyNamePi;

    /**
     * See Call
     */
    public boolean originalCalledPartyPi;

    /**
     * See Call
     */
    public boolean originalCalledPartyNamePi;

    /**
     * See Call
     */
    public boolean lastRedirectingPartyPi;

    /**
     * See Call
     */
    public boolean lastRedirectingPartyNamePi;

    /**
     * See Call
     */
    public UnicodeString unicodeCallingPartyName;

    /**
     * See Call
     */
    public UnicodeString unicodeCalledPartyName;

    /**
     * See Call
     */
    public UnicodeString unicodeOriginalCalledPartyName;

    /**
     * See Call
     */
    public UnicodeString unicodelastRedirectingPartyName;

    /**
     * See Call
     */
    public int unicodeCallingPartyLocale;

    /**
     * See Call
     */
    public int unicodeCalledPartyLocale;

    /**
     * See Call
     */
    public int unicodeOriginalCalledPartyLocale;

    /**
     * See Call
     */
    public int unicodeLastRedirectingPartyLocale;

    /**
     * See Call
     */
    public PartyDNInfo callingPartyDNInfo;

    /**
     * See Call
     */
    public PartyDNInfo calledPartyDNInfo;

    /**
     * See Call
     */
    public PartyDNInfo originalCalledPartyDNInfo;

    /**
     * See Call
     */
    public PartyDNInfo lastRedirectingPartyDNInfo;

    /**
     * Built once at class initialization. getSerializableFields hands this same array to every
     * caller, so writing into it changes it for all instances.
     */
    private static final Field[] serializableFields = calculateSerializableFields(
        ExistingCallEvent.cachedClass == null
            ? (ExistingCallEvent.cachedClass = loadClass("com.cisco.cti.protocol.ExistingCallEvent"))
            : ExistingCallEvent.cachedClass
    );

    /**
     * Every field stays at its default: null references, 0 ints and false booleans. So
     * lineHandleSpecified reads false, as documented.
     */
    public ExistingCallEvent() {
        super(49);
    }

    /**
     *
     * @param lineCallManagerID
     *
     * @param lineID
     *
     * @param lineHandleSpecified
     *            true when the device name is specified and
     *            false in case of line handle
     * @param deviceName
     *            See Call
     * @param callCallManagerID
     *            See Call
     * @param callLegID
     *            See Call
     * @param globalCallManagerID
     *            See Call
     * @param callID
     *            See Call
     * @param callingParty
     *            See Call
     * @param calledParty
     *            See Call
     * @param originalCalledParty
     *            See Call
     * @param lastRedirectingPary
     *            See Call
     * @param state
     *            Information describing the current state of the
     *            associated connection.
     * @param origin
     *            See Call
     * @param userData
     *            See Call
     * @param auxiliaryData
     *            See Call
     * @param farEndpointCallManagerID
     *            The CallManager ID of the controller device.
     *            Only valid if origin == CsOutbound, 0 otherwise.
     * @param farEndpointType
     *            The type of the controller device. Only valid if
     *            origin == CsOutbound, 0 otherwise. This is the
     *            DeviceType of the controller device.
     * @param reason
     *            See Call
     * @param cause
     *            See the Tapi Coms 3.0 Specification for valid
     *            cause codes.
     * @param participantsInfo
     *            See Call
     * @param callingPartyName
     *            See Call
     * @param calledPartyName
     *            See Call
     * @param originalCalledPartyName
     *            See Call
     * @param lastRedirectingPartyName
     *            See Call
     * @param callingPartyDeviceName
     *            See Call
     * @param controllerParticipant
     *            This will contain the information about the
     *            participant who is controlling the call
     * @param mediaDeviceName
     *            See Call
     * @param mediaResourceID
     *            Represents the media resource ID to which a call
     *            is attached.
     * @param bMediaTransmitEnable
     *            Indicate whether transmit is enabled on the call.
     * @param bMediaReceiveEnable
     *            Indicate whether receive is enabled on the call.
     * @param bRemoteInUse
     *            Indicate whether remote devices already in use.
     * @param parentGlobalCallHandleID
     *            Indicates the parentCallManagerID for the call
     * @param parentGlobalCallID
     *            Indicates parentCallID for the call
     * @param bPrivacy
     *            See Call
     * @param iCallSelectStatus
     *            See Call
     * @param unModifiedCallingParty
     *            See Call
     * @param unModifiedCallingPartyName
     *            See Call
     * @param unmodifiedcalledparty
     *            See Call
     * @param unmodifiedcalledpartyname
     *            See Call
     * @param unmodifiedOriginalCalledParty
     *            See Call
     * @param unmodifiedOriginalCalledPartyName
     *            See Call
     * @param unmodifiedLastRedirectingParty
     *            See Call
     * @param unmodifiedLastRedirectingPartyName
     *            See Call
     * @param bCallingPartyPi
     *            See Call
     * @param bCallingPartyNamePi
     *            See Call
     * @param bCalledPartyPi
     *            See Call
     * @param bCalledPartyNamePi
     *            See Call
     * @param bOriginalCalledPartyPi
     *            See Call
     * @param bOriginalCalledPartyNamePi
     *            See Call
     * @param bLastRedirectingPartyPi
     *            See Call
     * @param bLastRedirectingPartyNamePi
     *            See Call
     * @param UnicodeCallingPartyName
     *            See Call
     * @param UnicodeCalledPartyName
     *            See Call
     * @param UnicodeOriginalCalledPartyName
     *            See Call
     * @param UnicodelastRedirectingPartyName
     *            See Call
     * @param uniCallingPartyLocale
     *            See Call
     * @param uniCalledPartyLocale
     *            See Call
     * @param uniOriginalCalledPartyLocale
     *            See Call
     * @param uniLastRedirectingPartyLocale
     *            See Call
     * @param callingPartyDNInfo
     *            See Call
     * @param calledPartyDNInfo
     *            See Call
     * @param originalCalledPartyDNInfo
     *            See Call
     * @param lastRedirectingPartyDNInfo
     *            See Call
     *
     */
    public ExistingCallEvent(
        int lineCallManagerID, int lineID, boolean lineHandleSpecified, String deviceName, int callCallManagerID,
        int callLegID, int globalCallManagerID, int callID, String callingParty, String calledParty,
        String originalCalledParty, String lastRedirectingPary, int state, int origin, byte[] userData,
        int auxiliaryData, int farEndpointCallManagerID, int farEndpointType, int reason, int cause,
        ParticipantInfo[] participantsInfo, String callingPartyName, String calledPartyName,
        String originalCalledPartyName, String lastRedirectingPartyName, String callingPartyDeviceName,
        ParticipantInfo controllerParticipant, String mediaDeviceName, int mediaResourceID,
        boolean bMediaTransmitEnable, boolean bMediaReceiveEnable, boolean bRemoteInUse,
        int parentGlobalCallHandleID, int parentGlobalCallID, boolean bPrivacy, int iCallSelectStatus,
        String unModifiedCallingParty, String unModifiedCallingPartyName, String unmodifiedcalledparty,
        String unmodifiedcalledpartyname, String unmodifiedOriginalCalledParty,
        String unmodifiedOriginalCalledPartyName, String unmodifiedLastRedirectingParty,
        String unmodifiedLastRedirectingPartyName, boolean bCallingPartyPi, boolean bCallingPartyNamePi,
        boolean bCalledPartyPi, boolean bCalledPartyNamePi, boolean bOriginalCalledPartyPi,
        boolean bOriginalCalledPartyNamePi, boolean bLastRedirectingPartyPi, boolean bLastRedirectingPartyNamePi,
        UnicodeString UnicodeCallingPartyName, UnicodeString UnicodeCalledPartyName,
        UnicodeString UnicodeOriginalCalledPartyName, UnicodeString UnicodelastRedirectingPartyName,
        int uniCallingPartyLocale, int uniCalledPartyLocale, int uniOriginalCalledPartyLocale,
        int uniLastRedirectingPartyLocale, PartyDNInfo callingPartyDNInfo, PartyDNInfo calledPartyDNInfo,
        PartyDNInfo originalCalledPartyDNInfo, PartyDNInfo lastRedirectingPartyDNInfo) {
        // Only the line IDs go to LineEvent. Every other argument is copied straight into a field.
        // Many neighbouring parameters share a type, such as the runs of int IDs, the party
        // Strings and the eight boolean Pi flags. A swapped argument therefore compiles and lands
        // silently in the wrong field, so callers must follow the declared order exactly.
        super(49, lineCallManagerID, lineID);
		this.lineHandleSpecified = lineHandleSpecified;
        this.deviceName = deviceName;
        // callCallManagerID and callLegID, then globalCallManagerID and callID, arrive as four
        // consecutive ints. Only their position tells them apart.
        this.callCallManagerID = callCallManagerID;
        this.callLegID = callLegID;
        this.globalCallManagerID = globalCallManagerID;
        this.callID = callID;
        this.callingParty = callingParty;
        this.calledParty = calledParty;
        this.originalCalledParty = originalCalledParty;
        // The parameter lastRedirectingPary fills lastRedirectingParty.
        this.lastRedirectingParty = lastRedirectingPary;
        this.state = state;
        this.origin = origin;
        this.userData = userData;
        this.auxiliaryData = auxiliaryData;
        this.farEndpointCallManagerID = farEndpointCallManagerID;
        this.farEndpointType = farEndpointType;
        this.reason = reason;
        this.cause = cause;
        // participantsInfo, like userData above, is kept by reference, not copied. A null array is
        // stored as null, and later changes by the caller show through.
        this.participantsInfo = participantsInfo;
        this.callingPartyName = callingPartyName;
        this.calledPartyName = calledPartyName;
        this.originalCalledPartyName = originalCalledPartyName;
        this.lastRedirectingPartyName = lastRedirectingPartyName;
        this.callingPartyDeviceName = callingPartyDeviceName;
        this.controllerParticipant = controllerParticipant;
        this.mediaDeviceName = mediaDeviceName;
        // These fields do not share their parameter names. mediaResourceID feeds mediaResourceId,
        // and bMediaTransmitEnable and bMediaReceiveEnable feed the Active flags.
        this.mediaResourceId = mediaResourceID;
        this.mediaTransmitActive = bMediaTransmitEnable;
        this.mediaReceiveActive = bMediaReceiveEnable;
        this.bRemoteInUse = bRemoteInUse;
        // parentGlobalCallHandleID lands in parentCallManagerID and parentGlobalCallID in
        // parentCallID. Searching by the parameter name will not find the field.
        this.parentCallManagerID = parentGlobalCallHandleID;
        this.parentCallID = parentGlobalCallID;
        this.bPrivacy = bPrivacy;
        // iCallSelectStatus is stored unchanged in callSelectStatus.
        this.callSelectStatus = iCallSelectStatus;
        this.unModifiedCallingParty = unModifiedCallingParty;
        this.unModifiedCalledParty = unmodifiedcalledparty;
        this.unModifiedOriginalCalledParty = unmodifiedOriginalCalledParty;
        this.unModifiedLastRedirectingParty = unmodifiedLastRedirectingParty;
        // The eight Pi flags go in pairs per party, number first and then name: calling, called,
        // original called, last redirecting. The parameter order follows the same pattern.
        this.callingPartyPi = bCallingPartyPi;
        this.callingPartyNamePi = bCallingPartyNamePi;
        this.calledPartyPi = bCalledPartyPi;
        this.calledPartyNamePi = bCalledPartyNamePi;
        this.originalCalledPartyPi = bOriginalCalledPartyPi;
        this.originalCalledPartyNamePi = bOriginalCalledPartyNamePi;
        this.lastRedirectingPartyPi = bLastRedirectingPartyPi;
        this.lastRedirectingPartyNamePi = bLastRedirectingPartyNamePi; 
        // The four Unicode names and the four locales below are matched by position in the same
        // party order. Each name's locale must come from the same party.
        this.unicodeCallingPartyName = UnicodeCallingPartyName;
        this.unicodeCalledPartyName = UnicodeCalledPartyName;
        this.unicodeOriginalCalledPartyName = UnicodeOriginalCalledPartyName;
        this.unicodelastRedirectingPartyName = UnicodelastRedirectingPartyName;
        // Called is assigned before calling here. The order has no effect, since each line writes
        // its own field.
        this.unicodeCalledPartyLocale = uniCalledPartyLocale;
        this.unicodeCallingPartyLocale = uniCallingPartyLocale; 
        this.unicodeOriginalCalledPartyLocale = uniOriginalCalledPartyLocale;
        this.unicodeLastRedirectingPartyLocale = uniLastRedirectingPartyLocale;
        // The four DN info objects follow the same calling, called, original called, last
        // redirecting order as the other party groups.
        this.callingPartyDNInfo = callingPartyDNInfo;
        this.calledPartyDNInfo = calledPartyDNInfo;
        this.originalCalledPartyDNInfo = originalCalledPartyDNInfo;
        this.lastRedirectingPartyDNInfo = lastRedirectingPartyDNInfo;
    }

    /**
     * Returns the shared static array, not a copy.
     */
    Field[] getSerializableFields() {
        return serializableFields;
    }

    /**
     * Must stay without an initializer. An "= null" here would run after serializableFields is
     * built and clear the class set there.
     */
    static Class cachedClass;
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            // Thrown as an Error so it can escape the static initializer. A missing class stops
            // ExistingCallEvent from initializing at all.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
