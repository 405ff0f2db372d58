/*
 * Fixed address capabilities tied to the outer provider: forwarding, do-not-disturb and
 * message-waiting checks all answer false, while routing and observation answer true. No answer
 * depends on provider state.
 */
package com.cisco.jtapi;

import javax.telephony.callcenter.capabilities.RouteAddressCapabilities;
import javax.telephony.callcontrol.capabilities.CallControlAddressCapabilities;
import javax.telephony.capabilities.AddressCapabilities;

final class ProviderImpl$StaticAddrCaps implements AddressCapabilities, CallControlAddressCapabilities, RouteAddressCapabilities {
    final ProviderImpl outer;

    ProviderImpl$StaticAddrCaps(ProviderImpl p) {
        outer = p;
    }

    public boolean canCancelForwarding() {
        return false;
    }
    public boolean canGetDoNotDisturb() {
        return false;
    }
    public boolean canGetForwarding() {
        return false;
    }
    public boolean canGetMessageWaiting() {
        return false;
    }
    public boolean canSetDoNotDisturb() {
        return false;
    }
    public boolean canSetForwarding() {
        return false;
    }
    public boolean canSetMessageWaiting() {
        return false;
    }

    /**
     * Routing is the only call-control or route capability reported as available.
     */
    public boolean canRouteCalls() {
        return true;
    }
    public boolean isObservable() {
        return true;
    }

}
