/*
 * Holds a snapshot of one call's party numbers, names, presentation flags, locales and
 * directory-number records, copied field by field from one of six CTI protocol messages and served
 * through the ICCNCallInfo getters. Each constructor reads a different message type, and those
 * types do not all carry the same fields, so deviceName, callingPartyDeviceName, origin,
 * activeTone and the forwarding-destination record stay at their Java defaults for some sources.
 * Every constructor also turns the raw PartyDNInfo records into CCNPartyDnInfo objects built from
 * pairs of CCNSipUrl values, and those are what the DN-info getters return. Later, the two
 * updateCallInfo overloads overwrite a subset of the fields in place from privacy-changed and
 * select-changed events.
 */
package com.cisco.cti.client.implementation;

import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.client.CCNSipUrl;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNCallInfo;
import com.cisco.cti.protocol.CallGetInfoResponse;
import com.cisco.cti.protocol.CallPartyInfoChangedEvent;
import com.cisco.cti.protocol.CallPrivacyChangedEvent;
import com.cisco.cti.protocol.CallSelectChangedEvent;
import com.cisco.cti.protocol.CallStateChangedEvent;
import com.cisco.cti.protocol.ExistingCallEvent;
import com.cisco.cti.protocol.GlobalCallHandleChangedEvent;
import com.cisco.cti.protocol.NewCallEvent;
import com.cisco.cti.protocol.PartyDNInfo;

/**
 * All fields are public and mutable, so other classes can read or write them directly rather than
 * going through the getters. No method here is synchronized, so the constructors, the updates and
 * the getters do no locking of their own.
 */
public class CallInfo implements ICCNCallInfo {
	/**
	 * The call this snapshot belongs to. Four of the constructors ask it for its current select
	 * status while they run, so it must be non-null for them.
	 */
	public ICCNCall call;
	/**
	 * Set only by the constructors taking CallGetInfoResponse, NewCallEvent and ExistingCallEvent.
	 * For the other three sources it stays null.
	 */
	public String deviceName;
	/**
	 * Comes from the message's originalParty for get-info, state-changed and global-handle
	 * messages, but from originalCalledParty for new-call, existing-call and party-info-changed
	 * messages.
	 */
	public String originalParty;
	/**
	 * Comes from originalPartyName for get-info, state-changed, new-call and global-handle
	 * messages, and from originalCalledPartyName for existing-call and party-info-changed
	 * messages. The new-call path therefore mixes originalCalledParty with originalPartyName.
	 */
	public String originalPartyName;
	public String callingParty;
	public String callingPartyName;
	public String calledParty;
	public String calledPartyName;
	/**
	 * Exposed through getLastRedirectedParty. The field says "Redirecting" while the getter says
	 * "Redirected", so search for both spellings when tracing it.
	 */
	public String lastRedirectingParty;
	public String lastRedirectingPartyName;
	/**
	 * Set only from state-changed, new-call and existing-call messages. It stays null for
	 * get-info, global-handle and party-info-changed sources.
	 */
	public String callingPartyDeviceName;
	/**
	 * Copied by every constructor and overwritten by both updateCallInfo overloads, so it reflects
	 * the most recent of those messages.
	 */
	public int reason;
	/**
	 * Set only from get-info, new-call and existing-call messages. Otherwise it keeps the int
	 * default 0, which callers cannot tell apart from a received 0.
	 */
	public int origin;
	/**
	 * Only the get-info response supplies this value. Snapshots built from any of the five event
	 * types report 0.
	 */
	public int activeTone;
	/**
	 * Both flags are copied by all six constructors and refreshed by both update overloads.
	 */
	public boolean bPrivacy;
	public boolean bRemoteInUse;
	/**
	 * The source differs by constructor: state-changed and existing-call messages carry the value
	 * themselves, while the other four constructors read it from the call object. Only the
	 * select-changed update refreshes it afterwards.
	 */
	public int callSelectStatus;
	/**
	 * The update overloads refresh the calling and called values. The original-called and
	 * last-redirecting values change only when a new CallInfo is built.
	 */
	public String unModifiedCallingParty;
	public String unModifiedCalledParty;
	public String unModifiedOriginalCalledParty;
	public String unModifiedLastRedirectingParty;
	/**
	 * Eight Pi flags, copied unchanged from the message. The update overloads refresh only the
	 * four calling and called flags, leaving the original-called and last-redirecting ones as they
	 * were at construction.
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
	 * Each value is read from the unicodedisplayName member of a nested object in the message, so
	 * those nested objects must be non-null. No update method touches these four fields.
	 */
	public String unicodeUnModifiedCallingPartyName;
	public String unicodeUnModifiedCalledPartyName;
	public String unicodeUnModifiedOriginalCalledPartyName;
	public String unicodeUnModifiedlastRedirectingPartyName;
	/**
	 * These are plain ints, and their getters drop the "unicode" prefix (getCallingPartyLocale and
	 * so on). The update overloads refresh only the calling and called locales.
	 */
	public int unicodeCallingPartyLocale;
	public int unicodeCalledPartyLocale;
	public int unicodeOriginalCalledPartyLocale;
	public int unicodeLastRedirectingPartyLocale;
	/**
	 * Raw protocol records, stored as references to the message's own objects rather than copies.
	 * Every constructor reads through these fields when it builds the CCN forms below, so they
	 * must be assigned before those conversions run.
	 */
	public PartyDNInfo callingPartyDNInfo;
	public PartyDNInfo calledPartyDNInfo;
	public PartyDNInfo originalCalledPartyDNInfo;
	public PartyDNInfo lastRedirectingPartyDNInfo;
	/**
	 * Converted forms returned by the DN-info getters. Each of the six constructors assigns all
	 * four of them, so the null initializers here never outlive construction. No update method
	 * rebuilds them.
	 */
	public CCNPartyDnInfo ccnCallingPartyDnInfo = null;
	public CCNPartyDnInfo ccnCalledPartyDnInfo = null;
	public CCNPartyDnInfo ccnOriginalCalledPartyDnInfo = null;
	public CCNPartyDnInfo ccnLastRedirectingPartyDnInfo = null;
	/**
	 * Assigned only by the constructor that takes CallStateChangedEvent.
	 */
	public PartyDNInfo fwdDestinationPartyDNInfo;
	/**
	 * Stays null unless the state-changed constructor built it, so getfwdDestinationPartyDnInfo
	 * returns null for snapshots from the other five sources.
	 */
	public CCNPartyDnInfo ccnfwdDestinationPartyDNInfo = null;

	
	// Accessors required by the ICCNCallInfo interface.
	public ICCNCall getCall() {return call;}
	public String getDeviceName() {return deviceName;}
	public String getOriginalParty() {return originalParty;}
	public String getOriginalPartyName() {return originalPartyName;}
	public String getCallingParty() {return callingParty;}
	public String getCallingPartyName() {return callingPartyName;}
	public String getCalledParty() {return calledParty;}
	public String getCalledPartyName() {return calledPartyName;}
	public int getReason() {return reason;}
	public int getOrigin() {return origin;}
	public int getActiveTone() {return activeTone;}
	public String getLastRedirectedParty() {return lastRedirectingParty;}
	public String getLastRedirectedPartyName() {return lastRedirectingPartyName;}
	/**
	 * Returns null for snapshots built from get-info, global-handle and party-info-changed
	 * messages, because those constructors never assign the field.
	 */
	public String getCallingPartyDeviceName()
	{
		return callingPartyDeviceName;
	}
	public boolean isRemoteInUse() {return bRemoteInUse;}
	public boolean isPrivacyOn() {return bPrivacy;}
	/**
	 * Returns the value captured at construction or at the last select-changed update. It is not a
	 * live read from the call object.
	 */
	public int getCallSelectStatus() {return callSelectStatus;}
	
	public String getUnModifiedCallingParty() {return unModifiedCallingParty;}

	public String getUnModifiedCalledParty() {return unModifiedCalledParty;}
	public String getUnModifiedOriginalCalledParty() {return unModifiedOriginalCalledParty;}
	public String getUnModifiedLastRedirectedParty(){return unModifiedLastRedirectingParty;}
	
	public boolean getCallingPartyPi(){return callingPartyPi;}
	public boolean getCallingPartyNamePi(){return callingPartyNamePi;}
	
	public boolean getCalledPartyPi(){return calledPartyPi;}
	public boolean getCalledPartyNamePi(){return calledPartyNamePi;}
	
	public boolean getOriginalCalledPartyPi(){return originalCalledPartyPi;}
	public boolean getOriginalCalledPartyNamePi(){return originalCalledPartyNamePi;}
	
	public boolean getLastRedirectingPartyPi(){return lastRedirectingPartyPi;}
	public boolean getLastRedirectingPartyNamePi(){return lastRedirectingPartyNamePi;}
	
	public String getUnicodeUnModifiedCallingPartyDisplayName(){return unicodeUnModifiedCallingPartyName;}
	public String getUnicodeUnModifiedCalledPartyDisplayName(){return unicodeUnModifiedCalledPartyName;}
	public String getUnicodeUnModifiedOriginalCalledPartyDisplayName(){return unicodeUnModifiedOriginalCalledPartyName;}
	public String getUnicodeUnModifiedLastRedirectedPartyDisplayName(){return unicodeUnModifiedlastRedirectingPartyName;}
	
	/**
	 * The getter names drop the "unicode" prefix of the backing fields.
	 */
	public int getCallingPartyLocale(){return unicodeCallingPartyLocale;}
	public int getCalledPartyLocale(){return unicodeCalledPartyLocale;}
	public int getOriginalCalledPartyLocale(){return unicodeOriginalCalledPartyLocale;}
	public int getLastRedirectingPartyLocale(){return unicodeLastRedirectingPartyLocale;}
	
	/**
	 * Returns the object converted when this instance was constructed. updateCallInfo replaces
	 * callingPartyDNInfo but not this object, so after an update the raw field and this getter can
	 * describe different records.
	 */
	public CCNPartyDnInfo getCallingPartyDnInfo() {
		
		return ccnCallingPartyDnInfo;
	}
	
	/**
	 * Same staleness rule as the calling getter: the called-party conversion is not redone when
	 * updateCallInfo swaps calledPartyDNInfo.
	 */
	public CCNPartyDnInfo getCalledPartyDnInfo() {
		
		return ccnCalledPartyDnInfo;
	}
	
	/**
	 * Neither update overload touches the original-called record, so this value always matches the
	 * one made at construction.
	 */
	public CCNPartyDnInfo getOriginalCalledPartyDnInfo() {
		
		return ccnOriginalCalledPartyDnInfo;
	}
	
	/**
	 * No update method touches the last-redirecting record, so this returns the construction-time
	 * conversion for the whole life of the object.
	 */
	public CCNPartyDnInfo getlastRedirectingPartyDnInfo() {
		
		return ccnLastRedirectingPartyDnInfo;
	}
	
	/**
	 * Non-null only when this instance came from a CallStateChangedEvent.
	 */
	public CCNPartyDnInfo getfwdDestinationPartyDnInfo() {
		
		return ccnfwdDestinationPartyDNInfo;
	}
	
	/**
	 * Builds a snapshot from a get-info response, the only source that supplies activeTone. It
	 * leaves callingPartyDeviceName and the forwarding-destination fields unset. Construction
	 * needs a non-null call, non-null unicode name objects in the response, and four PartyDNInfo
	 * records whose sipUrl and unModifiedsipUrl are present. If any of these is missing, a
	 * NullPointerException is thrown partway through, and no instance is returned.
	 */
	public CallInfo(CallGetInfoResponse info, ICCNCall call)
	{
		this.call = call;
		deviceName = info.deviceName;
		originalParty = info.originalParty;
		originalPartyName = info.originalPartyName;
		callingParty = info.callingParty;
		callingPartyName = info.callingPartyName;
		calledParty = info.calledParty;
		calledPartyName = info.calledPartyName;
		lastRedirectingParty = info.lastRedirectingParty;
		lastRedirectingPartyName = info.lastRedirectingPartyName;
		reason = info.reason;
		origin = info.origin;
		activeTone = info.activeTone;
		bPrivacy = info.bPrivacy;
		bRemoteInUse = info.bRemoteInUse;
		// The response carries no select status, so the value comes from the call object at the
		// moment of construction.
		callSelectStatus = call.getCallSelectStatus();
		unModifiedCallingParty = info.unModifiedCallingParty;
		unModifiedCalledParty = info.unModifiedCalledParty;
		unModifiedOriginalCalledParty = info.unModifiedOriginalCalledParty;
		unModifiedLastRedirectingParty = info.unModifiedLastRedirectingParty;
		
		callingPartyPi = info.callingPartyPi;
		callingPartyNamePi = info.callingPartyNamePi;
		calledPartyPi = info.calledPartyPi;
		calledPartyNamePi = info.calledPartyNamePi;
		originalCalledPartyPi = info.originalCalledPartyPi;
		originalCalledPartyNamePi = info.originalCalledPartyNamePi;
		lastRedirectingPartyPi = info.lastRedirectingPartyPi;
		lastRedirectingPartyNamePi = info.lastRedirectingPartyNamePi;
		// Dereferences a nested name object for each party, which fails with NullPointerException
		// if the response omitted any of the four.
		unicodeUnModifiedCallingPartyName = info.unicodeCallingPartyName.unicodedisplayName;
		unicodeUnModifiedCalledPartyName = info.unicodeCalledPartyName.unicodedisplayName;
		unicodeUnModifiedlastRedirectingPartyName = info.unicodelastRedirectingPartyName.unicodedisplayName;
		unicodeUnModifiedOriginalCalledPartyName = info.unicodeOriginalCalledPartyName.unicodedisplayName;
		unicodeCalledPartyLocale = info.unicodeCalledPartyLocale;
		unicodeCallingPartyLocale = info.unicodeCallingPartyLocale;
		unicodeLastRedirectingPartyLocale = info.unicodeLastRedirectingPartyLocale;
		unicodeOriginalCalledPartyLocale = info.unicodeOriginalCalledPartyLocale;
		
		// Must come before the conversions below, because they read the instance fields rather
		// than the response directly.
		callingPartyDNInfo = info.callingPartyDNInfo;
		calledPartyDNInfo = info.calledPartyDNInfo;
		originalCalledPartyDNInfo = info.originalCalledPartyDNInfo;
		lastRedirectingPartyDNInfo = info.lastRedirectingPartyDNInfo;
		// Each conversion builds two CCNSipUrl values, the first from sipUrl and the second from
		// unModifiedsipUrl, each taking user, host, port, transportTye and urlType in that order,
		// and then adds the record's partition. Values pass through unchanged: a sipUrl with user
		// "2001" and host "cm1" yields a CCNSipUrl holding exactly "2001" and "cm1".
		ccnCallingPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				callingPartyDNInfo.sipUrl.user, callingPartyDNInfo.sipUrl.host,
				callingPartyDNInfo.sipUrl.port,
				callingPartyDNInfo.sipUrl.transportTye,
				callingPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				callingPartyDNInfo.unModifiedsipUrl.user,
				callingPartyDNInfo.unModifiedsipUrl.host,
				callingPartyDNInfo.unModifiedsipUrl.port,
				callingPartyDNInfo.unModifiedsipUrl.transportTye,
				callingPartyDNInfo.unModifiedsipUrl.urlType), callingPartyDNInfo.partition);

		// Same conversion for the called party. It needs calledPartyDNInfo and both of its URL
		// members to be non-null.
		ccnCalledPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				calledPartyDNInfo.sipUrl.user, calledPartyDNInfo.sipUrl.host,
				calledPartyDNInfo.sipUrl.port,
				calledPartyDNInfo.sipUrl.transportTye,
				calledPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				calledPartyDNInfo.unModifiedsipUrl.user,
				calledPartyDNInfo.unModifiedsipUrl.host,
				calledPartyDNInfo.unModifiedsipUrl.port,
				calledPartyDNInfo.unModifiedsipUrl.transportTye,
				calledPartyDNInfo.unModifiedsipUrl.urlType), calledPartyDNInfo.partition);

		// Same conversion for the last-redirecting party. It is built before the original-called
		// one, but the four conversions are independent, so their order has no effect.
		ccnLastRedirectingPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				lastRedirectingPartyDNInfo.sipUrl.user,
				lastRedirectingPartyDNInfo.sipUrl.host,
				lastRedirectingPartyDNInfo.sipUrl.port,
				lastRedirectingPartyDNInfo.sipUrl.transportTye,
				lastRedirectingPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				lastRedirectingPartyDNInfo.unModifiedsipUrl.user,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.host,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.port,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.transportTye,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.urlType), lastRedirectingPartyDNInfo.partition);

		// Same conversion for the original-called party, the last of the four that every
		// constructor produces.
		ccnOriginalCalledPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				originalCalledPartyDNInfo.sipUrl.user,
				originalCalledPartyDNInfo.sipUrl.host,
				originalCalledPartyDNInfo.sipUrl.port,
				originalCalledPartyDNInfo.sipUrl.transportTye,
				originalCalledPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				originalCalledPartyDNInfo.unModifiedsipUrl.user,
				originalCalledPartyDNInfo.unModifiedsipUrl.host,
				originalCalledPartyDNInfo.unModifiedsipUrl.port,
				originalCalledPartyDNInfo.unModifiedsipUrl.transportTye,
				originalCalledPartyDNInfo.unModifiedsipUrl.urlType), originalCalledPartyDNInfo.partition);

	}
	/**
	 * Builds a snapshot from a call-state-changed event. It is the only source that fills the
	 * forwarding-destination fields, and it also takes callSelectStatus from the event itself.
	 * deviceName stays null, and origin and activeTone stay 0.
	 */
	CallInfo(CallStateChangedEvent info, ICCNCall call)
	{
		this.call = call;
		originalParty = info.originalParty;
		originalPartyName = info.originalPartyName;
		callingParty = info.callingParty;
		callingPartyName = info.callingPartyName;
		calledParty = info.calledParty;
		calledPartyName = info.calledPartyName;
		lastRedirectingParty = info.lastRedirectingParty;
		lastRedirectingPartyName = info.lastRedirectingPartyName;
		callingPartyDeviceName = info.callingPartyDeviceName;
		reason = info.reason;
		bPrivacy = info.bPrivacy;
		bRemoteInUse = info.bRemoteInUse;
		// Taken from the event rather than from the call, so unlike four other constructors this
		// one does not dereference call.
		callSelectStatus = info.callSelectStatus;
		unModifiedCallingParty = info.unModifiedCallingParty;
		unModifiedCalledParty = info.unModifiedCalledParty;
		unModifiedOriginalCalledParty = info.unModifiedOriginalCalledParty;
		unModifiedLastRedirectingParty = info.unModifiedLastRedirectingParty;
		callingPartyPi = info.callingPartyPi;
		callingPartyNamePi = info.callingPartyNamePi;
		calledPartyPi = info.calledPartyPi;
		calledPartyNamePi = info.calledPartyNamePi;
		originalCalledPartyPi = info.originalCalledPartyPi;
		originalCalledPartyNamePi = info.originalCalledPartyNamePi;
		lastRedirectingPartyPi = info.lastRedirectingPartyPi;
		lastRedirectingPartyNamePi = info.lastRedirectingPartyNamePi;
		unicodeUnModifiedCallingPartyName = info.unicodeCallingPartyName.unicodedisplayName;
		unicodeUnModifiedCalledPartyName = info.unicodeCalledPartyName.unicodedisplayName;
		unicodeUnModifiedlastRedirectingPartyName = info.unicodelastRedirectingPartyName.unicodedisplayName;
		unicodeUnModifiedOriginalCalledPartyName = info.unicodeOriginalCalledPartyName.unicodedisplayName;
		unicodeCalledPartyLocale = info.unicodeCalledPartyLocale;
		unicodeCallingPartyLocale = info.unicodeCallingPartyLocale;
		unicodeLastRedirectingPartyLocale = info.unicodeLastRedirectingPartyLocale;
		unicodeOriginalCalledPartyLocale = info.unicodeOriginalCalledPartyLocale;
	
		
		callingPartyDNInfo = info.callingPartyDNInfo;
		calledPartyDNInfo = info.calledPartyDNInfo;
		originalCalledPartyDNInfo = info.originalCalledPartyDNInfo;
		lastRedirectingPartyDNInfo = info.lastRedirectingPartyDNInfo;
		
		
		// Stored only here. The conversion at the end of this constructor requires it and its two
		// URL members to be non-null.
		fwdDestinationPartyDNInfo = info.fwdDestinationPartyDNInfo;


		ccnCallingPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				callingPartyDNInfo.sipUrl.user, callingPartyDNInfo.sipUrl.host,
				callingPartyDNInfo.sipUrl.port,
				callingPartyDNInfo.sipUrl.transportTye,
				callingPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				callingPartyDNInfo.unModifiedsipUrl.user,
				callingPartyDNInfo.unModifiedsipUrl.host,
				callingPartyDNInfo.unModifiedsipUrl.port,
				callingPartyDNInfo.unModifiedsipUrl.transportTye,
				callingPartyDNInfo.unModifiedsipUrl.urlType), callingPartyDNInfo.partition);

		ccnCalledPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				calledPartyDNInfo.sipUrl.user, calledPartyDNInfo.sipUrl.host,
				calledPartyDNInfo.sipUrl.port,
				calledPartyDNInfo.sipUrl.transportTye,
				calledPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				calledPartyDNInfo.unModifiedsipUrl.user,
				calledPartyDNInfo.unModifiedsipUrl.host,
				calledPartyDNInfo.unModifiedsipUrl.port,
				calledPartyDNInfo.unModifiedsipUrl.transportTye,
				calledPartyDNInfo.unModifiedsipUrl.urlType), calledPartyDNInfo.partition);

		ccnLastRedirectingPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				lastRedirectingPartyDNInfo.sipUrl.user,
				lastRedirectingPartyDNInfo.sipUrl.host,
				lastRedirectingPartyDNInfo.sipUrl.port,
				lastRedirectingPartyDNInfo.sipUrl.transportTye,
				lastRedirectingPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				lastRedirectingPartyDNInfo.unModifiedsipUrl.user,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.host,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.port,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.transportTye,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.urlType), lastRedirectingPartyDNInfo.partition);

		ccnOriginalCalledPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				originalCalledPartyDNInfo.sipUrl.user,
				originalCalledPartyDNInfo.sipUrl.host,
				originalCalledPartyDNInfo.sipUrl.port,
				originalCalledPartyDNInfo.sipUrl.transportTye,
				originalCalledPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				originalCalledPartyDNInfo.unModifiedsipUrl.user,
				originalCalledPartyDNInfo.unModifiedsipUrl.host,
				originalCalledPartyDNInfo.unModifiedsipUrl.port,
				originalCalledPartyDNInfo.unModifiedsipUrl.transportTye,
				originalCalledPartyDNInfo.unModifiedsipUrl.urlType), originalCalledPartyDNInfo.partition);

		// Fifth conversion, unique to this constructor, with the same five URL parts plus
		// partition as the other four.
		ccnfwdDestinationPartyDNInfo = new CCNPartyDnInfo( new CCNSipUrl(
				fwdDestinationPartyDNInfo.sipUrl.user,
				fwdDestinationPartyDNInfo.sipUrl.host,
				fwdDestinationPartyDNInfo.sipUrl.port,
				fwdDestinationPartyDNInfo.sipUrl.transportTye,
				fwdDestinationPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				fwdDestinationPartyDNInfo.unModifiedsipUrl.user,
				fwdDestinationPartyDNInfo.unModifiedsipUrl.host,
				fwdDestinationPartyDNInfo.unModifiedsipUrl.port,
				fwdDestinationPartyDNInfo.unModifiedsipUrl.transportTye,
				fwdDestinationPartyDNInfo.unModifiedsipUrl.urlType), fwdDestinationPartyDNInfo.partition);
	}
	
	/**
	 * Builds a snapshot from a new-call event. It fills deviceName, callingPartyDeviceName and
	 * origin but not activeTone, and it reads the select status from the call.
	 */
	CallInfo(NewCallEvent info, ICCNCall call)
	{
		this.call = call;
		deviceName = info.deviceName;
		// Uses the event's originalCalledParty, while the name on the next line comes from
		// originalPartyName.
		originalParty = info.originalCalledParty;
		originalPartyName = info.originalPartyName;
		callingParty = info.callingParty;
		callingPartyName = info.callingPartyName;
		calledParty = info.calledParty;
		calledPartyName = info.calledPartyName;
		lastRedirectingParty = info.lastRedirectingParty;
		lastRedirectingPartyName = info.lastRedirectingPartyName;
		callingPartyDeviceName = info.callingPartyDeviceName;
		reason = info.reason;
		origin = info.origin;
		bPrivacy = info.bPrivacy;
		bRemoteInUse = info.bRemoteInUse;
		// The event does not supply a select status here, so the current status of the call object
		// is used instead, which requires call to be non-null.
		callSelectStatus = call.getCallSelectStatus();
		
		unModifiedCallingParty = info.unModifiedCallingParty;
		unModifiedCalledParty = info.unModifiedCalledParty;
		unModifiedOriginalCalledParty = info.unModifiedOriginalCalledParty;
		unModifiedLastRedirectingParty = info.unModifiedLastRedirectingParty;
		callingPartyPi = info.callingPartyPi;
		callingPartyNamePi = info.callingPartyNamePi;
		calledPartyPi = info.calledPartyPi;
		calledPartyNamePi = info.calledPartyNamePi;
		originalCalledPartyPi = info.originalCalledPartyPi;
		originalCalledPartyNamePi = info.originalCalledPartyNamePi;
		lastRedirectingPartyPi = info.lastRedirectingPartyPi;
		lastRedirectingPartyNamePi = info.lastRedirectingPartyNamePi;
		unicodeUnModifiedCallingPartyName = info.unicodeCallingPartyName.unicodedisplayName;
		unicodeUnModifiedCalledPartyName = info.unicodeCalledPartyName.unicodedisplayName;
		unicodeUnModifiedlastRedirectingPartyName = info.unicodelastRedirectingPartyName.unicodedisplayName;
		unicodeUnModifiedOriginalCalledPartyName = info.unicodeOriginalCalledPartyName.unicodedisplayName;
		unicodeCalledPartyLocale = info.unicodeCalledPartyLocale;
		unicodeCallingPartyLocale = info.unicodeCallingPartyLocale;
		unicodeLastRedirectingPartyLocale = info.unicodeLastRedirectingPartyLocale;
		unicodeOriginalCalledPartyLocale = info.unicodeOriginalCalledPartyLocale;
		
		callingPartyDNInfo = info.callingPartyDNInfo;
		calledPartyDNInfo = info.calledPartyDNInfo;
		originalCalledPartyDNInfo = info.originalCalledPartyDNInfo;
		lastRedirectingPartyDNInfo = info.lastRedirectingPartyDNInfo;
		
		ccnCallingPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				callingPartyDNInfo.sipUrl.user, callingPartyDNInfo.sipUrl.host,
				callingPartyDNInfo.sipUrl.port,
				callingPartyDNInfo.sipUrl.transportTye,
				callingPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				callingPartyDNInfo.unModifiedsipUrl.user,
				callingPartyDNInfo.unModifiedsipUrl.host,
				callingPartyDNInfo.unModifiedsipUrl.port,
				callingPartyDNInfo.unModifiedsipUrl.transportTye,
				callingPartyDNInfo.unModifiedsipUrl.urlType), callingPartyDNInfo.partition);

		ccnCalledPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				calledPartyDNInfo.sipUrl.user, calledPartyDNInfo.sipUrl.host,
				calledPartyDNInfo.sipUrl.port,
				calledPartyDNInfo.sipUrl.transportTye,
				calledPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				calledPartyDNInfo.unModifiedsipUrl.user,
				calledPartyDNInfo.unModifiedsipUrl.host,
				calledPartyDNInfo.unModifiedsipUrl.port,
				calledPartyDNInfo.unModifiedsipUrl.transportTye,
				calledPartyDNInfo.unModifiedsipUrl.urlType), calledPartyDNInfo.partition);

		ccnLastRedirectingPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				lastRedirectingPartyDNInfo.sipUrl.user,
				lastRedirectingPartyDNInfo.sipUrl.host,
				lastRedirectingPartyDNInfo.sipUrl.port,
				lastRedirectingPartyDNInfo.sipUrl.transportTye,
				lastRedirectingPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				lastRedirectingPartyDNInfo.unModifiedsipUrl.user,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.host,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.port,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.transportTye,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.urlType), lastRedirectingPartyDNInfo.partition);

		ccnOriginalCalledPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				originalCalledPartyDNInfo.sipUrl.user,
				originalCalledPartyDNInfo.sipUrl.host,
				originalCalledPartyDNInfo.sipUrl.port,
				originalCalledPartyDNInfo.sipUrl.transportTye,
				originalCalledPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				originalCalledPartyDNInfo.unModifiedsipUrl.user,
				originalCalledPartyDNInfo.unModifiedsipUrl.host,
				originalCalledPartyDNInfo.unModifiedsipUrl.port,
				originalCalledPartyDNInfo.unModifiedsipUrl.transportTye,
				originalCalledPartyDNInfo.unModifiedsipUrl.urlType), originalCalledPartyDNInfo.partition);
	}
	
	/**
	 * Builds a snapshot from an existing-call event. Like the new-call path it fills deviceName,
	 * callingPartyDeviceName and origin, but it takes callSelectStatus from the event.
	 */
	CallInfo(ExistingCallEvent info, ICCNCall call)
	{
		this.call = call;
		deviceName = info.deviceName;
		// Both the number and the name come from the originalCalledParty fields of this event.
		originalParty = info.originalCalledParty;
		originalPartyName = info.originalCalledPartyName;
		callingParty = info.callingParty;
		callingPartyName = info.callingPartyName;
		calledParty = info.calledParty;
		calledPartyName = info.calledPartyName;
		lastRedirectingParty = info.lastRedirectingParty;
		lastRedirectingPartyName = info.lastRedirectingPartyName;
		callingPartyDeviceName = info.callingPartyDeviceName;
		reason = info.reason;
		origin = info.origin;
		bPrivacy = info.bPrivacy;
		bRemoteInUse = info.bRemoteInUse;
		// Read from the event, so this constructor does not depend on the call object's current
		// status.
		callSelectStatus = info.callSelectStatus;
		unModifiedCallingParty = info.unModifiedCallingParty;
		unModifiedCalledParty = info.unModifiedCalledParty;
		unModifiedOriginalCalledParty = info.unModifiedOriginalCalledParty;
		unModifiedLastRedirectingParty = info.unModifiedLastRedirectingParty;
		callingPartyPi = info.callingPartyPi;
		callingPartyNamePi = info.callingPartyNamePi;
		calledPartyPi = info.calledPartyPi;
		calledPartyNamePi = info.calledPartyNamePi;
		originalCalledPartyPi = info.originalCalledPartyPi;
		originalCalledPartyNamePi = info.originalCalledPartyNamePi;
		lastRedirectingPartyPi = info.lastRedirectingPartyPi;
		lastRedirectingPartyNamePi = info.lastRedirectingPartyNamePi;
		unicodeUnModifiedCallingPartyName = info.unicodeCallingPartyName.unicodedisplayName;
		unicodeUnModifiedCalledPartyName = info.unicodeCalledPartyName.unicodedisplayName;
		unicodeUnModifiedlastRedirectingPartyName = info.unicodelastRedirectingPartyName.unicodedisplayName;
		unicodeUnModifiedOriginalCalledPartyName = info.unicodeOriginalCalledPartyName.unicodedisplayName;
		unicodeCalledPartyLocale = info.unicodeCalledPartyLocale;
		unicodeCallingPartyLocale = info.unicodeCallingPartyLocale;
		unicodeLastRedirectingPartyLocale = info.unicodeLastRedirectingPartyLocale;
		unicodeOriginalCalledPartyLocale = info.unicodeOriginalCalledPartyLocale;
	
		
		callingPartyDNInfo = info.callingPartyDNInfo;
		calledPartyDNInfo = info.calledPartyDNInfo;
		originalCalledPartyDNInfo = info.originalCalledPartyDNInfo;
		lastRedirectingPartyDNInfo = info.lastRedirectingPartyDNInfo;
		ccnCallingPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				callingPartyDNInfo.sipUrl.user, callingPartyDNInfo.sipUrl.host,
				callingPartyDNInfo.sipUrl.port,
				callingPartyDNInfo.sipUrl.transportTye,
				callingPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				callingPartyDNInfo.unModifiedsipUrl.user,
				callingPartyDNInfo.unModifiedsipUrl.host,
				callingPartyDNInfo.unModifiedsipUrl.port,
				callingPartyDNInfo.unModifiedsipUrl.transportTye,
				callingPartyDNInfo.unModifiedsipUrl.urlType), callingPartyDNInfo.partition);

		ccnCalledPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				calledPartyDNInfo.sipUrl.user, calledPartyDNInfo.sipUrl.host,
				calledPartyDNInfo.sipUrl.port,
				calledPartyDNInfo.sipUrl.transportTye,
				calledPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				calledPartyDNInfo.unModifiedsipUrl.user,
				calledPartyDNInfo.unModifiedsipUrl.host,
				calledPartyDNInfo.unModifiedsipUrl.port,
				calledPartyDNInfo.unModifiedsipUrl.transportTye,
				calledPartyDNInfo.unModifiedsipUrl.urlType), calledPartyDNInfo.partition);

		ccnLastRedirectingPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				lastRedirectingPartyDNInfo.sipUrl.user,
				lastRedirectingPartyDNInfo.sipUrl.host,
				lastRedirectingPartyDNInfo.sipUrl.port,
				lastRedirectingPartyDNInfo.sipUrl.transportTye,
				lastRedirectingPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				lastRedirectingPartyDNInfo.unModifiedsipUrl.user,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.host,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.port,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.transportTye,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.urlType), lastRedirectingPartyDNInfo.partition);

		ccnOriginalCalledPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				originalCalledPartyDNInfo.sipUrl.user,
				originalCalledPartyDNInfo.sipUrl.host,
				originalCalledPartyDNInfo.sipUrl.port,
				originalCalledPartyDNInfo.sipUrl.transportTye,
				originalCalledPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				originalCalledPartyDNInfo.unModifiedsipUrl.user,
				originalCalledPartyDNInfo.unModifiedsipUrl.host,
				originalCalledPartyDNInfo.unModifiedsipUrl.port,
				originalCalledPartyDNInfo.unModifiedsipUrl.transportTye,
				originalCalledPartyDNInfo.unModifiedsipUrl.urlType), originalCalledPartyDNInfo.partition);

	}
	
	/**
	 * Builds a snapshot from a global-call-handle-changed event. This is the narrowest source:
	 * deviceName, callingPartyDeviceName and the forwarding-destination fields stay null, and
	 * origin and activeTone stay 0.
	 */
	CallInfo(GlobalCallHandleChangedEvent info, ICCNCall call)
	{
		this.call = call;
		originalParty = info.originalParty;
		originalPartyName = info.originalPartyName;
		callingParty = info.callingParty;
		callingPartyName = info.callingPartyName;
		calledParty = info.calledParty;
		calledPartyName = info.calledPartyName;
		lastRedirectingParty = info.lastRedirectingParty;
		lastRedirectingPartyName = info.lastRedirectingPartyName;
		reason = info.reason;
		bPrivacy = info.bPrivacy;
		bRemoteInUse = info.bRemoteInUse;
		// Taken from the call object, so call must be non-null here.
		callSelectStatus = call.getCallSelectStatus();
		unModifiedCallingParty = info.unModifiedCallingParty;
		unModifiedCalledParty = info.unModifiedCalledParty;
		unModifiedOriginalCalledParty = info.unModifiedOriginalCalledParty;
		unModifiedLastRedirectingParty = info.unModifiedLastRedirectingParty;
		callingPartyPi = info.callingPartyPi;
		callingPartyNamePi = info.callingPartyNamePi;
		calledPartyPi = info.calledPartyPi;
		calledPartyNamePi = info.calledPartyNamePi;
		originalCalledPartyPi = info.originalCalledPartyPi;
		originalCalledPartyNamePi = info.originalCalledPartyNamePi;
		lastRedirectingPartyPi = info.lastRedirectingPartyPi;
		lastRedirectingPartyNamePi = info.lastRedirectingPartyNamePi;
		unicodeUnModifiedCallingPartyName = info.unicodeCallingPartyName.unicodedisplayName;
		unicodeUnModifiedCalledPartyName = info.unicodeCalledPartyName.unicodedisplayName;
		unicodeUnModifiedlastRedirectingPartyName = info.unicodelastRedirectingPartyName.unicodedisplayName;
		unicodeUnModifiedOriginalCalledPartyName = info.unicodeOriginalCalledPartyName.unicodedisplayName;
		unicodeCalledPartyLocale = info.unicodeCalledPartyLocale;
		unicodeCallingPartyLocale = info.unicodeCallingPartyLocale;
		unicodeLastRedirectingPartyLocale = info.unicodeLastRedirectingPartyLocale;
		unicodeOriginalCalledPartyLocale = info.unicodeOriginalCalledPartyLocale;
		
		callingPartyDNInfo = info.callingPartyDNInfo;
		calledPartyDNInfo = info.calledPartyDNInfo;
		originalCalledPartyDNInfo = info.originalCalledPartyDNInfo;
		lastRedirectingPartyDNInfo = info.lastRedirectingPartyDNInfo;
		ccnCallingPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				callingPartyDNInfo.sipUrl.user, callingPartyDNInfo.sipUrl.host,
				callingPartyDNInfo.sipUrl.port,
				callingPartyDNInfo.sipUrl.transportTye,
				callingPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				callingPartyDNInfo.unModifiedsipUrl.user,
				callingPartyDNInfo.unModifiedsipUrl.host,
				callingPartyDNInfo.unModifiedsipUrl.port,
				callingPartyDNInfo.unModifiedsipUrl.transportTye,
				callingPartyDNInfo.unModifiedsipUrl.urlType), callingPartyDNInfo.partition);

		ccnCalledPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				calledPartyDNInfo.sipUrl.user, calledPartyDNInfo.sipUrl.host,
				calledPartyDNInfo.sipUrl.port,
				calledPartyDNInfo.sipUrl.transportTye,
				calledPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				calledPartyDNInfo.unModifiedsipUrl.user,
				calledPartyDNInfo.unModifiedsipUrl.host,
				calledPartyDNInfo.unModifiedsipUrl.port,
				calledPartyDNInfo.unModifiedsipUrl.transportTye,
				calledPartyDNInfo.unModifiedsipUrl.urlType), calledPartyDNInfo.partition);

		ccnLastRedirectingPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				lastRedirectingPartyDNInfo.sipUrl.user,
				lastRedirectingPartyDNInfo.sipUrl.host,
				lastRedirectingPartyDNInfo.sipUrl.port,
				lastRedirectingPartyDNInfo.sipUrl.transportTye,
				lastRedirectingPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				lastRedirectingPartyDNInfo.unModifiedsipUrl.user,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.host,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.port,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.transportTye,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.urlType), lastRedirectingPartyDNInfo.partition);

		ccnOriginalCalledPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				originalCalledPartyDNInfo.sipUrl.user,
				originalCalledPartyDNInfo.sipUrl.host,
				originalCalledPartyDNInfo.sipUrl.port,
				originalCalledPartyDNInfo.sipUrl.transportTye,
				originalCalledPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				originalCalledPartyDNInfo.unModifiedsipUrl.user,
				originalCalledPartyDNInfo.unModifiedsipUrl.host,
				originalCalledPartyDNInfo.unModifiedsipUrl.port,
				originalCalledPartyDNInfo.unModifiedsipUrl.transportTye,
				originalCalledPartyDNInfo.unModifiedsipUrl.urlType), originalCalledPartyDNInfo.partition);

	}
	
	/**
	 * Builds a snapshot from a call-party-info-changed event. It takes the original party's number
	 * and name from the originalCalledParty fields and the select status from the call.
	 * deviceName, callingPartyDeviceName, origin, activeTone and the forwarding destination stay
	 * at their defaults.
	 */
	CallInfo(CallPartyInfoChangedEvent info, ICCNCall call)
	{
		this.call = call;
		// Uses originalCalledParty and originalCalledPartyName, matching the existing-call path
		// rather than the state-changed one.
		originalParty = info.originalCalledParty;
		originalPartyName = info.originalCalledPartyName;
		callingParty = info.callingParty;
		callingPartyName = info.callingPartyName;
		calledParty = info.calledParty;
		calledPartyName = info.calledPartyName;
		lastRedirectingParty = info.lastRedirectingParty;
		lastRedirectingPartyName = info.lastRedirectingPartyName;
		reason = info.reason;
		bPrivacy = info.bPrivacy;
		bRemoteInUse = info.bRemoteInUse;
		// Requires a non-null call, because the event's own select status is not used.
		callSelectStatus = call.getCallSelectStatus();
		unModifiedCallingParty = info.unModifiedCallingParty;
		unModifiedCalledParty = info.unModifiedCalledParty;
		unModifiedOriginalCalledParty = info.unModifiedOriginalCalledParty;
		unModifiedLastRedirectingParty = info.unModifiedLastRedirectingParty;
		callingPartyPi = info.callingPartyPi;
		callingPartyNamePi = info.callingPartyNamePi;
		calledPartyPi = info.calledPartyPi;
		calledPartyNamePi = info.calledPartyNamePi;
		originalCalledPartyPi = info.originalCalledPartyPi;
		originalCalledPartyNamePi = info.originalCalledPartyNamePi;
		lastRedirectingPartyPi = info.lastRedirectingPartyPi;
		lastRedirectingPartyNamePi = info.lastRedirectingPartyNamePi;
		unicodeUnModifiedCallingPartyName = info.unicodeCallingPartyName.unicodedisplayName;
		unicodeUnModifiedCalledPartyName = info.unicodeCalledPartyName.unicodedisplayName;
		unicodeUnModifiedlastRedirectingPartyName = info.unicodelastRedirectingPartyName.unicodedisplayName;
		unicodeUnModifiedOriginalCalledPartyName = info.unicodeOriginalCalledPartyName.unicodedisplayName;
		unicodeCalledPartyLocale = info.unicodeCalledPartyLocale;
		unicodeCallingPartyLocale = info.unicodeCallingPartyLocale;
		unicodeLastRedirectingPartyLocale = info.unicodeLastRedirectingPartyLocale;
		unicodeOriginalCalledPartyLocale = info.unicodeOriginalCalledPartyLocale;
		
		callingPartyDNInfo = info.callingPartyDNInfo;
		calledPartyDNInfo = info.calledPartyDNInfo;
		originalCalledPartyDNInfo = info.originalCalledPartyDNInfo;
		lastRedirectingPartyDNInfo = info.lastRedirectingPartyDNInfo;
		
		
		// Reads the same four event fields a second time, leaving the instance fields with the
		// same values before the conversions below read them.
		callingPartyDNInfo = info.callingPartyDNInfo;
		calledPartyDNInfo = info.calledPartyDNInfo;
		originalCalledPartyDNInfo = info.originalCalledPartyDNInfo;
		lastRedirectingPartyDNInfo = info.lastRedirectingPartyDNInfo;
		ccnCallingPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				callingPartyDNInfo.sipUrl.user, callingPartyDNInfo.sipUrl.host,
				callingPartyDNInfo.sipUrl.port,
				callingPartyDNInfo.sipUrl.transportTye,
				callingPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				callingPartyDNInfo.unModifiedsipUrl.user,
				callingPartyDNInfo.unModifiedsipUrl.host,
				callingPartyDNInfo.unModifiedsipUrl.port,
				callingPartyDNInfo.unModifiedsipUrl.transportTye,
				callingPartyDNInfo.unModifiedsipUrl.urlType), callingPartyDNInfo.partition);

		ccnCalledPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				calledPartyDNInfo.sipUrl.user, calledPartyDNInfo.sipUrl.host,
				calledPartyDNInfo.sipUrl.port,
				calledPartyDNInfo.sipUrl.transportTye,
				calledPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				calledPartyDNInfo.unModifiedsipUrl.user,
				calledPartyDNInfo.unModifiedsipUrl.host,
				calledPartyDNInfo.unModifiedsipUrl.port,
				calledPartyDNInfo.unModifiedsipUrl.transportTye,
				calledPartyDNInfo.unModifiedsipUrl.urlType), calledPartyDNInfo.partition);

		ccnLastRedirectingPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				lastRedirectingPartyDNInfo.sipUrl.user,
				lastRedirectingPartyDNInfo.sipUrl.host,
				lastRedirectingPartyDNInfo.sipUrl.port,
				lastRedirectingPartyDNInfo.sipUrl.transportTye,
				lastRedirectingPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				lastRedirectingPartyDNInfo.unModifiedsipUrl.user,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.host,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.port,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.transportTye,
				lastRedirectingPartyDNInfo.unModifiedsipUrl.urlType), lastRedirectingPartyDNInfo.partition);

		ccnOriginalCalledPartyDnInfo = new CCNPartyDnInfo( new CCNSipUrl(
				originalCalledPartyDNInfo.sipUrl.user,
				originalCalledPartyDNInfo.sipUrl.host,
				originalCalledPartyDNInfo.sipUrl.port,
				originalCalledPartyDNInfo.sipUrl.transportTye,
				originalCalledPartyDNInfo.sipUrl.urlType), new CCNSipUrl(
				originalCalledPartyDNInfo.unModifiedsipUrl.user,
				originalCalledPartyDNInfo.unModifiedsipUrl.host,
				originalCalledPartyDNInfo.unModifiedsipUrl.port,
				originalCalledPartyDNInfo.unModifiedsipUrl.transportTye,
				originalCalledPartyDNInfo.unModifiedsipUrl.urlType), originalCalledPartyDNInfo.partition);

	}
	
	/**
	 * Applies a privacy-changed event in place. It overwrites the privacy and remote-in-use flags,
	 * the calling and called numbers, names, unmodified numbers, Pi flags and locales, plus the
	 * reason and the two raw DN records. Select status, the unicode names and all original-called
	 * and last-redirecting data are left as they were.
	 */
	public void updateCallInfo(CallPrivacyChangedEvent ev)
	{
		bPrivacy = ev.bPrivacy;
		bRemoteInUse = ev.bRemoteInUse;	
		callingParty = ev.callingParty;
		callingPartyName = ev.callingPartyName;
		calledParty = ev.calledParty;
		calledPartyName = ev.calledPartyName;
		unModifiedCallingParty = ev.unModifiedCallingParty;
		unModifiedCalledParty = ev.unModifiedCalledParty;
		reason = ev.reason;
		callingPartyPi = ev.callingPartyPi;
		callingPartyNamePi = ev.callingPartyNamePi;
		calledPartyPi = ev.calledPartyPi;
		calledPartyNamePi = ev.calledPartyNamePi;
		
		// Only the calling and called locales are refreshed. The original-called and
		// last-redirecting locales keep their construction-time values.
		unicodeCallingPartyLocale = ev.unicodeCallingPartyLocale;
		unicodeCalledPartyLocale = ev.unicodeCalledPartyLocale;
		// Only the raw references change here. ccnCallingPartyDnInfo and ccnCalledPartyDnInfo are
		// not rebuilt, so getCallingPartyDnInfo and getCalledPartyDnInfo still return the values
		// converted at construction.
		callingPartyDNInfo = ev.callingPartyDNInfo;
		calledPartyDNInfo = ev.calledPartyDNInfo;
	}
	
	/**
	 * Applies a select-changed event in place. It touches the same fields as the privacy overload
	 * plus callSelectStatus, making this the only path that changes the select status after
	 * construction.
	 */
	public void updateCallInfo(CallSelectChangedEvent ev)
	{
		bPrivacy = ev.bPrivacy;
		bRemoteInUse = ev.bRemoteInUse;	
		// After this assignment, getCallSelectStatus reports the event's value instead of the one
		// captured at construction.
		callSelectStatus = ev.callSelectStatus;	
		callingParty = ev.callingParty;
		callingPartyName = ev.callingPartyName;
		calledParty = ev.calledParty;
		calledPartyName = ev.calledPartyName;
		unModifiedCallingParty = ev.unModifiedCallingParty;
		unModifiedCalledParty = ev.unModifiedCalledParty;
		reason = ev.reason;
		callingPartyPi = ev.callingPartyPi;
		callingPartyNamePi = ev.callingPartyNamePi;
		calledPartyPi = ev.calledPartyPi;
		calledPartyNamePi = ev.calledPartyNamePi;
		
		unicodeCallingPartyLocale = ev.unicodeCallingPartyLocale;
		unicodeCalledPartyLocale = ev.unicodeCalledPartyLocale;
		// As in the privacy overload, the raw calling and called records are replaced while their
		// CCN conversions remain from construction.
		callingPartyDNInfo = ev.callingPartyDNInfo;
		calledPartyDNInfo = ev.calledPartyDNInfo;
	}

}
