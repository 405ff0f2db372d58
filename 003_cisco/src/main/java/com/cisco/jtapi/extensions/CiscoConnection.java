/*
 * Declares the Cisco extension of the JTAPI CallControlConnection, which also acts as a
 * CiscoObjectContainer. Alongside int codes for reasons, redirect flags, search spaces and
 * called-address modes, it declares a family of redirect overloads and methods for park, the
 * request controller and the address PI flag. All of the redirect overloads return a Connection
 * and declare the same five exceptions.
 */
package com.cisco.jtapi.extensions;

import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.TerminalConnection;
import javax.telephony.callcontrol.CallControlConnection;

public interface CiscoConnection extends CallControlConnection, CiscoObjectContainer {
     /**
      * Reason codes 1 to 6; values 2 to 6 match the transfer, forward no answer, forward busy,
      * forward all and redirect codes in CiscoFeatureReason, while 1 has no match there.
      */
     public int REASON_DIRECTCALL = 1;
     public int REASON_TRANSFERREDCALL = 2;
     public int REASON_FORWARDNOANSWER = 3;
     public int REASON_FORWARDBUSY = 4;
     public int REASON_FORWARDALL = 5;
     public int REASON_REDIRECT = 6;
     
     /**
      * Set at 99, well outside the 1 to 6 range of the other reasons.
      */
     public int REASON_OUTBOUND = 99;
     
     /**
      * Values named for the flags argument that every redirect overload takes.
      */
     public int REDIRECT_DROP_ON_FAILURE = 1;
     public int REDIRECT_NORMAL = 2;
     
     /**
      * Search-space selectors 0 to 2.
      */
     public int DEFAULT_SEARCH_SPACE = 0;
     public int CALLINGADDRESS_SEARCH_SPACE = 1;
     public int ADDRESS_SEARCH_SPACE = 2;
     
     /**
      * CALLED_ADDRESS_DEFAULT and CALLED_ADDRESS_UNCHANGED are both 0, so they cannot be told
      * apart by value.
      */
     public int CALLED_ADDRESS_DEFAULT = 0;
     public int CALLED_ADDRESS_UNCHANGED = 0;
     public int CALLED_ADDRESS_SET_TO_REDIRECT_DESTINATION = 1;
     public int CALLED_ADDRESS_SET_TO_PREFERREDCALLEDPARTY = 2;

     public int getReason();

     public CiscoConnectionID getConnectionID();

     /**
      * The narrowest redirect, taking only destAddress and flags; each later overload keeps these
      * first two parameters and adds more.
      */
     public Connection redirect(String destAddress,
                                int flags)
        throws InvalidStateException, 
               InvalidPartyException,
               MethodNotSupportedException,
               PrivilegeViolationException,
               ResourceUnavailableException;

    /**
     * Adds calledAddressMode, matching the CALLED_ADDRESS_ constants by name.
     */
    public Connection redirect(String destAddress,
                               int flags,
                               int calledAddressMode)
        throws InvalidStateException,
               InvalidPartyException,
               MethodNotSupportedException,
               PrivilegeViolationException,
               ResourceUnavailableException;

     /**
      * Has the same parameter count as the overload below it, so the compiler picks between them
      * by the fourth argument: a String goes here and an int goes there.
      */
     public Connection redirect(String destAddress,
                                int flags,
                                int calledAddressMode,
                                String callingSearchSpace)
            throws InvalidStateException,
                   InvalidPartyException,
                   MethodNotSupportedException,
                   PrivilegeViolationException,
                   ResourceUnavailableException; 
 
     /**
      * Takes an int reason as its fourth argument, for example REASON_FORWARDALL (5), in place of
      * the String search space of the overload above.
      */
     public Connection redirect(String destAddress,
                               int flags,
                               int calledAddressMode,
                               int reason)
        throws InvalidStateException,
               InvalidPartyException,
               MethodNotSupportedException,
               PrivilegeViolationException,
               ResourceUnavailableException;

     /**
      * The widest overload, adding caller name, user data and search-space strings after the
      * reason.
      */
     public Connection redirect(String destAddress,
                                int flags,
                                int calledAddressMode,
                                int reason,
                                String callingPartyName,
                                String userData,
                                String callingSearchSpace)
            throws InvalidStateException,
                   InvalidPartyException,
                   MethodNotSupportedException,
                   PrivilegeViolationException,
                   ResourceUnavailableException;
 
      /**
       * Returns a String rather than a Connection, unlike redirect.
       */
      public String park()
        throws InvalidArgumentException,
               PrivilegeViolationException,
			   ResourceUnavailableException,
               InvalidStateException;

      /**
       * Pairs with getRequestController, and declares InvalidArgumentException and
       * InvalidStateException.
       */
      public void setRequestController(TerminalConnection requestController) 
        throws InvalidArgumentException,
               InvalidStateException;

      public TerminalConnection getRequestController();
      
      public boolean getAddressPI();
}
