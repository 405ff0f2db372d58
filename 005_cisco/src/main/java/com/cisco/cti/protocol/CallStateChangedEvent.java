/*
 * Carries one call-state-change message as a flat record of public fields, tagged with the type
 * code 85 that both constructors pass to the CallEvent superclass. The full constructor copies
 * each argument into its matching field and hands the call and connection identifiers to the
 * superclass. The empty constructor leaves every field at its Java default, so callers can set the
 * public fields directly. When the class is initialised, calculateSerializableFields works out one
 * Field array for this class, and getSerializableFields returns that same array on each call.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Declared final, so no subclass can add fields beyond those in the Field array computed for this
 * exact class.
 */
public final class CallStateChangedEvent
	extends CallEvent
{
	/**
	 * state and cause hold raw int codes that are copied unchanged from the constructor; nothing
	 * here checks their range.
	 */
	public int state;
	public int cause;
	/**
	 * Set from bFarEndInfoAvail. The two far-end fields below are set from farEndUnitCCMindex and
	 * farEndCallerType whatever value this flag holds.
	 */
	public boolean farEndpointSpecified;
	public int farEndpointCallManagerID;
	public int farEndpointType;
	public String fwdDestinationAddress;
	public int reason;
	public String callingParty;
	public String callingPartyName;
	public String calledParty;
	public String calledPartyName;
	public String originalParty;
	public String originalPartyName;
	public String lastRedirectingParty;
	public String lastRedirectingPartyName;
	public String callingPartyDeviceName;
	public String mediaDeviceName;
	public int mediaResourceId;
	public boolean bRemoteInUse;
	public boolean bPrivacy;
	public int callSelectStatus;
	public String unModifiedCallingParty;
	public String unModifiedCalledParty;
	public String unModifiedOriginalCalledParty;
	public String unModifiedLastRedirectingParty;
	// Added fields for DN numbers 
	public boolean callingPartyPi;
	public boolean callingPartyNamePi;
	public boolean calledPartyPi;
	public boolean calledPartyNamePi;
	public boolean originalCalledPartyPi;
	public boolean originalCalledPartyNamePi;
	public boolean lastRedirectingPartyPi;
	public boolean lastRedirectingPartyNamePi;
	/**
	 * These UnicodeString objects are stored exactly as passed, including null.
	 */
	public UnicodeString unicodeCallingPartyName;
	public UnicodeString unicodeCalledPartyName;
	public UnicodeString unicodeOriginalCalledPartyName;
	public UnicodeString unicodelastRedirectingPartyName;
	
	public int unicodeCallingPartyLocale;
	public int unicodeCalledPartyLocale;
	public int unicodeOriginalCalledPartyLocale;
	public int unicodeLastRedirectingPartyLocale;
	
	public PartyDNInfo callingPartyDNInfo;      // contains callingParty,PI and identity Info
	public PartyDNInfo calledPartyDNInfo;
	public PartyDNInfo originalCalledPartyDNInfo;
	public PartyDNInfo lastRedirectingPartyDNInfo;
	public PartyDNInfo fwdDestinationPartyDNInfo; //fwdDestinationAddress
	
	// add new fields for support IPv6 + Security Call Indication
	public int callingPartyIpAddr;
	public int overallCallSecurityStatus;
	public String globalizedCallingParty;
	/**
	 * The constructor stores the caller's own array rather than a copy, so later writes to that
	 * array show through this field; a null argument stays null.
	 */
	public byte[] callingPartyIpAddr_v6;
	public int callingPartyIpAddressingMode;
	// add a parameter pointing IsConsultSetup is due to rollover feature.
	public boolean bIsConsultSetupByRollover;
	
	// RTMT CTL 
	public boolean isCallClearedByHuntList;

	
	/**
	 * Fixes only the type code 85; the call and connection identifiers are left to CallEvent's
	 * one-argument constructor, and every field here stays null, zero or false.
	 */
	public CallStateChangedEvent()
	{
		super(85);
	}

	/**
	 * Performs no checks, so null strings, null objects and any int values are stored as given.
	 * Some arguments are named differently from the field they fill, for example bFarEndInfoAvail
	 * fills farEndpointSpecified, fwdDest fills fwdDestinationAddress and calledPartyNamePi2 fills
	 * calledPartyNamePi.
	 */
	public CallStateChangedEvent(int callID, int connectionCallID, int connectionDeviceID, int connectionID,
								 int state, int cause, boolean bFarEndInfoAvail, int farEndUnitCCMindex,
								 int farEndCallerType, String fwdDest, int reason, String callingParty,
								 String callingPartyName, String calledParty,String calledPartyName,
								 String originalParty,
								 String originalPartyName,
								 String lastRedirectingParty,
								 String lastRedirectingPartyName,
								 String callingPartyDeviceName,
								 String mediaDeviceName, int mediaResourceId, boolean bRemoteInUse,
								 boolean bPrivacy, int callSelectStatus, String unModifiedCallingParty,
								 String unModifiedCalledParty, String unModifiedOriginalCalledParty,
								 String unModifiedLastRedirectingParty,
								 boolean callingPartyPi,
								 boolean callingPartyNamePi,
								 boolean calledPartyPi, 
								 boolean calledPartyNamePi2,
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
								 PartyDNInfo lastRedirectingPartyDNInfo,
								 PartyDNInfo fwdDestinationPartyDNInfo,
								 int callingPartyIpAddr,
								 int overallCallSecurityStatus,
								 String globalizedCallingParty,
								 byte[] callingPartyIpAddr_v6,
								 int callingPartyIpAddressingMode,
								 boolean bIsConsultSetupByRollover,
								 boolean isCallClearedByHuntList
	)
	{
		// Passes the same type code 85 as the empty constructor, together with the four
		// identifiers that this class does not store itself.
		super(85, callID, connectionCallID, connectionDeviceID, connectionID);
		this.state = state;
		this.cause = cause;
		this.farEndpointSpecified = bFarEndInfoAvail;
		this.farEndpointCallManagerID = farEndUnitCCMindex;
		this.farEndpointType = farEndCallerType;
		this.fwdDestinationAddress = fwdDest;
		this.reason = reason;
		this.callingParty = callingParty;
		this.callingPartyName = callingPartyName;
		this.calledParty = calledParty;
		this.calledPartyName = calledPartyName;
		this.originalParty = originalParty;
		this.originalPartyName = originalPartyName;
		this.lastRedirectingParty = lastRedirectingParty;
		this.lastRedirectingPartyName = lastRedirectingPartyName;
		this.callingPartyDeviceName = callingPartyDeviceName;
		this.mediaDeviceName = mediaDeviceName;
		this.mediaResourceId = mediaResourceId;
		this.bRemoteInUse = bRemoteInUse;
		this.bPrivacy = bPrivacy;
		this.callSelectStatus = callSelectStatus;
		this.unModifiedCallingParty = unModifiedCallingParty;
		this.unModifiedCalledParty = unModifiedCalledParty;
		this.unModifiedOriginalCalledParty = unModifiedOriginalCalledParty;
		this.unModifiedLastRedirectingParty = unModifiedLastRedirectingParty;
		this.callingPartyPi = callingPartyPi;
		this.callingPartyNamePi = callingPartyNamePi;
		this.calledPartyPi = calledPartyPi;
		this.calledPartyNamePi = calledPartyNamePi2;
		this.originalCalledPartyPi = originalCalledPartyPi;		
		this.originalCalledPartyNamePi = originalCalledPartyNamePi;
		this.lastRedirectingPartyPi = lastRedirectingPartyPi;
		this.lastRedirectingPartyNamePi = lastRedirectingPartyNamePi;
		this.unicodeCallingPartyName = unicodeCallingPartyName;
		this.unicodeCalledPartyName = unicodeCalledPartyName;
		this.unicodeOriginalCalledPartyName = unicodeOriginalCalledPartyName;
		this.unicodelastRedirectingPartyName = unicodelastRedirectingPartyName;
		// The called-party locale is assigned before the calling-party locale, the reverse of the
		// parameter order; each value still goes to its own field.
		this.unicodeCalledPartyLocale = unicodeCalledPartyLocale;
		this.unicodeCallingPartyLocale = unicodeCallingPartyLocale;
		this.unicodeOriginalCalledPartyLocale = unicodeOriginalCalledPartyLocale;
		this.unicodeLastRedirectingPartyLocale = unicodeLastRedirectingPartyLocale;

		this.callingPartyDNInfo = callingPartyDNInfo;
		this.calledPartyDNInfo = calledPartyDNInfo;
		this.originalCalledPartyDNInfo = originalCalledPartyDNInfo;
		this.lastRedirectingPartyDNInfo = lastRedirectingPartyDNInfo; 
		this.fwdDestinationPartyDNInfo = fwdDestinationPartyDNInfo;
 
         // add new fields for support IPv6 + Security Call Indication
		this.callingPartyIpAddr = callingPartyIpAddr;
		this.overallCallSecurityStatus = overallCallSecurityStatus;
		this.globalizedCallingParty = globalizedCallingParty;
		this.callingPartyIpAddr_v6 = callingPartyIpAddr_v6;
		this.callingPartyIpAddressingMode = callingPartyIpAddressingMode ;
		
		this.bIsConsultSetupByRollover = bIsConsultSetupByRollover;
		
		// RTMT CTL
		this.isCallClearedByHuntList = isCallClearedByHuntList;
	}
	
	/**
	 * Runs once during class initialisation. If callStateChangedEventClass already holds a Class
	 * it is reused; otherwise loadClass resolves the class by name and stores the result there.
	 * The field is qualified with the class name because a simple-name read of a static field
	 * declared further down would be an illegal forward reference inside this initializer.
	 */
	private static final Field serializableFields[] = calculateSerializableFields((CallStateChangedEvent.callStateChangedEventClass != null) ? CallStateChangedEvent.callStateChangedEventClass : (CallStateChangedEvent.callStateChangedEventClass = loadClass("com.cisco.cti.protocol.CallStateChangedEvent")));
	/**
	 * Has no initialiser, so the assignment made inside the serializableFields initialiser above
	 * is not afterwards reset to null.
	 */
	static Class callStateChangedEventClass; /* synthetic field */
	/**
	 * Returns the shared array itself rather than a copy, so a caller that writes into it changes
	 * what every later call sees.
	 */
	final Field[] getSerializableFields()
	{
		return serializableFields;
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked Error, which a static initializer
	 * is allowed to throw, and keeps the original exception as the cause.
	 */
	static final Class loadClass(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			// initCause returns Throwable, so the result is cast back to NoClassDefFoundError;
			// this lets it be thrown from a method with no throws clause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
		}
	}

}
