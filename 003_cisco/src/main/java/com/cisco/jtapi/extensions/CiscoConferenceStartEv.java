/*
 * Declares the Cisco call event for the start of a conference, which exposes the calls, the
 * conference controller connections and addresses, and the controller terminal name.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.TerminalConnection;

public interface CiscoConferenceStartEv extends CiscoCallEv {

     /**
      * ORs three bit fields, so ID = 0x40000000 | 0x3000 | 0x03 = 0x40003003.
      */
     public final static int ID = ( 0x40000000 | 0x3000 | 0x03 );

     public Call getConferencedCall();
     /**
      * Plural form of getConferencedCall, returning an array.
      */
     public Call[] getConferencedCalls(); 
     public Call getFinalCall();
     public TerminalConnection getHeldConferenceController();
     public TerminalConnection[] getHeldConferenceControllers();
     public TerminalConnection getTalkingConferenceController();
     // Returns the address of the conference controller
     public Address getConferenceControllerAddress();

     public Address getOriginalConferenceControllerAddress();

     public String getControllerTerminalName();
}
