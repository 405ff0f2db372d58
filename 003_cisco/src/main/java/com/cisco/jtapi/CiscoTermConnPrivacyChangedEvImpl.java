/*
 * Terminal-connection event signalling a privacy change. It stores nothing of its own and passes
 * the connection and all three codes to its base class.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermConnPrivacyChangedEv;

import javax.telephony.TerminalConnection;

final class CiscoTermConnPrivacyChangedEvImpl extends TermConnEvImpl
    implements CiscoTermConnPrivacyChangedEv
{

    CiscoTermConnPrivacyChangedEvImpl(TerminalConnection termConn, int cause, int ccnCause, int reason)
    {
        // cause, ccnCause and reason are passed through unchanged; no checks are made here.
        super("CiscoTermConnPrivacyChangedEv", termConn, cause, ccnCause, reason);
    }

    public final int getID()
    {
        return CiscoTermConnPrivacyChangedEv.ID;
    }
}
