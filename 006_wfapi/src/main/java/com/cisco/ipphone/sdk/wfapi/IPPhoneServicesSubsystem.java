/*
 * Runs a workflow subsystem that opens a JTAPI provider and pushes XML data to phone terminals.
 * init loads ipphoneservices.properties into the connection fields and starts EventThread only if
 * that succeeds. The thread builds the lp, ipp and emp helpers, opens the provider, blocks until a
 * provider in-service event sets conditionInService, registers on every terminal and marks the
 * subsystem running. pushToPhone and pushToExtension then use the shared provider, lp, emp,
 * devicePrefix and excludedIds to find a terminal and call sendData on it. destroy interrupts the
 * thread and shuts the provider down, and StepPhonePush reaches the live object through the static
 * instance field.
 */
package com.cisco.ipphone.sdk.wfapi;

import com.cisco.cti.util.Condition;
import com.cisco.ipphone.sdk.EMProvider;
import com.cisco.ipphone.sdk.Extension;
import com.cisco.ipphone.sdk.IPAddressProvider;
import com.cisco.ipphone.sdk.LDAPProvider;
import com.cisco.ipphone.sdk.Phone;
import com.cisco.ipphone.sdk.User;
import com.cisco.jtapi.extensions.CiscoTerminal;
import com.cisco.wfapi.WFSubsystemContainer;
import com.cisco.wfapi.WFTracingLog;
import com.cisco.wfapi.subsystem.WFGenericSubsystem;
import com.cisco.wfapi.subsystem.WFSubsystemConfig;
import com.cisco.wfapi.subsystem.WFSubsystemException;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.telephony.CallObserver;
import javax.telephony.InvalidArgumentException;
import javax.telephony.JtapiPeer;
import javax.telephony.JtapiPeerFactory;
import javax.telephony.Provider;
import javax.telephony.ProviderObserver;
import javax.telephony.Terminal;
import javax.telephony.events.CallEv;
import javax.telephony.events.ProvEv;
import javax.telephony.events.ProvInServiceEv;

public class IPPhoneServicesSubsystem extends WFGenericSubsystem
{
	
	/**
	 * Set by initTracing during init; every trace call, including those made from EventThread,
	 * depends on init having run first.
	 */
	private WFTracingLog trace = null;
	/**
	 * Created with the subsystem but started only by init after configuration loads; destroy
	 * interrupts it and removes it as provider observer.
	 */
	private EventThread eventThread = new EventThread(this);
	
    /**
     * Assigned by the constructor, so the most recently constructed subsystem is the one that
     * StepPhonePush.execute calls.
     */
    static IPPhoneServicesSubsystem instance;
    /**
     * Set by providerChangedEvent on a provider in-service event and waited on by EventThread.run
     * before terminals are read.
     */
    Condition conditionInService = new Condition();
    /**
     * Opened by EventThread.run and used by both push methods and destroy; it stays null until run
     * reaches getProvider.
     */
    Provider provider;

    private static final String CONFIG_FILE = "ipphoneservices.properties";

    private Properties config = new Properties();

    /* Configuration */
	String jtapiServer = "";
	/**
	 * Connection settings start empty and are replaced by loadConfiguration; any key absent from
	 * the file turns the field into null, not an empty string.
	 */
	String jtapiUserId = "";
	String jtapiPassword = "";
	String emUserId = "";
	String emPassword = "";
	String callManager = "";
	String callManagerUserId = "";
	String callManagerPassword = "";
	String ldapServer = "";
	/**
	 * Parsed with Integer.parseInt, so a missing or non-numeric ldapPort makes loadConfiguration
	 * fail.
	 */
	int ldapPort = 0;
	String ldapRoot = "";
	String ldapUserId = "";
	String ldapPassword = "";
	String ldapSearchbase = "";
	String devicePrefix = "";
	
	/**
	 * Built by EventThread.run from the connection settings; pushToExtension uses lp for user and
	 * phone lookups and emp for getCurrentExtMobPhone.
	 */
	LDAPProvider lp = null;
	EMProvider emp = null;
	IPAddressProvider ipp = null;
	
	/**
	 * The initializer captures the empty defaults, so loadConfiguration rebuilds this array after
	 * reading the ids; pushToExtension passes it to getPrimaryUsers.
	 */
	String excludedIds[] = {jtapiUserId, emUserId};

    /**
     * Answers only the three names listed in ConfigNames with fixed values, returns null for any
     * other name, and reports no container.
     */
    class Config implements WFSubsystemConfig 
    {
        /**
         * The same enumeration object is returned by every getInitParameterNames call, so its
         * position carries over between callers.
         */
        ConfigNames config = new ConfigNames();
        class ConfigNames implements Enumeration 
        {
            String names[] = {"CallManager", "CallManager User ID", "CallManager Password"};
            int index = 0;
            public boolean hasMoreElements() 
            {
                return index < names.length;
            }
            public Object nextElement() 
            {
                // Returns the current name and advances index; with three names, hasMoreElements
                // turns false after the third call.
                return names[index++];
            }
        }
        public WFSubsystemContainer getContainer() 
        {
            return null;
        }
        public String getInitParameter(String name) 
        {
            if (name.equals("CallManager")) 
            {
                return "callmanager.example";
            }
            else if (name.equals("CallManager User ID")) 
            {
                return "USER_ID_PLACEHOLDER";
            }
            else if (name.equals("CallManager Password")) 
            {
                return "PASSWORD_PLACEHOLDER";
            }
            return null;
        }
        public Enumeration getInitParameterNames() 
        {
            return config;
        }
    }

    public IPPhoneServicesSubsystem()
    {
        instance = this;
    }

    protected void setState(int s)
    {
        super.setState(s);
    }


//-----------------------------------------------------------------------
// Manage subsystem resources
//-----------------------------------------------------------------------

    // System thread 
	static class EventThread extends Thread implements CallObserver, ProviderObserver
	{
	
		/**
		 * EventThread is static and reaches subsystem state only through this reference, reading
		 * its configuration and writing lp, ipp, emp and provider.
		 */
		private final IPPhoneServicesSubsystem subsystem;
		
		EventThread(IPPhoneServicesSubsystem subsystem) 
		{
			this.subsystem = subsystem;
		}
			
		public void run()
		{
			try
			{
				// The three helpers are built before JTAPI starts, so a failing constructor here
				// also lands in the catch and sets state 3 without opening a provider.
				subsystem.lp = new LDAPProvider (subsystem.ldapServer, subsystem.ldapUserId, subsystem.ldapPassword, subsystem.ldapPort, subsystem.ldapRoot);
				subsystem.ipp = new IPAddressProvider(subsystem.callManager, subsystem.callManagerUserId, subsystem.callManagerPassword);
				subsystem.emp = new EMProvider(subsystem.callManager, subsystem.callManagerUserId, subsystem.callManagerPassword, subsystem.emUserId, subsystem.emPassword);
				
				
				subsystem.trace.trace("Initializing IP Phone Services Jtapi");
				JtapiPeer jtpeer = JtapiPeerFactory.getJtapiPeer(null);
	
				// Builds the provider string from the loaded settings; for example, server host,
				// user u and password p give host;login=u;passwd=p.
				String pstr = subsystem.jtapiServer + ";login=" + subsystem.jtapiUserId + ";passwd=" + subsystem.jtapiPassword;
	
				subsystem.trace.trace("Opening IP Phone Services JTAPI provider connection to " + subsystem.jtapiServer + "...");
				subsystem.provider = jtpeer.getProvider(pstr);
				// The observer must be registered before waiting, because only
				// providerChangedEvent sets conditionInService; without it waitTrue would not
				// return.
				subsystem.provider.addObserver(this);
				subsystem.conditionInService.waitTrue();
	
				// Terminals are read only after the provider is in service, and each one gets this
				// thread as call observer; callChangedEvent does nothing with the events.
				Terminal[] terminals = subsystem.provider.getTerminals();
				for(int i = 0; i < terminals.length; i++)
				{
					System.out.println("Terminal:"+terminals[i].getName());
					terminals[i].addCallObserver(this);
				}		
	
				subsystem.trace.trace("IP Phone Services JTAPI connection opened.");
	
				// Put ourself into the "RUNNING" state
				subsystem.trace.trace("IP Phone Services Subsystem is running");
				subsystem.setState(2);
			}
			catch (Exception e)
			{
				// Catches every exception from the steps above, including the helper constructors,
				// and reports all of them with this one message and state 3.
				subsystem.trace.trace("IP Phone Services subsystem failed to start due to JTAPI connection failure.");
				subsystem.setState(3);
			}
		}
		
		// Provider listener event 
		public void providerChangedEvent(ProvEv[] events)
		{
	
			// A null batch is ignored; otherwise each ProvInServiceEv in the batch sets the
			// condition, and other provider events have no effect.
			if (events == null)
				return;
				
			// Process each provider event
			for (int i = 0; i < events.length; i++)
			{
				if (events[i] instanceof ProvInServiceEv)
					subsystem.conditionInService.set();
			}
	    }
		// Call listener event
		public void callChangedEvent(CallEv[] events)
		{
		}
	};

    public void init() throws WFSubsystemException
    {
        // State 1 is set before super.init and tracing start, so the state has already changed if
        // either of them throws.
        setState(1);

        super.init();

        // Tracing must exist before loadConfiguration, because its failure path writes to trace.
        initTracing();
        trace.trace("IP Phone Services Subsystem is initializing");

        // When configuration fails, the thread is never started, provider stays null and no
        // further state change is made here.
        if (loadConfiguration())
        {
            eventThread.start();
        }
    }

    public void destroy()
    {
        eventThread.interrupt();
        // provider is null when run never reached getProvider, for example after a configuration
        // failure, so removal and shutdown are skipped then.
        if (provider != null)
        {
            provider.removeObserver(eventThread);
            provider.shutdown();
        }
        setState(5);
        trace.trace("IP Phone Services Subsystem is shut down");
    }

	public String getInfo()
	{
		return "IP Phone Services Subsystem";
	}

    private void initTracing()
    {
        final String facility = "SS_IPPHONESERVICES";
        // Registers the tracing facility with the container and keeps the returned log for every
        // later trace call.
        trace = getContainer().addTracingService(facility);
    }

	public boolean loadConfiguration() 	
	{
		try {
		
			// A relative name, so the file is resolved against the process working directory; a
			// missing file throws FileNotFoundException, which is caught below.
			FileInputStream is = new FileInputStream(CONFIG_FILE );

			if (is == null)
				throw new Exception("Cannot open config file.");
			// The stream is closed in finally, so a load error does not leave the file open.
			try {
				config.load(is);
			} finally {
				is.close();
			}

			this.jtapiServer = config.getProperty("jtapiServer");
			this.jtapiUserId = config.getProperty("jtapiUserId");
			this.jtapiPassword = config.getProperty("jtapiPassword");
			
			this.callManager = 	config.getProperty("callManager");
			this.callManagerUserId = config.getProperty("callManagerUserId");
			this.callManagerPassword = config.getProperty("callManagerPassword");
			
			this.emUserId = 	config.getProperty("extensionMobilityUserId");
			this.emPassword = 	config.getProperty("extensionMobilityPassword");
			
			this.ldapServer = 	config.getProperty("ldapServer");
			// Example: ldapPort=1234 gives 1234, while an absent key passes null to parseInt; the
			// resulting NumberFormatException is caught below and the method returns false after
			// the earlier fields have already been overwritten.
			this.ldapPort = 	Integer.parseInt(config.getProperty("ldapPort"));
			this.ldapRoot = 	config.getProperty("ldapRoot");
			this.ldapUserId = 	config.getProperty("ldapUserId");
			this.ldapPassword = config.getProperty("ldapPassword");
			this.ldapSearchbase = config.getProperty("ldapSearchbase");
			this.devicePrefix = config.getProperty("devicePrefix");
			this.excludedIds = new String[] {jtapiUserId, emUserId};
		}
		catch(Exception e)
		{
			// Any failure returns false, which keeps init from starting EventThread.
			trace.trace("Fail to load config file: "+CONFIG_FILE,e);
			return false;
		}
		
		trace.trace("Finished Loading configuration from: "+CONFIG_FILE);
		return true;
	}
	
	///////////////////////////////////////////////////////////////////////
	// Methods to support the phone push extension step.
	///////////////////////////////////////////////////////////////////////
	
	protected boolean pushToPhone(String targetName, String xmlData) 
	{
		// Looks up the terminal by device name on the shared provider, casts it to CiscoTerminal
		// and sends xmlData; lookup and send failures are traced and return false.
		trace.trace("IPPhoneServicesSubsystem.pushToPhone(" + targetName + ")");
		Terminal t = null;
		
		try {
			t = provider.getTerminal(targetName);
		}
		catch(InvalidArgumentException e) {
			trace.trace("Exception finding phone " + targetName, e);
			return false;
		}
		
		CiscoTerminal terminal = (CiscoTerminal)t;

		try {
			terminal.sendData(xmlData);
		} 
		catch(Exception e) {
			trace.trace("Exception pushing to phone " + targetName, e);
			return false;
		}
	
		return true;
	}

	
	/**
	 * Resolves an extension to a device in steps: it takes the first primary user of the
	 * extension, then that user's current getCurrentExtMobPhone phone or, failing that, the first
	 * controlled phone matching devicePrefix, and sends xmlData to that phone's terminal.
	 */
	protected boolean pushToExtension(String targetExtension, String xmlData)
	{
		CiscoTerminal terminal = null;

		trace.trace("IPPhoneServicesSubsystem.pushToExtension(" + targetExtension + ")");

		Extension ext = Extension.getExtension(targetExtension);
		// excludedIds holds jtapiUserId and emUserId as loaded, so those accounts are not counted
		// among the extension's users.
		User[] users = ext.getPrimaryUsers(lp, excludedIds);
		if (users == null || users.length == 0) {
			// No user is configured with this primary extension; error!
			trace.trace("User with primary extension " + targetExtension + " not found. Phone push failed.");
			return false;
		}
		// With several matches only users[0] is used; the others are only traced.
		if (users.length > 1) {
			trace.trace("WARNING: Multiple users have been configured with Primary extension " + targetExtension + ". " + 
				"This will cause pushToExtension() to function incorrectly.");
			for (int i = 0; i < users.length; i++) {
			  	trace.trace("userId=" + users[i].getUserId());
			}
		}
		Phone phone = users[0].getCurrentExtMobPhone(emp);
		if (phone == null) {
			// User is not currently logged into any Extension Mobility device, so push to the first phone controlled
			// by the user with a device name matching the configured device prefix.
			Phone[] controlledPhones = users[0].getControlledPhones(lp, devicePrefix);
			if (controlledPhones == null || controlledPhones.length == 0) { 
				// No phones found matching the given device prefix. Error!
				trace.trace("No controlled phones found for user " + users[0] + ". Phone push failed.");
				return false;
			}
			if (controlledPhones.length > 1) {
				trace.trace("WARNING: User " + users[0].getUserId() + " has more than one phone matching the specified device prefix. " + 
					"This will cause pushToExtension() to function incorrectly.");
			}
			phone = controlledPhones[0];
		}
		try {
			// The chosen phone's device name must also name a terminal known to the provider; an
			// unknown name returns false.
			terminal = (CiscoTerminal)provider.getTerminal(phone.getDeviceName());
		} 
		catch(InvalidArgumentException e) {
			trace.trace("Exception finding phone " + phone.getDeviceName());
			return false;
		}

		try {
			terminal.sendData(xmlData);
			return true;
		} 
		catch(Exception e) {
			trace.trace("Exception pushing to phone " + phone.getDeviceName(), e);
			return false;
		}		
	}
}
