/*
 * Int codes for why a line closed; they are not in order, and CTI_MANAGER_FAILURE equals the 257
 * declared in ICCNProvider.
 */
package com.cisco.cti.client;

public interface LINECLOSEREASON
{
	public final static int UNKNOWN=0;
	public final static int CALL_MANAGER_FAILURE=1;
	public final static int DEVICE_UNREGISTERED=2;
	public final static int REHOMING_FAILURE=3;
	public final static int LINE_RESTRICTED=8;
	public final static int UNSUPPORTED_PROTOCOL=7;
	public final static int CTI_MANAGER_FAILURE=257;
}
