/*
 * Conference-start call event that adds the controller terminal's name to the shared conference
 * event data. One constructor takes a final call. The other takes none, so the parent uses the
 * talking controller terminal connection as the event source and getFinalCall returns null. Both
 * constructors pass the controller address into the parent's original-controller slot and the
 * requestor address into its controller slot, with the fixed meta code.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoConferenceStartEv;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

public final class CiscoConferenceStartEvImpl extends CiscoConferenceEvImpl implements CiscoConferenceStartEv
{
	String controllerTerminalName;

	CiscoConferenceStartEvImpl(
		Call finalCall,
		int cause,
		int ccnCause,
		Call[]					conferencedCalls,
		TerminalConnection[]	heldConferenceControllers,
		TerminalConnection		talkingConferenceController,
		Address					conferenceControllerAddress,
		Address					conferenceRequestorAddress,
		String controllerTerminalName)
	{	
		super("CiscoConferenceStartEv", finalCall, cause, ccnCause, conferencedCalls, heldConferenceControllers, talkingConferenceController, conferenceControllerAddress, conferenceRequestorAddress);
		this.controllerTerminalName = controllerTerminalName;
	}

	CiscoConferenceStartEvImpl(
        int					cause,
        int					ccnCause,
        Call[]				conferencedCalls,
        TerminalConnection[]	heldConferenceControllers,
        TerminalConnection	talkingConferenceController,
        Address				conferenceControllerAddress,
        Address				conferenceRequestorAddress,
        String controllerTerminalName)
	{
		super("CiscoConferenceStartEv", cause, ccnCause, conferencedCalls, heldConferenceControllers, talkingConferenceController, conferenceControllerAddress, conferenceRequestorAddress);
		this.controllerTerminalName = controllerTerminalName;
	}

	public int getID()
	{
		return CiscoConferenceStartEv.ID;
	}

	/**
	 * Returns the name exactly as given to the constructor, possibly null.
	 */
	public final String getControllerTerminalName()
	{
		return controllerTerminalName;
	}
}
