/*
 * Provider event naming a terminal that has been activated; it simply stores that terminal for
 * getTerminal.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermActivatedEv;

import javax.telephony.Terminal;

final class CiscoTermActivatedEvImpl extends ProvEvImpl
    implements CiscoTermActivatedEv
{

    CiscoTermActivatedEvImpl(ProviderImpl provider, Terminal terminal)
    {
        super("CiscoTermActivatedEv", provider);
        // Stored as a plain javax.telephony.Terminal reference, and a null value is kept as given.
        this.terminal = terminal;
    }

    public int getID()
    {
        return CiscoTermActivatedEv.ID;
    }

    public Terminal getTerminal()
    {
        return terminal;
    }

    Terminal terminal;
}
