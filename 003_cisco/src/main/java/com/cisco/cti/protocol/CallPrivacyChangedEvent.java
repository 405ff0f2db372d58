/*
 * Holds the call event built with the constant 178, carrying reason, bPrivacy and bRemoteInUse. It
 * also carries the calling and called parties' numbers, names, unmodified numbers, Pi flags,
 * Unicode names, locales and PartyDNInfo. This is the calling and called subset of
 * CallPartyInfoChangedEvent's party data, without changed flags and without the original called or
 * last redirecting parties. The class is final, and its field array is computed once at class
 * initialization and shared.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallPrivacyChangedEvent extends CallEvent {
    public String callingParty;
    public String callingPartyName;
    public String calledParty;
    public String calledPartyName;
    public int reason;
    public boolean bPrivacy;
    public boolean bRemoteInUse;
    public String unModifiedCallingParty;
    public String unModifiedCalledParty;
    public boolean callingPartyPi;
    public boolean callingPartyNamePi;
    public boolean calledPartyPi;
    public boolean calledPartyNamePi;
    public UnicodeString unicodeCallingPartyName;
    public UnicodeString unicodeCalledPartyName;
    public int unicodeCallingPartyLocale;
    public int unicodeCalledPartyLocale;
    public PartyDNInfo callingPartyDNInfo;
    public PartyDNInfo calledPartyDNInfo;

    /**
     * cachedClass is declared below with no initializer, so the value this ternary assigns is not
     * reset later in class initialization.
     */
    private static final Field[] serializableFields = calculateSerializableFields(CallPrivacyChangedEvent.cachedClass==null?CallPrivacyChangedEvent.cachedClass = classForName("com.cisco.cti.protocol.CallPrivacyChangedEvent"):CallPrivacyChangedEvent.cachedClass);

    /**
     * Passes only 178 to CallEvent; every field here stays null, false or 0 until it is assigned.
     */
    public CallPrivacyChangedEvent() {
        super(178);
    }

    /**
     * Copies each parameter into the field of the same name. bPrivacy comes before bRemoteInUse
     * here, the reverse of CallPartyInfoChangedEvent's constructor, so argument lists cannot be
     * carried over between the two unchanged.
     */
    public CallPrivacyChangedEvent(
            int lineCallManagerID,
            int lineID,
            int callCallManagerID,
            int callLegID,
            String callingParty, 
            String callingPartyName, 
            String calledParty, 
            String calledPartyName,
            int reason,
            boolean bPrivacy,
            boolean bRemoteInUse,
            String unModifiedCallingParty,
            String unModifiedCalledParty,
            boolean callingPartyPi, 
            boolean callingPartyNamePi, 
            boolean calledPartyPi, 
            boolean calledPartyNamePi, 
            UnicodeString unicodeCallingPartyName, 
            UnicodeString unicodeCalledPartyName,
            int unicodeCallingPartyLocale, 
            int unicodeCalledPartyLocale,
            PartyDNInfo callingPartyDNInfo, 
            PartyDNInfo calledPartyDNInfo
    ) {
        super(178, lineCallManagerID, lineID, callCallManagerID, callLegID);
        this.callingParty = callingParty;
        this.callingPartyName = callingPartyName;
        this.calledParty = calledParty;
        this.calledPartyName = calledPartyName;
        this.reason = reason;
        this.bPrivacy = bPrivacy;
        this.bRemoteInUse = bRemoteInUse;
        this.unModifiedCallingParty=unModifiedCallingParty;
        this.unModifiedCalledParty=unModifiedCalledParty;
        this.callingPartyPi                 = callingPartyPi;
        this.callingPartyNamePi             = callingPartyNamePi;
        this.calledPartyPi                  = calledPartyPi;
        this.calledPartyNamePi              = calledPartyNamePi;
        this.unicodeCallingPartyName        = unicodeCallingPartyName;
        this.unicodeCalledPartyName         = unicodeCalledPartyName;
        // The called locale is assigned before the calling one; each goes to its own field, so the
        // order does not matter.
        this.unicodeCalledPartyLocale       = unicodeCalledPartyLocale;
        this.unicodeCallingPartyLocale      = unicodeCallingPartyLocale;
        this.callingPartyDNInfo             = callingPartyDNInfo;
        this.calledPartyDNInfo              = calledPartyDNInfo;
    }

    Field[] getSerializableFields() {
        return serializableFields;
    }

    /**
     * Wraps the checked exception in NoClassDefFoundError so the static initializer above can call
     * it without a try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className); 
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class cachedClass;
}
