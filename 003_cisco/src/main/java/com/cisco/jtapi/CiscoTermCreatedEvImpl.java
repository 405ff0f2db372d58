/*
 * Provider event naming a terminal that has been created; it stores the terminal only so that
 * getTerminal can return it.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoTermCreatedEv;

import javax.telephony.Terminal;

final class CiscoTermCreatedEvImpl extends ProvEvImpl
    implements CiscoTermCreatedEv
{

    CiscoTermCreatedEvImpl(ProviderImpl provider, Terminal terminal)
    {
        super("CiscoTermCreatedEv", provider);
        // The reference is kept as given, and null is not rejected.
        this.terminal = terminal;
    }

    public int getID()
    {
        return CiscoTermCreatedEv.ID;
    }

    public Terminal getTerminal()
    {
        return terminal;
    }

    Terminal terminal;
}
