/*
 * Holds the client-side state of a provider connected to a set of CTI servers. It updates device
 * and line restriction when capabilities change, keeps the list of registered pickup groups,
 * encrypts credentials for sending, and controls fallback away from a least-priority server. For
 * fallback, ProviderDeviceConfigurationChanged_V2 decides whether a name is the least-priority
 * server, and D() collects the other servers that isServerReachable can connect to. The
 * initiateFallbackToPrimNw methods check these conditions and then pass the target to the monitor
 * thread held in deviceID. The static one-letter methods read or assign private fields for other
 * code, and each setter returns the value it stored.
 */
package com.cisco.cti.client.implementation;

import com.cisco.ccm.security.CCMAsymmetricEncryption;
import com.cisco.ccm.security.IAsymEncLogger;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNPickupGroup;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.client.ICCNProvider;
import com.cisco.cti.client.ICCNProviderEvents;
import com.cisco.cti.protocol.DeviceRegisteredEvent;
import com.cisco.cti.protocol.MessageOutputStream;
import com.cisco.cti.protocol.ProviderPickupNotificationRegisterRequest;
import com.cisco.cti.protocol.ProviderPickupNotificationRegisterResponse;
import com.cisco.cti.protocol.ProviderPickupNotificationUnregisterRequest;
import com.cisco.cti.protocol.ProviderPickupNotificationUnregisterResponse;
import com.cisco.cti.util.RandomInstance;
import com.cisco.cti.util.SequenceFactory;
import com.cisco.cti.util.VectorLight;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;

public class Provider implements MessageHandler, ICCNProvider, CallOwner, IAsymEncLogger {

	private final SequenceFactory sequenceFactory = new SequenceFactory();

	private final boolean eventThreadQueueStatsEnabled;

	private final int eventThreadQueueSizeThreshold;

	private final long ctiRequestTimeoutMillis;

	private final long providerOpenRequestTimeoutMillis;

	private final long callRedirectResponseTimeoutMillis;

	private final boolean eventThreadPeriodicWakeupEnabled;

	private final long eventThreadPeriodicWakeupInterval;

	private final int cmAssignedAppID;

	private boolean isInService = false;

	private final String LINK_DOWN_ALARM_MNEMONIC;

	private final String QUEUE_SIZE_ALARM_MNEMONIC;

	private final String ALARM_PARAM_NAME;

	private boolean securityOption;

	/**
	 * Read and then incremented by E(...), so the first call returns 1 and the next returns 2.
	 */
	private int callingPartyPi = 1;

	private boolean callbackGuardEnabled;

	private boolean deviceRegistrationStatus = false;

	private boolean useCurrentServerIndex = false;

	/**
	 * Combined by XOR with the provider capability bitmask in refreshDeviceRestriction to get the
	 * second bitmask each device is tested against.
	 */
	private int canAppControlDevice = 0;

	/**
	 * Holds the CCNPickupGroup entries added by registerPickupAlert and removed by
	 * unregisterPickupAlert; getRegisteredPickupGroups returns a copy of it.
	 */
	VectorLight canControlAnyDevice = new VectorLight();

	/**
	 * Only bit 0x4 is read here, by isUserLoggedIn.
	 */
	private int canObserveTerminalsWithRollOverMode;
	private Hashtable devicePucMap;

	private boolean clear = false;

	private VectorLight copyInto = new VectorLight();

	private boolean ctiDebugTrace = false;

	private boolean ctiDebugTraceEnabled = false;

	private String password;

	/**
	 * Receives the password encrypted under a fresh symmetric key in ProviderClosed.
	 */
	private byte[] CtiControllable;

	/**
	 * Receives the symmetric key plus padding name encrypted with the public key; both encryption
	 * methods write it, so the later call overwrites the earlier result.
	 */
	private byte[] deviceAppPolicy;
	/**
	 * Receives the SSO token encrypted under a fresh symmetric key in
	 * ProviderConnectedToLeastPriorityServer.
	 */
	private byte[] deviceConfigChange;
	private String ssoOauthToken;

	private ICCNProviderEvents observer;

	private DeviceMap deviceMap;

	private LineMap lineMap;

	private MessageOutputStream outputStream;

	/* Currently used alternate CTI Server */
	private String currentServerName;

	/**
	 * List of all alternate CTI Servers
	 */
	private String[] serverArray;
	/**
	 * Searched as one string by a case-insensitive substring test when checking whether a server
	 * is configured.
	 */
	private String serverName;

	private String name;

	private String appInfo = null;
	private String leastPriorityCTIServer;
	private String deviceConfigInfo;
	private int deviceConfigInfo_V2;
	private boolean deviceControlFlagBitMask;
	private String[] deviceId;

	private boolean deviceEMLoginStatusChangeNotify;

	/**
	 * The running monitor thread, or null when none is running; it is replaced whenever the
	 * monitor is restarted.
	 */
	private ProviderMonitorThread deviceID;

	CTITraceModule out;

	int waitForIncrement;

	static Class C;

	static Class equalsIgnoreCase;

	static Class errorTrace;

	public final boolean isUserLoggedIn() {
		// Tests a single bit, so a value of 5 gives true and a value of 3 gives false.
		return ((this.canObserveTerminalsWithRollOverMode & 0x4) != 0);
	}

	/**
	 * Removes every dynamically created device from the device map and skips null entries. An
	 * exception for one device is traced and the loop goes on, so one failing removal does not
	 * stop removal of the rest.
	 */
	public final void handleSuperProviderRemoval() {
		Enumeration deviceEnum = this.deviceMap.Z();
		if (this.out.protocolDebugTraceEnabled())
			this.out.protocolDebugTrace(this + " HandleSuperProviderRemoval");
		while (deviceEnum.hasMoreElements()) {
			Device device = (Device) deviceEnum.nextElement();
			if (device != null) {
				try {
					if (device.isCreatedDynamically()) {
						if (this.out.protocolDebugTraceEnabled())
							this.out.protocolDebugTrace(this + " Removing CanControlAnyDevice  Device :" + device);
						SuperProvRemoveDevice(device.getName());
					}
				} catch (Exception ex) {
					if (this.out.miscDebugTraceEnabled())
						this.out.miscDebugTrace(this + " Exception in Removinfg Device = " + ex + device.getName());
				}
			}
		}
	}

	public final void fireProviderCapabilityChangedToApp(ProviderCapability capability) {
		// Forwards straight to the observer, so the observer must be set before this is called.
		this.observer.providerCapabilityChanged(capability);
	}

	/* Maps the codes 257..260 to 1..4, anything else to 0 */
	private int ProviderCallPickupAlert(int code) {
		switch (code) {
		case 257:
			return 1;
		case 258:
			return 2;
		case 259:
			return 3;
		case 260:
			return 4;
		default:
			return 0;
		}
	}

	/**
	 * If enumerating devices throws, the error is traced and nothing changes. Otherwise each
	 * device's control result is computed twice, once with the capability bitmask and once with
	 * that bitmask XORed with canAppControlDevice. Only devices where the two results differ are
	 * reported, either as restricted or as activated depending on canOpen.
	 */
	public final void refreshDeviceRestriction() {
		Enumeration deviceEnum = null;
		try {
			deviceEnum = EnumerateDevices();
		} catch (CCNException e) {
			this.out.miscDebugTrace("Caught exception enumerating devices" + e);
			return;
		}
		while (deviceEnum.hasMoreElements()) {
			Device device = (Device) deviceEnum.nextElement();
			// only devices whose controllability changed with the capability bitmask are reported
			if (device.canAppControlDevice(this.canAppControlDevice ^ getProviderCapabilityBitmask(),
					device.getSupportsFeature(), device.getRoleOverMode(), device.isRestricted()) != device
							.canAppControlDevice(getProviderCapabilityBitmask(), device.getSupportsFeature(),
									device.getRoleOverMode(), device.isRestricted())) {
				// The same reason value is passed unchanged to DeviceRestricted and to every
				// LineRestricted callback.
				int reason = -1932787472;
				// A device that cannot open has reopen disabled and is reported first. Then each
				// of its lines not yet restricted is marked restricted, has reopen disabled and is
				// reported, so a line is never reported twice.
				if (!device.canOpen()) {
					device.disableReOpen();
					if (this.out.ctiImplDebugTraceEnabled())
						this.out.ctiImplDebugTrace(this + "refreshDeviceRestriction: deviceRestricted");
					this.observer.DeviceRestricted(device, reason);
					Enumeration lineEnum = device.EnumerateLines();
					while (lineEnum.hasMoreElements()) {
						Line line = (Line) lineEnum.nextElement();
						if ((line != null) && (!line.isRestricted())) {
							line.setIsRestricted(true);
							line.disableReOpen();
							this.observer.LineRestricted(device, line, reason);
						}
					}
				} else {
					if (this.out.ctiImplDebugTraceEnabled())
						this.out.ctiImplDebugTrace(this + "refreshDevicRestriction deviceActivated");
					this.observer.DeviceActivated(device);
					Enumeration lineEnum = device.EnumerateLines();
					while (lineEnum.hasMoreElements()) {
						Line line = (Line) lineEnum.nextElement();
						// Only lines flagged restricted and whose isLineRestricted is false are
						// cleared and reported; other lines keep their current flag.
						if ((line != null) && (line.isRestricted()) && (!line.isLineRestricted())) {
							line.setIsRestricted(false);
							this.observer.LineActivated(device, line);
						}
					}
				}
			}
		}
	}

	public final Hashtable getDevicePucMap() {
		return this.devicePucMap;
	}

	public void registerPickupAlert(String pickupGroupDN, String pickupGroupPartition) throws CCNException {
		// The group is added only after this request call returns; if it throws CCNException the
		// local list stays unchanged.
		I(I(new ProviderPickupNotificationRegisterRequest(I(), pickupGroupDN, pickupGroupPartition)),
				ProviderPickupNotificationRegisterResponse.class);
		CCNPickupGroup group = new CCNPickupGroup(pickupGroupDN, pickupGroupPartition);
		// Keeps a repeated registration of the same DN and partition from being listed twice, as
		// far as CCNPickupGroup equality matches them.
		if (!this.canControlAnyDevice.contains(group)) {
			this.canControlAnyDevice.addElement(group);
		}
	}

	public void unregisterPickupAlert(String pickupGroupDN, String pickupGroupPartition) throws CCNException {
		// The group is removed only after the unregister request call returns without throwing.
		I(I(new ProviderPickupNotificationUnregisterRequest(I(), pickupGroupDN, pickupGroupPartition)),
				ProviderPickupNotificationUnregisterResponse.class);
		CCNPickupGroup group = new CCNPickupGroup(pickupGroupDN, pickupGroupPartition);
		if (this.canControlAnyDevice.contains(group)) {
			this.canControlAnyDevice.removeElement(group);
		}
	}

	public CCNPickupGroup[] getRegisteredPickupGroups() {
		// Sized to the current count, so an empty list gives a zero-length array.
		CCNPickupGroup[] groups = new CCNPickupGroup[this.canControlAnyDevice.size()];
		this.canControlAnyDevice.copyInto(groups);
		return groups;
	}

	public final long getCallRedirectResponseTimeoutMillis() {
		return this.callRedirectResponseTimeoutMillis;
	}

	final void I(Device openedDevice, DeviceRegisteredEvent msg) {
		// Mode 2 stores both addresses. Mode 0 stores IPv4 and clears IPv6 to null. Mode 1 stores
		// IPv6 and sets IPv4 to 0. Any other mode leaves the mode and addresses untouched, but the
		// two policies below are still copied.
		if (msg.activeIPAddrMode == 2) {
			openedDevice.setRegisteredIPAddressingMode(msg.activeIPAddrMode);
			openedDevice.setIPV4Address(msg.ipV4addr);
			openedDevice.setIPV6Address(msg.ipV6addr);
		} else if (msg.activeIPAddrMode == 0) {
			openedDevice.setRegisteredIPAddressingMode(0);
			openedDevice.setIPV4Address(msg.ipV4addr);
			openedDevice.setIPV6Address(null);
		} else if (msg.activeIPAddrMode == 1) {
			openedDevice.setRegisteredIPAddressingMode(1);
			openedDevice.setIPV6Address(msg.ipV6addr);
			openedDevice.setIPV4Address(0);
		}
		openedDevice.setDeviceUserPolicy(msg.deviceUserPolicy);
		openedDevice.setDeviceAppPolicy(msg.deviceAppPolicy);
	}

	private final void ProviderClosed(byte[] pubKey, boolean forceBouncyImpl, String pkcs5PadAlgo) {
		SecureRandom rand = null;
		// Does nothing when no password is set. Any exception is traced and swallowed, and if the
		// asymmetric step fails, CtiControllable has already been replaced while deviceAppPolicy
		// has not.
		if (this.password != null) {
			try {
				rand = RandomInstance.getSecureRandomInstance(this.securityOption);

				CCMAsymmetricEncryption encObj = new CCMAsymmetricEncryption(this, rand, this.securityOption,
						forceBouncyImpl);
				RandomInstance.setTracing(this.out);
				RandomInstance.printProviderList();
				String symmecticKey = encObj.getKey();
				this.CtiControllable = encObj.encryptText_symmetric(this.password, symmecticKey);

				// The padding name is appended to the key text before encryption, so the receiver
				// gets both in one block.
				this.deviceAppPolicy = encObj.encryptTextAsymmetric(symmecticKey + pkcs5PadAlgo, pubKey);
			} catch (Exception ed) {
				if (this.out.ctiImplDebugTraceEnabled())
					this.out.ctiImplDebugTrace(this + " Exception in encryptPassword " + ed);
			}
		}
	}

	private final void ProviderConnectedToLeastPriorityServer(byte[] pubKey, boolean forceBouncyImpl,
			String pkcs5PadAlgo) {
		SecureRandom rand = null;

		// Does nothing when no token is set. Like the password path, it shares deviceAppPolicy and
		// swallows any exception after tracing it.
		if (this.ssoOauthToken != null) {
			try {
				rand = RandomInstance.getSecureRandomInstance(this.securityOption);
				CCMAsymmetricEncryption encObj = new CCMAsymmetricEncryption(this, rand, this.securityOption,
						forceBouncyImpl);
				String symmecticKey = encObj.getKey();
				this.deviceConfigChange = encObj.encryptText_symmetric(this.ssoOauthToken, symmecticKey);
				this.deviceAppPolicy = encObj.encryptTextAsymmetric(symmecticKey + pkcs5PadAlgo, pubKey);
			} catch (Exception ed) {
				if (this.out.ctiImplDebugTraceEnabled())
					this.out.ctiImplDebugTrace(this + " Exception in encryptSSO_OauthToken " + ed);
			}
		}
	}

	public String getLeastPriorityCTIServer() {
		return this.leastPriorityCTIServer;
	}

	public void setLeastPriorityCTIServer(String leastPriorityCTIServer) {
		this.leastPriorityCTIServer = leastPriorityCTIServer;
		// An empty name stops the monitor thread. A non-empty name restarts the thread only if the
		// current server matches it; otherwise the thread is left as it is. For example, a name
		// equal to currentServerName restarts the monitor.
		if (leastPriorityCTIServer.isEmpty()) {
			ProviderDeviceIPAddressChanged();
		} else if (ProviderDeviceConfigurationChanged_V2(this.currentServerName)) {
			ProviderDeviceMultimediaCapabilityChanged();
		}
	}

	public void setLeastPriorityCTIServer(String leastPriorityCTIServer, int group) {
		this.leastPriorityCTIServer = leastPriorityCTIServer;
		// Stored before the check, so the monitor thread started below can read the new group
		// through W(...).
		this.deviceConfigInfo_V2 = group;
		if (leastPriorityCTIServer.isEmpty()) {
			ProviderDeviceIPAddressChanged();
		} else if (ProviderDeviceConfigurationChanged_V2(this.currentServerName)) {
			ProviderDeviceMultimediaCapabilityChanged();
		}
	}

	public void initiateFallbackToPrimNw() throws CCNException {
		if (this.out.ctiImplDebugTraceEnabled()) {
			this.out.ctiImplDebugTrace(this + " initiateFallbackToPrimNw: currentServerName = "
					+ this.currentServerName + ", leastPriorityCTIServer=" + this.leastPriorityCTIServer);
		}
		int resultCode = 0;
		String tracestr = "";
		// Fails with code 2 either when the current server is not the least-priority one or when
		// D() finds no other reachable server. D() opens a socket to each server in turn, so this
		// call can block.
		if (!ProviderDeviceConfigurationChanged_V2(this.currentServerName)) {
			resultCode = 2;
			tracestr = "Fallback from " + this.currentServerName
					+ " not supported as it is not configured as least priority";
		} else if (D().length == 0) {
			resultCode = 2;
			tracestr = "No servers reachable to initiate fallback";
		}
		if (resultCode == 0) {
			// With no monitor thread running, the call succeeds but nothing is started.
			if (this.deviceID != null) {
				this.deviceID.I("");
			}
		} else {
			throw new CCNException(resultCode, tracestr);
		}
	}

	public void initiateFallbackToPrimNw(String server) throws CCNException {
		int resultCode = 0;
		String tracestr = "";

		if (this.out.ctiImplDebugTraceEnabled()) {
			this.out.ctiImplDebugTrace(this + " initiateFallbackToPrimNw(" + server + "): currentServerName = "
					+ this.currentServerName + ", leastPriorityCTIServer=" + this.leastPriorityCTIServer);
		}
		// These checks run in order and the first failure wins: the target is itself the
		// least-priority server, it is not configured, or it cannot be reached. Each gives code 1.
		if (ProviderDeviceConfigurationChanged_V2(server)) {
			resultCode = 1;
			tracestr = server + " specified is same as " + this.leastPriorityCTIServer;
		} else if (!ProviderDeviceConfigurationChanged(server)) {
			resultCode = 1;
			tracestr = server + " not one of configured CTI Servers";
		} else if (!isServerReachable(server)) {
			resultCode = 1;
			tracestr = server + " not reachable";
		}

		// Checked only when the target passed, so code 2 is reported only for a valid target while
		// the current server is not the least-priority one. For example, a configured, reachable
		// target while connected to another server gives code 2.
		if ((resultCode != 1) && (!ProviderDeviceConfigurationChanged_V2(this.currentServerName))) {
			resultCode = 2;
			tracestr = "Fallback from " + this.currentServerName
					+ " not supported as it is not configured as least priority";
		}
		if (resultCode == 0) {
			if (this.deviceID != null) {
				this.deviceID.I(server);
			}
		} else {
			throw new CCNException(resultCode, tracestr);
		}
	}

	/* Whether the server is one of the configured CTI servers */
	private boolean ProviderDeviceConfigurationChanged(String server) {
		// Case-insensitive substring match; for example, a serverName of "ctiA,ctiB" matches
		// "ctib".
		if (this.serverName.toLowerCase().contains(server.toLowerCase())) {
			return true;
		}
		return false;
	}

	/* Whether the server is the least priority CTI server, by name or by resolved address */
	private boolean ProviderDeviceConfigurationChanged_V2(String server) {

		boolean result = false;
		// Null or empty input gives false before any DNS lookup is made.
		if ((this.leastPriorityCTIServer == null) || (this.leastPriorityCTIServer.isEmpty()) || (server == null)
				|| (server.isEmpty())) {
			return result;
		}

		// An exact name match avoids DNS lookups. Otherwise both names are resolved and their host
		// address strings compared, so a host name and its IP address count as the same server.
		if (this.leastPriorityCTIServer.equalsIgnoreCase(server)) {
			result = true;
		} else {
			try {
				InetAddress inetAddress = InetAddress.getByName(server);
				InetAddress inetAddress1 = InetAddress.getByName(this.leastPriorityCTIServer);
				if (inetAddress1.getHostAddress().equalsIgnoreCase(inetAddress.getHostAddress())) {
					result = true;
				}
			} catch (UnknownHostException e) {
				if (this.out.ctiImplDebugTraceEnabled()) {
					this.out.ctiImplDebugTrace(this + " error in resolving " + server + " or "
							+ this.leastPriorityCTIServer + " to a valid InetAddress");
				}
			}
		}
		return result;
	}

	/* Stops and drops the monitor thread */
	private void ProviderDeviceIPAddressChanged() {
		if (this.deviceID != null) {
			this.deviceID.I();
		}
		// Cleared even when no thread was running, so a later restart always starts from null.
		this.deviceID = null;
	}

	/* Restarts the monitor thread */
	private void ProviderDeviceMultimediaCapabilityChanged() {
		ProviderDeviceIPAddressChanged();
		// The old thread is stopped first, so only one monitor thread is held by this field at a
		// time.
		this.deviceID = new Provider.ProviderMonitorThread(this, 60);
		this.deviceID.start();
	}

	public boolean isServerReachable(String serverName) {
		boolean status = false;
		Socket s = null;
		try {
			// Success means only that a TCP connection to port 2748 was accepted. Any exception,
			// including a failed name lookup, gives false.
			s = new Socket(serverName, 2748);
			status = true;
			s.close();
		} catch (Exception ex) {
			if (this.out.ctiImplDebugTraceEnabled())
				this.out.ctiImplDebugTrace(this + " Server " + serverName + " not reachable ");
		} finally {
			try {
				if (s != null)
					s.close();
			} catch (IOException localIOException1) {
			}
		}
		return status;
	}

	/**
	 * Returns the configured servers other than the least-priority one that accept a connection,
	 * in array order. For example, with servers a, b and c, where b is least priority and c is
	 * down, the result is just a. An empty array or no reachable server gives a zero-length array.
	 */
	final String[] D() {

		VectorLight reachableServerList = new VectorLight();
		if (this.serverArray.length > 0) {

			for (int i = 0; i < this.serverArray.length; i++) {
				if ((!ProviderDeviceConfigurationChanged_V2(this.serverArray[i]))
						&& (isServerReachable(this.serverArray[i]))) {
					reachableServerList.addElement(this.serverArray[i]);
				}

			}

			if (this.out.ctiImplDebugTraceEnabled()) {
				this.out.ctiImplDebugTrace(this + " reachableServerList size is " + reachableServerList.size());
			}

			if (reachableServerList.size() >= 1) {
				String servers[] = new String[reachableServerList.size()];
				reachableServerList.copyInto(servers);
				return servers;
			}
		}
		return new String[0];
	}

	static final boolean I(Provider paramProvider) {
		return paramProvider.eventThreadPeriodicWakeupEnabled;
	}

	static final long Z(Provider paramProvider) {
		return paramProvider.eventThreadPeriodicWakeupInterval;
	}

	static final boolean C(Provider paramProvider) {
		return paramProvider.eventThreadQueueStatsEnabled;
	}

	static final int B(Provider paramProvider) {
		return paramProvider.eventThreadQueueSizeThreshold;
	}

	static final String D(Provider paramProvider) {
		return paramProvider.QUEUE_SIZE_ALARM_MNEMONIC;
	}

	static final String F(Provider paramProvider) {
		return paramProvider.ALARM_PARAM_NAME;
	}

	static final boolean J(Provider paramProvider) {
		return paramProvider.callbackGuardEnabled;
	}

	static final LineMap S(Provider paramProvider) {
		return paramProvider.lineMap;
	}

	static final DeviceMap A(Provider paramProvider) {
		return paramProvider.deviceMap;
	}

	/**
	 * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, keeping
	 * the original exception as the cause.
	 */
	static final Class I(String className) {
		Class clazz = null;
		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			NoClassDefFoundError ncdfe = new NoClassDefFoundError();
			ncdfe.initCause(cnfe);
			throw ncdfe;
		}
		return clazz;
	}

	static final int E(Provider paramProvider) {
		// Post-increment: the caller gets the value before it is bumped.
		return paramProvider.callingPartyPi++;
	}

	static final boolean I(Provider paramProvider, boolean paramBoolean) {
		// Like the other two-argument setters below, it stores the flag and returns what was
		// stored.
		paramProvider.clear = paramBoolean;
		return paramProvider.clear;
	}

	static final String G(Provider paramProvider) {
		return paramProvider.leastPriorityCTIServer;
	}

	static final boolean Z(Provider paramProvider, boolean paramBoolean) {
		paramProvider.deviceControlFlagBitMask = paramBoolean;
		return paramProvider.deviceControlFlagBitMask;
	}

	static final boolean H(Provider paramProvider) {
		return paramProvider.isInService;
	}

	static final String K(Provider paramProvider) {
		return paramProvider.currentServerName;
	}

	/**
	 * Gives other code the same least-priority check by name or address used for fallback.
	 */
	static final boolean I(Provider paramProvider, String paramString) {
		return paramProvider.ProviderDeviceConfigurationChanged_V2(paramString);
	}

	static final ICCNProviderEvents L(Provider paramProvider) {
		return paramProvider.observer;
	}

	static final void M(Provider paramProvider) {
		// Lets other code stop any running monitor thread and start a new one.
		paramProvider.ProviderDeviceMultimediaCapabilityChanged();
	}

	static final boolean C(Provider paramProvider, boolean paramBoolean) {
		paramProvider.useCurrentServerIndex = paramBoolean;
		return paramProvider.useCurrentServerIndex;
	}

	static final String N(Provider paramProvider) {
		return paramProvider.LINK_DOWN_ALARM_MNEMONIC;
	}

	static final String O(Provider paramProvider) {
		return paramProvider.appInfo;
	}

	static final boolean P(Provider paramProvider) {
		return paramProvider.ctiDebugTraceEnabled;
	}

	static final Hashtable Q(Provider paramProvider) {
		return paramProvider.devicePucMap;
	}

	static final String R(Provider paramProvider) {
		return paramProvider.name;
	}

	static final VectorLight T(Provider paramProvider) {
		return paramProvider.copyInto;
	}

	static final boolean B(Provider paramProvider, boolean paramBoolean) {
		paramProvider.ctiDebugTrace = paramBoolean;
		return paramProvider.ctiDebugTrace;
	}

	static final String[] I(Provider paramProvider, String[] paramString) {
		// Stores the array reference itself, so later changes by the caller to that array are seen
		// through U(...).
		paramProvider.deviceId = paramString;
		return paramProvider.deviceId;
	}

	static final String[] U(Provider paramProvider) {
		return paramProvider.deviceId;
	}

	static final String Z(Provider paramProvider, String paramString) {
		// Changes the server that the fallback checks and setLeastPriorityCTIServer compare
		// against the least-priority name.
		paramProvider.currentServerName = paramString;
		return paramProvider.currentServerName;
	}

	static final boolean V(Provider paramProvider) {
		return paramProvider.deviceEMLoginStatusChangeNotify;
	}

	static final int W(Provider paramProvider) {
		// Returns the group last given to the two-argument setLeastPriorityCTIServer, or 0 if that
		// setter was never called.
		return paramProvider.deviceConfigInfo_V2;
	}

	static final boolean D(Provider paramProvider, boolean paramBoolean) {
		paramProvider.deviceEMLoginStatusChangeNotify = paramBoolean;
		return paramProvider.deviceEMLoginStatusChangeNotify;
	}

	static final boolean F(Provider paramProvider, boolean paramBoolean) {
		paramProvider.deviceRegistrationStatus = paramBoolean;
		return paramProvider.deviceRegistrationStatus;
	}

	static final String C(Provider paramProvider, String paramString) {
		// Stores the text and returns it, in the same way as the other setters here.
		paramProvider.deviceConfigInfo = paramString;
		return paramProvider.deviceConfigInfo;
	}
}
