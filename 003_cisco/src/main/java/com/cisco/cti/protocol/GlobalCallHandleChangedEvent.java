/*
 * Call event carrying a new global call manager ID and call ID together with a reason code. For
 * the calling, called, original and last-redirecting parties it also carries their numbers, names,
 * unmodified numbers, Pi flags, Unicode names, locales and PartyDNInfo records. The full
 * constructor hands the four line and call identifiers to CallEvent with the constant 88, then
 * copies every other argument into the field of the same name. The reflective field list is
 * computed once per class, and toString prints only the class name and the call leg.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class GlobalCallHandleChangedEvent extends CallEvent {
    static Class cachedClass;

    /**
     * Set only from the matching constructor arguments; the no-arg constructor leaves both at 0.
     */
    public int newGlobalCallManagerID;
    public int newGlobalCallID;
    public int reason;
    /**
     * Party numbers and names are stored exactly as passed, and nothing here checks for null or
     * empty strings.
     */
    public String callingParty;
    public String callingPartyName;
    public String calledParty;
    public String calledPartyName;
    public String originalParty;
    public String originalPartyName;
    public String lastRedirectingParty;
    public String lastRedirectingPartyName;
    public boolean bRemoteInUse;
    public boolean bPrivacy;

    /**
     * These unmodified variants sit beside the plain party fields above, and the no-arg
     * constructor leaves all of them null.
     */
    public String unModifiedCallingParty;
    public String unModifiedCalledParty;
    public String unModifiedOriginalCalledParty;
    public String unModifiedLastRedirectingParty;

    /**
     * There is one Pi flag per party number and one per party name, eight in all, and each stays
     * false until set.
     */
    public boolean callingPartyPi;
    public boolean callingPartyNamePi;
    public boolean calledPartyPi;
    public boolean calledPartyNamePi;
    public boolean originalCalledPartyPi;
    public boolean originalCalledPartyNamePi;
    public boolean lastRedirectingPartyPi;
    public boolean lastRedirectingPartyNamePi;

    /**
     * The four Unicode names pair with the four locale ints below in the same party order:
     * calling, called, original called, last redirecting.
     */
    public UnicodeString unicodeCallingPartyName;
    public UnicodeString unicodeCalledPartyName;
    public UnicodeString unicodeOriginalCalledPartyName;
    public UnicodeString unicodelastRedirectingPartyName;
    public int unicodeCallingPartyLocale;
    public int unicodeCalledPartyLocale;
    public int unicodeOriginalCalledPartyLocale;
    public int unicodeLastRedirectingPartyLocale;

    /**
     * One PartyDNInfo reference per party, stored as passed without copying.
     */
    public PartyDNInfo callingPartyDNInfo;
    public PartyDNInfo calledPartyDNInfo;
    public PartyDNInfo originalCalledPartyDNInfo;
    public PartyDNInfo lastRedirectingPartyDNInfo;

    /**
     * Passes only the constant 88, so the line and call identifiers and every field here keep
     * their defaults of 0, null or false.
     */
    public GlobalCallHandleChangedEvent() {
        super(88);
    }

    public GlobalCallHandleChangedEvent(
        int arg_lineCallManagerID,
        int arg_lineID,
        int arg_callCallManagerID,
        int arg_callLegID,
        int arg_newGlobalCallManagerID,
        int arg_newGlobalCallID,
        int arg_reason,
        String arg_callingParty,
        String arg_callingPartyName,
        String arg_calledParty,
        String arg_calledPartyName,
        String arg_originalParty,
        String arg_originalPartyName,
        String arg_lastRedirectingParty,
        String arg_lastRedirectingPartyName,
        boolean arg_bRemoteInUse,
        boolean arg_bPrivacy,
        String arg_unModifiedCallingParty,
        String arg_unModifiedCalledParty,
        String arg_unModifiedOriginalCalledParty,
        String arg_unModifiedLastRedirectingParty,
        boolean arg_callingPartyPi,
        boolean arg_callingPartyNamePi,
        boolean arg_calledPartyPi,
        boolean arg_calledPartyNamePi,
        boolean arg_originalCalledPartyPi,
        boolean arg_originalCalledPartyNamePi,
        boolean arg_lastRedirectingPartyPi,
        boolean arg_lastRedirectingPartyNamePi,
        UnicodeString arg_unicodeCallingPartyName,
        UnicodeString arg_unicodeCalledPartyName,
        UnicodeString arg_unicodeOriginalCalledPartyName,
        UnicodeString arg_unicodelastRedirectingPartyName,
        int arg_unicodeCallingPartyLocale,
        int arg_unicodeCalledPartyLocale,
        int arg_unicodeOriginalCalledPartyLocale,
        int arg_unicodeLastRedirectingPartyLocale,
        PartyDNInfo arg_callingPartyDNInfo,
        PartyDNInfo arg_calledPartyDNInfo,
        PartyDNInfo arg_originalCalledPartyDNInfo,
        PartyDNInfo arg_lastRedirectingPartyDNInfo) {

        // The line and call identifiers are handed to CallEvent rather than stored in this class.
        super(
            88,
            arg_lineCallManagerID,
            arg_lineID,
            arg_callCallManagerID,
            arg_callLegID);

        this.newGlobalCallManagerID = arg_newGlobalCallManagerID;
        this.newGlobalCallID = arg_newGlobalCallID;
        this.reason = arg_reason;
        this.callingParty = arg_callingParty;
        this.callingPartyName = arg_callingPartyName;
        this.calledParty = arg_calledParty;
        this.calledPartyName = arg_calledPartyName;
        this.originalParty = arg_originalParty;
        this.originalPartyName = arg_originalPartyName;
        this.lastRedirectingParty = arg_lastRedirectingParty;
        this.lastRedirectingPartyName = arg_lastRedirectingPartyName;
        this.bRemoteInUse = arg_bRemoteInUse;
        this.bPrivacy = arg_bPrivacy;
        this.unModifiedCallingParty = arg_unModifiedCallingParty;
        this.unModifiedCalledParty = arg_unModifiedCalledParty;
        this.unModifiedOriginalCalledParty = arg_unModifiedOriginalCalledParty;
        this.unModifiedLastRedirectingParty = arg_unModifiedLastRedirectingParty;
        this.callingPartyPi = arg_callingPartyPi;
        this.callingPartyNamePi = arg_callingPartyNamePi;
        this.calledPartyPi = arg_calledPartyPi;
        this.calledPartyNamePi = arg_calledPartyNamePi;
        this.originalCalledPartyPi = arg_originalCalledPartyPi;
        this.originalCalledPartyNamePi = arg_originalCalledPartyNamePi;
        this.lastRedirectingPartyPi = arg_lastRedirectingPartyPi;
        this.lastRedirectingPartyNamePi = arg_lastRedirectingPartyNamePi;
        this.unicodeCallingPartyName = arg_unicodeCallingPartyName;
        this.unicodeCalledPartyName = arg_unicodeCalledPartyName;
        this.unicodeOriginalCalledPartyName = arg_unicodeOriginalCalledPartyName;
        this.unicodelastRedirectingPartyName = arg_unicodelastRedirectingPartyName;
        // The called locale is assigned before the calling locale, the reverse of the parameter
        // order, but each argument still lands in its namesake field, so the swap has no effect.
        this.unicodeCalledPartyLocale = arg_unicodeCalledPartyLocale;
        this.unicodeCallingPartyLocale = arg_unicodeCallingPartyLocale;
        this.unicodeOriginalCalledPartyLocale = arg_unicodeOriginalCalledPartyLocale;
        this.unicodeLastRedirectingPartyLocale = arg_unicodeLastRedirectingPartyLocale;
        this.callingPartyDNInfo = arg_callingPartyDNInfo;
        this.calledPartyDNInfo = arg_calledPartyDNInfo;
        this.originalCalledPartyDNInfo = arg_originalCalledPartyDNInfo;
        this.lastRedirectingPartyDNInfo = arg_lastRedirectingPartyDNInfo;
    }

    /**
     * At class initialization cachedClass is still null, so the lookup runs once and the resulting
     * field list is shared by all events of this type.
     */
    private static final Field[] serializableFields = calculateSerializableFields(
        cachedClass != null ? cachedClass : (cachedClass = classForName("com.cisco.cti.protocol.GlobalCallHandleChangedEvent")));

    @Override
    Field[] getSerializableFields() {
        return serializableFields;
    }

    /**
     * Reports only the runtime class name and callLegID and ignores all party data. Because the
     * class is final, getClass names this class, so a call leg of 7 yields
     * "com.cisco.cti.protocol.GlobalCallHandleChangedEvent calleg = 7".
     */
    @Override
    public String toString() {
        Class cls = getClass();
        StringBuffer s = new StringBuffer();
        s.append(cls.getName());
        s.append(" calleg = " + callLegID);

        return s.toString();
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Unchecked so the static serializableFields initializer can call it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
