/*
 * Terminal-connection event signalling a select change. It adds no fields and forwards the
 * connection and its three codes to the base class.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermConnSelectChangedEv;

import javax.telephony.TerminalConnection;

final class CiscoTermConnSelectChangedEvImpl extends TermConnEvImpl
    implements CiscoTermConnSelectChangedEv
{

    CiscoTermConnSelectChangedEvImpl(TerminalConnection termConn, int cause, int ccnCause, int reason)
    {
        // The three codes reach the base class unchanged and in the same order.
        super("CiscoTermConnSelectChangedEv", termConn, cause, ccnCause, reason);
    }

    public final int getID()
    {
        return CiscoTermConnSelectChangedEv.ID;
    }
}
