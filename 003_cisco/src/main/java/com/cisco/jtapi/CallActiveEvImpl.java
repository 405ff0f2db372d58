/*
 * Event for a call becoming active. Each constructor passes the event type name "CallActiveEv", or
 * a caller-given name, to CallEvImpl along with the call, causes, reason and optionally a meta
 * code. getID always reports the CallActiveEv identifier.
 */
package com.cisco.jtapi;

import javax.telephony.Call;
import javax.telephony.events.CallActiveEv;

class CallActiveEvImpl extends CallEvImpl implements  CallActiveEv {

    CallActiveEvImpl(Call call_, int cause_, int ccnCause_, int reason_) {
        super("CallActiveEv", call_, cause_,  ccnCause_, reason_);
    }

    CallActiveEvImpl(Call call_, int cause_, int ccnCause_, int metaCode_, int reason_) {
        super("CallActiveEv", call_, cause_,  ccnCause_, metaCode_, reason_);
    }

    /**
     * These overloads record a different method name under the same event ID.
     */
    CallActiveEvImpl(String methodName_, Call call_, int cause_, int ccnCause_, int reason_)  {
        super(methodName_, call_, cause_, ccnCause_, reason_);
    }

    CallActiveEvImpl(String methodName_, Call call_, int cause_, int ccnCause_, int metaCode_, int reason_)  {
        super(methodName_, call_, cause_, ccnCause_, metaCode_, reason_);
    }
    
	public int getID() {
        return CallActiveEv.ID;
    }
}
