/*
 * Carries a call event listing party numbers and names with their unmodified forms, per-party
 * boolean flags, Unicode names with locale codes, and PartyDNInfo objects, all as public fields.
 * The no-argument constructor leaves every added field at its Java default for later filling. The
 * full constructor passes the line and call identifiers to CallEvent and copies each of the other
 * 20 arguments into its same-named field. getSerializableFields returns one array computed when
 * the class loads, so every instance shares it.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallSelectChangedEvent	
	extends CallEvent
{
	/**
	 * Both constructors pass the same constant 200 to the superclass, so changing it in one means
	 * changing it in the other.
	 */
	public CallSelectChangedEvent()
	{
		super(200);
	}

	public CallSelectChangedEvent(int lineCallManagerID, 
		int lineID, 
		int callCallManagerID,
		int callLegID,
		java.lang.String callingParty,
		java.lang.String callingPartyName,
		java.lang.String calledParty,
		java.lang.String calledPartyName,
		int reason,
		boolean bPrivacy,
		boolean bRemoteInUse,
		int callSelectStatus,
		java.lang.String unModifiedCallingParty,
		java.lang.String unModifiedCalledParty,
		boolean callingPartyPi,
		boolean callingPartyNamePi,
		boolean calledPartyPi,
		boolean calledPartyNamePi,
		com.cisco.cti.protocol.UnicodeString unicodeCallingPartyName,
		com.cisco.cti.protocol.UnicodeString unicodeCalledPartyName,
		int unicodeCallingPartyLocale,
		int unicodeCalledPartyLocale,
		com.cisco.cti.protocol.PartyDNInfo callingPartyDNInfo,
		com.cisco.cti.protocol.PartyDNInfo calledPartyDNInfo)
	{
	   	// The four identifiers are stored by CallEvent, not here; String and object arguments are
	   	// kept by reference, and none are checked for null.
	   	super(200, lineCallManagerID, lineID, callCallManagerID, callLegID);
		this.callingParty = callingParty;
		this.callingPartyName = callingPartyName;
		this.calledParty = calledParty;
		this.calledPartyName = calledPartyName;
		this.reason = reason;
		this.bPrivacy = bPrivacy;
		this.bRemoteInUse = bRemoteInUse;
		this.callSelectStatus = callSelectStatus;
		this.unModifiedCallingParty = unModifiedCallingParty;
		this.unModifiedCalledParty = unModifiedCalledParty;
		this.callingPartyPi = callingPartyPi;
		this.callingPartyNamePi = callingPartyNamePi;
		this.calledPartyPi = calledPartyPi;
		this.calledPartyNamePi = calledPartyNamePi;
		this.unicodeCallingPartyName = unicodeCallingPartyName;
		this.unicodeCalledPartyName = unicodeCalledPartyName;
		this.unicodeCallingPartyLocale = unicodeCallingPartyLocale;
		this.unicodeCalledPartyLocale = unicodeCalledPartyLocale;
		this.callingPartyDNInfo = callingPartyDNInfo;
		this.calledPartyDNInfo = calledPartyDNInfo;
	}
	
	public String	callingParty;
	public String	callingPartyName;
	public String	calledParty;
	public String	calledPartyName;
	public int		reason;
	public boolean	bPrivacy;
	public boolean	bRemoteInUse;
	public int		callSelectStatus;
	public String	unModifiedCallingParty;
	public String	unModifiedCalledParty;
	public boolean	callingPartyPi;
    public boolean	callingPartyNamePi;
    public boolean calledPartyPi;
	public boolean calledPartyNamePi;
    public UnicodeString unicodeCallingPartyName;
    public UnicodeString unicodeCalledPartyName;
    public int unicodeCallingPartyLocale;
    public int unicodeCalledPartyLocale;
    public PartyDNInfo callingPartyDNInfo;
    public PartyDNInfo calledPartyDNInfo;
    
	Field[] getSerializableFields()
	{
		return serializableFields;
	}
	
	/**
	 * Built once during class initialization from this class object; every instance and every call
	 * to getSerializableFields gets this same array.
	 */
	static private final Field[] serializableFields = calculateSerializableFields(CallSelectChangedEvent.class);
}
