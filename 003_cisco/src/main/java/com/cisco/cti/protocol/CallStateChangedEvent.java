/*
 * Reports a change in a call leg's state with cause, far-endpoint details, forwarding destination
 * and reason. It also carries the calling, called, original and last redirecting parties, each
 * with a number, name, unmodified number, two boolean flags, Unicode name, locale and PartyDNInfo,
 * plus device and media data. The full constructor passes the line and call identifiers to
 * CallEvent with the constant 85 and copies the other 46 arguments into their same-named public
 * fields; the no-argument constructor leaves them at defaults. toString prints only the class name
 * and call leg.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallStateChangedEvent	
	extends CallEvent
{
	public CallStateChangedEvent()
	{
		// Same constant 85 as the full constructor; keep the two in step.
		super(85);
	}

	/**
	 * Takes 50 positional arguments with long runs of the same type (Strings, booleans, ints), so
	 * a swapped pair still compiles; note that bRemoteInUse comes before bPrivacy here, the
	 * reverse of CallSelectChangedEvent.
	 */
	public CallStateChangedEvent(int lineCallManagerID, 
		int lineID,
		int callCallManagerID,
		int callLegID,
		int state,
		int cause,
		boolean farEndpointSpecified,
		int farEndpointCallManagerID,
		int farEndpointType,
		java.lang.String fwdDestinationAddress,	
		int reason,
		java.lang.String callingParty,
		java.lang.String callingPartyName,
		java.lang.String calledParty,
		java.lang.String calledPartyName,
		java.lang.String originalParty,
		java.lang.String originalPartyName,
		java.lang.String lastRedirectingParty,
		java.lang.String lastRedirectingPartyName,
		java.lang.String callingPartyDeviceName,
		java.lang.String mediaDeviceName,
		int mediaResourceId,
		boolean bRemoteInUse,
		boolean bPrivacy,
		int callSelectStatus,
		java.lang.String unModifiedCallingParty,
		java.lang.String unModifiedCalledParty,
		java.lang.String unModifiedOriginalCalledParty,
		java.lang.String unModifiedLastRedirectingParty,
		boolean callingPartyPi,
		boolean callingPartyNamePi,
		boolean calledPartyPi,
		boolean calledPartyNamePi,
		boolean originalCalledPartyPi,
		boolean originalCalledPartyNamePi,
		boolean lastRedirectingPartyPi,
		boolean lastRedirectingPartyNamePi,
		com.cisco.cti.protocol.UnicodeString unicodeCallingPartyName,
		com.cisco.cti.protocol.UnicodeString unicodeCalledPartyName,
		com.cisco.cti.protocol.UnicodeString unicodeOriginalCalledPartyName,
		com.cisco.cti.protocol.UnicodeString unicodelastRedirectingPartyName,
		int unicodeCallingPartyLocale,
		int unicodeCalledPartyLocale,
		int unicodeOriginalCalledPartyLocale,
		int unicodeLastRedirectingPartyLocale,
		com.cisco.cti.protocol.PartyDNInfo callingPartyDNInfo,
		com.cisco.cti.protocol.PartyDNInfo calledPartyDNInfo,
		com.cisco.cti.protocol.PartyDNInfo originalCalledPartyDNInfo,
		com.cisco.cti.protocol.PartyDNInfo lastRedirectingPartyDNInfo,
		com.cisco.cti.protocol.PartyDNInfo fwdDestinationPartyDNInfo)
	{
	   	super(85, lineCallManagerID, lineID,
	   			callCallManagerID, callLegID);
	   	this.state = state;
	   	this.cause = cause;
	   	this.farEndpointSpecified = farEndpointSpecified;
	   	this.farEndpointCallManagerID = farEndpointCallManagerID;
	   	this.farEndpointType = farEndpointType;
	   	this.fwdDestinationAddress = fwdDestinationAddress;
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
		this.calledPartyNamePi = calledPartyNamePi;
		this.originalCalledPartyPi = originalCalledPartyPi;
		this.originalCalledPartyNamePi = originalCalledPartyNamePi;
		this.lastRedirectingPartyPi = lastRedirectingPartyPi;
		this.lastRedirectingPartyNamePi = lastRedirectingPartyNamePi; 
		this.unicodeCallingPartyName = unicodeCallingPartyName;
		this.unicodeCalledPartyName = unicodeCalledPartyName;
		this.unicodeOriginalCalledPartyName = unicodeOriginalCalledPartyName;
		this.unicodelastRedirectingPartyName = unicodelastRedirectingPartyName;
		// The called locale is assigned before the calling locale, the reverse of the parameter
		// order, but each goes to its same-named field, so the order has no effect.
		this.unicodeCalledPartyLocale = unicodeCalledPartyLocale;
		this.unicodeCallingPartyLocale = unicodeCallingPartyLocale;
		this.unicodeOriginalCalledPartyLocale = unicodeOriginalCalledPartyLocale;
		this.unicodeLastRedirectingPartyLocale = unicodeLastRedirectingPartyLocale;
		this.callingPartyDNInfo = callingPartyDNInfo;
		this.calledPartyDNInfo = calledPartyDNInfo;
		this.originalCalledPartyDNInfo = originalCalledPartyDNInfo;
		this.lastRedirectingPartyDNInfo = lastRedirectingPartyDNInfo;
		this.fwdDestinationPartyDNInfo = fwdDestinationPartyDNInfo;
	}
	
	public int	state;
	public int	cause;
	public boolean	farEndpointSpecified;
	public int	farEndpointCallManagerID;
	public int	farEndpointType;
	public String fwdDestinationAddress;
	public int		reason;
	public String	callingParty;
	public String	callingPartyName;
	public String	calledParty;
	public String	calledPartyName;
	public String	originalParty;
	public String	originalPartyName;
	public String	lastRedirectingParty;
	public String	lastRedirectingPartyName;
	public String	callingPartyDeviceName;
	public String	mediaDeviceName;
	public int		mediaResourceId;
	public boolean	bRemoteInUse;
	public boolean	bPrivacy;
	public int		callSelectStatus;
	public String	unModifiedCallingParty;
	public String	unModifiedCalledParty;
	public String	unModifiedOriginalCalledParty;
	public String	unModifiedLastRedirectingParty;
	public boolean	callingPartyPi;
    public boolean	callingPartyNamePi;
    public boolean calledPartyPi;
	public boolean calledPartyNamePi;
    public boolean originalCalledPartyPi;
    public boolean originalCalledPartyNamePi;
    public boolean	lastRedirectingPartyPi;
    public boolean lastRedirectingPartyNamePi;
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
    public PartyDNInfo fwdDestinationPartyDNInfo;

	Field[] getSerializableFields()
	{
		return serializableFields;
	}
	
	/**
	 * Computed once at class initialization and returned by getSerializableFields to every
	 * instance.
	 */
	static private final Field[] serializableFields = calculateSerializableFields(CallStateChangedEvent.class);
	
	/**
	 * Prints only the runtime class name and the inherited callLegID; leg 7 gives
	 * "com.cisco.cti.protocol.CallStateChangedEvent calleg = 7". The class is final, so getClass
	 * always returns this class, and state and party fields never appear in the text.
	 */
	public String toString()
	{
		Class thisClass = this.getClass();
		StringBuffer buf = new StringBuffer();
		buf.append(thisClass.getName());
		buf.append(" calleg = " + callLegID );
		return buf.toString();
	}
}
