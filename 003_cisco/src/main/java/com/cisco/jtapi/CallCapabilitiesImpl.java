/*
 * Answers call capability queries by asking the wrapped CallImpl when one is set. With no call,
 * each check falls back to a fixed answer, some true and some false.
 */
package com.cisco.jtapi;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.capabilities.CallControlCallCapabilities;
import javax.telephony.capabilities.CallCapabilities;

final class CallCapabilitiesImpl extends Capabilities                                    
						implements CallCapabilities, CallControlCallCapabilities { 
    CallImpl call;
    Terminal terminal;
    Address address;

    CallCapabilitiesImpl() {
        super(true);
    }

    CallCapabilitiesImpl(CallImpl call_) {
        this();
        this.call = call_;
    }

    /**
     * The terminal and address are used only by canConnect.
     */
    CallCapabilitiesImpl(CallImpl call_, Terminal terminal_, Address address_) {

        this(call_);
        this.terminal = terminal_;
        this.address = address_;
    }
        
	/**
	 * Without a call, connect, drop, transfer and consult report true, while conference and
	 * conference-enable report false.
	 */
	public boolean canConnect(){
		if (call != null)
            return call.canConnect(terminal, address);
        else return true;
    }

    public boolean canDrop() {
        if (call != null)
            return call.canDrop();
        else return true;
    }

    public boolean canAddParty() {
        return false;
	}
		
    public boolean canTransfer() {
        return canTransfer(call);
	}
			
	public boolean canOffHook() {
        return true;
	}
	
	public boolean canSetConferenceController() {
        return true; // SetConferenceController can be used for an unconnected Call
	}

	public boolean canSetTransferController() {
        return true; // SetTransferController can be used for an unconnected Call
	}
	
	public boolean canSetTransferEnable() {
	return false;
    }
	
	public boolean canSetConferenceEnable() {
		// The call signals refusal by throwing; any exception is traced and turned into false, and
		// normal return means true.
		if(call != null){
			try{	
					call.canSetConferenceEnable( );
					return true;
				}
			catch(Exception e){
       			ProviderImpl.out.jtapiImplDebugTrace("caught exception in canSetConferenceEnable " + e.toString());
					return false;
				}
		}
		else{
				return false;
			}
		}
		/**
		 * The argument is ignored; the answer depends only on the wrapped call, as in the other
		 * overloads below.
		 */
		public boolean canTransfer(Call transferCall){
			if (call != null)
			    return call.canTransfer();
			else return true;
		}
		public boolean canTransfer(String dialed){
			if (call != null)
			    return call.canTransfer();
			else return true;
		}
		public boolean canConference(){
			if (call != null)
			    return call.canConference();
				else return false;
		}
		public boolean canConsult(){
			if (call != null)
			    return call.canConsult();
				else return true;
		}
		public boolean canConsult(TerminalConnection reference, String toBeDialed){
			if (call != null)
			    return call.canConsult();
				else return true;
		}
		public boolean canConsult(TerminalConnection previouslyEstablished){
			if (call != null)
			    return call.canConsult();
				else return true;
		}

}
