package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCallEv;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

/**
 * CallEvImpl is the abstract class used to create all Call-type events.
 *
 */
abstract class CallEvImpl
    extends EvImpl implements CiscoCallEv {

    /**
     * call - A reference to the CallImpl associated with the event.
     */
    CallImpl                    call;

    //DATA TO BE PASSED TO APPLICATION
    Address callingAddress;
    /**
     * The party fields are never set in this class. They stay null unless a subclass assigns them.
     */
    Terminal callingTerminal;
    Address calledAddress;
    Address lastRedirectedAddress;
    /**
     * A copy of the Cisco cause is kept here as well as being passed to the superclass.
     * getCiscoCause reads this copy.
     */
    int ccnCause;

    //-----------------------------------------------------------------------------
    /**
     * Constructs a new CallEvImpl event on behalf of a given CallObservable.
     * @param corba The observable on behalf of whom this event
     *              is being constructed.
     * @param ctlCause The event cause.
     * @param metaCode The meta code of the event.
     */
    CallEvImpl(String name, CallObservable corba, int ctlCause, int ccnCause,
               int metaCode, int featureReason) {
        // The long name is built only when debug tracing is on. For a CallImpl with provider ID P
        // it becomes "(P) <call ID> <name>". Any other observable uses its own toString in place
        // of the "(P) <call ID>" part. Without tracing, the name is passed as given.
        super(ProviderImpl.out.jtapiDebugTraceEnabled()
            ?
            new StringBuffer().append( ( (corba instanceof CallImpl) ? new StringBuffer().append(
            "(" + ( (ProviderImpl) ( (CallImpl) corba).getProvider()).getProviderID() + ") " +
                  ( (CallImpl) corba).getCallID().toString())
                  : corba.toString()
                  )
                  ).append(" ").append(name).toString()
                  : name, ctlCause, metaCode, featureReason, ccnCause);
        // Stored before the call check, so it is set for every observable.
        this.ccnCause = ccnCause;
        // Only a CallImpl is kept. For any other observable, call stays null and getCall returns
        // null.
        if (corba instanceof CallImpl) {
            this.call = (CallImpl) corba;
        }

    }

    CallEvImpl(String name,
               Call corba,
               int cause,
               int ccnCause,
               int metaCode,
               int featureReason) {
        // The cast selects the main constructor. A Call that is not also a CallObservable throws
        // ClassCastException here.
        this(name, (CallObservable) corba, cause, ccnCause, metaCode,
             featureReason);
    }

    // 136 is the default meta code
    CallEvImpl(String name, Call corba, int cause, int ccnCause,
               int featureReason) {
        this(name, corba, cause, ccnCause, 136, featureReason);
    }

    CallEvImpl(String name, Connection corba, int cause,
               int ccnCause, int metaCode, int featureReason) {
        // The event is attached to the call that owns the connection, never to the connection
        // itself.
        this(name, corba.getCall(), cause, ccnCause, metaCode, featureReason);
    }

    CallEvImpl(String name, Connection corba,
	       int cause, int ccnCause, int featureReason) {
        this(name, corba, cause, ccnCause, 136, featureReason);
    }

    CallEvImpl(String name, TerminalConnection corba, int cause,
               int ccnCause, int metaCode, int featureReason) {
        // Walks from the terminal connection to its connection and then to the call, so every
        // event is tied to a call.
        this(name, corba.getConnection().getCall(), cause, ccnCause, metaCode, featureReason);
    }

    CallEvImpl(String name, TerminalConnection corba, int cause,
               int ccnCause, int featureReason) {
        this(name, corba, cause, ccnCause, 136, featureReason);
    }



    //-----------------------------------------------------------------------------
    /**
     * Returns the CallImpl associated with this event.
     * @return The CallImpl associated with this event.
     */
    public final Call getCall() {
        // Returns null when the event was built from an observable that is not a CallImpl.
        return call;
    }

    //-----------------------------------------------------------------------------
    /** Returns the event data passed to the application. */
    public final Address getCallingAddress() {
        return callingAddress;
    }

    public final Terminal getCallingTerminal() {
        return callingTerminal;
    }

    public final Address getCalledAddress() {
        return calledAddress;
    }

    public final Address getLastRedirectedAddress() {
        return lastRedirectedAddress;
    }
    public int getCiscoCause() {
        return ccnCause;
    }
    public int getCiscoFeatureReason() {
        return ciscoFeatureReason;
    }

}
