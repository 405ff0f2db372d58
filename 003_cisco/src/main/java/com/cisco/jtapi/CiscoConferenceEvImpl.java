/*
 * Holds the shared state and final accessors for conference call events, built on CallEvImpl. The
 * four constructors differ in two ways: whether a final call is given, and whether the meta code
 * is fixed at 9 or supplied by the caller. When no final call is given, the talking controller
 * terminal connection becomes the event source passed to CallEvImpl, and finalCall stays null.
 * Subclasses such as the start and end events pick a constructor and add their own fields. Because
 * the accessors are final, each subclass reports this data the same way.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

public abstract class CiscoConferenceEvImpl extends CallEvImpl {

	/**
	 * Both arrays are stored as passed, without copying. The single-value getters read only their
	 * first element.
	 */
	Call[] conferencedCalls;
	Call finalCall;
	TerminalConnection[] heldConferenceControllers;
	TerminalConnection talkingConferenceController;
	Address originalConferenceControllerAddress;
	Address conferenceControllerAddress;

	CiscoConferenceEvImpl(
		String name,
		Call finalCall,
		int cause,
		int ccnCause,
		Call[] conferencedCalls,
		TerminalConnection[] heldConferenceControllers,
		TerminalConnection talkingConferenceController,
		Address originalConferenceControllerAddress,
		Address conferenceControllerAddress)
	{
		super(name, finalCall, cause, ccnCause, 9);
		this.conferencedCalls = conferencedCalls;
		this.finalCall = finalCall;
		this.heldConferenceControllers = heldConferenceControllers;
		this.talkingConferenceController = talkingConferenceController;
		this.originalConferenceControllerAddress = originalConferenceControllerAddress;
		this.conferenceControllerAddress = conferenceControllerAddress;
	}

	/**
	 * Without a final call, the talking controller terminal connection is handed to CallEvImpl in
	 * its place. finalCall is never assigned, so getFinalCall returns null for events built by
	 * this constructor or the other one that takes no final call.
	 */
	CiscoConferenceEvImpl(
		String name,
		int cause,
		int ccnCause,
        Call[]					conferencedCalls,
        TerminalConnection[]	heldConferenceControllers,
        TerminalConnection		talkingConferenceController,
        Address					originalConferenceControllerAddress,
        Address					conferenceControllerAddress)
	{
		super(name, talkingConferenceController, cause, ccnCause, 9);
		this.conferencedCalls = conferencedCalls;
		this.heldConferenceControllers = heldConferenceControllers;
		this.talkingConferenceController = talkingConferenceController;
		this.originalConferenceControllerAddress = originalConferenceControllerAddress;
		this.conferenceControllerAddress = conferenceControllerAddress;
	}

	/**
	 * Same as the first constructor, except that the caller chooses the meta code instead of the
	 * fixed 9.
	 */
	CiscoConferenceEvImpl(
		String name,
		Call finalCall,
		int cause,
		int ccnCause,
		int metaCode,
		Call[] conferencedCalls,
		TerminalConnection[] heldConferenceControllers,
		TerminalConnection talkingConferenceController,
		Address originalConferenceControllerAddress,
		Address conferenceControllerAddress)
	{
		super(name, finalCall, cause, ccnCause, metaCode);
		this.conferencedCalls = conferencedCalls;
		this.finalCall = finalCall;
		this.heldConferenceControllers = heldConferenceControllers;
		this.talkingConferenceController = talkingConferenceController;
		this.originalConferenceControllerAddress = originalConferenceControllerAddress;
		this.conferenceControllerAddress = conferenceControllerAddress;
	}

	CiscoConferenceEvImpl(
		String name,
		int cause,
		int ccnCause,
		int metaCode,
        Call[]					conferencedCalls,
        TerminalConnection[]	heldConferenceControllers,
        TerminalConnection		talkingConferenceController,
        Address					originalConferenceControllerAddress,
        Address					conferenceControllerAddress)
	{
		super(name, talkingConferenceController, cause, ccnCause, metaCode);
		this.conferencedCalls = conferencedCalls;
		this.heldConferenceControllers = heldConferenceControllers;
		this.talkingConferenceController = talkingConferenceController;
		this.originalConferenceControllerAddress = originalConferenceControllerAddress;
		this.conferenceControllerAddress = conferenceControllerAddress;
	}

	/**
	 * Returns the first conferenced call, or null when the array is null or empty. With two
	 * conferenced calls, only the one at index 0 is returned here.
	 */
	public final Call getConferencedCall() 
	{
		if ( conferencedCalls != null && conferencedCalls.length > 0)
		{
			return conferencedCalls[0];
		}
		return null;
	}

	public final Call[] getConferencedCalls()
	{
		return conferencedCalls;
	}

	/**
	 * Null for events built by a constructor that takes no final call.
	 */
	public final Call getFinalCall()
	{
		return finalCall;
	}

	/**
	 * Applies the same first-element rule as getConferencedCall to the held controllers, so a null
	 * or empty array gives null.
	 */
	public final TerminalConnection getHeldConferenceController() 
	{
		if ( heldConferenceControllers != null && heldConferenceControllers.length > 0)
		{
			return heldConferenceControllers[0];
		}
		return null;
	}

	public final TerminalConnection[] getHeldConferenceControllers()
	{
		return heldConferenceControllers;
	}

	public final TerminalConnection getTalkingConferenceController()
	{
		return talkingConferenceController;
	}

	public final Address getOriginalConferenceControllerAddress()
	{
		return originalConferenceControllerAddress;
	}

	public final Address getConferenceControllerAddress()
	{
		return conferenceControllerAddress;
	}

}
