/*
 * Holds one call-forward setting: a forward type, a destination and an optional partition. Either
 * constructor fills these public fields, and three getters read them back.
 */
package com.cisco.cti.client;

public class CCNCallForwardInformation  {
	

	/**
	 * Indicates that call forwarding is off.
	 */
	public static final int FORWARD_ALL_OFF          = 0x0;

	/**
	 * Indicates that call forwarding is on.
	 */
	public static final int FORWARD_ALL_ON           = 0x01;


	public String CallForwardDestination; 
	public String CallForwardPartition;
	public int CfwdType;

	/**
	 * Leaves the partition null; use the three-argument constructor when a partition must be kept.
	 */
	public CCNCallForwardInformation(int cftype, String dest) {
		super();
		CfwdType = cftype;
		CallForwardDestination = dest;
		CallForwardPartition = null;
	}
	public CCNCallForwardInformation(int cftype, String dest, String p) {
		super();
		CfwdType = cftype;
		CallForwardDestination  = dest;
		CallForwardPartition    = p;
	}
	
	public int getForwardType() {
		return(CfwdType);
    }
	
    public String getForwardDestination() {
	    return(CallForwardDestination);
    }
    
    public String getForwardPartition() {
  	    return(CallForwardPartition);
      }

	
}
