/*
 * Holds a call event about the calling, called, original called and last redirecting parties of a
 * call leg. Each party has a number, name, unmodified number, Pi and NamePi flags, Unicode name,
 * locale and PartyDNInfo. The line and call IDs go to CallEvent together with the constant 108,
 * which both constructors pass. A field array is computed once when the class is initialized and
 * getSerializableFields hands it out, so all instances share it. toString shows only the runtime
 * class name and the call leg ID, not the party data.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class CallPartyInfoChangedEvent extends CallEvent {
    /**
     * Only the calling and called parties carry a changed flag; the original called and last
     * redirecting parties have no matching flag.
     */
    public boolean callingPartyChanged;
    public String callingParty;
    public String callingPartyName;

    public boolean calledPartyChanged;
    public String calledParty;
    public String calledPartyName;

    public String originalCalledParty;
    public String originalCalledPartyName;

    public String lastRedirectingParty;
    public String lastRedirectingPartyName;

    public int farEndPointType;
    public int reason;

    public boolean bRemoteInUse;
    public boolean bPrivacy;

    /**
     * Each unModified field is a second number string for the party of the same name, kept next to
     * the plain one; the constructor stores both without comparing them.
     */
    public String unModifiedCallingParty;
    public String unModifiedCalledParty;
    public String unModifiedOriginalCalledParty;
    public String unModifiedLastRedirectingParty;

    /**
     * Eight flags, a Pi and a NamePi for each of the four parties, in the same party order as the
     * string fields above.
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
     * The last field is spelled unicodelastRedirectingPartyName, with a lowercase l, unlike
     * unicodeLastRedirectingPartyLocale below; any code that names it must use this exact
     * spelling.
     */
    public UnicodeString unicodeCallingPartyName;
    public UnicodeString unicodeCalledPartyName;
    public UnicodeString unicodeOriginalCalledPartyName;
    public UnicodeString unicodelastRedirectingPartyName;

    public int unicodeCallingPartyLocale;
    public int unicodeCalledPartyLocale;
    public int unicodeOriginalCalledPartyLocale;
    public int unicodeLastRedirectingPartyLocale;

    public PartyDNInfo callingPartyDNInfo;
    public PartyDNInfo calledPartyDNInfo;
    public PartyDNInfo originalCalledPartyDNInfo;
    public PartyDNInfo lastRedirectingPartyDNInfo;


    /**
     * Computed once during class initialization: the ternary fills cachedClass and passes it to
     * calculateSerializableFields. cachedClass is declared further down with no initializer, so
     * this assignment survives. An explicit initializer such as = null would run after this line
     * and reset it.
     */
    private static final Field[] serializableFields = calculateSerializableFields(CallPartyInfoChangedEvent.cachedClass==null?CallPartyInfoChangedEvent.cachedClass = classForName("com.cisco.cti.protocol.CallPartyInfoChangedEvent"):CallPartyInfoChangedEvent.cachedClass);

    /**
     * Passes only 108 to CallEvent; every field declared here stays null, false or 0 until it is
     * assigned directly.
     */
    public CallPartyInfoChangedEvent() {
        super(108);
    }

    /**
     * Parameters follow the field order and are copied one to one, and the first four go to
     * CallEvent. Many neighbours share a type, such as eight booleans in a row, so swapped
     * arguments still compile but land in the wrong fields.
     */
    public CallPartyInfoChangedEvent(
            int lineCallManagerID,
            int lineID,
            int callCallManagerID,
            int callLegID,
            boolean callingPartyChanged, 
            String callingParty, 
            String callingPartyName, 
            boolean calledPartyChanged, 
            String calledParty, 
            String calledPartyName,
            String originalCalledParty,
            String originalCalledPartyName,
            String lastRedirectingParty,
            String lastRedirectingPartyName,
            int farEndPointType,
            int reason,
            boolean bRemoteInUse,
            boolean bPrivacy,
            String unModifiedCallingParty,
            String unModifiedCalledParty,
            String unModifiedOriginalCalledParty,
            String unModifiedLastRedirectingParty,
            boolean callingPartyPi, 
            boolean callingPartyNamePi, 
            boolean calledPartyPi, 
            boolean calledPartyNamePi, 
            boolean originalCalledPartyPi,
            boolean originalCalledPartyNamePi,
            boolean lastRedirectingPartyPi,
            boolean lastRedirectingPartyNamePi,
            UnicodeString unicodeCallingPartyName, 
            UnicodeString unicodeCalledPartyName,
            UnicodeString unicodeOriginalCalledPartyName,
            UnicodeString unicodelastRedirectingPartyName,
            int unicodeCallingPartyLocale, 
            int unicodeCalledPartyLocale,
            int unicodeOriginalCalledPartyLocale,
            int unicodeLastRedirectingPartyLocale,
            PartyDNInfo callingPartyDNInfo,
            PartyDNInfo calledPartyDNInfo,
            PartyDNInfo originalCalledPartyDNInfo,
            PartyDNInfo lastRedirectingPartyDNInfo

    ) {
        super(108, lineCallManagerID, lineID, callCallManagerID, callLegID);
        this.callingPartyChanged  = callingPartyChanged;
        this.callingParty = callingParty;
        this.callingPartyName = callingPartyName;
        this.calledPartyChanged = calledPartyChanged;
        this.calledParty = calledParty;
        this.calledPartyName = calledPartyName;
        this.originalCalledParty = originalCalledParty;
        this.originalCalledPartyName = originalCalledPartyName;
        this.lastRedirectingParty = lastRedirectingParty;
        this.lastRedirectingPartyName = lastRedirectingPartyName;
        this.farEndPointType = farEndPointType;
        this.reason = reason;
        this.bRemoteInUse = bRemoteInUse;
        this.bPrivacy = bPrivacy;
        this.unModifiedCallingParty=unModifiedCallingParty;
        this.unModifiedCalledParty=unModifiedCalledParty;
        this.unModifiedOriginalCalledParty=unModifiedOriginalCalledParty;
        this.unModifiedLastRedirectingParty=unModifiedLastRedirectingParty;
        this.callingPartyPi  = callingPartyPi;
        this.callingPartyNamePi = callingPartyNamePi;
        this.calledPartyPi = calledPartyPi;
        this.calledPartyNamePi = calledPartyNamePi;
        this.originalCalledPartyPi = originalCalledPartyPi;
        this.originalCalledPartyNamePi = originalCalledPartyNamePi;
        this.lastRedirectingPartyPi = lastRedirectingPartyPi;
        this.lastRedirectingPartyNamePi = lastRedirectingPartyNamePi;
        this.unicodeCallingPartyName = unicodeCallingPartyName;
        this.unicodeCalledPartyName = unicodeCalledPartyName;
        this.unicodeOriginalCalledPartyName = unicodeOriginalCalledPartyName;
        this.unicodelastRedirectingPartyName = unicodelastRedirectingPartyName;
        // The called locale is assigned before the calling one, unlike the parameter order; each
        // goes to its own field, so the order has no effect.
        this.unicodeCalledPartyLocale = unicodeCalledPartyLocale;
        this.unicodeCallingPartyLocale = unicodeCallingPartyLocale;
        this.unicodeOriginalCalledPartyLocale = unicodeOriginalCalledPartyLocale;
        this.unicodeLastRedirectingPartyLocale  = unicodeLastRedirectingPartyLocale;
        this.callingPartyDNInfo         		= callingPartyDNInfo;
        this.calledPartyDNInfo                  = calledPartyDNInfo;
        this.originalCalledPartyDNInfo          = originalCalledPartyDNInfo;
        this.lastRedirectingPartyDNInfo         = lastRedirectingPartyDNInfo;
    }

    /**
     * Returns the shared static array itself, not a copy, so writing into it changes the field
     * list for every instance.
     */
    Field[] getSerializableFields() {
        return serializableFields;
    }


    /**
     * Uses the runtime class, so a subclass shows its own name; for an inherited callLegID of 5
     * the result is com.cisco.cti.protocol.CallPartyInfoChangedEvent calleg = 5.
     */
    public String toString() {

        Class thisClass = getClass();
        StringBuffer buf = new StringBuffer();

        buf.append(thisClass.getName());
        buf.append(" calleg = " + callLegID);

        return buf.toString();
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the static field
     * initializer can call it. Because that is already an Error, a missing class surfaces as this
     * error itself and is not wrapped in ExceptionInInitializerError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className); 
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Set by the serializableFields initializer and shared by all instances.
     */
    static Class cachedClass;
}
