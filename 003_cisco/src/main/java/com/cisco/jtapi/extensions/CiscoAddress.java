/*
 * Declares the Cisco extension of the JTAPI Address, which also acts as a CiscoObjectContainer. It
 * groups int codes for address type, service state, ringer and auto-accept settings, and declares
 * methods that take or return plain ints named like those codes. Some calls, such as call info and
 * auto-accept, are asked per Terminal, and getFilter and setFilter exchange a CiscoAddrEvFilter.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Terminal;

public interface CiscoAddress extends Address, CiscoObjectContainer {
     
     /**
      * Address type codes 1 to 4.
      */
     public int INTERNAL = 1;
     public int EXTERNAL = 2;
     public int EXTERNAL_UNKNOWN = 3;
     public int UNKNOWN = 4;
     
     /**
      * IN_SERVICE shares the value 1 with INTERNAL, so a bare int does not show which group it
      * belongs to.
      */
     public int OUT_OF_SERVICE = 0;
     public int IN_SERVICE = 1;
     
     /**
      * RINGER_DEFAULT equals 0, the same value as OUT_OF_SERVICE and AUTOACCEPT_OFF.
      */
     public int RINGER_DEFAULT = 0;
     public int RINGER_DISABLE = 1;
     public int RINGER_ENABLE = 2;

     public int AUTOACCEPT_OFF = 0;
     public int AUTOACCEPT_ON = 1;

     public int getType();

     public int getRegistrationState();

     public int getState();

     public void setRingerStatus(int status) 
          throws MethodNotSupportedException, InvalidStateException, InvalidArgumentException;

     public void clearCallConnections() 
          throws PrivilegeViolationException;

     public CiscoAddressCallInfo getAddressCallInfo(Terminal term);

     public void setMessageWaiting(String voiceMailPilot , boolean status)
          throws MethodNotSupportedException, InvalidStateException, PrivilegeViolationException;
     
     public Terminal[] getInServiceAddrTerminals();
     
     public Terminal[] getRestrictedAddrTerminals();
     
     public boolean isRestricted(Terminal addrTerm);
     
     /**
      * Takes a Terminal, so one address can carry a separate auto-accept value for each terminal.
      */
     public void setAutoAcceptStatus(int status, Terminal term) throws 
          PlatformException, InvalidStateException, MethodNotSupportedException;

     public int getAutoAcceptStatus(Terminal term) throws 
          PlatformException, InvalidStateException, MethodNotSupportedException;

     public String getPartition();

     public CiscoAddrEvFilter getFilter();

     /**
      * Pairs with getFilter.
      */
     public void setFilter(CiscoAddrEvFilter filter);
}
