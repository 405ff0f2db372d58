package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrParkStatusEv;
import com.cisco.jtapi.extensions.CiscoCallID;

import javax.telephony.Terminal;

/**
*	The <code>CiscoAddrParkStatusEv</code> is delivered when an event happens on
*   a parked or retrieved party for an address on a monitored terminal.
*   The <code>CiscoAddrParkStatusEv</code> object contains information on the
*   state of an address and information on the park call.
 *
 */
public class CiscoAddrParkStatusEvImpl extends AddrEvImpl implements CiscoAddrParkStatusEv{

	int parkState;
	String transactionID;
	CiscoCallID ciscoCallID;
	String parkDN;
	String parkDNPartition;
	String parkedParty;
	String parkedPartyPartition;
	Terminal term;

	/**
	 * Stores every argument as given, nulls included. The cause goes to the superclass and the
	 * rest stays here for the getters.
	 */
	public CiscoAddrParkStatusEvImpl(IntraProviderAddress javaAddress, int parkState, String transactionID, CiscoCallID ciscoCallID, String parkDN, String parkDNPartition, String parkedParty, String parkedPartyPartition, Terminal term, int cause){
		super("CiscoAddrParkStatusEv", javaAddress, cause);
		this.parkState = parkState;
		this.transactionID = transactionID;
		this.ciscoCallID = ciscoCallID;
		this.parkDN = parkDN;
		this.parkDNPartition = parkDNPartition;
		this.parkedParty = parkedParty;
		this.parkedPartyPartition = parkedPartyPartition;
		this.term = term;
	}

	/**
	 * Returned unchanged, with no range check made here.
	 */
	public int getParkState(){
		return parkState;
	}
	public String getTransactionID(){
		return transactionID;
	}
	public CiscoCallID getCiscoCallID(){
		return ciscoCallID;
	}
	public String getParkDN(){
		return parkDN;
	}
	public String getParkDNPartition(){
		return parkDNPartition;
	}
	public String getParkedParty(){
		return parkedParty;
	}
	public String getParkedPartyPartition(){
		return parkedPartyPartition;
	}
	public Terminal getTerminal(){
		return term;
	}

	public int getID(){
		return CiscoAddrParkStatusEv.ID;
	}

}
