/*
 * Represents one telephony terminal bound to an ICCNDevice, and turns that device's callbacks into
 * JTAPI terminal events. The observers that applications add through addObserver and
 * addCallObserver decide whether the device is opened, which of its lines are opened, and whether
 * call-related device events are enabled. Removing observers runs the matching checks in reverse
 * and closes what nothing needs any more. Device callbacks update shared fields such as service
 * state, device state, RTP properties and the snapshot condition, then wrap one event in a
 * JtapiTerminalEventSet and queue it to the terminal observer proxies. Addresses are built from
 * the device's lines and kept in step through LineAdded and LineRemoved, while calls, held calls
 * and terminal connections sit in lists that other code in the package fills through the add,
 * delete and set methods.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNCallID;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNMediaCallSecurityIndicator;
import com.cisco.cti.client.CCNMediaEncryptionKeyInfo;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNDeviceEvents;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.OutOfServiceException;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.CountedCondition;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoCallID;
import com.cisco.jtapi.extensions.CiscoRTPInputProperties;
import com.cisco.jtapi.extensions.CiscoRTPOutputProperties;
import com.cisco.jtapi.extensions.CiscoTermEvFilter;
import com.cisco.jtapi.extensions.CiscoTerminal;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.telephony.Address;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.Provider;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalConnection;
import javax.telephony.TerminalObserver;
import javax.telephony.capabilities.TerminalCapabilities;

/**
 * Implements Terminal, Cisco Terminal, ICCNDeviceEvents, CallObservable
 * 
 */
class TerminalImpl extends ObjectContainerImpl implements CiscoTerminal, ICCNDeviceEvents, CallObservable {

    /**
     * The device this terminal drives. It stays null when the terminal was built as not
     * controllable, because only the controllable path in the constructor fetches it from the
     * provider.
     */
    ICCNDevice device;
    final ProviderImpl provider;
    final String name;
    /**
     * IntraProviderAddress objects, one per line this terminal has on the device. Most loops over
     * the list lock the vector itself, and addAddress and removeAddress do the same.
     */
    final VectorLight addresses = new VectorLight();
    /**
     * Terminal connections currently on this terminal. They are kept by addTermConn and
     * deleteTermConn and read as array snapshots by getTerminalConnections,
     * getTerminalConnection(ICCNCall), addObserverOnTerminal and unPark.
     */
    final VectorLight termConns = new VectorLight();
    /**
     * Set by StartReception and StartTransmission and cleared by StopReception and
     * StopTransmission. A null value means no stream in that direction, and the matching
     * getRTP*Properties method reports that as an invalid state.
     */
    RTPInputProperties rtpInputProperties;
    RTPOutputProperties rtpOutputProperties;
    
    /**
     * Registered call observers, kept parallel to callObserverProxies. Both lists are changed
     * together under both locks, taking this vector's lock first, in addObserverOnTerminal and
     * removeCallObserver.
     */
    final VectorLight callObserverVector = new VectorLight();

    /**
     * Registered terminal observers, kept parallel to terminalObserverProxies. openTerminals and
     * removeObserver change both lists, locking this vector first and the proxies second.
     */
    final VectorLight terminalObserverVector = new VectorLight();
    
    /**
     * True once the device has been opened. It is set by deviceOpened or by tryOpen(address), and
     * cleared by close and by the DeviceClosed callback.
     */
    boolean isOpen = false;
    // 0 = out of service, 1 = in service
    int state = 0;
    /**
     * Held calls and held terminal connections. Only the add and delete helpers change them, and
     * the getters hand out array snapshots, so this class itself never reads them for decisions.
     */
    VectorLight heldCalls = new VectorLight();
    VectorLight heldTermConns = new VectorLight();
    // hashtable having call as key and its corresponding terminalconnection
    Hashtable callsToTermConn = new Hashtable();

    /**
     * Single slots for the last held call and connection and for the current talking call and
     * connection. This class only stores and returns them through the setters and getters below.
     */
    CallImpl lastHeldCall;
    TerminalConnection lastHeldTermConn;
    CallImpl talkingCall;
    TerminalConnection talkingTermConn;

    /**
     * One ObserverProxy per call observer, each created by the provider. getCallObserverProxies
     * returns this vector itself rather than a copy.
     */
    VectorLight callObserverProxies = new VectorLight();

    /**
     * Proxies that receive terminal events. deliverEvents(JtapiTerminalEventSet) queues each event
     * set to every proxy in this list.
     */
    VectorLight terminalObserverProxies = new VectorLight();

    /**
     * controllable is fixed at construction and gates addObserver and addCallObserver. enabled is
     * recomputed by tryOpen and toggled by enableEvents and disableEvents, and it is the value
     * getDeviceSoftKeyPressedEnabled returns.
     */
    boolean controllable;
    boolean enabled;
    private String providerID = "";
    /**
     * Event filter read by the key, RTP, snapshot, device-data and device-state getters. setFilter
     * copies another filter's settings into this instance and getFilter returns a clone, so this
     * object itself is not handed out.
     */
    private CiscoTermEvFilterImpl filter = null;
    /**
     * Last known device state. sendSnapShotDeviceStateEvent treats 0 as idle, 1 as active, 2 as
     * alerting and 3 as held. The starting value 4 matches none of those cases, so a snapshot
     * taken before any state callback or getDeviceState call sends nothing.
     */
    private int deviceState = 4;

    /**
     * Captured by the DeviceInService callback. They are read by getSupportedEncoding, getLocale
     * and the in-service event built in deviceInService.
     */
    private int supportedEncoding;
    private int locale;
    /**
     * Non-null only while createSnapshot is running. SnapshotCompletedEvent sets it if it is
     * present, which wakes the waiting caller.
     */
    private Condition snapShotCompletedSemaphore;

    /**
     * requires registration? (always false)
     * 
     */
    boolean requiresRegistration() {
        return false;
    }

    boolean isCreatedDynamically() {
        // Delegates to the device, so it needs a controllable terminal whose device field has been
        // set.
        return device.isCreatedDynamically();
    }
    /**
     * constructor
     * 
     * @param provider provider that this terminal belongs to
     * @param name name of terminal
     * @param controllable can this application control this terminal?
     * @param sendUpdate
     */
    TerminalImpl(ProviderImpl provider, String name, boolean controllable, boolean sendUpdate) {
        // providerID is read once here and used only as a prefix in trace messages.
        this.provider = provider;
        this.name = name;
        this.providerID = provider.getProviderID();
        this.controllable = controllable;
        filter = new CiscoTermEvFilterImpl();
        // Only a controllable terminal gets a device. The device is fetched by name, this terminal
        // is registered as its observer, and then one address is built per enumerated line.
        // Otherwise device stays null and the address list stays empty.
        if (controllable) {
            setCCNDevice(provider.getCCNDevice(name));
            device.setObserver(this);
            initializeAddresses(sendUpdate);
        }
    }

    /**
     * constructor
     * 
     * @param provider provider that this terminal belongs to
     * @param name name of terminal
     */
    TerminalImpl(ProviderImpl provider, String name) {
        // Shorthand for a controllable terminal whose initial addresses are created with
        // sendUpdate false.
        this(provider, name, true, false);
    }

    final boolean isControllable() {
        return controllable;
    }

    /**
     * A terminal is restricted when its device reports canOpen() false. tryOpen, tryOpen(address),
     * addObserver, addCallObserver, canEnable and canDisable all refuse to proceed for it.
     */
    public boolean isRestricted() {
        // without a device the terminal is not considered restricted
        if (device != null) {
            return !device.canOpen();
        }
        return false;
    }

    /**
     * is the device corresponding to this terminal open?
     * 
     * @return is the device corresponding to this terminal open?
     */
    boolean isOpen() {
        return isOpen;
    }

    /**
     * is this terminal in service?
     * 
     * @return is this terminal in service?
     */
    boolean isInService() {
        // state becomes 1 only in DeviceInService, and it returns to 0 on DeviceOutOfService or a
        // qualifying DeviceClosed. assertValidState and every in-service check build on this test.
        return state == 1;
    }

    /**
     * set the CCNDevice corresponding to this terminal
     * 
     * @param device the CCNDevice corresponding to this terminal
     */
    void setCCNDevice(ICCNDevice device) {
        this.device = device;
    }

    /**
     * get the ICCNDevice corresponding to this terminal
     * 
     * @return the ICCNDevice corresponding to this terminal
     */
    ICCNDevice getICCNDevice() {
        return device;
    }

    /**
     * get whether or not this terminal has any observers
     * 
     * @return true if this terminal has any observers, false otherwise
     */
    boolean hasTerminalObservers() {
        return !terminalObserverVector.isEmpty();
    }

    /**
     * get whether or not this terminal has any call observers
     * 
     * @return true if this terminal has any call observers, false otherwise
     */
    boolean hasCallObservers() {
        return !callObserverVector.isEmpty();
    }

    /**
     * does the address with this name have call observers on it?
     * 
     * @param addr
     * @return result
     */
    boolean hasCallObserversOnAddress(IntraProviderAddress addr) {
        // A null address counts as having no call observers, so it gives false rather than
        // failing.
        if ((addr != null) && (addr.hasCallObservers())) {
            return true;
        }
        return false;
    }

    /**
     * does this terminal have any addresses with call observers on them?
     * 
     * @return result
     */
    boolean hasCallObserversOnAddresses() {
        // Returns true at the first address with call observers. An empty address list gives
        // false.
        synchronized (addresses) {
            IntraProviderAddress addr;
            for (Enumeration addrs = addresses.elements(); addrs.hasMoreElements(); ) {
                addr = (IntraProviderAddress)addrs.nextElement();
                if (addr.hasCallObservers()) {
                    return true;
                }
            }
            return false;
        }
    }
  
  /**
   * does this terminal have any addresses with address observers on them?
   * @return result
   */
  boolean hasAddressObserversOnAddresses()
  {
    // Same scan as hasCallObserversOnAddresses, but testing address observers. It stops at the
    // first match, and an empty list gives false.
    IntraProviderAddress addr;
    synchronized (addresses)
    {
      for (Enumeration addrs = addresses.elements(); addrs.hasMoreElements();)
      {
        addr = (IntraProviderAddress)addrs.nextElement();
        if (addr.hasAddressObservers())
          return true;
      }
      return false;
    }
  }

    /**
     * compute whether device events should be enabled
     * 
     * @return the value for the enabled flag
     */
    boolean getDeviceFilterFlag() {
        // Call-related events stay disabled only when someone watches the terminal or its
        // addresses but nobody watches calls. With one terminal observer and no call observers the
        // result is false. Adding a call observer on any address makes it true. With no observers
        // at all it is also true.
        if (((hasTerminalObservers() || hasAddressObserversOnAddresses())) && !hasCallObservers() && !hasCallObserversOnAddresses()) {
            return false;
        }
        return true;
    }

    /**
     * get the state of the enabled flag
     * 
     * @return the state of the enabled flag
     */
    boolean getEnabledFlag() {
        return enabled;
    }

    /**
     * can this terminal's addresses be closed?
     * 
     * @return can this terminal's addresses be closed?
     */
    boolean canCloseAddresses() {
        // An address that is already closed never blocks. A single open address whose canClose()
        // is false makes the whole result false.
        synchronized (addresses) {
            IntraProviderAddress addr;
            for (Enumeration addrs = addresses.elements(); addrs.hasMoreElements(); ) {
                addr = (IntraProviderAddress)addrs.nextElement();
                if (addr.isOpen() && !addr.canClose()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * can this terminal be closed?
     * 
     * @return can this terminal be closed?
     */
    boolean canClose() {
        // All conditions must hold: the terminal is open, it has no call or terminal observers,
        // and none of its open addresses refuses to close.
        return isOpen() && !hasCallObservers() && !hasTerminalObservers() && canCloseAddresses();
    }

    /**
     * can this terminal be disabled?
     * 
     * @return can this terminal be disabled?
     */
    boolean canDisable() {
        // Counterpart of getDeviceFilterFlag for a terminal whose events are on: disable only when
        // terminal or address observers remain but no call observers do. For example, enabled with
        // one address observer and zero call observers gives true. A restricted device gives false
        // before any of this is checked.
        if (isRestricted()) {
            return false;
        }
        return (enabled) && ((hasAddressObserversOnAddresses()) || hasTerminalObservers()) &&
          !hasCallObserversOnAddresses() && !hasCallObservers();
    }

    /**
     * can this terminal be enabled?
     * 
     * @return can this terminal be enabled?
     */
    boolean canEnable() {
        if (isRestricted()) {
            return false;
        }
        // Enabling is only needed when events are currently off and at least one call observer
        // exists, either on the terminal or on any of its addresses.
        return (!enabled) && (hasCallObservers() || hasCallObserversOnAddresses());
    }

    /**
     * try to close this terminal's addresses
     * 
     */
    void tryCloseAddresses() {
        // Closes this terminal's line on each open address whose canClose() allows it. Addresses
        // that refuse stay open, and closed addresses are skipped.
        synchronized (addresses) {
            IntraProviderAddress addr;
            for (Enumeration addrs = addresses.elements(); addrs.hasMoreElements(); ) {
                addr = (IntraProviderAddress)addrs.nextElement();
                if (addr.isOpen() && addr.canClose()) {
                    addr.closeLine(this);
                }
            }
        }
    }

    /**
     * try to open this terminal
     * 
     * @exception DeviceOpenFailedException
     */
    synchronized void tryOpen() throws DeviceOpenFailedException {

        // The restriction check comes first, so a restricted device fails here even if it is
        // already open.
        if (isRestricted()) {
            if (ProviderImpl.out.miscDebugTraceEnabled()) {
                ProviderImpl.out.miscDebugTrace("Couldn't open "+this+", Device Restricted ");
            }
            throw new DeviceOpenFailedException(this+": Device Restricted ");
        }
        // The device is opened only when it is closed and some observer of any kind exists;
        // otherwise the method does nothing. enabled is computed from the current observers before
        // Open is called.
        if ((!isOpen()) && (hasCallObservers() || hasCallObserversOnAddresses() || hasAddressObserversOnAddresses() || hasTerminalObservers())) {
            enabled = getDeviceFilterFlag();
            try {
                // open without LineInfoListener, openLines will do
                // it
                device.Open(this, 0);
            } catch (Exception e) {
                if (e instanceof OutOfServiceException) {
                    // we'll get a deviceClose event later
                    return;
                }
                else {
                    if (ProviderImpl.out.miscDebugTraceEnabled()) {
                        ProviderImpl.out.miscDebugTrace("Couldn't open "+this+", caught: "+e);
                    }
                    throw new DeviceOpenFailedException(this+": caught exception "+e);
                }
            } finally {
                // The finally block runs deviceOpened on every exit from the try. That covers a
                // normal Open, the return after an OutOfServiceException, and the moment before a
                // DeviceOpenFailedException propagates. deviceOpened marks the terminal open and
                // tries to open its lines.
                deviceOpened(device);
            }
        }
    }

    /**
     * before we know whether or not the device is open, we have to determine
     * whether we need to be enabled
     * 
     * @param address
     * @exception DeviceOpenFailedException
     */
    synchronized void tryOpen(IntraProviderAddress address) throws DeviceOpenFailedException {
        // Used when a line joins an address this terminal already had through another terminal. It
        // opens the device under the same conditions as tryOpen(), then tries to open that one
        // address's line in every case.
        if (isRestricted()) {
            if (ProviderImpl.out.miscDebugTraceEnabled()) {
                ProviderImpl.out.miscDebugTrace("Couldn't open "+this+", Device Restricted ");
            }
            throw new DeviceOpenFailedException(this+": Device Restricted ");
        }
        if ((!isOpen()) && (hasCallObservers() || hasCallObserversOnAddresses() || hasAddressObserversOnAddresses() || hasTerminalObservers())) {
            enabled = getDeviceFilterFlag();
            try {
                // open without LineInfoListener, openLines will do
                // it
                device.Open(this, 0);
            } catch (Exception e) {
                if (e instanceof OutOfServiceException) {
                    // we'll get a deviceClose event later
                }
                else {
                  if (ProviderImpl.out.miscDebugTraceEnabled()) {
                      ProviderImpl.out.miscDebugTrace("Couldn't open "+this+", caught: "+e);
                  }
                  throw new DeviceOpenFailedException(this+": caught exception "+e);
                }
            }
            // Here the open flag is set directly instead of through deviceOpened. Because an
            // OutOfServiceException is swallowed above, it is set after that exception as well.
            isOpen = true;
        }
        // Line-open failures are only traced, so the caller sees a normal return even when the
        // line stays closed.
        try {
            openLines(address);
        } catch (LineOpenFailedException e) {
            ProviderImpl.out.errorTrace("Caught Exception = "+e);
        } catch (DeviceOpenFailedException e) {
          ProviderImpl.out.errorTrace("Caught Exception = "+e);
        }
    }    

    /**
     * try to open the line of the given address on this terminal
     */
    synchronized void openLines(IntraProviderAddress addr) throws LineOpenFailedException, DeviceOpenFailedException {
        // flag records that openLine returned normally. Its only effect is the debug trace at the
        // end.
        Exception e = null;
        boolean flag = false;

        // The device must be open, and something must be watching: a call observer on the
        // terminal, or a call or address observer on this address. Otherwise nothing is opened and
        // the method returns quietly.
        if (!(isOpen() && (hasCallObservers() || hasCallObserversOnAddress(addr) || addr.hasAddressObservers()))) {
            return;
        }
      
          try
          {
            addr.openLine(this, addr);
            flag = true;
          }
          catch (Exception ex)
          {
            e = ex;
          }
        // The two known failure types are rethrown as they are. Any other exception becomes a
        // LineOpenFailedException that carries the original's text.
        if (e != null) {
            if (e instanceof LineOpenFailedException) {
                throw ((LineOpenFailedException)e);
            }
            else if (e instanceof DeviceOpenFailedException) {
                throw ((DeviceOpenFailedException)e);
            }

            throw new LineOpenFailedException("Unknown exception occurred: "+e);
        }
        else if (flag) {
          if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
            ProviderImpl.out.jtapiImplDebugTrace(this+": Lines opened");
        }
    }  

    /**
     * try to open this terminal's lines
     * 
     * @exception LineOpenFailedException
     */
    synchronized void openLines() throws LineOpenFailedException, DeviceOpenFailedException {
        // Unlike the single-address form, a failure on one address does not stop the loop. Every
        // qualifying address gets an openLine attempt, and only the last exception caught is
        // reported afterwards. For example, with three addresses where the first and third fail,
        // the second still opens and the third's exception is thrown.
        Exception e = null;
        boolean flag = false;
        // The device must already be open. deviceOpened and tryOpen(address) get here only after
        // marking it open, and addObserverOnTerminal calls this right after tryOpen.
        Assert.PreCondition(this, isOpen(), "isOpen()");
        // the addresses corresponding to this terminal may have changed
        // inbetween the calling of addObserver and the receipt of
        // DeviceOpened (i.e.: we may have gotten updateTerminal events)
        // so, we need to rely on the vectors of addresses maintained by
        // the terminal and their associated lines
        for (Enumeration addrs = addresses.elements(); addrs.hasMoreElements();) {
          IntraProviderAddress intraProviderAddress = (IntraProviderAddress)addrs.nextElement();
          try
          {
            // An address qualifies when the terminal has call observers, or when the address has
            // call or address observers of its own. An address nobody watches keeps its line
            // closed.
            if( (hasCallObservers() || intraProviderAddress.hasCallObservers() ||
                  intraProviderAddress.hasAddressObservers()) )
            {
              intraProviderAddress.openLine(this);
              flag = true;
            }
          }
          catch (Exception ex)
          {
            e = ex;
          }
            
        }
        if (e != null) {
            if (e instanceof LineOpenFailedException) {
                throw ((LineOpenFailedException)e);
            }
            else if (e instanceof DeviceOpenFailedException) {
                throw ((DeviceOpenFailedException)e);
            }

            throw new LineOpenFailedException(
                "Unknown exception occurred: "+e);
        }
        else if (flag) {
          if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
            ProviderImpl.out.jtapiImplDebugTrace(this+": Lines opened");
        }
    }

    /**
     * unconditionally close this terminal
     * 
     */
    synchronized void close() {

        // Lines are closed before the device. If Close throws OutOfServiceException the method
        // returns early, but the finally block still clears isOpen. Other exceptions are only
        // traced.
        if (isOpen()) {
            closeLines();
            try {
                device.Close();
            } catch (Exception e) {
                if (e instanceof OutOfServiceException) {
                    // we'll get a deviceClose event later
                    return;
                }
                else {
                    ProviderImpl.out.jtapiImplDebugTrace("Caught exception " +"while closing device "+e);
                }
            } finally {
                isOpen = false;
            }
        }
    }

    /**
     * try to close this terminal
     * 
     */
    synchronized void tryClose() {
        // Closes only when canClose agrees, so remaining observers or addresses that refuse to
        // close keep the device open.
        if (canClose()) {
            close();
        }
    }

    /**
     * unconditionally close this terminal's lines
     * 
     */
    void closeLines() {
        // This close is unconditional: every address is asked to release this terminal's line,
        // whatever observers it has.
        synchronized (addresses) {
          for (Enumeration addrEnum = addresses.elements(); addrEnum.hasMoreElements(); ) {
            IntraProviderAddress intraProviderAddress = (IntraProviderAddress)addrEnum.nextElement();
            intraProviderAddress.closeLine(this);
          }
        }        
    }

    /**
     * we need to open the device on an existing thread so that we can get the
     * DeviceOpened event
     * 
     */
    void sendTryOpen() {
        // Starts a new OpenRequestThread and returns at once. The caller gets no result, and any
        // failure is only traced inside the thread.
        OpenRequestThread openRequest = new OpenRequestThread(this, name);
        openRequest.start();
    }

    /**
     * a line has been added to the device
     * 
     * @param device
     * @param line
     */
    public void LineAdded(ICCNDevice device, ICCNLine line) {
        // Lines added later always pass sendUpdate true. The constructor's initial scan passes its
        // own flag instead.
        initializeAddress(line, true);
    }

    /**
     * we have a filter registered with the device -- we'll receive LineRemoved
     * events before devices are closed, so we can just forcefully do the close
     * 
     * @param device
     * @param line
     */
    public void LineRemoved(ICCNDevice device, ICCNLine line) {
        // The address is found by the line's name and partition. If removeLine returns true, the
        // provider drops the address completely; otherwise the provider is only told that this
        // terminal left it. In both cases the address leaves this terminal's list.
        IntraProviderAddress address = provider.getInternalAddress(line.getName(), line.getPartition());
        if (address.removeLine(this, line)) {
            provider.removeInternalAddress(address);
        }
        else {
            provider.terminalRemovedFromAddress(address, this);
        }
        removeAddress(address);
    }

    /**
     * initialize an address associated with this terminal
     * 
     * @param line
     * @param sendUpdate
     */
    void initializeAddress(ICCNLine line, boolean sendUpdate) {
        // An address is identified by name plus partition, so the same name in two partitions
        // gives two separate addresses.
        String partition = line.getPartition();
        String name = line.getName();
        ProviderImpl.out.jtapiImplDebugTrace("Partition Support "+name+" in partition"+partition);
        IntraProviderAddress address = provider.getInternalAddress(name, partition);
        boolean newAddress = false;
        boolean newSharedAddress = false;
        // No address exists yet for this name and partition, so one is created, with the device
        // type choosing its class.
        if (address == null) {

            // device type 73 gets a route address
            if(device.getType() == 73)
                address = new RouteAddressImpl(name, partition, provider);
            else
                address = new IntraProviderAddress(name, partition, provider);
            
            if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                ProviderImpl.out.jtapiImplDebugTrace("("+providerID+")"+" "+ this+": Address: "+name+" in partition"+partition+" created");
            }            
            newAddress = true;
        }
        else {
            if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
                ProviderImpl.out.jtapiImplDebugTrace("("+providerID+")"+" "+ this+": Address: "+name+" in partition"+partition+" already exists");
            }            
        }
        // newSharedAddress is true when this terminal had no line on the address, or had a
        // different line. A brand-new address also sets it, but only the existing-address branch
        // below reads it.
        ICCNLine tline = address.getLine(this);
        if ((tline == null) || (tline != null && !tline.equals(line))) {
            newSharedAddress = true;
        }
        // The line is recorded on the address, and the address on this terminal, before any open
        // attempt, so the checks inside openLines and tryOpen see them.
        address.addLine(this, line);
        addAddress(address);
        // There are three outcomes. A new address is published to the provider and its line
        // opened. A known address with a new line tells the provider this terminal joined it and
        // then runs tryOpen(address). A known address with the same line needs nothing more. Open
        // failures are traced, not thrown.
        if (newAddress) {
            provider.putInternalAddress(address, sendUpdate);
            try {
                openLines(address);
            } catch (LineOpenFailedException e) {
                ProviderImpl.out.errorTrace("Caught Exception = "+e);
            } catch (DeviceOpenFailedException e) {
                ProviderImpl.out.errorTrace("Caught Exception = "+e);
            }           
        }
        else {
            if (newSharedAddress) {
                provider.terminalAddedToAddress(address, this, sendUpdate);
                try {
                    tryOpen(address);
                } catch (DeviceOpenFailedException e) {
                    ProviderImpl.out.errorTrace("Caught Exception = "+e);
                }           
        }
        }
    }

    /**
     * initialize all the addresses associated with the device
     * 
     * @param sendUpdate send an update event if an address is removed.
     */
    void initializeAddresses(boolean sendUpdate) {
        // Runs initializeAddress once for each line the device enumerates, in the order the device
        // returns them.
        ICCNLine line;
        for (Enumeration lines = device.EnumerateLines(); lines.hasMoreElements();) {
            line = (ICCNLine)lines.nextElement();
            initializeAddress(line, sendUpdate);
        }
    }
    
    /**
     * the device has been opened successfully...
     * 
     * @param device
     */   
    void deviceOpened(ICCNDevice device) {
        // The device passed in by the callback replaces the field, then lines are opened. Line
        // failures are only traced, so a terminal whose lines partly failed still counts as open.
        Assert.PreCondition(this, !isOpen(), "!isOpen()");
        if (!isOpen) {
            isOpen = true;
            this.device = device;
        }
        try {
            openLines();
        } catch (LineOpenFailedException e) {
            ProviderImpl.out.errorTrace("Caught Exception = "+e);
        } catch (DeviceOpenFailedException e) {
          ProviderImpl.out.errorTrace("Caught Exception = "+e);
        }
    }

    /**
     * the device has been brought out of service
     * 
     */
    protected void deviceOutOfService() 
    {
      // These overloads default the cause to 100 and the proxy to null. All of them end in the
      // private four-way form below.
      deviceOutOfService( 100, null );
    }
    
    protected void deviceOutOfService( int cause ) 
    {
      deviceOutOfService( cause, null );
    }
    
	protected void deviceOutOfService(ObserverProxy proxy) {
		deviceOutOfService( 100, proxy );
	}

    /**
     * the device has been brought out of service to an observer having a proxy
     * 
     * @param proxy proxy corresponding to observer
     */
    private void deviceOutOfService( int cause, ObserverProxy proxy ) { 
		// Builds a single out-of-service event carrying the given cause, marked as a new meta
		// event. With a proxy, only that observer receives it, as openTerminals uses for a newly
		// added observer; without one, every terminal observer does.
		if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
		 	ProviderImpl.out.jtapiImplDebugTrace(provider+" Terminal " + "\"" + name + "\"" + " out of service");
		}

		VectorLight events = new VectorLight();
		TermEvImpl ev;
        
		ev = new CiscoTermOutOfServiceEvImpl( this, cause );
		ev.setNewMetaEventFlag();
		events.addElement( ev );
		JtapiTerminalEventSet terminalEventSet = new JtapiTerminalEventSet( events.elements() );
        
    	if( proxy == null )
  			deliverEvents( terminalEventSet );
		else 
			deliverEvents( terminalEventSet, proxy );
    }
    
    /**
     * the device has been inserted into service
     * 
     */
    private void deviceInService() {
        // Broadcast form, used by the DeviceInService callback.
        deviceInService( null );
    }
    
    /**
     * the device has been inserted into service to an observer having a proxy
     * 
     * @param proxy proxy corresponding to observer
     */
    private void deviceInService(ObserverProxy proxy) {
    	// The event carries the locale and encoding that DeviceInService stores, so those fields
    	// must be set before this runs.
    	if (ProviderImpl.out.jtapiImplDebugTraceEnabled()) {
    		ProviderImpl.out.jtapiImplDebugTrace(provider+" Terminal " + "\"" + name + "\"" + " in service");
    	}

		VectorLight events = new VectorLight();
		TermEvImpl ev;
        
		ev = new CiscoTermInServiceEvImpl( this, locale, supportedEncoding );
		ev.setNewMetaEventFlag();
		events.addElement( ev );
		JtapiTerminalEventSet terminalEventSet = new JtapiTerminalEventSet( events.elements() );
        
		if( proxy == null )
			deliverEvents( terminalEventSet );
  		else 
			deliverEvents( terminalEventSet, proxy );
    }
    
  
    
    /**
     * gets another call
     * 
     * @param call call to be ignored
     * @return a call other than call
     */
    final CallImpl getOtherCall(CallImpl call) {
        // Returns the first key of callsToTermConn that is not call. Hashtable iteration order is
        // unspecified, so with several other calls any one of them may come back. The result is
        // null when no other call exists.
        CallImpl otherCall = null;
        Enumeration callEnum = callsToTermConn.keys();
        while (callEnum.hasMoreElements()) {
            otherCall = (CallImpl)callEnum.nextElement();
            if ((otherCall != null) && (!otherCall.equals(call))) { return otherCall; }
        }
        return null;
    }

    /**
     * Searches the address's connections rather than this terminal's table. The first connection
     * whose call differs from call wins. A null address, or one with no connections, gives null.
     */
    final CallImpl getOtherCall(CallImpl call, Address addr) {
        Connection[] conns;
        CallImpl heldCall = null;
        if (addr != null) {
            conns = addr.getConnections();
            if (conns != null) {
                for (int i = 0; i < conns.length; i++) {
                    heldCall = (CallImpl)conns[i].getCall();
                    if ((heldCall != null) && (!heldCall.equals(call))) { return heldCall; }
                }
            }
        }
        return null;
    }
    /**
     * gets a terminal connection
     * 
     * @param call call to get terminal connection for
     * @return terminal connection
     */
    final TerminalConnection getTerminalConnection(CallImpl call) {
        // Null for a call that was never stored with setCallsHashTable or has since been removed.
        if (callsToTermConn.containsKey(call)) { 
            return (TerminalConnection)callsToTermConn.get(call); 
        }
        else {
            return null;
        }
    }

    /**
     * gets the calls hash table
     * 
     * @return the calls hash table 
     */
    final Hashtable getCallsHashTable() { 
        // Returns the live table, so callers see and share this terminal's current entries.
        return callsToTermConn; 
    }

    /**
     * sets the calls hash table
     * 
     */
    final void setCallsHashTable(CallImpl call, TerminalConnection termConn) { 
        // Hashtable rejects null keys and values, so both call and termConn must be non-null here.
        callsToTermConn.put(call, termConn); 
    }
    /**
     * removes an entry from the calls hash table
     * 
     */
    final void remCallsHashTable(CallImpl call) { 
        callsToTermConn.remove(call); 
    }

    /**
     * adds a terminal connection to this terminal's list
     * 
     * @param termConn terminal connection to be added to list
     */
    final void addTermConn(TerminalConnection termConn) {
        // No duplicate check is made. A connection added twice appears twice in later snapshots.
        synchronized (termConns) {
            termConns.addElement(termConn);
        }
    }

    /**
     * sets the last held call associated with this terminal
     * 
     * @param call last held call associated with this terminal
     */
    final void setLastHeldCall(CallImpl call) {
        lastHeldCall = call;
    }
    /**
     * gets the last held call associated with this terminal
     * 
     * @return the last held call associated with this terminal
     */
    final CallImpl getLastHeldCall() {
        return lastHeldCall;
    }

    /**
     * sets the current talking call
     * 
     * @param call current talking call
     */
    final void setTalkingCall(CallImpl call) {
        talkingCall = call;
    }

    /**
     * gets the current talking call
     * 
     * @return current talking call
     */
    final CallImpl getTalkingCall() {
        return talkingCall;
    }

    /**
     * sets the last held terminal connection
     * 
     * @param termConn the last held terminal connection
     */
    final void setLastHeldTermConn(TerminalConnection termConn) {
        lastHeldTermConn = termConn;
    }
    /**
     * gets the last held terminal connection
     * 
     * @return the last held terminal connection
     */
    final TerminalConnection getLastHeldTermConn() {
        return lastHeldTermConn;
    }

    /**
     * sets the current talking terminal connection
     * 
     * @param termConn the current talking terminal connection
     */
    final void setTalkingTermConn(TerminalConnection termConn) {
        talkingTermConn = termConn;
    }
    /**
     * gets the current talking terminal connection
     * 
     * @return termConn the current talking terminal connection
     */
    final TerminalConnection getTalkingTermConn() {
        return talkingTermConn;
    }

    /**
     * delete a terminal connection from this terminal's list
     * 
     * @param termConn terminal connection to remove from this list
     */
    final void deleteTermConn(TerminalConnection termConn) {
        // Removing a connection that is not in the list does nothing, because of the contains
        // check.
        synchronized (termConns) {
            if (termConns.contains(termConn)) {
                termConns.removeElement(termConn);
            }
        }
    }

    /**
     * get this terminal's list of call observer proxies
     * 
     * @return this terminal's list of call observer proxies
     */
    final VectorLight getCallObserverProxies() {
        // Returns the internal vector itself, so later adds and removals are visible to the
        // caller.
        return callObserverProxies;
    }

    /**
     * adds an address to this terminal's list
     * 
     * @param address address to be added
     */
    final void addAddress(Address address) {
        // No duplicate check is made. initializeAddress calls this for every line it processes.
        synchronized (addresses) {
            addresses.addElement(address);
        }
    }

    /**
     * removes an address from this terminal's list
     * 
     * @param address address to be removed
     */
    final void removeAddress(Address address) {
        synchronized (addresses) {
            addresses.removeElement(address);
        }
    }

    /**
     * deliver an event set to all proxies on this terminal
     * 
     * @param eventSet events to deliver to proxies on this terminal
     */
    final void deliverEvents(JtapiTerminalEventSet eventSet) {
        // Every proxy queues the same event set object. With no terminal observers the set is
        // dropped. Holding the proxies lock keeps openTerminals and removeObserver from changing
        // the list during the loop.
        ObserverProxy proxy;
        synchronized (terminalObserverProxies) {
            if (terminalObserverProxies.isEmpty()) { return; }
            for (Enumeration proxies = terminalObserverProxies.elements(); proxies.hasMoreElements();) {
                proxy = (ObserverProxy)proxies.nextElement();
                proxy.queueEvents(eventSet);
            }
        }
    }

    /**
     * deliver events
     * 
     * @param eventSet events to deliver
     * @param proxy observer to deliver events to
     */
    void deliverEvents(JtapiEventSet eventSet, ObserverProxy proxy) {
        // Targeted delivery to one observer. A null set or a null proxy is silently ignored.
        if ((eventSet != null) && (proxy != null)) {
            proxy.queueEvents(eventSet);
        }
    }

    /**
     * get the name of this terminal
     * 
     * @return the name of this terminal
     */
    public final String getName() {
        return name;
    }

    /**
     * get my provider
     * 
     * @return the provider we belong to
     */
    public final Provider getProvider() {
        return provider;
    }

    /**
     * gets the addresses supported by this terminal
     * 
     * @return the addresses supported by this terminal
     */
    public final Address[] getAddresses() {
        // Returns null, not an empty array, when the terminal has no addresses. hasSharedLines
        // checks for that null.
        Address[] addressArray = null;
        synchronized (addresses) {
            if (addresses.size() > 0) {
                addressArray = new Address[addresses.size()];
                addresses.copyInto(addressArray);
            }
        }
        return addressArray;
    }

    /**
     * get my terminal connections
     * 
     * @return terminal connections
     */
    public final TerminalConnection[] getTerminalConnections() {
        // Null when the list is empty. Otherwise the array is copied under the list lock, so later
        // changes to the list do not affect it.
        TerminalConnection[] result = null;
        synchronized (termConns) {
            if (!termConns.isEmpty()) {
                result = new TerminalConnection[termConns.size()];
                termConns.copyInto(result);
            }
        }
        return result;
    }

    /**
     * get a terminal connection based on the call.
     * 
     * @param ccnCall CCNCall object corresponding to the call
     * @return terminal connection corresponding to the call (or null if it
     * doesn't exist)
     */
    public final TerminalConnection getTerminalConnection(ICCNCall ccnCall) {
        // Linear search over a snapshot of the connections, comparing each one's underlying call
        // with equals. Every element is cast to TerminalConnectionImpl. The first match is
        // returned, or null if none matches.
        TerminalConnection[] termConn;
        TerminalConnection result = null;
        ICCNCall tCall;
        if ((termConn = getTerminalConnections()) != null) {
            for (int i = 0; i < termConn.length; i++) {
                tCall = ((TerminalConnectionImpl)termConn[i]).getCCNCall();
                if ((tCall != null) && (tCall.equals(ccnCall))) {
                    result = termConn[i];
                    break;
                }
            }
        }
        return result;
    }

    /**
     * add an observer for this terminal (and all remote clients for this
     * terminal)
     * 
     * @param observer terminal observer
     */
    public final void addObserver(TerminalObserver observer)
        throws MethodNotSupportedException, ResourceUnavailableException {

        // Only a controllable, unrestricted terminal accepts observers, and a null observer is
        // ignored without error. When any address has more than one line, the registration runs
        // under the provider's shared-line lock.
        if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest("["+this+"]"+"Request: addObserver("+observer+")");           
        }
        if (controllable) {
            if (isRestricted()) {
                throw new PlatformExceptionImpl("Terminal is restricted", -1932787546);
            }
            if (observer != null) {
              if(hasSharedLines()) {
                synchronized (provider.getCCNProvider().getSharedlineLock())
                {
                  openTerminals(observer);
                }
              } else {
                openTerminals(observer);
              }
            }
        }
        else {
            ExHandler.throwIt(this, new PlatformExceptionImpl("Terminal is not in the Provider's domain."));
        }
    }

  /**
   * Adding an observer that is already registered does nothing. Otherwise the device is opened if
   * needed. An in-service terminal then sends the in-service event followed by the cached device
   * state; an out-of-service one sends the out-of-service event. All of these go to the new proxy
   * only.
   */
  void openTerminals(TerminalObserver observer) {
    synchronized (terminalObserverVector) {
      synchronized (terminalObserverProxies) {
        if (!terminalObserverVector.contains(observer)) {
          ObserverProxy proxy = provider.createObserverProxy(observer, this);
          terminalObserverProxies.addElement(proxy);
          terminalObserverVector.addElement(observer);
          try {
            tryOpen();
            if (isInService()) {
              deviceInService(proxy);
              sendSnapShotDeviceStateEvent(proxy);
            }
            else {
              deviceOutOfService(proxy);
            }
          } catch (Exception e) {
            if( ProviderImpl.out.jtapiImplDebugTraceEnabled() )
              ProviderImpl.out.jtapiImplDebugTrace(this+"exception "+e);
            // If opening or delivery fails, the out-of-service event is broadcast to every
            // terminal observer, not only to the new one.
            deviceOutOfService();
          }
        }
      }
    }
  }

    /**
     * get the observers for the terminal
     * 
     * @return terminal observers
     */
    public final TerminalObserver[] getObservers() {
        // Null when no observers are registered, otherwise a snapshot copied under the vector's
        // lock.
        TerminalObserver[] observers = null;
        if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest("["+this+"]"+"Request: getObservers");           
        }

        synchronized (terminalObserverVector) {
            if (terminalObserverVector.size() > 0) {
                observers = new TerminalObserver[terminalObserverVector.size()];
                terminalObserverVector.copyInto(observers);
            }
        }
        return observers;
    }

    /**
     * remove an observer from the terminal (and all remote clients)
     * 
     * @param observer observer to be removed
     */
    public final void removeObserver(TerminalObserver observer) {
        // The proxy is looked up through the provider by observer, removed from this terminal's
        // list, and then unregistered with the provider as well.
        if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest("["+this+"]"+"Request: removeObserver("+observer+")");
        }
        ObserverProxy proxy;
        if (observer != null) {
            synchronized (terminalObserverVector) {
                synchronized (terminalObserverProxies) {
                    if (terminalObserverVector.contains(observer)) {
                        terminalObserverVector.removeElement(observer);
                        proxy = provider.getObserverProxy(observer);
                        terminalObserverProxies.removeElement(proxy);
                        provider.removeObserverProxy(proxy.getObserver(), this);
                    }
                }
            }
          // tryClose runs whenever the observer is non-null, even if it was never registered, so
          // the device closes as soon as nothing else keeps it open.
          if(hasSharedLines()) {
            synchronized (provider.getCCNProvider().getSharedlineLock())
            {
              tryClose();
            }
          } else {
            tryClose();
          }           
        }
    }

    /**
     * add a call observer for this terminal (and all remote clients for this
     * terminal)
     * 
     * @param observer call observers for this terminal
     */
    public final void addCallObserver(CallObserver observer)
        throws ResourceUnavailableException, MethodNotSupportedException {

        // Same gate as addObserver: the terminal must be controllable and unrestricted, the
        // observer non-null, and the shared-line lock is taken when any address has several lines.
        if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest("["+this+"]"+"Request: addCallObserver("+observer+")");           
        }
        if (controllable) {
            if (isRestricted()) {
                throw new PlatformExceptionImpl("Terminal is restricted", -1932787546);
            }
            if (observer != null) {
              if(hasSharedLines()) {
                synchronized (provider.getCCNProvider().getSharedlineLock())
                {
                  addObserverOnTerminal(observer);
                }
              } else {
                addObserverOnTerminal(observer);                
              }
            }
        }
        else {
            ExHandler.throwIt(this, new PlatformExceptionImpl("Terminal is not in Provider's domain."));
        }
    }

    /**
     * Locks callObserverVector and then callObserverProxies, the same order as removeCallObserver.
     * An observer that is already registered gets no second proxy.
     */
    void addObserverOnTerminal(CallObserver observer)
    {
      synchronized (callObserverVector) {
        synchronized (callObserverProxies) {
          if (!callObserverVector.contains(observer)) {
            ObserverProxy proxy = provider.createCallObserverProxy(observer, this);
            callObserverProxies.addElement(proxy);
            callObserverVector.addElement(observer);
            
            // attach the new observer to the calls already on this terminal
            TerminalConnection[] termConns = null;
            // Connections whose getConnection() returns null are skipped. Every other call
            // receives the new proxy through addAutomaticCallObservers.
            if ((termConns = getTerminalConnections()) != null)
            {
              for (int i = 0; i < termConns.length; i++)
              {
                Connection conn = null;
                if ((conn = termConns[i].getConnection()) != null)
                  ((CallImpl)conn.getCall()).addAutomaticCallObservers(this, proxy);
              }
            }
          }
        }
      }
      // Outside the locks, in this order: open the device if needed, turn events on when a call
      // observer now requires it, open lines, then let each address enable its own events. This
      // also runs when the observer was already registered, and every failure is only traced.
      try {
        tryOpen();
        if (canEnable()) {
          enableEvents();
        }
        openLines();
        tryEnableAddressesEvents();
      } catch (Exception e) {
        if( ProviderImpl.out.jtapiImplDebugTraceEnabled() )
          ProviderImpl.out.jtapiImplDebugTrace(this+"exception in "+e);
      }
    }
    
    
    /**
     * get the call observers of the terminal
     * 
     * @return call observers
     */
    public final CallObserver[] getCallObservers() {
        // Null when no call observers are registered, otherwise a snapshot copied under the
        // vector's lock.
        CallObserver[] observers = null;
        if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest("["+this+"]"+"Request: getCallObservers");           
        }
        synchronized (callObserverVector) {
            if (callObserverVector.size() > 0) {
                observers = new CallObserver[callObserverVector.size()];
                callObserverVector.copyInto(observers);
            }
        }
        return observers;
    }

    /**
     * remove a call observer for this terminal (and all remote clients)
     * 
     * @param observer call observer to be removed
     */
    public final void removeCallObserver(CallObserver observer) {
        if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest("["+this+"]"+"Request: removeCallObserver("+observer+")");
        }
        // An unknown observer is skipped at the removal step, but closeall still runs for any
        // non-null observer.
        if (observer != null) {
            synchronized (callObserverVector) {
                synchronized (callObserverProxies) {
                    if (callObserverVector.contains(observer)) {
                        callObserverVector.removeElement(observer);
                        callObserverProxies.removeElement(provider.getObserverProxy(observer));
                        provider.removeCallObserverProxy(observer,this);
                    }
                }
            }
            if(hasSharedLines()) {
              synchronized (provider.getCCNProvider().getSharedlineLock())
              {
                closeall();  
              }
            } else {
              closeall();
            }
          
        }
    }
    
    /**
     * Order: close the device if possible, then turn events off when only non-call observers
     * remain, then close the lines no address needs and disable those addresses' events. Each step
     * acts only when its own check allows it.
     */
    void closeall()
    {
      tryClose();
      if (canDisable()) {
        disableEvents();
      }
      tryCloseAddresses();
      tryDisableAddressesEvents();
    }

    /**
     * send data using the terminal to the device corresponding to this
     * terminal. This is a non-blocking call which will throw an exception if
     * the sending of data fails
     * 
     * @param terminalData terminal data to be sent
     * @return response from Cisco Call Manager
     * @exception InvalidStateException if the terminal is not in service
     */
    public String sendData(String terminalData) throws InvalidStateException, MethodNotSupportedException {
        // The string is encoded with the platform default charset through getBytes, and the reply
        // is decoded the same way.
        return (new String(sendData(terminalData.getBytes())));
    }
    /**
     * send data using the terminal to the device corresponding to this
     * terminal. This is a non-blocking call which will throw an exception if the
     * sending of data fails
     * 
     * @param terminalData terminal data to be sent
     * @return response from Cisco Call Manager
     * @exception InvalidStateException if the terminal is not in service
     */
    public byte[] sendData(byte[] terminalData) throws InvalidStateException,  MethodNotSupportedException {
        // Requires the terminal to be in service. A CCNException is sorted by its HRESULT: the
        // first listed code is reported as a data-size PlatformException, the next two as an
        // InvalidStateException, and any other code as a PlatformException carrying that code.
        // Exceptions of other types become a PlatformException with their text.
        assertValidState();
        byte[] response = null;
        try {
            response = device.SendDeviceDataObject(terminalData, 0);
        }
        catch (Exception e) {
            if (e instanceof CCNException) {
                int hr = ((CCNException)e).getHResult();
                switch (hr) {
                    case -1932787681: {
                        ExHandler.throwIt(this,
                            new PlatformExceptionImpl("Data Size limit exceeded", hr));
                    }
                    case -1932787686: case -1932787593: {
                        ExHandler.throwIt(this, new InvalidStateExceptionImpl(this, 3, 0));
                        break;
                    }
                    default: {
                        break;
                    }
                }
                ExHandler.throwIt(this, new PlatformExceptionImpl("CCNException not handled:"
                    +e, hr));
            }
            else {
                ExHandler.throwIt(this, new PlatformExceptionImpl("Exception other than CCNException: "+e));
            }
        }
        return response;
    }

    /**
     * Only CiscoTermEvFilterImpl instances are accepted; anything else is ignored silently. The
     * settings are copied into the existing filter rather than replacing it, and ChangeEventFilter
     * is called only when the filter actually changed and the device is open.
     */
    public void setFilter(CiscoTermEvFilter terminalFilter) {
        if (!(terminalFilter instanceof CiscoTermEvFilterImpl)) { return; }
        if (filter != null && !filter.equals(terminalFilter)) {
            filter.copy(terminalFilter);
            if (isOpen()) {
                changeEventFilter(); 
            }
        }
    }

    public CiscoTermEvFilter getFilter() {
        // Returns a clone, so changes to it take effect only after passing it back through
        // setFilter.
        return (filter.cloneFilter());
    }

    public void createSnapshot() 
    throws InvalidStateException
    {
        if (ProviderImpl.out.jtapiDebugTraceEnabled())
        {
            provider.traceRequest("["+this+"]"+
                "Request: createSnapshot()");
        }
        
        // The terminal must be in service. The condition is created before the device request, so
        // a completion that arrives while device.createSnapshot is still running is recorded.
        assertValidState();
        try {
          snapShotCompletedSemaphore = new Condition();
          try
          {
              device.createSnapshot();
          }
          catch ( Exception e )
          {
              // Error mapping matches sendData: the two listed HRESULTs become an
              // InvalidStateException, and any other CCNException becomes a PlatformException
              // carrying its code.
              if( e instanceof CCNException )
              {
                  int hr = ((CCNException)e).getHResult();
                  
                  switch ( hr )
                  {
                    case -1932787686:
                    case -1932787593:
                      ExHandler.throwIt(this, new InvalidStateExceptionImpl(this, 3, 0));
                      break;
                    default:
                      break;
                  }
                  
                  ExHandler.throwIt(this, new PlatformExceptionImpl("CCNException not handled:"+e, hr) );
              }
              else
              {
                  ExHandler.throwIt(this, new PlatformExceptionImpl("Exception other than CCNException: "+e) );
              }
          }
          
          // wait until snapshot has been completed
          // Waits at most the provider's post-condition timeout. SnapshotCompletedEvent sets this
          // condition from the device event callback. The finally block then clears the field, so
          // a completion that arrives later finds null and only delivers its event.
          snapShotCompletedSemaphore.waitTrue(provider.getJtapiPostConditionTimeoutMillis());
          // A completion that did not arrive within the timeout is reported as a
          // PlatformException, and the finally block still clears the field.
          if (!snapShotCompletedSemaphore.test()) {
              ExHandler.throwIt(this, new PlatformExceptionImpl("Could not meet post conditions of createSnapshot()"));
          }
        } finally {
          // make sure the condition is cleaned up
          snapShotCompletedSemaphore = null;
        }
    }

    /**
     * get the terminal's capabilities
     * 
     * @return the terminal's capabilities
     */
    public final TerminalCapabilities getCapabilities() {
        // Builds a new capabilities object on each call, based only on whether the terminal is
        // controllable.
        return (new TerminalCapabilitiesImpl(controllable));
    }

    /**
     * get the terminal's capabilities in the scope of the terminal/address
     * pair.
     * 
     * @return the terminal's capabilities
     */
    public final TerminalCapabilities getTerminalCapabilities(Terminal terminal, Address address) throws InvalidArgumentException, PlatformException {
        // The terminal and address arguments are not consulted; the result is the same as
        // getCapabilities().
        return (getCapabilities());
    }

    /**
     * get the name of this terminal
     * 
     * @return name of this terminal
     */
    public final String toString() {
        return (getName());
    }

    /**
     * Registration state is the same 0/1 service state that getState returns.
     */
    public int getRegistrationState() {
        return getState();
    }

    public int getState() {
        return state;
    }

    /**
     * This getter and getLocale and getAltScript require the terminal to be in service. The first
     * two return values stored by the last DeviceInService; getAltScript asks the device.
     */
    public int getSupportedEncoding() throws InvalidStateException {
        assertValidState();
        return supportedEncoding;
    }

    public int getLocale() throws InvalidStateException {
        assertValidState();
        return locale;
    }

    public String getAltScript() throws InvalidStateException {
        assertValidState();
        return device.getAltScript();
    }

    /**
     * Reads the device directly, with no service check.
     */
    public int getProtocol() {
        return device.getProtocol();
    }

    /**
     * Only traces the reason; no event reaches observers.
     */
    public void DeviceRegistrationFailed(int reason) {
        if( ProviderImpl.out.jtapiImplDebugTraceEnabled() )
        {
          ProviderImpl.out.jtapiImplDebugTrace(provider + " Terminal " + "\"" + name + "\"" +
              " DeviceRegistrationFailed"+"with reason ="+reason);
        }
    }

    /**
     * The open flag is cleared for every reason before anything else, so a later tryOpen will try
     * to open the device again.
     */
    public void DeviceClosed(ICCNDevice device, int reason) {
        isOpen = false;
        // Map DeviceClosed reason to Device OutOfService Reason
        int mappedReason = mapDeviceCloseReason(reason);
        int registerFailedReason = mapDeviceClosetoRegistrationFailedReason(reason);
        
        // Reasons 0 to 3, 12, 13 and any unlisted value take an in-service terminal out of service
        // with the mapped cause. Reasons 6, 7, 8, 10, 11 and 15 leave the service state alone and
        // only trace. For example, reason 12 maps to cause 1008 with registration reason 0, while
        // reason 7 changes no state and reports registration reason 7.
        switch (reason) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 12:
            case 13:
                if (isInService()) {
                    state = 0;
                    deviceOutOfService( mappedReason );
                }
                break;
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 15:
                      if( ProviderImpl.out.jtapiImplDebugTraceEnabled() )
                      {
                        ProviderImpl.out.jtapiImplDebugTrace(provider + " Terminal " + "\"" + name + "\"" +
                            " DeviceRegistrationFailed");
                      }
                      break;
            default:
                if (isInService()) {
                    state = 0;
                    deviceOutOfService( mappedReason );
                }
                break;
        }

        // This call runs for every reason, including those that also produced an out-of-service
        // event.
        DeviceRegistrationFailed(registerFailedReason);     
    }

    public void DeviceOutOfService(ICCNDevice device, int reason) {
        // The state check means repeated reports produce a single event. For example, reason 257
        // is delivered as cause 1007, and an unlisted reason as 101.
        if (isInService()) {
            state = 0;
            deviceOutOfService( mapDeviceOutOfServiceReason( reason ) );
        }        
    }

    public void DeviceInService(ICCNDevice device, int locale, int supportedEncoding) {
        // Ignored while already in service, so a repeated report neither updates locale or
        // encoding nor sends a second event.
        if (!isInService()) {

            state = 1;
            this.locale = locale;
            this.supportedEncoding = supportedEncoding;
            deviceInService();
        }
    }

    /**
     * Only traced; no event is delivered to observers.
     */
    public void DeviceSoftKeyPressed(ICCNDevice device, int softKeyID, ICCNCall ccnCall) {
        if( ProviderImpl.out.jtapiImplDebugTraceEnabled() )
        {
          ProviderImpl.out.jtapiImplDebugTrace("Terminal " + "\"" + name + "\"" + " DeviceSoftKeyPressed");
        }
    }

    /**
     * The raw bytes are wrapped in a CiscoTermDataEvImpl and broadcast to all terminal observers.
     */
    public void DeviceDataEvent(ICCNDevice device, byte[] deviceDataObj, int mediaResourceId) {
        if( ProviderImpl.out.jtapiImplDebugTraceEnabled() )
        {
          ProviderImpl.out.jtapiImplDebugTrace("Terminal " + "\"" + name + "\"" + " DeviceDataEvent");
        }
		VectorLight events = new VectorLight();
		TermEvImpl ev = new CiscoTermDataEvImpl( this, deviceDataObj );
		ev.setNewMetaEventFlag();
		events.addElement( ev );
		JtapiTerminalEventSet terminalEventSet = new JtapiTerminalEventSet( events.elements() );
		deliverEvents( terminalEventSet );
	}

    //------------------------------------------------------------
    //
    // Private helper methods
    //
    //------------------------------------------------------------
    private int mapDeviceCloseReason(int reason) {
        // Reasons 6, 7, 8, 10, 11 and 15 pass through unchanged, 0 and any unlisted value become
        // 101, and 1, 2, 3, 12 and 13 get fixed codes. For example, 3 gives 1006 and 13 gives
        // 1008.
        int mappedReason = 101;
        switch(reason) {
            case 0:
                  mappedReason = 101;
                  break;
            case 1:
                  mappedReason = 1001;
                  break;
            case 2:
                  mappedReason = 1005;
                  break;
            case 3:
                  mappedReason = 1006;
                  break;
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 15:
                  mappedReason = reason;
                  break;
            case 12:
            case 13:
                  mappedReason = 1008;
                  break;
            default:
                  mappedReason = 101;
                  break;                     
        }
        return mappedReason;        
    }

    private int mapDeviceOutOfServiceReason( int reason ) 
    {
        // Reasons 1 to 5 map to 1001 to 1005 in order, 257 maps to 1007, and everything else,
        // including 0, maps to 101.
        int mappedReason = 101;
        switch( reason ){
            case 0:
                mappedReason = 101;
                break;
            case 1:
                mappedReason = 1001;
                break;
            case 2:
                mappedReason = 1002;
                break;
            case 3:
                mappedReason = 1003;
                break;
            case 4:
                mappedReason = 1004;
                break;
            case 5:
                mappedReason = 1005;
                break;
            case 257:
                mappedReason = 1007;
                break;
            default:
                mappedReason = 101;
                break;
        }
            return mappedReason;
    }

    private int mapDeviceClosetoRegistrationFailedReason(int reason)
    {
      // Only 6, 7, 8, 10 and 11 pass through. Unlike mapDeviceCloseReason, 15 falls to the default
      // 0 here.
      int registrationFailedReason = 0;
      switch(reason) {
        case 0:
        case 1:
        case 2:
        case 3:
            registrationFailedReason = 0;
            break;
        case 6:
        case 7:
        case 8:
        case 10:
        case 11:
            registrationFailedReason = reason;
            break;
        default:
            registrationFailedReason = 0;
            break;
      }
      return registrationFailedReason;
    }

    /**
     * Each address decides through its own canEnable check. Addresses that do not qualify are left
     * unchanged.
     */
    public void tryEnableAddressesEvents() {
        synchronized (addresses) {
            IntraProviderAddress addr;
            for (Enumeration addrs = addresses.elements(); addrs.hasMoreElements();) {
                addr = (IntraProviderAddress)addrs.nextElement();
                if (addr.canEnable()) {
                    addr.enableEvents();
                }
            }
        }        
    }
    
    /**
     * Each address decides through its own canDisable check, mirroring tryEnableAddressesEvents.
     */
    public void tryDisableAddressesEvents() {
        synchronized (addresses) {
            IntraProviderAddress addr;
            for (Enumeration addrs = addresses.elements(); addrs.hasMoreElements();) {
                addr = (IntraProviderAddress)addrs.nextElement();
                if (addr.canDisable()) {
                    addr.disableEvents();
                }
            }
        }        
    }

    final void enableEvents() 
    {
        // The flag is changed first, and getDeviceSoftKeyPressedEnabled returns it. A failed
        // ChangeEventFilter is only traced, and the flag stays changed anyway.
        enabled = true;
        try {
          device.ChangeEventFilter();
        } catch (CCNException e)
        {
          ProviderImpl.out.jtapiImplDebugTrace("Caught exception from ICCNDevice.ChangeEventFilter: " + e);
        }
    }

    final void disableEvents() 
    {
        // Same as enableEvents with the flag cleared; a failure is only traced and leaves the flag
        // false.
        enabled = false;
        try {
            device.ChangeEventFilter();
        } catch (CCNException e) 
        {
          ProviderImpl.out.jtapiImplDebugTrace("Caught exception from ICCNDevice.ChangeEventFilter: " + e);
        }
    }

    /**
     * Used by setFilter to push new filter settings without touching the enabled flag.
     */
    final void changeEventFilter() 
    {
        try {
            device.ChangeEventFilter();
        } catch (CCNException e) 
        {
          ProviderImpl.out.jtapiImplDebugTrace("Caught exception from ICCNDevice.ChangeEventFilter: " + e);
        }
    }

   /**
    * This getter returns false and DeviceModeChanged has an empty body. The feature-button, lamp,
    * ring, display, media-resource and media-connection pairs below follow the same pattern.
    */
   public boolean getDeviceModeChangedEnabled()
   {
    return false;
   }
   
   public void DeviceModeChanged(ICCNDevice device, int mode)
   {
   }

    /**
     * Reports the filter's button-pressed setting. KeyPressed then broadcasts a
     * CiscoTermButtonPressedEvImpl for each press it receives.
     */
    public boolean getKeyPressedEnabled() {
        return (filter.getButtonPressedEnabled());
    }

    public void KeyPressed(ICCNDevice device, int key) {
        if( ProviderImpl.out.jtapiImplDebugTraceEnabled() )
        {
          ProviderImpl.out.jtapiImplDebugTrace("Terminal " + "\"" + name + "\"" + " KeyPressed");
        }
        
        VectorLight events = new VectorLight();
        TermEvImpl ev = new CiscoTermButtonPressedEvImpl( this, key );
        ev.setNewMetaEventFlag();
        events.addElement( ev );
        JtapiTerminalEventSet terminalEventSet = new JtapiTerminalEventSet( events.elements() );
        deliverEvents( terminalEventSet );
    }

   public boolean getFeatureButtonPressedEnabled()
   {
       return false;
   }

   public void FeatureButtonPressed(ICCNDevice device, int button, int instance)
   {
   }

   public boolean getLampModeChangedEnabled()
   {
       return false;
   }

   public void LampModeChanged(ICCNDevice device, int lamp, int instance, int mode)
   {
   }

   public boolean getRingModeChangedEnabled()
   {
       return false;
   }

   public void RingModeChanged(ICCNDevice device, int mode)
   {
   }

   public boolean getDisplayChangedEnabled()
   {
       return false;
   }

   public void DisplayChanged(ICCNDevice device, String Display)
   {
   }

    /**
     * All four start and stop RTP getters share one filter switch, and both key getters share
     * another, so the filter cannot select transmission without also selecting reception.
     */
    public boolean getStartTransmissionEnabled()
    {
        return (filter.getRTPEventsEnabled());
    }

    public final boolean getStopTransmissionEnabled()
    {   
        return (filter.getRTPEventsEnabled());
    }
    
    public boolean getStartReceptionEnabled()
    {
        return (filter.getRTPEventsEnabled());
    }
    
    public final boolean getStopReceptionEnabled()
    {
        return (filter.getRTPEventsEnabled());
    }

    public final boolean getTransmissionKeyEnabled()
    {
        return (filter.getRTPKeyEventsEnabled());
    }

    public final boolean getReceptionKeyEnabled()
    {
        return (filter.getRTPKeyEventsEnabled());
    }

    public final boolean getSnapshotEnabled()
    {
        return (filter.getSnapshotEnabled());
    }

    /**
     * Unlike the neighbouring getters, this one follows the enabled flag rather than the filter.
     */
    public final boolean getDeviceSoftKeyPressedEnabled() 
    {
       return (enabled);
    }
    
    public final boolean getDeviceDataEnabled()
    {
    	return (filter.getDeviceDataEnabled());
    }

    public boolean getOpenLogicalChannelEnabled()
    {
        return false;
    }

    public boolean getMediaResourceAllocatedEnabled()
    {
        return false;
    }

    public boolean getMediaResourceDeallocatedEnabled()
    {
        return false;
    }

    public boolean getMediaResourceUpdatedEnabled()
    {
        return false;
    }

    public boolean getMediaConnectionAddedEnabled()
    {
       return false;
    }

    public boolean getMediaConnectionRemovedEnabled()
    {
        return false;
    }
    
    public boolean getExistingMediaResourceEnabled()
    {
        return false;
    }

    public boolean getExistingMediaResourceCompletedEnabled()
    {
        return false;
    }
    
    /**
     * A null call is only traced. The RTP handle is still built from the call ID and the possibly
     * null call, and the event is broadcast.
     */
    public void CallOpenLogicalChannel(ICCNDevice device, CCNCallID ccnCallID,
                                       ICCNCall ccnCall, int milliSecondPacketSize,
                                       int payloadType, int mediaConnectionMode)
    {
        if( ProviderImpl.out.ctiDebugTraceEnabled() )
        {
            ProviderImpl.out.ctiDebugTrace( ccnCall + " On Device:" + device +
                "  CallOpenLogicalChannel : " + "MediaConnectionMode =" + mediaConnectionMode);
        }

        if( ccnCall == null && ProviderImpl.out.ctiDebugTraceEnabled() )
            ProviderImpl.out.ctiDebugTrace( "CallOpenLoginalChannel ccnCall is null ");
          
        
        RTPHandleImpl rtpHandleImpl = new RTPHandleImpl( ccnCallID, ccnCall, this );
        CiscoMediaOpenLogicalChannelEvImpl ev = new CiscoMediaOpenLogicalChannelEvImpl( this, rtpHandleImpl,
            milliSecondPacketSize, payloadType, mediaConnectionMode );
        ev.setNewMetaEventFlag();
        VectorLight events = new VectorLight();
        events.addElement( ev );
        deliverEvents( new JtapiTerminalEventSet( events.elements() ) );
    }

    /**
     * The JTAPI call is found through the call factory by the device call's global ID. callID
     * stays null when there is no device call or the factory has no such call.
     */
    public void StartTransmission(ICCNDevice device, String remoteIPAddr, int remoteRTPPort,
                                int milliSecondPacketSize, int payloadType, int precedenceValue,
                                boolean useSilenceSuppression, int maxFramesPerPacket, int bitRate, ICCNCall ccnCall,
                                String mediaDeviceName, int mediaResourceId, CCNCallID ccnCallID, int mediaConnectionMode)
    {
        if( ProviderImpl.out.ctiDebugTraceEnabled() )
        {
            ProviderImpl.out.ctiDebugTrace( ccnCall + " On Device:" + device +
              "  StartTransmission" + " MediaConnectionMode:" + mediaConnectionMode);
        }
    
        CallImpl call = null;
        CiscoCallID callID = null;	
        if( ccnCall != null )
        {
          call = provider.getCallFactory().getCall( ccnCall.getGlobalCallID() );         
          if( call != null )
          {
              callID = call.getCallID();
          }
        }     
        RTPHandleImpl rtpHandleImpl = new RTPHandleImpl( ccnCallID, ccnCall, this );
        InetAddress inetAddress = null;
        // An unresolvable remote address is traced and leaves inetAddress null, but the properties
        // and the event are still produced.
        try { 
              inetAddress = InetAddress.getByName( remoteIPAddr );  
            }
            catch( UnknownHostException e )
            {
              ProviderImpl.out.errorTrace("Caught Exception = "+e);
            }
        // Stored so getRTPOutputProperties can report the active stream until StopTransmission
        // clears it.
        rtpOutputProperties = new RTPOutputProperties( inetAddress, remoteRTPPort, milliSecondPacketSize,
                    payloadType, precedenceValue, useSilenceSuppression, maxFramesPerPacket, bitRate );
        CiscoRTPOutputStartedEvImpl ev = new CiscoRTPOutputStartedEvImpl( this, rtpOutputProperties,
            callID, rtpHandleImpl, mediaConnectionMode );
        ev.setNewMetaEventFlag();
        VectorLight events = new VectorLight();
        events.addElement( ev );
        deliverEvents( new JtapiTerminalEventSet( events.elements() ) );
    }

    public final void StopTransmission(ICCNDevice device, ICCNCall ccnCall, String mediaDeviceName,
                                       int mediaResourceId, CCNCallID ccnCallID, int mediaConnectionMode)
    {
        if( ProviderImpl.out.ctiDebugTraceEnabled() )
        {
            ProviderImpl.out.ctiDebugTrace( ccnCall + " On Device:" + device + " StopTransmission" + 
              " MediaConnectionMode:" + mediaConnectionMode);
        }
        CallImpl call = null;
        CiscoCallID callID = null;
        if( ccnCall != null ) 
        {
          call = provider.getCallFactory().getCall( ccnCall.getGlobalCallID() );
          if( call != null )
          {
            callID = call.getCallID();
          }          
        }    
        RTPHandleImpl rtpHandleImpl = new RTPHandleImpl( ccnCallID, ccnCall, this );
        CiscoRTPOutputStoppedEvImpl ev = new CiscoRTPOutputStoppedEvImpl( this, callID,
            rtpHandleImpl, mediaConnectionMode );
        ev.setNewMetaEventFlag();
        // Clearing this makes getRTPOutputProperties throw until the next StartTransmission.
        rtpOutputProperties = null;
        VectorLight events = new VectorLight();
        events.addElement( ev );
        deliverEvents( new JtapiTerminalEventSet( events.elements() ) );     
    }

    public void StartReception(ICCNDevice device, String remoteIPAddr, int remoteRTPPort,
                                        int milliSecondPacketSize, int payloadType, boolean useEchoCancellation,
                                        int bitRate, ICCNCall ccnCall, String mediaDeviceName, int mediaResourceId,
                                        CCNCallID ccnCallID, int mediaConnectionMode)
    {
      if( ProviderImpl.out.ctiDebugTraceEnabled() )
      {
        ProviderImpl.out.ctiDebugTrace( ccnCall + " On Device:" + device +
            " StartReception" + " MediaConnectionMode:" + mediaConnectionMode);
      }

      // Resolves the call and its ID in the same way as StartTransmission, and stores the input
      // properties for getRTPInputProperties.
      CallImpl call = null;
      CiscoCallID callID = null;
      if( ccnCall != null )
      {
        call = provider.getCallFactory().getCall( ccnCall.getGlobalCallID() );
        if( call != null )
        {
          callID = call.getCallID();
        }
      }
      
      InetAddress inetAddress = null;        
        try { 
          inetAddress = InetAddress.getByName( remoteIPAddr );  
          }
          catch( UnknownHostException e )
          {
            ProviderImpl.out.errorTrace("Caught Exception = "+e);
          }
          rtpInputProperties = new RTPInputProperties( inetAddress, remoteRTPPort, milliSecondPacketSize,
        payloadType, useEchoCancellation, bitRate );
        RTPHandleImpl rtpHandleImpl = new RTPHandleImpl( ccnCallID, ccnCall, this );        
        CiscoRTPInputStartedEvImpl ev = new CiscoRTPInputStartedEvImpl( this, rtpInputProperties,
            callID, rtpHandleImpl, mediaConnectionMode );
        ev.setNewMetaEventFlag();
        VectorLight events = new VectorLight();
        events.addElement( ev );
        deliverEvents( new JtapiTerminalEventSet( events.elements() ) );
    }

    public final void StopReception( ICCNDevice device, ICCNCall ccnCall, String mediaDeviceName,
                                     int mediaResourceId, CCNCallID ccnCallID, int mediaConnectionMode)
    {
      if( ProviderImpl.out.ctiDebugTraceEnabled() )
      {
        ProviderImpl.out.ctiDebugTrace(  ccnCall + " On Device:" + device + " StopReception" +
            " MediaConnectionMode:" + mediaConnectionMode);
      }
        
      CallImpl call = null;
      CiscoCallID callID = null;
      if( ccnCall != null )
      {
          call = provider.getCallFactory().getCall( ccnCall.getGlobalCallID() );
          if( call != null )
          {
            callID = call.getCallID();
          }
      }
        
      RTPHandleImpl rtpHandleImpl = new RTPHandleImpl( ccnCallID, ccnCall, this );
      CiscoRTPInputStoppedEvImpl ev = new CiscoRTPInputStoppedEvImpl( this, callID, rtpHandleImpl,
          mediaConnectionMode );
      ev.setNewMetaEventFlag();
      // Clearing this makes getRTPInputProperties throw until the next StartReception.
      rtpInputProperties = null;
      VectorLight events = new VectorLight();
      events.addElement( ev );
      deliverEvents( new JtapiTerminalEventSet( events.elements() ) );
    }  
    
    public void TransmissionKey( ICCNDevice device, ICCNCall ccnCall, CCNCallID ccnCallID,
                                int securityIndicator, CCNMediaEncryptionKeyInfo keyInfo )
    {
        if( ProviderImpl.out.ctiDebugTraceEnabled() )
        {
          ProviderImpl.out.ctiDebugTrace(  ccnCall + " On Device:" + device + "  TransmissionKey");          
        }
          
        CallImpl call = null;
        CiscoCallID callID = null;
        if( ccnCall != null ) 
        {
          call = provider.getCallFactory().getCall( ccnCall.getGlobalCallID() );
          if( call != null )
          {
              callID = call.getCallID();
          }
        }

        // Key material is copied into a MediaEncryptionKeyInfo only when securityIndicator is 0.
        // For any other value the event carries a null key and keyInfo is not read.
        MediaEncryptionKeyInfo encryptionKeyInfo = null;
        if( securityIndicator == 0 )
        {
          encryptionKeyInfo = new MediaEncryptionKeyInfo( keyInfo.getAlgorithmID(), keyInfo.getKeyLength(),
              keyInfo.getSaltLength(), keyInfo.getKey(), keyInfo.getSalt(), keyInfo.getIsMKIPresent(),
              keyInfo.getKeyDerivationRate() );
        }
    
        RTPHandleImpl rtpHandleImpl = new RTPHandleImpl( ccnCallID, ccnCall, this );        
        CiscoRTPOutputKeyEvImpl ev = new CiscoRTPOutputKeyEvImpl( this, callID, rtpHandleImpl,
            securityIndicator, encryptionKeyInfo );  
        ev.setNewMetaEventFlag();
        VectorLight events = new VectorLight();
        events.addElement( ev );
        deliverEvents( new JtapiTerminalEventSet( events.elements() ) );
    }
    
    public void ReceptionKey(ICCNDevice device, ICCNCall ccnCall, CCNCallID ccnCallID,
                             int securityIndicator, CCNMediaEncryptionKeyInfo keyInfo )
    {
        if( ProviderImpl.out.ctiDebugTraceEnabled() )
        {
            ProviderImpl.out.ctiDebugTrace( ccnCall + " On Device:" + device + "  ReceptionKey");
        }
          
        CallImpl call = null;
        CiscoCallID callID  = null;
        if( ccnCall != null )
        {
            call = provider.getCallFactory().getCall( ccnCall.getGlobalCallID() );
            if( call != null )
            {
                callID = call.getCallID();
            }
        }
        
        // Same rule as TransmissionKey, for the reception direction.
        MediaEncryptionKeyInfo encryptionKeyInfo = null;
        if( securityIndicator == 0 )
        {
            encryptionKeyInfo = new MediaEncryptionKeyInfo( keyInfo.getAlgorithmID(), keyInfo.getKeyLength(),
                keyInfo.getSaltLength(), keyInfo.getKey(), keyInfo.getSalt(), keyInfo.getIsMKIPresent(),
                keyInfo.getKeyDerivationRate() );
        }
        
        RTPHandleImpl rtpHandleImpl = new RTPHandleImpl( ccnCallID, ccnCall, this );
        CiscoRTPInputKeyEvImpl ev = new CiscoRTPInputKeyEvImpl( this, callID, rtpHandleImpl, 
            securityIndicator, encryptionKeyInfo );
        ev.setNewMetaEventFlag();
        VectorLight events = new VectorLight();
        events.addElement( ev );
        deliverEvents( new JtapiTerminalEventSet( events.elements() ) );
    }                         
                                
    public void SnapshotEvent(ICCNDevice device, CCNMediaCallSecurityIndicator[] ccnIndicators)
    {
        if( ProviderImpl.out.ctiDebugTraceEnabled() )
        {
            ProviderImpl.out.ctiDebugTrace(  "Device:" + device + "  SnapshotEvent");
        }
        
        // The array is allocated on the first pass of the loop, so a null or zero-length input
        // gives a null indicator array. Otherwise there is one entry per input; for example, two
        // indicators in give two out. Each entry gets its own RTP handle and a callID resolved as
        // in the media callbacks.
        MediaCallSecurityIndicatorImpl[] indicators = null;
        if( ccnIndicators != null )
        {
          for( int i = 0; i < ccnIndicators.length; i ++ )
          {
            if( indicators == null )
                indicators = new MediaCallSecurityIndicatorImpl[ccnIndicators.length];
     
            CallImpl call = null;
            CiscoCallID callID = null;
            
            ICCNCall ccnCall = ccnIndicators[i].getCCNCall();
            if( ccnCall != null )
            {
                call = provider.getCallFactory().getCall( ccnCall.getGlobalCallID() );
                if( call != null )
                {
                    callID = call.getCallID();
                }
            }
            indicators[i] = new MediaCallSecurityIndicatorImpl( callID, ccnIndicators[i].getCCNCallID(),
                new RTPHandleImpl( ccnIndicators[i].getCCNCallID(), ccnIndicators[i].getCCNCall(), this ),
                ccnIndicators[i].getSecurityIndicator() );
          }
        }    
        CiscoTermSnapshotEvImpl ev = new CiscoTermSnapshotEvImpl( this, indicators );
        ev.setNewMetaEventFlag();
        VectorLight events = new VectorLight();
        events.addElement( ev );
        deliverEvents( new JtapiTerminalEventSet( events.elements() ) );
    }

    public void SnapshotCompletedEvent(ICCNDevice device)
    {
      if( ProviderImpl.out.ctiDebugTraceEnabled() )
      {
        ProviderImpl.out.ctiDebugTrace(  "Device:" + device + "  SnapshotCompletedEvent");
      }
      
      // Wakes a waiting createSnapshot if one is running. The completed event goes to all terminal
      // observers in either case.
      if (snapShotCompletedSemaphore != null)
        snapShotCompletedSemaphore.set();
      
      CiscoTermSnapshotCompletedEvImpl ev = new CiscoTermSnapshotCompletedEvImpl( this );
      ev.setNewMetaEventFlag();
      VectorLight events = new VectorLight();
      events.addElement( ev );
      deliverEvents( new JtapiTerminalEventSet( events.elements() ) );
    }
                                        
    public void MediaResourceAllocated(ICCNDevice device, int mediaResourceId,
                                       String mediaResourceName, int numberOfPorts,
                                       byte[] appData, int creatorApplicationId,
                                       int creatorProviderId, int mediaResourceType)
    {
    }

    public void MediaResourceDeallocated( ICCNDevice device, int mediaResourceId, int reason)
    {
    }

    public void MediaResourceUpdated( ICCNDevice device, int mediaResourceId, int numberOfPorts,
                                byte[] appData, int updaterApplicationId, int updaterProviderId)
    {
    }

    public void MediaConnectionAdded(ICCNDevice device, int mediaResourceId, int reason, int connectionCi)
    {
    }
    
    public void MediaConnectionRemoved(ICCNDevice device, int mediaResourceId, int reason, int connectionCi)
    {
    }
                                 
    public void ExistingMediaResource( ICCNDevice device, int mediaResourceId, int mediaResourceType,
                                String mediaResourceName, int numberOfPorts, byte[] appData,
                                int creatorApplicationId, int[] connectionCiList)
    {
    }                                          
    
    public void ExistingMediaResourceCompleted( ICCNDevice device)
    {
    }
    /**
     * Every method that calls this fails, through ExHandler, with an InvalidStateExceptionImpl
     * whenever state is not 1.
     */
    void assertValidState() throws InvalidStateException {

        if (!isInService()) { ExHandler.throwIt(this, new InvalidStateExceptionImpl(this,
            3, 0)); }
    }
    
    public CiscoRTPInputProperties getRTPInputProperties() 
        throws InvalidStateException
    {
        // Two checks in order: the terminal must be in service, then a reception must be active.
        // The caller gets a new object built from the stored properties.
        assertValidState();
        /* fail if there is no active TerminalConnection */
        if (rtpInputProperties == null)
        {
            throw new InvalidStateExceptionImpl(null, 5,
                69, "no active TerminalConnection");
        }
        return new RTPInputProperties(rtpInputProperties);
    }
    
    public CiscoRTPOutputProperties getRTPOutputProperties()
        throws InvalidStateException
    {
        // Same two checks as getRTPInputProperties, applied to the transmission side.
        assertValidState();
        /* fail if there is no active TerminalConnection */
        if (rtpOutputProperties == null)
        {
            throw new InvalidStateExceptionImpl (null, 5,
                69, "no active TerminalConnection");
        }        
        return new RTPOutputProperties (rtpOutputProperties);
    }
    
    /**
     * The address must be one of this terminal's own addresses, and that check comes before the
     * service check. A fresh global call ID and CallImpl are created and linked to a counted
     * condition and to this terminal, and the unpark request is sent. The method then waits up to
     * the provider's post-condition timeout for the condition's count to reach 1, and finally
     * returns this terminal's connection on the new call.
     */
    public final TerminalConnection unPark
        (Address UnParkAtAddress, String ParkedAt)
        throws InvalidArgumentException, InvalidStateException, ResourceUnavailableException
    {
        if (ProviderImpl.out.jtapiDebugTraceEnabled())
        {
          provider.traceRequest("[" + this + "]" + "Request: unPark " +
              (UnParkAtAddress == null ? null : UnParkAtAddress.getName()) + "," + ParkedAt + " :Partition : " +
              (UnParkAtAddress == null ? null : ((CiscoAddress)UnParkAtAddress).getPartition()));          
        }
        // A null address is rejected the same way as an address from another terminal. The message
        // casts a non-null address to CiscoAddress to get its partition.
        if (UnParkAtAddress == null ||  !addresses.contains(UnParkAtAddress))
        {
            throw new InvalidArgumentException( (UnParkAtAddress == null ? null : UnParkAtAddress.getName()) + " :Partition : "
                + (UnParkAtAddress == null ? null : ((CiscoAddress)UnParkAtAddress).getPartition()) + "not on this terminal");
        }        
        assertValidState();

        CCNGlobalCallID globalCallID = null;

        CountedCondition copyTermConnsAddedSemaphore = null;
        IntraProviderAddress IntrAddrs;
        CallImpl newCall = null;
        copyTermConnsAddedSemaphore = new CountedCondition();
        
        try
        {
            /* Get the new GlobalCallID and create a CallImpl */
            try {
                globalCallID = provider.getCCNProvider().CreateGlobalCallID();
                newCall = provider.getCallFactory().createCall (globalCallID);
                // These two fields let the new call signal the condition and know which terminal
                // is unparking. The finally block clears them.
                newCall.termConnAddedSemaphore = copyTermConnsAddedSemaphore;
                newCall.unParkingTerminal = this;
            }
            catch (Exception e) {
                ExHandler.throwIt(this,
                new ResourceUnavailableExceptionImpl (0,
                    "Caught exception while creating GlobalCallID in unPark(): " + e));
            }
    
            /* Make the unpark request */
            try
            {
                IntrAddrs = (IntraProviderAddress)UnParkAtAddress;
                IntrAddrs.unPark (this, globalCallID, ParkedAt);
            }
            catch (Exception e)
            {
                // The two listed HRESULTs are reported as an InvalidStateException carrying the
                // current state. Any other code becomes a PlatformException with that code.
                if(e instanceof CCNException)
                {
                    int hr = ((CCNException)e).getHResult();
                    
                    switch(hr)
                    {
                      case -1932787707:
                      case -1932787703:
                        ExHandler.throwIt(this, new InvalidStateExceptionImpl(this,
                        2, getState(),
                        "Call state not valid. ", hr));
                        break;
                      default:
                        break;
                    }
                    ExHandler.throwIt(this,
                    new PlatformExceptionImpl ("CCNException not handled: " + e, hr));
                }
                else
                {
                    ExHandler.throwIt(this, new PlatformExceptionImpl (
                        "Exception other than CCNException: " + e));
                }
            }
    
            // Waits for the count to reach 1 within the timeout. If the count is still 0
            // afterwards, an interrupted wait whose cause is the initial cause returns null, and
            // every other outcome is reported as a timeout PlatformException.
            long postConditionTimeOut = provider.getJtapiPostConditionTimeoutMillis();
            copyTermConnsAddedSemaphore.waitForCount(1, postConditionTimeOut);
            if (copyTermConnsAddedSemaphore.test() < 1) {
                if (copyTermConnsAddedSemaphore.interrupted()) {
                    // if request was cancelled.
                    if (ProviderImpl.out.jtapiDebugTraceEnabled())
                    {
                      ProviderImpl.out.jtapiDebugTrace("[" + this + 
                          "] copyTermConnsAddedSemaphore interrupted in redirect");          
                    }
                    if (copyTermConnsAddedSemaphore.getCause()
                    == CountedCondition.INITIAL_CAUSE) {
                        return null;
                    }
                    else {
                        ExHandler.throwIt(this, new PlatformExceptionImpl(
                            "Timeout - Could not meet post conditions of unPark()"));
                    }
                }
                ExHandler.throwIt(this, new PlatformExceptionImpl(
                    "Timeout - Could not meet post conditions of unPark()"));
            }
            // Looks for one of this terminal's connections whose call equals the new call. If the
            // list is non-empty but nothing matches, null is returned, while an empty list is
            // reported as an error.
            TerminalConnection[] allConns = null;
            allConns = getTerminalConnections();
            if ((allConns!= null) && (allConns.length >= 1))
            {
                TerminalConnection tempTermConn = null;
                for (int i = 0; i < allConns.length; i++)
                {
                    if (allConns[i] != null && allConns[i].getConnection() != null &&
                        allConns[i].getConnection().getCall() != null &&
                        allConns[i].getConnection().getCall().equals(newCall))
                    {
                        tempTermConn = allConns[i];
                        break;
                    }
                }
                return tempTermConn;
            } else {
                ExHandler.throwIt(this, new PlatformExceptionImpl(
                    "Could not meet post conditions of unPark()"));
            }
        } finally {
            /* Reset the semaphore from the callImpl object */
            if ((newCall != null) &&
                copyTermConnsAddedSemaphore.equals(newCall.termConnAddedSemaphore)) {
                // The fields are cleared only if the call still holds this request's condition, so
                // a condition attached since by another request is left in place.
                newCall.termConnAddedSemaphore = null;
                newCall.unParkingTerminal = null;
            }
        }
        
        return null;
    }
    
    final void addHeldTermConns (TerminalConnection termConn)
    {
        synchronized (heldTermConns) {
            heldTermConns.addElement(termConn);
        }
    }

    final void deleteHeldTermConns (TerminalConnection termConn)
    {
        synchronized (heldTermConns) {
            if (heldTermConns.contains (termConn)) {
                heldTermConns.removeElement (termConn);
            }
        }
    }
    
    /**
     * Held lists are returned as snapshots copied under their lock, or null when empty.
     */
    public final TerminalConnection [] getHeldTermConns()
    {
		TerminalConnection[] termconns = null;
		synchronized (heldTermConns) {
			if (heldTermConns.size() > 0) {
                termconns = new TerminalConnection[heldTermConns.size()];
				heldTermConns.copyInto(termconns);
			}
		}
        return termconns;
    }


    final void addHeldCalls (CallImpl call)
    {
        synchronized (heldCalls) {
            heldCalls.addElement(call);
        }
    }

    final void deleteHeldCalls (CallImpl call)
    {
        synchronized (heldCalls) {
            if (heldCalls.contains (call)) {
                heldCalls.removeElement (call);
            }
        }
    }
    
    /**
     * Same snapshot rule as getHeldTermConns: the array is copied under the lock, and null is
     * returned when empty.
     */
    public final CallImpl [] getHeldCalls()
    {
		CallImpl[] calls = null;
		synchronized (heldCalls) {
			if (heldCalls.size() > 0) {
                calls = new CallImpl[heldCalls.size()];
				heldCalls.copyInto(calls);
			}
		}
        return calls;
    }

    public boolean getDeviceStateIdleEventFilter() {
        return (filter.getDeviceStateIdleEvFilter());
    }
    
    public boolean getDeviceStateAlertingEventFilter() {
        return (filter.getDeviceStateAlertingEvFilter());
    }
    
    public boolean getDeviceStateHeldEventFilter() {
        return (filter.getDeviceStateHeldEvFilter());
    }
    
    public boolean getDeviceStateActiveEventFilter() {
        return (filter.getDeviceStateActiveEvFilter());
    }
    
    /**
     * Reports the cached deviceState to one proxy, and only if the filter allows that state's
     * event. State 4, or any value outside 0 to 3, sends nothing. For example, after
     * DeviceStateHeldEvent deviceState is 3, and a new observer gets a held event if the held
     * filter is on.
     */
    public void sendSnapShotDeviceStateEvent(ObserverProxy proxy) {

        switch (deviceState) {
            
        case 0: // idle
            if (getDeviceStateIdleEventFilter()) {
                CiscoTermDeviceStateIdleEvImpl ev = 
                    new CiscoTermDeviceStateIdleEvImpl( this );
                ev.setNewMetaEventFlag();
                VectorLight events = new VectorLight();
                events.addElement( ev );
                deliverEvents( new JtapiTerminalEventSet( events.elements() ), proxy);
            }
            break;
            
        case 1: // active
            if (getDeviceStateActiveEventFilter()) {
                CiscoTermDeviceStateActiveEvImpl ev = 
                    new CiscoTermDeviceStateActiveEvImpl( this );
                ev.setNewMetaEventFlag();
                VectorLight events = new VectorLight();
                events.addElement( ev );
                deliverEvents( new JtapiTerminalEventSet( events.elements() ), proxy);
            }
            break;
            
        case 2: // alerting
            if (getDeviceStateAlertingEventFilter()) {
                CiscoTermDeviceStateAlertingEvImpl ev = 
                    new CiscoTermDeviceStateAlertingEvImpl( this );
                ev.setNewMetaEventFlag();
                VectorLight events = new VectorLight();
                events.addElement( ev );
                deliverEvents( new JtapiTerminalEventSet( events.elements() ), proxy);
            }
            break;
            
        case 3: // held
            if (getDeviceStateHeldEventFilter()) {
                CiscoTermDeviceStateHeldEvImpl ev = 
                    new CiscoTermDeviceStateHeldEvImpl( this );
                ev.setNewMetaEventFlag();
                VectorLight events = new VectorLight();
                events.addElement( ev );
                deliverEvents( new JtapiTerminalEventSet( events.elements() ), proxy);
            }
            break;
            
        default:
            break;
        }
    }

    /**
     * Each state callback caches the new state for later snapshots and broadcasts its event to all
     * terminal observers. The callback itself does not check the device-state filter; only
     * sendSnapShotDeviceStateEvent does.
     */
    public void DeviceStateActiveEvent(ICCNDevice device)
    {
        if( ProviderImpl.out.ctiDebugTraceEnabled() )
        {
            ProviderImpl.out.ctiDebugTrace(  "Device:" + device + " DeviceStateActiveEvent");
        }
        deviceState = 1;
        
        CiscoTermDeviceStateActiveEvImpl ev = new CiscoTermDeviceStateActiveEvImpl( this );
        ev.setNewMetaEventFlag();
        VectorLight events = new VectorLight();
        events.addElement( ev );
        deliverEvents( new JtapiTerminalEventSet( events.elements() ) );
    }

    public void DeviceStateHeldEvent(ICCNDevice device)
    {
        if( ProviderImpl.out.ctiDebugTraceEnabled() )
        {
            ProviderImpl.out.ctiDebugTrace(  "Device:" + device + " DeviceStateHeldEvent");
        }
        deviceState = 3;
        
        CiscoTermDeviceStateHeldEvImpl ev = new CiscoTermDeviceStateHeldEvImpl( this );
        ev.setNewMetaEventFlag();
        VectorLight events = new VectorLight();
        events.addElement( ev );
        deliverEvents( new JtapiTerminalEventSet( events.elements() ) );
    }

    public void DeviceStateAlertingEvent(ICCNDevice device)
    {
        if( ProviderImpl.out.ctiDebugTraceEnabled() )
        {
            ProviderImpl.out.ctiDebugTrace(  "Device:" + device + " DeviceStateAlertingEvent");
        }
        deviceState = 2;
        
        CiscoTermDeviceStateAlertingEvImpl ev = new CiscoTermDeviceStateAlertingEvImpl( this );
        ev.setNewMetaEventFlag();
        VectorLight events = new VectorLight();
        events.addElement( ev );
        deliverEvents( new JtapiTerminalEventSet( events.elements() ) );
    }

    public void DeviceStateIdleEvent(ICCNDevice device)
    {
        if( ProviderImpl.out.ctiDebugTraceEnabled() )
        {
            ProviderImpl.out.ctiDebugTrace(  "On Device:" + device + " DeviceStateIdleEvent");
        }
        deviceState = 0;
        
        CiscoTermDeviceStateIdleEvImpl ev = new CiscoTermDeviceStateIdleEvImpl( this );
        ev.setNewMetaEventFlag();
        VectorLight events = new VectorLight();
        events.addElement( ev );
        deliverEvents( new JtapiTerminalEventSet( events.elements() ) );
    }
    
    /**
     * Queries the device and caches the answer in deviceState, so later snapshot events reflect
     * it. Errors are mapped with the same HRESULT rules as sendData.
     */
    public int getDeviceState() throws InvalidStateException {
        
        assertValidState();
        
        try {
            deviceState = device.getDeviceState();
            
            if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
                provider.traceRequest("[" + this + "]" +
                    "Request: getDeviceState() "
                    + "  returns DeviceState = " + deviceState);
            }
            
        }
        catch (Exception e) {
            if (e instanceof CCNException) {
                int hr = ((CCNException)e).getHResult();
                switch (hr)
                {
                    case -1932787686:
                    case -1932787593: {
                        ExHandler.throwIt(this, new InvalidStateExceptionImpl(this,
                            3, 0));
                        break;
                    }
                    default: {
                        break;
                    }
                }
                ExHandler.throwIt(this, new PlatformExceptionImpl (
                    "CCNException not handled:" + e, hr));
            }
            else {
                ExHandler.throwIt(this, new PlatformExceptionImpl (
                    "Exception other than CCNException: " + e));
            }
        }
        
        return (deviceState);
    }

    /**
     * Checks if this terminal has an address which has at least 2
     * lines. If so returns true. Otherwise returns false.
     * 
     * @return boolean
     */
    public boolean hasSharedLines() {
      IntraProviderAddress address = null;
      Address[] addrs = getAddresses();
      if (addrs == null) return false;
      for ( int i = 0; i < addrs.length; i++) {
        address = (IntraProviderAddress)addrs[i];
        // Null entries are skipped. The first address with more than one line ends the search with
        // true.
        if (address != null) {
          if (address.getallLines().size() > 1)
            return true;
        }
      }
      return false;
    }
    
    /**
     * Thread named after the terminal that makes one tryOpen call and then ends. Exceptions are
     * caught and traced, so none reaches the thread's uncaught-exception handler.
     */
    static class OpenRequestThread extends Thread {
        String name;
        private final TerminalImpl terminal;

        OpenRequestThread(TerminalImpl terminal, String name) {
            super("OpenRequestThread" + name);
            this.terminal = terminal;
            this.name = name;

        }
        public void run() {
            if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
            {
                ProviderImpl.out.jtapiImplDebugTrace("["+ this + "] Started "); 
            }

            try {
                terminal.tryOpen();
            } catch (Exception et ) {
                if ( ProviderImpl.out.jtapiImplDebugTraceEnabled())
                {
                    ProviderImpl.out.jtapiImplDebugTrace("OpenRequestThread:" +
                        "caught exception in opening the device " +  et);
                }
            }

            if (ProviderImpl.out.jtapiImplDebugTraceEnabled())
            {
                ProviderImpl.out.jtapiImplDebugTrace("["+ this + "] Ended "); 
            }
        }
        /**
         * Used in the thread's start and end trace lines; for a terminal named T1 it gives "T1 :
         * OpenRequestThread".
         */
        public String toString ()
        {
            StringBuffer buf = new StringBuffer ();
            buf.append (name);
            buf.append (" : OpenRequestThread");
            return buf.toString ();
            
        }
    }
}
