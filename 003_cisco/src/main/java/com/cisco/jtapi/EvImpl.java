/*
 * Base for the provider's events: it holds cause, meta code, call-control cause and feature
 * reason, and exposes them through final getters for the JTAPI event interface. Each constructor
 * builds the toString text once. With JTAPI debug tracing on, that text gets a number from a
 * class-wide SequenceFactory plus the cause fields, and the line is written to the trace; with
 * tracing off, it is just the event name. setMetaCode and setNewMetaEventFlag let other code
 * regroup an event after it is built.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.SequenceFactory;
import com.cisco.jtapi.extensions.CiscoEv;

abstract class EvImpl implements CiscoEv {

	int cause;

	int metaCode;

	boolean newMetaEventFlag;

	int callCtlCause;

	int callManagerCause;

	int ciscoFeatureReason = 12;

	static final int CORE = 0;

	static final int CALL_CONTROL = 1;

	static final int CALL_CENTER = 2;

	static final int MEDIA = 3;

	static final int PHONE = 4;

	static final int PACKAGES = 5;

	final String stringName;
        /**
         * Shared by every event, so trace numbers rise across all event types together, not
         * separately for each type.
         */
        static SequenceFactory sequenceFactory= new SequenceFactory();

	EvImpl(String eventName, int cause) {
		// The short form fills meta code and feature reason with the fixed defaults 136 and 12.
		this(eventName, cause, 136, 12);
	}

	EvImpl(String eventName, int cause, int metaCode,
			int ciscoFeatureReason) {
		this.cause = cause;
		this.metaCode = metaCode;
		newMetaEventFlag = false;
		this.ciscoFeatureReason = ciscoFeatureReason;
		
		if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
                        StringBuffer s = new StringBuffer();
			s.append(eventName);
			s.append(" [#");
			s.append(sequenceFactory.getSequenceNumber());
			s.append(']');
			s.append(" Cause:");
			s.append(this.cause);
			s.append(" CallCtlCause:");
			s.append(this.callCtlCause);
			s.append(" CiscoFeatureReason:");
			s.append(this.ciscoFeatureReason);
			stringName = s.toString();
			ProviderImpl.out.jtapiDebugTrace(stringName);
		} else {
			stringName = eventName;
		}
	}

   /**
    * Same as the four-argument form, except that the trace line also shows ccnCause, which is not
    * kept in any field.
    */
   EvImpl(String eventName, int cause, int metaCode,
			int ciscoFeatureReason, int ccnCause) {
		this.cause = cause;
		this.metaCode = metaCode;
		newMetaEventFlag = false;
		this.ciscoFeatureReason = ciscoFeatureReason;
		
		if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
                        StringBuffer s = new StringBuffer();
			s.append(eventName);
			s.append(" [#");
			s.append(sequenceFactory.getSequenceNumber());
			s.append(']');
			s.append(" Cause:");
			s.append(this.cause);
			s.append(" CallCtlCause:");
			s.append(this.callCtlCause);
			s.append(" CiscoCause:");
			s.append(ccnCause);
			s.append(" CiscoFeatureReason:");
			s.append(this.ciscoFeatureReason);
			stringName = s.toString();
			ProviderImpl.out.jtapiDebugTrace(stringName);
		} else {
			stringName = eventName;
		}
	}


	/*
	 * Marks this event as the start of a new meta-event.
	 */
	final void setNewMetaEventFlag() {
		newMetaEventFlag = true;
	}

	final void setMetaCode(int code) {
		metaCode = code;
	}

	public final int getCause() {
		return cause;
	}

	public final int getMetaCode() {
		return metaCode;
	}

	public final boolean isNewMetaEvent() {
		return newMetaEventFlag;
	}

	/**
	 * Always null at this level, and final, so no subclass can return an observed object.
	 */
	public final Object getObserved() {
		return null;
	}

	public final int getCallControlCause() {
		return callCtlCause;
	}

	public final String toString() {
		return stringName;
	}

}
