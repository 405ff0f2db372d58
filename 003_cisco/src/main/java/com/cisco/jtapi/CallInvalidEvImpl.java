package com.cisco.jtapi;

import javax.telephony.Call;
import javax.telephony.events.CallInvalidEv;

/**
 * CallInvalidEvImpl implements CallInvalidEv.
 *
 */
final class CallInvalidEvImpl
    extends CallEvImpl implements CallInvalidEv {
//-----------------------------------------------------------------------------
    /**
     * Constructs a new CallInvalidEvImpl with the given call.
     * @param callImpl The call to be returned by getCall().
     */
    CallInvalidEvImpl(Call callImpl, int cause, int ccnCause, int featureReason) {
        // The shorter CallEvImpl constructor is used, so this event gets meta code 136.
        super("CallInvalidEv", callImpl, cause, ccnCause, featureReason);
    }
//-----------------------------------------------------------------------------
    public int getID() {
        // Fixed event ID 102.
        return CallInvalidEv.ID;
    }
//-----------------------------------------------------------------------------
}
