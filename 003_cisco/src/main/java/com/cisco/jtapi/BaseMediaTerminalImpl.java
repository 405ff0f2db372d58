/*
 * Manages registration of a terminal that carries its own media. register checks the capabilities
 * and algorithm IDs and converts them to CCNMediaCapability values. It then holds
 * registrationMutex, plus the provider's shared-line lock when the terminal has shared lines, and
 * calls termRegister, which closes the terminal, registers the ICCNDevice and records the RTP
 * endpoint and flags. Two flags are kept: isRegistered follows device state from register, the
 * in/out-of-service callbacks and rollbacks, while registeredBythisJtapi marks a registration made
 * by this application. A registration failure for this application's own registration clears the
 * saved media state, delivers a failure event and starts a reopen thread; unregister undoes
 * registration through unRegDevice.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNMediaCapability;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoG723MediaCapability;
import com.cisco.jtapi.extensions.CiscoMediaCapability;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoRTPParams;
import com.cisco.jtapi.extensions.CiscoRegistrationException;
import com.cisco.jtapi.extensions.CiscoUnregistrationException;

import java.net.InetAddress;

class BaseMediaTerminalImpl extends TerminalImpl {

	
	BaseMediaTerminalImpl(ProviderImpl provider_, String name_) {
		super(provider_, name_);

		// Field initializers have already run after super returns, so this creates the lock object
		// for each new terminal; register also creates it if it is still null.
		if(registrationMutex == null)
			registrationMutex = new Object();		
	}


	BaseMediaTerminalImpl(
			ProviderImpl provider_, 
			String name_, 
			boolean isAddressLocal_, 
			boolean isDialable_)
	{
		super(provider_, name_, isAddressLocal_, isDialable_);

		if(registrationMutex == null)
			registrationMutex = new Object();
	}


	boolean requiresRegistration() {
		return true;
	}
    
    /**
     * Reports device-level state, whichever application registered it; set by termRegister and
     * DeviceInService, cleared by DeviceOutOfService, unRegDevice and the failure paths.
     */
    public boolean isRegistered() { 
        return isRegistered;
    }
       
    /**
     * True only between a successful register from this application and a later unregister or
     * registration failure.
     */
    public boolean isRegisteredByThisApp() {
        return (getRegistered());
    }

    /**
     * Type 2 counts as dynamic; termRegister records the type and the failure and unregister paths
     * reset it to -1.
     */
    boolean isDynamicRegistered() {
        return ((registrationType == 2) ? true : false);
    }

    private boolean getRegistered() {
        return  registeredBythisJtapi;
    }
    	
    /**
     * Closing is allowed only when the device is not registered, this application has not
     * registered it, and the superclass also allows it.
     */
    boolean canClose() {
        return !isRegistered() && !getRegistered() && super.canClose();
    }

    /**
     * RTP endpoint and capabilities saved by a successful termRegister (address and port also by
     * changeRTPDefaults); reset to null or 0 when registration is undone.
     */
    int rtpPort;
    InetAddress rtpAddress;
    CiscoMediaCapability[] mediaCapabilities;
    Object registrationMutex = null; 
    boolean isRegistered = false;
    boolean registeredBythisJtapi = false;  // Indicates whether the device is registered by this Jtapi application.
    /**
     * -1 while unregistered. Type 0 skips capability checks, type 1 sends the RTP host address,
     * and type 2 is treated as dynamic.
     */
    int registrationType = -1;
    int[] algorithmIDs;
    int ipAddressingMode;

    /**
     * The addressing mode given with the last successful register call that takes one; 0 before.
     */
    public int getIPAddressingMode() {
        return ipAddressingMode;
    }
   
    
/**
 * This method indicates that the Terminal is out of service.
 */
    public void DeviceOutOfService(ICCNDevice device_, int reason) {
		isRegistered = false;	// cleared before the superclass handles the event
		super.DeviceOutOfService(device_,reason);
    }
    
    public void DeviceInService(ICCNDevice device_, int ccnCause, int ccnMetaCode)
    {
		isRegistered = true;	// set before the superclass handles the event
		super.DeviceInService(device_,ccnCause,ccnMetaCode);

        }
    
/**
 * This method indicates that the Terminal registration
 * has failed.
 */
    public void DeviceRegistrationFailed(int reason) {
		// Only a registration made by this application is rolled back; failures for a device
		// registered elsewhere leave all state unchanged.
		if (registeredBythisJtapi == true){
			 isRegistered = false;
			 registeredBythisJtapi = false;
			 rtpAddress = null;
			 rtpPort =0;
			 mediaCapabilities = null;
	            
			VectorLight events = new VectorLight();
			//Create TerminalRegistrationFailureEvent Object
			com.cisco.jtapi.TermEvImpl ev = new com.cisco.jtapi.CiscoTermRegistrationFailedEvImpl(this, reason);
		
			ev.setNewMetaEventFlag();
			events.addElement(ev);
			// Deliver the TerminalRegistrationFailureEvent
			JtapiTerminalEventSet terminalEventSet = new JtapiTerminalEventSet(events.elements());
			deliverEvents(terminalEventSet);
            
			/* Reattempt open after registration fails */
			OpenRequestThread openRequest =  new OpenRequestThread(this,name);
			// The reopen runs on its own thread, so this callback returns without waiting for it.
			openRequest.start();
		}
	}

 /**
  * Rejected input, an invalid provider state, an existing registration by this application and
  * device errors are all reported as CiscoRegistrationException through ExHandler.throwIt.
  */
 public void register(
            InetAddress rtpAddress,
            int         rtpPort,
            CiscoMediaCapability[] capabilities,
            int registrationType,
          	int[] algorithmIDs_)
            throws CiscoRegistrationException {
		
		CCNMediaCapability[] caps = null;
		int STRING_BUFFER_SIZE = 32;
		StringBuffer alogrithmIDsArray = new StringBuffer(STRING_BUFFER_SIZE);
		// Type 0 skips every capability and algorithm check and leaves caps null, so the device is
		// sent null capabilities.
		if (registrationType == 0) {
		if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
		provider.traceRequest("[" + this + "]Request: register( " +
		"capabilities: " + capabilities +
		", registrationType" + registrationType +
		")");
		}
}else {
  if (capabilities == null || capabilities.length == 0) { 
		ExHandler.throwIt(this, new CiscoRegistrationExceptionImpl("At least one media capability must be specified"));
		}
  if (algorithmIDs_ != null) {
// A non-null array passes only if every entry is 1. It is formatted for the trace only, so {1, 1}
// traces as "{1, 1}", and an empty array passes and traces as "{}".
if(!isValidAlgorithmIDsArray(algorithmIDs_)){
	ExHandler.throwIt(this, new CiscoRegistrationExceptionImpl("Invalid AlgorithmIDs"));
}else {
	alogrithmIDsArray.append("{");
		for (int j = 0; j < algorithmIDs_.length; j++) {
			alogrithmIDsArray.append(algorithmIDs_[j]);
					if (j < algorithmIDs_.length - 1) {
					alogrithmIDsArray.append(", ");
					}
				}
		alogrithmIDsArray.append("}");
			}
		}
else {
		// Null algorithm IDs are accepted and appear as the word null in the trace.
		alogrithmIDsArray.append("null");
	}
	// Registration is refused only when every capability is unsupported; with 1 of 3 unsupported,
	// all 3 are still converted and sent to the device.
	int unsupportedCaps = 0;
	char QUOTE = '"';
	String DELIMITER = ", ";
	StringBuffer capsNames = new StringBuffer();
	caps = new CCNMediaCapability[capabilities.length];
	for (int rtpIndex = 0; rtpIndex < capabilities.length; rtpIndex++) {
		CiscoMediaCapability capability = capabilities[rtpIndex];
		if (capability == null) {
		ExHandler.throwIt(this, new CiscoRegistrationExceptionImpl("null media capability cannot be specified"));
		}
		if (!capability.isSupported())
		unsupportedCaps++;
		// Each capability is quoted and followed by the delimiter; the trailing delimiter is cut
		// after the loop.
		capsNames.append(QUOTE).append(capability).append(QUOTE).append(DELIMITER);
		
		    // G.723 capabilities pass their own bit rate to the CCN capability.
		    if(capability instanceof CiscoG723MediaCapability) {
			CiscoG723MediaCapability g723cap = (CiscoG723MediaCapability)capability;
			caps[rtpIndex] = new CCNMediaCapability(capability.getPayloadType(),
							capability.getMaxFramesPerPacket(),
							g723cap.getBitRate());
                }
                else {
					caps[rtpIndex] = new CCNMediaCapability(capability.getPayloadType(),
					capability.getMaxFramesPerPacket(),1); //filling bitRate with 1
                }
            }
			if(unsupportedCaps == capabilities.length){
				ExHandler.throwIt(this, new CiscoRegistrationExceptionImpl("Unsupported Capabilities"));
			}
			// At least one capability was appended, so this cuts only the final ", " and two
			// capabilities trace as "a", "b".
			capsNames.setLength(capsNames.length() - DELIMITER.length());
            if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
                 provider.traceRequest("[" + this + 
                        "]Request: register( " + 
                        rtpAddress + ", " +
                        rtpPort +
                        ", capabilities: " + capsNames.toString() +
						", algorithmIDs: " + alogrithmIDsArray.toString() +
                        ")");
            }
}

			try {
			  // Provider state is checked after argument checks and before taking the lock; an
			  // InvalidStateException is rewrapped as a registration exception carrying its
			  // message.
			  provider.assertValidState();
			  }
			catch(javax.telephony.InvalidStateException iex){
			  //format message appropriately
			  ExHandler.throwIt(this, new CiscoRegistrationExceptionImpl("Caught " + iex.getMessage()));
			}

  if(registrationMutex == null)  {
    registrationMutex = new Object();
	}
		synchronized (registrationMutex){
  
			// Serializes registration requests on this terminal.

			if(getRegistered()){ 
				// A second register from this application fails until unregister or a failed
				// registration clears the flag.
				ExHandler.throwIt(this,
				  new CiscoRegistrationExceptionImpl(" Terminal Already registered by this application "));
			}

			// With shared lines the shared-line lock is taken inside registrationMutex, so the
			// lock order here is registrationMutex, then the shared-line lock.
			if  (hasSharedLines()== false){
				//If there are no shared lines we don't need a sync here

			termRegister(rtpAddress, rtpPort, caps, registrationType, capabilities, algorithmIDs_);
	  }
		  else {
			synchronized (provider.getCCNProvider().getSharedlineLock()) {
			//this way only one registration at a time can use shared lines.
			termRegister(rtpAddress, rtpPort, caps, registrationType, capabilities, algorithmIDs_);
            }
          }
      } // end synch
}

/**
 * On success, records the RTP endpoint, capabilities, type and algorithm IDs and sets both flags
 * before deviceOpened. On a CiscoRegistrationException it resets that state, tries to reopen and
 * rethrows.
 */
public void termRegister(InetAddress rtpAddress,
            int                  rtpPort,
            CCNMediaCapability[] caps,
            int registrationType,
            CiscoMediaCapability[] capabilities,
			int[] algorithmIDs_)
            throws CiscoRegistrationException {

		try {

		String rtpHostAddress = null;
		// Recorded before the device call; the failure path resets it to -1.
		this.registrationType = registrationType;

		// Only type 1 sends the address as a host string; other types send null.
		if(registrationType == 1) {
				rtpHostAddress = rtpAddress.getHostAddress();
				}
			try{

	            if (isOpen()) {
					close();
					}
		  
			ICCNDevice device = provider.getCCNDevice(name);
			// The port is cast to short, so 40000 reaches the device as -25536.
			device.RegisterDevice (
							this, 
							rtpHostAddress, 
							(short) rtpPort,
							caps,
							registrationType, 0, algorithmIDs_);

		    // Local state changes only after RegisterDevice returns without throwing.
		    this.rtpAddress = rtpAddress;
		    this.rtpPort = rtpPort;
			this.mediaCapabilities = capabilities;
		    this.registrationType = registrationType;
			this.algorithmIDs = algorithmIDs_;
		    isRegistered = true;
		    registeredBythisJtapi=true;
			}
			catch (Exception e) {    
				     // A CCNException becomes a registration exception built from its HResult; any
				     // other exception is wrapped with its text.
				     if (e instanceof CCNException) {
						 ExHandler.throwIt(this, new CiscoRegistrationExceptionImpl(((CCNException)e).getHResult()));
					 }
				     else {
						 ExHandler.throwIt(this, new CiscoRegistrationExceptionImpl("Caught "+e));
		            }
				} 
		  // Uses the inherited device field, not the local ICCNDevice looked up above.
		  deviceOpened(this.device);
        }
		catch (CiscoRegistrationException e) {
			try{
             // Rolls back to the unregistered state so a later register can retry; reopen errors
             // are swallowed so the original exception is the one rethrown.
             isRegistered = false;
	         registeredBythisJtapi=false;
             this.registrationType = -1;
             this.rtpAddress = null;
             this.rtpPort =0;
             mediaCapabilities = null;
		     tryOpen();
                        	}
			catch (Exception ex) {}
			  throw e;
		  }
  }
  
  /**
   * Needs this application's registration and a non-null address. The device receives the raw
   * address bytes and the port cast to short, and the saved address and port change only if that
   * call returns normally.
   */
  public void changeRTPDefaults (InetAddress rtpAddress_, int rtpPort_)
            throws CiscoRegistrationException {

    if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
        provider.traceRequest("[" + this + 
                        "]Request: ChangeRTPDefaults( " + rtpAddress_ + ", " +rtpPort_ + ")");
    }
    try {
        provider.assertValidState();
    }
    catch(javax.telephony.InvalidStateException iex){
        //format message appropriately
        ExHandler.throwIt(this, new CiscoRegistrationExceptionImpl("Caught " + iex.getMessage()));
    }

    // Check if terminal is already registered by this Jtapi.
    // Application should do CiscoTerminal.register() successfully before doing changeRTPDefaults
    
    if(!getRegistered()){ 
    	ExHandler.throwIt(this,
				  new CiscoRegistrationExceptionImpl("Not registered by this application"));
    }

	if( rtpAddress_ == null){
    	ExHandler.throwIt(this, new CiscoRegistrationExceptionImpl("Invalid rtpAddress parameters"));
    }
    try {
        ICCNDevice device = provider.getCCNDevice(name);
        device.ChangeRTPDefaults(rtpAddress_.getAddress(), (short)rtpPort_);
        // save the address & port on Change RTP Defaults
        this.rtpAddress = rtpAddress_;
        this.rtpPort = rtpPort_;
    }
    catch (Exception e) {    
    if (e instanceof CCNException) {
        ExHandler.throwIt(this, new CiscoRegistrationExceptionImpl(((CCNException)e).getHResult()));
    }
    else {
        ExHandler.throwIt(this, new CiscoRegistrationExceptionImpl("Caught "+e));
        }
    } 
  }
  
  /**
   * Unlike register, an InvalidStateException from assertValidState propagates unwrapped, and the
   * handle must be an RTPHandleImpl for the cast below.
   */
  public void setRTPParams(
            CiscoRTPHandle        handle,
            CiscoRTPParams        params
        )
        throws
            javax.telephony.InvalidStateException,
            javax.telephony.InvalidArgumentException,
            javax.telephony.PrivilegeViolationException {

        if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest("[" + this +  "]Request: setRTPParams(" + params + ")");
        }

        
		   provider.assertValidState();
		  
        // Invalid Argument Exception
        if((params == null) || (handle == null))
            ExHandler.throwIt(this, new InvalidArgumentExceptionImpl(this + "invalid rtpParams or handle", 
                                                -1932787630));
        
        // cast to the real handle
        RTPHandleImpl rtpHandle = (RTPHandleImpl) handle;
        
        try{
			getICCNDevice().SetRTPParams(rtpHandle.getCCNCallID(),                          
                            params.getRTPByteAddress(),
                            params.getRTPPort());
        }
		catch (Exception e) {
			// Every CCNException ends as a PlatformExceptionImpl carrying its HResult as the code,
			// whatever that code is.
			if (e instanceof CCNException) {
				int hr = ((CCNException)e).getHResult();
				switch (hr) {
				case -1932787644:
					ExHandler.throwIt(this, new PlatformExceptionImpl(" CCNException errorCode = "+hr, hr));
					break;
				default:
					break;
				}
			ExHandler.throwIt(this, new PlatformExceptionImpl(" CCNException errorCode = "+hr, hr));
			}
			else {
			ExHandler.throwIt(this, new PlatformExceptionImpl(" Exception other than CCNException "+e));
			}
		}   
	}

	/**
	 * Holds the terminal's own monitor, not registrationMutex; with shared lines the provider's
	 * shared-line lock is also taken.
	 */
	public synchronized void unregister()
            throws CiscoUnregistrationException {

			  
        if (ProviderImpl.out.jtapiDebugTraceEnabled()) {
            provider.traceRequest("[" + this +  "]Request: unregister()");
         }

			try {
			  provider.assertValidState();
			  }
			catch(javax.telephony.InvalidStateException iex){
			  //format message appropriately
			  ExHandler.throwIt(this, new CiscoUnregistrationExceptionImpl("Caught " + iex.getMessage()));
			 }

        // Only the application that registered may unregister; the device-level isRegistered flag
        // is not consulted.
        if(!getRegistered()) {
          ExHandler.throwIt(this, new CiscoUnregistrationExceptionImpl("terminal not registered by this App"));
		} 

  // With shared lines, unregister under the shared line lock

        if(hasSharedLines() == true){ 
            synchronized (provider.getCCNProvider().getSharedlineLock()) {
                unRegDevice();
            }
        } else {
            unRegDevice();
        }
	}
    
    void unRegDevice(){
       
		registeredBythisJtapi=false; //has to be set before doing close(), so as not to invoke registration
		close();
			// State is cleared after close, then the terminal is reopened and any reopen error is
			// ignored.
			isRegistered = false;
			registrationType = -1;
			rtpAddress = null;
			rtpPort =0;
			mediaCapabilities = null;
		try{
            tryOpen();
        } catch (Exception e) {}
	}

	/**
	 * {1, 1} passes and {1, 2} fails; an empty array passes and null fails.
	 */
	public boolean isValidAlgorithmIDsArray(int[] algorithmIDs_)
	{
		if(algorithmIDs_ != null)
		{
			int authenticationAlgorithmID = 1;
			for(int cnt =0; cnt< algorithmIDs_.length; cnt++)
			{
				if(!(algorithmIDs_[cnt] == authenticationAlgorithmID))
					return false;
			}
			return true;
		}
		return false;
	}
	 
    /**
     * True only for dynamic registration, type 2.
     */
    public boolean getOpenLogicalChannelEnabled(){
		return isDynamicRegistered();
	}
}
