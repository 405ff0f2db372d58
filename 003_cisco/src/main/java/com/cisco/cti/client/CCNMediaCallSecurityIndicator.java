/*
 * Bundles a call object, its call ID and an integer security indicator. All three are fixed at
 * construction and read through getters, since no setters exist.
 */
package com.cisco.cti.client;

public class CCNMediaCallSecurityIndicator  {
	
	
	private ICCNCall ccnCall;
	private CCNCallID ccnCallID;
	private int securityIndicator;
	
	public CCNMediaCallSecurityIndicator(ICCNCall ccnCall, CCNCallID ccnCallID, int securityIndicator) {
		super();
        this.ccnCall = ccnCall;
		this.ccnCallID = ccnCallID;
		this.securityIndicator = securityIndicator;
	}
	
	public ICCNCall getCCNCall() {
		return ccnCall;
	}
	
    public CCNCallID getCCNCallID() {
		return ccnCallID;
	}
	
    public int getSecurityIndicator() {
		return securityIndicator;
	}
	

	
}
