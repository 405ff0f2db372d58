/*
 * Base for terminal events; it keeps the terminal and builds the event name at construction.
 */
package com.cisco.jtapi;

import javax.telephony.Terminal;

abstract class TermEvImpl extends EvImpl
{

    TermEvImpl(String name, TerminalImpl term, int cause)
    {
        // With debug tracing on, the name gains the provider ID and terminal name: provider 3 and
        // terminal T1 give "(3) [T1] TermObservationEndedEv". Otherwise the plain name is used.
        super(ProviderImpl.out.jtapiDebugTraceEnabled() ? (new StringBuffer()).append("(").append(((ProviderImpl)term.getProvider()).getProviderID()).append(") [").append(term.getName()).append("] ").append(name).toString() : name, cause);
        terminal = term;
    }

    public final Terminal getTerminal()
    {
        return terminal;
    }

    TerminalImpl terminal;
}
