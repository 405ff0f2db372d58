package com.cisco.cti.client;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Access to static information about a Line
 *
 */
public interface ICCNLineInfo {
	/** Access the parent line */
	public ICCNLine getLine();

	/**
	 * Each getMax... limit has a getNum... counterpart below for current usage.
	 */
	public int getMaxActiveCalls();
	public int getMaxCallsOnHold();
	public int getMaxHoldPending();

	public boolean CanTransfer();
	public boolean CanBlindTransfer();
	public boolean CanHold();
	public boolean CanPark();
	public boolean CanConference();
	public boolean CanCompleteCall();
	public boolean CanForward();

	public int getNumActiveCalls();
	public int getNumCallsOnHold();
	public int getNumHoldPending();

	public Enumeration EnumerateCalls();
	public Enumeration EnumerateGlobalCallIDs();

	public int getMessageWaitingLampMode();
	/** returns the call forward information of the line
	**/
	public Hashtable getCtiForwardInfo();
}
