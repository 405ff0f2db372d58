package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

/**
 * <p>
 * This indicates that a conference has ended.
 * <p>
 * Events:
 * <ul>
 * <LI><I>ID</I>: the integer ID for this event.
 * <LI><I>getConferencedCall()</I>: the call being conferenced.
 * <LI><I>getFinalCall()</I>: the result of the conference.
 * <LI><I>getHeldConferenceController()</I>: the conference controller's held <code>TerminalConnection</code>
 * <LI><I>getTalkingConferenceController()</I>: the conference controller's talking <code>TerminalConnection</code>
 * <LI><I>getConferenceControllerAddress()</I>: the address of the conference controller
 * </ul>
 */
public interface CiscoConferenceEndEv extends CiscoCallEv {
	/**
	 * Event ID one below CiscoConferenceStartEv.ID. Both events expose the same
	 * getters, so the ID is what tells the end of a conference from its start.
	 */
	public final static int ID = 1073754114;
	/**
	 * This is the call being conferenced to the existing <code>Call</code>.
	 * @return the call being conferenced to the existing <code>Call</code>.
	 */
	Call getConferencedCall();

    /**
     * Returns the address of the controller which initiated the conference.
     * @return Address of the controller which initiated the conference
     */
     Address getConferenceControllerAddress();

	/**
	 * This is the call which results from the conference.
	 * @return the call which results from the conference.
	 */
	Call getFinalCall();

	/**
	 * Returns the conference controller's held <code>TerminalConnection</code>.
	 * @return the conference controller's held <code>TerminalConnection</code>
	 */
	TerminalConnection getHeldConferenceController();

	/**
	 * Returns the conference controller's talking <code>TerminalConnection</code>.
	 * @return the conference controller's talking <code>TerminalConnection</code>
	 */
	TerminalConnection getTalkingConferenceController();

	boolean isSuccess();

}
