/*
 * Represents one event message whose data is a set of public fields describing a pickup group and
 * the calling and called parties of a call; other code fills and reads these fields directly. The
 * no-argument constructor hands 262 to ProviderEvent. The static initializer loads this class's
 * own Class object by name, passes it to calculateSerializableFields, and keeps the result for
 * getSerializableFields to return.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/************************************************************
 *                 Message ProviderCallPickupAlertEvent
 ************************************************************/
final public class ProviderCallPickupAlertEvent extends ProviderEvent {
	public int transactionID;
	public String pickupGroupNumber;
	public String pickupGroupPartition;
	public int globalCallManagerID;
	public int globalCallID;
	public String callingParty;
	public String unmodifiedCallingParty;
	public String callingPartyName;
	public UnicodeString callingPartyUnicodeDisplayName;
	public boolean callingPartyPi;
	public boolean callingPartyNamePi;
	public int callingPartyLocale;
	public PartyDNInfo callingPartyDNInfo;
	public String calledParty;
	public String unmodifiedCalledParty;
	public String calledPartyName;
	public UnicodeString calledPartyUnicodeDisplayName;
	public boolean calledPartyPi;
	public boolean calledPartyNamePi;
	public int calledPartyLocale;
	public PartyDNInfo calledPartyDNInfo;
	public int farEndpointType;

	private static final Field[] serializableFields;
	static Class providerCallPickupAlertEventClass;

	public
	ProviderCallPickupAlertEvent() {
		// This is the only constructor, so every instance starts with all fields at Java defaults
		// (0, false, null) until callers assign them.
		super(262);
	}

	//{{GEN}
	Field[] getSerializableFields() {
		return serializableFields;
	}
	//}}

	// Resolves a class by name, turning a missing class into NoClassDefFoundError
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	static {
		// Runs once at class initialization, while the cached Class field is still null, so
		// loadClass is always taken here; the string must match this class's fully qualified name
		// or initialization fails with NoClassDefFoundError.
		serializableFields = calculateSerializableFields(providerCallPickupAlertEventClass == null ? (providerCallPickupAlertEventClass = loadClass("com.cisco.cti.protocol.ProviderCallPickupAlertEvent")) : providerCallPickupAlertEventClass);
	}

}
