package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallID;
import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoMediaCallSecurityIndicator;
import com.cisco.jtapi.extensions.CiscoRTPHandle;

/*
 * This class encapsulates the actual data, and exposes it through 
 * methods like getCiscoMediaSecurityIndicator().
 * 
 */

class MediaCallSecurityIndicatorImpl implements CiscoMediaCallSecurityIndicator 
{
	CCNCallID ccnCallID;
	int	securityIndicator;
	RTPHandleImpl rtpHandle;
		
	/*
	 * Member that holds a reference to the CallID
	 *  object for the Call.
	 */
	CiscoCallID ciscoCallID;
	
	/**
	 * All four values are stored as given. getCallID returns ciscoCallID, while id is kept only in
	 * ccnCallID.
	 */
	MediaCallSecurityIndicatorImpl(CiscoCallID ciscoCallID, CCNCallID id, RTPHandleImpl rtpHandle, int securityIndicator) {
		
		this.ciscoCallID = ciscoCallID;
		this.ccnCallID =  id;
		this.rtpHandle = rtpHandle;
		this.securityIndicator = securityIndicator;
		
	}
	
	/**
	 * Returned exactly as passed to the constructor.
	 */
	public int getCiscoMediaSecurityIndicator()
	{
		return securityIndicator;
	}
	
	public CiscoCallID getCallID()
	{
		return ciscoCallID;
	}

	/**
	 * Returns the stored handle through its interface type, so it is null if the constructor got
	 * null.
	 */
	public CiscoRTPHandle getCiscoRTPHandle()	   {
		return rtpHandle;
	}
	
}
/* class MediaCallSecurityIndicatorImpl
 * 
 * This class encapsulates the security indicator information 
 */
