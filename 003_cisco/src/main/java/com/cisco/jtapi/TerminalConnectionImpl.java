/*
 * Tracks one terminal's part in one connection of a call and runs answer, hold, retrieve and DTMF
 * requests through the call legs bound to it. It keeps two states: a core state and a call-control
 * state. Legs are added by setCCNCall and removed by removeCCNCall, and one leg is kept as the
 * active leg. canSetState refuses state changes reported for any other leg. Each request creates a
 * Condition, calls the active leg, then waits up to the provider's post-condition timeout until
 * setState or setCallControlState sets that Condition from the event side. When the last leg is
 * dropped, the object unlinks itself from its connection, terminal and call bookkeeping and
 * interrupts any waiting request.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.CountedCondition;
import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoTerminalConnection;

import java.net.URL;

import javax.telephony.Address;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import javax.telephony.capabilities.TerminalConnectionCapabilities;
import javax.telephony.media.MediaTerminalConnection;

/**
 * Implements both the vendor terminal-connection extension and the media interface, though most
 * media operations throw MethodNotSupportedExceptionImpl.
 */
final class TerminalConnectionImpl extends ObjectContainerImpl implements CiscoTerminalConnection, MediaTerminalConnection {

    ProviderImpl provider;

    /**
     * Holds every leg bound to this terminal connection, in insertion order and without
     * duplicates, because setCCNCall checks contains before adding.
     */
    VectorLight ccnCallsVector = new VectorLight();

    /**
     * The leg that requests are sent to and the only leg whose events may change state. It is null
     * until the first leg is set and again after the last leg is removed.
     */
    ICCNCall activeCallLeg = null;

    TerminalImpl terminal;

    ConnectionImpl connection;

    /**
     * Core state, changed only through the transition checks in setState or directly by the second
     * constructor.
     */
    int state = TerminalConnection.IDLE;

    int callControlState = CallControlTerminalConnection.IDLE;

    /**
     * Non-null only while answer() is waiting. Readers copy the field to a local before calling
     * set, because the requesting thread nulls it in a finally block.
     */
    Condition tcActiveSemaphore;
    Condition tcIdleSemaphore;
    boolean setupTransferInvoked;
    boolean setupConferenceInvoked;
    /**
     * Non-null only while hold() waits for setCallControlState(HELD). The drop path interrupts it.
     */
    Condition tcHeldSemaphore;
    /**
     * Non-null only while unhold() waits for setCallControlState(TALKING).
     */
    Condition tcTalkingSemaphore;

    boolean dtmfDetectionEnabled = true;
    /**
     * Milliseconds that each request waits for its event-side confirmation, read once from the
     * provider at construction.
     */
    private long postConditionTimeOut;

    /**
     * Set to true by releaseAnswerThread when it releases a waiting answer().
     */
    boolean callClearedDueToTransfer = false;

    /**
     * Reset to false when a dropped leg leaves the connection BRIDGED.
     */
    boolean isBargedCall = false;

    /**
     * Registers with the connection and the terminal before setCCNCall, so the first leg becomes
     * active. It then maps the call to this object in the terminal's table, adds itself to the
     * call and attaches the terminal's automatic call observers. The casts need a ConnectionImpl
     * whose call is a CallImpl, and a TerminalImpl.
     */
    TerminalConnectionImpl(ProviderImpl provider, Connection connection, 
			   Terminal terminal, ICCNCall ccnCall) {

	this.provider = provider;
	this.postConditionTimeOut = provider.getJtapiPostConditionTimeoutMillis();

	this.connection = (ConnectionImpl)connection;
	this.terminal = (TerminalImpl)terminal;

	this.connection.addTermConn(this);
	this.terminal.addTermConn(this);

	setCCNCall(ccnCall);

	this.terminal.setCallsHashTable((CallImpl)connection.getCall(), this);
	((CallImpl)connection.getCall()).addTerminalConnection(this);

	((CallImpl)connection.getCall()).addAutomaticCallObservers(terminal);
    }

    /**
     * Overrides the initial IDLE state after full registration, bypassing the transition checks in
     * setState.
     */
    TerminalConnectionImpl(ProviderImpl provider, Connection connection, 
			   Terminal terminal, ICCNCall ccnCall, int state) {
        this(provider, connection, terminal, ccnCall);

	this.state = state;
    }

    /**
     * Accepts events from any leg while none is active, otherwise only from the active leg. For
     * example, with legs A (active) and B (held), an event on B returns false.
     */
    boolean canSetState(ICCNCall ccnCall) {

	//If there is no active leg, any state change can happen
	if (this.activeCallLeg == null) {
	    return true;
	}

	//If ccnCall is the same as the one stored in the activeCallLeg, then
	//allow the state change to happen.
	if (this.activeCallLeg.equals(ccnCall)) {
	    return true;
	}

	return false;
    }

    /**
     * Applies a core-state change only if it is legal from the current state. It returns false and
     * leaves state unchanged otherwise.
     */
    boolean setState(int newState, ICCNCall ccnCall) {

	boolean canSetState = canSetState(ccnCall);

	if (canSetState == false) {
	    return false;
	}

	switch (newState) {
	case TerminalConnection.RINGING:
	    // RINGING is allowed only from IDLE, PASSIVE or UNKNOWN. For example, ACTIVE to RINGING is
	    // refused.
	    if ((this.state != TerminalConnection.IDLE) &&
		(this.state != TerminalConnection.PASSIVE) &&
		(this.state != TerminalConnection.UNKNOWN)) {
		return false;
	    }

	    this.state = newState;
	    return true;

	// PASSIVE is allowed from IDLE, RINGING, ACTIVE or UNKNOWN.
	case TerminalConnection.PASSIVE:
	    if ((this.state != TerminalConnection.IDLE) &&
		(this.state != TerminalConnection.RINGING) &&
		(this.state != TerminalConnection.ACTIVE) &&
		(this.state != TerminalConnection.UNKNOWN)) {
		return false;
	    }

	    this.state = newState;
	    return true;

	// ACTIVE is allowed from IDLE, RINGING, PASSIVE or UNKNOWN, and it wakes a thread waiting in
	// answer().
	case TerminalConnection.ACTIVE:
	    if ((this.state != TerminalConnection.IDLE) &&
		(this.state != TerminalConnection.RINGING) &&
		(this.state != TerminalConnection.PASSIVE) &&
		(this.state != TerminalConnection.UNKNOWN)) {
		return false;
	    }

	    this.state = newState;

	    // Copies the field to a local so that the requesting thread nulling it in its finally
	    // block cannot cause a null dereference between the check and set().
	    Condition activeSemaphore = tcActiveSemaphore;
	    if (activeSemaphore != null) {
		activeSemaphore.set();
	    }

	    return true;

	// Wakes any idle waiter, then falls through into the UNKNOWN handling, so DROPPED and UNKNOWN
	// share the multi-leg rule below.
	case TerminalConnection.DROPPED:
	    Condition idleSemaphore = tcIdleSemaphore;
	    if (idleSemaphore != null) {
		idleSemaphore.set();
	    }
	    
	case TerminalConnection.UNKNOWN:
	    //Dont allow state change if there are more than one legs of the 
	    //terminal connection (active+held).
	    if (this.ccnCallsVector.size() > 1) {
		//if this leg is usable and no other leg is active, the
		//terminal connection becomes passive
		if (!(ccnCall.isRemoteInUse()) && !(isAnyOtherActiveCCNCall(ccnCall))) { 
		    // Example: legs A and B, with B remote in use and the event for A (not remote in use).
		    // isAnyOtherActiveCCNCall(A) is false, so state becomes PASSIVE instead of the
		    // requested value.
		    this.state = TerminalConnection.PASSIVE;
		    return true;
		    }else
			return false;
	    } else {
		// With one leg or none, the requested DROPPED or UNKNOWN is stored as given.
		this.state = newState;
	    return true;
	    }

	// IDLE and any other value are never accepted as a transition.
	default:
	    return false;
	}
    }

    /**
     * Uses the same leg filter as setState, but a refused transition breaks out of the switch
     * instead of returning. A DROPPED request therefore still reaches the leg-removal code below,
     * even when canSetState fails.
     */
    boolean setCallControlState(int newState, ICCNCall ccnCall) {

	boolean canSetState = canSetState(ccnCall);

	if (canSetState == true) {
	    switch (newState) {
	    case CallControlTerminalConnection.RINGING:
		// RINGING is allowed only from IDLE, BRIDGED or UNKNOWN.
		if ((callControlState != CallControlTerminalConnection.IDLE) &&
		    (callControlState != CallControlTerminalConnection.BRIDGED) &&
		    (callControlState != CallControlTerminalConnection.UNKNOWN)) {
		    break;
		}

		callControlState = newState;
		return true;

	    case CallControlTerminalConnection.TALKING:
		// TALKING is allowed from any state except TALKING itself and DROPPED.
		if ((callControlState != CallControlTerminalConnection.BRIDGED) &&
		    (callControlState != CallControlTerminalConnection.HELD) &&
		    (callControlState != CallControlTerminalConnection.IDLE) &&
		    (callControlState != CallControlTerminalConnection.RINGING) &&
		    (callControlState != CallControlTerminalConnection.UNKNOWN) &&
		    (callControlState != CallControlTerminalConnection.INUSE)) {
		    break;
		}

		callControlState = newState;

		Condition talkingSemaphore = tcTalkingSemaphore;
		if (talkingSemaphore != null) {
		    talkingSemaphore.set();
		}

		// The terminal records this call and this object as talking and removes both from its held
		// lists, so a call is never listed as both.
		terminal.setTalkingCall((CallImpl)connection.getCall());
		terminal.setTalkingTermConn(this);
		terminal.deleteHeldCalls((CallImpl)connection.getCall());
		terminal.deleteHeldTermConns(this);
		return true;

	    case CallControlTerminalConnection.HELD:
		// HELD is allowed from any state except HELD itself and DROPPED.
		if ((callControlState != CallControlTerminalConnection.TALKING) &&
		    (callControlState != CallControlTerminalConnection.IDLE) &&
		    (callControlState != CallControlTerminalConnection.RINGING) &&
		    (callControlState != CallControlTerminalConnection.BRIDGED) &&
		    (callControlState != CallControlTerminalConnection.INUSE) &&
		    (callControlState != CallControlTerminalConnection.UNKNOWN)) {
		    break;
		}

		callControlState = newState;

		Condition heldSemaphore = tcHeldSemaphore;
		if (heldSemaphore != null) {
		    heldSemaphore.set();
		}

		// This is the reverse of the TALKING bookkeeping: this call becomes the terminal's last
		// held call and is added to its held lists.
		terminal.setLastHeldCall((CallImpl)connection.getCall());
		terminal.setLastHeldTermConn(this);
		terminal.addHeldCalls((CallImpl)connection.getCall());
		terminal.addHeldTermConns(this);
		return true;

	    case CallControlTerminalConnection.BRIDGED:
		// BRIDGED is allowed from any state except BRIDGED itself and DROPPED.
		if ((callControlState != CallControlTerminalConnection.TALKING) &&
		    (callControlState != CallControlTerminalConnection.HELD) &&
		    (callControlState != CallControlTerminalConnection.IDLE) &&
		    (callControlState != CallControlTerminalConnection.RINGING) &&
		    (callControlState != CallControlTerminalConnection.INUSE) &&
		    (callControlState != CallControlTerminalConnection.UNKNOWN)) {
		    break;
		}

		callControlState = newState;
		return true;

	    case CallControlTerminalConnection.INUSE:
		// INUSE is allowed from any state except INUSE itself and DROPPED.
		if ((callControlState != CallControlTerminalConnection.TALKING) &&
		    (callControlState != CallControlTerminalConnection.HELD) &&
		    (callControlState != CallControlTerminalConnection.IDLE) &&
		    (callControlState != CallControlTerminalConnection.RINGING) &&
		    (callControlState != CallControlTerminalConnection.BRIDGED) &&
		    (callControlState != CallControlTerminalConnection.UNKNOWN)) {
		    break;
		}

		callControlState = newState;
		return true;

	    case CallControlTerminalConnection.DROPPED:
		// Only signals idle waiters here. The resulting state is decided after the switch by how
		// many legs remain.
		Condition idleSemaphore = tcIdleSemaphore;
		if (idleSemaphore != null) {
		    idleSemaphore.set();
		}
		break;

	    case CallControlTerminalConnection.UNKNOWN:
		// UNKNOWN is accepted from any state.
		callControlState = newState;
		return true;
		
	    default:
		break;
	    }
	}


	if(newState == CallControlTerminalConnection.DROPPED) {
	    // Removing the leg may promote the first remaining leg to active. See removeCCNCall.
	    removeCCNCall(ccnCall);

	    if(ProviderImpl.out.jtapiDebugTraceEnabled()) {

		ProviderImpl.out.jtapiDebugTrace("{ CcnCall=" + ccnCall + 
		    " TerminalConnection=" + this + 
		    " :removing CCNCall to from TermConn"
		    +" ccnCallsVectorSize="+ccnCallsVector.size()
		    + "}");
	    }
	
	    //If the ccnCallsVector is empty, then we can drop it and remove the
	    //termconn and term from the conn.

	    if(ccnCallsVector.isEmpty() == true){
	
		// Last leg gone: the state becomes DROPPED and the object detaches from its connection and
		// terminal.
		callControlState = newState;

		connection.deleteTermConn(this);

		terminal.deleteTermConn(this);

		CallObserver[] obs = terminal.getCallObservers();
		
		if (obs != null) {
		    // Automatic observers are removed from the call only when canDeleteObserver finds no
		    // terminal connection of this terminal still on the same call.
		    boolean canDeleteObserver = canDeleteObserver(connection, terminal);
		    if (canDeleteObserver == true) {
			((CallImpl)connection.getCall()).deleteAutomaticCallObservers(terminal);
		    }
		}

		// Clears the terminal's last-held and talking references that point at this call or this
		// object, so they do not outlive it.
		if ((terminal.getLastHeldCall() != null) && (terminal.getLastHeldCall().equals(connection.getCall()))) {
		    terminal.setLastHeldCall(null);
		}

		if ((terminal.getLastHeldTermConn() != null) && (terminal.getLastHeldTermConn().equals(this))) {
		    terminal.setLastHeldTermConn(null);
		}

		if ((terminal.getTalkingCall() != null) && (terminal.getTalkingCall().equals(connection.getCall()))) {
		    terminal.setTalkingCall(null);
		}

		if ((terminal.getTalkingTermConn() != null) && (terminal.getTalkingTermConn().equals(this))) {
		    terminal.setTalkingTermConn(null);
		}

		// Interrupts any thread still waiting in hold(), unhold() or answer() so it stops before
		// the timeout. Failures here are only traced.
		if (tcHeldSemaphore != null) {
		    try {
			tcHeldSemaphore.interrupt();
		    } catch (Exception ex) {
			if (ProviderImpl.out.jtapiDebugTraceEnabled() == true) {
			    ProviderImpl.out.jtapiDebugTrace("[" + this + "]" + "Exception when interrupting tcHeldSemaphore ex="+ex);
			}
		    }
		}
		
		if (tcTalkingSemaphore != null) {
		    try {
			tcTalkingSemaphore.interrupt();
		    } catch (Exception e) {
			if (ProviderImpl.out.jtapiDebugTraceEnabled() == true) {
			    ProviderImpl.out.jtapiDebugTrace("[" + this + "]" + "Exception when interrupting tcTalkingSemaphore e="+e);
			}
		    }
		}
		
		if (tcActiveSemaphore != null) {
		    try {
			tcActiveSemaphore.interrupt();
		    } catch (Exception e) {
			if (ProviderImpl.out.jtapiDebugTraceEnabled() == true) {
			    ProviderImpl.out.jtapiDebugTrace("[" + this + "]" + "Exception when interrupting tcActiveSemaphore e="+e);
			}
		    }
		}

		// Removes the call from the terminal's call table and held lists, whatever state it was
		// in.
		terminal.remCallsHashTable((CallImpl)connection.getCall());
		terminal.deleteHeldCalls((CallImpl)connection.getCall());
		terminal.deleteHeldTermConns(this);

		return true;
	    }else {
	    //If there is atleast one valid CCNCall in the vector, then dont delete the termconn.
	    if((ccnCall.isRemoteInUse() == false) 
	       && (isAnyOtherActiveCCNCall(ccnCall) == false)){
		// Legs remain: the connection reverts to BRIDGED only if the dropped leg is not remote in
		// use and no other leg is usable. Otherwise it returns false with the state unchanged.
		callControlState = CallControlTerminalConnection.BRIDGED;
		this.isBargedCall(false);
	    }
	    else
		return false;
	    }

	    return true;
	}
	// Any non-DROPPED request that failed its checks ends here with false.
	return false;
    }

    /**
     * Returns true when the terminal has no terminal connections or none of them is on
     * connection's call. Any match, including this object if still registered, gives false.
     * Entries with a null call are skipped.
     */
    boolean canDeleteObserver(ConnectionImpl connection, Terminal terminal) {
	int count = 0;

	//Count the terminal connections of this terminal that are on the
	//same call. If there is any, return false.
	TerminalConnection[] termConns = terminal.getTerminalConnections();

	if ((termConns == null) || (termConns.length == 0)) {
	    return true;
	}

	for (int i=0; i<termConns.length; i++) {

	    if (termConns[i].getConnection().getCall() != null) {
		if (termConns[i].getConnection().getCall().equals(connection.getCall()) == true) {
		    count++;
		}
	    }
	}

	if (count > 0) {
	    return false;
	} else {
	    return true;
	}
    }

    /**
     * Overloaded setter for the barge flag, named like its getter.
     */
    final void isBargedCall(boolean value) {
        this.isBargedCall = value;
    }

    final boolean isBargedCall() {
        return this.isBargedCall;
    }

    /**
     * Removes the leg and, if it was active, promotes the first remaining leg even if that leg is
     * remote in use. For example, with legs [A, B, C] and A active, removing A makes B active.
     * Removing the last leg leaves no active leg.
     */
    final void removeCCNCall(ICCNCall call) {
	    ccnCallsVector.removeElement(call);
        if((activeCallLeg != null) && activeCallLeg.equals(call)){
		    activeCallLeg = null;
            if(ccnCallsVector.isEmpty() == false)
                activeCallLeg = (ICCNCall) ccnCallsVector.firstElement();
        }
    }
    
    //Returns true if there is some other CCNCall in the vector that is not provided in the arg.
    //and that is not remote in use.
    final boolean isAnyOtherActiveCCNCall(ICCNCall call){

        // Example: legs [A, B] where B is not remote in use. Passing A returns true; passing B
        // returns false if A is remote in use.
        Iterator itr = ccnCallsVector.elements();
        ICCNCall tempcall = null;

        while(itr.hasMoreElements()){
            tempcall = (ICCNCall) itr.nextElement();
            if((tempcall != null) && (tempcall.equals(call) == false)
                && (tempcall.isRemoteInUse() == false)){
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the active leg, or null when there is none.
     */
    final ICCNCall getCCNCall() {
            return activeCallLeg;
    }

    /**
     * Counts every bound leg, active and held alike.
     */
    public final int getNumOfCCNCalls(){
        return ccnCallsVector.size();
    }

    /**
     * Linear search by call id. Legs with a null id are skipped, and null is returned when nothing
     * matches.
     */
    final ICCNCall getCCNCall(CCNCallID ccnCallLegID) {

        Iterator itr = ccnCallsVector.elements();
        ICCNCall call = null;

        while(itr.hasMoreElements()){
            call = (ICCNCall) itr.nextElement();
            if((call.getCallID() != null) && (call.getCallID().equals(ccnCallLegID))){
                return call;
            }        
        }
        return null;
    }

    /**
     * Because && binds tighter than ||, the test reads: no active leg, or a usable new leg
     * replacing a remote-in-use one. For example, with A active and remote in use, a usable B
     * becomes active; if B is also remote in use, A stays active. Re-adding a known leg can still
     * switch the active leg but never duplicates it.
     */
    final void setCCNCall(ICCNCall newCall) {
   		
	//The new call becomes the active leg if there is none yet, or if it
	//replaces an active leg that is remote in use.
	if((newCall.isRemoteInUse() == false)
	   && ((activeCallLeg != null) && (activeCallLeg.isRemoteInUse() == true))
	   || (activeCallLeg == null)) 
	    activeCallLeg = newCall;
	
	//If the new call to be added is not already part of the vector,
        //then add it to the call vector.
	if(ccnCallsVector.contains(newCall) == false) {
                ccnCallsVector.addElement(newCall);
                ProviderImpl.out.jtapiImplDebugTrace("Adding CCNCall " + 
            newCall + " to TermConn:" + this);
	}

    }

    /**
     * The answer() precondition: the core state must be RINGING.
     */
    final boolean canAnswer() {
        if (this.state == TerminalConnection.RINGING)
            return true;
        
        return false;
    }

    /**
     * The hold() precondition: the call-control state must be TALKING.
     */
    final boolean canHold() {
        if (this.callControlState == CallControlTerminalConnection.TALKING)
            return true;
    
        return false;
    }

    /**
     * The unhold() precondition: the call-control state must be HELD.
     */
    final boolean canUnhold() {
        if (this.callControlState == CallControlTerminalConnection.HELD)
            return true;

        return false;
    }

    public int getState() {
	return this.state;
    }

    public Terminal getTerminal() {
	return this.terminal;
    }

    public Connection getConnection() {
	return this.connection;
    }

    /**
     * Sends Answer to the active leg, then waits for setState(ACTIVE) or releaseAnswerThread to
     * set the condition. Both paths after the wait return, so an unmet post-condition raises no
     * error here.
     */
    public void answer()
      throws PrivilegeViolationException, ResourceUnavailableException, MethodNotSupportedException, 
      InvalidStateException {

	if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
	    provider.traceRequest("[" + this + "]Request: answer()");
	}

	provider.assertValidState();
	
	if (canAnswer() == true) {
	    /*
	     * Normal sequence.
	     */
	    try {
		// The Condition is created before the leg call, so an ACTIVE event that arrives before the
		// wait starts still sets it.
		tcActiveSemaphore = new Condition();

		try {
		    this.activeCallLeg.Answer("", 0);

		} catch (Exception e) {
		    // Known platform error codes map to JTAPI exceptions. Unmapped codes and non-platform
		    // exceptions are wrapped in a platform exception carrying the message.
		    if (e instanceof CCNException) {
			int hr = ((CCNException)e).getHResult();
			switch (hr) {
			case -1932787708:
			case -1932787703:
			case -1932787702:
			    ExHandler.throwIt(this, new InvalidStateExceptionImpl(this, 5, getState(), "TerminalConnection state not valid to be answered. ", hr));

			case -1932787555:
			    ExHandler.throwIt(this, new PlatformExceptionImpl("Operation Not Allowed. ", hr));
			    break;       

			default:
			    break;
			}
			ExHandler.throwIt(this, new PlatformExceptionImpl("CCNException not handled: "+e, hr));
		    } else {
			ExHandler.throwIt(this, new PlatformExceptionImpl("Exception other than CCNException: "+e));
		    }		
		}

		tcActiveSemaphore.waitTrue(postConditionTimeOut);

		if (!tcActiveSemaphore.test() && tcActiveSemaphore.interrupted()) {
		    if (ProviderImpl.out.jtapiDebugTraceEnabled() == true) {
			ProviderImpl.out.jtapiDebugTrace("[" + this + "] tcAvtiveSemaphore interrupted in answer and returning for" + terminal.getName());
		    }
		    return;
		}

		return;

	    } finally {
		// Nulled in finally, so later ACTIVE events find no waiter to set.
		tcActiveSemaphore = null;
	    }
	} else {
	    /*
	     * Handle error.
	     */
	    ExHandler.throwIt(this, new InvalidStateExceptionImpl(this, 5, this.state, "Request did not meet pre-conditions."));
	}
    }


    /**
     * Lets a thread blocked in answer() continue without an ACTIVE event, and records that the
     * call was cleared by a transfer.
     */
    public void releaseAnswerThread () {
        
        this.callClearedDueToTransfer = true;
        if (tcActiveSemaphore != null) {
            tcActiveSemaphore.set();
	 }
    }
           
    /**
     * Builds a new capabilities object on every call.
     */
    public TerminalConnectionCapabilities getCapabilities() {
	return new TermConnCapabilitiesImpl(this);
    }

    /**
     * Ignores both arguments and returns the same result as getCapabilities.
     */
    public TerminalConnectionCapabilities getTerminalConnectionCapabilities(Terminal terminal, Address address) {
	return getCapabilities();
    }

    public int getCallControlState() {
	return this.callControlState;
    }

    /**
     * Sends Hold to the active leg and waits for setCallControlState(HELD). The transfer and
     * conference setup flags are reset only when Hold returns without an exception.
     */
    public void hold()
	throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException {

	if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
	    provider.traceRequest("[" + this + "]Request: hold()");
	}

	provider.assertValidState();

	if (canHold() == true) {
	    /*
	     * Normal sequence.
	     */
	    try {
		tcHeldSemaphore = new Condition();

		try {
		    this.activeCallLeg.Hold();
		    setupTransferInvoked = false;
		    setupConferenceInvoked = false;
		} catch (Exception e) {
		    if (e instanceof CCNException) {
			int hr = ((CCNException)e).getHResult();
			switch (hr) {
			case -1932787708: 
			    // For this code the connection is cleared before the error is raised.
			    this.connection.clearConnection();
			    ExHandler.throwIt(this, new InvalidStateExceptionImpl(this, 2, getState(), "Illegal Handle.", hr));
			case -1932787707:
			case -1932787704:
			case -1932787697:
			    ExHandler.throwIt(this, new ResourceUnavailableExceptionImpl(0, "Unable to hold call. " , hr));
			case -1932787703: 
			    ExHandler.throwIt(this, new InvalidStateExceptionImpl(this, 2, 91, "Connection at the other end is not in a valid state. ", hr)); 
			    break;
			default:
			    break;
			}
			ExHandler.throwIt(this, new PlatformExceptionImpl("CCNException not handled: "+e, hr));
		    } else {
			ExHandler.throwIt(this, new PlatformExceptionImpl("Exception other than CCNException: "+e));
		    }		
		}

		tcHeldSemaphore.waitTrue(postConditionTimeOut);

		// A plain timeout, or an interrupt with the initial cause, returns normally. Only an
		// interrupt with another cause is reported as failure.
		if (!tcHeldSemaphore.test() && tcHeldSemaphore.interrupted()) {
		    if (ProviderImpl.out.jtapiDebugTraceEnabled() == true) {
			ProviderImpl.out.jtapiDebugTrace("[" + this + "]tcHeldSemaphore is interrupted ");
		    }
		    if (tcHeldSemaphore.getCause() != CountedCondition.INITIAL_CAUSE) {
			ExHandler.throwIt(this, new PlatformExceptionImpl("Could not meet post conditions of hold()"));
		    }
		}
	    } finally {
		tcHeldSemaphore = null;
	    }
	} else {
	    /*
	     * Handle error.
	     */
	    ExHandler.throwIt(this, new InvalidStateExceptionImpl(this, 5, this.callControlState, "Request did not meet pre-conditions."));
	}
    }

    /**
     * Sends Retrieve to the active leg and waits for setCallControlState(TALKING). Unlike hold(),
     * any unmet post-condition, whether timeout or interrupt, is reported as failure.
     */
    public void unhold()
	throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException {

	if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
	    provider.traceRequest("[" + this + "]Request: unhold()");
	}

	provider.assertValidState();
	
	if (canUnhold() == true) {
	    /*
	     * Normal sequence.
	     */
	    try {
		tcTalkingSemaphore = new Condition();

		try {
		    this.activeCallLeg.Retrieve();

		} catch (Exception e) {
		    if (e instanceof CCNException) {
			int hr = ((CCNException)e).getHResult();
			switch (hr) {
			case -1932787708: 
			    // For this code the connection is cleared before the error is raised, as in
			    // hold().
			    this.connection.clearConnection();
			    ExHandler.throwIt(this, new InvalidStateExceptionImpl(this, 2, getState(), "Illegal Handle. ", hr));
			case -1932787707:
			case -1932787704:
			case -1932787695:
			    ExHandler.throwIt(this, new ResourceUnavailableExceptionImpl(0, "Unable to retrieve call. " , hr));    
			case -1932787703: 
			    ExHandler.throwIt(this, new InvalidStateExceptionImpl(this, 5, getCallControlState(), "TerminalConnection state not valid to be unheld. ", hr));
			    break;
			default:
			    break;
			}
			ExHandler.throwIt(this, new PlatformExceptionImpl("CCNException not handled: "+e, hr));
		    } else {
			ExHandler.throwIt(this, new PlatformExceptionImpl("Exception other than CCNException: "+e));
		    }		
		}

		tcTalkingSemaphore.waitTrue(postConditionTimeOut);

		if (!tcTalkingSemaphore.test()) {
		    ExHandler.throwIt(this, new PlatformExceptionImpl("Could not meet post conditions of tc.unhold()"));
		}

		return;
	    } finally {
		tcTalkingSemaphore = null;
	    }
	} else {
	    /*
	     * Handle error.
	     */
	    ExHandler.throwIt(this, new InvalidStateExceptionImpl(this, 5, this.callControlState, "Request did not meet pre-conditions."));
	}
    }

    /**
     * Joining is not supported and always throws.
     */
    public void join()
	throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException {

	throw new MethodNotSupportedExceptionImpl("Unimplemented");
    }

    /**
     * Leaving is not supported and always throws.
     */
    public void leave() 
	    throws InvalidStateException, MethodNotSupportedException, PrivilegeViolationException, ResourceUnavailableException {

	throw new MethodNotSupportedExceptionImpl("Unimplemented");
    }

    //
    //MediaTerminalConnection

    public int getMediaAvailability() {
	// Returns a fixed value whatever the call state.
	return 129;
    }

    /**
     * Always reports 0.
     */
    public int getMediaState() {
	return 0;
    }

    public void useDefaultSpeaker() throws PrivilegeViolationException, ResourceUnavailableException, MethodNotSupportedException {
	throw new MethodNotSupportedExceptionImpl("Unimplemented");
    }

    public void useRecordURL(URL recordTo) throws PrivilegeViolationException, ResourceUnavailableException, MethodNotSupportedException {
	throw new MethodNotSupportedExceptionImpl("Unimplemented");
    }

    public void useDefaultMicrophone() throws PrivilegeViolationException, ResourceUnavailableException, MethodNotSupportedException {
	throw new MethodNotSupportedExceptionImpl("Unimplemented");
    }

    public void usePlayURL(URL playFrom) throws PrivilegeViolationException, ResourceUnavailableException, MethodNotSupportedException {
	throw new MethodNotSupportedExceptionImpl("Unimplemented");
    }

    public void startPlaying() throws MethodNotSupportedException, ResourceUnavailableException, InvalidStateException {
	throw new MethodNotSupportedExceptionImpl("Unimplemented");
    }

    /**
     * Does nothing and throws nothing, unlike startPlaying.
     */
    public void stopPlaying() {
    }

    public void startRecording() throws MethodNotSupportedException, ResourceUnavailableException, InvalidStateException {
	throw new MethodNotSupportedExceptionImpl("Unimplemented");
    }

    /**
     * Does nothing and throws nothing, unlike startRecording.
     */
    public void stopRecording() {
    }

    boolean getDtmfDetectionEnabled() {
	return dtmfDetectionEnabled;
    }

    /**
     * Only records the flag, which getDtmfDetectionEnabled reads back. No request is sent to the
     * call leg.
     */
    public void setDtmfDetection(boolean newDtmfDetectionEnabled) throws MethodNotSupportedException, ResourceUnavailableException, InvalidStateException {
	dtmfDetectionEnabled = newDtmfDetectionEnabled;
    }
   

    //
    // extensions

    public boolean getPrivacyStatus() {
	// Without an active leg, privacy is reported as off.
	if (this.activeCallLeg != null) {
	    return this.activeCallLeg.isPrivacyOn();
	}
	else {
	    return false;
	}
    }

    public int getSelectStatus() {
	// Without an active leg, the select status is reported as 0.
	if (this.activeCallLeg != null) {
	    return this.activeCallLeg.getCallSelectStatus();
	}
	else {
	    return 0;
	}
    }

    /**
     * Requires the terminal to be in service rather than any call-control state. It publishes a
     * Condition on the call for the event side to set when the digits finish, plays them on the
     * active leg and waits.
     */
    public void generateDtmf(String dtmfDigits) throws MethodNotSupportedException, ResourceUnavailableException, InvalidStateException {
	if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
	    provider.traceRequest("[" + this + "]Request: generateDtmf(" + dtmfDigits + ")");
	}

	provider.assertValidState();

	Condition dtmfCompleteSemaphore = null;

	try {
	    if (terminal.isInService() == true) {
	        dtmfCompleteSemaphore = new Condition();
	        ((CallImpl)this.connection.getCall()).dtmfCompleteSemaphore = dtmfCompleteSemaphore;

	        try {
		    this.activeCallLeg.PlayDTMF(dtmfDigits, 0, 0);
	        } catch (Exception e) {
		    if (e instanceof CCNException) {
			int hr = ((CCNException)e).getHResult();
		        switch (hr) {
			case -1932787708: 
			    // For this code the connection is cleared and the hex code is put in the message.
			    this.connection.clearConnection();
			    ExHandler.throwIt(this, new ResourceUnavailableExceptionImpl(0, "Illegal handle - clearing connection. (0x" + Integer.toHexString(hr) + ")"));
			case -1932787707:
			case -1932787704:
			case -1932787695:
			    ExHandler.throwIt(this, new ResourceUnavailableExceptionImpl(0, "Unable to retrieve call. " , hr));    
			case -1932787703: 
			    ExHandler.throwIt(this, new InvalidStateExceptionImpl(this, 5, getCallControlState(), "TerminalConnection state not valid to be held. ", hr));
			    break;
			default:
			    break;
			}
			ExHandler.throwIt(this, new PlatformExceptionImpl("CCNException not handled: "+e, hr));
		    } else {
			ExHandler.throwIt(this, new PlatformExceptionImpl("Exception other than CCNException: "+e));
		    }		
	        }

	        dtmfCompleteSemaphore.waitTrue(postConditionTimeOut);

		// An interrupt passes its cause into the exception; a plain timeout does not.
		if (!dtmfCompleteSemaphore.test()) {
		    if (dtmfCompleteSemaphore.interrupted()) {
			int cause = dtmfCompleteSemaphore.getCause();
			ExHandler.throwIt(this, new PlatformExceptionImpl("Could not meet post conditions of generateDtmf()", cause));
		    } else {
			ExHandler.throwIt(this, new PlatformExceptionImpl("Could not meet post conditions of generateDtmf()"));
		    }
		}

            } else {
                /*
                 * Handle error.
                 */
                ExHandler.throwIt(this, new InvalidStateExceptionImpl(this, 5, this.callControlState, "Request did not meet pre-conditions."));
	    }
        } finally {
            // Clears the call's field only if it still holds this request's Condition, so a newer
            // generateDtmf on the same call keeps its own.
            if ((dtmfCompleteSemaphore != null) && (dtmfCompleteSemaphore.equals(((CallImpl)this.connection.getCall()).dtmfCompleteSemaphore))) {
		((CallImpl)this.connection.getCall()).dtmfCompleteSemaphore = null;
            }
	}
    }

    //
    // utility
    // 

    public final String toString() {
	// Produces the form "[terminal/connection]->STATE", using the toString of the terminal and the
	// connection.
	StringBuffer buf = new StringBuffer();

	buf.append('[');
	buf.append(this.terminal);
	buf.append('/');
	buf.append(this.connection);
	buf.append(']');
	buf.append("->");
	buf.append(stateToString());

	return buf.toString();
    }

    /**
     * Names the call-control state, not the core state.
     */
    final String stateToString() {
        return stateToString(getCallControlState());
    }
  
    /**
     * Unlisted values produce a tagged text. For example, 42 gives "Illegal:42".
     */
    final static String stateToString(int state) {
	switch (state) {
	case CallControlTerminalConnection.IDLE:
	    return "IDLE";
	case CallControlTerminalConnection.RINGING:
	    return "RINGING";
	case CallControlTerminalConnection.TALKING:
	    return "TALKING";
	case CallControlTerminalConnection.HELD:
	    return "HELD";
	case CallControlTerminalConnection.BRIDGED:
	    return "BRIDGED";
	case CallControlTerminalConnection.INUSE:
	    return "INUSE";
	case CallControlTerminalConnection.DROPPED:
	    return "DROPPED";
	case CallControlTerminalConnection.UNKNOWN:
	    return "UNKNOWN";
	default:
	    return "Illegal:" + state;
	}
    }

    /**
     * Returns silently when the terminal is controllable and raises a privilege violation
     * otherwise.
     */
    public final void assertValidTerminal() throws PrivilegeViolationException {
	if (terminal.isControllable() == true) {
	    return;
	}
	ExHandler.throwIt(this, new PrivilegeViolationExceptionImpl(0, "TerminalConnection terminal is not in the Provider's domain."));
    }
}
