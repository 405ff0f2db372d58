package com.cisco.jtapi.extensions;

import java.net.InetAddress;

import javax.telephony.callcontrol.events.CallCtlConnOfferedEv;

/**
 * Adds the calling party's IP address to the standard call-control offered event.
 */
public interface CiscoCallCtlConnOfferedEv extends CallCtlConnOfferedEv {
   /**
    * Get the ip address of the calling party
    *
    * @return the InetAddress of the calling party
    */
    public InetAddress getCallingPartyIpAddr();

    public InetAddress getCallingPartyIpAddr_v6();
}
