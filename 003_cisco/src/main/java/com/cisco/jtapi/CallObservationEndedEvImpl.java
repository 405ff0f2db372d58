/*
 * Signals that observation of a call-observable object has ended. The observable goes both to
 * CallEvImpl, which sets the call only when it is a CallImpl, and to a field here. This lets
 * getEndedObject return it even when getCall gives null.
 */
package com.cisco.jtapi;

import javax.telephony.events.CallObservationEndedEv;

final class CallObservationEndedEvImpl
    extends CallEvImpl implements CallObservationEndedEv {

//-----------------------------------------------------------------------------
    CallObservationEndedEvImpl(CallObservable observable, int cause, int ccnCause,
							   int metaCode, int featureReason) {
        super("CallObservationEndedEv", observable, cause, ccnCause, metaCode, featureReason);
        // Kept separately because CallEvImpl drops any observable that is not a CallImpl.
        this.observable = observable;

    }
//-----------------------------------------------------------------------------
    // 136 is the default meta code
    CallObservationEndedEvImpl(CallObservable observable, int cause, int ccnCause,
							   int featureReason) {
        // Supplies 136, the default meta code per CallEvImpl.
        this(observable, cause,  ccnCause, 136, featureReason);
    }
//-----------------------------------------------------------------------------
    public int getID() {
        return CallObservationEndedEv.ID;
    }
//-----------------------------------------------------------------------------
    public Object getEndedObject() {
        return observable;
    }
//-----------------------------------------------------------------------------

    CallObservable observable;
}
