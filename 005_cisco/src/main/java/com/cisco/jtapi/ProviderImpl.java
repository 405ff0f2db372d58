/*
 * Implements a JTAPI provider on top of an ICCNProvider from the CTI client library. The
 * constructor splits a semicolon-separated provider string into a server name and login, SSO and
 * certificate settings, configures and opens the CTI provider, and copies its capabilities. From
 * then on the CTI side calls back through the ICCNProviderEvents methods. Each callback updates
 * the shared terminal and address hashtables and then sends an event to every registered
 * ProviderObserver through fireEvent. Application-facing methods read the same tables, require
 * state 16 (IN_SERVICE) before acting, and hand call work to the factories built in the
 * constructor. The tables are created only in ProviderOpenCompleted, and shutdown moves the state
 * to 18 (SHUTDOWN) and drops the CTI provider reference.
 */
package com.cisco.jtapi;

import com.cisco.cti.client.CCNDeviceInfo;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNGlobalCallID;
import com.cisco.cti.client.CCNPartyDnInfo;
import com.cisco.cti.client.CCNPickupGroup;
import com.cisco.cti.client.CCNProvider;
import com.cisco.cti.client.CCNRemoteDestinationInfo;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.client.ICCNCall;
import com.cisco.cti.client.ICCNDevice;
import com.cisco.cti.client.ICCNLine;
import com.cisco.cti.client.ICCNProvider;
import com.cisco.cti.client.ICCNProviderCapability;
import com.cisco.cti.client.ICCNProviderEvents;
import com.cisco.cti.protocol.UnicodeString;
import com.cisco.cti.util.ExPartitionDN;
import com.cisco.cti.util.Iterator;
import com.cisco.cti.util.PartitionDN;
import com.cisco.cti.util.ThrowableHandler;
import com.cisco.cti.util.Token;
import com.cisco.cti.util.VectorLight;
import com.cisco.jtapi.extensions.CiscoAddress;
import com.cisco.jtapi.extensions.CiscoCall;
import com.cisco.jtapi.extensions.CiscoIntercomAddress;
import com.cisco.jtapi.extensions.CiscoJtapiVersion;
import com.cisco.jtapi.extensions.CiscoMediaTerminal;
import com.cisco.jtapi.extensions.CiscoPickupGroup;
import com.cisco.jtapi.extensions.CiscoProvider;
import com.cisco.jtapi.extensions.CiscoRTPHandle;
import com.cisco.jtapi.extensions.CiscoRemoteTerminal;
import com.cisco.jtapi.extensions.CiscoTerminal;
import com.cisco.services.tracing.ConditionalTrace;
import com.cisco.services.tracing.Trace;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderObserver;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.callcenter.ACDAddress;
import javax.telephony.callcenter.ACDManagerAddress;
import javax.telephony.callcenter.CallCenterProvider;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.callcenter.capabilities.CallCenterProviderCapabilities;
import javax.telephony.capabilities.AddressCapabilities;
import javax.telephony.capabilities.CallCapabilities;
import javax.telephony.capabilities.ConnectionCapabilities;
import javax.telephony.capabilities.ProviderCapabilities;
import javax.telephony.capabilities.TerminalCapabilities;
import javax.telephony.capabilities.TerminalConnectionCapabilities;

/**
 * The provider is both the JTAPI object handed to applications and the ICCNProviderEvents sink
 * handed to ccnProvider.Open, so application threads and CTI callback threads both run through it.
 * The shared hashtables are therefore locked on the table objects themselves, the observer list on
 * its own vector, and state changes on the provider instance.
 */
public final class ProviderImpl extends ObjectContainerImpl implements CiscoProvider, ICCNProviderEvents, CallCenterProvider {
   /**
    * Package-visible so other code in the package can trace through the same module. The
    * constructor assigns it once, after initialising the passed-in module with the JTAPI
    * properties.
    */
   TraceModuleImpl traceModule = null;
   /**
    * Maps a device name to the extension-mobility login username of a registration that arrived
    * before any TerminalImpl existed for that device. DeviceAdded applies and removes the entry,
    * unregistration and DeviceRemoved discard it, and ProviderOutOfService clears the whole map.
    */
   private final Hashtable pendingDeviceRegistrations = new Hashtable();
   /**
    * Terminal tables are keyed by the upper-cased device name, and a terminal sits in exactly one
    * of them, chosen by its runtime class when it is added. All three stay null until
    * ProviderOpenCompleted creates them, so any lookup made before that callback dereferences
    * null.
    */
   private Hashtable terminals;
   private Hashtable mediaTerminals;
   private Hashtable remoteTerminals;
   /**
    * Keyed by PartitionDN, so the same number may appear once in each partition. The table object
    * also serves as the lock for adding, removing and enumerating addresses and for the address
    * event fan-outs.
    */
   private Hashtable addressesByName;
   /**
    * Addresses outside the provider's own domain, keyed by ExPartitionDN (name, partition and a
    * numeric category), so one number can have several entries with different categories.
    * ProviderOutOfService empties it.
    */
   private Hashtable externalAddresses;
   /**
    * Registered ProviderObservers, used as its own lock. getObservers hands out a copy, so the
    * event fan-out loops run without holding this lock.
    */
   private final VectorLight observers = new VectorLight();
   private final ObserverManager observerManager;
   private final CallFactory callFactory;
   private final TransferFactory transferFactory;
   private final ConferenceFactory conferenceFactory;
   private final GlobalCallChangeManager globalCallChangeManager;
   private final BargeFactory bargeFactory;
   private final ConferenceChainFactory conferenceChainFactory;
   private final String serverName;
   private String leastPriorityServer;
   private String providerName;
   /**
    * Both tokens guard a body with take(): shutdown's body and releaseProvider's body run only on
    * a call where take() returns true.
    */
   private final Token shutdownToken;
   private final Token releaseToken;
   private final VectorLight autoPickupRegistrations;
   private String appInfo;
   /**
    * Provider state, using the values setState accepts and traces by name: 16 IN_SERVICE, 17
    * OUT_OF_SERVICE, 18 SHUTDOWN. It starts at 17 and is written only through setState.
    */
   private int state;
   private ICCNProvider ccnProvider;
   private boolean monitorEnabled;
   /**
    * Held in milliseconds; the constructor multiplies the configured value in seconds by 1000, so
    * 15 becomes 15000.
    */
   private final long jtapiPostConditionTimeoutMillis;
   /**
    * Taken unchanged from the properties; the constructor's trace reports it in milliseconds.
    */
   private final long routeSelectTimeout;
   /**
    * Cause codes in the range 1 to 127 parsed by CloseParkDns from the comma-separated property,
    * or null when no valid code was given.
    */
   private int[] progressDisconnectCauses;
   private final ProviderCapabilitiesImpl capabilities;
   /**
    * Set only after OpenParkDns succeeds. Cleared by stopCallParkMonitor, and also by
    * providerCapabilityChanged when park monitoring is no longer allowed.
    */
   private boolean parkMonitorActive;
   public static final int CTI_S_OK = 0;
   private final String providerId;
   private boolean ignoreFwdDestination;
   private JTAPIProperties jtapiProperties;
   /**
    * Turned on and off by registering feature 1235. While off, registration and unregistration
    * callbacks update usernames but send no events.
    */
   private boolean registeredFeatureEnabled;
   /**
    * Days until password expiry held back while no observer is registered; -1 means nothing is
    * pending. addObserver delivers a held value unless it is -1 or 65535.
    */
   private int passwordExpiryDays;
   private ExHandler exHandler;
   /**
    * Lets ProviderInService start device initialization on the first in-service callback only;
    * every later one just sets IN_SERVICE.
    */
   private boolean firstInService;

   /**
    * Reports the server version only while IN_SERVICE. In any other state, or after shutdown has
    * set ccnProvider to null, it returns an empty string rather than null.
    */
   public final String getVersion() {
      if (this.ccnProvider != null) {
         return this.getState() == 16 ? this.ccnProvider.getCallManagerVersion() : "";
      } else {
         return "";
      }
   }

   public final long getRouteSelectTimeout() {
      return this.routeSelectTimeout;
   }

   /**
    * Returns the underlying CTI provider, which is null once shutdown has completed.
    */
   final ICCNProvider I() {
      return this.ccnProvider;
   }

   /**
    * Construction is order-sensitive. Field defaults come first, then the trace module. The
    * provider string is parsed next, and missing settings get defaults. A CCNProvider is created
    * and given credentials, SSO data and security settings. The call factories are built, and only
    * then is ccnProvider.Open given this object, after which capabilities are read back. A
    * CCNException from the CTI provider or from the OAuth checks ends construction.
    */
   ProviderImpl(String devName, JTAPIProperties jtapiProps, TraceModuleImpl traceModuleInst, CTITraceModule tracemodule) throws CCNException {
      this.observerManager = new ObserverManager(this);
      this.leastPriorityServer = "";
      this.providerName = "";
      this.shutdownToken = new Token();
      this.releaseToken = new Token();
      this.autoPickupRegistrations = new VectorLight();
      this.appInfo = "none";
      this.state = 17;
      this.monitorEnabled = false;
      this.progressDisconnectCauses = null;
      this.capabilities = new ProviderCapabilitiesImpl();
      this.parkMonitorActive = false;
      this.ignoreFwdDestination = false;
      this.jtapiProperties = null;
      this.registeredFeatureEnabled = false;
      this.passwordExpiryDays = -1;
      this.exHandler = new ExHandler(this);
      this.firstInService = true;
      this.jtapiProperties = jtapiProps;
      // The field initializer leaves traceModule null, so the passed module is first initialised
      // with the JTAPI properties and then stored for every later trace call.
      if (this.traceModule == null) {
         traceModuleInst.I(jtapiProps);
         this.traceModule = traceModuleInst;
      }

      // Close returns the parsed settings. The first segment, the server name, is stored under
      // this provider object as its key, and recognised properties are stored under their names.
      // For "srv;login=app;passwd=pw" the map holds srv under this, login app and passwd pw.
      Hashtable devProvider = this.Close(devName);
      String login = null;
      String passwd = null;
      String ssoTicket = null;
      String ssoCookie = null;
      String ssoOauthToken = null;
      String CAPF = null;
      String CertPath = null;
      String TFTP = null;
      String TFTPPort = null;
      String CAPFPort = null;
      String instanceID = null;
      String CertStorePassphrase = null;
      Boolean FIPSCompliant = null;
      String clientCertFile = null;
      String serverCertFile = null;
      // Read back with this as the key because Close stored the first segment under the provider
      // object, which cannot collide with any string property name.
      this.serverName = (String)devProvider.get(this);
      login = (String)devProvider.get("login");
      passwd = (String)devProvider.get("passwd");
      instanceID = (String)devProvider.get("InstanceID");
      CertStorePassphrase = (String)devProvider.get("CertStorePassphrase");
      ssoTicket = (String)devProvider.get("ssoticket");
      ssoCookie = (String)devProvider.get("ssocookie");
      ssoOauthToken = (String)devProvider.get("ssooauthtoken");
      CertPath = (String)devProvider.get("CertPath");
      clientCertFile = (String)devProvider.get("ClientCert");
      serverCertFile = (String)devProvider.get("ServerCert");
      CAPF = (String)devProvider.get("CAPF");
      TFTP = (String)devProvider.get("TFTP");
      TFTPPort = (String)devProvider.get("TFTPPort");
      CAPFPort = (String)devProvider.get("CAPFPort");
      // new Boolean(String) is true only for "true" in any letter case, and false for null or any
      // other text, so FIPSCompliant is never null. This is why the later FIPS value is always set
      // before updateServerCertificate unboxes it.
      FIPSCompliant = new Boolean((String)devProvider.get("FIPSCompliant"));
      this.appInfo = (String)devProvider.get("appinfo");
      // Without an appinfo property, a name is built from the low 8 bits of the current time and
      // the local host name. For example 1000 ms & 255 = 232, giving "JTAPI[232]@host". If the
      // host name cannot be resolved, "unknown address" is used.
      if (this.appInfo == null) {
         String hostaddr = null;

         try {
            hostaddr = InetAddress.getLocalHost().getHostName();
         } catch (UnknownHostException e) {
            this.jtapiDebugTrace("ProviderImpl: Exception caught " + e);
            hostaddr = "unknown address";
         }

         this.appInfo = "JTAPI[" + (int)(System.currentTimeMillis() & 255L) + "]@" + hostaddr;
      }

      // The post-condition timeout is configured in seconds and converted here; a value of 10
      // gives 10000 ms.
      this.jtapiPostConditionTimeoutMillis = (long)(jtapiProps.getJtapiPostConditionTimeout() * 1000);
      this.routeSelectTimeout = (long)jtapiProps.getRouteSelectTimeout();
      // Parses the comma-separated cause list into an int array. Values outside 1 to 127 and
      // entries that are not numbers are dropped, and if nothing is left the array is null.
      this.progressDisconnectCauses = this.CloseParkDns(jtapiProps.getUseProgressAsDisconnectedCauses());
      this.ignoreFwdDestination = jtapiProps.getIgnoreFwdDestination();
      this.ccnProvider = new CCNProvider(tracemodule);
      this.ccnProvider.setServerName(this.serverName);
      // Callback guarding starts enabled on both the CTI provider and the observer manager, the
      // same pair of calls that setCallbackGuardEnabled(true) makes later.
      this.ccnProvider.setCallbackGuardEnabled(true);
      this.observerManager.I(true);
      // Empty strings are turned into null so that every later "!= null" test treats an empty
      // setting as absent.
      if (login != null && login.length() == 0) {
         login = null;
      }

      if (passwd != null && passwd.length() == 0) {
         passwd = null;
      }

      if (ssoTicket != null && ssoTicket.length() == 0) {
         ssoTicket = null;
      }

      if (ssoCookie != null && ssoCookie.length() == 0) {
         ssoCookie = null;
      }

      // An empty OAuth token is rejected outright, unlike the other credentials, which are only
      // nulled. A token that is literally two double-quote characters is rejected with a different
      // error code.
      if (ssoOauthToken != null && ssoOauthToken.length() == 0) {
         if (this.traceModule.C()) {
            this.traceModule.B("ProviderImpl:CiscoJtapiException caught: CTIERR_INVALID_PARAMETER ");
         }

         throw new CCNException(-1932787532);
      } else if (ssoOauthToken != null && ssoOauthToken.equals("\"\"")) {
         if (this.traceModule.C()) {
            this.traceModule.B("ProviderImpl:CiscoJtapiException caught: CTIERR_INVALID_OAUTH_TOKEN ");
         }

         throw new CCNException(-1932787389);
      } else {
         // With an OAuth token, login and password are cleared, so only the token reaches the CTI
         // provider and the login-based security lookup below is skipped.
         if (ssoOauthToken != null) {
            login = null;
            passwd = null;
         }

         this.ccnProvider.setLogin(login);
         this.ccnProvider.setPassword(passwd);
         this.ccnProvider.setAppInfo(this.appInfo);
         // Only one SSO credential is passed on, in order of precedence: ticket (kind 1), then
         // cookie (kind 2), then OAuth token (kind 3).
         if (ssoTicket != null) {
            this.ccnProvider.setSSOTicket(ssoTicket, 1);
         } else if (ssoCookie != null) {
            this.ccnProvider.setSSOTicket(ssoCookie, 2);
         } else if (ssoOauthToken != null) {
            this.ccnProvider.setSSOOauthToken(ssoOauthToken, 3);
         }

         this.ccnProvider.setCertStorePassphrase(CertStorePassphrase);
         Hashtable securityProps = null;
         String securityInstanceID = null;
         String capfString = null;
         String capfPortString = null;
         String tftpString = null;
         String tftpPortString = null;
         String certPathString = null;
         Boolean securityOpts = null;
         Boolean FIPSCompliantString = null;
         // Stored security properties are looked up only for a login without an SSO cookie. A
         // missing instance ID is replaced by an empty string so that the per-instance lookup
         // still runs.
         if (login != null && ssoCookie == null) {
            if (instanceID != null) {
               securityProps = this.jtapiProperties.getSecurityPropertyForInstance(login, instanceID);
               if (this.traceModule.C()) {
                  this.traceModule.B("ProviderImpl(): calling jtapiProperties.getSecurityPropertyForInstance(login, instanceID) =" + instanceID);
               }
            } else {
               instanceID = new String("");
               securityProps = this.jtapiProperties.getSecurityPropertyForInstance(login, instanceID);
               if (this.traceModule.C()) {
                  this.traceModule.B("ProviderImpl(): calling jtapiProperties.getSecurityPropertyForInstance()");
               }
            }
         }

         // Settings from the stored security profile are applied first. The provider-string values
         // checked below then override them and are applied again.
         if (securityProps != null && !securityProps.isEmpty()) {
            securityInstanceID = (String)securityProps.get("instanceID");
            this.ccnProvider.setInstanceID(securityInstanceID);
            capfString = (String)securityProps.get("CAPF");
            capfPortString = (String)securityProps.get("CAPFPort");
            this.ccnProvider.setCAPFServer(capfString);
            tftpString = (String)securityProps.get("TFTP");
            tftpPortString = (String)securityProps.get("TFTPPort");
            this.ccnProvider.setTFTPServer(tftpString);
            certPathString = (String)securityProps.get("CertPath");
            this.ccnProvider.setCertificatePath(certPathString);
            securityOpts = (Boolean)securityProps.get("securityOption");
            if (securityOpts != null) {
               this.ccnProvider.setSecurityOptions(securityOpts);
            }

            FIPSCompliantString = (Boolean)securityProps.get("FIPSCompliant");
            if (FIPSCompliantString != null) {
               this.ccnProvider.setFIPSCompliant(FIPSCompliantString);
            }
         }

         // Non-empty values from the provider string win over the profile. A CertPath, or a client
         // and a server certificate file given together, force the security option on even when
         // the profile has none.
         if (CAPF != null && CAPF.length() > 0) {
            capfString = CAPF;
         }

         if (CAPFPort != null && CAPFPort.length() > 0) {
            capfPortString = CAPFPort;
         }

         if (TFTP != null && TFTP.length() > 0) {
            tftpString = TFTP;
         }

         if (TFTPPort != null && TFTPPort.length() > 0) {
            tftpPortString = TFTPPort;
         }

         if (CertPath != null && CertPath.length() > 0) {
            certPathString = CertPath;
            securityOpts = Boolean.TRUE;
         }

         if (instanceID != null && instanceID.length() > 0) {
            this.ccnProvider.setInstanceID(instanceID);
            securityInstanceID = instanceID;
         }

         if (FIPSCompliant != null) {
            FIPSCompliantString = FIPSCompliant;
         }

         if (clientCertFile != null && serverCertFile != null) {
            securityOpts = Boolean.TRUE;
         }

         this.ccnProvider.setCAPFServer(capfString);
         this.ccnProvider.setTFTPServer(tftpString);
         this.ccnProvider.setCertificatePath(certPathString);
         this.ccnProvider.setClientCertificate(clientCertFile);
         this.ccnProvider.setServerCertificate(serverCertFile);
         if (securityOpts != null) {
            this.ccnProvider.setSecurityOptions(securityOpts);
         }

         if (FIPSCompliantString != null) {
            this.ccnProvider.setFIPSCompliant(FIPSCompliantString);
         }

         // The server certificate is refreshed only when security is on and the login is not
         // SSO-cookie or OAuth based. Any failure here is only written to the error trace, so
         // construction still continues.
         if (securityOpts != null && securityOpts && ssoCookie == null && ssoOauthToken == null) {
            try {
               if (this.traceModule.C()) {
                  this.traceModule.B("ProviderImpl(): username =" + login + " InstanceID=" + securityInstanceID + "tftp =" + tftpString + " tftpPort=" + tftpPortString + " capf=" + capfString + " capfPort=" + capfPortString);
               }

               this.jtapiProperties.enableCapfTrace();
               this.jtapiProperties.updateServerCertificate(login, securityInstanceID, tftpString, tftpPortString, capfString, capfPortString, certPathString, CertStorePassphrase, FIPSCompliantString.booleanValue());
               this.traceModule.errorTrace("ProviderImpl.ProviderImpl() : successfully updated server certificate ");
            } catch (Exception e) {
               this.traceModule.errorTrace("ProviderImpl.ProviderImpl() : Couldn't update server certificate, caught exception " + e);
            }
         }

         // providerId is read before any trace that prints this, since toString formats the
         // provider as "(providerId)".
         this.providerId = this.ccnProvider.getProviderID();
         if (this.traceModule.B()) {
            this.traceModule.B(this + " TraceModule: JTAPI version " + new CiscoJtapiVersion());
            this.traceModule.B(this + " Route Select Timeout is " + this.routeSelectTimeout + " msecs");
            this.traceModule.B(this + " Jtapi post condition timeout is set to " + jtapiProps.getJtapiPostConditionTimeout() + " seconds");
            this.traceModule.B(this + " IgnoreFwdDestination set to " + this.ignoreFwdDestination);
         }

         // Every factory takes this provider, and all of them exist before ccnProvider.Open is
         // given this object. Callbacks such as ProviderOutOfService dereference the transfer,
         // conference and barge factories.
         this.callFactory = new CallFactory(this);
         this.transferFactory = new TransferFactory(this);
         this.conferenceFactory = new ConferenceFactory(this);
         this.globalCallChangeManager = new GlobalCallChangeManager(this);
         this.bargeFactory = new BargeFactory(this);
         this.conferenceChainFactory = new ConferenceChainFactory(this);
         this.ccnProvider.Open(this);
         // Capabilities are copied once the CTI provider is open. providerCapabilityChanged
         // refreshes the same object later, so getCapabilities always returns this single shared
         // instance.
         this.capabilities.I(this.ccnProvider.canControlAnyDevice());
         this.capabilities.Z(this.ccnProvider.canMonitorParkDNs());
         this.capabilities.C(this.ccnProvider.canSupportIPv6());
         this.capabilities.setCanModifyCallingParty(this.ccnProvider.canModifyCallingParty());
         this.capabilities.setCanRecord(this.ccnProvider.canRecord());
         this.capabilities.setCanMonitor(this.ccnProvider.canMonitor());
         this.capabilities.setCanSupportConnectedTransferConfernece(this.ccnProvider.canSupportConnectedTransferConference());
         this.capabilities.setCanObserveTerminalsWithRollOverMode(this.ccnProvider.canObserveTerminalsWithRollOverMode());
         this.capabilities.setCanAutoPickup(this.ccnProvider.canAutoPickup());
      }
   }

   public final long getJtapiPostConditionTimeoutMillis() {
      return this.jtapiPostConditionTimeoutMillis;
   }

   public final int[] getUseProgressAsDisconnectedCauses() {
      return this.progressDisconnectCauses;
   }

   public final JTAPIProperties getJTAPIProperties() {
      return this.jtapiProperties;
   }

   public final boolean getIgnoreFwdDestination() {
      return this.ignoreFwdDestination;
   }

   /**
    * Runs device initialization on a new ProviderImpl$InitializationThread, so the in-service
    * callback that triggers it returns without waiting. ProviderInService calls this only on its
    * first invocation.
    */
   private final void startDeviceInitialization() {
      if (this.traceModule.D()) {
         this.traceModule.D("Provider " + this.serverName + " open, beginning device initialization");
      }

      (new ProviderImpl$InitializationThread(this, this)).start();
   }

   /**
    * Any exception from the CTI lookup is traced and turned into a null result, so callers must
    * handle null rather than a thrown error.
    */
   protected final ICCNDevice getCCNDevice(String devName) {
      try {
         return this.ccnProvider.GetDevice(devName);
      } catch (Exception e) {
         this.traceModule.B("Couldn't get CCN device \"" + devName + "\"" + "caught exception " + e);
         return null;
      }
   }

   /**
    * Splits a provider string such as "srv;login=u;passwd=a;b". A trailing ';' is added if
    * missing, and each ';'-terminated segment is taken lazily in turn. The input must not be
    * empty, since charAt(length - 1) throws on an empty string. The first segment is the server
    * name and is stored under this. Recognised keys in a later "key=value" segment are stored as
    * written. A segment with an unknown key, or with no '=', is appended with ';' to the last
    * recognised key's value, so a value may itself contain ';'.
    */
   final Hashtable Close(String input) {
      Hashtable h = new Hashtable();
      String lastkey = "";
      String[] s_ccn = new String[]{"login", "passwd", "InstanceID", "CertStorePassphrase", "appinfo", "ssoticket", "ssocookie", "ssooauthtoken", "CAPF", "TFTP", "TFTPPort", "CAPFPort", "CertPath", "FIPSCompliant", "ClientCert", "ServerCert"};
      if (input.charAt(input.length() - 1) != ';') {
         input = input + ";";
      }

      // The reluctant "(.*?);" stops at the first ';', so every find() returns exactly one
      // segment, including an empty one for ";;".
      Matcher matcher = Pattern.compile("(.*?);").matcher(input);
      // The reluctant key stops at the first '=', and the value takes the rest of the segment. So
      // "passwd=a=b" gives key passwd and value "a=b".
      Pattern pattern = Pattern.compile("(.+?)=(.*)");
      if (matcher.find()) {
         h.put(this, matcher.group(1));
      }

      while(matcher.find()) {
         String match = matcher.group(1);
         int matchCount = 0;
         Matcher propMatcher = pattern.matcher(match);

         while(propMatcher.find()) {
            ++matchCount;
            String prop = propMatcher.group(1);
            String val = propMatcher.group(2);
            boolean CCNProperty = false;

            // Key names are compared ignoring case against the fixed list, but the map stores the
            // key with the caller's spelling.
            for(int i = 0; i < s_ccn.length; ++i) {
               if (prop.equalsIgnoreCase(s_ccn[i])) {
                  CCNProperty = true;
                  break;
               }
            }

            if (CCNProperty) {
               h.put(prop, val);
               lastkey = prop;
            } else {
               // Rejoins a fragment that was split off at a ';'. In "srv;passwd=a;b" the segment
               // "b" has no '=', so passwd becomes "a;b".
               String str = (String)h.get(lastkey);
               h.put(lastkey, str + ";" + match);
            }
         }

         if (matchCount == 0) {
            String str = (String)h.get(lastkey);
            h.put(lastkey, str + ";" + match);
         }
      }

      return h;
   }

   /**
    * Parses a comma-separated list of cause codes. Only integers from 1 to 127 are kept; anything
    * else is traced and skipped. No trimming is done, so " 17" fails to parse. For example
    * "16,abc,200,17" yields [16, 17], and a list with no valid entry yields null.
    */
   final int[] CloseParkDns(String DCauses) {
      VectorLight v = new VectorLight();
      StringTokenizer st = new StringTokenizer(DCauses, ",");
      int[] parkDns = null;

      while(st.hasMoreTokens()) {
         Integer cause = -1;

         try {
            cause = Integer.parseInt(st.nextToken());
            if (cause > 0 && cause <= 127) {
               v.addElement(new Integer(cause));
            }
         } catch (Exception e) {
            this.jtapiDebugTrace("parseProgressAsDisconnectedCauses: Exception caught " + e);
         }
      }

      if (!v.isEmpty()) {
         parkDns = new int[v.size()];
         int count = 0;
         Iterator it = v.elements();

         while(it.hasMoreElements()) {
            try {
               // Each element was added as an Integer, so the unboxing cast only runs on that
               // type. Any exception here discards the whole result and returns null.
               parkDns[count++] = (Integer)it.nextElement();
            } catch (Exception e) {
               this.jtapiDebugTrace("parseProgressAsDisconnectedCauses: Exception caught " + e);
               return null;
            }
         }
      }

      return parkDns;
   }

   /**
    * Both wrappers ask the observer manager for a proxy, passing false for the provObserver
    * variant and true for the termObserver variant. C and B below release with the same flags.
    */
   final ObserverProxy I(Object provObserver, Object provider) {
      return this.observerManager.I(provObserver, provider, false);
   }

   final ObserverProxy Z(Object termObserver, Object provider) {
      return this.observerManager.I(termObserver, provider, true);
   }

   /**
    * Looks up the proxy for an observer that is already registered; every event fan-out loop uses
    * it to reach each observer.
    */
   final ObserverProxy I(Object observer) {
      return this.observerManager.I(observer);
   }

   final void C(Object observer, Object provider) {
      this.observerManager.Z(observer, provider, false);
   }

   final void B(Object observer, Object provider) {
      this.observerManager.Z(observer, provider, true);
   }

   /**
    * Only 16, 17 and 18 pass the assertion. Storing the same state again is allowed but sends
    * nothing. On a real change the new state is traced by name, and every observer in a snapshot
    * receives its own provider state event. The method is synchronized, so concurrent callbacks
    * and shutdown apply their changes one after another.
    */
   private final synchronized void setState(int setState) {
      Assert.I(this, setState == 16 || setState == 17 || setState == 18, "state == Provider.IN_SERVICE || state == Provider.OUT_OF_SERVICE || state == Provider.SHUTDOWN", this);
      boolean fireWarningEvents = false;
      if (this.state != setState) {
         fireWarningEvents = true;
      }

      this.state = setState;
      if (fireWarningEvents) {
         boolean traceEnabled = this.traceModule.D();
         if (traceEnabled) {
            String stateName;
            switch(setState) {
            case 16:
               stateName = "IN_SERVICE";
               break;
            case 17:
               stateName = "OUT_OF_SERVICE";
               break;
            case 18:
               stateName = "SHUTDOWN";
               break;
            default:
               stateName = "UNKNOWN (" + setState + ")";
            }

            String st = stateName;
            this.traceModule.D("Provider \"" + this + "\" changing state to " + st);
         }

         ProviderObserver[] po = this.getObservers();
         if (po != null) {
            for(int i = 0; i < po.length; ++i) {
               ObserverProxy obsProx = this.I(po[i]);
               ProvEvImpl ev = ProvEvImpl.I(setState, this);
               this.fireEvent(ev, obsProx, false);
            }
         }
      }

   }

   /**
    * initial is true only for the state event addObserver sends to a newly added observer, and it
    * selects 135 instead of 136 for the event. The event is wrapped in a one-element
    * JtapiProviderEventSet. A null proxy only produces a trace, and the event is dropped.
    */
   private final void fireEvent(ProvEvImpl ev, ObserverProxy obsProx, boolean initial) {
      if (obsProx != null) {
         ev.I();
         ev.I(initial ? 135 : 136);
         obsProx.I(new JtapiProviderEventSet(ev));
      } else {
         this.jtapiDebugTrace("Observer Proxy is null: cannot deliver event");
      }

   }

   /**
    * An exact lookup on number plus partition, returning null when the pair is unknown or the
    * number is only known in another partition.
    */
   final IntraProviderAddress I(String number, String partition) {
      PartitionDN pnum = new PartitionDN(number, partition);
      IntraProviderAddress addr = (IntraProviderAddress)this.addressesByName.get(pnum);
      return addr;
   }

   /**
    * Adds an internal address only if its number and partition are not yet present; a duplicate
    * changes nothing and sends no event. A created event goes to every observer when the provider
    * is IN_SERVICE or the caller forces it through fireEvent. The check and the insert share the
    * address-table lock, so two threads cannot both add the same pair.
    */
   final void I(IntraProviderAddress addr, boolean fireEvent, int ccnCause) {
      synchronized(this.addressesByName) {
         PartitionDN pnum = new PartitionDN(addr.getName(), addr.getPartition());
         if (!this.addressesByName.containsKey(pnum)) {
            this.addressesByName.put(pnum, addr);
            this.traceModule.B("Partition Internal Address Added " + pnum.getDN() + " in Partition " + pnum.getPartition());
            if (this.getState() == 16 || fireEvent) {
               ProviderObserver[] po = this.getObservers();
               if (po != null) {
                  for(int i = 0; i < po.length; ++i) {
                     ObserverProxy obsProx = this.I(po[i]);
                     CiscoAddrCreatedEvImpl addrCreatedEv = new CiscoAddrCreatedEvImpl(this, addr, ccnCause);
                     this.fireEvent(addrCreatedEv, obsProx, false);
                  }
               }
            }
         }

      }
   }

   /**
    * Sends the address-added-to-terminal event under the same rule: skipped unless the provider is
    * IN_SERVICE or fireEvent is true. The tables are not changed.
    */
   final void I(IntraProviderAddress addr, TerminalImpl term, boolean fireEvent, int ccnCause) {
      if (this.getState() != 16 && !fireEvent) {
         return;
      }

      if (this.traceModule.C()) {
         this.traceModule.C(" Sending CiscoAddrAddedToTerminalEv " + addr + term);
      }

      ProviderObserver[] po = this.getObservers();
      if (po != null) {
         for(int i = 0; i < po.length; ++i) {
            ObserverProxy obsProx = this.I(po[i]);
            CiscoAddrAddedToTerminalEvImpl addrAddedEv = new CiscoAddrAddedToTerminalEvImpl(this, addr, term, ccnCause);
            this.fireEvent(addrAddedEv, obsProx, false);
         }
      }

   }

   /**
    * Drops the address from the internal table and sends an address-removed event to each
    * observer, even when the address was not in the table. removeTerminal calls this when the
    * address is to go away entirely.
    */
   final void I(Address addr, TerminalImpl term, int ccnCause) {
      AddressImpl addrImpl = (AddressImpl)addr;
      PartitionDN pnum = new PartitionDN(addrImpl.getName(), addrImpl.getPartition());
      synchronized(this.addressesByName) {
         this.addressesByName.remove(pnum);
         ProviderObserver[] po = this.getObservers();
         if (po != null) {
            for(int i = 0; i < po.length; ++i) {
               ObserverProxy obsProx = this.I(po[i]);
               CiscoAddrRemovedEvImpl addrRemoveEv = new CiscoAddrRemovedEvImpl(this, addr, term, ccnCause);
               this.fireEvent(addrRemoveEv, obsProx, false);
            }
         }

      }
   }

   /**
    * Sends only the removed-from-terminal event, keeping the address in the table. removeTerminal
    * uses this when the address stays on other terminals.
    */
   final void I(IntraProviderAddress addr, TerminalImpl term, int ccnCause) {
      if (this.traceModule.C()) {
         this.traceModule.C(" Sending CiscoAddrRemovedFromTerminalEv " + addr + term);
      }

      ProviderObserver[] po = this.getObservers();
      if (po != null) {
         for(int i = 0; i < po.length; ++i) {
            ObserverProxy obsProx = this.I(po[i]);
            CiscoAddrRemovedFromTerminalEvImpl addrRemovedEv = new CiscoAddrRemovedFromTerminalEvImpl(this, addr, term, ccnCause);
            this.fireEvent(addrRemovedEv, obsProx, false);
         }
      }

   }

   /**
    * Sends CiscoAddrActivatedEv for the address to every observer while holding the address-table
    * lock. LineActivated chooses it when addr.B(term, line) returns true.
    */
   final void EnumerateCalls(IntraProviderAddress addr) {
      synchronized(this.addressesByName) {
         ProviderObserver[] po = this.getObservers();
         if (po != null) {
            for(int i = 0; i < po.length; ++i) {
               ObserverProxy obsProx = this.I(po[i]);
               CiscoAddrActivatedEvImpl addrActed = new CiscoAddrActivatedEvImpl(this, addr);
               this.fireEvent(addrActed, obsProx, false);
            }
         }

      }
   }

   /**
    * Sends the terminal-level CiscoAddrActivatedOnTerminalEv. LineActivated chooses it when
    * addr.B(term, line) returns false.
    */
   final void GetDevice(IntraProviderAddress addr, TerminalImpl term) {
      if (this.traceModule.C()) {
         this.traceModule.C(" Sending CiscoAddrActivatedOnTerminalEvImpl " + addr + term);
      }

      ProviderObserver[] po = this.getObservers();
      if (po != null) {
         for(int i = 0; i < po.length; ++i) {
            ObserverProxy obsProx = this.I(po[i]);
            CiscoAddrActivatedOnTerminalEvImpl addrActedOnTermEv = new CiscoAddrActivatedOnTerminalEvImpl(this, addr, term);
            this.fireEvent(addrActedOnTermEv, obsProx, false);
         }
      }

   }

   /**
    * Sends an address-level restricted event. The CTI cause is mapped once through
    * getJtapiRestrictedCause and shared by all observers; LineRestricted picks this path when
    * addr.C(term, line) is true.
    */
   final void Open(Address addr, int ccnCause) {
      synchronized(this.addressesByName) {
         ProviderObserver[] po = this.getObservers();
         if (po != null) {
            int cause = this.getJtapiRestrictedCause(ccnCause);

            for(int i = 0; i < po.length; ++i) {
               ObserverProxy obsProx = this.I(po[i]);
               CiscoAddrRestrictedEvImpl addrRestEv = new CiscoAddrRestrictedEvImpl(this, addr, cause);
               this.fireEvent(addrRestEv, obsProx, false);
            }
         }

      }
   }

   /**
    * Sends the terminal-level restricted event with the mapped cause; LineRestricted picks this
    * path when addr.C(term, line) is false.
    */
   final void OpenParkDns(IntraProviderAddress addr, TerminalImpl term, int ccnCause) {
      if (this.traceModule.C()) {
         this.traceModule.C(" Sending CiscoAddrRestrictedOnTerminalEv " + addr + term);
      }

      ProviderObserver[] po = this.getObservers();
      if (po != null) {
         int cause = this.getJtapiRestrictedCause(ccnCause);

         for(int i = 0; i < po.length; ++i) {
            ObserverProxy obsProx = this.I(po[i]);
            CiscoAddrRestrictedOnTerminalEvImpl addrRestOnTermEv = new CiscoAddrRestrictedOnTerminalEvImpl(this, addr, term, cause);
            this.fireEvent(addrRestOnTermEv, obsProx, false);
         }
      }

   }

   /**
    * Looks up an external address by name, partition and category. All three must match, so the
    * same number stored under another category is not found.
    */
   final ExtraProviderAddress ProviderAuthenticationInfoEvent(String addrStr, String partition, int addrCategory) {
      ExPartitionDN epnum = new ExPartitionDN(addrStr, partition, addrCategory);
      ExtraProviderAddress addr = (ExtraProviderAddress)this.externalAddresses.get(epnum);
      return addr;
   }

   /**
    * Stores an external address under name, partition and category, replacing any earlier entry.
    * It returns the replaced address, or null if there was none, as Hashtable.put does.
    */
   final ExtraProviderAddress RemoveDevice(String addrStr, String partition, int addrCategory, ExtraProviderAddress exAddr) {
      ExPartitionDN epnum = new ExPartitionDN(addrStr, partition, addrCategory);
      if (this.traceModule.C()) {
         this.traceModule.C("Adding reference to external addresses " + addrStr + " in partition " + partition + " addrType " + addrCategory + " in hashtable");
      }

      return (ExtraProviderAddress)this.externalAddresses.put(epnum, exAddr);
   }

   /**
    * Removes and returns the external address with this name, partition and category, or null if
    * there was none. B uses it to drop the category-4 key after moving an address to a new
    * category.
    */
   final ExtraProviderAddress I(String deviceName, String partition, int addrCategory) {
      ExPartitionDN epnum = new ExPartitionDN(deviceName, partition, addrCategory);
      if (this.traceModule.C()) {
         this.traceModule.C("Removing reference to external addresses " + deviceName + " in partition " + partition + " addrType " + addrCategory + " from hashtable (size=" + this.externalAddresses.size() + ")");
      }

      return (ExtraProviderAddress)this.externalAddresses.remove(epnum);
   }

   /**
    * Upper-cases the name and searches the plain, media and remote terminal tables in that order,
    * returning the first match or null. Each table is locked only while it is read, so a terminal
    * moved between tables at the same moment may be missed.
    */
   final TerminalImpl I(String name) {
      if (name != null) {
         name = name.toUpperCase();
      }

      TerminalImpl term;
      synchronized(this.terminals) {
         term = (TerminalImpl)this.terminals.get(name);
      }

      if (term == null) {
         synchronized(this.mediaTerminals) {
            term = (TerminalImpl)this.mediaTerminals.get(name);
         }
      }

      if (term == null) {
         synchronized(this.remoteTerminals) {
            term = (TerminalImpl)this.remoteTerminals.get(name);
         }
      }

      return term;
   }

   /**
    * Accessors for the call-related factories built in the constructor; they stay the same for the
    * provider's lifetime.
    */
   final CallFactory Z() {
      return this.callFactory;
   }

   final TransferFactory C() {
      return this.transferFactory;
   }

   final ConferenceFactory B() {
      return this.conferenceFactory;
   }

   final GlobalCallChangeManager D() {
      return this.globalCallChangeManager;
   }

   final BargeFactory F() {
      return this.bargeFactory;
   }

   final ConferenceChainFactory J() {
      return this.conferenceChainFactory;
   }

   public final int getState() {
      return this.state;
   }

   /**
    * While the CTI provider exists this reports the server it is currently connected to. After
    * shutdown it falls back to the name cached by the last ProviderInService, or "" if the
    * provider never came into service.
    */
   public final String getName() {
      return this.ccnProvider != null ? this.ccnProvider.getCurrentServerName() : this.providerName;
   }

   public final String getProviderID() {
      return this.providerId;
   }

   /**
    * Delegates to the call factory. ProviderOutOfService also relies on this to find the calls it
    * must end.
    */
   public final Call[] getCalls() throws ResourceUnavailableException {
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: getCalls");
      }

      return this.callFactory.I();
   }

   /**
    * Uses the call held by the RTP handle when there is one. Otherwise it asks the handle's device
    * for the call matching the handle's id. The call's global call ID is then mapped to a JTAPI
    * call by the factory, and the result is null when neither source yields a call.
    */
   public final CiscoCall getCall(CiscoRTPHandle handle) throws InvalidStateException {
      RTPHandleImpl rtpHandle = (RTPHandleImpl)handle;
      ICCNCall ccnCall = rtpHandle.Z();
      ICCNDevice ccnDevice = rtpHandle.C().I;
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: getCall (" + rtpHandle.I() + ") ");
      }

      if (ccnCall == null && ccnDevice != null) {
         ccnCall = ccnDevice.getCCNCall(rtpHandle.I());
      }

      if (ccnCall != null) {
         CCNGlobalCallID gcid = ccnCall.getGlobalCallID();
         return this.callFactory.C(gcid);
      } else {
         return null;
      }
   }

   /**
    * A leg id of zero or less returns null immediately. Otherwise every CTI call is scanned for
    * the matching leg id, and the first match is mapped to a JTAPI call. If enumeration fails, the
    * failure is traced and treated as no calls, giving null.
    */
   public final CiscoCall getCall(int callLegId) {
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: getCall from call leg(" + callLegId + ") ");
      }

      if (callLegId <= 0) {
         return null;
      } else {
         Enumeration enm = null;

         try {
            enm = this.ccnProvider.EnumerateCalls();
         } catch (Exception e) {
            this.jtapiDebugTrace("Exception when enumerating calls ProviderImpl::getCall(int) " + e);
         }

         while(enm != null && enm.hasMoreElements()) {
            ICCNCall c = (ICCNCall)enm.nextElement();
            if (c != null && c.getCallID().callLegID == callLegId) {
               CallImpl inStateCall = this.callFactory.C(c.getGlobalCallID());
               this.jtapiDebugTrace("Response:getCall with callleg=" + inStateCall);
               return inStateCall;
            }
         }

         return null;
      }
   }

   /**
    * Both ids must be positive. A call matches only when its global call ID has both the given
    * call id and call-manager id, and the first such call is returned.
    */
   public final CiscoCall getCall(int gcid, int cmid) {
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: getCall from gcid/cm(" + gcid + "/" + cmid + ") ");
      }

      if (gcid > 0 && cmid > 0) {
         Enumeration enm = null;

         try {
            enm = this.ccnProvider.EnumerateCalls();
         } catch (Exception e) {
            this.jtapiDebugTrace("Exception when enumerating calls ProviderImpl::getCall(int, int) " + e);
         }

         while(enm != null && enm.hasMoreElements()) {
            ICCNCall c = (ICCNCall)enm.nextElement();
            if (c != null && c.getGlobalCallID().callID == gcid && c.getGlobalCallID().callManagerID == cmid) {
               CallImpl inStateCall = this.callFactory.C(c.getGlobalCallID());
               this.jtapiDebugTrace("Response:getCall with callleg=" + inStateCall);
               return inStateCall;
            }
         }

         return null;
      } else {
         return null;
      }
   }

   /**
    * The number and partition must both match a key. For a null number, or a pair that is not in
    * the table, an InvalidArgumentExceptionImpl goes to the exception handler and null is
    * returned.
    */
   public final Address getAddress(String number, String partition) throws InvalidArgumentException {
      PartitionDN pnum = new PartitionDN(number, partition);
      Address addr = null;
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: getAddress (Number = " + number + ", Partition = " + partition + ")");
      }

      if (number != null && (addr = (Address)this.addressesByName.get(pnum)) != null) {
         return addr;
      } else {
         this.exHandler.I(this, new InvalidArgumentExceptionImpl("Address " + number + " in partition " + partition + " is not in provider's domain."));
         return null;
      }
   }

   /**
    * Scans every partition for the first address whose name equals the number. When a number
    * exists in several partitions, which one is returned depends on Hashtable enumeration order;
    * getAddress(number, partition) picks one exactly.
    */
   public final Address getAddress(String number) throws InvalidArgumentException {
      Address returnAddress = null;
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: getAddress (Number = " + number + ")");
      }

      if (number != null) {
         synchronized(this.addressesByName) {
            Enumeration elements = this.addressesByName.elements();

            while(elements.hasMoreElements()) {
               Address addr = (Address)elements.nextElement();
               if (addr.getName().equals(number)) {
                  returnAddress = addr;
                  if (this.traceModule.C()) {
                     this.traceRequest(this + " getAddress (" + number + ") Partition = " + ((CiscoAddress)addr).getPartition());
                  }
                  break;
               }
            }
         }

         if (returnAddress != null) {
            return returnAddress;
         }
      }

      this.exHandler.I(this, new InvalidArgumentExceptionImpl("Address " + number + " is not in provider's domain."));
      return null;
   }

   /**
    * Collects the matching addresses under the address-table lock. It returns null, not an empty
    * array, when nothing matches.
    */
   public final Address[] getAddresses(String partition) {
      Address retList[] = null;
      VectorLight v = new VectorLight();
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: getPartitionAddresses");
      }

      synchronized(this.addressesByName) {
         Enumeration elements = this.addressesByName.elements();

         while(elements.hasMoreElements()) {
            Address addr = (Address)elements.nextElement();
            if (addr.getName().equals(partition)) {
               v.addElement(addr);
            }
         }
      }

      if (!v.isEmpty()) {
         retList = new Address[v.size()];
         v.copyInto(retList);
      }

      return retList;
   }

   /**
    * Takes a snapshot of all internal addresses under the table lock. It returns null when there
    * are none, which is why getRouteableAddresses and getIntercomAddresses check for null.
    */
   public final Address[] getAddresses() throws ResourceUnavailableException {
      Address[] retList = null;
      VectorLight v = new VectorLight();
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: getAddresses");
      }

      synchronized(this.addressesByName) {
         Enumeration elements = this.addressesByName.elements();

         while(elements.hasMoreElements()) {
            v.addElement(elements.nextElement());
         }
      }

      if (!v.isEmpty()) {
         retList = new Address[v.size()];
         v.copyInto(retList);
      }

      return retList;
   }

   /**
    * Merges the plain, media and remote terminal tables in that order, locking each only while it
    * is copied. The result is not an atomic view across all three, and it is null when all are
    * empty.
    */
   public final Terminal[] getTerminals() throws ResourceUnavailableException {
      Terminal[] retList = null;
      VectorLight v = new VectorLight();
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: getTerminals ");
      }

      synchronized(this.terminals) {
         Enumeration enum1 = this.terminals.elements();

         while(enum1.hasMoreElements()) {
            v.addElement(enum1.nextElement());
         }
      }

      synchronized(this.mediaTerminals) {
         Enumeration enum2 = this.mediaTerminals.elements();

         while(enum2.hasMoreElements()) {
            v.addElement(enum2.nextElement());
         }
      }

      synchronized(this.remoteTerminals) {
         Enumeration enum3 = this.remoteTerminals.elements();

         while(enum3.hasMoreElements()) {
            v.addElement(enum3.nextElement());
         }
      }

      if (!v.isEmpty()) {
         retList = new Terminal[v.size()];
         v.copyInto(retList);
      }

      return retList;
   }

   public final CiscoMediaTerminal[] getMediaTerminals() throws ResourceUnavailableException {
      CiscoMediaTerminal[] retList = null;
      VectorLight v = new VectorLight();
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: getMediaTerminals");
      }

      synchronized(this.mediaTerminals) {
         Enumeration enm = this.mediaTerminals.elements();

         while(enm.hasMoreElements()) {
            v.addElement(enm.nextElement());
         }
      }

      if (!v.isEmpty()) {
         retList = new CiscoMediaTerminal[v.size()];
         v.copyInto(retList);
      }

      return retList;
   }

   /**
    * Same search order as I(String) (plain, then media, then remote), but a null name yields null
    * without any lookup.
    */
   protected final Terminal getAvailableTerminal(String term) {
      if (term != null) {
         term = term.toUpperCase();
      }

      Terminal t = null;
      if (term != null) {
         t = (Terminal)this.terminals.get(term);
         if (t == null) {
            t = this.getAvailableMediaTerminal(term);
         }

         if (t == null) {
            t = this.getAvailableRemoteTerminal(term);
         }
      }

      return t;
   }

   protected final CiscoMediaTerminal getAvailableMediaTerminal(String term) {
      if (term != null) {
         term = term.toUpperCase();
      }

      CiscoMediaTerminal t = null;
      if (term != null) {
         t = (CiscoMediaTerminal)this.mediaTerminals.get(term);
      }

      return t;
   }

   /**
    * Covers all three terminal tables through I(String). A null or unknown name sends an
    * InvalidArgumentExceptionImpl to the exception handler, and the result is null.
    */
   public final Terminal getTerminal(String tName) throws InvalidArgumentException {
      Terminal returnTerm = null;
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: getTerminal " + tName);
      }

      if (tName != null) {
         returnTerm = this.I(tName);
      }

      if (returnTerm == null) {
         this.exHandler.I(this, new InvalidArgumentExceptionImpl("Terminal " + tName + " is not in provider's domain."));
      }

      return returnTerm;
   }

   /**
    * Looks only in the media terminal table, so a plain or remote terminal with this name counts
    * as unknown here.
    */
   public final CiscoMediaTerminal getMediaTerminal(String tName) throws InvalidArgumentException {
      CiscoMediaTerminal returnTerm = null;
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: getMediaTerminal " + tName);
      }

      if (tName != null) {
         returnTerm = (CiscoMediaTerminal)this.mediaTerminals.get(tName.toUpperCase());
      }

      if (returnTerm == null) {
         this.exHandler.I(this, new InvalidArgumentExceptionImpl("CiscoMediaTerminal " + tName + " is not in provider's domain."));
      }

      return returnTerm;
   }

   /**
    * The name is upper-cased and trimmed to match the table keys. Without the observe-any-terminal
    * capability the handler receives a privilege violation and no device is requested. A null
    * outcome is then also reported as an invalid argument.
    */
   public final CiscoTerminal createTerminal(String terminalNameStr) throws InvalidArgumentException, InvalidStateException, PrivilegeViolationException {
      terminalNameStr = terminalNameStr.toUpperCase().trim();
      TerminalImpl newTerminal = null;
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: createTerminal " + terminalNameStr);
      }

      if (!this.capabilities.canObserveAnyTerminal()) {
         this.exHandler.I(this, new PrivilegeViolationExceptionImpl(2, " insufficient privileges for creating Terminal"));
      } else {
         newTerminal = this.createTerminalImpl(terminalNameStr);
      }

      if (newTerminal == null) {
         this.exHandler.I(this, new InvalidArgumentExceptionImpl("Terminal " + terminalNameStr + " is not in provider's domain."));
      }

      return newTerminal;
   }

   /**
    * Requires IN_SERVICE and asks the CTI provider to create the device, but builds no
    * TerminalImpl itself. It returns a terminal only if the table already holds one for this name
    * when CreateDevice returns, as the terminal-adding path I(String, TerminalImpl, ...) would
    * provide. A CCNException goes to the handler as an invalid argument.
    */
   private TerminalImpl createTerminalImpl(String terminalNameStr) throws InvalidStateException, InvalidArgumentException {
      ICCNDevice device = null;
      TerminalImpl terminal = null;
      this.assertValidState();

      try {
         device = this.ccnProvider.CreateDevice(terminalNameStr);
         if (device != null) {
            terminal = this.I(terminalNameStr);
         }
      } catch (CCNException e) {
         if (this.traceModule.C()) {
            this.traceRequest(this + " tryCreateTerminal caught CCNException " + e.toString());
         }

         this.exHandler.I(this, new InvalidArgumentExceptionImpl("Terminal " + terminalNameStr + "tryCreateTerminal caught CCNException  :" + e.toString()));
      }

      return terminal;
   }

   /**
    * Checks privilege, existence and TerminalImpl.Z() in turn, each failure going to the exception
    * handler. Once Z() passes, IN_SERVICE is required, G() runs only when the CTI provider reports
    * the device as created only dynamically, and the device is then removed from the CTI provider.
    * A CCNException from the removal is reported as an invalid argument.
    */
   public final void deleteTerminal(CiscoTerminal term) throws InvalidArgumentException, InvalidStateException, PrivilegeViolationException {
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: deleteTerminal " + term.getName());
      }

      if (!this.capabilities.canObserveAnyTerminal()) {
         this.exHandler.I(this, new PrivilegeViolationExceptionImpl(2, "application cannot remove this terminal"));
      }

      if (this.I(term.getName()) == null) {
         this.exHandler.I(this, new InvalidArgumentExceptionImpl(term.getName() + " no such Terminal exists"));
      }

      if (!((TerminalImpl)term).Z()) {
         this.exHandler.I(this, new PrivilegeViolationExceptionImpl(2, "application cannot remove this Terminal"));
      } else {
         this.assertValidState();
         if (this.ccnProvider.isOnlyCreatedDynamically(term.getName())) {
            ((TerminalImpl)term).G();
         }

         try {
            this.ccnProvider.RemoveDevice(term.getName());
         } catch (CCNException e) {
            if (this.traceModule.C()) {
               this.traceRequest(this + " deleteTerminal caught CCNException " + e.toString());
            }

            this.exHandler.I(this, new InvalidArgumentExceptionImpl(term + "deleteTerminal caught CCNException  :" + e.toString()));
         }
      }

   }

   /**
    * Runs at most once per successful take(). releaseProvider switches to SHUTDOWN before the CTI
    * provider is closed, so observers still receive the state change. ccnProvider is set to null
    * in the finally block, so it is dropped even when Close fails, and later null-checked calls
    * fall back to cached values.
    */
   public final void shutdown() {
      this.traceRequest(this + " Request: shutdown");
      if (this.shutdownToken.take() && this.ccnProvider != null) {
         this.releaseProvider();

         try {
            this.ccnProvider.Close();
         } catch (CCNException e) {
            this.traceModule.B("Caught exception while closing provider: " + e);
         } finally {
            this.ccnProvider = null;
         }
      }

   }

   /**
    * Puts the terminal in the table for its class (media, remote, or otherwise plain) under the
    * upper-cased name, replacing any terminal of the same name there. Created events go out when
    * the provider is IN_SERVICE or deviceLoaded is true; DeviceAdded always passes true.
    */
   final void I(String term, TerminalImpl obj, boolean deviceLoaded, int ccnCause) {
      if (term != null) {
         term = term.toUpperCase();
      }

      if (obj instanceof MediaTerminalImpl) {
         synchronized(this.mediaTerminals) {
            this.mediaTerminals.put(term, obj);
         }
      } else if (obj instanceof RemoteTerminalImpl) {
         synchronized(this.remoteTerminals) {
            this.remoteTerminals.put(term, obj);
         }
      } else {
         synchronized(this.terminals) {
            this.terminals.put(term, obj);
         }
      }

      if (this.getState() == 16 || deviceLoaded) {
         ProviderObserver[] po = this.getObservers();
         if (po != null) {
            for(int i = 0; i < po.length; ++i) {
               ObserverProxy obsProx = this.I(po[i]);
               CiscoTermCreatedEvImpl termCreatedEv = new CiscoTermCreatedEvImpl(this, obj, ccnCause);
               this.fireEvent(termCreatedEv, obsProx, false);
            }
         }
      }

   }

   /**
    * Each address of the terminal is handled first. If addr.I(term) is true, the address is
    * removed from the provider with its removed event; otherwise only the removed-from-terminal
    * event is sent. The terminal then leaves its table, and observers finally get the
    * terminal-removed event, so address events always come before it.
    */
   private final void removeTerminal(String name, TerminalImpl term, int ccnCause) {
      if (name != null) {
         name = name.toUpperCase();
      }

      Address[] termAddresses = term.getAddresses();
      int i;
      if (termAddresses != null) {
         for(i = 0; i < termAddresses.length; ++i) {
            if (((IntraProviderAddress)termAddresses[i]).I(term)) {
               this.I(termAddresses[i], term, ccnCause);
            } else {
               this.I((IntraProviderAddress)termAddresses[i], term, ccnCause);
            }
         }
      }

      if (term instanceof MediaTerminalImpl) {
         synchronized(this.mediaTerminals) {
            this.mediaTerminals.remove(name);
         }
      } else if (term instanceof RemoteTerminalImpl) {
         synchronized(this.remoteTerminals) {
            this.remoteTerminals.remove(name);
         }
      } else {
         synchronized(this.terminals) {
            this.terminals.remove(name);
         }
      }

      ProviderObserver[] po = this.getObservers();
      if (po != null) {
         for(i = 0; i < po.length; ++i) {
            ObserverProxy obsProx = this.I(po[i]);
            CiscoTermRemovedEvImpl termRemoveEv = new CiscoTermRemovedEvImpl(this, term, ccnCause);
            this.fireEvent(termRemoveEv, obsProx, false);
         }
      }

   }

   /**
    * Guarded by releaseToken. It sets SHUTDOWN while the observers are still registered so they
    * receive that event, and only then clears the observer list and calls observerManager.I().
    */
   private final void releaseProvider() {
      if (this.releaseToken.take()) {
         this.setState(18);
         this.observers.removeAllElements();
         this.observerManager.I();
      }

   }

   /**
    * Requires IN_SERVICE and asks the CTI provider for a new global call ID. A CCNException is
    * reported as a resource-unavailable exception, and the factory then builds the call from the
    * ID obtained.
    */
   public final Call createCall() throws ResourceUnavailableException, InvalidStateException, PrivilegeViolationException, MethodNotSupportedException {
      CCNGlobalCallID gcid = null;
      CiscoCall call = null;
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: createCall");
      }

      this.assertValidState();

      try {
         gcid = this.ccnProvider.CreateGlobalCallID();
      } catch (CCNException e) {
         this.exHandler.I(this, new ResourceUnavailableExceptionImpl(0, "Caught exception while creating GlobalCallID: " + e));
      }

      return this.callFactory.B(gcid);
   }

   /**
    * The call must be in state 32; the precondition message names it IDLE. An
    * InvalidStateException raised in the first try block is caught by the general catch and
    * rethrown, so it still reaches the caller. A NullPointerException is only traced. The call is
    * then moved to state 34 through CallImpl.I, and any failure there is only traced.
    */
   public synchronized final void deleteCall(Call call) throws InvalidStateException {
      if (this.traceModule.B()) {
         this.traceModule.B(this + " Request: deleteCall for call:" + call);
      }

      this.assertValidState();
      if (call != null) {
         try {
            if (32 != call.getState()) {
               this.exHandler.I(this, new InvalidStateExceptionImpl(this, 1, call.getState(), "Did not meet pre-conditions -- call not in IDLE state."));
            }
         } catch (Exception e) {
            this.jtapiDebugTrace("DeleteCall: Exception caught " + e);
            if (e instanceof NullPointerException) {
               if (this.traceModule.B()) {
                  this.traceModule.B(this + " null call in deletecall");
               }
            } else if (e instanceof InvalidStateException) {
               throw (InvalidStateException)e;
            }
         }

         try {
            ((CallImpl)call).I(34);
         } catch (Exception e) {
            if (this.traceModule.B()) {
               this.traceModule.B(this + " caught exception in deleteCall " + e);
            }
         }
      }

   }

   /**
    * Runs under both the provider lock and the observer-list lock, and ignores null or
    * already-registered observers. The proxy is created before the observer is added, and then the
    * current state goes to the new observer as an initial event. A held password-expiry notice is
    * delivered right away, and since the list is not empty the held value is reset to -1, so only
    * the first observer to register gets it.
    */
   public synchronized final void addObserver(ProviderObserver observer) throws ResourceUnavailableException, MethodNotSupportedException {
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: addObserver");
      }

      if (observer != null) {
         synchronized(this.observers) {
            if (!this.observers.contains(observer)) {
               ObserverProxy obsProx = this.I(observer, this);
               this.observers.addElement(observer);
               ProvEvImpl ev = ProvEvImpl.I(this.state, this);
               this.fireEvent(ev, obsProx, true);
               if (this.passwordExpiryDays != 65535 && this.passwordExpiryDays != -1) {
                  this.ProviderAuthenticationInfoEvent(this.passwordExpiryDays);
               }
            }
         }
      }

   }

   /**
    * Returns a copy taken under the list lock, or null when no observer is registered, so every
    * fan-out loop checks for null and iterates without holding the lock.
    */
   public final ProviderObserver[] getObservers() {
      Assert.I(this, this.observers != null, "providerObserverVector != null", this);
      ProviderObserver[] retList = null;
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: getObservers");
      }

      synchronized(this.observers) {
         if (!this.observers.isEmpty()) {
            retList = new ProviderObserver[this.observers.size()];
            this.observers.copyInto(retList);
         }

         return retList;
      }
   }

   /**
    * Null and unregistered observers are ignored. After removal, the registered observer's proxy
    * yields the object passed to this class's C, which releases it with the same false flag used
    * when addObserver created the proxy.
    */
   public final void removeObserver(ProviderObserver observer) {
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: removeObserver");
      }

      if (observer != null) {
         synchronized(this.observers) {
            if (this.observers.contains(observer)) {
               this.observers.removeElement(observer);
               this.C(this.I(observer).C(), this);
            }
         }
      }

   }

   /**
    * getProviderCapabilities and getCapabilities return the one mutable object the constructor
    * filled and providerCapabilityChanged updates. The other getters build a fresh default object
    * on each call, and the per-terminal overloads ignore their arguments.
    */
   public final ProviderCapabilities getProviderCapabilities() {
      return this.capabilities;
   }

   public final CallCapabilities getCallCapabilities() {
      return new CallCapabilitiesImpl();
   }

   public final AddressCapabilities getAddressCapabilities() {
      return new ProviderImpl$StaticAddrCaps();
   }

   public final TerminalCapabilities getTerminalCapabilities() {
      return new TerminalCapabilitiesImpl();
   }

   public final ConnectionCapabilities getConnectionCapabilities() {
      return new ConnectionCapabilitiesImpl();
   }

   public final TerminalConnectionCapabilities getTerminalConnectionCapabilities() {
      return new TermConnCapabilitiesImpl();
   }

   public final ProviderCapabilities getCapabilities() {
      return this.capabilities;
   }

   public final ProviderCapabilities getProviderCapabilities(Terminal arg0) throws InvalidArgumentException, PlatformException {
      return this.getCapabilities();
   }

   public final CallCapabilities getCallCapabilities(Terminal arg0, Address arg1) throws InvalidArgumentException, PlatformException {
      return this.getCallCapabilities();
   }

   public final ConnectionCapabilities getConnectionCapabilities(Terminal arg0, Address arg1) throws InvalidArgumentException, PlatformException {
      return this.getConnectionCapabilities();
   }

   public final AddressCapabilities getAddressCapabilities(Terminal arg0) throws InvalidArgumentException, PlatformException {
      return this.getAddressCapabilities();
   }

   public final TerminalConnectionCapabilities getTerminalConnectionCapabilities(Terminal arg0) throws InvalidArgumentException, PlatformException {
      return this.getTerminalConnectionCapabilities();
   }

   public final TerminalCapabilities getTerminalCapabilities(Terminal arg0) throws InvalidArgumentException, PlatformException {
      return this.getTerminalCapabilities();
   }

   /**
    * Every trace line in this class starts with this text, "(" + providerId + ")".
    */
   public final String toString() {
      return "(" + this.getProviderID() + ")";
   }

   /**
    * Always true; no setting here ever turns device-registered reporting off.
    */
   public final boolean getDeviceRegisteredEnabled() {
      return true;
   }

   /**
    * A null device is ignored. For a known terminal the extension-mobility username is stored, and
    * a registered event (feature 1235) is sent only when that feature is enabled, the terminal is
    * not restricted and the provider is IN_SERVICE. For an unknown device the username is kept
    * under the device name so that DeviceAdded can apply it.
    */
   public final void DeviceRegistered(ICCNDevice ccnDevice, int registrationType, String username, int unicodeSupport, int isoEncoding, int ipAddressingMode, int protocol) {
      if (this.traceModule.B()) {
         this.traceModule.B(this + "DeviceRegistered with ICCNDevice - name = " + ccnDevice + ", Unicode cap = " + unicodeSupport + ", Locale = " + isoEncoding + ", Proto = " + protocol + ", EMLoginUsername = " + username + ", RegistrationType = " + registrationType);
      }

      if (ccnDevice != null) {
         TerminalImpl terminal = this.I(ccnDevice.getName());
         if (terminal != null) {
            terminal.setEMLoginUsername(username);
            if (this.registeredFeatureEnabled && !terminal.isRestricted() && this.state == 16) {
               ProviderObserver[] po = this.getObservers();
               if (po != null) {
                  for(int j = 0; j < po.length; ++j) {
                     ObserverProxy obsProx = this.I(po[j]);
                     if (obsProx != null) {
                        CiscoProvTerminalRegisteredEvImpl termRegEv = new CiscoProvTerminalRegisteredEvImpl(this, 1235, terminal);
                        this.fireEvent(termRegEv, obsProx, false);
                     }
                  }
               }
            }
         } else {
            this.pendingDeviceRegistrations.put(ccnDevice.getName(), username);
         }
      }

   }

   /**
    * Same handling as the ICCNDevice variant, but keyed by deviceInfo.name and with no null check
    * on deviceInfo.
    */
   public final void DeviceRegistered(CCNDeviceInfo deviceInfo, int registrationType, String username, int unicodeSupport, int isoEncoding, int ipAddressingMode) {
      if (this.traceModule.B()) {
         this.traceModule.B(this + "DeviceRegistered with CCNDeviceInfo - name = " + deviceInfo.name + " EMLoginUsername=" + username);
      }

      TerminalImpl terminal = this.I(deviceInfo.name);
      if (terminal != null) {
         terminal.setEMLoginUsername(username);
         if (this.registeredFeatureEnabled && !terminal.isRestricted() && this.state == 16) {
            ProviderObserver[] po = this.getObservers();
            if (po != null) {
               for(int j = 0; j < po.length; ++j) {
                  ObserverProxy obsProx = this.I(po[j]);
                  if (obsProx != null) {
                     CiscoProvTerminalRegisteredEvImpl termRegEv = new CiscoProvTerminalRegisteredEvImpl(this, 1235, terminal);
                     this.fireEvent(termRegEv, obsProx, false);
                  }
               }
            }
         }
      } else {
         this.pendingDeviceRegistrations.put(deviceInfo.name, username);
      }

   }

   /**
    * Discards any username held for the device. An unregistered event carrying the registration
    * type goes out under the same three conditions as the registered event: feature enabled,
    * terminal not restricted, IN_SERVICE.
    */
   public final void DeviceUnregistered(ICCNDevice ccnDevice, int registrationType, String username) {
      String termName = ccnDevice.getName();
      if (this.traceModule.B()) {
         this.traceModule.B(this + "DeviceUnregistered with ICCNDevice - name = " + termName);
      }

      TerminalImpl terminal = this.I(termName);
      if (this.pendingDeviceRegistrations.containsKey(termName)) {
         this.pendingDeviceRegistrations.remove(termName);
      }

      if (terminal != null && this.registeredFeatureEnabled && !terminal.isRestricted() && this.state == 16) {
         ProviderObserver[] po = this.getObservers();
         if (po != null) {
            for(int j = 0; j < po.length; ++j) {
               ObserverProxy obsProx = this.I(po[j]);
               if (obsProx != null) {
                  CiscoProvTerminalUnRegisteredEvImpl termUnRegEv = new CiscoProvTerminalUnRegisteredEvImpl(this, 1235, terminal, registrationType);
                  this.fireEvent(termUnRegEv, obsProx, false);
               }
            }
         }
      }

   }

   /**
    * Only discards a held username; no terminal lookup and no event.
    */
   public final void DeviceUnregistered(CCNDeviceInfo deviceInfo, int registrationType, String username) {
      if (this.traceModule.B()) {
         this.traceModule.B(this + "DeviceUnregistered with CCNDeviceInfo - name = " + deviceInfo.name);
      }

      if (this.pendingDeviceRegistrations.containsKey(deviceInfo.name)) {
         this.pendingDeviceRegistrations.remove(deviceInfo.name);
      }

   }

   /**
    * Requires IN_SERVICE. Feature 1234 starts the call-park monitor, feature 1235 turns on
    * terminal registration events, and any other id goes to the exception handler as an invalid
    * argument.
    */
   public final void registerFeature(int featureID) throws PrivilegeViolationException, InvalidStateException, InvalidArgumentException {
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: registerFeature " + featureID);
      }

      this.assertValidState();
      switch (featureID) {
         case 1234:
            this.startCallParkMonitor();
            return;
         case 1235:
            this.registeredFeatureEnabled = true;
            break;
         default:
            this.exHandler.I(this, new InvalidArgumentExceptionImpl("This Feature is not supported, FeatureID=" + featureID));
      }

   }

   /**
    * Requires IN_SERVICE. It reverses 1234 or 1235 and silently ignores any other id, unlike
    * registerFeature.
    */
   public final void unregisterFeature(int featureID) throws InvalidStateException {
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: unregisterFeature " + featureID);
      }

      this.assertValidState();
      switch (featureID) {
         case 1234:
            this.stopCallParkMonitor();
            break;
         case 1235:
            this.registeredFeatureEnabled = false;
      }

   }

   /**
    * Creates fresh tables and replaces any existing ones, so a second call discards all known
    * terminals and addresses. Capacities scale with the device count: 300 devices give an initial
    * terminal capacity of 100 and an address capacity of 450.
    */
   public final void ProviderOpenCompleted(int nbrOfLines, UnicodeString partitionIndexes, int nbrOfDevices) {
      int terminalCapacity = nbrOfDevices / 3;
      int addressCapacity = (int)((double)nbrOfDevices * 1.5);
      this.terminals = new Hashtable(terminalCapacity);
      this.mediaTerminals = new Hashtable();
      this.remoteTerminals = new Hashtable();
      this.addressesByName = new Hashtable(addressCapacity);
      this.externalAddresses = new Hashtable();
   }

   /**
    * Every CallImpl returned by getCalls is moved to state 34, as deleteCall does. The state
    * changes to 17 only from 16, so a provider already in SHUTDOWN stays there. I() is then called
    * on the transfer, conference and barge factories, and external addresses and held
    * registrations are cleared. Terminals and internal addresses are kept for the next in-service
    * period.
    */
   public final void ProviderOutOfService() {
      Call[] callList = null;

      try {
         callList = this.getCalls();
      } catch (ResourceUnavailableException e) {
         this.jtapiDebugTrace("ProviderOutOfService: exception caught " + e);
      }

      if (callList != null) {
         for(int j = 0; j < callList.length; ++j) {
            if (callList[j] instanceof CallImpl) {
               ((CallImpl)callList[j]).I(34);
            }
         }
      }

      if (this.getState() == 16) {
         this.setState(17);
      }

      this.transferFactory.I();
      this.conferenceFactory.I();
      this.bargeFactory.I();
      this.externalAddresses.clear();
      this.pendingDeviceRegistrations.clear();
   }

   /**
    * Caches the current server name so getName still works after shutdown. On the first call the
    * state is not set here; device initialization is started instead. Every later call moves
    * straight to IN_SERVICE.
    */
   public final void ProviderInService() {
      this.providerName = this.ccnProvider.getCurrentServerName();
      if (this.firstInService) {
         this.firstInService = false;
         this.startDeviceInitialization();
      } else {
         this.setState(16);
      }

   }

   /**
    * Moves to SHUTDOWN unless already there, for example after shutdown() has set it through
    * releaseProvider.
    */
   public final void ProviderClosed(int cause) {
      if (this.getState() != 18) {
         this.setState(18);
      }

   }

   public final void FeatureActivationUnRegistered(int featureID, int cause) {
   }

   public final void FeatureActivated(int eventCode, String agentID, String extention, String groupID, String partition, String loginTime, String count, String errorCode, String agentName, String manPassword, String resultDesc, String agentStatus) {
   }

   /**
    * Each observer gets its own park event tagged with feature 1234. Event 1 maps to call state 1
    * and any other event to 2. Reason 10 maps to 1, 15 to 3, 16 to 2, and anything else to 101; so
    * event 1 with reason 15 gives state 1, reason 3.
    */
   public final void ProviderCallParked(String calledParty, String callingParty, String ParkDN, int event, int reason, int callID, String gconference_cid, String gconference_ccm, String providerID) {
      ProviderObserver[] po = this.getObservers();
      if (po != null) {
         for(int i = 0; i < po.length; ++i) {
            ObserverProxy obsProx = this.I(po[i]);
            int callState;
            if (1 == event) {
               callState = 1;
            } else {
               callState = 2;
            }

            int parkReason;
            switch (reason) {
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
            }

            if (this.traceModule.B()) {
               this.traceModule.B(this + "CiscoCallParkEvent :" + "ParkingParty = " + calledParty + "Parked=" + callingParty + "ParkDN=" + ParkDN + "Reason=" + parkReason + "callstate=" + callState + "CallID=" + callID);
            }

            CiscoProvCallParkEvImpl ciscoCallParkEvent = new CiscoProvCallParkEvImpl(this, 1234, calledParty, callingParty, ParkDN, callState, parkReason, callID, gconference_cid, gconference_ccm, providerID);
            this.fireEvent(ciscoCallParkEvent, obsProx, false);
         }
      }

   }

   /**
    * The device type picks the terminal class: 72 media, 73 route, 635 remote, and 503 remote only
    * when the protocol is 3, otherwise plain; any other type is plain. Each is added with
    * deviceLoaded true, so created events go out even before IN_SERVICE. A username held from an
    * earlier registration is then applied, a registered event is sent under the usual three
    * conditions, and the held entry is removed.
    */
   public final void DeviceAdded(ICCNDevice ccnDevice, int ccnCause) {
      String terminalName = ccnDevice.getName();
      switch (ccnDevice.getType()) {
         case 72:
            this.I(terminalName, new MediaTerminalImpl(this, terminalName, true, true), true, ccnCause);
            break;
         case 73:
            this.I(terminalName, new RouteTerminalImpl(this, terminalName, true, true), true, ccnCause);
            break;
         case 503:
            if (ccnDevice.getProtocol() == 3) {
               this.I(terminalName, new RemoteTerminalImpl(this, terminalName, true, true), true, ccnCause);
            } else {
               this.I(terminalName, new TerminalImpl(this, terminalName, true, true, ccnCause), true, ccnCause);
            }
            break;
         case 635:
            this.I(terminalName, new RemoteTerminalImpl(this, terminalName, true, true), true, ccnCause);
            break;
         default:
            TerminalImpl termImpl = new TerminalImpl(this, terminalName, true, true, ccnCause);
            this.I(terminalName, termImpl, true, ccnCause);
      }

      if (this.pendingDeviceRegistrations.containsKey(terminalName)) {
         // The lookup upper-cases the name and the terminal was added just above, so it is found
         // here.
         TerminalImpl terminal = this.I(terminalName);
         terminal.setEMLoginUsername((String)this.pendingDeviceRegistrations.get(terminalName));
         if (this.registeredFeatureEnabled && !terminal.isRestricted() && this.state == 16) {
            ProviderObserver[] po = this.getObservers();
            if (po != null) {
               for(int j = 0; j < po.length; ++j) {
                  ObserverProxy obsProx = this.I(po[j]);
                  CiscoProvTerminalRegisteredEvImpl termRegEv = new CiscoProvTerminalRegisteredEvImpl(this, 1235, terminal);
                  this.fireEvent(termRegEv, obsProx, false);
               }
            }
         }

         this.pendingDeviceRegistrations.remove(terminalName);
      }

   }

   /**
    * Discards any held registration first. Then the terminal, its address events and its table
    * entry are handled by removeTerminal; an unknown device is ignored.
    */
   public final void DeviceRemoved(ICCNDevice ccnDevice, int ccnCause) {
      String name = ccnDevice.getName();
      TerminalImpl term = this.I(name);
      if (this.pendingDeviceRegistrations.containsKey(name)) {
         this.pendingDeviceRegistrations.remove(name);
      }

      if (term != null) {
         this.removeTerminal(name, term, ccnCause);
         if (this.traceModule.C()) {
            this.traceModule.C(this + " DeviceRemoved: " + name);
         }
      }

   }

   /**
    * Observers hear about the activation before terminal.K() runs, and an unknown device is
    * ignored.
    */
   public final void DeviceActivated(ICCNDevice ccnDevice) {
      TerminalImpl terminal = this.I(ccnDevice.getName());
      if (terminal != null) {
         ProviderObserver[] po = this.getObservers();
         if (po != null) {
            for(int j = 0; j < po.length; ++j) {
               ObserverProxy obsProx = this.I(po[j]);
               CiscoTermActivatedEvImpl termActivatedEv = new CiscoTermActivatedEvImpl(this, terminal);
               this.fireEvent(termActivatedEv, obsProx, false);
            }
         }

         terminal.K();
      }
   }

   /**
    * Sends a terminal restricted event whose CTI cause is mapped once through
    * getJtapiRestrictedCause; an unknown device is ignored.
    */
   public final void DeviceRestricted(ICCNDevice ccnDevice, int ccnCause) {
      TerminalImpl terminal = this.I(ccnDevice.getName());
      if (terminal != null) {
         ProviderObserver[] po = this.getObservers();
         if (po != null) {
            int cause = this.getJtapiRestrictedCause(ccnCause);

            for(int j = 0; j < po.length; ++j) {
               ObserverProxy obsProx = this.I(po[j]);
               CiscoTermRestrictedEvImpl termRectrictedEv = new CiscoTermRestrictedEvImpl(this, terminal, cause);
               this.fireEvent(termRectrictedEv, obsProx, false);
            }
         }
      }

   }

   /**
    * Both the address (number plus partition) and the terminal must already be known; otherwise
    * nothing happens. addr.B(term, line) selects the address-level or terminal-level activated
    * event, and then term.I(addr) runs. A DeviceOpenFailedException from that call is only traced.
    */
   public final void LineActivated(ICCNDevice ccnDevice, ICCNLine ccnLine) {
      IntraProviderAddress addr = this.I(ccnLine.getName(), ccnLine.getPartition());
      TerminalImpl term = this.I(ccnDevice.getName());
      if (addr != null && term != null) {
         if (addr.B(term, ccnLine)) {
            this.EnumerateCalls(addr);
         } else {
            this.GetDevice(addr, term);
         }

         try {
            term.I(addr);
         } catch (DeviceOpenFailedException e) {
            this.jtapiDebugTrace("LineActivated: Exception caught " + e);
         }

      }
   }

   /**
    * Same lookup rules as LineActivated; addr.C(term, line) selects between the address-level and
    * terminal-level restricted events.
    */
   public final void LineRestricted(ICCNDevice ccnDevice, ICCNLine ccnLine, int ccnCause) {
      IntraProviderAddress addr = this.I(ccnLine.getName(), ccnLine.getPartition());
      TerminalImpl term = this.I(ccnDevice.getName());
      if (addr != null && term != null) {
         if (addr.C(term, ccnLine)) {
            this.Open(addr, ccnCause);
         } else {
            this.OpenParkDns(addr, term, ccnCause);
         }

      }
   }

   /**
    * Translates three specific CTI cause codes to 2, 1 and 3, and every other code, including
    * success, to 0.
    */
   public final int getJtapiRestrictedCause(int ccnCause) {
      int cause = 1;
      int result;
      switch (ccnCause) {
         case -1932787688:
            result = 2;
            break;
         case -1932787502:
            result = 1;
            break;
         case -1932787472:
            result = 3;
            break;
         default:
            result = 0;
      }

      return result;
   }

   /**
    * Requires the routeable-addresses capability, otherwise it throws. It filters the internal
    * addresses for RouteAddress instances. Unlike getAddresses it returns a zero-length array when
    * none match, and null only when getAddresses throws.
    */
   public final RouteAddress[] getRouteableAddresses() throws MethodNotSupportedException {
      if (((CallCenterProviderCapabilities)this.getProviderCapabilities()).canGetRouteableAddresses()) {
         RouteAddress[] routeableAddrsList = null;

         try {
            Address[] addrList = this.getAddresses();
            VectorLight v = new VectorLight();

            for(int j = 0; addrList != null && j < addrList.length; ++j) {
               if (addrList[j] instanceof RouteAddress) {
                  v.addElement(addrList[j]);
               }
            }

            routeableAddrsList = new RouteAddress[v.size()];
            v.copyInto(routeableAddrsList);
         } catch (ResourceUnavailableException e) {
            this.jtapiDebugTrace("getRouteableAddresses: Exception caught " + e);
         }

         return routeableAddrsList;
      } else {
         throw new MethodNotSupportedExceptionImpl();
      }
   }

   /**
    * Neither ACD list is provided; both methods always throw MethodNotSupportedExceptionImpl.
    */
   public final ACDAddress[] getACDAddresses() throws MethodNotSupportedException {
      throw new MethodNotSupportedExceptionImpl();
   }

   public final ACDManagerAddress[] getACDManagerAddresses() throws MethodNotSupportedException {
      throw new MethodNotSupportedExceptionImpl();
   }

   /**
    * Resolves a party address. An empty or null name becomes the "Unknown" address through
    * booleanValue. For causes 1 and -1 the internal table is tried first with number plus
    * partition. Anything not found there is found or created as an external address by B. So
    * ("1000", "P", 1) returns the internal 1000 in P if present, while ("1000", "P", 2) goes
    * straight to an external address of category 2.
    */
   final AddressImpl Z(String nameStr, String partition, int ccnCause) {
      AddressImpl addr = null;
      if (nameStr == null || nameStr.length() <= 0) {
         return this.booleanValue(partition, ccnCause);
      } else {
         if (ccnCause == 1 || ccnCause == -1) {
            addr = this.I(nameStr, partition);
         }

         if (addr == null) {
            addr = this.B(nameStr, partition, ccnCause);
         }

         return addr;
      }
   }

   /**
    * Finds or creates an external address with exactly this category and stores new ones. An empty
    * or null name is only traced and yields null.
    */
   final AddressImpl C(String deviceNameStr, String partition, int addrCategory) {
      AddressImpl addr = null;
      if (deviceNameStr != null && deviceNameStr.length() > 0) {
         addr = this.ProviderAuthenticationInfoEvent(deviceNameStr, partition, addrCategory);
         if (addr == null) {
            String verboseName = deviceNameStr;
            if (this.traceModule.C()) {
               this.traceModule.B(" ProviderImpl.findMonitoringAddress creating new address for " + verboseName + " type " + addrCategory);
            }

            addr = new ExtraProviderAddress(deviceNameStr, this, addrCategory, partition);
            this.RemoveDevice(deviceNameStr, partition, addrCategory, (ExtraProviderAddress)addr);
         }
      } else if (this.traceModule.C()) {
         this.traceModule.B(" ProviderImpl.findMonitoringAddress couldn't create address as agent number is empty: " + deviceNameStr + " type " + addrCategory);
      }

      return addr;
   }

   /**
    * The category comes from assertValidState(ccnCause). If no entry of that category exists and
    * the category is 1 or 2, an entry of category 4 is promoted: it is retyped through addr.I and
    * its category-4 key removed. Otherwise a new address is created. Either way it is stored under
    * the new key. For cause 3 (category 1), an existing ("555", "P", 4) entry moves to ("555",
    * "P", 1).
    */
   final AddressImpl B(String nameStr, String partition, int ccnCause) {
      AddressImpl addr = null;
      int addrType = this.assertValidState(ccnCause);
      if (nameStr != null && nameStr.length() > 0) {
         addr = this.ProviderAuthenticationInfoEvent(nameStr, partition, addrType);
         if (addr == null) {
            if (addrType == 1 || addrType == 2) {
               addr = this.ProviderAuthenticationInfoEvent(nameStr, partition, 4);
               if (addr != null) {
                  addr.I(addrType);
                  this.I(nameStr, partition, 4);
               }
            }

            if (addr == null) {
               String verboseName = nameStr;
               if (this.traceModule.C()) {
                  this.traceModule.B(" ProviderImpl.findExternalAddress creating new address for " + verboseName + " type " + addrType);
               }

               addr = new ExtraProviderAddress(nameStr, this, addrType, partition);
            }

            this.RemoveDevice(nameStr, partition, addrType, (ExtraProviderAddress)addr);
         }
      } else {
         addr = this.booleanValue(partition, ccnCause);
      }

      return addr;
   }

   /**
    * Finds or creates a category-6 external address and stores new ones; an empty or null name
    * yields null without tracing.
    */
   final AddressImpl Z(String nameStr, String partition) {
      AddressImpl addr = null;
      if (nameStr != null && nameStr.length() > 0) {
         addr = this.ProviderAuthenticationInfoEvent(nameStr, partition, 6);
         if (addr == null) {
            if (this.traceModule.C()) {
               this.traceModule.B(" ProviderImpl.findHuntPilotAddress creating new address for " + nameStr + ":" + partition + " type " + 6);
            }

            addr = new ExtraProviderAddress(nameStr, this, 6, partition);
            this.RemoveDevice(nameStr, partition, 6, (ExtraProviderAddress)addr);
         }
      }

      return addr;
   }

   /**
    * Maps a cause to an external address category: -1 and 0 give 4, 1 and 3 give 1, 2 gives 2, and
    * anything else falls back to 4.
    */
   final int assertValidState(int ccnCause) {
      byte addrType;
      switch (ccnCause) {
         case -1:
         case 0:
            addrType = 4;
            break;
         case 1:
         case 3:
            addrType = 1;
            break;
         case 2:
            addrType = 2;
            break;
         default:
            addrType = 4;
      }

      return addrType;
   }

   /**
    * Routes to Z with the name "Unknown", which is non-empty, so Z does not loop back here.
    */
   final AddressImpl booleanValue(String partition, int ccnCause) {
      return this.Z("Unknown", partition, ccnCause);
   }

   /**
    * Null or empty names yield null without a lookup; otherwise it searches all three terminal
    * tables.
    */
   final TerminalImpl Z(String deviceName) {
      TerminalImpl terminal = null;
      if (deviceName != null && deviceName.length() > 0) {
         terminal = this.I(deviceName);
      }

      return terminal;
   }

   /**
    * The common precondition for requests that change state. Outside IN_SERVICE an
    * InvalidStateExceptionImpl carrying the current state goes to the exception handler.
    */
   public final void assertValidState() throws InvalidStateException {
      if (this.state != 16) {
         this.exHandler.I(this, new InvalidStateExceptionImpl(this, 0, this.state, "Did not meet pre-conditions -- provider is not IN_SERVICE."));
      }

   }

   /**
    * Same check as assertValidState, but reported as a ProviderUnavailableExceptionImpl.
    */
   public final void assertIsAvailable() throws ProviderUnavailableException {
      if (this.state != 16) {
         this.exHandler.I(this, new ProviderUnavailableExceptionImpl(161, "Provider is not IN_SERVICE."));
      }

   }

   /**
    * Traces only when the setting actually changes. The CTI provider is updated only while it
    * exists, so after shutdown just the observer manager changes.
    */
   public final void setCallbackGuardEnabled(boolean value) {
      if (this.getCallbackGuardEnabled() != value && this.traceModule.B()) {
         this.traceModule.B("callback guarding is now " + (value ? "ENABLED" : "DISABLED") + ", observer callbacks will " + (value ? "now" : "no longer") + " be guarded");
      }

      this.observerManager.I(value);
      if (this.ccnProvider != null) {
         this.ccnProvider.setCallbackGuardEnabled(value);
      }

   }

   public final boolean getCallbackGuardEnabled() {
      return this.observerManager.Z();
   }

   /**
    * Hands the exception to ThrowableHandler.check with the provider name and trace channel D. It
    * returns the stack trace as text, decoded with the platform default charset after the
    * PrintWriter is closed, which flushes it.
    */
   public final String logApplicationException(Throwable exception) {
      ThrowableHandler.check(this.toString(), exception, this.traceModule.D);
      ByteArrayOutputStream str = new ByteArrayOutputStream();
      PrintWriter pw = new PrintWriter(str);
      exception.printStackTrace(pw);
      pw.close();
      return new String(str.toByteArray());
   }

   final boolean S() {
      return this.monitorEnabled;
   }

   /**
    * Adds the calling thread's name to the request trace when traceModule.C() is true; the two DBC
    * variants below trace without that check.
    */
   public final void traceRequest(String request) {
      if (this.traceModule.C()) {
         String threadName = Thread.currentThread().getName();
         this.traceModule.C(this + "[" + threadName + "]" + request);
      }

   }

   public final void traceDBCPreConditionFailure(String context) {
      String threadName = Thread.currentThread().getName();
      this.traceModule.C(this + "[" + threadName + "]" + "DBC Pre Condition violation" + context);
   }

   public final void traceDBCPostConditionFailure(String context) {
      String threadName = Thread.currentThread().getName();
      this.traceModule.C(this + "[" + threadName + "]" + "DBC Post Condition violation" + context);
   }

   /**
    * Returns quietly when the monitor is already running. Otherwise it requires IN_SERVICE and the
    * park-DN capability. parkMonitorActive is set only after OpenParkDns succeeds; a failure is
    * only traced with its HResult, leaving the monitor off.
    */
   public final void startCallParkMonitor() throws InvalidStateException, PrivilegeViolationException {
      if (this.traceModule.C()) {
         this.traceRequest(this + "Request: startCallParkMonitor");
      }

      if (this.parkMonitorActive) {
         return;
      }

      this.assertValidState();
      if (!this.capabilities.canMonitorParkDNs()) {
         this.exHandler.I(this, new PrivilegeViolationExceptionImpl(2, "Provider can't monitor Park Dns"));
      } else if (this.ccnProvider != null) {
         ParkDnObserverImpl parkDnObserver = new ParkDnObserverImpl(this);

         try {
            this.ccnProvider.OpenParkDns(parkDnObserver);
            this.parkMonitorActive = true;
         } catch (Exception e) {
            if (this.traceModule.D()) {
               int hResult = ((CCNException)e).getHResult();
               this.traceModule.D(this + "CCNException not handled for OpenParkDns():" + hResult);
            }
         }
      }

   }

   /**
    * Outside IN_SERVICE, or with no monitor running, the exception handler receives an
    * InvalidStateExceptionImpl. The finally block clears the flag even when CloseParkDns fails, so
    * a later start tries OpenParkDns again.
    */
   public final void stopCallParkMonitor() throws InvalidStateException {
      if (this.traceModule.C()) {
         this.traceRequest(this + "Request: stopCallParkMonitor");
      }

      if (this.state != 16) {
         this.exHandler.I(this, new InvalidStateExceptionImpl(this, 0, this.state, "Did not meet pre-conditions -- provider is not IN_SERVICE."));
      }

      if (!this.parkMonitorActive) {
         this.exHandler.I(this, new InvalidStateExceptionImpl(this, 0, this.parkMonitorActive ? 1 : 0, "Monitor not set"));
      } else if (this.ccnProvider != null) {
         try {
            this.ccnProvider.CloseParkDns();
         } catch (Exception e) {
            if (this.traceModule.D()) {
               int hResult = ((CCNException)e).getHResult();
               this.traceModule.D(this + "CCNException not handled for CloseParkDns():" + hResult);
            }
         } finally {
            this.parkMonitorActive = false;
         }
      }

   }

   /**
    * Reads straight from the CTI provider, with no null check, so it depends on the provider not
    * having been shut down.
    */
   public final int getAppDSCPValue() {
      return this.ccnProvider.getAppDSCPValue();
   }

   /**
    * The observer snapshot is taken first, then every capability flag is copied into the shared
    * capabilities object. Losing park-DN monitoring clears parkMonitorActive without calling
    * CloseParkDns. Unlike most fan-outs here, a single event carrying the per-flag change markers
    * goes to all observers.
    */
   public final void providerCapabilityChanged(ICCNProviderCapability cap) {
      ProviderObserver[] po = this.getObservers();
      this.capabilities.I(cap.getControlsAnyDevice());
      this.capabilities.Z(cap.getMonitorParkDNs());
      this.capabilities.setCanModifyCallingParty(cap.getModifyCallingParty());
      this.capabilities.setCanRecord(cap.getCanRecord());
      this.capabilities.setCanMonitor(cap.getCanMonitor());
      this.capabilities.C(cap.getCanSupportIPv6());
      this.capabilities.setCanAutoPickup(cap.getCanAutoPickup());
      this.capabilities.setCanSupportConnectedTransferConfernece(cap.canSupportConnectedTransferConference());
      this.capabilities.setCanObserveTerminalsWithRollOverMode(cap.canObserveTerminalsWithRollOverMode());
      if (!this.capabilities.canMonitorParkDNs()) {
         this.parkMonitorActive = false;
      }

      CiscoProviderCapabilityChangedEvImpl capImpl = new CiscoProviderCapabilityChangedEvImpl(this, this.capabilities, cap.hasCanControlAnyDeviceChanged(), cap.hasCanMonitorParkDNChanged(), cap.hasCanModifyCGPNChanged(), cap.hasCanRecordChanged(), cap.hasCanMonitorChanged(), cap.hasIPv6CapabilityChanged(), cap.hasConnectedTransferConferenceCapabilityChanged(), cap.hasObserveTerminalsWithRollOverModeChanged(), cap.hasCanAutoPickupChanged());
      if (po != null) {
         for(int j = 0; j < po.length; ++j) {
            ObserverProxy obsProx = this.I(po[j]);
            this.fireEvent(capImpl, obsProx, false);
         }
      }

   }

   /**
    * Filters internal addresses for intercom ones. It returns a zero-length array when none match,
    * and null only when getAddresses throws.
    */
   public final CiscoIntercomAddress[] getIntercomAddresses() {
      CiscoIntercomAddress[] icAddresses = null;

      try {
         Address[] addrList = this.getAddresses();
         VectorLight v = new VectorLight();

         for(int j = 0; addrList != null && j < addrList.length; ++j) {
            if (addrList[j] instanceof CiscoIntercomAddress) {
               v.addElement(addrList[j]);
            }
         }

         icAddresses = new CiscoIntercomAddress[v.size()];
         v.copyInto(icAddresses);
         return icAddresses;
      } catch (ResourceUnavailableException e) {
         this.jtapiImplDebugTrace("ProviderImpl.getIntercomAddresses: Caught Exception " + e);
         return icAddresses;
      }
   }

   /**
    * Builds a terminal array parallel to the device array; entries for devices with no terminal
    * stay null. Each observer then gets its own event wrapping the same array.
    */
   public final void ProviderDeviceConfigurationChanged(ICCNDevice[] devices) {
      TerminalImpl[] terminals = new TerminalImpl[devices.length];

      for(int i = 0; i < devices.length; ++i) {
         terminals[i] = this.I(devices[i].getName());
      }

      ProviderObserver[] po = this.getObservers();
      if (po != null) {
         for(int j = 0; j < po.length; ++j) {
            ObserverProxy obsProx = this.I(po[j]);
            CiscoProvTerminalCapabilityChangedEvImpl termCapChngEv = new CiscoProvTerminalCapabilityChangedEvImpl(this, terminals);
            this.fireEvent(termCapChngEv, obsProx, false);
         }
      }

   }

   /**
    * Passes every alert field unchanged into a pickup-alert event, one per observer.
    */
   public final void ProviderCallPickupAlert(String callPickupActionNode, String callPickupActionNodeType, CCNGlobalCallID gCID, String callingDN, String callingPart, String callingType, UnicodeString callingDisplay, boolean newCall, boolean AlertingGroup, int nbrOfCalls, CCNPartyDnInfo info1, String alertingNode, String alertingType, String alertingDN, UnicodeString alertingDisplay, boolean groupPickupAllowed, boolean answerPickupNow, int nbrOfAlertingCalls, CCNPartyDnInfo info2, int reason) {
      ProviderObserver[] po = this.getObservers();
      if (po != null) {
         for(int j = 0; j < po.length; ++j) {
            ObserverProxy obsProx = this.I(po[j]);
            CiscoProvPickupCallAlertEvImpl pickupCallAlrtEv = new CiscoProvPickupCallAlertEvImpl(this, callPickupActionNode, callPickupActionNodeType, gCID, callingDN, callingPart, callingType, callingDisplay, newCall, AlertingGroup, nbrOfCalls, info1, alertingNode, alertingType, alertingDN, alertingDisplay, groupPickupAllowed, answerPickupNow, nbrOfAlertingCalls, info2, reason);
            this.fireEvent(pickupCallAlrtEv, obsProx, false);
         }
      }

   }

   public final void ProviderPickupNotificationRegistrationClosedEvent(int cause, String pickupGroupDN, String pickupGroupPartition) {
      ProviderObserver[] po = this.getObservers();
      if (po != null) {
         for(int j = 0; j < po.length; ++j) {
            ObserverProxy obsProx = this.I(po[j]);
            CiscoProvPickupNotificationRegistrationClosedEvImpl pickupNotificationEv = new CiscoProvPickupNotificationRegistrationClosedEvImpl(this, cause, pickupGroupDN, pickupGroupPartition);
            this.fireEvent(pickupNotificationEv, obsProx, false);
         }
      }

   }

   /**
    * Converts each CTI pickup group into a CiscoPickupGroupImpl with the same number and
    * partition, keeping the order.
    */
   public final CiscoPickupGroup[] getRegisteredPickupGroups() {
      CCNPickupGroup[] pgs = this.ccnProvider.getRegisteredPickupGroups();
      CiscoPickupGroup[] pgs2 = new CiscoPickupGroup[pgs.length];

      for(int i = 0; i < pgs.length; ++i) {
         pgs2[i] = new CiscoPickupGroupImpl(pgs[i].pickupGroupNumber, pgs[i].pickupGroupPartition);
      }

      return pgs2;
   }

   /**
    * A null partition, or one made of a single space, is sent as "", so ("5000", " ") registers
    * group 5000 with an empty partition. The unregister variant below does the same.
    */
   public final void registerPickupAlert(String pickupGroup, String pickupGroupPartition) throws InvalidStateException {
      if (pickupGroupPartition != null && !pickupGroupPartition.equals(" ")) {
         this.registerPickupAlert(new CiscoPickupGroupImpl(pickupGroup, pickupGroupPartition));
      } else {
         this.registerPickupAlert(new CiscoPickupGroupImpl(pickupGroup, ""));
      }

   }

   public final void unregisterPickupAlert(String pickupGroup, String pickupGroupPartition) throws InvalidStateException {
      if (pickupGroupPartition != null && !pickupGroupPartition.equals(" ")) {
         this.unregisterPickupAlert(new CiscoPickupGroupImpl(pickupGroup, pickupGroupPartition));
      } else {
         this.unregisterPickupAlert(new CiscoPickupGroupImpl(pickupGroup, ""));
      }

   }

   /**
    * Two CTI error codes are mapped to InvalidStateExceptionImpl, whose messages say the group is
    * already registered or invalid. Any other CCNException becomes a PlatformExceptionImpl that
    * carries the HResult.
    */
   public final void registerPickupAlert(CiscoPickupGroup pg) throws InvalidStateException {
      this.jtapiDebugTrace("request: registerPickupAlert");

      try {
         this.ccnProvider.registerPickupAlert(pg.getPickupGroupDN(), pg.getPickupGroupPartition());
      } catch (CCNException e) {
         int hResult = e.getHResult();
         switch (hResult) {
            case -1932787459:
               this.exHandler.I(this, new InvalidStateExceptionImpl(this, 3, this.getState(), "Pickup group '" + pg + "' is already registered in this provider.", hResult));
               break;
            case -1932787458:
               this.exHandler.I(this, new InvalidStateExceptionImpl(this, 3, this.getState(), "Invalid Pickup Group: '" + pg + "'.", hResult));
               break;
            default:
               this.exHandler.I(this, new PlatformExceptionImpl("CCNException not handled: " + e, hResult));
         }
      }

   }

   /**
    * Shares the invalid-group code with registration, maps the not-found code to its own
    * InvalidStateExceptionImpl, and turns any other error into a PlatformExceptionImpl.
    */
   public final void unregisterPickupAlert(CiscoPickupGroup pg) throws InvalidStateException {
      this.jtapiDebugTrace("request: unregisterPickupAlert");

      try {
         this.ccnProvider.unregisterPickupAlert(pg.getPickupGroupDN(), pg.getPickupGroupPartition());
      } catch (CCNException e) {
         int hResult = e.getHResult();
         switch (hResult) {
            case -1932787458:
               this.exHandler.I(this, new InvalidStateExceptionImpl(this, 3, this.getState(), "Invalid Pickup Group: '" + pg + "'.", hResult));
               break;
            case -1932787457:
               this.exHandler.I(this, new InvalidStateExceptionImpl(this, 3, this.getState(), "Registeration for Pickup group '" + pg + "' was not found in this provider.", hResult));
               break;
            default:
               this.exHandler.I(this, new PlatformExceptionImpl("CCNException not handled: " + e, hResult));
         }
      }

   }

   /**
    * True only when the FIPS security providers are enabled locally and the CTI provider's
    * security option is on. If the security-provider class cannot be loaded, the
    * NoClassDefFoundError is caught and the result is false.
    */
   public final boolean isFIPSCompliantJTAPI() {
      try {
         return JTAPISecurityProviders.isFIPSEnabled() && this.ccnProvider.getSecurityOptions();
      } catch (NoClassDefFoundError e) {
         return false;
      }
   }

   public final boolean isFIPSCompliantCUCM() {
      return this.ccnProvider.isFIPSCompliant();
   }

   /**
    * With observers registered, each gets an expiry event and the held value is reset to -1. With
    * none, the value is held until addObserver delivers it. For example, 7 arriving before any
    * observer is stored and then sent to the first one to register.
    */
   public final void ProviderAuthenticationInfoEvent(int daysUntilExpiry) {
      ProviderObserver[] po = this.getObservers();
      if (po != null && po.length > 0) {
         this.jtapiDebugTrace("ProviderAuthenticationInfoEvent: " + daysUntilExpiry + " days until password expires.");

         for(int j = 0; j < po.length; ++j) {
            ObserverProxy obsProx = this.I(po[j]);
            CiscoProvAuthenticationInfoEvImpl authEv = new CiscoProvAuthenticationInfoEvImpl(this, daysUntilExpiry);
            this.fireEvent(authEv, obsProx, false);
         }

         this.passwordExpiryDays = -1;
      } else {
         this.passwordExpiryDays = daysUntilExpiry;
      }

   }

   /**
    * Each observer gets an event with the device's current addressing mode and its IPv4 and IPv6
    * addresses. A device with no terminal is only traced.
    */
   public final void ProviderDeviceIPAddressChanged(ICCNDevice device) {
      if (this.traceModule.B()) {
         this.traceModule.B(this + "DeviceIPChanged - devName = " + device.getName());
      }

      TerminalImpl terminal = this.I(device.getName());
      if (terminal != null) {
         ProviderObserver[] po = this.getObservers();
         if (po != null) {
            for(int j = 0; j < po.length; ++j) {
               ObserverProxy obsProx = this.I(po[j]);
               CiscoProvTerminalIPAddressChangedEvImpl termIPAddrEv = new CiscoProvTerminalIPAddressChangedEvImpl(this, terminal, device.getIPAddressingMode(), device.getIPV4Address(), device.getIPV6Address());
               this.fireEvent(termIPAddrEv, obsProx, false);
            }
         }
      } else if (this.traceModule.B()) {
         this.traceModule.B(this + "Terminal for the device" + device.getName() + " is NULL!!");
      }

   }

   /**
    * Handled only for remote terminals; anything else is written to the error trace and dropped. A
    * null or empty destination list leaves the event's array null. A null element keeps its index
    * as null, so the event array stays aligned with the input.
    */
   public final void ProviderDeviceConfigurationChanged_V2(ICCNDevice device, CCNRemoteDestinationInfo[] remoteDestinations) {
      String deviceName = device.getName();
      TerminalImpl term = this.I(deviceName);
      CiscoRemoteDestinationInfoImpl[] remoteDestinationsImpl = null;
      boolean isMyAppLastToSetActiveRD = device.isMyAppLastToSetActiveRD();
      if (!(term instanceof RemoteTerminalImpl)) {
         this.traceModule.errorTrace("ProviderImpl.ProviderDeviceConfigurationChanged_V2: Terminal for Device " + device.getName() + " is not a CiscoRemoteTerminal??!!");
      } else {
         RemoteTerminalImpl remoteTerminal = (RemoteTerminalImpl)term;
         if (this.traceModule.B()) {
            this.traceModule.B(this + " ProviderImpl.ProviderDeviceConfigurationChanged_V2: ICCNDevice (name=" + deviceName + ", remoteDestinations=" + remoteDestinations + ", isMyAppLastToSetActiveRD=" + isMyAppLastToSetActiveRD + ")");
         }

         if (remoteDestinations != null && remoteDestinations.length > 0) {
            remoteDestinationsImpl = new CiscoRemoteDestinationInfoImpl[remoteDestinations.length];

            for(int i = 0; i < remoteDestinations.length; ++i) {
               if (remoteDestinations[i] != null) {
                  remoteDestinationsImpl[i] = new CiscoRemoteDestinationInfoImpl(remoteDestinations[i].getRemoteDestinationName(), remoteDestinations[i].getRemoteDestinationNumber(), remoteDestinations[i].getIsActiveRD());
               } else {
                  if (this.traceModule.B()) {
                     this.traceModule.B(this + " ProviderImpl.ProviderDeviceConfigurationChanged_V2: ERROR: remoteDestinations[" + i + "] is NULL???");
                  }

                  remoteDestinationsImpl[i] = null;
               }
            }
         } else if (this.traceModule.B()) {
            this.traceModule.B(this + " ProviderImpl.ProviderDeviceConfigurationChanged_V2: remoteDestinations is NULL");
         }

         ProviderObserver[] po = this.getObservers();
         if (po != null) {
            for(int j = 0; j < po.length; ++j) {
               ObserverProxy obsProx = this.I(po[j]);
               CiscoProvTerminalRemoteDestinationChangedEvImpl remoteDestinationChangedEv = new CiscoProvTerminalRemoteDestinationChangedEvImpl(this, remoteTerminal, remoteDestinationsImpl, isMyAppLastToSetActiveRD);
               this.fireEvent(remoteDestinationChangedEv, obsProx, false);
            }
         } else if (this.traceModule.B()) {
            this.traceModule.B(this + " ProviderImpl.ProviderDeviceConfigurationChanged_V2: No ProviderObserver available, no CiscoProvTerminalRemoteDestinationChangedEv sent.");
         }
      }

   }

   /**
    * The video capability is read before the terminal lookup, so it appears in the trace even when
    * the device has no terminal and no event is sent.
    */
   public final void ProviderDeviceMultimediaCapabilityChanged(ICCNDevice device) {
      String deviceName = device.getName();
      int videoCapability = device.getMultiMediaCapabilityInfo().getVideoCapability();
      if (this.traceModule.B()) {
         this.traceModule.B(this + "DeviceMultiMediaCapabilityChanged - devName= " + device.getName() + ";videoCapability= " + videoCapability);
      }

      TerminalImpl terminal = this.I(deviceName);
      if (terminal != null) {
         ProviderObserver[] po = this.getObservers();
         if (po != null) {
            for(int j = 0; j < po.length; ++j) {
               ObserverProxy obsProx = this.I(po[j]);
               CiscoProvTerminalMultiMediaCapabilityChangedEvImpl termMultMediaEv = new CiscoProvTerminalMultiMediaCapabilityChangedEvImpl(this, terminal, videoCapability);
               this.fireEvent(termMultMediaEv, obsProx, false);
            }
         }
      } else if (this.traceModule.B()) {
         this.traceModule.B(this + "Terminal for the device" + device.getName() + " is NULL!!");
      }

   }

   /**
    * Passes the device to its terminal through terminal.I(device). The cause is only traced, and a
    * device with no terminal is reported in the trace only.
    */
   public final void DeviceOpenedTerminal(ICCNDevice device, int cause) {
      String deviceName = device.getName();
      TerminalImpl terminal = this.I(deviceName);
      if (null == terminal) {
         if (this.traceModule.B()) {
            this.traceModule.B(this + " ProviderImpl.DeviceOpenedTerminal: ERROR: Cannot open device (" + deviceName + "), terminal is null??");
         }
      } else {
         if (this.traceModule.B()) {
            this.traceModule.B(this + " ProviderImpl.DeviceOpenedTerminal: Open device terminal (" + deviceName + "), ccnCause=" + cause + ".");
         }

         terminal.I(device);
      }

   }

   /**
    * The next three callbacks carry no state change here; they only send one freshly built event
    * per observer.
    */
   public final void ProviderConnectedToLeastPriorityServer() {
      ProviderObserver[] po = this.getObservers();
      if (po != null) {
         for(int j = 0; j < po.length; ++j) {
            ObserverProxy obsProx = this.I(po[j]);
            CiscoProvConnToLeastPriorCtiServerEvImpl connToLeastPriorityServerEv = new CiscoProvConnToLeastPriorCtiServerEvImpl(this);
            this.fireEvent(connToLeastPriorityServerEv, obsProx, false);
         }
      }

   }

   public final void ProviderPrimaryNetworkReachable(String[] ctiServerList) {
      ProviderObserver[] po = this.getObservers();
      if (po != null) {
         for(int j = 0; j < po.length; ++j) {
            ObserverProxy obsProx = this.I(po[j]);
            CiscoProvPrimNwReachableEvImpl fallbackEv = new CiscoProvPrimNwReachableEvImpl(this, ctiServerList);
            this.fireEvent(fallbackEv, obsProx, false);
         }
      }

   }

   public final void ProviderFallbackToPrimaryNetworkCompleted() {
      ProviderObserver[] po = this.getObservers();
      if (po != null) {
         for(int j = 0; j < po.length; ++j) {
            ObserverProxy obsProx = this.I(po[j]);
            CiscoProvFallbackToPrimNwCompltdEvImpl fallbackCompletedEv = new CiscoProvFallbackToPrimNwCompltdEvImpl(this);
            this.fireEvent(fallbackCompletedEv, obsProx, false);
         }
      }

   }

   /**
    * Requires IN_SERVICE. Of CTI failures, only HResult 2 reaches the exception handler, as an
    * invalid state; any other failure is only traced.
    */
   public final void initiateFallback() throws InvalidStateException {
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: initiateFallback() ");
      }

      this.assertValidState();
      if (this.ccnProvider != null) {
         try {
            this.ccnProvider.initiateFallbackToPrimNw();
         } catch (CCNException e) {
            if (this.traceModule.C()) {
               this.traceRequest(this + " initiateFallback caught CCNException " + e.toString());
            }

            if (e.getHResult() == 2) {
               this.exHandler.I(this, new InvalidStateExceptionImpl(this, 0, this.state, e.toString()));
            }
         }
      }

   }

   /**
    * Requires IN_SERVICE and a non-null, non-empty server address, which is reported as an invalid
    * argument otherwise. CTI HResult 1 becomes an invalid argument and 2 an invalid state; other
    * failures are only traced.
    */
   public final void initiateFallback(String ctiServerAddress) throws InvalidStateException, InvalidArgumentException {
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: initiateFallback(" + ctiServerAddress + ") ");
      }

      this.assertValidState();
      if (ctiServerAddress == null || ctiServerAddress.isEmpty()) {
         this.exHandler.I(this, new InvalidArgumentExceptionImpl("Invalid argument " + ctiServerAddress));
      }

      if (this.ccnProvider != null) {
         try {
            this.ccnProvider.initiateFallbackToPrimNw(ctiServerAddress);
         } catch (CCNException e) {
            if (this.traceModule.C()) {
               this.traceRequest(this + " initiateFallback caught CCNException " + e.toString());
            }

            if (e.getHResult() == 1) {
               this.exHandler.I(this, new InvalidArgumentExceptionImpl(e.toString()));
            } else if (e.getHResult() == 2) {
               this.exHandler.I(this, new InvalidStateExceptionImpl(this, 0, this.state, e.toString()));
            }
         }
      }

   }

   /**
    * Reports false once the provider has been shut down instead of querying a server.
    */
   public final boolean isCtiServerAvailable(String ctiServerName) {
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: isCtiServerAvailable(" + ctiServerName + ") ");
      }

      return this.ccnProvider != null ? this.ccnProvider.isServerReachable(ctiServerName) : false;
   }

   /**
    * Falls back to the last value given to setLeastPriorityCtiServer once the CTI provider is
    * gone.
    */
   public final String getLeastPriorityCtiServer() {
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: getLeastPriorityCtiServer()");
      }

      return this.ccnProvider != null ? this.ccnProvider.getLeastPriorityCTIServer() : this.leastPriorityServer;
   }

   /**
    * The name is cached before the CTI call, so getLeastPriorityCtiServer returns it even after
    * shutdown.
    */
   public final void setLeastPriorityCtiServer(String ctiServerName) throws InvalidStateException {
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: setLeastPriorityCtiServer(" + ctiServerName + ") ");
      }

      this.assertValidState();
      this.leastPriorityServer = ctiServerName;
      if (this.ccnProvider != null) {
         this.ccnProvider.setLeastPriorityCTIServer(ctiServerName);
      }

   }

   /**
    * A keep-alive interval outside 120 to 600 is replaced by 300: 60 becomes 300, while 120 and
    * 600 pass unchanged.
    */
   public final void setLeastPriorityCtiServer(String ctiServerName, int keepAliveInterval) throws InvalidStateException {
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: setLeastPriorityCtiServer(" + ctiServerName + "," + keepAliveInterval + ") ");
      }

      this.assertValidState();
      this.leastPriorityServer = ctiServerName;
      if (keepAliveInterval < 120 || keepAliveInterval > 600) {
         keepAliveInterval = 300;
      }

      if (this.ccnProvider != null) {
         this.ccnProvider.setLeastPriorityCTIServer(ctiServerName, keepAliveInterval);
      }

   }

   /**
    * Snapshot of the remote terminal table taken under its lock; null when it is empty.
    */
   public final CiscoRemoteTerminal[] getRemoteTerminals() throws ResourceUnavailableException {
      CiscoRemoteTerminal[] retList = null;
      VectorLight v = new VectorLight();
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: getRemoteTerminals() ");
      }

      synchronized(this.remoteTerminals) {
         Enumeration enm = this.remoteTerminals.elements();

         while(enm.hasMoreElements()) {
            v.addElement(enm.nextElement());
         }
      }

      if (!v.isEmpty()) {
         retList = new CiscoRemoteTerminal[v.size()];
         v.copyInto(retList);
      }

      return retList;
   }

   /**
    * Looks only in the remote terminal table, using the upper-cased name; null or unknown names
    * are reported as invalid arguments.
    */
   public final CiscoRemoteTerminal getRemoteTerminal(String tName) throws InvalidArgumentException {
      CiscoRemoteTerminal returnTerm = null;
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: getRemoteTerminal(" + tName + ")");
      }

      if (tName != null) {
         returnTerm = (CiscoRemoteTerminal)this.remoteTerminals.get(tName.toUpperCase());
      }

      if (returnTerm == null) {
         this.exHandler.I(this, new InvalidArgumentExceptionImpl("CiscoRemoteTerminal " + tName + " is not in provider's domain."));
      }

      return returnTerm;
   }

   /**
    * Remote-table lookup used by getAvailableTerminal; a null name yields null.
    */
   protected final CiscoRemoteTerminal getAvailableRemoteTerminal(String term) {
      if (term != null) {
         term = term.toUpperCase();
      }

      CiscoRemoteTerminal t = null;
      if (term != null) {
         t = (CiscoRemoteTerminal)this.remoteTerminals.get(term);
      }

      return t;
   }

   /**
    * Only IN_SERVICE gets the cluster ID from the CTI provider. Otherwise an
    * InvalidStateExceptionImpl goes to the exception handler and null is returned.
    */
   public final String getClusterID() throws InvalidStateException {
      if (this.traceModule.C()) {
         this.traceRequest(this + " Request: getClusterID ");
      }

      if (16 == this.getState()) {
         return this.ccnProvider.getClusterID();
      }

      this.exHandler.I(this, new InvalidStateExceptionImpl(this, 0, this.state, "PreConditions not met -- Provider is not in Service"));
      return null;
   }

   /**
    * The remaining trace methods forward to the trace module's conditional channels, exposing each
    * channel's enabled check, its string and method-name overloads and the channel object itself.
    */
   public final boolean jtapiDebugTraceEnabled() {
      return this.traceModule.C();
   }

   public final void jtapiDebugTrace(String s) {
      this.traceModule.C(s);
   }

   public final void jtapiDebugTrace(String s, String methodName) {
      this.traceModule.C(s, methodName);
   }

   public final ConditionalTrace getJtapiDebugTrace() {
      return this.traceModule.B;
   }

   public final boolean jtapiImplDebugTraceEnabled() {
      return this.traceModule.B();
   }

   public final void jtapiImplDebugTrace(String s) {
      this.traceModule.B(s);
   }

   public final void jtapiImplDebugTrace(String s, String methodName) {
      this.traceModule.C(s, methodName);
   }

   public final ConditionalTrace getJtapiImplDebugTrace() {
      return this.traceModule.D;
   }

   public final boolean miscDebugTraceEnabled() {
      return this.traceModule.D();
   }

   public final void miscDebugTrace(String s) {
      this.traceModule.D(s);
   }

   public final void miscDebugTrace(String s, String methodName) {
      this.traceModule.B(s, methodName);
   }

   public final ConditionalTrace getMiscDebugTrace() {
      return this.traceModule.F;
   }

   public final boolean ctiDebugTraceEnabled() {
      return this.traceModule.Z();
   }

   public final void ctiDebugTrace(String s) {
      this.traceModule.Z(s);
   }

   public final void ctiDebugTrace(String s, String methodName) {
      this.traceModule.Z(s, methodName);
   }

   public final ConditionalTrace getCtiDebugTrace() {
      return this.traceModule.C;
   }

   public final boolean warningTraceEnabled() {
      return this.traceModule.I();
   }

   public final void warningTrace(String s) {
      this.traceModule.I(s);
   }

   public final void warningTrace(String s, String methodName) {
      this.traceModule.I(s, methodName);
   }

   public final ConditionalTrace getWarningTrace() {
      return this.traceModule.Z;
   }

   public final void errorTrace(String s) {
      this.traceModule.errorTrace(s);
   }

   public final void errorTrace(String s, String methodName) {
      this.traceModule.errorTrace(s, methodName);
   }

   public final Trace getErrorTrace() {
      return this.traceModule.I;
   }

   public final ExHandler getExHandler() {
      return this.exHandler;
   }

   /**
    * Static accessors give other code in this package the private CTI provider, the
    * held-registration map, the feature flag, fireEvent, setState, the server name and the three
    * terminal tables without widening their visibility.
    */
   static final ICCNProvider I(ProviderImpl provider) {
      return provider.ccnProvider;
   }

   static final Hashtable Z(ProviderImpl provider) {
      return provider.pendingDeviceRegistrations;
   }

   static final boolean C(ProviderImpl provider) {
      return provider.registeredFeatureEnabled;
   }

   static final void I(ProviderImpl provider, ProvEvImpl ev, ObserverProxy obsProx, boolean initial) {
      provider.fireEvent(ev, obsProx, initial);
   }

   static final void I(ProviderImpl provider, int newState) {
      provider.setState(newState);
   }

   static final String B(ProviderImpl provider) {
      return provider.serverName;
   }

   static final Hashtable D(ProviderImpl provider) {
      return provider.terminals;
   }

   static final Hashtable F(ProviderImpl provider) {
      return provider.mediaTerminals;
   }

   static final Hashtable J(ProviderImpl provider) {
      return provider.remoteTerminals;
   }
}
