/*
 * Abstract base for call-control address events, passing the type name, address and cause to
 * AddrEvImpl.
 */
package com.cisco.jtapi;

abstract class CallCtlAddrEvImpl extends AddrEvImpl {

    CallCtlAddrEvImpl(String eventType_, IntraProviderAddress address_, int cause_) {
        super(eventType_, address_, cause_);
    }
}
