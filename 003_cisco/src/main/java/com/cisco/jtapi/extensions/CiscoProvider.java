package com.cisco.jtapi.extensions;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Provider;
import javax.telephony.ResourceUnavailableException;

/** This interface extends the standard Provider with Cisco-specific methods.
 *
 */
public interface CiscoProvider extends Provider, CiscoObjectContainer {

    /**
     * Enables or disables the CallbackGuard feature.
     *
     * @param enabled true to enable
     */
    public void setCallbackGuardEnabled(boolean enabled);

    /** Retrieves the state of the CallbackGuard feature
     *
     * @return true for enabled
     */
    public boolean getCallbackGuardEnabled();

    /**
     * Retrieve all of the MediaTerminals.
     * @return a list of CiscoMediaTerminals
     * @exception javax.telephony.ResourceUnavailableException Thrown if the MediaTerminal information cannot be retrieved from CTI server.
     */
    public CiscoMediaTerminal[] getMediaTerminals()	throws ResourceUnavailableException;

    /**
     * Returns a MediaTerminal with the specified name.
     * @param name - media terminal's name
     * @return a CiscoMediaTerminal
     * @exception InvalidArgumentException Thrown if <CODE>name</CODE> is <CODE> null </CODE> or wrongly formatted.
     */
    public CiscoMediaTerminal getMediaTerminal(String name)	throws InvalidArgumentException;

    /**
     * This is to register with CallManager for feature control events (CiscoProvCallParkEv, etc).
     * These events are only received if the application has been registered for a feature through registerFeature.
     *
     * @param feature The ID of the feature to register for events on.
     * @exception javax.telephony.InvalidStateException Thrown if Provider is already shutdown.
     * @exception javax.telephony.PrivilegeViolationException
     * @exception javax.telephony.InvalidArgumentException
     * @see CiscoProvCallParkEv#ID
     */
    public void registerFeature(int feature) throws InvalidStateException,
						    PrivilegeViolationException,
						    InvalidArgumentException;

    /**
     * Unregister the desired feature id.
     * @param feature The ID of the feature to unregister for events on.
     * @exception javax.telephony.InvalidStateException Thrown if Provider is already shutdown.
     */
    public void unregisterFeature(int feature)	throws InvalidStateException;

    /**
     * Removes the call object, typically after the call object's lifetime is complete.
     * @param call to discard
     */
    public void deleteCall(Call call) throws InvalidStateException;
    
    /**
     * Returns the call associated with the given RTP handle.
     */

    public CiscoCall getCall(CiscoRTPHandle handle) throws InvalidStateException;
   /**
    * Get the version string.
    */   
    public String getVersion();
    /** Create a Terminal object and return it to the caller.
     *
     * @param name the name of the terminal to be created.
     *
     * @return Terminal terminal object.
     *
     * @exception InvalidArgumentException
     * @exception InvalidStateException
     * @exception PrivilegeViolationException
     */
    public CiscoTerminal createTerminal(String name) throws InvalidArgumentException,
						    InvalidStateException,
						    PrivilegeViolationException;

    /** Delete a Terminal object.
     *
     * @param terminal the terminal to be deleted.
     *
     * @exception InvalidArgumentException
     * @exception InvalidStateException
     * @exception PrivilegeViolationException
     */
    public void deleteTerminal(CiscoTerminal terminal) throws InvalidArgumentException,
						    InvalidStateException,
						    PrivilegeViolationException; 

    /** Returns the DSCP value for the application. */
    public int getAppDSCPValue();
    
    /**
     * This returns an array, so one name can yield more than one Address. Callers should not
     * assume a single element.
     */
    public Address[] getAddresses(String name);
    
    /**
     * Unlike the standard Provider.getAddress(String), this takes a partition alongside the
     * number. InvalidArgumentException is its only declared checked failure.
     */
    public Address getAddress(String number, String partition) 
	    throws InvalidArgumentException;
}
