/*
 * Base for call-control connection events. Both constructors pass the event type, connection,
 * causes, reason and optionally a meta code to ConnEvImpl. They then store the calling and called
 * addresses, calling terminal, last redirected address and call-control cause for subclasses.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Connection;
import javax.telephony.Terminal;

/**
 * This class is an abstract class common to the various call control
 * connection events. Subclasses implement getID().
 * 
 * @see com.cisco.jtapi.ConnEvImpl ConnEvImpl
 */


abstract class CallCtlConnEvImpl extends ConnEvImpl  {

	/**
	 * Constructor.
	 */

	CallCtlConnEvImpl(String eventType_, Connection connection_, int cause_,
			int ccnCause_,Address callingAddress_,
			Terminal callingTerminal_, Address calledAddress_,
			Address lastRedirectedAddress_, int callCtlCause_, int reason_) {

		super(eventType_, connection_, cause_, ccnCause_,  reason_);

                // These fields are declared in a superclass and set only after its constructor
                // returns.
                this.callingAddress = callingAddress_;		
		this.callingTerminal = callingTerminal_;
                this.calledAddress = calledAddress_;
		this.lastRedirectedAddress = lastRedirectedAddress_;
		this.callCtlCause = callCtlCause_;

	}

	/**
	 * Constructor with CiscoMetaCodes.
	 */

        CallCtlConnEvImpl(String eventType_, Connection connection_, int cause_,
			  int ccnCause_, int metaCode_,Address callingAddress_,
			  Terminal callingTerminal_, Address calledAddress_,
			  Address lastRedirectedAddress_, int callCtlCause_, int reason_) {

		// Same as above, with the meta code also passed to ConnEvImpl.
		super(eventType_, connection_, cause_, ccnCause_, metaCode_,  reason_);
                this.callingAddress = callingAddress_;		
		this.callingTerminal = callingTerminal_;
                this.calledAddress = calledAddress_;
		this.lastRedirectedAddress = lastRedirectedAddress_;
		this.callCtlCause = callCtlCause_;

	}
}
