package com.cisco.cti.client.implementation;

/**
 * An owner of calls, notified when one of its calls is closed.
 */
interface CallOwner
{
	/**
	 * Invoked with the Call that has been closed.
	 */
	void callClosed(Call call);
}
