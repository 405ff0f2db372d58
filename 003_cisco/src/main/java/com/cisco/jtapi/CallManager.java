package com.cisco.jtapi;

import com.cisco.cti.client.ICCNCall;
import java.util.Hashtable;

final class CallManager {
    ProviderImpl provider;
    CallImpl call;
    Hashtable internalConnections = new Hashtable();
    Hashtable externalConnections = new Hashtable();
    private Hashtable terminalConnections = new Hashtable();
    CallFactory callFactory;
    EventVector eventVector = new EventVector();
    final boolean alwaysQueryCallInfo;
    int currentMetaCode = 136;
    boolean transferActive = false;
    TransferManager transMgr = null;
    boolean conferencedCall = false;
    boolean conferenceActive = false;
    ConferenceManager confMgr = null;
    int conferenceStateChangedID;
    boolean firstSetofEvents = true;
    boolean simulatedProceedingEventSent = false;
    static final String PARK_NUMBER = "Park Number";

    CallManager(ProviderImpl provider, CallImpl call) {
        this.provider = provider;
        this.call = call;
        this.callFactory = provider.getCallFactory();
        this.alwaysQueryCallInfo = provider.getAlwaysQueryCallInfo();
    }

    final CallImpl getCall() {
        return this.call;
    }

    final void callStateChanged(ICCNCall ccnCall, int state, int ccnCause, AddressImpl address, String fwdDestinaion, JTAPICallInfo callInfo) {
        int cause = getJtapiCause(ccnCause);
        int callctrlcause = getCallCtrlEvCause(ccnCause);
        // Passing -1 means the reason will be read from callInfo.
        this.callStateChanged(ccnCall, state, ccnCause, address, cause, callctrlcause, fwdDestinaion, -1, callInfo);
    }

    final void callStateChanged(ICCNCall ccnCall, int state, int ccnCause, AddressImpl address, String fwdDestinaion, int reason, JTAPICallInfo callInfo) {
        int cause = getJtapiCause(ccnCause);
        int callctrlcause = getCallCtrlEvCause(ccnCause);
        this.callStateChanged(ccnCall, state, ccnCause, address, cause, callctrlcause, fwdDestinaion, reason, callInfo);
    }

    /**
     * Both overloads funnel here, so the call's state handling is serialized. Steps run in order:
     * resolve the reason, adjust the cause, process the state, update call info, deliver events,
     * then refresh conference status.
     */
    final synchronized void callStateChanged(ICCNCall ccnCall, int state, int ccnCause, AddressImpl address, int cause, int callCtlCause, String fwdDestination, int reason, JTAPICallInfo callInfo) {
        if (ProviderImpl.out.miscDebugTraceEnabled() && this.alwaysQueryCallInfo) {
        }

        // -1 means no reason was given; take it from the call info
        if (reason == -1) {
            reason = callInfo.getReason();
        }

        // This must follow the -1 substitution so the cause is adjusted by the resolved reason.
        callCtlCause = this.updateCallCtlCause(callCtlCause, reason);
        Event event = EventList.eventIdToEvent(state);
        // Every state passed in must map to a known event.
        Assert.PostCondition(this.call.getCallID(), event != null, "event != null");
        this.processCallStateChange(ccnCall, state, ccnCause, address, cause, callCtlCause, fwdDestination, reason, callInfo);
        // State 1 is the only state that skips the call info update.
        if (state != 1) {
            this.updateCallInfo(ccnCall, callInfo, address);
        }

        this.tryDeliverEvents();
        this.updateConferenceStatusOfCall();
    }

    /**
     * Returns 1 when callInfo or address is null, or the address matches neither party. Otherwise
     * it returns 2 if that party's flag is true and 3 if it is false. The called party is checked
     * first.
     */
    int getAddressPI(JTAPICallInfo callInfo, AddressImpl address) {
        AddressImpl calledAddress = (AddressImpl)this.call.getCalledAddress();
        AddressImpl callingAddress = (AddressImpl)this.call.getCallingAddress();
        int addressPI = 1;
        if (callInfo != null && address != null) {
            if (address.equals(calledAddress)) {
                addressPI = callInfo.getCalledPartyPi() ? 2 : 3;
            } else if (address.equals(callingAddress)) {
                addressPI = callInfo.getCallingPartyPi() ? 2 : 3;
            }

            return addressPI;
        } else {
            return addressPI;
        }
    }
}
