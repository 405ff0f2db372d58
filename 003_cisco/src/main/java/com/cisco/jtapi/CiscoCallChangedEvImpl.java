package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoCallChangedEv;
import com.cisco.jtapi.extensions.CiscoConnection;

import javax.telephony.Connection;
import javax.telephony.TerminalConnection;

/**
 * <code>CiscoCallChangedEv</code> class extends CallEvImpl and is delivered
 * when a connection moves from one call object to another.
 *
 * <code>CiscoCallChangedEvImpl</code> is a Cisco-specific event
 * and is not part of the JTAPI specification.
 */
public class CiscoCallChangedEvImpl
    extends CallEvImpl
    implements CiscoCallChangedEv
{
    	CiscoCall originalCall;
	CiscoCall survivingCall;
	Connection Conn;
	TerminalConnection termConn;
	int thisCause;

    /**
     * Constructs a CiscoCallChangedEvImpl from the original and surviving calls
     */
    CiscoCallChangedEvImpl(CiscoCall call1, CiscoCall call2, Connection conn,
      TerminalConnection termconn, int thisCause, int reason) {
      // Raised on the original call, with thisCause passed as both cause arguments and reason
      // given separately.
      super("CiscoCallChangedEv", call1, thisCause, thisCause, reason);
	originalCall = call1;
	survivingCall = call2;
	Conn = conn;
	termConn = termconn;
	this.thisCause = thisCause;
    }

    public CiscoCall getOriginalCall() {
	return originalCall;
    }

    public CiscoCall getSurvivingCall() {
	return survivingCall;
    }

    /**
     * This fails with ClassCastException when the stored Connection is not the extension type.
     * Construction does not check it.
     */
    public CiscoConnection getConnection() {
	return (CiscoConnection)Conn;
    }

    public TerminalConnection getTerminalConnection() {
	return termConn;
    }

    /**
     *  Returns the ID for this object.
     */
    public int getID() {
	return CiscoCallChangedEv.ID;
    }
}
