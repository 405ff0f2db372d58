package com.cisco.cti.client;

/**
 * The reason that a line is OutOfService.
 *
 * 
 */
public interface LINEOUTOFSERVICEREASON
{
	/** Reason unknown. **/
	public final static int UNKNOWN = 0x00000000;

	/** Call Manager failure. **/
	public final static int CALL_MANAGER_FAILURE = 0x00000001;

	/** Device rehomed to a higher priority Call Manager. **/
	public final static int REHOME_TO_HIGHER_PRIORITY_CM = 0x00000002;

	/** No Call Manager available. **/
	public final static int NOCALLMANAGER_AVAILABLE = 0x00000003;

	/** Device failure. **/
	public final static int DEVICE_FAILURE = 0x00000004;

	/** CTI manager failure. **/
	public final static int CTI_MANAGER_FAILURE = 0x00000101;
}
