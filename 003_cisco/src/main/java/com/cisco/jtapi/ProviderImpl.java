/*
 * Presents a JTAPI provider on top of a CTI client provider. The constructor parses the provider
 * string, configures the ICCNProvider with login, application info and security settings, and then
 * opens it with this object as its event sink. The first in-service notice starts an
 * InitializationThread, which enumerates devices into the terminal tables and only then moves the
 * state to IN_SERVICE; later in-service notices set the state directly. Device, line, park and
 * capability callbacks keep the terminal and address hashtables current and send each registered
 * ProviderObserver its own single-event set through that observer's ObserverProxy. Far-end lookups
 * create external addresses and uncontrollable terminals on demand, and shutdown runs behind
 * tokens so its steps are not repeated.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNDeviceInfo;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNProvider;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNProvider;
import com.cisco.cti.client.ICCNProviderCapability;
import com.cisco.cti.client.ICCNProviderEvents;
import com.cisco.cti.util.AutoResetCondition;
import com.cisco.cti.util.ExPartitionDN;
import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.PartitionDN;
import com.cisco.cti.util.ThrowableHandler;
import com.cisco.cti.util.Token;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoJtapiVersion;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoTerminal;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Provider;
import javax.telephony.ProviderObserver;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.callcenter.ACDAddress;
import javax.telephony.callcenter.ACDManagerAddress;
import javax.telephony.callcenter.CallCenterProvider;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.capabilities.CallCenterProviderCapabilities;
import javax.telephony.callcenter.capabilities.RouteAddressCapabilities;
import javax.telephony.callcontrol.capabilities.CallControlAddressCapabilities;
import javax.telephony.capabilities.AddressCapabilities;
import javax.telephony.capabilities.CallCapabilities;
import javax.telephony.capabilities.ConnectionCapabilities;
import javax.telephony.capabilities.ProviderCapabilities;
import javax.telephony.capabilities.TerminalCapabilities;
import javax.telephony.capabilities.TerminalConnectionCapabilities;

/**
 * Serves applications through CiscoProvider and CallCenterProvider, and serves the CTI layer
 * through ICCNProviderEvents, because the constructor passes this object to provider.Open as the
 * callback target.
 */
final class ProviderImpl extends ObjectContainerImpl implements
		CiscoProvider, ICCNProviderEvents, CallCenterProvider
{

	/**
	 * Controllable terminals are keyed by their upper-cased name, so lookups ignore case.
	 * putTerminal places an entry in the media table only when the terminal is a
	 * MediaTerminalImpl; every other terminal goes to the regular table. getControllableTerminal
	 * searches the regular table before the media table.
	 */
	private final Hashtable internalRegularTerminals = new Hashtable();
	private final Hashtable internalMediaTerminals = new Hashtable();
	/**
	 * Holds uncontrollable far-end terminals that findUncontrollableTerminal creates on first
	 * lookup, also keyed by upper-cased name, so one name always yields the same TerminalImpl.
	 */
	private final Hashtable externalTerminals = new Hashtable();

	/**
	 * Maps PartitionDN(number, partition) to the provider's own addresses. Methods that check and
	 * then change the table, or scan it, synchronize on the table itself.
	 */
	private final Hashtable internalAddresses = new Hashtable();
	/**
	 * Maps ExPartitionDN(number, partition, addrType) to far-end addresses. Because the type is
	 * part of the key, one number can appear under several types. ProviderOutOfService clears the
	 * whole table.
	 */
	private final Hashtable externalAddresses = new Hashtable();

	/**
	 * Registered observers in the order they were added. Each one has a proxy in observerManager,
	 * and every event fan-out iterates a copy taken by getObservers.
	 */
	private final VectorLight providerObserverVector = new VectorLight();
	private final ObserverManager observerManager = new ObserverManager();
	private final CallFactory callFactory;
	private final TransferFactory transFactory;
	private final ConferenceFactory confFactory;
	private final GlobalCallChangeManager gcChangeManager;
	private final BargeFactory bargeFactory;

	/**
	 * serverName is the first token of the provider string and never changes. currentServerName is
	 * refreshed on each in-service notice, and getName falls back to it once shutdown has set
	 * provider to null.
	 */
	private final String serverName;
	private String currentServerName = "";
	/**
	 * shutdown and finishShutdown go ahead only when take() on their own token returns true. The
	 * separate token lets finishShutdown be guarded on its own, apart from shutdown.
	 */
	private final Token shutdownToken = new Token();
	private final Token finishShutdownToken = new Token();
	/**
	 * Calls waiting for the StuckCallsThread audit. The thread synchronizes on this vector and
	 * removes each call once it has no connections left.
	 */
	private final VectorLight stuckCalls = new VectorLight();
	private String appInfo = "none";

	/**
	 * Volatile so getState and the assert methods can read it without a lock. Only the
	 * synchronized setState writes it, and it starts out OUT_OF_SERVICE until initialization
	 * completes.
	 */
	private volatile int state = Provider.OUT_OF_SERVICE;

	private ICCNProvider provider;
	private boolean alwaysQueryCallInfo;

	/**
	 * The property is given in seconds and stored here in milliseconds; for example, a setting of
	 * 15 becomes 15000.
	 */
	private long jtapiPostConditionTimeoutMillis;
	private long routeSelectTimeout; // Milliseconds
	/**
	 * Stays null when the configured list yields no cause code in the range 1..127.
	 */
	private int[] useProgressAsDisconnectedCauses = null;

	/**
	 * One shared object. It is seeded from the CTI provider after Open, updated in place by
	 * providerCapabilityChanged, and returned by both getProviderCapabilities and getCapabilities.
	 */
	private ProviderCapabilitiesImpl providerCapabilities = new ProviderCapabilitiesImpl();
	/**
	 * True only after OpenParkDns has succeeded. stopCallParkMonitor clears it, and so does a
	 * capability change that removes park monitoring.
	 */
	private boolean monitorParkDns = false;

	/**
	 * Static trace module shared by every provider instance. Only the first constructor call, when
	 * out is still null, assigns it and applies the trace settings.
	 */
	static TraceModuleImpl out = null;

	public static final int CTI_S_OK = 0;

	/**
	 * Read from the CTI provider before Open and used by toString, so every trace line carries the
	 * prefix "(id)".
	 */
	private final String thisProviderID;

	private JTAPIProperties jtapiProperties = null;

	/**
	 * Audit thread that runs at minimum priority. It sleeps for up to the audit interval, or until
	 * update() signals it, and on each pass audits the stuck calls if there are any. The loop ends
	 * once running is cleared.
	 */
	static final class StuckCallsThread extends Thread
	{

		AutoResetCondition wakeCondition;
		boolean running;
		int waitTime;

		private final ProviderImpl providerImpl;

		StuckCallsThread(ProviderImpl providerImpl, int auditInterval)
		{
			this.providerImpl = providerImpl;
			wakeCondition = new AutoResetCondition();
			running = true;
			waitTime = auditInterval;
			setName("StuckCallsThread");
			setPriority(Thread.MIN_PRIORITY);
		}

		public void run()
		{
			try
			{
				while (running)
				{
					// Returns either when update() sets the condition or when waitTime elapses.
					// Both cases lead to the same re-check of running and the list.
					wakeCondition.waitTrue(waitTime);
					if (running && !providerImpl.stuckCalls.isEmpty())
					{
						out.miscDebugTrace("StuckCallsThread: audit STUCK calls");
						auditCalls();
					}
				}
			} finally
			{
				out.miscDebugTrace("StuckCallsThread: exiting");
			}
		}

		/**
		 * Wakes the thread ahead of its interval. The signal is skipped once running has been
		 * cleared.
		 */
		void update()
		{
			if (running)
			{
				wakeCondition.set();
			}
		}

		/**
		 * Takes the stuckCalls lock for the entire pass. For each call, every connection whose CCN
		 * call reports state 1 and whose address delivers events gets a synthesized state change
		 * through the call's callManager, exactly as if the CTI layer had reported it; the trace
		 * line marks it AUDITMADEUP. Calls that have no connections, before or after this step,
		 * are collected and removed only after the enumeration ends, so the vector is never
		 * changed while it is being enumerated.
		 */
		void auditCalls()
		{
			VectorLight clearedCalls = new VectorLight();
			// This check runs outside the lock so that a pass with nothing to audit takes no lock
			// at all.
			if (!providerImpl.stuckCalls.isEmpty())
			{
				synchronized (providerImpl.stuckCalls)
				{
					if (running)
					{
						Enumeration e = providerImpl.stuckCalls.elements();
						while (e.hasMoreElements())
						{
							CallImpl call = (CallImpl) e.nextElement();
							Connection[] conns = call.getConnections();
							// A call whose connection array is null has nothing left to audit, so
							// it is queued for removal straight away.
							if (conns == null)
							{
								clearedCalls.addElement(call);
								continue;
							}

							for (int i = 0; i < conns.length; i++)
							{
								ConnectionImpl connection = (ConnectionImpl) conns[i];
								ICCNCall ccnCall = connection.getCCNCall();

								out.jtapiImplDebugTrace("StuckCallsThread.auditCalls(): Auditing connection "
										+ connection);

								// Only connections whose underlying CTI call is in state 1 get the
								// synthesized event; every other connection is left as it is.
								if (ccnCall.getState() == 1)
								{
									AddressImpl address = (AddressImpl) connection
											.getAddress();
									// Connections on addresses that do not deliver events are
									// never cleared by the audit.
									if (address.deliversEvents())
									{
										out.jtapiImplDebugTrace("StuckCallsThread.auditCalls(): Clearing connection "
												+ connection);
										if (out.ctiDebugTraceEnabled())
										{
											out.ctiDebugTrace("AUDITMADEUP **"
													+ address
													+ " Event** CallStateChanged [ state="
													+ "STATE_IDLE"
													+ " cause="
													+ "NORMALCALLCLEARING"
													+ " CallID="
													+ call.getCallID() + " ]");
										}
										// Passes the connection's own ICCNCall and address along
										// with fixed numeric codes, so the call follows the same
										// state-change path that real CTI events take.
										call.callManager.callStateChanged(
												ccnCall, 1, 16, address, null,
												12, null);
									}
								}
							}
							// The synthesized events may have removed the call's last connection,
							// so the call is checked again here and dropped if it is now empty.
							if (call.getConnections() == null)
							{
								clearedCalls.addElement(call);
							}
						}

						e = clearedCalls.elements();
						while (e.hasMoreElements())
						{
							providerImpl.stuckCalls.removeElement(e
									.nextElement());
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the CallManager version from the CTI provider only while the provider is IN_SERVICE.
	 * When the provider is out of service, or after shutdown has set provider to null, it returns
	 * an empty string.
	 */
	public String getVersion()
	{
		String jvmVersion = "";

		if (provider != null)
		{
			if (getState() == IN_SERVICE)
			{
				jvmVersion = provider.getCallManagerVersion();
			} else
			{
				jvmVersion = "";
			}
		}
		return jvmVersion;
	}

	public long getRouteSelectTimeout()
	{
		return routeSelectTimeout;
	}

	ICCNProvider getCCNProvider()
	{
		return provider;
	}

	/**
	 * The order of steps matters. The trace module is set up first because every later step logs
	 * through out. The CTI provider is configured before Open. The factories are built before Open
	 * so that callbacks arriving through this object, such as ProviderOutOfService, find them
	 * already assigned.
	 */
	ProviderImpl(String providerString, JTAPIProperties jtapiProperties,
			TraceModuleImpl jtapiTraceModule, CTITraceModule ctiTraceModule)
			throws CCNException
	{

		this.jtapiProperties = jtapiProperties;

		if (out == null)
		{
			//make sure we set up the trace module properly
			jtapiTraceModule.setTraceSettings(jtapiProperties);
			out = jtapiTraceModule;

		}

		// For example, "srv;login=u;passwd=p;appinfo=A" gives a serverName of "srv", a login of
		// "u", a password of "p" and appInfo "A". A key missing from the string reads as null.
		Hashtable params = parseStringParameters(providerString);

		// parseStringParameters stores the first token under the key this, so it can never collide
		// with a named parameter.
		serverName = (String) params.get(this);
		String login = (String) params.get("login");
		String passwd = (String) params.get("passwd");
		String instanceID = (String) params.get("InstanceID");
		appInfo = (String) params.get("appinfo");
		// When no appinfo is given, the default is "JTAPI[n]@host", where n is the low 8 bits of
		// the current time in milliseconds (0..255); a time ending in 0x1F4 (500) gives 500 & 0xFF
		// = 244. If the local host cannot be resolved, "unknown address" is used instead.
		if (appInfo == null)
		{
			String hostName;
			try
			{
				InetAddress local = InetAddress.getLocalHost();
				hostName = local.getHostName();
			} catch (UnknownHostException e)
			{
				out
						.jtapiDebugTrace("ProviderImpl: Exception caught " + e);
				hostName = "unknown address";
			}

			appInfo = "JTAPI["
					+ ((int) System.currentTimeMillis() & 0x000000FF) + "]@"
					+ hostName;
		}

		jtapiPostConditionTimeoutMillis = jtapiProperties
				.getJtapiPostConditionTimeout() * 1000;
		routeSelectTimeout = jtapiProperties.getRouteSelectTimeout();

		// For example, "17,200,abc,31" keeps 17 and 31: 200 is out of range and "abc" does not
		// parse.
		useProgressAsDisconnectedCauses = parseProgressAsDisconnectedCauses(jtapiProperties
				.getUseProgressAsDisconnectedCauses());

		provider = new CCNProvider(ctiTraceModule);

		provider.setServerName(serverName);

		// Callback guarding is switched on in both the CTI provider and the observer manager, and
		// setCallbackGuardEnabled later keeps the two in step.
		provider.setCallbackGuardEnabled(true);
		observerManager.setCallbackGuardEnabled(true);

		//if login is blank string, treat login as null
		if ((login != null) && (login.length() == 0))
		{
			login = null;
		}

		//if passwd is blank string, treat passwd as null
		if ((passwd != null) && (passwd.length() == 0))
		{
			passwd = null;
		}

		provider.setLogin(login);
		provider.setPassword(passwd);
		provider.setAppInfo(appInfo);

		Hashtable connProperty = null;
		String iid = null;
		String capf = null;
		String capfPort = null;
		String tftp = null;
		String tftpPort = null;
		String certPath = null;
		Boolean secOpt = null;

		// Security properties are always looked up with the login. When no InstanceID parameter is
		// given, an empty instance ID is passed so the lookup still runs.
		if (instanceID != null)
		{
			connProperty = jtapiProperties
					.getSecurityPropertyForInstance(login, instanceID);
			if (out.jtapiDebugTraceEnabled())
			{
				out.jtapiImplDebugTrace("ProviderImpl(): "
						+ "calling jtapiProperties.getSecurityPropertyForInstance(login, instanceID)"
						+ " =" + instanceID);
			}
		} else
		{
			//dummy data
			instanceID = new String("");
			connProperty = jtapiProperties
					.getSecurityPropertyForInstance(login, instanceID);
			if (out.jtapiDebugTraceEnabled())
			{
				out.jtapiImplDebugTrace("ProviderImpl(): "
						+ "calling jtapiProperties.getSecurityPropertyForInstance()");
			}

		}

		// Only a non-empty property table configures the instance ID, the CAPF and TFTP servers,
		// the certificate path and the security option; each value is read under a fixed key name.
		if ((connProperty != null) && (!connProperty.isEmpty()))
		{
			//set the instanceID
			iid = (String) connProperty
					.get("instanceID");
			provider.setInstanceID(iid);

			//set the CAPF values
			capf = (String) connProperty
					.get("CAPF");
			capfPort = (String) connProperty
					.get("CAPFPort");
			provider.setCAPFServer(capf);

			//set the TFTP value
			tftp = (String) connProperty
					.get("TFTP");
			tftpPort = (String) connProperty
					.get("TFTPPort");
			provider.setTFTPServer(tftp);

			//set the certificate path value
			certPath = (String) connProperty
					.get("CertPath");
			provider.setCertificatePath(certPath);

			//set security options
			secOpt = (Boolean) connProperty
					.get("securityOption");

			if (secOpt != null)
			{
				//Update the SecurityOption value
				provider.setSecurityOptions(secOpt);
			}

			//Do not get the server certificates if the following option is not set
			if ((secOpt != null) && (secOpt == true))
			{
				//get the server certificate
				try
				{
					// The server certificate fetch runs only when securityOption is true. If it
					// fails, the failure is written to the error trace and the constructor carries
					// on to open the provider.
					if (out.jtapiDebugTraceEnabled())
					{
						out.jtapiImplDebugTrace("ProviderImpl(): " + "tftp ="
								+ tftp + " tftpPort=" + tftpPort + " capf="
								+ capf + " capfPort=" + capfPort);
					}
					jtapiProperties.enableCapfTrace();
					jtapiProperties.updateServerCertificate(tftp, tftpPort,
							capf, capfPort, certPath);
					out
							.errorTrace("ProviderImpl.ProviderImpl() : "
									+ "successfully updated server certificate ");
				} catch (Exception e)
				{
					out.errorTrace("ProviderImpl.ProviderImpl() : "
							+ "Couldn't update server certificate, caught exception "
							+ e);
				}
			}
		}

		// Read here, before Open, so that toString and every trace line after this point carry the
		// provider ID.
		thisProviderID = provider.getProviderID();

		if (out.jtapiImplDebugTraceEnabled())
		{
			out.jtapiImplDebugTrace(this + " TraceModule: JTAPI version "
					+ new CiscoJtapiVersion());
			out.jtapiImplDebugTrace(this + " Route Select Timeout is "
					+ routeSelectTimeout + " msecs");
			out.jtapiImplDebugTrace(this
					+ " Jtapi post condition timeout is set to "
					+ jtapiProperties.getJtapiPostConditionTimeout()
					+ " seconds");
		}

		callFactory = new CallFactory(this);
		transFactory = new TransferFactory(this);
		confFactory = new ConferenceFactory(this);
		gcChangeManager = new GlobalCallChangeManager(this);
		bargeFactory = new BargeFactory(this);

		// Registers this object as the ICCNProviderEvents sink. The provider stays OUT_OF_SERVICE
		// until ProviderInService arrives and initialization finishes.
		provider.Open(this);

		// Capabilities are copied from the CTI provider once it has been opened. Later changes
		// arrive through providerCapabilityChanged.
		providerCapabilities
				.setCanObserveAnyTerminal(provider.canControlAnyDevice());
		providerCapabilities.setCanMonitorParkDNs(provider
				.canMonitorParkDNs());
		providerCapabilities.setCanModifyCallingParty(provider
				.canModifyCallingParty());
	}

	public long getJtapiPostConditionTimeoutMillis()
	{
		return jtapiPostConditionTimeoutMillis;
	}

	public int[] getUseProgressAsDisconnectedCauses()
	{
		return useProgressAsDisconnectedCauses;
	}

	public JTAPIProperties getJTAPIProperties()
	{
		return jtapiProperties;
	}

	/**
	 * Device enumeration runs on its own thread. The provider becomes IN_SERVICE only when that
	 * thread finishes, not when this method returns.
	 */
	void initialize()
	{
		if (out.miscDebugTraceEnabled())
		{
			out.miscDebugTrace("Provider "
					+ serverName
					+ " open, beginning device initialization");
		}

		new InitializationThread(this).start();
	}

	/**
	 * Any exception from GetDevice is traced and turned into a null result, so callers only need
	 * to check for null.
	 */
	protected final ICCNDevice getCCNDevice(String name)
	{
		ICCNDevice dev;
		try
		{
			dev = provider.GetDevice(name);
		} catch (Exception e)
		{
			dev = null;
			out.jtapiImplDebugTrace("Couldn't get CCN device \"" + name + "\""
					+ "caught exception " + e);
		}
		return dev;
	}

	/**------------------------------------------------------------------------**
	 * Method      : parseStringParameters
	 * Description : Parse Address string (ProviderImpl) and store it as <key,value> in Hashtable  
	 * Parameters  : 
	 * Returns     : 
	 **------------------------------------------------------------------------**/
	final Hashtable parseStringParameters(String paramString)
	{
		Hashtable parameters = new Hashtable();

		StringTokenizer st = new StringTokenizer(paramString, ";");
		if (st.hasMoreTokens())
		{
			parameters.put(this, st.nextToken());
		}

		while (st.hasMoreTokens())
		{
			StringTokenizer token = new StringTokenizer(st.nextToken(), "=");
			if (token.hasMoreTokens())
			{
				String key = token.nextToken();
				String value = "";
				if (token.hasMoreTokens())
				{
					value = token.nextToken();
				}
				parameters.put(key, value);
			}
		}
		return parameters;
	}

	/**------------------------------------------------------------------------**
	 * Method      : parseProgressAsDisconnectedCauses
	 * Description : Parse comma separated cause codes, keeping values 1..127
	 * Parameters  : String causeCodes
	 * Returns     : int[]
	 **------------------------------------------------------------------------**/
	final int[] parseProgressAsDisconnectedCauses(String causeCodes)
	{
		VectorLight causeVector = new VectorLight();

		StringTokenizer st = new StringTokenizer(causeCodes, ",");

		int cause = -1;
		int causeArray[] = null;
		while (st.hasMoreTokens())
		{
			try
			{
				String token = st.nextToken();
				cause = Integer.parseInt(token);
				if ((cause > 0) && (cause <= 127)) // only cause values
				{
					causeVector.addElement(new Integer(cause));
				}
			} catch (Exception e)
			{
				out.jtapiDebugTrace("parseProgressAsDisconnectedCauses: Exception caught "
						+ e);
			}
		}

		if (!causeVector.isEmpty())
		{
			causeArray = new int[causeVector.size()];
			int index = 0;
			Iterator iterator = causeVector.elements();
			while (iterator.hasMoreElements())
			{
				try
				{
					causeArray[index] = ((Integer) (iterator.nextElement()))
							.intValue();
					index++;
				} catch (Exception e)
				{
					out
							.jtapiDebugTrace("parseProgressAsDisconnectedCauses: Exception caught "
									+ e);
					return null;
				}
			}
		}
		return causeArray;
	}

	final void terminalRegistered(TerminalImpl terminal)
	{
	}

	final void addressRegistered(TerminalImpl terminal, AddressImpl address)
	{
	}

	/**
	 * The call-observer variants differ only in passing true instead of false to observerManager,
	 * for both creating and removing a proxy.
	 */
	ObserverProxy createObserverProxy(Object observer, Object observed)
	{
		return observerManager.createObserverProxy(observer, observed, false);
	}

	ObserverProxy createCallObserverProxy(Object observer, Object observed)
	{
		return observerManager.createObserverProxy(observer, observed, true);
	}

	ObserverProxy getObserverProxy(Object observer)
	{
		return observerManager.getObserverProxy(observer);
	}

	void removeObserverProxy(Object observer, Object observed)
	{
		observerManager.removeObserverProxy(observer, observed, false);
	}

	void removeCallObserverProxy(Object observer, Object observed)
	{
		observerManager.removeObserverProxy(observer, observed, true);
	}

	/**
	 * Synchronized so that concurrent transitions are serialized. The precondition accepts only
	 * the three provider states. Observers are notified only when the value actually changes, and
	 * each observer receives its own newly built state event.
	 */
	private final synchronized void setState(int state)
	{
		Assert
				.PreCondition(
						this,
						state == Provider.IN_SERVICE
								|| state == Provider.OUT_OF_SERVICE
								|| state == Provider.SHUTDOWN,
						"state == Provider.IN_SERVICE || state == Provider.OUT_OF_SERVICE || state == Provider.SHUTDOWN");

		boolean notifyObservers = false;
		if (this.state != state)
		{
			notifyObservers = true;
		}

		this.state = state;

		if (notifyObservers)
		{
			if (out.miscDebugTraceEnabled())
			{
				String stateName;
				switch (state)
				{
				case Provider.IN_SERVICE:
					stateName = "IN_SERVICE";
					break;

				case Provider.OUT_OF_SERVICE:
					stateName = "OUT_OF_SERVICE";
					break;

				case Provider.SHUTDOWN:
					stateName = "SHUTDOWN";
					break;

				default:
					stateName = "UNKNOWN (" + state + ")";
					break;
				}

				out.miscDebugTrace("Provider \"" + this
						+ "\" changing state to " + stateName);
			}

			ProviderObserver[] observers = getObservers();

			if (observers != null)
			{
				for (int i = 0; i < observers.length; i++)
				{
					ObserverProxy proxy = getObserverProxy(observers[i]);
					ProvEvImpl ev = ProvEvImpl.createProvStateEv(state, this);
					fireObserverEvent(ev, proxy, false);
				}
			}
		}
	}

	/**
	 * Marks the event as the start of a new meta event, using code 135 for a snapshot and 136
	 * otherwise. It then wraps the single event in a set and queues it on the proxy rather than
	 * calling the observer directly.
	 */
	private final void fireObserverEvent(ProvEvImpl ev, ObserverProxy proxy,
			boolean isSnapshot)
	{
		ev.setNewMetaEventFlag();
		ev.setMetaCode(isSnapshot ? 135 : 136);
		JtapiProviderEventSet evs = new JtapiProviderEventSet(ev);
		proxy.queueEvents(evs);
	}

	/**
	 * Matches on both number and partition. For a lookup by number alone, see getAddress(String).
	 */
	final IntraProviderAddress getInternalAddress(String number,
			String partition)
	{
		PartitionDN queryObj = new PartitionDN(number, partition);
		return (IntraProviderAddress) internalAddresses.get(queryObj);
	}

	/**------------------------------------------------------------------------**
	 * Method      : putInternalAddress
	 * Description : add the address to hashtable and fire CiscoAddrCreatedEv
	 * Parameters  : 
	 * Returns     : void
	 **------------------------------------------------------------------------**/
	final void putInternalAddress(IntraProviderAddress address,
			boolean sendUpdate)
	{
		synchronized (internalAddresses)
		{
			if (!internalAddresses.containsKey(address.getName()))
			{
				PartitionDN queryObj = new PartitionDN(address.getName(),
						address.getPartition());
				if (!internalAddresses.containsKey(queryObj))
				{
					internalAddresses.put(queryObj, address);
					out
							.jtapiImplDebugTrace("Partition Internal Address Added "
									+ queryObj.getDN()
									+ " in Partition "
									+ queryObj.getPartition());
					if (getState() == Provider.IN_SERVICE || sendUpdate)
					{
						ProviderObserver[] observers = getObservers();
						if (observers != null)
						{
							for (int i = 0; i < observers.length; i++)
							{
								ObserverProxy proxy = getObserverProxy(observers[i]);
								CiscoAddrCreatedEvImpl ev = new CiscoAddrCreatedEvImpl(
										this, address);
								fireObserverEvent(ev, proxy, false);
							}
						}
					}
				}
			}
		}
	}

	/**------------------------------------------------------------------------**
	 * Method      : terminalAddedToAddress
	 * Description : fire CiscoAddrAddedToTerminalEv
	 * Parameters  : 
	 * Returns     : void
	 **------------------------------------------------------------------------**/
	final void terminalAddedToAddress(IntraProviderAddress address,
			TerminalImpl terminal, boolean sendUpdate)
	{
		if (getState() == Provider.IN_SERVICE || sendUpdate)
		{
			if (out.jtapiDebugTraceEnabled())
			{
				out
						.jtapiDebugTrace(" Sending CiscoAddrAddedToTerminalEv "
								+ address + terminal);
			}

			ProviderObserver[] observers = getObservers();
			if (observers != null)
			{
				for (int i = 0; i < observers.length; i++)
				{
					ObserverProxy proxy = getObserverProxy(observers[i]);
					CiscoAddrAddedToTerminalEvImpl ev = new CiscoAddrAddedToTerminalEvImpl(
							this, address, terminal);
					fireObserverEvent(ev, proxy, false);
				}
			}
		}
	}

	/**------------------------------------------------------------------------**
	 * Method      : removeInternalAddress
	 * Description : remove address from internalAddresses hashtable
	 * Parameters  : 
	 * Returns     : void
	 **------------------------------------------------------------------------**/
	final void removeInternalAddress(Address address)
	{
		AddressImpl myAddr = (AddressImpl) address;
		PartitionDN queryObj = new PartitionDN(myAddr.getName(), myAddr
				.getPartition());
		synchronized (internalAddresses)
		{
			internalAddresses.remove(queryObj);

			ProviderObserver[] observers = getObservers();
			if (observers != null)
			{
				for (int i = 0; i < observers.length; i++)
				{
					ObserverProxy proxy = getObserverProxy(observers[i]);
					fireObserverEvent(new CiscoAddrRemovedEvImpl(this, address),
							proxy, false);
				}
			}
		}
	}

	/**------------------------------------------------------------------------**
	 * Method      : terminalRemovedFromAddress
	 * Description : fire CiscoAddrRemovedFromTerminalEvImpl
	 * Parameters  : 
	 * Returns     : void
	 **------------------------------------------------------------------------**/
	final void terminalRemovedFromAddress(IntraProviderAddress address,
			TerminalImpl terminal)
	{
		if (out.jtapiDebugTraceEnabled())
		{
			out.jtapiDebugTrace(" Sending CiscoAddrRemovedFromTerminalEv "
					+ address + terminal);
		}

		ProviderObserver[] observers = getObservers();
		if (observers != null)
		{
			for (int i = 0; i < observers.length; i++)
			{
				ObserverProxy proxy = getObserverProxy(observers[i]);
				CiscoAddrRemovedFromTerminalEvImpl ev = new CiscoAddrRemovedFromTerminalEvImpl(
						this, address, terminal);
				fireObserverEvent(ev, proxy, false);
			}
		}
	}

	/**------------------------------------------------------------------------**
	 * Method      : activateInternalAddress
	 * Description : fire CiscoAddrActivatedEvImpl
	 * Parameters  : 
	 * Returns     : 
	 **------------------------------------------------------------------------**/
	final void activateInternalAddress(IntraProviderAddress address)
	{
		synchronized (internalAddresses)
		{
			ProviderObserver[] observers = getObservers();
			if (observers != null)
			{
				for (int i = 0; i < observers.length; i++)
				{
					ObserverProxy proxy = getObserverProxy(observers[i]);
					CiscoAddrActivatedEvImpl ev = new CiscoAddrActivatedEvImpl(
							this, address);
					fireObserverEvent(ev, proxy, false);
				}
			}
		}
	}

	/**------------------------------------------------------------------------**
	 * Method      : addressActivatedOnTerminal
	 * Description : fire CiscoAddrActivatedOnTerminalEvImpl
	 * Parameters  : 
	 * Returns     : 
	 **------------------------------------------------------------------------**/
	final void addressActivatedOnTerminal(IntraProviderAddress address,
			TerminalImpl terminal)
	{
		if (out.jtapiDebugTraceEnabled())
		{
			out.jtapiDebugTrace(" Sending CiscoAddrActivatedOnTerminalEvImpl "
					+ address + terminal);
		}

		ProviderObserver[] observers = getObservers();
		if (observers != null)
		{
			for (int i = 0; i < observers.length; i++)
			{
				ObserverProxy proxy = getObserverProxy(observers[i]);
				CiscoAddrActivatedOnTerminalEvImpl ev = new CiscoAddrActivatedOnTerminalEvImpl(
						this, address, terminal);
				fireObserverEvent(ev, proxy, false);
			}
		}
	}

	/**------------------------------------------------------------------------**
	 * Method      : restrictInternalAddress
	 * Description : fire CiscoAddrRestrictedEvImpl
	 * Parameters  : 
	 * Returns     : 
	 **------------------------------------------------------------------------**/
	final void restrictInternalAddress(Address address, int cticause)
	{
		synchronized (internalAddresses)
		{

			ProviderObserver[] observers = getObservers();
			if (observers != null)
			{
				int jtapiCause = getJtapiRestrictedCause(cticause);
				for (int i = 0; i < observers.length; i++)
				{
					ObserverProxy proxy = getObserverProxy(observers[i]);
					CiscoAddrRestrictedEvImpl ev = new CiscoAddrRestrictedEvImpl(
							this, address, jtapiCause);
					fireObserverEvent(ev, proxy, false);
				}
			}
		}
	}

	/**------------------------------------------------------------------------**
	 * Method      : addressRestrictedOnTerminal
	 * Description : fire CiscoAddrRestrictedOnTerminalEv
	 * Parameters  : 
	 * Returns     : 
	 **------------------------------------------------------------------------**/
	final void addressRestrictedOnTerminal(IntraProviderAddress address,
			TerminalImpl terminal, int ctiCause)
	{
		if (out.jtapiDebugTraceEnabled())
		{
			out.jtapiDebugTrace(" Sending CiscoAddrRestrictedOnTerminalEv "
					+ address + terminal);
		}

		ProviderObserver[] observers = getObservers();
		if (observers != null)
		{
			int jtapiCause = getJtapiRestrictedCause(ctiCause);
			for (int i = 0; i < observers.length; i++)
			{
				ObserverProxy proxy = getObserverProxy(observers[i]);
				CiscoAddrRestrictedOnTerminalEvImpl ev = new CiscoAddrRestrictedOnTerminalEvImpl(
						this, address, terminal, jtapiCause);
				fireObserverEvent(ev, proxy, false);
			}
		}
	}

	final ExtraProviderAddress getExternalAddress(String number,
			String partition, int addrType)
	{
		ExPartitionDN queryObj = new ExPartitionDN(number, partition, addrType);
		return (ExtraProviderAddress) externalAddresses.get(queryObj);
	}

	/**
	 * Returns the address previously stored under the same number, partition and type, or null if
	 * there was none, as Hashtable.put does.
	 */
	final ExtraProviderAddress putExternalAddress(String number,
			String partition, int addrType, ExtraProviderAddress address)
	{
		ExPartitionDN queryObj = new ExPartitionDN(number, partition, addrType);
		if (out.jtapiDebugTraceEnabled())
		{
			out
					.jtapiDebugTrace("Adding reference to external addresses " + number
							+ " in partition " + partition + " addrType "
							+ addrType + " in hashtable");
		}
		return (ExtraProviderAddress) externalAddresses.put(queryObj, address);
	}

	final ExtraProviderAddress deleteExternalAddress(String number,
			String partition, int addrType)
	{
		ExPartitionDN queryObj = new ExPartitionDN(number, partition, addrType);
		if (out.jtapiDebugTraceEnabled())
		{
			out
					.jtapiDebugTrace("Removing reference to external addresses " + number
							+ " in partition " + partition + " addrType "
							+ addrType + " from hashtable (size="
							+ externalAddresses.size() + ")");
		}
		return (ExtraProviderAddress) externalAddresses.remove(queryObj);
	}

	/**
	 * The name is upper-cased, so the lookup ignores case. The regular table wins when the same
	 * name is in both tables, and each table is locked only for its own get.
	 */
	final TerminalImpl getControllableTerminal(String name)
	{
		if (name != null)
		{
			name = name.toUpperCase();
		}

		TerminalImpl terminal;
		synchronized (internalRegularTerminals)
		{
			terminal = (TerminalImpl) internalRegularTerminals.get(name);
		}

		if (terminal == null)
		{
			synchronized (internalMediaTerminals)
			{
				terminal = (TerminalImpl) internalMediaTerminals.get(name);
			}
		}
		return terminal;
	}

	/**
	 * Reads the external table without a lock. Entries there are created by
	 * findUncontrollableTerminal.
	 */
	final TerminalImpl getUncontrollableTerminal(String name)
	{
		if (name != null)
		{
			name = name.toUpperCase();
		}

		return (TerminalImpl) externalTerminals.get(name);
	}

	final TerminalImpl putUncontrollableTerminal(String name,
			TerminalImpl terminal)
	{
		if (name != null)
		{
			name = name.toUpperCase();
		}

		return (TerminalImpl) externalTerminals.put(name, terminal);
	}

	final CallFactory getCallFactory()
	{
		return callFactory;
	}

	final TransferFactory getTransferFactory()
	{
		return transFactory;
	}

	final ConferenceFactory getConferenceFactory()
	{
		return confFactory;
	}

	final GlobalCallChangeManager getGlobalCallChangeManager()
	{
		return gcChangeManager;
	}

	final BargeFactory getBargeFactory()
	{
		return bargeFactory;
	}

	public final int getState()
	{
		return state;
	}

	/**
	 * Reports the CTI provider's server name while the provider exists. After shutdown has set
	 * provider to null, it reports the name recorded at the last in-service notice, which is "" if
	 * the provider never came into service.
	 */
	public final String getName()
	{
		if (provider != null)
		{
			return provider.getServerName();
		} else
		{
			return currentServerName;
		}
	}

	public final String getProviderID()
	{
		return thisProviderID;
	}

	public final Call[] getCalls() throws ResourceUnavailableException
	{
		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + " Request: getCalls");
		}
		return callFactory.getCalls();
	}

	/**
	 * Uses the CCN call held in the RTP handle; if that is absent, asks the handle's terminal
	 * device for the call by its ID. The JTAPI call is then found by global call ID, and the
	 * method returns null when neither source yields a call.
	 */
	public CiscoCall getCall(CiscoRTPHandle rtpHandle)
			throws InvalidStateException
	{
		CiscoCall callimpl = null;
		ICCNCall call;
		ICCNDevice dev;
		RTPHandleImpl rtpHandleImpl = (RTPHandleImpl) rtpHandle;
		call = rtpHandleImpl.getCCNCall();
		dev = rtpHandleImpl.getTerminal().device;

		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + " Request: getCall ("
					+ rtpHandleImpl.getCCNCallID() + ") ");
		}
		if (call == null && dev != null)
		{
			call = dev.getCCNCall(rtpHandleImpl.getCCNCallID());
		}
		if (call != null)
		{
			callimpl = callFactory.getCall(call.getGlobalCallID());
		}
		return callimpl;
	}

	/**
	 * Requires a non-null number and an exact number and partition match; otherwise ExHandler
	 * raises InvalidArgumentException.
	 */
	public final Address getAddress(String number, String partition)
			throws InvalidArgumentException
	{
		Address address;

		PartitionDN queryObj = new PartitionDN(number, partition);

		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + " Request: getAddress " + number
					+ " Partition = " + partition);
		}

		if ((number == null)
				|| (((address = (Address) internalAddresses.get(queryObj))) == null))
		{

			ExHandler
					.throwIt(
							this,
							new InvalidArgumentExceptionImpl(
									"Address "
											+ number
											+ " in partition "
											+ partition
											+ " is not in provider's domain."));
			return null;
		} else
		{
			return address;
		}
	}

	/**
	 * Scans every internal address and returns the first whose name matches, regardless of
	 * partition. When the same number exists in several partitions, which one is returned depends
	 * on the Hashtable's enumeration order.
	 */
	public final Address getAddress(String number)
			throws InvalidArgumentException
	{
		Address tempAddr;
		if (number != null)
		{
			synchronized (internalAddresses)
			{

				Enumeration enumAddrs = internalAddresses.elements();
				while (enumAddrs.hasMoreElements())
				{
					tempAddr = (Address) enumAddrs.nextElement();
					if (tempAddr.getName().equals(number))
					{
						if (out.jtapiDebugTraceEnabled())
						{
							traceRequest(this + " Request: getAddress( "
									+ number + " )Partition = "
									+ ((CiscoAddress) tempAddr).getPartition());
						}

						return (tempAddr);
					}
				}
			}
		}

		ExHandler.throwIt(this, new InvalidArgumentExceptionImpl("Address "
				+ number + " is not in provider's domain."));
		return null;
	}

	/**
	 * Collects the address in every partition with this exact name, and returns null rather than
	 * an empty array when there is none.
	 */
	public final Address[] getAddresses(String name)
	{
		Address[] addresses = null;
		Address tempAddr;

		VectorLight addrVector = new VectorLight();

		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + " Request: getAddresses" + name);
		}

		synchronized (internalAddresses)
		{
			Enumeration enumAddrs = internalAddresses.elements();
			while (enumAddrs.hasMoreElements())
			{
				tempAddr = (Address) enumAddrs.nextElement();
				if (tempAddr.getName().equals(name))
					addrVector.addElement(tempAddr);
			}
		}
		if (!addrVector.isEmpty())
		{
			addresses = new Address[addrVector.size()];
			addrVector.copyInto(addresses);
		}
		return addresses;
	}

	/**
	 * Returns a snapshot copied under the table lock, or null when the provider has no addresses.
	 */
	public final Address[] getAddresses() throws ResourceUnavailableException
	{
		Address[] addresses = null;

		VectorLight addrVector = new VectorLight();

		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + " Request: getAddresses");
		}

		synchronized (internalAddresses)
		{
			Enumeration addrs = internalAddresses.elements();
			while (addrs.hasMoreElements())
			{
				addrVector.addElement(addrs.nextElement());
			}
		}

		if (!addrVector.isEmpty())
		{
			addresses = new Address[addrVector.size()];
			addrVector.copyInto(addresses);
		}
		return addresses;
	}

	/**
	 * Lists regular terminals first and then media terminals; external terminals are never
	 * included. Returns null when both tables are empty.
	 */
	public final Terminal[] getTerminals() throws ResourceUnavailableException
	{
		Terminal[] terminals = null;

		VectorLight termVector = new VectorLight();

		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + " Request: getTerminals ");
		}

		synchronized (internalRegularTerminals)
		{
			Enumeration terms = internalRegularTerminals.elements();
			while (terms.hasMoreElements())
				termVector.addElement(terms.nextElement());
		}

		synchronized (internalMediaTerminals)
		{
			Enumeration terms = internalMediaTerminals.elements();
			while (terms.hasMoreElements())
				termVector.addElement(terms.nextElement());
		}

		if (!termVector.isEmpty())
		{
			terminals = new Terminal[termVector.size()];
			termVector.copyInto(terminals);
		}
		return terminals;
	}

	public final CiscoMediaTerminal[] getMediaTerminals()
			throws ResourceUnavailableException
	{
		CiscoMediaTerminal[] terminals = null;
		VectorLight termVector = new VectorLight();

		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + " Request: getMediaTerminals");
		}

		synchronized (internalMediaTerminals)
		{
			Enumeration terms = internalMediaTerminals.elements();
			while (terms.hasMoreElements())
				termVector.addElement(terms.nextElement());
		}

		if (!termVector.isEmpty())
		{
			terminals = new CiscoMediaTerminal[termVector.size()];
			termVector.copyInto(terminals);
		}
		return terminals;
	}

	/**
	 * Checks regular then media terminals just as getControllableTerminal does, but without taking
	 * the table locks.
	 */
	protected final Terminal getAvailableTerminal(String name)
	{
		if (name != null)
			name = name.toUpperCase();
		Terminal terminal = null;
		if (name != null)
		{
			terminal = (Terminal) internalRegularTerminals.get(name);
			if (terminal == null)
			{
				terminal = getAvailableMediaTerminal(name);
			}
		}
		return terminal;
	}

	protected final CiscoMediaTerminal getAvailableMediaTerminal(String name)
	{
		if (name != null)
			name = name.toUpperCase();
		CiscoMediaTerminal terminal = null;
		if (name != null)
		{
			terminal = (CiscoMediaTerminal) internalMediaTerminals.get(name);
		}
		return terminal;
	}

	/**
	 * Only controllable terminals qualify. External terminals made by findTerminal are not found
	 * here.
	 */
	public final Terminal getTerminal(String name)
			throws InvalidArgumentException
	{
		Terminal terminal = null;

		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + " Request: getTerminal " + name);
		}

		if (name != null)
		{
			terminal = getControllableTerminal(name);
		}

		if (terminal == null)
			ExHandler.throwIt(this, new InvalidArgumentExceptionImpl(
					"Terminal " + name + " is not in provider's domain."));
		return terminal;
	}

	public final CiscoMediaTerminal getMediaTerminal(String name)
			throws InvalidArgumentException
	{
		CiscoMediaTerminal terminal = null;

		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + " Request: getMediaTerminal " + name);
		}

		if (name != null)
		{

			terminal = (CiscoMediaTerminal) internalMediaTerminals.get(name
					.toUpperCase());
		}

		if (terminal == null)
			ExHandler.throwIt(this, new InvalidArgumentExceptionImpl(
					"CiscoMediaTerminal " + name
							+ " is not in provider's domain."));
		return terminal;
	}

	/**
	 * Requires the capability to observe any terminal. An existing terminal with this name is
	 * returned as it is, and otherwise the CTI provider is asked to create the device.
	 */
	public CiscoTerminal createTerminal(String name)
			throws InvalidArgumentException, InvalidStateException,
			PrivilegeViolationException
	{
		name = name.toUpperCase();
		TerminalImpl terminal = null;

		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + " Request: createTerminal " + name);
		}

		if (!providerCapabilities.canObserveAnyTerminal())
		{
			ExHandler
					.throwIt(
							this,
							new PrivilegeViolationExceptionImpl(
									2,
									" insufficient privileges for creating Terminal"));
		} else
		{
			terminal = getControllableTerminal(name);
			if (terminal == null)
			{
				terminal = tryCreateDevice(name);
			}
		}

		if (terminal == null)
			ExHandler.throwIt(this, new InvalidArgumentExceptionImpl(
					"Terminal " + name + " is not in provider's domain."));

		return terminal;
	}

	/**
	 * CreateDevice does not return the terminal; as noted below, DeviceAdded stores it. If the
	 * terminal is not in the table yet when the lookup runs, null is returned and createTerminal
	 * raises InvalidArgumentException. A CCNException becomes an InvalidArgumentException carrying
	 * its text.
	 */
	private TerminalImpl tryCreateDevice(String name)
			throws InvalidStateException, InvalidArgumentException
	{
		ICCNDevice device = null;
		TerminalImpl terminal = null;

		assertValidState(); //CiscoProvider MUST be in service

		try
		{
			device = provider.CreateDevice(name);
			if (device != null)
			{
				//Terminal is added through CCNProviderEvents interface 
				terminal = getControllableTerminal(name);
			}
		} catch (CCNException ccnex)
		{
			if (out.jtapiDebugTraceEnabled())
			{
				traceRequest(this + " tryCreateTerminal caught CCNException "
						+ ccnex.toString());
			}
			ExHandler.throwIt(this, new InvalidArgumentExceptionImpl(
					"Terminal " + name
							+ "tryCreateTerminal caught CCNException  :"
							+ ccnex.toString()));
		}
		return terminal;
	}

	/**
	 * Checks run in this order: privilege, existence, dynamic creation, then IN_SERVICE. The
	 * terminal is closed only when the CTI provider reports it as created only dynamically, and
	 * RemoveDevice follows. Removing the terminal from the tables is left to the DeviceRemoved
	 * callback.
	 */
	public void deleteTerminal(CiscoTerminal terminal)
			throws InvalidArgumentException, InvalidStateException,
			PrivilegeViolationException
	{
		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + " Request: deleteTerminal "
					+ terminal.getName());
		}
		if (!providerCapabilities.canObserveAnyTerminal())
		{
			ExHandler
					.throwIt(
							this,
							new PrivilegeViolationExceptionImpl(
									2,
									"application cannot remove this terminal"));
		}
		TerminalImpl term = getControllableTerminal(terminal.getName());
		if (term == null)
		{
			ExHandler.throwIt(this, new InvalidArgumentExceptionImpl(terminal
					.getName()
					+ " no such Terminal exists"));
		}
		if (!((TerminalImpl) terminal).isCreatedDynamically())
		{
			ExHandler
					.throwIt(
							this,
							new PrivilegeViolationExceptionImpl(
									2,
									"application cannot remove this Terminal"));
		} else
		{
			assertValidState(); //CiscoProvider MUST be in service

			if (provider.isOnlyCreatedDynamically(terminal.getName()))
			{
				((TerminalImpl) terminal).close();
			}
			try
			{
				provider.RemoveDevice(terminal.getName());
			} catch (CCNException ccnex)
			{
				if (out.jtapiDebugTraceEnabled())
				{
					traceRequest(this + " deleteTerminal caught CCNException "
							+ ccnex.toString());
				}
				ExHandler.throwIt(this, new InvalidArgumentExceptionImpl(
						terminal + "deleteTerminal caught CCNException  :"
								+ ccnex.toString()));
			}
		}
	}

	/**
	 * finishShutdown runs before Close, so observers receive SHUTDOWN and are dropped before the
	 * CTI connection is closed. provider is set to null in the finally block even when Close
	 * fails, after which getName falls back to currentServerName and getVersion returns "".
	 */
	public final void shutdown()
	{
		traceRequest(this + " Request: shutdown");

		if (shutdownToken.take())
		{
			if (provider != null)
			{
				finishShutdown();
				try
				{
					provider.Close();
				} catch (CCNException e)
				{
					out
							.jtapiImplDebugTrace("Caught exception while closing provider: "
									+ e);
				} finally
				{
					provider = null;
				}
			}
		}
	}

	/**
	 * Replaces any entry with the same upper-cased name. CiscoTermCreatedEv goes out only when the
	 * provider is IN_SERVICE or sendUpdate is true.
	 */
	void putTerminal(String name, TerminalImpl terminal, boolean sendUpdate)
	{
		if (name != null)
		{
			name = name.toUpperCase();
		}
		if (terminal instanceof MediaTerminalImpl)
		{
			synchronized (internalMediaTerminals)
			{
				internalMediaTerminals.put(name, terminal);
			}
		} else
		{
			synchronized (internalRegularTerminals)
			{
				internalRegularTerminals.put(name, terminal);
			}
		}

		if (getState() == Provider.IN_SERVICE || sendUpdate)
		{

			ProviderObserver[] observers = getObservers();
			if (observers != null)
			{

				for (int i = 0; i < observers.length; i++)
				{
					ObserverProxy proxy = getObserverProxy(observers[i]);
					CiscoTermCreatedEvImpl ev = new CiscoTermCreatedEvImpl(
							this, terminal);
					fireObserverEvent(ev, proxy, false);
				}
			}
		}
	}

	/**
	 * For each of the terminal's addresses, if removeLine returns true the address is dropped from
	 * the provider with an address-removed event; otherwise observers only hear that the terminal
	 * left it. The terminal itself is then removed, and CiscoTermRemovedEv is always sent.
	 */
	void removeTerminal(String name, TerminalImpl terminal)
	{
		if (name != null)
		{
			name = name.toUpperCase();
		}
		Address[] addresses = terminal.getAddresses();
		if (addresses != null)
		{
			for (int i = 0; i < addresses.length; i++)
			{
				if (((IntraProviderAddress) addresses[i]).removeLine(terminal))
				{
					this.removeInternalAddress(addresses[i]);
				} else
				{
					terminalRemovedFromAddress(
							(IntraProviderAddress) addresses[i], terminal);
				}
			}
		}

		if (terminal instanceof MediaTerminalImpl)
		{
			synchronized (internalMediaTerminals)
			{
				internalMediaTerminals.remove(name);
			}
		} else
		{
			synchronized (internalRegularTerminals)
			{
				internalRegularTerminals.remove(name);
			}
		}

		ProviderObserver[] observers = getObservers();
		if (observers != null)
		{
			for (int i = 0; i < observers.length; i++)
			{
				ObserverProxy proxy = getObserverProxy(observers[i]);
				CiscoTermRemovedEvImpl ev = new CiscoTermRemovedEvImpl(this,
						terminal);
				fireObserverEvent(ev, proxy, false);
			}
		}
	}

	/**
	 * The state is set before the observers are cleared, so they still receive the SHUTDOWN event;
	 * reversing the order would leave them without it.
	 */
	void finishShutdown()
	{
		if (finishShutdownToken.take())
		{
			setState(Provider.SHUTDOWN);
			providerObserverVector.removeAllElements();
			observerManager.removeAllProxies();
		}
	}

	/**
	 * Requires IN_SERVICE and a global call ID from the CTI provider. A CCNException from the CTI
	 * provider is reported as a ResourceUnavailableException, and the call object is built by the
	 * factory.
	 */
	public final synchronized Call createCall()
			throws ResourceUnavailableException, InvalidStateException,
			PrivilegeViolationException, MethodNotSupportedException
	{
		CCNGlobalCallID globalCallID = null;
		Call call = null;

		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + " Request: createCall");
		}

		assertValidState();

		try
		{
			globalCallID = provider.CreateGlobalCallID();
		} catch (CCNException e)
		{
			ExHandler
					.throwIt(
							this,
							new ResourceUnavailableExceptionImpl(
									0,
									"Caught exception while creating GlobalCallID: "
											+ e));
		}

		synchronized (this)
		{
			// grab a new call from the factory
			call = callFactory.createCall(globalCallID);
		}

		return call;
	}

	/**
	 * The call must be IDLE. The exception ExHandler raises for a non-IDLE call lands in the catch
	 * below, which rethrows only an InvalidStateException and traces anything else. A call that
	 * passes is then set to INVALID.
	 */
	public final synchronized void deleteCall(Call call)
			throws InvalidStateException
	{

		if (out.jtapiImplDebugTraceEnabled())
		{
			out.jtapiImplDebugTrace(this
					+ " Request: deleteCall for call:" + call);
		}

		assertValidState();

		if (call != null)
		{
			try
			{
				if (Call.IDLE != call.getState())
				{
					ExHandler
							.throwIt(
									this,
									new InvalidStateExceptionImpl(
											this,
											InvalidStateException.CALL_OBJECT,
											call.getState(),
											"Did not meet pre-conditions -- call not in IDLE state."));
				}
			} catch (Exception e)
			{
				out.jtapiDebugTrace("DeleteCall: Exception caught " + e);
				if ((e instanceof NullPointerException))
				{
					if (out.jtapiImplDebugTraceEnabled())
					{
						out.jtapiImplDebugTrace(this
								+ " null call in deletecall");
					}
				} else if (e instanceof InvalidStateException)
				{
					throw (InvalidStateException) e;
				}
			}
			try
			{
				CallImpl callImpl = (CallImpl) call;
				callImpl.setState(Call.INVALID);
			} catch (Exception ex)
			{
				if (out.jtapiImplDebugTraceEnabled())
				{
					out
							.jtapiImplDebugTrace(this
									+ " caught exception in deleteCall "
									+ ex);
				}
			}
		}
	}

	/**
	 * Registering the same observer again does nothing. A new observer's proxy is created first,
	 * and the observer then receives a snapshot of the current state with the snapshot meta code.
	 */
	public final synchronized void addObserver(ProviderObserver observer)
			throws ResourceUnavailableException, MethodNotSupportedException
	{
		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + " Request: addObserver");
		}
		if (observer != null)
		{
			synchronized (providerObserverVector)
			{
				if (!providerObserverVector.contains(observer))
				{
					ObserverProxy proxy = createObserverProxy(observer, this);
					providerObserverVector.addElement(observer);
					ProvEvImpl ev = ProvEvImpl.createProvStateEv(state, this);
					fireObserverEvent(ev, proxy, true);
				}
			}
		}
	}

	/**
	 * Copies the vector under its lock so callers can iterate without holding it. Returns null
	 * rather than an empty array, which is why every fan-out loop checks for null first.
	 */
	public final ProviderObserver[] getObservers()
	{
		Assert.PreCondition(this, providerObserverVector != null,
				"providerObserverVector != null");

		ProviderObserver[] observers = null;

		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + " Request: getObservers");
		}

		synchronized (providerObserverVector)
		{
			// check to be sure the vector is not empty
			if (!providerObserverVector.isEmpty())
			{
				// if not empty, init the array to the size of the vector
				observers = new ProviderObserver[providerObserverVector.size()];
				// copy the vector into that array
				providerObserverVector.copyInto(observers);
			}
		}

		return observers;
	}

	/**
	 * Observers that were never registered are ignored. For a registered one, the observer and its
	 * proxy entry are removed under the vector lock.
	 */
	public final void removeObserver(ProviderObserver observer)
	{
		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + " Request: removeObserver");
		}
		if (observer != null)
		{
			synchronized (providerObserverVector)
			{
				if (providerObserverVector.contains(observer))
				{
					providerObserverVector.removeElement(observer);
					ObserverProxy proxy = getObserverProxy(observer);
					removeObserverProxy(proxy.getObserver(), this);
				}
			}
		}
	}

	public final ProviderCapabilities getProviderCapabilities()
	{
		return providerCapabilities;
	}

	/**
	 * Builds a new capabilities object on every call, unlike provider capabilities, which are one
	 * shared object.
	 */
	public final CallCapabilities getCallCapabilities()
	{
		return new CallCapabilitiesImpl();
	}

	public final AddressCapabilities getAddressCapabilities()
	{
		return new StaticAddrCaps();
	}

	public final TerminalCapabilities getTerminalCapabilities()
	{
		return new TerminalCapabilitiesImpl();
	}

	public final ConnectionCapabilities getConnectionCapabilities()
	{
		return new ConnectionCapabilitiesImpl();
	}

	public final TerminalConnectionCapabilities getTerminalConnectionCapabilities()
	{
		return new TermConnCapabilitiesImpl();
	}

	public final ProviderCapabilities getCapabilities()
	{
		return providerCapabilities;
	}

	/**
	 * The terminal and address arguments in these per-object overloads are ignored; each one
	 * returns the same answer as its no-argument form.
	 */
	public final ProviderCapabilities getProviderCapabilities(Terminal terminal)
			throws InvalidArgumentException, PlatformException
	{
		return getCapabilities();
	}

	public final CallCapabilities getCallCapabilities(Terminal terminal,
			Address address) throws InvalidArgumentException, PlatformException
	{
		return getCallCapabilities();
	}

	public final ConnectionCapabilities getConnectionCapabilities(
			Terminal terminal, Address address)
			throws InvalidArgumentException, PlatformException
	{
		return getConnectionCapabilities();
	}

	public final AddressCapabilities getAddressCapabilities(Terminal terminal)
			throws InvalidArgumentException, PlatformException
	{
		return getAddressCapabilities();
	}

	public final TerminalConnectionCapabilities getTerminalConnectionCapabilities(
			Terminal terminal) throws InvalidArgumentException,
			PlatformException
	{
		return getTerminalConnectionCapabilities();
	}

	public final TerminalCapabilities getTerminalCapabilities(Terminal terminal)
			throws InvalidArgumentException, PlatformException
	{
		return getTerminalCapabilities();
	}

	final synchronized void deleteCall(CCNGlobalCallID gcID)
	{
		callFactory.deleteCall(gcID);
	}

	/**
	 * For a provider ID of "P1", this returns "(P1)", which is the prefix seen in trace lines.
	 */
	public final String toString()
	{
		String providerID = getProviderID();
		return "(" + providerID + ")";
	}

	// -------------------------------------------------------------------------
	// ICCNProviderEvents
	// -------------------------------------------------------------------------
	public boolean getDeviceRegisteredEnabled()
	{
		return true;
	}

	/**
	 * The registration and unregistration callbacks only trace the device name; they change no
	 * state.
	 */
	public void DeviceRegistered(ICCNDevice iDevice, int reason, String userID,
			int registrationType, int unicodePassword, int localeID,
			int supportProtocol)
	{
		if (out.jtapiImplDebugTraceEnabled())
		{
			out.jtapiImplDebugTrace(this
					+ "DeviceRegistered with ICCNDevice - name = "
					+ iDevice.getName() + "Unicode cap= " + unicodePassword
					+ " Locale = " + localeID + "Proto=" + supportProtocol);
		}
	}

	public void DeviceRegistered(CCNDeviceInfo deviceInfo, int reason,
			String userID, int registrationType, int unicodePassword,
			int supportProtocol)
	{
		if (out.jtapiImplDebugTraceEnabled())
		{
			out.jtapiImplDebugTrace(this
					+ "DeviceRegistered with CCNDeviceInfo - name = "
					+ deviceInfo.name);
		}
	}

	public void DeviceUnregistered(ICCNDevice iDevice, int reason, String userID)
	{

		if (out.jtapiImplDebugTraceEnabled())
		{
			out.jtapiImplDebugTrace(this
					+ "DeviceUnregistered with ICCNDevice - name = "
					+ iDevice.getName());
		}
	}

	public void DeviceUnregistered(CCNDeviceInfo deviceInfo, int reason,
			String userID)
	{
		if (out.jtapiImplDebugTraceEnabled())
		{
			out.jtapiImplDebugTrace(this
					+ "DeviceUnregistered with CCNDeviceInfo - name = "
					+ deviceInfo.name);
		}
	}

	/**------------------------------------------------------------------------**
	 * Method      : registerFeature
	 * Description : registers the feature desired by monitoring the related DNs.
	 Only CallPark is supported. Only one CallPark monitor is allowed per
	 Provider.
	 * Parameters  : featureID
	 * Returns     : void
	 **------------------------------------------------------------------------**/
	public void registerFeature(int featureID)
			throws PrivilegeViolationException, InvalidStateException,
			InvalidArgumentException
	{
		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + " Request: registerFeature " + featureID);
		}

		assertValidState();
		switch (featureID)
		{
		case 1234:
			startCallParkMonitor();
			break;

		default:
			ExHandler.throwIt(this, new InvalidArgumentExceptionImpl(
					"This Feature is not supported, FeatureID=" + featureID));
			break;
		}
	}

	/**------------------------------------------------------------------------**
	 * Method      : unregisterFeature
	 * Description : unregisters the feature previously registered by monitoring the related DNs.
	 Only CallPark is supported.
	 * Parameters  : featureID
	 * Returns     : void
	 **------------------------------------------------------------------------**/

	public void unregisterFeature(int featureID) throws InvalidStateException
	{
		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + " Request: unregisterFeature " + featureID);
		}

		assertValidState();
		switch (featureID)
		{
		case 1234:
			stopCallParkMonitor();
			break;

		default:
			break;
		}
	}

	/**
	 * Every known call is set INVALID first; if getCalls fails, this step is skipped. The state
	 * moves only from IN_SERVICE, so a SHUTDOWN state is not overwritten. Transfer, conference and
	 * barge state is then cleared, and every cached external address is forgotten.
	 */
	public void ProviderOutOfService()
	{
		Call[] calls = null;
		try
		{
			calls = getCalls();
		} catch (ResourceUnavailableException rex)
		{
			calls = null;
		}

		if (calls != null)
		{
			for (int i = 0; i < calls.length; i++)
			{
				Call call = calls[i];
				if (call instanceof CallImpl)
				{
					CallImpl callImpl = (CallImpl) call;
					callImpl.setState(Call.INVALID);
				}
			}
		}

		if (getState() == IN_SERVICE)
		{
			setState(OUT_OF_SERVICE);
		}
		//Notify Transfer, Conf, Barge.. all features
		transFactory.deleteAll();
		confFactory.deleteAll();
		bargeFactory.deleteAll();

		externalAddresses.clear();
	}

	/**
	 * Cleared on the first in-service notice. InitializationThread sets it back to true when
	 * device enumeration fails, so the next notice retries initialization.
	 */
	private boolean isFirstInService = true;

	/**
	 * Only the first notice, or the first after a failed enumeration, runs initialize, and the
	 * state changes when that thread ends. Later notices switch to IN_SERVICE directly without
	 * enumerating again.
	 */
	public void ProviderInService()
	{
		currentServerName = provider.getServerName();
		if (isFirstInService)
		{
			isFirstInService = false;
			initialize();
		} else
		{
			setState(IN_SERVICE);
		}
	}

	/**
	 * The reason is ignored. The state moves to SHUTDOWN, and observers are notified, only if it
	 * is not already SHUTDOWN.
	 */
	public void ProviderClosed(int reason)
	{
		if (getState() != SHUTDOWN)
		{
			setState(SHUTDOWN);
		}
	}

	public void FeatureActivationUnRegistered(int featureID, int reason)
	{

	}

	public void FeatureActivated(int featureID, String deviceName,
			String dialedDigits, String calledParty, String callingParty,
			String lastRedirectingNumber, String originalCalledParty,
			String calledPartyPartition, String callingPartyPartition,
			String lastRedirectingPartition, String originalCalledPartyPartition)
	{

	}

	/**
	 * Maps a state of 1 to 1 and any other state to 2. Reason 10 maps to 1, 15 to 3 and 16 to 2,
	 * and every other reason to 101; a reason of 15, for example, yields park reason 3. Each
	 * observer receives its own event carrying feature ID 1234.
	 */
	public void ProviderCallParked(String parkingParty, String ParkedParty,
			String ParkDn, int state, int reason, int callIDValue,
			String parkingPartyPartition, String parkedPartyPartition,
			String parkDNPartition)
	{
		ProviderObserver[] observers = getObservers();
		int callstate;
		int parkReason;
		if (observers != null)
		{
			for (int i = 0; i < observers.length; i++)
			{
				ObserverProxy proxy = getObserverProxy(observers[i]);

				if (1 == state)
				{
					callstate = 1;
				} else
				{
					callstate = 2;
				}
				switch (reason)
				{
				case 10:
					parkReason = 1;
					break;
				case 15:
					parkReason = 3;
					break;
				case 16:
					parkReason = 2;
					break;
				default:
					parkReason = 101;
					break;
				}

				if (out.jtapiImplDebugTraceEnabled())
				{
					out.jtapiImplDebugTrace(this
							+ "CiscoCallParkEvent :ParkingParty = "
							+ parkingParty + "Parked=" + ParkedParty
							+ "ParkDN=" + ParkDn + "Reason=" + parkReason
							+ "callstate=" + callstate + "CallID="
							+ callIDValue);
				}
				CiscoProvCallParkEvImpl ev = new CiscoProvCallParkEvImpl(this,
						1234, parkingParty, ParkedParty,
						ParkDn, callstate, parkReason, callIDValue,
						parkingPartyPartition, parkedPartyPartition,
						parkDNPartition);
				fireObserverEvent(ev, proxy, false);
			}
		}

	}

	/**
	 * Media terminals are never opened here and always yield false. Other terminals yield true
	 * when tryOpen raises nothing, and false with a trace line when it does.
	 */
	boolean tryOpenTerminal(TerminalImpl terminal)
	{
		if (!(terminal instanceof CiscoMediaTerminal))
		{
			try
			{
				terminal.tryOpen();
			} catch (Exception e)
			{
				out.jtapiImplDebugTrace("Couldn't open " + terminal
						+ ", caught: " + e);
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Device type 72 becomes a MediaTerminalImpl, 73 a RouteTerminalImpl, and any other type a
	 * plain TerminalImpl. sendUpdate is true, so TermCreated events go out even before IN_SERVICE,
	 * and an existing entry with the same name is replaced.
	 */
	public void DeviceAdded(ICCNDevice device)
	{
		String name = device.getName();
		switch (device.getType())
		{
		case 72:
			putTerminal(name, new MediaTerminalImpl(this, name, true, true),
					true);
			break;

		case 73:
			putTerminal(name, new RouteTerminalImpl(this, name, true, true),
					true);
			break;

		default:
			putTerminal(name, new TerminalImpl(this, name, true, true), true);
			break;
		}
	}

	/**
	 * Names that are not in the controllable tables are ignored. Otherwise the terminal and its
	 * address links are removed through removeTerminal.
	 */
	public void DeviceRemoved(ICCNDevice device)
	{
		String name = device.getName();
		TerminalImpl terminal = getControllableTerminal(name);
		if (terminal != null)
		{
			removeTerminal(name, terminal);
			if (out.jtapiDebugTraceEnabled())
			{
				out.jtapiDebugTrace(this + " DeviceRemoved: " + name);
			}
		}
	}

	/**
	 * Observers hear of the activation before sendTryOpen is called on the terminal. Unknown
	 * devices are ignored.
	 */
	public void DeviceActivated(ICCNDevice device)
	{
		TerminalImpl terminal = getControllableTerminal(device.getName());
		if (terminal != null)
		{
			ProviderObserver[] observers = getObservers();
			if (observers != null)
			{
				for (int i = 0; i < observers.length; i++)
				{
					ObserverProxy proxy = getObserverProxy(observers[i]);
					CiscoTermActivatedEvImpl ev = new CiscoTermActivatedEvImpl(
							this, terminal);
					fireObserverEvent(ev, proxy, false);
				}
			}
			terminal.sendTryOpen();
		}
	}

	/**
	 * The CTI reason is converted once through getJtapiRestrictedCause and sent to every observer.
	 * Unknown devices are ignored.
	 */
	public void DeviceRestricted(ICCNDevice device, int reason)
	{
		TerminalImpl terminal = getControllableTerminal(device.getName());
		if (terminal != null)
		{
			ProviderObserver[] observers = getObservers();
			if (observers != null)
			{
				int cause = getJtapiRestrictedCause(reason);
				for (int i = 0; i < observers.length; i++)
				{
					ObserverProxy proxy = getObserverProxy(observers[i]);
					CiscoTermRestrictedEvImpl ev = new CiscoTermRestrictedEvImpl(
							this, terminal, cause);
					fireObserverEvent(ev, proxy, false);
				}
			}
		}
	}

	/**
	 * Does nothing unless both the address and the terminal are known. When activateLine returns
	 * true, an address-level activation event is sent; otherwise the event is specific to the
	 * terminal. The terminal is then opened on the address, and a DeviceOpenFailedException is
	 * only traced.
	 */
	public void LineActivated(ICCNDevice device, ICCNLine line)
	{
		IntraProviderAddress address = getInternalAddress(line.getName(),
				line.getPartition());
		TerminalImpl terminal = getControllableTerminal(device.getName());
		if (address != null && terminal != null)
		{
			if (address.activateLine(terminal, line))
			{
				activateInternalAddress(address);
			} else
			{
				addressActivatedOnTerminal(address, terminal);
			}
			try
			{
				terminal.tryOpen(address);
			} catch (DeviceOpenFailedException e)
			{
				out.jtapiDebugTrace("LineActivated: Exception caught " + e);
			}
		}
	}

	/**
	 * Mirrors LineActivated: restrictLine's result chooses between the address-wide and the
	 * per-terminal restricted event, and nothing is reopened.
	 */
	public void LineRestricted(ICCNDevice device, ICCNLine line, int cause)
	{
		IntraProviderAddress address = getInternalAddress(line.getName(),
				line.getPartition());
		TerminalImpl terminal = getControllableTerminal(device.getName());
		if (address != null && terminal != null)
		{
			if (address.restrictLine(terminal, line))
			{
				restrictInternalAddress(address, cause);
			} else
			{
				addressRestrictedOnTerminal(address, terminal, cause);
			}
		}
	}

	// maps a CTI restriction cause to the JTAPI restriction cause
	public int getJtapiRestrictedCause(int ctiCause)
	{
		// Exactly two CTI codes are recognized, giving 2 and 1 respectively. Every other code,
		// including 0, falls through to the default of 1.
		int jtapiCause = 1;
		switch (ctiCause)
		{
		case -1932787688:
			jtapiCause = 2;
			break;
		case -1932787546:
			jtapiCause = 1;
			break;
		default:
			break;
		}
		return jtapiCause;
	}

	/**
	 * Enumerates devices with sendUpdate false, so terminals found here produce no creation
	 * events. Devices already in the tables, such as those added by DeviceAdded during
	 * enumeration, are kept as they are. The move to IN_SERVICE that follows notifies observers
	 * through setState.
	 */
	static class InitializationThread extends Thread
	{

		boolean sendUpdate;

		private final ProviderImpl providerImpl;

		InitializationThread(ProviderImpl providerImpl)
		{
			this.providerImpl = providerImpl;
			sendUpdate = false;
		}

		public void run()
		{
			Enumeration enumeration;
			try
			{
				enumeration = providerImpl.provider.EnumerateDevices();
			} catch (CCNException e)
			{
				out
						.jtapiImplDebugTrace("Caught exception enumerating devices"
								+ e);
				// If enumeration fails the thread ends early, and the provider stays in its
				// earlier state rather than going IN_SERVICE. The next in-service notice runs
				// initialization again.
				providerImpl.isFirstInService = true;
				return;
			}

			while (enumeration.hasMoreElements())
			{
				ICCNDevice device = (ICCNDevice) enumeration.nextElement();
				// A null device in the enumeration fails this post-condition instead of being
				// skipped.
				Assert.PostCondition(this, device != null, "device != null");
				String name = device.getName();

				TerminalImpl terminal = providerImpl.getControllableTerminal(name);
				if (terminal == null)
				{
					switch (device.getType())
					{
					case 72:
						providerImpl.putTerminal(name, new MediaTerminalImpl(
								providerImpl, name, true, sendUpdate),
								sendUpdate);
						break;

					case 73:
						providerImpl.putTerminal(name, new RouteTerminalImpl(
								providerImpl, name, true, sendUpdate),
								sendUpdate);
						break;

					default:
						providerImpl
								.putTerminal(
										name,
										new TerminalImpl(providerImpl, name,
												true, sendUpdate), sendUpdate);
						break;
					}

				}
			}

			providerImpl.setState(IN_SERVICE);

			if (out.jtapiImplDebugTraceEnabled())
			{
				out
						.jtapiImplDebugTrace("Provider "
								+ providerImpl.serverName
								+ " initialized "
								+ (providerImpl.internalRegularTerminals.size() + providerImpl.internalMediaTerminals
										.size()) + " devices");
			}
		}
	}

	/**
	 * First hands the throwable to ThrowableHandler.check with the implementation trace, then
	 * prints its stack trace into a byte buffer and returns it decoded with the platform's default
	 * charset.
	 */
	public String logApplicationException(Throwable t)
	{
		ThrowableHandler.check(toString(), t, out.jtapiImplDebug);

		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		PrintWriter writer = new PrintWriter(bout);
		t.printStackTrace(writer);
		writer.close();
		return new String(bout.toByteArray());
	}

	boolean getAlwaysQueryCallInfo()
	{
		return alwaysQueryCallInfo;
	}

	/**
	 * Writes only when JTAPI debug tracing is on, using the format "(id)[thread]description".
	 */
	public void traceRequest(String description)
	{
		if (out.jtapiDebugTraceEnabled())
		{
			String threadName = Thread.currentThread().getName();
			out.jtapiDebugTrace(this + "[" + threadName + "]" + description);
		}
	}

	/**------------------------------------------------------------------------**
	 * Method      : startCallParkMonitor
	 * Description : startCallParkMonitor opens the park DNs to be able to receive the
	 Park events
	 * Parameters  : 
	 * Returns     : 
	 **------------------------------------------------------------------------**/

	public final void startCallParkMonitor() throws InvalidStateException,
			PrivilegeViolationException
	{
		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + "Request: startCallParkMonitor");
		}

		//Already monitoring, nothing to do
		if (true == monitorParkDns)
		{
			return;
		}

		assertValidState();

		//If provider doesn't have privilege to monitor Park Dn, Privilege exception is thrown
		if (!providerCapabilities.canMonitorParkDNs())
		{
			ExHandler
					.throwIt(
							this,
							new PrivilegeViolationExceptionImpl(
									2,
									"Provider can't monitor Park Dns"));
		} else
		{
			if (provider != null)
			{
				ParkDnObserverImpl tempObserver = new ParkDnObserverImpl(this);
				try
				{
					provider.OpenParkDns(tempObserver);
				} catch (Exception e)
				{
					if (out.miscDebugTraceEnabled())
					{
						int hr = ((CCNException) e).getHResult();
						out
								.miscDebugTrace(this
										+ "CCNException not handled for OpenParkDns():"
										+ hr);
					}
					return;
				}

				// The flag is set only once OpenParkDns has succeeded.
				monitorParkDns = true;
			}
		}
	}

	/**------------------------------------------------------------------------**
	 * Method      : stopCallParkMonitor
	 * Description : stopCallParkMonitor closes the already open park DNs so it can monitor
	 no more events on park
	 * Parameters  : 
	 * Returns     : 
	 **------------------------------------------------------------------------**/

	public final void stopCallParkMonitor() throws InvalidStateException
	{
		if (out.jtapiDebugTraceEnabled())
		{
			traceRequest(this + "Request: stopCallParkMonitor");
		}

		//If the provider is not in IN_SERVICE state, invalid state exception is thrown
		if (state != Provider.IN_SERVICE)
		{
			ExHandler
					.throwIt(
							this,
							new InvalidStateExceptionImpl(
									this,
									InvalidStateException.PROVIDER_OBJECT,
									state,
									"Did not meet pre-conditions -- provider is not IN_SERVICE."));
		}

		//If provider is not set to monitor park Dns, invalid state is thrown
		if (false == monitorParkDns)
		{
			ExHandler.throwIt(this, new InvalidStateExceptionImpl(this,
					InvalidStateException.PROVIDER_OBJECT,
					(monitorParkDns) ? 1 : 0, "Monitor not set"));
		} else
		{
			if (provider != null)
			{
				try
				{
					provider.CloseParkDns();
				} catch (Exception e)
				{
					if (out.miscDebugTraceEnabled())
					{
						int hr = ((CCNException) e).getHResult();
						out
								.miscDebugTrace(this
										+ "CCNException not handled for CloseParkDns():"
										+ hr);
					}
				} finally
				{
					monitorParkDns = false;
				}
			}
		}
	}

	public int getAppDSCPValue()
	{
		return provider.getAppDSCPValue();
	}

	/**
	 * The observer list is copied before the update. The shared capabilities object is changed in
	 * place, so the event refers to the updated values. Losing park monitoring clears the flag
	 * without calling CloseParkDns, and a single event object is queued for all observers, unlike
	 * the per-observer events elsewhere.
	 */
	public void providerCapabilityChanged(
			ICCNProviderCapability pProviderCapabilities)
	{
		ProviderObserver[] observers = getObservers();

		//update the capabilities
		providerCapabilities
		.setCanObserveAnyTerminal(pProviderCapabilities
				.getControlsAnyDevice());
		providerCapabilities.setCanMonitorParkDNs(pProviderCapabilities
				.getMonitorParkDNs());
		providerCapabilities.setCanModifyCallingParty(pProviderCapabilities
				.getModifyCallingParty());

		//if the provider can no longer monitor the park dns, clear the monitor flag
		if (!providerCapabilities.canMonitorParkDNs())
		{
			monitorParkDns = false;
		}

		CiscoProviderCapabilityChangedEvImpl newEvent = new CiscoProviderCapabilityChangedEvImpl(
				this, providerCapabilities,
				pProviderCapabilities.hasCanControlAnyDeviceChanged(),
				pProviderCapabilities.hasCanMonitorParkDNChanged(),
				pProviderCapabilities.hasCanModifyCGPNChanged());

		if (observers != null)
		{
			for (int i = 0; i < observers.length; i++)
			{
				ObserverProxy proxy = getObserverProxy(observers[i]);
				// send capability changed event
				fireObserverEvent(newEvent, proxy, false);
			}
		}
	}

	/**
	 * Gives fixed answers: addresses are observable and can route calls, and forwarding,
	 * do-not-disturb and message-waiting are all unavailable.
	 */
	final class StaticAddrCaps implements AddressCapabilities,
			CallControlAddressCapabilities, RouteAddressCapabilities
	{

		public boolean isObservable()
		{
			return true;
		}

		// start CallControlAddressCapabilities
		public boolean canSetForwarding()
		{
			return false;
		}

		public boolean canGetForwarding()
		{
			return false;
		}

		public boolean canCancelForwarding()
		{
			return false;
		}

		public boolean canGetDoNotDisturb()
		{
			return false;
		}

		public boolean canSetDoNotDisturb()
		{
			return false;
		}

		public boolean canGetMessageWaiting()
		{
			return false;
		}

		public boolean canSetMessageWaiting()
		{
			return false;
		}

		// start RouteAddressCapabilities
		public boolean canRouteCalls()
		{
			return true;
		}
	}

	/**
	 * Allowed only when the shared capabilities report routeable addresses; otherwise
	 * MethodNotSupportedException is raised. Keeps the internal addresses that are RouteAddress
	 * instances. Unlike getAddresses, it returns an empty array when none match, and null if
	 * reading the addresses failed.
	 */
	public RouteAddress[] getRouteableAddresses()
			throws MethodNotSupportedException
	{
		if (((CallCenterProviderCapabilities) getProviderCapabilities())
				.canGetRouteableAddresses())
		{
			RouteAddress[] routeableAddresses = null;
			try
			{
				Address adds[] = getAddresses();
				VectorLight routeAddressVector = new VectorLight();
				if (adds != null)
				{
					for (int i = 0; i < adds.length; i++)
					{
						if (adds[i] instanceof RouteAddress)
						{
							routeAddressVector.addElement(adds[i]);
						}
					}
				}
				routeableAddresses = new RouteAddress[routeAddressVector
						.size()];
				routeAddressVector.copyInto(routeableAddresses);
			} catch (ResourceUnavailableException e)
			{
				out
						.jtapiDebugTrace("getRouteableAddresses: Exception caught "
								+ e);
			}
			return routeableAddresses;
		} else
		{
			throw new MethodNotSupportedExceptionImpl();
		}
	}

	public ACDAddress[] getACDAddresses() throws MethodNotSupportedException
	{
		throw new MethodNotSupportedExceptionImpl();
	}

	public ACDManagerAddress[] getACDManagerAddresses()
			throws MethodNotSupportedException
	{
		throw new MethodNotSupportedExceptionImpl();
	}

	/**
	 * A null or empty number resolves to the shared "Unknown" address; findUnknownAddress passes
	 * the non-empty name "Unknown", so it does not recurse again. Far-end types 0 and 1 try the
	 * internal table first, and anything not found there is found or created as an external
	 * address. A stored key that matches the new key but has a different type is retyped only when
	 * its type is 4.
	 */
	final AddressImpl findAddress(String number, String partition,
			int farEndPointType)
	{

		AddressImpl addr = null;

		if (number == null || number.length() <= 0)
		{
			addr = findUnknownAddress(partition, farEndPointType);
		} else
		// number != null
		{
			if ((farEndPointType == 1)
					|| (farEndPointType == 0))
			{
				addr = getInternalAddress(number, partition);
			}

			if (addr == null)
			{
				// call finds/creates the external address
				addr = findExternalAddress(number, partition, farEndPointType);

				// handle the case where this was previously an unknown
				// external address
				ExPartitionDN newExPartyDN = new ExPartitionDN(number,
						partition, farEndPointType);
				if (!externalAddresses.containsKey(newExPartyDN))
				{
					Enumeration exPartyDns = externalAddresses.keys();
					ExPartitionDN exPartyDN = null;
					while (exPartyDns.hasMoreElements())
					{
						exPartyDN = (ExPartitionDN) exPartyDns.nextElement();
						if (exPartyDN.equals(newExPartyDN)
								&& (exPartyDN.getAddrType() != newExPartyDN
										.getAddrType()))
						{
							//if it's already in the ExternalAddresses collection, but the
							//address type is different, only attempt to change address type
							//if original address type is external unknown. else, leave it
							//alone
							if (exPartyDN.getAddrType() == 4)
							{
								exPartyDN
										.setAddrType(getAddrTypeFromFarEndPointType(farEndPointType));
							}
						}
					}
				}
			}
		}
		return addr;
	}

	/**
	 * The far-end type is mapped to an address type before the lookup. A missing address is
	 * created as an ExtraProviderAddress and stored, so later lookups with the same number,
	 * partition and type return that same object.
	 */
	final AddressImpl findExternalAddress(String number, String partition,
			int farEndPointType)
	{

		AddressImpl addr = null;
		int addrType = getAddrTypeFromFarEndPointType(farEndPointType);

		if ((number == null) || (number.length() <= 0))
		{
			addr = findUnknownAddress(partition, farEndPointType);
		} else
		{
			addr = getExternalAddress(number, partition, addrType);
			if (addr == null)
			{
				if (out.jtapiDebugTraceEnabled())
				{
					out
							.jtapiImplDebugTrace(" ProviderImpl.findExternalAddress creating new address for "
									+ number + " type " + addrType);
				}

				addr = new ExtraProviderAddress(number, this, addrType,
						partition);
				putExternalAddress(number, partition, addrType,
						(ExtraProviderAddress) addr);
			}
		}
		return addr;
	}

	final int getAddrTypeFromFarEndPointType(int farEndPointType)
	{
		// Maps 0 to 4, 1 and 3 to 1, and 2 to 2, with any other value also giving 4; a far-end
		// type of 3, for example, yields address type 1.
		switch (farEndPointType)
		{
		case 0:
			return 4;
		case 1:
		case 3:
			return 1;
		case 2:
			return 2;
		default:
			return 4;
		}
	}

	final AddressImpl findExternalAddress(String number, int farEndPointType)
	{
		return findExternalAddress(number, null, farEndPointType);
	}

	/**
	 * Every party without a number shares a single "Unknown" address for each partition and type.
	 */
	final AddressImpl findUnknownAddress(String partition, int farEndPointType)
	{
		return findAddress("Unknown", partition, farEndPointType);
	}

	final AddressImpl findUnknownAddress(int farEndPointType)
	{
		return findAddress("Unknown", null, farEndPointType);
	}

	/**
	 * A null or empty name yields null. Otherwise a controllable terminal is preferred, and if
	 * there is none an uncontrollable one is found or created.
	 */
	final TerminalImpl findTerminal(String name)
	{

		TerminalImpl term = null;

		if (name != null && name.length() > 0)
		{
			term = getControllableTerminal(name);
			if (term == null)
			{
				term = findUncontrollableTerminal(name);
			}
		}
		return term;
	}

	/**
	 * A new external terminal is built as uncontrollable (both flags false) and cached under its
	 * upper-cased name.
	 */
	final TerminalImpl findUncontrollableTerminal(String name)
	{
		TerminalImpl term = null;

		if ((name != null) && (name.length() > 0))
		{
			term = getUncontrollableTerminal(name);

			if (term == null)
			{
				term = new TerminalImpl(this, name, false, false);
				putUncontrollableTerminal(name, term);
			}
		}
		return term;
	}

	/**
	 * Both guards test the same IN_SERVICE condition. They differ only in the exception raised:
	 * InvalidStateException here, ProviderUnavailableException with code 161 below.
	 */
	public final void assertValidState() throws InvalidStateException
	{
		if (state != IN_SERVICE)
		{
			ExHandler.throwIt(this, new InvalidStateExceptionImpl(this,
					InvalidStateException.PROVIDER_OBJECT, state,
					"Did not meet pre-conditions -- provider is not IN_SERVICE."));
		}
	}

	public final void assertIsAvailable() throws ProviderUnavailableException
	{
		if (state != IN_SERVICE)
		{
			ExHandler.throwIt(this, new ProviderUnavailableExceptionImpl(
					161,
					"Provider is not IN_SERVICE."));
		}
	}

	/**
	 * The trace line appears only when the setting actually changes. The observer manager's flag
	 * is what getCallbackGuardEnabled reports, and the CTI provider is updated too while it still
	 * exists.
	 */
	public void setCallbackGuardEnabled(boolean isEnabled)
	{
		if (getCallbackGuardEnabled() != isEnabled)
		{
			if (out.jtapiImplDebugTraceEnabled())
			{
				out.jtapiImplDebugTrace("callback guarding is now "
						+ (isEnabled ? "ENABLED" : "DISABLED")
						+ ", observer callbacks will "
						+ (isEnabled ? "now" : "no longer") + " be guarded");
			}
		}

		observerManager.setCallbackGuardEnabled(isEnabled);

		if (provider != null)
		{
			provider.setCallbackGuardEnabled(isEnabled);
		}
	}

	public boolean getCallbackGuardEnabled()
	{
		return observerManager.getCallbackGuardEnabled();
	}

}
