package com.cisco.cti.client;

/**
 * A view of a call's party details. Every method is a getter, and none declares a checked
 * exception.
 */
public interface ICCNCallInfo {
	/**
	 * Returns the call.
	 * 
	 * @return ICCNCall
	 */
	public ICCNCall getCall();

	/**
	 * Returns the device.
	 * 
	 * @return String
	 */
	public String getDeviceName();

	/**
	 * Returns the originalParty.
	 * 
	 * @return String
	 */
	public String getOriginalParty();

	/**
	 * Returns the originalPartyName.
	 * 
	 * @return String
	 */
	public String getOriginalPartyName();

	/**
	 * Returns the callingParty.
	 * 
	 * @return String
	 */
	public String getCallingParty();

	/**
	 * Returns the callingPartyName.
	 * 
	 * @return String
	 */
	public String getCallingPartyName();

	/**
	 * Returns the calledParty.
	 * 
	 * @return String
	 */
	public String getCalledParty();

	/**
	 * Returns the calledPartyName.
	 * 
	 * @return String
	 */
	public String getCalledPartyName();

	/**
	 * @return the reason
	 */
	public abstract int getReason();

	/**
	 * @return the origin
	 */
	public abstract int getOrigin();

	/**
	 * @return the activeTone
	 */
	public abstract int getActiveTone();

	/**
	 * @return the lastRedirectedParty
	 */
	public abstract String getLastRedirectedParty();

	/**
	 * @return the lastRedirectedPartyName
	 */
	public abstract String getLastRedirectedPartyName();
	
	public String getCallingPartyDeviceName();
	
	public boolean isRemoteInUse();
	
	public boolean isPrivacyOn();
	
	public int getCallSelectStatus();
	
	public String getUnModifiedCallingParty();
	
	public String getUnModifiedCalledParty();
	
	public String getUnModifiedOriginalCalledParty();
	
	public String getUnModifiedLastRedirectedParty();
	
	/**
	 * The number and the name of each party have separate Pi flags; for example, getCallingPartyPi
	 * and getCallingPartyNamePi.
	 */
	public boolean getCallingPartyPi();
	
	public boolean getCallingPartyNamePi();
	
	public boolean getCalledPartyPi();
	
	public boolean getCalledPartyNamePi();
	
	public boolean getOriginalCalledPartyPi();
	
	public boolean getOriginalCalledPartyNamePi();
	
	public boolean getLastRedirectingPartyPi();
	
	public boolean getLastRedirectingPartyNamePi();
	
	public String getUnicodeUnModifiedCallingPartyDisplayName();
	
	public String getUnicodeUnModifiedCalledPartyDisplayName();
	
	public String getUnicodeUnModifiedOriginalCalledPartyDisplayName();
	
	public String getUnicodeUnModifiedLastRedirectedPartyDisplayName();
	
	/**
	 * Locales are plain ints, and the type does not restrict them to the CTIUserLocales values.
	 */
	public int getCallingPartyLocale();
	
	public int getCalledPartyLocale();
	
	public int getOriginalCalledPartyLocale();
	
	public int getLastRedirectingPartyLocale();
	
	public CCNPartyDnInfo getCallingPartyDnInfo();
	
	public CCNPartyDnInfo getCalledPartyDnInfo();
	
	public CCNPartyDnInfo getOriginalCalledPartyDnInfo();
	
	/**
	 * The lowercase first letter in getlastRedirectingPartyDnInfo and getfwdDestinationPartyDnInfo
	 * is part of each name. Calls and implementations must match it exactly.
	 */
	public CCNPartyDnInfo getlastRedirectingPartyDnInfo();
	
	public CCNPartyDnInfo getfwdDestinationPartyDnInfo();
}
