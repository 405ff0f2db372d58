/*
 * Event carrying an address's forwarding instructions. The cause passed up is fixed at 100, and
 * getForwarding returns the stored array itself, not a copy.
 */
package com.cisco.jtapi;

import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.callcontrol.events.CallCtlAddrForwardEv;

public class CallCtlAddrFwdEvImpl extends CallCtlAddrEvImpl implements CallCtlAddrForwardEv {
    
    CallControlForwarding[] instructions;

    CallCtlAddrFwdEvImpl(IntraProviderAddress address_, CallControlForwarding[] instructions_) {

        super("CallCtlAddrFwdEvImpl", address_,  100);

        this.instructions = instructions_;
    }

    public final CallControlForwarding[] getForwarding() {
        return instructions;
    }

	public int getID() {
        return CallCtlAddrForwardEv.ID;
    }
  
}
