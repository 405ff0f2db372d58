package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.callcontrol.CallControlCall;

/**
* CiscoCall extends the call interface by adding the ability to handle unicode name information.
* In addition it adds features  such as conferencing.
*/
public interface CiscoCall extends CallControlCall, CiscoObjectContainer {

    /**
     * Returns the call id object for the call.
     * @return the CiscoCallID object for this call
     */
    public CiscoCallID getCallID();

    /**
     * Gets the current called address.
     * The address may get updated depending on the progress of the call.
     *
     * @return current called address, null if not yet determined.
     * 
     */
     public Address getCurrentCalledAddress();
    
    /**
     * Gets the current calling address.
     * The address may get updated depending on the progress of the call.
     *
     * @return current calling address, null if not yet determined.
     * 
     */
     public Address getCurrentCallingAddress();
    
    /**
     * Returns the modified calling address.
     * This may be different than the current calling address if mapping has been performed.
     */
     public Address getModifiedCallingAddress();
    
   /**
     * Returns the modified called address.
     * This may be different than the current called address if mapping has been performed.
     */
     public Address getModifiedCalledAddress();
      

    /**
     * Gets the current called address display name.
     * The name may get updated depending on the progress of the call.
     *
     * @return current called address display name, null if not yet determined.
     *
     */
     public String getCurrentCalledPartyDisplayName();

    /**
     * Gets the current calling address display name.
     * The name may get updated depending on the progress of the call.
     *
     * @return current calling address display name, null if not yet determined.
     *
     */
     public String getCurrentCallingPartyDisplayName();

    /**
     * Puts a set of calls into a single conference with this call.
     *
     * @param calls An array of call objects, the rest of the calls in the conference.
     *
     * @exception InvalidStateException if the original call is not in the correct state.
     * @exception InvalidArgumentException if the calls parameter is invalid.
     * @exception MethodNotSupportedException if this method is not supported.
     * @exception PrivilegeViolationException If the calling application does not have sufficient
     * privileges to make this method call.
     * @exception ResourceUnavailableException If the method fails for a transient reason.
     */

    public void conference(Call[] calls) throws 
										InvalidStateException,
										InvalidArgumentException,
										MethodNotSupportedException,
										PrivilegeViolationException,
										ResourceUnavailableException;

    /**
     * Transfers a call to an address and returns the new connection based on it.
     *
     * @param address The address to transfer the call to.
     * @param capString display name, null to use default
     * @param capStringUnic display name in unicode, null to use default
     * @return The newly created connection.
     *
     * @exception InvalidArgumentException if the address parameter is invalid.
     * @exception InvalidStateException if the original call is not in the correct state.
     * @exception InvalidPartyException if the party is invalid.
     * @exception MethodNotSupportedException if this method is not supported.
     * @exception PrivilegeViolationException If the calling application does not have sufficient
     * privileges to make this method call.
     * @exception ResourceUnavailableException If the method fails for a transient reason.
     */
     public Connection transfer(String address, String capString,String capStringUnic) throws
						InvalidArgumentException,
						InvalidStateException,
						InvalidPartyException,
						MethodNotSupportedException,
						PrivilegeViolationException,
						ResourceUnavailableException;

    /**
     * Returns true if the current called party's number is restricted, false otherwise.
     */
    public boolean getCurrentCalledAddressPI();
    
    /**
     * Returns true if the current called party's display name is restricted, false otherwise.
     */
    public boolean getCurrentCalledDisplayNamePI();

    /**
     * Returns true if the current calling party's number is restricted, false otherwise.
     */
    public boolean getCurrentCallingAddressPI();
 
    /**
     * Returns true if the current calling party's display name is restricted, false otherwise.
     */
    public boolean getCurrentCallingDisplayNamePI();
 
   /**
     * Returns true if the last redirecting number is restricted, false otherwise.
     */
    public boolean getLastRedirectingAddressPI();
    
   /**
     * Returns true if the called number is restricted, false otherwise.
     */
    public boolean getCalledAddressPI();
  
   /**
     * Returns true if the calling number is restricted, false otherwise.
     */
    public boolean getCallingAddressPI();
   /**
     * Returns the current called party's unicode display name
     */
    public String getCurrentCalledPartyUnicodeDisplayName();
    
   /**
     * Returns locale for called displayname
     */
    public int getCurrentCalledPartyUnicodeDisplayNamelocale();
    
   /**
     * Returns the current calling party's unicode display name
     */
    public String getCurrentCallingPartyUnicodeDisplayName();
    
   /**
     * Returns locale for calling displayname
     */
    public int getCurrentCallingPartyUnicodeDisplayNamelocale();
    
   /**
     * Returns info of the current calling party
     */
    public CiscoPartyInfo getCurrentCallingPartyInfo();
    
    /**
     * Returns info of the current called party
     */
    public CiscoPartyInfo getCurrentCalledPartyInfo();
    
    /**
     * Returns info of the last redirecting party
     */
    public CiscoPartyInfo getLastRedirectingPartyInfo();

    public CiscoPartyInfo getLastRedirectedPartyInfo();
    
    /**
     * Returns the called party's info
     */
    public CiscoPartyInfo getCalledPartyInfo();
}
