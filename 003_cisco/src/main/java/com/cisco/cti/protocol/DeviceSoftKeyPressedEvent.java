/*
 * Builds the event with ID 132, reporting a soft key press on a device together with a snapshot of
 * the call it applies to. The event holds the call's IDs and state, the calling, called, original
 * and last redirecting parties as plain strings, the unmodified versions of those strings, and a
 * boolean flag for each party and name. For the party names it also holds UnicodeString values and
 * int locale values, and it holds a PartyDNInfo for each of the four parties. Every value is set
 * through a single long constructor or assigned after the no-arg one; the reflective field list is
 * built once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceSoftKeyPressedEvent extends DeviceEvent
{
	public int  softKeyID;
	/**
	 * Carried separately from the inherited device call manager ID and from callCallManagerID
	 * below, so three call manager IDs travel in one event.
	 */
	public int  globalCallManagerID;
	public int callID;
	public int callCallManagerID;
	public int callLegID;

	public int callState;

	/**
	 * Party numbers and names as plain strings, for the calling, called, original and last
	 * redirecting parties.
	 */
	public String callingParty;
	public String callingPartyName;
	public String calledParty;
	public String calledPartyName;
	public String originalParty;
	public String originalPartyName;
	public String lastRedirectingParty;
	public String lastRedirectingPartyName;
	/**
	 * Unmodified counterparts of the four party numbers, kept apart from the fields above.
	 */
	public String unModifiedCallingParty;
	public String unModifiedCalledParty;
	public String unModifiedOriginalCalledParty;
	public String unModifiedLastRedirectingParty;

	/**
	 * One boolean flag per party number and per party name, eight in all, in the same order as the
	 * string fields.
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
	 * UnicodeString name for each of the four parties; the last field's lowercase 'l' matches the
	 * constructor parameter, and any rename must change both.
	 */
	public UnicodeString unicodeCallingPartyName;
	public UnicodeString unicodeCalledPartyName;
	public UnicodeString unicodeOriginalCalledPartyName;
	public UnicodeString unicodelastRedirectingPartyName;

	/**
	 * Int locale for each UnicodeString name, in the same party order.
	 */
	public int unicodeCallingPartyLocale;
	public int unicodeCalledPartyLocale;
	public int unicodeOriginalCalledPartyLocale;
	public int unicodeLastRedirectingPartyLocale;

	/**
	 * A PartyDNInfo object for each of the four parties, stored by reference.
	 */
	public PartyDNInfo callingPartyDNInfo;
	public PartyDNInfo calledPartyDNInfo;
	public PartyDNInfo originalCalledPartyDNInfo;
	public PartyDNInfo lastRedirectingPartyDNInfo;

	/**
	 * Sets only event ID 132; every field stays 0, false or null until assigned.
	 */
	public DeviceSoftKeyPressedEvent()	{		super(132);	}
	/**
	 * Takes 42 arguments, in the same grouping as the fields. Adjacent parameters of the same
	 * type, such as the twelve strings, are easy to transpose, because the compiler cannot catch a
	 * swapped pair.
	 */
	public DeviceSoftKeyPressedEvent
		(
		int deviceCallManagerID, 
		int deviceID,
		int  softKeyID,
		int globalCallManagerID,
		int callID,
		int callCallManagerID,
		int callLegID,

		int callState,

		String callingParty ,
		String callingPartyName,
		String calledParty ,
		String calledPartyName ,
		String originalParty,
		String originalPartyName ,
		String lastRedirectingParty,
		String lastRedirectingPartyName,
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
		)

	{
		// Only the device call manager ID and device ID go to DeviceEvent; all the rest is stored
		// here.
		super(132, deviceCallManagerID, deviceID);
		this.softKeyID = softKeyID;
		this.globalCallManagerID = globalCallManagerID;
		this.callID = callID;
		this.callCallManagerID = callCallManagerID;
		this.callLegID = callLegID;

		this.callState = callState;

		this.callingParty = callingParty;
		this.callingPartyName = callingPartyName;
		this.calledParty = calledParty;
		this.calledPartyName = calledPartyName;
		this.originalParty = originalParty;
		this.originalPartyName = originalPartyName;
		this.lastRedirectingParty = lastRedirectingParty;
		this.lastRedirectingPartyName = lastRedirectingPartyName;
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

		// The called locale is assigned before the calling one, unlike the field order; each line
		// writes a separate field, so the order has no effect.
		this.unicodeCalledPartyLocale = unicodeCalledPartyLocale;
		this.unicodeCallingPartyLocale = unicodeCallingPartyLocale;
		this.unicodeOriginalCalledPartyLocale = unicodeOriginalCalledPartyLocale;
		this.unicodeLastRedirectingPartyLocale = unicodeLastRedirectingPartyLocale;

		// Object arguments are kept by reference; none are copied or checked for null.
		this.callingPartyDNInfo = callingPartyDNInfo;
		this.calledPartyDNInfo = calledPartyDNInfo;
		this.originalCalledPartyDNInfo = originalCalledPartyDNInfo;
		this.lastRedirectingPartyDNInfo = lastRedirectingPartyDNInfo;
	}

	/**
	 * Computed once: the still-null Class field causes loadClass to fetch and cache the class,
	 * then calculateSerializableFields builds the array shared by every instance.
	 */
	private static final Field[] serializableFields =
		calculateSerializableFields(DeviceSoftKeyPressedEvent.deviceSoftKeyPressedEventClass != null ? DeviceSoftKeyPressedEvent.deviceSoftKeyPressedEventClass : (deviceSoftKeyPressedEventClass = loadClass("com.cisco.cti.protocol.DeviceSoftKeyPressedEvent")));

	Field[] getSerializableFields() { return serializableFields; }
	static Class	deviceSoftKeyPressedEventClass;
	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError, since a static initializer cannot
	 * throw a checked exception.
	 */
	static Class	loadClass(String className) {	try { return Class.forName(className); } catch (ClassNotFoundException e) {	throw new NoClassDefFoundError(e.getMessage()); 	}	}
	

}
