/*
 * Extends the JTAPI terminal with registration and device state, an event filter, data sending,
 * call unpark and access to RTP properties, and carries an application object through
 * CiscoObjectContainer.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;

// Cisco's version of a JTAPI Terminal.  Used to gain access to the Cisco
// RTP Extensions to JTAPI.
public interface CiscoTerminal
    extends Terminal, CiscoObjectContainer
{
    /**
     * Two service states, 0 and 1, for comparing state results such as getRegistrationState.
     */
    public static final int OUT_OF_SERVICE = 0;
    public static final int IN_SERVICE = 1;
   
    public int getRegistrationState();

    public boolean isRestricted();

    public int getDeviceState() throws InvalidStateException;

    public int getSupportedEncoding() throws InvalidStateException;

    public int getLocale() throws InvalidStateException;

    public int getProtocol();

    public CiscoTermEvFilter getFilter();

    public void setFilter(CiscoTermEvFilter filter);
    
    public int getState();
    public String sendData(String data)
    
        throws InvalidStateException,
               MethodNotSupportedException;
    /**
     * Takes the target address and the park extension as a string; checked exceptions signal
     * state, argument or resource failures.
     */
    public TerminalConnection unPark(Address targetAddress, String park_ext)
    throws InvalidStateException, 
           InvalidArgumentException, 
           ResourceUnavailableException;

    /**
     * Both RTP property getters declare InvalidStateException, which callers must catch or
     * propagate.
     */
    public CiscoRTPInputProperties getRTPInputProperties()
        throws InvalidStateException;

    public CiscoRTPOutputProperties getRTPOutputProperties()
        throws InvalidStateException;
}
