/*
 * Address event, ID 1073750034, mirroring the fields of LineParkStatusEvent (254), with the call
 * given as a CiscoCallID and an added Terminal.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Terminal;

public interface CiscoAddrParkStatusEv extends CiscoAddrEv {
    public static final int ID = 1073750034;
    public int getParkState();
    public String getTransactionID();
    public CiscoCallID getCiscoCallID();
    public String getParkDN();
    public String getParkDNPartition();
    public String getParkedParty();
    public String getParkedPartyPartition();
    public Terminal getTerminal();
}
