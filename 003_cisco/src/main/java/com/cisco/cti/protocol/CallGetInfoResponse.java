/*
 * Reply with code 73 that carries the parties and state of a call as strings, ints, boolean flags,
 * raw bytes, UnicodeString and PartyDNInfo values. The long constructor copies each argument into
 * the field of the same name and does nothing else. The default constructor leaves every field at
 * its Java default: null, 0 or false. The field array returned by getSerializableFields is
 * computed once at class initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallGetInfoResponse extends Response
{
	// Constructors
    // -----------------------------------------------------------------------
	
    public CallGetInfoResponse()
    {
        super(73);
    }

	/**
	 * Arguments are purely positional, and many neighbours share a type, such as runs of Strings,
	 * booleans and ints. Swapping two of them at a call site compiles without error and puts
	 * values in the wrong fields. No argument is checked, so nulls and any int value are stored as
	 * given.
	 */
	public CallGetInfoResponse(int sequenceNumber, String deviceName, String lineDir, String originalParty, String originalPartyName, String callingParty, String callingPartyName, String calledParty, String calledPartyName, int reason, int origin, int activeTone, byte[] userData, String lastRedirectingParty, String lastRedirectingPartyName, boolean bRemoteInUse, boolean bPrivacy, String unModifiedCallingParty, String unModifiedCalledParty, String unModifiedOriginalCalledParty, String unModifiedLastRedirectingParty, boolean callingPartyPi, boolean callingPartyNamePi, boolean calledPartyPi, boolean calledPartyNamePi, boolean originalCalledPartyPi, boolean originalCalledPartyNamePi, boolean lastRedirectingPartyPi, boolean lastRedirectingPartyNamePi, UnicodeString unicodeCallingPartyName, UnicodeString unicodeCalledPartyName, UnicodeString unicodeOriginalCalledPartyName, UnicodeString unicodelastRedirectingPartyName, int unicodeCallingPartyLocale, int unicodeCalledPartyLocale, int unicodeOriginalCalledPartyLocale, int unicodeLastRedirectingPartyLocale, PartyDNInfo callingPartyDNInfo, PartyDNInfo calledPartyDNInfo, PartyDNInfo originalCalledPartyDNInfo, PartyDNInfo lastRedirectingPartyDNInfo)
    {
		super(73, sequenceNumber);
		this.deviceName = deviceName;
		this.lineDir = lineDir;
		this.originalParty = originalParty;
		this.originalPartyName = originalPartyName;
		this.callingParty = callingParty;
		this.callingPartyName = callingPartyName;
		this.calledParty = calledParty;
		this.calledPartyName = calledPartyName;
		this.reason = reason;
		this.origin = origin;
		this.activeTone = activeTone;
		// The byte array is stored by reference, so later writes by the caller to that array show
		// through userData.
		this.userData = userData;
		this.lastRedirectingParty = lastRedirectingParty;
		this.lastRedirectingPartyName = lastRedirectingPartyName;
		this.bRemoteInUse = bRemoteInUse;
		this.bPrivacy = bPrivacy;
		this.unModifiedCallingParty = unModifiedCallingParty;
		this.unModifiedCalledParty = unModifiedCalledParty;
		this.unModifiedOriginalCalledParty = unModifiedOriginalCalledParty;
		this.unModifiedLastRedirectingParty = unModifiedLastRedirectingParty;
		this.callingPartyPi = callingPartyPi;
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
		// The called locale is assigned before the calling one, which differs from the parameter
		// order. Each value still goes to its own same-named field, so the order has no effect.
		this.unicodeCalledPartyLocale = unicodeCalledPartyLocale;
		this.unicodeCallingPartyLocale = unicodeCallingPartyLocale;
		this.unicodeOriginalCalledPartyLocale = unicodeOriginalCalledPartyLocale;
		this.unicodeLastRedirectingPartyLocale = unicodeLastRedirectingPartyLocale;
		this.callingPartyDNInfo = callingPartyDNInfo;
		this.calledPartyDNInfo = calledPartyDNInfo;
		this.originalCalledPartyDNInfo = originalCalledPartyDNInfo;
		this.lastRedirectingPartyDNInfo = lastRedirectingPartyDNInfo;
    }
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }
    
    // Data
    // -----------------------------------------------------------------------
    
    public String deviceName;  // Device name
	public String lineDir;  // Line Directory Number
	public String originalParty;  // Original Party directory number string
	public String originalPartyName;  // Original Party name string
	public String callingParty;  // Calling Party directory number string
	public String callingPartyName;  // Calling Party name string
	public String calledParty;  // Called Party directory number string
	public String calledPartyName;  // Called Party name string
	public int reason;  // Call Reason
	public int origin;  // Call type
	public int activeTone;  // Current Active Tone
	public byte[] userData; // User Data
	public String lastRedirectingParty;  // Last Redirecting Party directory number string
	public String lastRedirectingPartyName;  // Last Redirecting Party name string
	public boolean bRemoteInUse;   
	public boolean bPrivacy;
	
    /**
     * Unmodified variants of the four party numbers: calling, called, original called and last
     * redirecting. They are filled only from the matching constructor arguments.
     */
    public String unModifiedCallingParty;
    public String unModifiedCalledParty;
    public String unModifiedOriginalCalledParty;
    public String unModifiedLastRedirectingParty;
    /**
     * Pi flags in pairs, number first and then name, for the same four parties in the same order
     * as the groups around them.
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
     * Unicode names for the same four parties. The last one is spelled
     * unicodelastRedirectingPartyName with a lowercase l, and any code that names it must use that
     * exact spelling.
     */
    public UnicodeString unicodeCallingPartyName;
    public UnicodeString unicodeCalledPartyName;
    public UnicodeString unicodeOriginalCalledPartyName;
    public UnicodeString unicodelastRedirectingPartyName;
    /**
     * Locale codes that pair by party with the UnicodeString names above. Nothing in the code ties
     * a locale to its name.
     */
    public int unicodeCallingPartyLocale;
    public int unicodeCalledPartyLocale;
    public int unicodeOriginalCalledPartyLocale;
    public int unicodeLastRedirectingPartyLocale;
    public PartyDNInfo callingPartyDNInfo;
    public PartyDNInfo calledPartyDNInfo;
    public PartyDNInfo originalCalledPartyDNInfo;
    public PartyDNInfo lastRedirectingPartyDNInfo;
    
	static Class ownClass;
	private static final Field[] serializableFields = calculateSerializableFields((ownClass == null) ? (ownClass = classForName("com.cisco.cti.protocol.CallGetInfoResponse")) : ownClass);
    
    static Class classForName(String className)  // Loads a class by name, failing with an error if it is missing
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
