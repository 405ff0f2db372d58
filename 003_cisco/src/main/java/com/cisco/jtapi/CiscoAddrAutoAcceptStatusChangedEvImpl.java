package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoAddrAutoAcceptStatusChangedEv;
import com.cisco.jtapi.extensions.CiscoTerminal;

import javax.telephony.Terminal;

/**
 * The CiscoAddrAutoAcceptStatusChangedEv interface represents the event in which
 * there is a change to the auto accept status of an address.
 *
 * The information in the AddrEv can be used to determine the address and the cause
 * of the event.
 */
public final class CiscoAddrAutoAcceptStatusChangedEvImpl extends AddrEvImpl implements CiscoAddrAutoAcceptStatusChangedEv
{
    /**
     * Stored as a plain Terminal. getTerminal casts it to the extension terminal type, so a
     * terminal of another type fails there, not here.
     */
    Terminal terminal;
    int autoAcceptStatus;

  /**
   * Constructs an event that indicates that the auto accept status of the address is changed.
   * @param address the effected address
   * @param terminal the effected terminal
   * @param autoAcceptStatus the new auto accept status
   */
  CiscoAddrAutoAcceptStatusChangedEvImpl(IntraProviderAddress address, Terminal terminal, int autoAcceptStatus)
  {
     // The cause is fixed at 100 for every status change. The new status travels separately.
     super("CiscoAddrAutoAcceptStatusChangedEv",  address, 100);
     this.terminal = terminal;
     this.autoAcceptStatus = autoAcceptStatus;
  }

    /**
     * Returns the specific event id of this event
     * @return the specific event id of this event
     */
  public int getID() { return CiscoAddrAutoAcceptStatusChangedEv.ID; }

    /**
     * Returns the Terminal object effected by this event.
     *
     * @return the effected Terminal object
     */
    public CiscoTerminal getTerminal() { return (CiscoTerminal)terminal; }


    /**
     * Returned as given at construction, with no range check.
     */
    public int getAutoAcceptStatus()
    {
        return autoAcceptStatus;
    }
}
