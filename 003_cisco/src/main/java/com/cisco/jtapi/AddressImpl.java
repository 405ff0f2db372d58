package com.cisco.jtapi;

import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoAddrEvFilter;
import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoAddressCallInfo;

import javax.telephony.AddressObserver;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Provider;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.callcontrol.CallControlAddress;
import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.capabilities.AddressCapabilities;

/**
 * The Address interface represents a logical endpoint to the telephony network
 * as identified by a directory number. An address can be assigned to more than
 * one terminal.
 * 
 * Implements: CiscoAddress, CallControlAddress
 */
abstract class AddressImpl extends ObjectContainerImpl implements CiscoAddress, CallControlAddress
{

    /**
     * Set by each constructor and never reassigned in this class. getProvider returns this same
     * object.
     */
    ProviderImpl provider;

    // Vector of the connections associated with this Address
    VectorLight connectionVector = new VectorLight();

    /**
     * Directory number, set only by the constructors. toString returns it unchanged, and
     * toPrintString puts it in front of the partition.
     */
    String name;

    /**
     * Stays null until setDisplayName is called, and getDisplayName returns null until then.
     */
    String displayName;

    /**
     * Starts at 1, and subclasses change it through setType. getType is abstract, so what it
     * reports need not come from this field.
     */
    int type = 1;

    /**
     * Only the abstract addReference and removeReference are declared to manage this counter. This
     * class enforces no bounds on it.
     */
    int references;

    /**
     * False for every new address. Only setIsParkAddress changes it.
     */
    boolean isParkAddress = false;

    /**
     * Field initializers run before the constructor body, and both constructors overwrite this
     * with provider.getProviderID(). The initial value is therefore never seen after construction.
     */
    private String providerID = "";

    /**
     * Partition for the address.
     */
    String partition;

    // package
    AddressImpl(String name, String partition, ProviderImpl provider)
    {

        // The provider must not be null, because its ID is read two lines below. A null provider
        // throws NullPointerException with name already assigned.
        this.name = name;
        this.provider = provider;
        this.providerID = provider.getProviderID();
        this.partition = partition;
    }

    AddressImpl(String name, ProviderImpl provider)
    {

        this.name = name;
        this.provider = provider;
        this.providerID = provider.getProviderID();
        // With a null partition, toPrintString for name 1000 yields "1000:null", because string
        // concatenation prints null literally.
        this.partition = null; // Defaults to the null partition.
    }

    /**
     * There is no duplicate check. Adding the same connection twice stores it twice, and
     * getConnections then returns both entries.
     */
    final void addConnection(Connection connection)
    {
        // add to connection vector
        synchronized (connectionVector)
        {
            connectionVector.addElement(connection);
        }
    }

    // delete from connection vector
    final void deleteConnection(Connection connection)
    {
        synchronized (connectionVector)
        {

            connectionVector.removeElement(connection);
        }
    }

    /**
     * Return a string representation of this object.
     */
    public final String toString()
    {

        // Returns only the directory number, so two addresses with the same number in different
        // partitions print identically. Use toPrintString to tell them apart.
        return getName();
    }

    /**
     * Return a string representation of this object.
     */
    public final String toPrintString()
    {

        // Example: name 2001 in partition P1 prints as "2001:P1".
        return getName() + ":" + getPartition();
    }

    abstract boolean deliversEvents();

    void setIsParkAddress(boolean isParkAddress)
    {
        this.isParkAddress = isParkAddress;
    }

    boolean getIsParkAddress()
    {
        return isParkAddress;
    }

    abstract void setType(int type);

    abstract void addReference();

    abstract void removeReference();

    abstract void deleteExternalAddress();

    /**
     * <!-- begin-javadoc -->
     * <p>
     * Get partition for the Address
     * 
     * @return String address partition 
     * <!-- end-javadoc -->
     */
    public String getPartition()
    {
        // Returns null for addresses built with the two-argument constructor, unless the field is
        // assigned elsewhere.
        return partition;
    }

    /**
     * Get the directory number of this Address
     * 
     * @return String representing a directory number of this Address
     * 
     * @throws none
     */

    public final String getName()
    {

        return name;
    }

    /**
     * Get the directory display name of this Address
     * <p>
     * If no display name is associated with this address, null is returned. 
     * @return String representing the directory display name of this Address
     */

    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * Set the directory display name of this Address
     * <p>
     * This additional information JTAPI Address has to present though this method is 
     * not defined in JTAPI Address.  
     * @param displayName String representing the directory display name of this Address
     * 
     * @return none
     * 
     * @throws none
     */

    public void setDisplayName(String displayName)
    {
        // Overwrites any previous value. No check is made, so passing null makes getDisplayName
        // return null again.
        this.displayName = displayName;
    }

    /**
     * Get the provider of this Address
     * 
     * @return Provider which this Address associated
     * 
     * @throws none
     */

    public final Provider getProvider()
    {
        return provider;
    }

    /**
     * Returns null, not an empty array, when there are no connections, so callers must check for
     * null. Otherwise the result is a new array, and later adds or removes do not change it.
     */
    public final Connection[] getConnections()
    {

        Connection[] connections = null;
        synchronized (connectionVector)
        {
            // The size and the copy are taken under one lock, so the array length always matches
            // the number of elements copied.
            int numConnections = connectionVector.size();
            if (numConnections > 0)
            {
                connections = new Connection[numConnections];
                connectionVector.copyInto(connections);
            }
        }
        return connections;
    }

    /**
     * Returns an array of the in-service Terminals on which this Address is assigned. 
     * <p>
     * This method does not return a Terminal object for any in service 
     * Terminal that has a TerminalListener registered on it. For the 
     * returned TerminaLinstances, one of the following methods may be invoked 
     * to obtain current Address status information:
     * <ul>   
     * <li>getCapabilities, 
     * <li>getUnprovidedAddressCapabilities,
     * <li>getProviderUnavailableAddressCapabilities
     * <li>getProviderUnavailableTerminalCapabilities
     * </ul>
     * This object's capabilities are released when the Provider no longer exists, 
     * or when the it is released and no observers exist.
     * 
     * @return Terminal array, null pointer if no terminals are assigned. 
     * <!-- end-jdoc -->
     */
    public abstract Terminal[] getInServiceAddrTerminals();

    /**
     * An array of Terminal is returned which this Address is assigned. 
     * If no terminals are assigned to this Address, a null pointer is returned. 
     * @return Array of Terminals which this Address is assigned
     * 
     * 
     * @throws none
     */
    public abstract Terminal[] getTerminals();

    /**
     * A Terminal object is returned which this Address is assigned to and 
     * is associated with the argument "CCNLine" 
     * If no terminal is assigned to this Address, a null pointer is returned. 
     * <p> 
     * When an application receives the TermListOutOfServiceEv, CiscoTermEv, or  
     * CiscoOutOfServiceEv event, this is the first function to call for updating the 
     * JTAPI terminal object and manipulates all of the JTAPI methods of the terminal 
     * accessible. 
     * @param ccnline ICCNLine which is associated the Terminal 
     * @return Terminal which this Address is assigned
     * 
     * 
     * @throws none
     * <!-- end-jdoc -->
     */
    public abstract Terminal getTerminal(ICCNLine ccnline);
    
    /**
     * Add an AddressObserver to the Address
     * 
     * @param observer an AddressObserver to be added to the Address
     * @return void no return value
     * @throws ResourceUnavailableException  if the observer cannot be added
     * @throws MethodNotSupportedException if the capability to obtain this information is not supported. 
     */

    public abstract void addObserver(AddressObserver observer)
            throws ResourceUnavailableException, MethodNotSupportedException;

    /**
     * An array of AddressObserver is returned which are already registered. 
     * If no observers are registered, a null pointer is returned. 
     * @return Array of AddressObservers associated with the Address
     * 
     * 
     * @throws none
     */

    public abstract AddressObserver[] getObservers();

    /**
     * Remove a specified AddressObserver from the Address, 
     * if the AddressObserver is not registered, then the method returns without any action.
     * @param observer the AddressObserver to be removed from the Address
     * 
     * 
     * @throws none
     */

    public abstract void removeObserver(AddressObserver observer);

    /**
     * Add a CallObserver to the Address
     * @param observer a CallObserver to be added to the Address
     * 
     * 
     * @throws ResourceUnavailableException  if the observer cannot be added
     */
    public abstract void addCallObserver(CallObserver observer)
            throws ResourceUnavailableException, MethodNotSupportedException;

    /**
     * An array of CallObserver is returned which are already registered. 
     * If no observers are registered, a null pointer is returned. 
     * @return Array of CallObservers associated with the Address
     * 
     * 
     * @throws none
     */

    public abstract CallObserver[] getCallObservers();

    /**
     * Remove a specified CallObserver from the Address, 
     * if the CallObserver is not registered, then the method returns without any action.
     * @param observer the CallObserver to be removed from the Address
     * 
     * 
     * @throws none
     */

    public abstract void removeCallObserver(CallObserver observer);

    /**
     * Get the current AddressCapabilities of the Address
     * <p>
     * The capabilities may dynamically change during an Address's lifetime, 
     * so applications need to listen for CiscoCapChangedEv events to detect these changes. 
     * The actual capabilities of the Address is determined by the AddressObserver chain of 
     * an ACTIVE call at the Address. 
     * @return the subset of AddressCapabilities, describing which get... methods 
     * return status information
     * 
     * 
     * @throws none
     */
    public abstract AddressCapabilities getCapabilities();

    /**
     * Return the capabilities of the Address
     * <p>
     * @return the subset of AddressCapabilities,
     * describing which get... methods return status information  
     * 
     * @throws none
     */
    public final AddressCapabilities getAddressCapabilities(Terminal terminal)
            throws InvalidArgumentException, PlatformException
    {
        // The terminal argument is ignored, so every terminal gets the same result as
        // getCapabilities(). Neither declared exception is raised by this line.
        return getCapabilities();
    }

    /**
     * Determine network/CTI device represented by Address 
     * @return int the value either TYPE_INTERNAL or TYPE_EXTERNAL, -1 if not VALID
     * 
     * @throws none
     */
    public abstract int getType();

    /**
     * Get the registration state of the Address represented by the CallControlAddress 
     * The return value could be one of the following cases:
     * <br>NONE to indicate there are no successful registrations as address is idle.
     * <br>DEREGISTERED to indicate all registered addresses are de-registered by the Provider.
     * <br>PARTIAL_RESTRICTION to indicate that some addresses are successfully registered while others has failed.
     * <br>REGISTERED to indicate all addresses are successfully registered with the CTI Server.
     * 
     * @return the state the Address is currently
     * <!-- end-jdoc -->
     */

    public int getRegistrationState()
    {
        // Delegates to getState, so a subclass that overrides getState changes this result as
        // well.
        return getState();
    }

        /**
     * Determine the actual state of the Address, cannot be used in cross platform testing
     *  Use isRegistered instead
     *  @return Address.States which is one of the following states:
     *  <br>INSERVICE is used to describe CiscoAddress has been registered with the CTIServer;
     *  <br>OUTOFSERVICE is used to describe CiscoAddress has not been registered with the CTIServer;
     * 
     */

    public int getState()
    {
        // The base result is 0 for every address unless a subclass overrides this method.
        return 0;
    }

    //CallControl
    /**
     * Specify whether an Address should stop or start ringing. This operation is valid for any Address.
     * 
     * @param value either the constant RINGER_STOP or the constant RINGER_START.
     * @throws MethodNotSupportedException if the capability to alter ringing is not supported:
     *  if ((getAddressCapabilities().canSetRinger() == NONE) or (RINGER_START not contained in its list).
     * @throws InvalidStateException if the Address is OUT_OF_SERVICE, if there is no Terminal,  
     *  then the alerting state of all associated Terminals is changed.
     * @throws InvalidArgumentException if an invalid value is specified. 
     * <!-- end-jdoc -->
     */
    public abstract void setRingerStatus(int value)
            throws MethodNotSupportedException, InvalidStateException, InvalidArgumentException;

    /**
     * Terminates all calls associated with the Address object. The result is that the call 
     * state of all Connections at the Address changes to IDLE and the associated 
     * call object(s) is deleted. This Address must be provided by this Provider.
     * <p>
     * After completion, the Address will be INSERVICE, and there will be no calls at the Address. 
     * The call state of the corresponding Connections at the same same time will be released,
     * and the Connections will be disconnected from the Terminals.  
     * <!-- end-jdoc -->
     * @throws PrivilegeViolationException if the Address is not provided by this Provider. 
     * If the address is OUT_OF_SERVICE, it makes all the Connections disconnect from the terminals.
     * <!-- end-jdoc -->
     */
    public abstract void clearCallConnections() throws PrivilegeViolationException;

    /**
     * Set the forwarding characteristics of the Address. 
     * Calling this method will cause call-forward information to be changed on the CTIServer as necessary.
     * @param callForwarding the new CallControlForwarding of the Address.
     * @throws MethodNotSupportedException if the capability to set forwarding is not supported: if getCapabilities().canSetForwarding() == NONE.
     * @throws InvalidStateException if the AddressListener is
     * OUT_OF_SERVICE or NOT_OBSERVING
     * @throws InvalidArgumentException if there are parameter consistencies
     * <!-- end-jdoc -->
     */
    public abstract void setForwarding(CallControlForwarding[] callForwarding)
            throws MethodNotSupportedException, InvalidStateException, InvalidArgumentException;

    /**
     * Get the forwarding characteristics of the Address
     * @throws MethodNotSupportedException if the capability to get forwarding is not supported: 
     * if getCapabilities().canGetForwarding() == NONE (not supported),
     * <!-- end-jdoc -->
     */
    public abstract CallControlForwarding[] getForwarding() throws MethodNotSupportedException;

    /**
     * Cancel any call forward currently set on this Address. 
     * If call forwarding is not already active then the method has no effect.
     * This method changes calling forwarding features of the given Address. 
     * If the Address is OUT_OF_SERVICE, then the method may change state on 
     * the CTIServer. 
     * @throws MethodNotSupportedException if the capability to get forwarding is not supported: 
     * if getCapabilities().canCancelForward() == NONE.
     * @throws InvalidStateException if the AddressListener is
     * OUT_OF_SERVICE or NOT_OBSERVING
     * <!-- end-jdoc -->
     */
    public abstract void cancelForwarding() throws MethodNotSupportedException, InvalidStateException;

    /**
     * Return whether "Do Not Disturb" is active on the Address. "Do Not Disturb"
     * is a prioritized form of call forwarding. 
     * This method gets the do not disturb feature from the given Address.
     * If the Address is OUT_OF_SERVICE, then the method returns the locally known values. 
     * @throws MethodNotSupportedException if the capability to get forwarding is not supported: 
     * if getCapabilities().canGetDoNotDisturb() == NONE (not supported,
     * or addr is not provided by this provider).
     */
    public abstract boolean getDoNotDisturb() throws MethodNotSupportedException;

    /**
     * Set the Do Not Disturb status on the Address. 
     * Do Not Disturb is Cisco CallManager specific feature. Do Not Disturb forwards inbound 
     * calls to an address forwarded to vmPilotNumber, if specified, for all forward types 
     * such as Call Forward All, Call Forward Busy, and Call Forward No Answer.
     * @param value true makes the Address "Do Not Disturb" and false clears the "Do Not Disturb" status
     * @throws MethodNotSupportedException if the capability to set forwarding is not supported: 
     * if getCapabilities().canSetDoNotDisturb() == NONE.
     * @throws InvalidStateException if the Address is in a state such that this operation cannot be performed currently.
     * <!-- end-jdoc -->
     */
    public abstract void setDoNotDisturb(boolean value) throws MethodNotSupportedException, InvalidStateException;

    /**
     * Return an indication of whether the Message Waiting Indicator (MWI) is on for this Address. 
     * MWI is used to indicate the status of voice mail that received by this Address. You can turn 
     * on MWI if there is a call is addressed to an address that has forwarded to VMPilotNumber for 
     * CallManager. 
     * @throws MethodNotSupportedException if the capability to get forwarding is not supported: 
     * if getCapabilities().canGetMessageWaiting() == NONE.
     */
    public abstract boolean getMessageWaiting() throws MethodNotSupportedException;

    /**
     * Turns the Message Waiting Indicator (MWI) on or off for this Address. 
     * This method set voicemail waiting status for given Address.
     * @param value true to turn on MWI, false to turn off MWI.
     * @throws MethodNotSupportedException if the capability to set forwarding is not supported: 
     * if getCapabilities().canSetMessageWaiting() == NONE.
     * @throws InvalidStateException if the Address is in a state such that this operation cannot be performed currently.
     * <!-- end-jdoc -->
     */
    public abstract void setMessageWaiting(boolean value) throws MethodNotSupportedException, InvalidStateException;

    /**
     * Get Address specific information about call
     * <p>
     * This additional information JTAPI Address has to present though this method is 
     * not defined in JTAPI Address. 
     * It provides more information about the Address when it is also the last redirection Address
     */
    public abstract CiscoAddressCallInfo getAddressCallInfo(Terminal t);

    public abstract void setAutoAcceptStatus(int status, Terminal terminal)
            throws PlatformException, InvalidStateException, MethodNotSupportedException;

    public abstract int getAutoAcceptStatus(Terminal terminal)
            throws PlatformException, InvalidStateException, MethodNotSupportedException;

    // Address event settings; as with a terminal's filter, callers get copies.
    private CiscoAddrEvFilterImpl filter = new CiscoAddrEvFilterImpl();

    public void setFilter(CiscoAddrEvFilter addressFilter) {
        filter.copy(addressFilter);
    }

    public CiscoAddrEvFilter getFilter() {
        return filter.cloneFilter();
    }

}
