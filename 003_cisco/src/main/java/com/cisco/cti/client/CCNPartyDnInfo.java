package com.cisco.cti.client;

/**
 * Directory number information of a party: its SIP URL, unmodified SIP URL and partition.
 */
public final class CCNPartyDnInfo {

	/**
	 * Either URL may be null. The no-argument constructor leaves all three fields null.
	 */
	public CCNSipUrl sipUrl;
    public CCNSipUrl unModifiedsipUrl;
	public String partition;

	public CCNPartyDnInfo()
	{
		super();
	}

	public CCNPartyDnInfo(CCNSipUrl sipUrlIn, CCNSipUrl unModUrlIn, String partitionIn) {
		super();
		sipUrl = sipUrlIn;
        unModifiedsipUrl = unModUrlIn;
		partition = partitionIn;
	}
	public String getPartition() {
		return(partition);
	}
}
