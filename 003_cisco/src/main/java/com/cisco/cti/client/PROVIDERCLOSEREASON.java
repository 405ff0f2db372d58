/*
 * Int codes for why a provider closed, held in a class rather than an interface. Codes 0 to 10 run
 * without gaps and a second block starts at 100; UNKNOWN here is 103, whereas
 * LINECLOSEREASON.UNKNOWN is 0.
 */
package com.cisco.cti.client;

public class PROVIDERCLOSEREASON
{
	public final static int REASON_NONE=0;
	public final static int HEARTBEAT_MISSED=1;
	public final static int UNEXPECTEDSHUTDOWN=2;
	public final static int APPLICATIONREQUEST=3;
	public final static int PROVIDEROPENFAILURE=4;
	public final static int USERDELETED=5;
	public final static int SUPERPROVIDER_REMOVE=6;
	public final static int DUPLICATECERTUSED=7;
	public final static int CAPFINFOUNAVAILABLE=8;
	public final static int CERTCOMPROMISED=9;
	public final static int ALLOTHER_REASON=10;
	
	
	public final static int LOGINNOTALLOWED = 100;
    public final static int LOGINFAILED = 101;
    public final static int INCOMPATIBLEPROTOCOL = 102;
    public final static int UNKNOWN = 103;
	
}
