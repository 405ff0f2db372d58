/*
 * Models one address's part in a JTAPI call: it tracks the core Connection state, the call-control
 * state, the underlying ICCNCall legs and the terminal connections on that address. Event handling
 * elsewhere drives setState and setCallControlState, which accept only listed transitions and
 * return whether anything changed. Request methods (disconnect, tryDisconnect, accept, reject,
 * redirect, addToAddress, park) check preconditions through the can* helpers, send the request on
 * one chosen leg, and map CCNException result codes to JTAPI exceptions. Several requests then
 * wait on a Condition that the state setters signal: connDisconnectedSemaphore,
 * connAlertingSemaphore, or the call's redirectConnAddedSemaphore. The selected leg is kept in
 * ccnCall and is chosen from ccnCallsVector, preferring legs whose isRemoteInUse() is false.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.CountedCondition;
import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoConnection;
import com.cisco.jtapi.extensions.CiscoConnectionID;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.capabilities.ConnectionCapabilities;

/**
 * One object serves both the core Connection view (getState) and the CallControlConnection view
 * (getCallControlState); the two states are stored and changed separately, and several transitions
 * in one depend on the value of the other.
 */
class ConnectionImpl extends ObjectContainerImpl implements
        CiscoConnection,
        CallControlConnection {

    // Inner members
    ProviderImpl provider;

    /**
     * Call this connection belongs to; the constructor registers the connection with it, and a
     * successful DISCONNECTED call-control transition removes it again through
     * call.deleteConnection.
     */
    CallImpl call;

    /**
     * Address of this party; its deliversEvents() result at construction decides whether the
     * connection starts internal or external, and the same value gates park().
     */
    AddressImpl address;

    /**
     * Currently selected leg, used by accept, reject and addToAddress, and used by disconnect,
     * redirect and park when no request controller is set; addCCNCall and removeCCNCall reselect
     * it, preferring a leg that is not remote-in-use.
     */
    ICCNCall ccnCall = null;

    /**
     * Every leg this connection spans; addCCNCall keeps it free of duplicates, canDisconnectConn
     * looks at its size, and removeCCNCall falls back to its first element when no leg is free.
     */
    VectorLight ccnCallsVector = new VectorLight();

    /**
     * TerminalConnections on this connection; every access in this class synchronizes on the
     * vector itself, and canSetDisconnectCondition reads its first element.
     */
    VectorLight termConnVector = new VectorLight();

    /**
     * Core JTAPI state; the constructor sets it from its argument, and afterwards only setState
     * changes it.
     */
    int state;

    /**
     * Call-control state, starting at IDLE; it gates canAccept, canRedirect, canAddToAddress,
     * canPark and isStale, and a QUEUED value blocks the core ALERTING and CONNECTED transitions.
     */
    int callControlState;

    /**
     * Digits stored by setDialedDigits and returned unchanged by getDialedDigits.
     */
    String dialedDigits;

    /**
     * Non-null only while disconnect, tryDisconnect or reject is waiting; setState(DISCONNECTED)
     * sets it, and each of those requests resets it to null in its finally block.
     */
    Condition connDisconnectedSemaphore = null;

    /**
     * Non-null only while accept() is waiting; the ALERTING call-control transition sets it and
     * the DISCONNECTED transition interrupts it, so either event ends accept's wait.
     */
    Condition connAlertingSemaphore = null;

    /**
     * Cause passed to the constructor and returned unchanged by getReason.
     */
    int reason;

    /**
     * Built from the leg's call ID for internal connections, or from a fresh ExternalConnID for
     * external ones; convertToInternal replaces it and carries over the object the old ID held.
     */
    ConnectionIDImpl connectionID = null;

    /**
     * Set by the constructor when the address does not deliver events or display info is off; only
     * convertToInternal clears it again.
     */
    boolean external = false;

    /**
     * Milliseconds that disconnect, tryDisconnect, accept, reject and redirect wait for their
     * post-condition, read once from the provider when the connection is built.
     */
    private long postConditionTimeOut;

    /**
     * Terminal connection chosen by setRequestController; when present, its leg is used for
     * disconnect, redirect and park instead of ccnCall, and disconnect and park set it back to
     * null after use.
     */
    TerminalConnection requestController = null;

    // Flag indicating whether Calling Number Presentation Indicator was
    // restricted or not
    boolean addressPI = false;

    /**
     * Display-name presentation flag taken from the constructor argument.
     */
    boolean addressDisplayNamePI = false;

    /**
     * Codes read by setAddressPI(int): PI_TRUE and PI_FALSE set addressPI, while PI_DEFAULT, like
     * any other value, leaves it unchanged.
     */
    static final int PI_DEFAULT = 1;

    static final int PI_TRUE = 2;

    static final int PI_FALSE = 3;

    // Packed representation of the leg on which a call came in.
    int origCallLeg;

    /**
     * Registers the new connection with its call and its address, then decides internal or
     * external: internal needs both address.deliversEvents() and bAddressDisplayInfo true,
     * anything else gets an ExternalConnID and external = true. The given leg becomes both ccnCall
     * and the first entry of ccnCallsVector.
     */
    ConnectionImpl(ProviderImpl provider,
            CallImpl call,
            AddressImpl address,
            ICCNCall ccnCall,
            int state,
            int reason,
            boolean bAddressDisplayInfo,
            boolean addressPI,
            boolean addressDisplayNamePI) {
        this.provider = provider;
        // Read once here, so a later change to the provider's timeout does not affect connections
        // that already exist.
        this.postConditionTimeOut = provider.getJtapiPostConditionTimeoutMillis();
        this.call = call;
        this.address = address;
        this.ccnCall = ccnCall;
        this.state = Connection.IDLE;
        this.callControlState = CallControlConnection.IDLE;

        this.reason = reason;

        // The core state takes the caller's value, while callControlState stays IDLE until
        // setCallControlState moves it.
        this.state = state;

        this.addressPI = addressPI;
        this.addressDisplayNamePI = addressDisplayNamePI;

        // Add Connection
        call.addConnection(this);
        // Both registrations run before connectionID is assigned, so the call and the address list
        // this connection while its ID is still null.
        address.addConnection(this);



        // Internal only when the address delivers events and the caller passed display info; if
        // either is false the else branch makes the connection external.
        if (address.deliversEvents()
                && bAddressDisplayInfo) {
            ProviderImpl.out.jtapiDebugTrace(
                    new StringBuffer("[").append(this).
                                   append("]creating internal connection for ").append(address.getName()).
                                   append(":").append(address.getPartition()).toString());
            // The ID and origCallLeg both come from the same leg's call ID;
            // setCallControlState(OFFERED) later compares a leg's call-ID hash against origCallLeg
            // to spot an offer on a different leg.
            connectionID = new ConnectionIDImpl(ccnCall.getCallID(), this);
            // packed representation of the leg on which a call
            // came in.
            origCallLeg = ccnCall.getCallID().hashCode();
        } else {
            ProviderImpl.out.jtapiDebugTrace(
                    new StringBuffer("[").append(this).
                                   append("]creating external connection for ").append(address.getName()).
                                   append(":").append(address.getPartition()).toString());
            // External connections get a fresh ExternalConnID; origCallLeg keeps its default 0,
            // which matters little because the re-offer check in setCallControlState is skipped
            // for external connections.
            connectionID = new ConnectionIDImpl(new ExternalConnID(), this);
            // mark this connection external
            external = true;
        }

        // Added without a duplicate check, since the vector is still empty at this point.
        ccnCallsVector.addElement(ccnCall);
    }

    /**
     * Adds a leg at most once; the selection moves to it only if it is not remote-in-use, so a
     * remote-in-use leg never displaces the current choice. Example: ccnCall = A; adding B with
     * isRemoteInUse() false selects B; then adding C with isRemoteInUse() true leaves B selected.
     */
    final void addCCNCall(ICCNCall ccnCall) {
        if (!ccnCallsVector.contains(ccnCall)) {
            ccnCallsVector.addElement(ccnCall);
        }
        // Runs even when the leg was already listed, so re-adding a known free leg also makes it
        // the selected one.
        if (!ccnCall.isRemoteInUse()) {
            this.ccnCall = ccnCall;
        }
    }

    /**
     * Drops one leg; if it was the selected leg, the selection moves to the first remaining leg
     * that is not remote-in-use, and otherwise to the vector's first element. Example: legs [A, B,
     * C], selected A; removing A with B remote-in-use and C free selects C.
     */
    final void removeCCNCall(ICCNCall ccncall) {
        ccnCallsVector.removeElement(ccncall);
        // Only a removal of the selected leg triggers reselection; removing any other leg leaves
        // ccnCall as it was.
        if (this.ccnCall != null &&
                this.ccnCall.equals(ccncall)) {
            // Need to choose another ccnCall to be the selected one
            this.ccnCall = null;

            // Walks the remaining legs in vector order and stops at the first free one.
            for (Iterator itr = ccnCallsVector.elements();
                    itr.hasMoreElements();) {
                ICCNCall tempCCNCall = (ICCNCall) itr.nextElement();
                if (!tempCCNCall.isRemoteInUse()) {
                    this.ccnCall = tempCCNCall;
                    break;
                }
            }
            // Every remaining leg is remote-in-use, so the first one is chosen anyway rather than
            // leaving a selection behind when legs remain.
            if (this.ccnCall == null) {
                this.ccnCall = (ICCNCall) ccnCallsVector.firstElement();
            }
        }
    }

    /**
     * Maps the three-valued code onto the boolean: PI_FALSE clears it, PI_TRUE sets it, and
     * PI_DEFAULT keeps the current value.
     */
    void setAddressPI(int addressPI) {
        if (addressPI == PI_FALSE) {
            this.addressPI = false;
        } else if (addressPI == PI_TRUE) {
            this.addressPI = true;
        }
    }

    /**
     * External connections fail canDisconnect, canAccept, canRedirect and canPark, yet
     * canDisconnectConn always lets them reach DISCONNECTED whatever their leg count.
     */
    final boolean isExternal() {
        return external;
    }

    /**
     * Turns an external connection internal once a real leg exists: every other leg is discarded,
     * the given leg is selected, and the ID is rebuilt from its call ID.
     */
    final void convertToInternal(ICCNCall ccnCall) {
        // Throw away all other ccnCalls and add this
        this.ccnCall = ccnCall;
        ccnCallsVector.removeAllElements();
        ccnCallsVector.addElement(ccnCall);

        // The object attached to the old ID is saved first and set on the new ID, so whatever an
        // application associated with this connection survives the ID change.
        Object currObj = connectionID.getObject();
        connectionID = new ConnectionIDImpl(ccnCall.getCallID(), this);
        connectionID.setObject(currObj);
        external = false;
    }

    /**
     * The returned object is replaced by convertToInternal and setConnectionID, so a caller
     * holding an earlier result keeps the old ID.
     */
    public CiscoConnectionID getConnectionID() {
        return connectionID;
    }

    /**
     * Accepts null; a non-null ID is pointed back at this connection so the two stay linked.
     */
    void setConnectionID(ConnectionIDImpl connID) {
        connectionID = connID;
        if (connID != null) {
            connID.setConnection(this);
        }
    }


    /**
     * Returns a snapshot array sized to the current vector, so later addCCNCall or removeCCNCall
     * calls do not change an array already handed out.
     */
    ICCNCall[] getCCNCalls() {
        ICCNCall ccnCalls[] = new ICCNCall[ccnCallsVector.size()];
        ccnCallsVector.copyInto(ccnCalls);
        return ccnCalls;
    }

    ICCNCall getCCNCall() {
        return ccnCall;
    }

    /**
     * No duplicate check: adding the same TerminalConnection twice lists it twice, and one
     * deleteTermConn call removes only one occurrence.
     */
    void addTermConn(TerminalConnection termConn) {
        synchronized (termConnVector) {
            termConnVector.addElement(termConn);
        }
    }

    /**
     * The contains check and the removal run under the same lock, so another thread cannot change
     * the vector between them.
     */
    void deleteTermConn(TerminalConnection termConn) {
        synchronized (termConnVector) {
            if (termConnVector.contains(termConn)) {
                termConnVector.removeElement(termConn);
            }
        }
    }

    final void setDialedDigits(String digits) {
        this.dialedDigits = digits;
    }

    final String getDialedDigits() {
        return dialedDigits;
    }

    /**
     * Applies a core-state transition only when the current state allows it, and returns true only
     * when the state actually changed; any request outside the listed cases, including an
     * unrecognised value, leaves the state alone and returns false.
     */
    final boolean setState(int state) {
        switch (state) {
        // External connections may enter INPROGRESS only from IDLE or UNKNOWN; internal ones may
        // also come back from ALERTING or CONNECTED.
        case Connection.INPROGRESS:
            if (isExternal()) {
                if ((this.state == Connection.IDLE)
                        || (this.state == Connection.UNKNOWN)) {
                    this.state = Connection.INPROGRESS;
                    return true;
                }
            } else {
                if (((this.state == Connection.IDLE)
                        || (this.state == Connection.UNKNOWN)
                        || (this.state == Connection.ALERTING)
                        || (this.state == Connection.CONNECTED))) {
                    this.state = Connection.INPROGRESS;
                    return true;
                }
            }
            break;
        // Allowed from INPROGRESS, IDLE or UNKNOWN, and never while the call-control state is
        // QUEUED; a second ALERTING returns false.
        case Connection.ALERTING:
            if (((this.state == Connection.INPROGRESS)
                    || (this.state == Connection.IDLE)
                    || (this.state == Connection.UNKNOWN))
                    && (callControlState != CallControlConnection.QUEUED)) {
                this.state = Connection.ALERTING;
                return true;
            }
            break;
        // Like ALERTING, refused while call control is QUEUED; it may also follow ALERTING, so
        // IDLE to ALERTING to CONNECTED succeeds step by step.
        case Connection.CONNECTED:
            if (((this.state == Connection.ALERTING)
                    || (this.state == Connection.INPROGRESS)
                    || (this.state == Connection.IDLE)
                    || (this.state == Connection.UNKNOWN))
                    && (callControlState != CallControlConnection.QUEUED)) {
                this.state = Connection.CONNECTED;
                return true;
            }
            break;
        // Needs canDisconnectConn, meaning one leg or fewer, or an external connection; a
        // connection that is already DISCONNECTED returns false, so a repeated event signals
        // nothing.
        case Connection.DISCONNECTED:
            if (canDisconnectConn()) {
                // transition allowed
                if ((this.state == Connection.CONNECTED)
                        || (this.state == Connection.ALERTING)
                        || (this.state == Connection.INPROGRESS)
                        || (this.state == Connection.IDLE)
                        || (this.state == Connection.UNKNOWN)
                        || (this.state == Connection.FAILED)) {
                    this.state = Connection.DISCONNECTED;
                    // Wakes a pending disconnect, tryDisconnect or reject, which wait on this
                    // condition for at most postConditionTimeOut.
                    if (connDisconnectedSemaphore != null) {
                        connDisconnectedSemaphore.set();
                    }
                    return true;
                }
            }
            break;
        // Allowed from every state except DISCONNECTED and FAILED, so a connection that has
        // already failed cannot fail again.
        case Connection.FAILED:
            if ((this.state == Connection.CONNECTED)
                    || (this.state == Connection.ALERTING)
                    || (this.state == Connection.INPROGRESS)
                    || (this.state == Connection.IDLE)
                    || (this.state == Connection.UNKNOWN)) {
                this.state = Connection.FAILED;
                return true;
            }
            break;
        // Any other state may drop to UNKNOWN; UNKNOWN to UNKNOWN returns false.
        case Connection.UNKNOWN:
            if (this.state != Connection.UNKNOWN) {
                this.state = Connection.UNKNOWN;
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * Applies a call-control transition for an event that arrived on the given leg and returns
     * true only when callControlState changed. The DISCONNECTED case also prunes that leg; when it
     * leaves the connection fully disconnected, the finally block removes this connection from its
     * address and call after the return value is set.
     */
    final boolean setCallControlState(int newState, int callctlCause,
            ICCNCall ccnCall) {
        // Read only in the finally block; it is set only on the successful DISCONNECTED path, so
        // every other outcome leaves the address and call registrations as they are.
        boolean removeConnection = false;
        try {
            switch (newState) {
            // Allowed only from IDLE or UNKNOWN; while QUEUED, setState refuses both ALERTING and
            // CONNECTED.
            case CallControlConnection.QUEUED:
                if ((callControlState == CallControlConnection.IDLE)
                        || (callControlState == CallControlConnection.UNKNOWN)) {
                    callControlState = CallControlConnection.QUEUED;
                    return true;
                }
                break;
            // Outgoing start: allowed only from IDLE or UNKNOWN.
            case CallControlConnection.INITIATED:
                if ((callControlState == CallControlConnection.IDLE)
                        || (callControlState == CallControlConnection.UNKNOWN)) {
                    callControlState = CallControlConnection.INITIATED;
                    return true;
                }
                break;
            // May follow INITIATED, or start directly from IDLE or UNKNOWN.
            case CallControlConnection.DIALING:
                if ((callControlState == CallControlConnection.INITIATED)
                        || (callControlState == CallControlConnection.IDLE)
                        || (callControlState == CallControlConnection.UNKNOWN)) {
                    callControlState = CallControlConnection.DIALING;
                    return true;
                }
                break;
            // Allowed from IDLE, OFFERED or UNKNOWN; DIALING and INITIATED are not in the list, so
            // a dialing connection cannot move here directly.
            case CallControlConnection.NETWORK_REACHED:
                if ((callControlState == CallControlConnection.IDLE)
                        || (callControlState == CallControlConnection.OFFERED)
                        || (callControlState == CallControlConnection.UNKNOWN)) {
                    callControlState = CallControlConnection.NETWORK_REACHED;
                    return true;
                }
                break;
            // May follow NETWORK_REACHED, or OFFERED, IDLE and UNKNOWN.
            case CallControlConnection.NETWORK_ALERTING:
                if ((callControlState == CallControlConnection.IDLE)
                        || (callControlState == CallControlConnection.NETWORK_REACHED)
                        || (callControlState == CallControlConnection.OFFERED)
                        || (callControlState == CallControlConnection.UNKNOWN)) {
                    callControlState = CallControlConnection.NETWORK_ALERTING;
                    return true;
                }
                break;
            // A first offer needs IDLE or UNKNOWN; an internal connection can also be offered
            // again when the event comes on a different leg.
            case CallControlConnection.OFFERED:
                if ((callControlState == CallControlConnection.IDLE)
                        || (callControlState == CallControlConnection.UNKNOWN)) {
                    callControlState = CallControlConnection.OFFERED;
                    return true;
                } else if (!isExternal()) {
                    // The repeat offer is taken only when the leg's call-ID hash differs from
                    // origCallLeg and the state is ALERTING, ESTABLISHED or OFFERED. Example:
                    // origCallLeg = h1, state ESTABLISHED, OFFERED arrives on a leg hashing to h2:
                    // origCallLeg becomes h2, the state becomes OFFERED and true is returned; a
                    // later OFFERED on that same h2 leg returns false.
                    if (origCallLeg != ccnCall.getCallID().hashCode() &&
                        (callControlState == CallControlConnection.ALERTING ||
                         callControlState == CallControlConnection.ESTABLISHED ||
                         callControlState == CallControlConnection.OFFERED)) {
                        // offered on a new leg: remember it as the original leg
                        origCallLeg = ccnCall.getCallID().hashCode();
                        callControlState =
                                newState;
                        return true;
                    }
                }
                break;
            // Incoming ringing, allowed from OFFERED, IDLE or UNKNOWN; a second ALERTING returns
            // false.
            case CallControlConnection.ALERTING:
                if ((callControlState == CallControlConnection.OFFERED)
                    || (callControlState == CallControlConnection.IDLE)
                    || (callControlState == CallControlConnection.UNKNOWN)) {
                    // for incoming calls
                    callControlState = CallControlConnection.ALERTING;
                    // Ends the wait in accept(), which creates this condition before sending its
                    // request.
                    if (connAlertingSemaphore != null) {
                        connAlertingSemaphore.set();
                    }
                    return true;
                }
                break;
            // Allowed from NETWORK_ALERTING, NETWORK_REACHED, IDLE, ALERTING, OFFERED, DIALING,
            // INITIATED or UNKNOWN; QUEUED, ESTABLISHED, DISCONNECTED and FAILED are not in the
            // list.
            case CallControlConnection.ESTABLISHED:
                if ((callControlState == CallControlConnection.NETWORK_ALERTING)
                        || (callControlState == CallControlConnection.NETWORK_REACHED)
                        || (callControlState == CallControlConnection.IDLE)
                        || (callControlState == CallControlConnection.ALERTING)
                        || (callControlState == CallControlConnection.OFFERED)
                        || (callControlState == CallControlConnection.DIALING)
                        || (callControlState == CallControlConnection.INITIATED)
                        || (callControlState == CallControlConnection.UNKNOWN)) {
                    callControlState = CallControlConnection.ESTABLISHED;
                    return true;
                }
                break;
            // Checked before the leg is removed, so the leg being disconnected still counts.
            // Example: legs [A, B], DISCONNECTED on A: the size is 2 and the connection is
            // internal, so only A is removed and false is returned; a later DISCONNECTED on B sees
            // size 1, changes the state, removes B and deregisters the connection.
            case CallControlConnection.DISCONNECTED:
                if (canDisconnectConn()) {
                    // An IDLE connection stays IDLE, yet the rest of the branch still runs and
                    // true is returned.
                    if (callControlState != CallControlConnection.IDLE) {
                        callControlState = CallControlConnection.DISCONNECTED;
                    }
                    // Interrupting wakes a pending accept(), whose wait then sees the
                    // interruption; a failure while interrupting is only traced, so the leg
                    // removal below still happens.
                    if (connAlertingSemaphore != null) {
                        try {
                            connAlertingSemaphore.interrupt();
                        } catch (Exception e) {
                            if (ProviderImpl.out.jtapiDebugTraceEnabled()) ProviderImpl.out.jtapiDebugTrace(
                                    new StringBuffer(
                                            "[").append(this).
                                                           append(
                                                                   "]Exception when interrupting connAlertingSemaphore in connection e=")
                                                   .append(e).toString());
                        }
                    }

                    // The leg goes first, then removeConnection makes the finally block drop this
                    // connection from its address and call.
                    removeCCNCall(ccnCall);
                    removeConnection = true;
                    return true;
                } else {
                    // Other legs remain, so only this leg is dropped and the state stays as it
                    // was.
                    removeCCNCall(ccnCall);
                }
                break;
            // Allowed from any state except DISCONNECTED and FAILED; the call is told of the
            // failure and its cause only when this transition is taken.
            case CallControlConnection.FAILED:
                if ((callControlState != CallControlConnection.DISCONNECTED)
                        && (callControlState != CallControlConnection.FAILED)) {
                    // transition allowed
                    callControlState = CallControlConnection.FAILED;
                    call.connectionFailed(this, callctlCause);
                    return true;
                }
                break;
            // Any other state may move to UNKNOWN; UNKNOWN to UNKNOWN returns false.
            case CallControlConnection.UNKNOWN:
                if ((callControlState != CallControlConnection.UNKNOWN)) {
                    callControlState = CallControlConnection.UNKNOWN;
                    return true;
                }
                break;
            default:
                break;

            }
        } finally {
            // Runs after a return statement too, so a successful DISCONNECTED deregisters the
            // connection before the method's result reaches the caller.
            if (removeConnection) {
                address.deleteConnection(this);
                call.deleteConnection(this);
            }
        }
        return false;
    }

    /**
     * Decides whether a DISCONNECTED event may end the whole connection. Example: with two legs on
     * an internal connection it returns false, so setState and setCallControlState keep the
     * connection alive until the last leg goes.
     */
    final boolean canDisconnectConn() {
        // Only allow to disconnect if the parent CCNCall is the last CCNCall of the corresponding
        // conn or if this is the external conn owned by other domain
        if (ccnCallsVector.size() <= 1) {
            // "normal" last connection
            return true;
        } else
            if (isExternal()) {
            // "fake" last connection stored for other domain
            return true;
        }
        return false;
    }

    /**
     * Counts legs that are not remote-in-use. Example: legs A (free), B (remote-in-use) and C
     * (free) give 2.
     */
    final int getNumOfActiveCCNCalls() {
        int count = 0;
        for (Iterator itr = ccnCallsVector.elements();
                itr.hasMoreElements();) {
            ICCNCall thisCcnCall = (ICCNCall) itr.nextElement();
            if (!thisCcnCall.isRemoteInUse()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Decides whether disconnect and tryDisconnect create connDisconnectedSemaphore and wait for
     * it; returning false makes them return right after sending, without waiting for DISCONNECTED.
     */
    final boolean canSetDisconnectCondition() {
        //Only create a semaphore if this connection isn't a dead child
        synchronized (termConnVector) {
            // With no terminal connections the wait is always armed.
            if (termConnVector.isEmpty()) {
                return true;
            }
            // Compares the active leg count with the first terminal connection's leg count.
            // Example: 2 active legs, the terminal connection reports 2 and a request controller
            // is set: false; the same counts with no controller: true; 1 active leg against 2:
            // false.
            int numOfActiveCCNCalls = getNumOfActiveCCNCalls();
            TerminalConnectionImpl termConn = (TerminalConnectionImpl) termConnVector.
                                              firstElement();
            if (termConn != null
                && numOfActiveCCNCalls
                       == termConn.getNumOfCCNCalls()) {
                if (numOfActiveCCNCalls > 1
                    && requestController != null) {
                    // This is the last TermConn and a sub call tries
                    // to disconnect
                    return false;
                } else {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Per-leg check used by disconnect's loop: the leg must exist, must not be remote-in-use, and
     * its getState() must not return 1.
     */
    final boolean canDisconnect(ICCNCall tmpCCNCall) {
        if ((tmpCCNCall != null)
                && !tmpCCNCall.isRemoteInUse()) {
            // there is an active CCNCall; an idle one can't be disconnected
            if (tmpCCNCall.getState() == 1) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Precondition for disconnect and tryDisconnect: the selected leg exists and is not
     * remote-in-use, the connection is internal, and the core state is INPROGRESS, ALERTING,
     * CONNECTED, FAILED or UNKNOWN; IDLE and DISCONNECTED fail it.
     */
    final boolean canDisconnect() {
        if ((ccnCall != null)
                && !ccnCall.isRemoteInUse()
                && !isExternal()) {
            switch (state) {
            case Connection.INPROGRESS:
            case Connection.ALERTING:
            case Connection.CONNECTED:
            case Connection.FAILED:
            case Connection.UNKNOWN:
                return true;
            default:
                return false;
            }
        } else {
            // Traced only when the leg or external test fails; a rejection because of the core
            // state leaves no trace here.
            if (ProviderImpl.out.jtapiDebugTraceEnabled()) provider.traceRequest(
                    new StringBuffer(
                            "[ CanDisconnect() returning false, CCNCall in not active, CCNCall= ]")
                            .append(ccnCall).toString());
        }
        return false;
    }

    /**
     * Gates both accept() and reject(): the call-control state must be OFFERED and the connection
     * internal.
     */
    final boolean canAccept() {
        if ((callControlState == CallControlConnection.OFFERED)
            && !isExternal()) {
            return true;
        }
        return false;
    }

    /**
     * Chooses which terminal connection's leg later disconnect, park and redirect requests act on.
     * The terminal connection must belong to this connection, this connection must be in
     * INPROGRESS, ALERTING or CONNECTED, and the terminal connection must not be PASSIVE or
     * DROPPED.
     */
    public void setRequestController(TerminalConnection tc) throws
        InvalidArgumentException, InvalidStateException {
        if (ProviderImpl.out.jtapiDebugTraceEnabled()) provider.traceRequest(
                new StringBuffer("[").append(this).
                               append("]Request: setRequestController (").append(
                                       tc).append(")").toString());

        // A terminal connection whose getConnection() is null passes this check; only a null
        // argument or one tied to a different connection is rejected.
        if ((tc == null)
            || ((tc.getConnection() != null)
                && !(tc.getConnection().equals(this)))) {
            ExHandler.
                    throwIt(
                    this,
                    new InvalidArgumentExceptionImpl(
                            "The TerminalConnection provided is not associated with this Connection."));
        }

        // FAILED, DISCONNECTED, IDLE and UNKNOWN are refused, which leaves INPROGRESS, ALERTING
        // and CONNECTED.
        if ((state == Connection.FAILED)
                || (state == Connection.DISCONNECTED)
                || (state == Connection.IDLE)
                || (state == Connection.UNKNOWN)) {
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(this,
                            1,
                            this.state,
                            "Connection state in inValid"));
        }

        if (tc.getState() == TerminalConnection.PASSIVE) {
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(tc,
                            5,
                            tc.getState(),
                            "TerminalConnection state is PASSIVE."));
        } else if (tc.getState() == TerminalConnection.DROPPED) {
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(tc,
                            5,
                            tc.getState(),
                            "TerminalConnection state is DROPPED."));
        }
        // Kept until disconnect or park uses it and sets it back to null; redirect reads it but
        // leaves it in place.
        requestController = tc;
    }

    public TerminalConnection getRequestController() {
        return requestController;
    }

    /**
     * Returns the controller's leg, or null when no controller is set; the cast requires the
     * controller to be a TerminalConnectionImpl.
     */
    final ICCNCall getRequestingCCNCall() {
        ICCNCall thisCCNCall = null;
        if (requestController != null) {
            thisCCNCall = ((TerminalConnectionImpl) requestController).
                          getCCNCall();
        }
        return thisCCNCall;
    }

    /**
     * Uses the same leg that redirect would use: the controller's leg when there is one, otherwise
     * ccnCall.
     */
    final boolean canRedirect() {
        ICCNCall thisCCNCall = getRequestingCCNCall();
        if (thisCCNCall != null) {
            return canRedirect(thisCCNCall);
        } else {
            return canRedirect(this.ccnCall);
        }
    }

    /**
     * Needs call-control state OFFERED, ALERTING or ESTABLISHED, a non-null leg that is not
     * remote-in-use, and an internal connection.
     */
    final boolean canRedirect(ICCNCall redirectCCNCall) {
        if ((callControlState != CallControlConnection.OFFERED)
                && (callControlState != CallControlConnection.ALERTING)
                && (callControlState != CallControlConnection.ESTABLISHED)) {
            // state is not valid for redirect
            return false;
        } else if ((redirectCCNCall != null)
                   && !redirectCCNCall.isRemoteInUse()
                   && !isExternal()) {
            return true;
        }
        return false;
    }

    /**
     * Digits can be added only while the call-control state is INITIATED or DIALING.
     */
    final boolean canAddToAddress() {
        if ((callControlState == CallControlConnection.DIALING)
                || (callControlState == CallControlConnection.INITIATED)) {
            return true;
        }
        return false;
    }

    public final int getState() {
        return state;
    }

    public final Call getCall() {
        return call;
    }

    public final Address getAddress() {
        return address;
    }

    public final boolean getAddressPI() {
        return addressPI;
    }

    /**
     * Returns null, not an empty array, when no terminal connections exist; the array is copied
     * under the vector's lock.
     */
    public final TerminalConnection[] getTerminalConnections() {
        TerminalConnection[] termConns = null;

        synchronized (termConnVector) {
            if (!termConnVector.isEmpty()) {
                // Build an array of TerminalConnections from the termConnVector and return it
                termConns = new TerminalConnection[termConnVector.size()];
                termConnVector.copyInto(termConns);
            }
        }
        return termConns;
    }

    /**
     * Delegates to the call's callManager; disconnect, tryDisconnect and reject use it on stale
     * connections and after some Disconnect failures.
     */
    final void clearConnection() {
        call.callManager.clearConnection(this);
    }

    /**
     * Return true if the connection is in the IDLE or DISCONNECTED
     * callcontrol state.
     */
    private boolean isStale() {
        // Both disconnect and tryDisconnect treat a stale connection as already finished and clear
        // it instead of sending a request.
        if ((getCallControlState() == CallControlConnection.IDLE)
                || (getCallControlState() == CallControlConnection.DISCONNECTED)) {
            return true;
        }
        return false;
    }

    /**
     * Checks provider and address validity, short-cuts stale connections, then sends Disconnect
     * either on the request controller's leg or on every leg that canDisconnect(ICCNCall) accepts.
     * If a wait was armed it blocks up to postConditionTimeOut for setState(DISCONNECTED) and
     * reports a failure when that did not happen.
     */
    public final void disconnect() throws PrivilegeViolationException,
            ResourceUnavailableException, MethodNotSupportedException,
            InvalidStateException {
        if (ProviderImpl.out.jtapiDebugTraceEnabled()) provider.traceRequest(
                new StringBuffer("[").append(this).append("]Request: disconnect()").
                    toString());
        provider.assertValidState();
        assertValidAddress();// don't disconnect a connection on a deleted address
        // Stale connections return without error after local clearing; no request is sent.
        if (isStale()) {
            clearConnection();
            return; // success
        }
        boolean bDisconnected = false;
        if (canDisconnect()) {
            try {
                // When this returns false no Condition is created, so the wait block below is
                // skipped and the method returns right after sending.
                if (canSetDisconnectCondition()) {
                    connDisconnectedSemaphore = new Condition();
                }
                try {
                    ICCNCall[] ccnCalls;
                    // With a controller only its leg is disconnected, and the controller is
                    // cleared so a later request falls back to ccnCall.
                    ICCNCall disconnectCCNCall = getRequestingCCNCall();
                    if (disconnectCCNCall != null) {
                        // terminal associated with controller, disconnect the right call
                        disconnectCCNCall.Disconnect();
                        requestController = null;
                    } else {
                        // no controller, try disconnecting all calls
                        ccnCalls = new ICCNCall[ccnCallsVector.size()];
                        ccnCallsVector.copyInto(ccnCalls);

                        for (int i = 0; i < ccnCalls.length; i++) {
                            if (canDisconnect(ccnCalls[i])) {
                                ccnCalls[i].Disconnect();
                                bDisconnected = true;
                            }
                        } // for
                    } // if / else
                } catch (CCNException cce) {
                    // Errors are reported only when no leg has been disconnected yet. Example:
                    // legs A and B, A succeeds and B throws: nothing is reported and the wait
                    // below still runs. On the controller path bDisconnected stays false, so its
                    // errors are always reported.
                    if (!bDisconnected) {
                        switch (cce.getHResult()) {
                        // The first two result codes clear the connection locally before reporting
                        // an InvalidStateException carrying the core state; any other code is
                        // reported as a PlatformExceptionImpl with that code.
                        case -1932787708:
                            clearConnection(); // needs to be called here.
                            ExHandler.throwIt(this,
                                    new InvalidStateExceptionImpl(
                                            this,
                                            2,
                                            getState(),
                                            "Illegal Handle.",
                                            cce.getHResult()));
                        case -1932787703:
                            clearConnection(); // needs to be called here.
                            ExHandler.throwIt(this,
                                    new InvalidStateExceptionImpl(
                                            this,
                                            2,
                                            getState(),
                                            "Connection state not valid to be disconnected. ",
                                            cce.getHResult()));
                        }
                        //Handle any unknown exceptions
                        ExHandler.throwIt(
                                this,
                                new PlatformExceptionImpl("CCNException not handled: "
                                        + cce,
                                        cce.getHResult()));
                    }
                } catch (Exception e) {
                    // Errors that are not CCNException follow the same partial-success rule and
                    // become a PlatformExceptionImpl.
                    if (!bDisconnected) {
                        ExHandler.throwIt(
                                this,
                                new PlatformExceptionImpl("Exception other than CCNException: "
                                        + e));
                    }
                }

                // Blocks until setState(DISCONNECTED) sets the condition or the timeout passes; if
                // it is still unset, the post-condition failure is reported.
                if (connDisconnectedSemaphore != null) {
                    connDisconnectedSemaphore.waitTrue(postConditionTimeOut);
                    if (!connDisconnectedSemaphore.test()) {
                        ExHandler.
                                throwIt(
                                this,
                                new PlatformExceptionImpl(
                                        "Could not meet post conditions of disconnect()"));
                    }
                }

            } finally {
                // Cleared on every exit, including exceptions, so later DISCONNECTED transitions
                // signal nothing stale.
                connDisconnectedSemaphore = null;
            }

        } else {
            // Reached when canDisconnect() is false, for example on an external connection or in
            // core state IDLE.
            ExHandler.throwIt(
                    this,
                    new InvalidStateExceptionImpl(this,
                            2,
                            state, "Did not meet pre-conditions."));
        }
    }

    /**
     * Works like disconnect() with these differences: no provider or address assertion, silent
     * return for ExtraProviderAddress, every leg that is not remote-in-use is disconnected without
     * the per-leg getState() check, any failure is thrown even after partial success, and
     * exceptions are thrown directly rather than through ExHandler.
     */
    public final void tryDisconnect() throws PrivilegeViolationException,
            ResourceUnavailableException, MethodNotSupportedException,
            InvalidStateException {
        if (ProviderImpl.out.jtapiDebugTraceEnabled()) provider.traceRequest(
                new StringBuffer("[").append(this).append("]Request: disconnect()").
                    toString());

        if (isStale()) {
            clearConnection();
            return; // success
        }

        // nothing to do for an address outside the provider's domain
        if (address instanceof ExtraProviderAddress) {
            return;
        }

        if (canDisconnect()) {
            try {
                if (canSetDisconnectCondition()) {
                    connDisconnectedSemaphore = new Condition();
                }
                try {
                    ICCNCall[] ccnCalls;
                    ICCNCall disconnectCCNCall = getRequestingCCNCall();
                    if (disconnectCCNCall != null) {
                        // terminal associated with controller, disconnect the right call
                        disconnectCCNCall.Disconnect();
                        requestController = null;
                    } else {
                        // no controller, try disconnecting all calls
                        ccnCalls = new ICCNCall[ccnCallsVector.size()];
                        ccnCallsVector.copyInto(ccnCalls);

                        for (int i = 0; i < ccnCalls.length; i++) {
                            // Only remote-in-use legs are skipped; unlike disconnect(), a leg
                            // whose getState() returns 1 is still sent Disconnect.
                            if (!ccnCalls[i].isRemoteInUse()) {
                                ccnCalls[i].Disconnect();
                            }
                        }
                    }
                } catch (CCNException cce) {
                    // The first code clears the connection and throws ResourceUnavailableException
                    // with the code in hex; the second throws InvalidStateExceptionImpl without
                    // clearing; any other code becomes a PlatformExceptionImpl.
                    switch (cce.getHResult()) {
                    case -1932787708:
                        clearConnection(); // needs to be called here.
                        throw new ResourceUnavailableException
                                (1,
                                "Illegal handle - clearing connection. (0x" +
                                Integer.toHexString(cce.getHResult()) + ")");
                    case -1932787703:
                        throw new InvalidStateExceptionImpl(this,
                                2, getState(),
                                "Connection state not valid to be disconnected. ",
                                                            cce.getHResult());
                    }
                    //Handle any unknown exceptions
                    throw new PlatformExceptionImpl("CCNException not handled: "
                            + cce, cce.getHResult());
                } catch (Exception e) {
                    // Exceptions thrown inside the CCNException handler above are not caught here,
                    // since a Java catch clause does not catch exceptions raised by a sibling
                    // handler.
                    throw new PlatformExceptionImpl(
                            "Exception other than CCNException: " + e);
                }
                // Same post-condition wait as disconnect(), up to postConditionTimeOut for
                // setState(DISCONNECTED).
                if (connDisconnectedSemaphore != null) {
                    connDisconnectedSemaphore.waitTrue(postConditionTimeOut);
                    if (!connDisconnectedSemaphore.test()) {
                        throw new PlatformExceptionImpl(
                                "Could not meet post conditions of disconnect()");
                    }
                }
            } finally {
                connDisconnectedSemaphore = null;
            }
        } else {
            throw new InvalidStateExceptionImpl(this, 2, state,
                                                "Did not meet pre-conditions.");
        }
    }

    // pipe through a ConnectionCapabilities
    public final ConnectionCapabilities
            getCapabilities() {
        // A new capabilities object is built on every call.
        return new ConnectionCapabilitiesImpl(this);
    }

    public final ConnectionCapabilities
            getConnectionCapabilities(Terminal terminal, Address address) {
        // Ignores both arguments and returns the same kind of object as getCapabilities().
        return getCapabilities();
    }

    // CallControlConnection
    public int getCallControlState() {
        return callControlState;
    }

    /**
     * Accepts an offered call on the selected leg and waits for the ALERTING call-control
     * transition. The condition is created before Accept is sent, so an ALERTING event that
     * arrives while the request is still in flight already finds it and sets it.
     */
    public void accept() throws InvalidStateException,
                                MethodNotSupportedException,
                                PrivilegeViolationException,
                                ResourceUnavailableException {
        if (ProviderImpl.out.jtapiDebugTraceEnabled()) provider.traceRequest(
                new StringBuffer("[").append(this).append("]Request: accept()").
                    toString());
        provider.assertValidState();
        assertValidAddress();// don't operate on a connection on a deleted address
        if (canAccept()) {
            try {
                connAlertingSemaphore = new Condition();
                // With no selected leg nothing is sent and accept returns without error once the
                // finally block clears the condition.
                if (ccnCall != null) {
                    try {
                        ccnCall.Accept("", 0);
                    } catch (Exception e) {
                        if (e instanceof CCNException) {
                            // The second group of result codes reports getCallControlState()
                            // rather than getState() in the InvalidStateException; codes not
                            // listed fall to the PlatformExceptionImpl below.
                            switch (((CCNException) e).getHResult()) {
                            case -1932787708:
                                ExHandler.throwIt(this,
                                        new InvalidStateExceptionImpl(
                                                this,
                                                2,
                                                getState(),
                                                "Illegal Handle.",
                                                ((CCNException) e).getHResult()));
                            case -1932787703:
                            case -1932787702:
                                ExHandler.throwIt(this,
                                        new InvalidStateExceptionImpl(
                                                this,
                                                2,
                                                getCallControlState(),
                                                "Connection state not valid to be accepted. ",
                                                ((CCNException) e).getHResult()));
                            default:
                                break;
                            }
                            ExHandler.throwIt(
                                    this,
                                    new PlatformExceptionImpl("CCNException not handled:  "
                                            + e,
                                            ((CCNException) e).getHResult()));
                        } else {
                            ExHandler.throwIt(
                                    this,
                                    new PlatformExceptionImpl("Exception other than CCNException: "
                                            + e));
                        }
                    } // catch Exception e

                    // Failure is reported only when the condition was not set, was interrupted
                    // (setCallControlState(DISCONNECTED) does that), and its cause differs from
                    // CountedCondition.INITIAL_CAUSE; a wait that simply times out lets accept
                    // return without error.
                    connAlertingSemaphore.waitTrue(postConditionTimeOut);
                    if (!connAlertingSemaphore.test() &&
                        connAlertingSemaphore.interrupted()) {
                        if (ProviderImpl.out.jtapiDebugTraceEnabled()) ProviderImpl.out.
                                jtapiDebugTrace(new StringBuffer(
                                "[").append(
                                this).append(
                                "] connAlertingSemaphore is interrupted in accept() ").
                                toString());
                        if (connAlertingSemaphore.getCause() !=
                            CountedCondition.INITIAL_CAUSE) {
                            ExHandler.
                                    throwIt(
                                    this,
                                    new PlatformExceptionImpl(
                                            "Could not meet post conditions of accept()"));
                        }
                    }

                } // if (ccnCall != null)
            } finally {
                // Cleared on every exit so a later ALERTING or DISCONNECTED event touches no
                // leftover condition.
                connAlertingSemaphore = null;
            }
        } else {
            // Reached when canAccept() is false; the reported state is callControlState.
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(this,
                            2,
                            callControlState, "Did not meet pre-conditions."));
        }
    }

    /**
     * Refuses an offered call by sending Disconnect on the selected leg, under the same
     * precondition as accept(). Unlike disconnect(), the condition is always armed, and a timeout
     * without setState(DISCONNECTED) is reported as a failure.
     */
    public void reject() throws InvalidStateException,
            MethodNotSupportedException, PrivilegeViolationException,
            ResourceUnavailableException {
        if (ProviderImpl.out.jtapiDebugTraceEnabled()) provider.traceRequest(
                new StringBuffer("[").append(this).append("]Request: reject()").
                    toString());
        provider.assertValidState();
        assertValidAddress();// don't operate on a connection on a deleted address

        if (canAccept()) {
            try {
                // Created before Disconnect is sent so that a DISCONNECTED event arriving during
                // the request still finds it.
                connDisconnectedSemaphore = new Condition();
                try {
                    ccnCall.Disconnect();
                } catch (Exception e) {
                    if (e instanceof CCNException) {
                        switch (((CCNException) e).getHResult()) {
                        // Only the first result code clears the connection locally; the second
                        // reports an InvalidStateException and leaves it registered.
                        case -1932787708:
                            clearConnection(); // needs to be called here.
                            ExHandler.throwIt(this,
                                    new InvalidStateExceptionImpl(
                                            this,
                                            2,
                                            getState(),
                                            "Illegal Handle.",
                                            ((CCNException) e).getHResult()));
                        case -1932787703:
                            ExHandler.throwIt(this,
                                    new InvalidStateExceptionImpl
                                    (this, 2,
                                     getState(),
                                     "Connection state not valid to be rejected. ",
                                                                    ((CCNException) e).getHResult()));
                        default:
                            break;
                        }
                        ExHandler.throwIt(this,
                                new PlatformExceptionImpl("CCNException not handled: "
                                + e, ((CCNException) e).getHResult()));
                    } else {
                        ExHandler.throwIt(
                                this,
                                new PlatformExceptionImpl("Exception other than CCNException: "
                                        + e));
                    }
                } // catch Exception e

                // Blocks up to postConditionTimeOut; an unset condition after that is traced and
                // reported.
                connDisconnectedSemaphore.waitTrue(postConditionTimeOut);
                if (!connDisconnectedSemaphore.test()) {
                    if (ProviderImpl.out.jtapiDebugTraceEnabled()) ProviderImpl.out.
                            jtapiDebugTrace(new StringBuffer("[").append(this).
                                            append(
                                            "] connDisconnectedSemaphore not set in reject() ").
                                            toString());
                    ExHandler.throwIt(this, new PlatformExceptionImpl(
                            "Could not meet post conditions of reject()"));
                }
            } finally {
                // Cleared on every exit, as in disconnect().
                connDisconnectedSemaphore = null;
            }
        } else {
            ExHandler.throwIt(this, new InvalidStateExceptionImpl(this, 2, state, "Did not meet pre-conditions."));
        }

    }

    /**
     * Every redirect overload ends in the ten-argument version; this one uses conditional mode,
     * search space 0, address option 0, reason 0, and the destination itself as the preferred
     * original called party.
     */
    public Connection redirect(String destinationAddress)
            throws InvalidStateException, InvalidPartyException,
                MethodNotSupportedException, PrivilegeViolationException,
            ResourceUnavailableException {

        return redirect(destinationAddress, false, 0, 0, 0,
                        destinationAddress);
    }

    public Connection redirect(String destinationAddress, int mode)
            throws InvalidStateException, InvalidPartyException,
                MethodNotSupportedException, PrivilegeViolationException,
            ResourceUnavailableException {
        // Mode 1 means unconditional; any other value, not only 0, gives a conditional redirect.
        if (mode == 1) {
            return redirect(destinationAddress, true, 0, 0, 0,
                            destinationAddress);
        } else {
            return redirect(destinationAddress, false, 0, 0, 0,
                            destinationAddress);
        }
    }

    public Connection redirect(String destinationAddress, int mode,
                               int callingSearchSpace)
            throws InvalidStateException, InvalidPartyException,
                MethodNotSupportedException, PrivilegeViolationException,
            ResourceUnavailableException {

        // Values outside 0 to 2 fall back to 0. Example: 5 becomes 0, -1 becomes 0, and 2 stays 2.
        if ((callingSearchSpace < 0) || (callingSearchSpace > 2)) {
            callingSearchSpace =
                    0;
        }

        if (mode == 1) {
            return redirect(destinationAddress, true, callingSearchSpace, 0, 0,
                            destinationAddress);
        } else {
            return redirect(destinationAddress, false, callingSearchSpace, 0, 0,
                            destinationAddress);
        }
    }

    /**
     * Like the previous overload, but the caller's calledAddressOption is passed through; the
     * inner method maps values outside 0 to 2 to 0.
     */
    public Connection redirect(String destinationAddress, int mode,
                               int callingSearchSpace, int calledAddressOption)
            throws InvalidStateException, InvalidPartyException,
                MethodNotSupportedException, PrivilegeViolationException,
            ResourceUnavailableException {

        if ((callingSearchSpace < 0) || (callingSearchSpace > 2)) {
            callingSearchSpace =
                    0;
        }

        if (mode == 1) {
            return redirect(destinationAddress, true, callingSearchSpace,
                            calledAddressOption, 0, destinationAddress);
        } else {
            return redirect(destinationAddress, false, callingSearchSpace,
                            calledAddressOption, 0, destinationAddress);
        }
    }

    /**
     * Supplying a preferred original called party forces calledAddressOption to 2 in both
     * branches.
     */
    public Connection redirect(String destinationAddress, int mode,
                               int callingSearchSpace, String preferredOriginalCalledParty)
            throws InvalidStateException, InvalidPartyException,
                MethodNotSupportedException, PrivilegeViolationException,
            ResourceUnavailableException {
        if ((callingSearchSpace < 0) || (callingSearchSpace > 2)) {
            callingSearchSpace =
                    0;
        }

        if (mode == 1) {
            return redirect(destinationAddress, true, callingSearchSpace,
                            2, 0, preferredOriginalCalledParty);
        } else {
            return redirect(destinationAddress, false, callingSearchSpace,
                            2, 0, preferredOriginalCalledParty);
        }
    }

    /**
     * Takes the mode as a boolean directly; only the search space is range-checked here.
     */
    public Connection redirect(String destinationAddress, boolean unconditional,
                               int callingSearchSpace)
            throws InvalidStateException, InvalidPartyException,
                MethodNotSupportedException, PrivilegeViolationException,
            ResourceUnavailableException {

        if ((callingSearchSpace < 0) || (callingSearchSpace > 2)) {
            callingSearchSpace =
                    0;
        }

        return redirect(destinationAddress, unconditional, callingSearchSpace,
                        0, 0, destinationAddress);

    }

    /**
     * Adds no modified calling party and option 0, so the capability check in the inner method
     * always lets it through.
     */
    public Connection redirect(String destinationAddress, boolean unconditional,
                               int callingSearchSpace, int calledAddressOption,
                               int redirectReason,
                               String preferredOriginalCalledParty)
            throws InvalidStateException, InvalidPartyException,
                MethodNotSupportedException, PrivilegeViolationException,
            ResourceUnavailableException {
        return redirect(destinationAddress, unconditional, callingSearchSpace,
                        calledAddressOption, redirectReason,
                        preferredOriginalCalledParty, null, 0);
    }

    /**
     * Mode 1 maps to unconditional; the redirect reason is fixed at 0 and no modified calling
     * party is sent, only the FAC and CMC codes.
     */
    public Connection redirect(String destinationAddress, int mode,
             int callingSearchSpace, int calledAddressOption,
             String originalCalledParty, 
             String facCode,
             String cmcCode)
            throws InvalidStateException, InvalidPartyException,
                MethodNotSupportedException, PrivilegeViolationException,
            ResourceUnavailableException {
    	
    	// The initial false is overwritten in both branches below.
    	boolean unConditional = false;
    	if ((callingSearchSpace < 0) || (callingSearchSpace > 2)) {
            callingSearchSpace =
                    0;
        }
        
        if (mode == 1) {
            unConditional = true;
        } else {
            unConditional = false;
        }
    	return redirect(destinationAddress, unConditional,
                callingSearchSpace, calledAddressOption, 
                0,
                originalCalledParty,
                null,
                0,
                facCode, cmcCode);
    	
    }

    /**
     * Passes null FAC and CMC codes to the inner method.
     */
    public Connection redirect(String destinationAddress, boolean unconditional,
                               int callingSearchSpace, int calledAddressOption,
                               int redirectReason,
                               String preferredOriginalCalledParty,
                               String modifiedCallingParty,
                               int modifiedCallingPartyOption)
            throws InvalidStateException, InvalidPartyException,
                MethodNotSupportedException, PrivilegeViolationException,
            ResourceUnavailableException {
        return redirect(destinationAddress, unconditional, callingSearchSpace,
                        calledAddressOption, redirectReason,
                        preferredOriginalCalledParty, modifiedCallingParty,
                        modifiedCallingPartyOption, null, null);
    }

    /**This is the inner redirect call 
     * @param destinationAddress
     * @param unconditional
     * @param callingSearchSpace
     * @param calledAddressOption
     * @param redirectReason
     * @param preferredOriginalCalledParty
     * @param modifiedCallingParty
     * @param modifiedCallingPartyOption
     * @throws InvalidStateException
     * @throws InvalidPartyException
     * @throws MethodNotSupportedException
     * @throws PrivilegeViolationException
     * @throws ResourceUnavailableException
     */
    public Connection redirect(String destinationAddress, boolean unconditional,
            int callingSearchSpace, int calledAddressOption, int redirectReason,
            String preferredOriginalCalledParty, String modifiedCallingParty,
            int modifiedCallingPartyOption, String facCode, String cmcCode)
            throws InvalidStateException, InvalidPartyException,
            MethodNotSupportedException, PrivilegeViolationException,
        ResourceUnavailableException {

    // Only the address option is range-checked here; callingSearchSpace reaches Redirect unchecked
    // when a caller uses this method directly, since the clamping lives in the overloads above.
    if ((calledAddressOption != 0) &&
        (calledAddressOption != 1) &&
        (calledAddressOption != 2)) {
        calledAddressOption =
                0;
    }

    // The trace text is built only when tracing is enabled, so the decoder calls cost nothing
    // otherwise.
    if (ProviderImpl.out.jtapiDebugTraceEnabled()) provider.traceRequest(
                new StringBuffer("[").append(this).append(
                        "]Request: redirect(").append(destinationAddress).
                append(", ").append(JTAPIDecoder.getRedirectCondition(
                        unconditional)).append(", ").
                append(JTAPIDecoder.getRedirectCallingSearchSpace(
                        callingSearchSpace)).append(", ").
                append(JTAPIDecoder.getRedirectCalledAddressOption(
                        calledAddressOption)).append(",").append(
                        JTAPIDecoder.getRedirectReason(redirectReason)).
                append(",").append(preferredOriginalCalledParty).append(",").
                append(modifiedCallingParty).append(",").
                append(JTAPIDecoder.getModifiedCallingPartyOption(
                        modifiedCallingPartyOption)).append(")").toString());

        // Validity checks run after the trace, so a rejected request is still logged.
        provider.assertValidState();
        assertValidAddress();// don't operate on a connection on a deleted address

        // Null or empty destinations are rejected before any leg is chosen or any condition is
        // published.
        if ((destinationAddress == null) ||
                (destinationAddress.length() == 0)) {
            ExHandler.throwIt(this,
                              new InvalidPartyExceptionImpl(
                                      1,
                                      "Destination must be a valid telephone number."));
        }

        // Counts connections added to the call after the redirect; it is published on the call
        // only when isWaitForConn says a new connection should appear.
        CountedCondition copyConnsAddedSemaphore = null;
        boolean bWaitForConn = false;

        try {
            // Same leg choice as canRedirect(): the controller's leg, otherwise the selected
            // ccnCall; the controller itself is left in place.
            ICCNCall redirectingCCNCall = getRequestingCCNCall();
            if (redirectingCCNCall == null) {
                redirectingCCNCall = this.ccnCall;
            }
            if (canRedirect(redirectingCCNCall)) {
                bWaitForConn = isWaitForConn(destinationAddress,
                                             callingSearchSpace);
                if (bWaitForConn) {
                    copyConnsAddedSemaphore = new CountedCondition();
                    // Published on the call before Redirect is sent, so connection additions that
                    // happen while the request is in flight are counted.
                    call.redirectConnAddedSemaphore = copyConnsAddedSemaphore;
                    if (ProviderImpl.out.jtapiDebugTraceEnabled()) ProviderImpl.
                            out.jtapiDebugTrace(new StringBuffer("[").append(this).
                                append("] creating redirectConnAddedSemaphore").
                                toString());
                }

                try {
                   // the calling party may only be modified when the provider allows it
                   if(modifiedCallingPartyOption == 0 || 
                      (modifiedCallingPartyOption == 1 && ((ProviderCapabilitiesImpl) provider.getProviderCapabilities() 
                              ).canModifyCallingParty())){
                      redirectingCCNCall.

                           Redirect(destinationAddress, unconditional,
                                    callingSearchSpace, calledAddressOption,
                                    redirectReason, preferredOriginalCalledParty,
                                    modifiedCallingParty, modifiedCallingPartyOption,
                                    facCode, cmcCode);
                    }
                    else
                       ExHandler.throwIt(this,
                               new PrivilegeViolationExceptionImpl(
                                  0,
                               "Redirect Failure : User cannot to change CGPN"));
                }
                catch (Exception e) {
                    if (e instanceof CCNException) {
                        // Result codes map to InvalidState, InvalidParty, ResourceUnavailable,
                        // PrivilegeViolation or PlatformException by the listed groups; a code
                        // outside the list is reported as an unhandled CCNException with its code.
                        switch (((CCNException) e).getHResult()) {
                        case -1932787708:
                        case -1932787654:
                            ExHandler.throwIt(this,
                                    new InvalidStateExceptionImpl(
                                            this,
                                            2,
                                            getState(),
                                            "Illegal Handle.",
                                            ((CCNException) e).getHResult()));
                        case -1932787707:
                        case -1932787706:
                            ExHandler.throwIt(this,
                                    new InvalidPartyExceptionImpl(
                                            0,
                                            "Illegal calling party. ",
                                            ((CCNException) e).getHResult()));
                        case -1932787705:
                            ExHandler.throwIt(this,
                                    new ResourceUnavailableExceptionImpl(
                                            1,
                                            "Originator is unable to initiate call. ",
                                            ((CCNException) e).getHResult()));
                        case -1932787703:
                            ExHandler.throwIt(this,
                                    new InvalidStateExceptionImpl(
                                            this,
                                            2,
                                            getState(),
                                            "Call state not valid. ",
                                            ((CCNException) e).getHResult()));

                        case -1932787660:
                            ExHandler.throwIt(this,
                                    new InvalidPartyExceptionImpl(
                                            1,
                                            "Request failed because of an invalid destination. ",
                                            ((CCNException) e).getHResult()));
                        case -1932787649:
                            ExHandler.throwIt(this,
                                    new PlatformExceptionImpl(
                                            "Request failed because destination was busy.",
                                            ((CCNException) e).getHResult()));
                        case -1932787513:
                            ExHandler.throwIt(this,
                                    new PrivilegeViolationExceptionImpl(
                                            0,
                                            "illegal parameter usage"));
                        case -1932787506:
                            ExHandler.throwIt(this,
                                    new PlatformExceptionImpl(
                                            "Request failed because of invalid cmcCode",
                                                              ((CCNException) e).getHResult()));
                        case -1932787509:
                            ExHandler.throwIt(this,
                                    new PlatformExceptionImpl(
                                            " Request failed because cmcCode is required",
                                            ((CCNException) e).getHResult()));
                        case -1932787508:
                            ExHandler.throwIt(this,
                                    new PlatformExceptionImpl(
                                            " Request failed because facCode and cmcCode are required",
                                            ((CCNException) e).getHResult()));
                        case -1932787507:
                            ExHandler.throwIt(this,
                                    new PlatformExceptionImpl(
                                            " Request failed because of invalid facCode ",
                                            ((CCNException) e).getHResult()));
                        case -1932787510:
                            ExHandler.throwIt(this,
                                    new PlatformExceptionImpl(
                                            " Request failed because facCode is required ",
                                            ((CCNException) e).getHResult()));
                        }
                        ExHandler.throwIt(
                                this,
                                new PlatformExceptionImpl("CCNException not handled: "
                                        + e,
                                        ((CCNException) e).getHResult()));
                    } else {
                        ExHandler.throwIt(
                                this,
                                new PlatformExceptionImpl("Exception other than CCNException: "
                                        + e));
                    }
                } // catch Exception e

                // Without a wait, the result is this connection when the destination equals this
                // address's name, and null otherwise. Example: redirecting to the address's own
                // name returns this.
                if (bWaitForConn == false) {
                    // indicate that the call has been redirected to an external address
                    if ((destinationAddress != null) &&
                        destinationAddress.equals(address.getName())) {
                        return this;
                    } else {
                        return null;
                    }
                } else if (copyConnsAddedSemaphore != null) {
                    // Waits until at least one connection has been added or the timeout passes.
                    copyConnsAddedSemaphore.waitForCount(1, postConditionTimeOut);

                    // An interrupted wait whose cause is still INITIAL_CAUSE returns null; an
                    // interrupted wait with any other cause reports a timeout; a wait that simply
                    // times out falls through to the connection lookup below.
                    if (copyConnsAddedSemaphore.test() < 1 &&
                        copyConnsAddedSemaphore.interrupted()) {
                        if (ProviderImpl.out.jtapiDebugTraceEnabled()) ProviderImpl.
                                out.jtapiDebugTrace(new StringBuffer("[").append(
                                                                                 this).
                                         append(
                                "] copyConnsAddedSemaphore interrupted in redirect").
                                         toString());
                        if (copyConnsAddedSemaphore.getCause() ==
                            CountedCondition.INITIAL_CAUSE) {
                            return null;
                        }
                        ExHandler.throwIt(this, new PlatformExceptionImpl(
                                "Timeout - Could not meet post conditions of request"));
                    }
                }

                // return last acquired connection
                Connection conns[] = call.getConnections();
                // The last entry of call.getConnections() is taken as the newly added connection;
                // a call with no connections reports the post-condition failure.
                if ((conns != null) && (conns.length >= 1)) {
                    return conns[conns.length -
                           1];
                }

                ExHandler.throwIt(this, new PlatformExceptionImpl(
                        "Could not meet post conditions of request"));
            } else {
                // Reached when canRedirect fails for the chosen leg.
                ExHandler.throwIt(this, new InvalidStateExceptionImpl(this,
                        2, state, "Did not meet pre-conditions."));
            }
        } finally {
            // Clears the call's reference only if it still holds this request's condition, so a
            // condition installed by a later redirect is not removed.
            if ((copyConnsAddedSemaphore != null) &&
                (copyConnsAddedSemaphore.equals(call.
                                                redirectConnAddedSemaphore))) {
                call.redirectConnAddedSemaphore = null;
            }
        }

        return null;
    }

    /**
     * Decides whether redirect should wait for a new connection. It finds another party in the
     * call that is not this address and does not deliver events, or falls back to the calling
     * address. If that party delivers events the answer is true; otherwise it is true only when
     * some resolved destination address delivers events.
     */
    boolean isWaitForConn(String destinationAddress, int callingSearchSpace) {

        Address[] destAddress = null;
        AddressImpl tempaddress = null;
        AddressImpl[] otheraddrs = null;

        try {
            // If this lookup throws, destAddress stays null and the call's addresses are not
            // scanned; the exception is only traced.
            destAddress = provider.getAddresses(destinationAddress);

            otheraddrs = call.getAddresses();
            int NumOfAddersses = 0;

            if (otheraddrs != null) {
                NumOfAddersses = otheraddrs.length;
                // Stops at the first address that is neither this connection's address nor
                // event-delivering.
                for (int i = 0; i < NumOfAddersses; i++) {
                    if ((otheraddrs[i] != null) &&
                        (!otheraddrs[i].equals(address)) &&
                        !otheraddrs[i].deliversEvents()) {
                        tempaddress = otheraddrs[i];
                        break;
                    }

                }
            }
        } catch (Exception ex) {
            ProviderImpl.out.jtapiDebugTrace(new StringBuffer("[").append(this).
                                             append("] Exception e = ").append(
                    provider.logApplicationException(ex)).toString());
        }

        // No external other party was found, so the calling address stands in for the other party.
        if (tempaddress == null) {
            tempaddress = (com.cisco.jtapi.AddressImpl) call.getCallingAddress();
        }

        // If the other party is external, only wait for a new connection
        // when at least one of the destination addresses is internal.
        if (!tempaddress.deliversEvents()) {
            //check whether there is one internal telephone
            boolean ret = false;
            // Example: the other party is external and the destination resolves to two addresses,
            // the second of which delivers events, so the result is true; with no resolved
            // destinations the result is false.
            if (destAddress != null) {
                for (int i = 0; i < destAddress.length; i++) {
                    if (((com.cisco.jtapi.AddressImpl) destAddress[i]).
                        deliversEvents()) {
                        ret = true;
                        break;
                    }
                }
            }
            if (ret == false) {
                return false;
            }
        }

        return true;
    }

    /**
     * Sends extra digits on the selected leg while call control is INITIATED or DIALING. The
     * call's connsAddedSemaphore timer, if one exists, is reset before dialing so a pending wait
     * for new connections restarts its timeout.
     */
    public void addToAddress(String additionalAddress) throws
            InvalidStateException,
            MethodNotSupportedException, PrivilegeViolationException,
            ResourceUnavailableException {
        if (ProviderImpl.out.jtapiDebugTraceEnabled()) provider.traceRequest(
                new StringBuffer("[").append(this).append(
                        "]Request: addToAddress (").append(additionalAddress).
                append(")").toString());
        provider.assertValidState();
        assertValidAddress();// don't operate on a connection on a deleted address

        // Null or empty digits are traced and reported before the state precondition is checked.
        if ((additionalAddress == null) || (additionalAddress.length() == 0)) {
            ProviderImpl.out.jtapiDebugTrace(
                    "CallImpl.addToAddress() caught PlatformExceptionImpl: At least one digit must be specified.");

            ExHandler.throwIt(this, new PlatformExceptionImpl(
                    "At least one digit must be specified."));
        }

        if (canAddToAddress()) {
            try {
                if (call.connsAddedSemaphore != null) {
                    call.connsAddedSemaphore.resetTimer();
                }
                // Always uses ccnCall; the request controller is not consulted here.
                ccnCall.Dial(additionalAddress);
            } catch (Exception e) {
                if (e instanceof CCNException) {
                    switch (((CCNException) e).getHResult()) {
                    // The first code here becomes a PlatformExceptionImpl, while redirect maps the
                    // same code to InvalidPartyException; unlisted codes are reported as
                    // unhandled.
                    case -1932787706:
                        ExHandler.throwIt(this, new PlatformExceptionImpl(
                                "Illegal calling party",
                                ((CCNException) e).getHResult()));
                    case -1932787705:
                        ExHandler.throwIt(this,
                                new ResourceUnavailableExceptionImpl(
                                        1,
                                        "Originator is unable to initiate call. ",
                                        ((CCNException) e).getHResult()));
                    case -1932787703:
                        ExHandler.throwIt(this,
                                new InvalidStateExceptionImpl
                                (this, 2,
                                 getState(),
                                 "Call state not valid. ",
                                                                ((CCNException) e).
                                                                getHResult()));
                    }
                    ExHandler.throwIt(this,
                            new PlatformExceptionImpl("CCNException not handled: "
                            + e, ((CCNException) e).getHResult()));
                } else {
                    ExHandler.throwIt(
                            this,
                            new PlatformExceptionImpl("Exception other than CCNException: "
                                    + e));
                }
            } // catch Exception e
        } else {
            // The reported state is the core state, and the message adds the call-control state
            // that the precondition actually checked.
            ExHandler.throwIt(this,
                    new InvalidStateExceptionImpl(this,
                    1,
                    state,
                    "Did not meet pre-conditions (state="
                    + callControlState + ")."));
        }

    }

    /**
     * Parks the call and returns the string that Park() yields. The address must deliver events,
     * and that check runs before assertValidAddress; then canPark decides whether the request is
     * sent on the controller's leg, which clears the controller, or on ccnCall.
     */
    public String park() throws InvalidStateException,
            ResourceUnavailableException, PrivilegeViolationException {
        if (ProviderImpl.out.jtapiDebugTraceEnabled()) provider.traceRequest(
                new StringBuffer("[").append(this).append("]Request: park").
                    toString());
        provider.assertValidState();

        // Addresses that do not deliver events are refused with a PrivilegeViolation carrying this
        // code before any other check.
        if (!address.deliversEvents()) {
            ExHandler.throwIt(this,
                              new PrivilegeViolationExceptionImpl(
                                      -1932787707));
        }

        assertValidAddress();// don't operate on a connection on a deleted address

        String parkedAt = null;

        if (canPark()) {
            try {
                // Uses the controller's leg when one is set and clears the controller afterwards,
                // as disconnect() does.
                ICCNCall parkCCNCall = getRequestingCCNCall();
                if (parkCCNCall != null) {
                    // terminal associated with controller, park the right call
                    parkedAt = parkCCNCall.Park();
                    requestController = null;
                } else
                        parkedAt = ccnCall.Park();
            } catch (Exception e) {
                if (e instanceof CCNException) {
                    switch (((CCNException) e).getHResult()) {
                    case -1932787708:
                        ExHandler.throwIt(this,
                                new InvalidStateExceptionImpl(
                                        this,
                                        2,
                                        getState(),
                                        "Illegal Handle.",
                                        ((CCNException) e).getHResult()));
                    case -1932787707:
                    case -1932787703:
                        ExHandler.throwIt(this,
                                new InvalidStateExceptionImpl(
                                        this, 2,
                                        getState(),
                                        "Call state not valid."));
                    }

                    ExHandler.throwIt(this, new PlatformExceptionImpl(
                            "CCNExcepiton not handled:" + e,
                            ((CCNException) e).getHResult()));
                } else {
                    ExHandler.throwIt(
                            this,
                            new PlatformExceptionImpl("Exception other than CCNException:"
                                    + e));
                }
            } // catch Exception e

            // A null result from Park() counts as a failed post-condition even when no exception
            // was thrown.
            if (parkedAt == null) {
                ExHandler.throwIt(this, new PlatformExceptionImpl(
                        "Could not meet post conditions of park()"));
            }
        } // if
        else {
            ExHandler.throwIt(this, new InvalidStateExceptionImpl(this,
                    2, state, "Did not meet pre-conditions."));
        }
        return parkedAt;
    }

    /**
     * Needs an internal connection, a chosen leg (controller's leg, else ccnCall) that is not
     * remote-in-use, call-control state ESTABLISHED and core state CONNECTED at the same time.
     */
    boolean canPark() {
        if (isExternal()) {
            return false;
        }

        ICCNCall thisCall = getRequestingCCNCall();
        if (thisCall != null) {
            if (thisCall.isRemoteInUse()) {
                return false;
            }
        } else if (ccnCall != null && ccnCall.isRemoteInUse()) {
            return false;
        }
        if (CallControlConnection.ESTABLISHED == callControlState &&
            Connection.CONNECTED == state) {
            return true;
        }
        return false;
    }

    /**
     * Parking at a given destination is not offered; every call throws
     * MethodNotSupportedExceptionImpl.
     */
    public Connection park(String destinationAddress) throws
            InvalidStateException, MethodNotSupportedException,
            PrivilegeViolationException, InvalidPartyException,
            ResourceUnavailableException {
        throw (new MethodNotSupportedExceptionImpl("Unimplemented"));
    }

    // Debug utility
    public final String toString() {
        // Produces "[<address print string>/<call>]->" followed by the call-control state name,
        // for example ending in "->ESTABLISHED".
        StringBuffer buf = new StringBuffer();

        buf.append('[');
        buf.append(address.toPrintString());
        buf.append('/');
        buf.append(call);
        buf.append("]->");
        buf.append(stateToString());

        return buf.toString();
    }

    final String stateToString() {
        // Uses the call-control state, not the core state, so the string shows values such as
        // OFFERED that getState() never returns.
        return stateToString(getCallControlState());
    }

    /**
     * Values outside the listed constants print as "Illegal:" followed by the number, for example
     * "Illegal:99".
     */
    final static String stateToString(int state) {
        switch (state) {
        case CallControlConnection.QUEUED:
            return "QUEUED";
        case CallControlConnection.IDLE:
            return "IDLE";
        case CallControlConnection.INITIATED:
            return "INITIATED";
        case CallControlConnection.DIALING:
            return "DIALING";
        case CallControlConnection.NETWORK_REACHED:
            return "NETWORK_REACHED";
        case CallControlConnection.NETWORK_ALERTING:
            return "NETWORK_ALERTING";
        case CallControlConnection.OFFERED:
            return "OFFERED";
        case CallControlConnection.ALERTING:
            return "ALERTING";
        case CallControlConnection.ESTABLISHED:
            return "ESTABLISHED";
        case CallControlConnection.DISCONNECTED:
            return "DISCONNECTED";
        case CallControlConnection.FAILED:
            return "FAILED";
        case CallControlConnection.UNKNOWN:
            return "UNKNOWN";
        default:
            return "Illegal:" + state;
        }
    }

    public int getReason() {
        return reason;
    }

    /**
     * ExtraProviderAddress instances are refused with a PrivilegeViolation, IntraProviderAddress
     * instances check their own state, and any other address type passes without a check.
     */
    public final void assertValidAddress() throws
            PrivilegeViolationException, InvalidStateException {
        if (address instanceof com.cisco.jtapi.ExtraProviderAddress) {
            ExHandler.throwIt(this, new PrivilegeViolationExceptionImpl(
                    0,
                    "Connection address is not in the Provider's domain."));
        } else if (address instanceof IntraProviderAddress) {
            ((IntraProviderAddress) address).assertValidState();
        }
    }
}
