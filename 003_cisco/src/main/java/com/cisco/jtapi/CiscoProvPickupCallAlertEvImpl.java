/*
 * Builds the provider-level event raised when a call alerts within a pickup group, turning raw CTI
 * fields into JTAPI objects once, at construction. The constructor wraps the group number and
 * partition in a CiscoPickupGroupImpl. It pairs the global call ID with the call the provider's
 * call factory returns for it. It then assembles calling and called party info from each party's
 * DN info, SIP URL fields and display names. The getters only return these prebuilt objects.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.protocol.UnicodeString;
import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoPartyInfo;
import com.cisco.jtapi.extensions.CiscoPickupGroup;
import com.cisco.jtapi.extensions.CiscoProvPickupCallAlertEv;
import com.cisco.jtapi.extensions.CiscoUrlInfo;

import javax.telephony.Address;
import javax.telephony.InvalidArgumentException;

public class CiscoProvPickupCallAlertEvImpl extends ProvEvImpl implements CiscoProvPickupCallAlertEv {

	CiscoPickupGroup pickupGroup;
	CiscoCallID ciscoCallID;
	CiscoPartyInfo callingPartyInfo;
	CiscoPartyInfo calledPartyInfo;
	int farEndpointType;

	CiscoProvPickupCallAlertEvImpl(ProviderImpl provider, String pickupGroupNumber, String pickupGroupPartition,
		CCNGlobalCallID ccnGlobalCallID, String callingParty, String unmodifiedCallingParty, String callingPartyName, 
		UnicodeString callingPartyUnicodeDisplayName, boolean callingPartyPi, boolean callingPartyNamePi, 
		int callingPartyLocale, CCNPartyDnInfo callingPartyDNInfo, String calledParty, String unmodifiedCalledParty, 
		String calledPartyName,	UnicodeString calledPartyUnicodeDisplayName, boolean calledPartyPi,
		boolean calledPartyNamePi, int calledPartyLocale, CCNPartyDnInfo calledPartyDNInfo, int farEndpointType) {

		super("CiscoProvPickupCallAlertEv", provider);
		
		pickupGroup=new CiscoPickupGroupImpl(pickupGroupNumber, pickupGroupPartition);
		ciscoCallID=new CallIDImpl(ccnGlobalCallID, provider.getCallFactory().getCall (ccnGlobalCallID));
		this.farEndpointType=farEndpointType;
		
		ProviderImpl.out.jtapiDebugTrace("jdoe: farEndpointType="+farEndpointType);

		// The DN info, its sipUrl and the Unicode display name are dereferenced directly, so a
		// null in any of them makes the constructor throw NullPointerException.
		CiscoUrlInfo callingPartyUrlInfo = new CiscoUrlInfoImpl(callingPartyDNInfo.sipUrl.host, callingPartyDNInfo.sipUrl.user, 
			callingPartyDNInfo.sipUrl.port, callingPartyDNInfo.sipUrl.transPortType, callingPartyDNInfo.sipUrl.urlType);
		Address callingAddress=null;
		// When the provider rejects the number and partition with InvalidArgumentException, an
		// ExtraProviderAddress is created instead, so the party info always receives an Address;
		// the event's far endpoint type is passed on to it.
		try {
			callingAddress=provider.getAddress(callingParty, callingPartyDNInfo.partition);
		}
		catch (InvalidArgumentException iae) {
			callingAddress=new ExtraProviderAddress(callingParty, provider, farEndpointType, callingPartyDNInfo.partition);
		}
		callingPartyInfo=new CiscoPartyInfoImpl(callingPartyUrlInfo, callingAddress, 
			callingPartyName, callingPartyUnicodeDisplayName.toString(), callingPartyLocale, callingPartyPi, callingPartyNamePi,
			callingPartyDNInfo.getVoiceMailBox(), callingPartyDNInfo.getNumberType());

		Address calledAddress=null;
		try {
			calledAddress=provider.getAddress(calledParty, calledPartyDNInfo.partition);
		}
		catch (InvalidArgumentException iae) {
			// Same fallback for the called party, which passes the fixed value 1 in the far
			// endpoint type position rather than the event's farEndpointType.
			calledAddress=new ExtraProviderAddress(calledParty, provider, 1, calledPartyDNInfo.partition);
		}
		CiscoUrlInfo calledPartyUrlInfo = new CiscoUrlInfoImpl(calledPartyDNInfo.sipUrl.host, calledPartyDNInfo.sipUrl.user, 
			calledPartyDNInfo.sipUrl.port, calledPartyDNInfo.sipUrl.transPortType, calledPartyDNInfo.sipUrl.urlType);
		calledPartyInfo=new CiscoPartyInfoImpl(calledPartyUrlInfo, calledAddress, 
			calledPartyName, calledPartyUnicodeDisplayName.toString(), calledPartyLocale, calledPartyPi, calledPartyNamePi,
			calledPartyDNInfo.getVoiceMailBox(), calledPartyDNInfo.getNumberType());
	}

	/**
	 * Returns the interface's ID constant, so every instance reports the same event type.
	 */
	public int getID() {
		return CiscoProvPickupCallAlertEv.ID;
	}

	public CiscoCallID getCiscoCallID() {
		return ciscoCallID;
	}

	public CiscoPickupGroup getPickupGroup() {
		return pickupGroup;
	}

	public CiscoPartyInfo getCalledPartyInfo() {
		return calledPartyInfo;
	}

	public CiscoPartyInfo getCallingPartyInfo() {
		return callingPartyInfo;
	}

}
