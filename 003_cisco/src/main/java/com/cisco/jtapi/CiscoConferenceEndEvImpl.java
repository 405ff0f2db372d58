/*
 * Conference-end call event that adds two things to the shared conference event data: whether the
 * conference succeeded, and which calls failed. The constructor passes the controller address into
 * the parent's original-controller slot and the requestor address into its controller slot. It
 * keeps the success flag and the failed-call array exactly as given.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoConferenceEndEv;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

public final class CiscoConferenceEndEvImpl extends CiscoConferenceEvImpl implements CiscoConferenceEndEv
{
	boolean success;
	Call[] failedCalls;

	CiscoConferenceEndEvImpl(
		Call finalCall,
		int cause,
		int ccnCause,
        Call[]					conferencedCalls,
        TerminalConnection[]	heldConferenceControllers,
        TerminalConnection		talkingConferenceController,
        Address					conferenceControllerAddress,
		Address					conferenceRequestorAddress,
		boolean success,
		Call[] failedCalls)
	{
		super("CiscoConferenceEndEv", finalCall, cause, ccnCause, conferencedCalls, heldConferenceControllers, talkingConferenceController, conferenceControllerAddress, conferenceRequestorAddress);
		this.success = success;
		this.failedCalls = failedCalls;
	}

	public int getID()
	{
		return CiscoConferenceEndEv.ID;
	}

	public boolean isSuccess()
	{
		return success;
	}

	public Call[] getFailedCalls()
	{
		// Returns the array reference passed to the constructor. It may be null.
		return failedCalls;
	}
}
