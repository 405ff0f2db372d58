/*
 * Opens a provider session. The host is chosen from configuration and connected over a plain or
 * TLS socket, and the event thread, response table, receive thread and output stream are wired to
 * that socket. It then runs a fixed sequence: an init exchange, an open exchange, a wait on
 * providerOpenCondition, a capabilities query, and a bulk device and line request whose end is
 * awaited on the close condition. tryOpen never assigns providerOpenCompletedEvent or
 * controlAnyDevice; it only reads them after those waits. Every failure leaves as a CCNException,
 * either the original one, one with code -1932787515, or one with code -559038737 for any other
 * exception.
 */
package com.cisco.cti.client.implementation;
import com.cisco.ccm.security.IAsymEncLogger;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CCNPickupGroup;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.client.ICCNProvider;
import com.cisco.cti.client.ICCNProviderEvents;
import com.cisco.cti.protocol.MessageInputStream;
import com.cisco.cti.protocol.MessageOutputStream;
import com.cisco.cti.protocol.ProviderCapabilitiesInfo;
import com.cisco.cti.protocol.ProviderEvent;
import com.cisco.cti.protocol.ProviderGetAllDevicesAndLinesCompletedEvent;
import com.cisco.cti.protocol.ProviderGetAllDevicesAndLinesRequest;
import com.cisco.cti.protocol.ProviderGetAllDevicesAndLinesResponse;
import com.cisco.cti.protocol.ProviderGetCapabilitiesRequest;
import com.cisco.cti.protocol.ProviderGetCapabilitiesResponse;
import com.cisco.cti.protocol.ProviderGetSingleDeviceAndLinesRequest;
import com.cisco.cti.protocol.ProviderGetSingleDeviceAndLinesResponse;
import com.cisco.cti.protocol.ProviderInitRequest;
import com.cisco.cti.protocol.ProviderInitResponse;
import com.cisco.cti.protocol.ProviderOpenCompletedEvent;
import com.cisco.cti.protocol.ProviderOpenRequest;
import com.cisco.cti.protocol.ProviderOpenResponse;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.ThrowableHandler;
import com.cisco.cti.util.Token;
import com.cisco.cti.util.VectorLight;
import com.cisco.cti.util.Version;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Each open attempt replaces the token, conditions, socket, streams and threads, so fields such as
 * sock and receiveThread always refer to the most recent call of tryOpen.
 */
public class Provider
  implements MessageHandler, ICCNProvider, CallOwner, IAsymEncLogger
{
    private Token providerShutdownToken;
    private boolean shutdown;
    private String currentServerName;
    private String login;
    /**
     * Sent beside login in the open request, but only in the variant used when deviceName is null
     * and ssoTokenInfo is not 3.
     */
    private byte CtiControllable[];
    private Socket sock;
    private ReceiveThread receiveThread;
    private EventThread eventThread;
    private HeartbeatSendThread heartbeatSendThread;
    private HeartbeatReceiveThread heartbeatReceiveThread;
    private DeviceLineUpdateThread deviceLineUpdateThread;
    private ResponseTable responseTable;
    private MessageOutputStream outputStream;
    private ICCNProviderEvents observer;
    private ICCNLineEvents parkDnObserver;
    private Hashtable parkDnMap;
    private final int eventThreadQueueSizeThreshold;
    private final long ctiRequestTimeoutMillis;
    private final long providerOpenRequestTimeoutMillis;
    private String name;
    private String appInfo = null;
    private final int cmAssignedAppID;
    private final int desiredServerHeartbeatInterval;
    private int serverHeartbeatInterval;
    private int clientHeartbeatInterval;
    /**
     * Never changed in this code. When true, tryOpen copies the capability flags from the
     * responses; when false it reads DNDOption() as a bitmask and may end with
     * handleSuperProviderRemoval and GetLine.
     */
    private boolean isFirstAttempt = true;
    private boolean canSendRequests = false;
    private boolean isInService = false;
    private Condition providerOpenCondition;
    private ProviderOpenCompletedEvent providerOpenCompletedEvent = null;
    /**
     * A final, per-instance lock object, so every attempt synchronizes on the same monitor even
     * though providerOpenCondition is replaced on each call.
     */
    private final Object providerOpenCompletedLock = new Object();
    private ProviderCapabilitiesInfo providerCapabilitiesInfo;
    private boolean allowCallMonitoring;
    private final String providerIDPrefix;
    private String thisProviderIPID;
    private int ctiProviderID;
    private boolean bMonitorCallParkDNs;
    private boolean canMonitorParkDns;
    private String callManagerVersion = "";
    private final int applicationPriority;
    private final String LINK_UP_ALARM_MNEMONIC;
    private final String ALARM_PARAM_NAME;
    private boolean securityOption;
    private boolean callingPartyName;
    private int callingPartyPi = 1;
    private int providerCapabilityBitmask;
    /**
     * Holds CCNPickupGroup entries; tryOpen calls registerPickupAlert with each group's number and
     * partition after the open completes.
     */
    VectorLight canControlAnyDevice = new VectorLight();
    private int canObserveTerminalsWithRollOverMode;
    private boolean canSupportConnectedTransferConference;
    private final VectorLight canSupportIPv6 = new VectorLight();
    private boolean fipsCompliant;
    private boolean check = false;
    private boolean clear = false;
    private boolean clone = true;
    /**
     * Replaced with a new Condition on every attempt, just before the bulk device and line
     * request, and then waited on with the open timeout.
     */
    private Condition close = null;
    /**
     * Holds device names as strings; tryOpen requests them one at a time and afterwards replaces
     * the vector with an empty one.
     */
    private VectorLight configuredPorts = new VectorLight();
    private VectorLight connect;
    /**
     * Holds the value from I() that goes into the bulk request; the final check requires
     * controlAnyDevice.requestId to equal it.
     */
    private int contains;
    private boolean containsIgnoreCase = false;
    private ProviderGetAllDevicesAndLinesCompletedEvent controlAnyDevice = null;
    /**
     * Used as a counter by the single-device retry loop and reset to 1 before and after it;
     * unrelated to the method of the same name.
     */
    private int createSSLSocket = 1;
    /**
     * The loop limit for that counter. With the counter starting at 1 and this at 2, the loop
     * makes at most two requests.
     */
    private int createSocket = 2;
    private byte deviceAppPolicy[];
    private byte deviceConfigChange[];
    private String leastPriorityCTIServer;
    private String deviceConfigInfo;
    private boolean deviceControlFlagBitMask;
    CTITraceModule out;
    private boolean canModifyCallingParty;
    private boolean deviceInfoStatic;
    private boolean deviceMultiMediaCapability;
    /**
     * In seconds; tryOpen multiplies it by 1000 in int arithmetic, so 5 gives a 5000 ms connect
     * timeout and values must stay at or below 2147483.
     */
    private final int javaSocketConnectTimeout;
    private String deviceName;
    /**
     * The values 2 and 3 choose branches in tryOpen; any other value falls through to the default
     * handling.
     */
    private int ssoTokenInfo;

    /**
     * Because the method is synchronized, calls on one Provider run one at a time. It returns
     * normally only after observer.ProviderInService() has been called.
     */
    public final synchronized void tryOpen() throws CCNException
    {
        try
        {
            // Each attempt gets its own token and condition objects instead of reusing those left
            // by an earlier call, and shutdown is cleared again.
            providerShutdownToken = new Token();
            providerOpenCondition = new Condition();
            shutdown = false;
            if(out.ctiImplDebugTraceEnabled())
                out.ctiImplDebugTrace((new StringBuffer()).append(this).append("tryopen connectToLeastPriorityCtiServer = ").append(deviceControlFlagBitMask).append(", preferredPrimNwCtiServer=").append(deviceConfigInfo).toString());
            // Host precedence is leastPriorityCTIServer when deviceControlFlagBitMask is set,
            // then a non-empty deviceConfigInfo, then CtiControllable(). A null deviceConfigInfo
            // throws here and ends up as code -559038737.
            if(deviceControlFlagBitMask)
                currentServerName = leastPriorityCTIServer;
            else
            if(!deviceConfigInfo.isEmpty())
                currentServerName = deviceConfigInfo;
            else
                currentServerName = CtiControllable();
            // The name is resolved even on the TLS path, so a host that cannot be resolved fails
            // here with UnknownHostException, which the catch turns into code -559038737 with its
            // message.
            InetAddress address = InetAddress.getByName(currentServerName);
            if(securityOption)
            {
                if(out.ctiImplDebugTraceEnabled())
                    out.ctiImplDebugTrace((new StringBuffer()).append(this).append(" Trying to create TLS/SSL socket connection to ").append(currentServerName).toString());
                // This calls the method createSSLSocket with the host name; it is not the int
                // field of the same name.
                sock = createSSLSocket(currentServerName);
            } else
            {
                if(out.ctiImplDebugTraceEnabled())
                    out.ctiImplDebugTrace((new StringBuffer()).append(this).append(" Trying to create normal socket connection to ").append(currentServerName).toString());
                // a connect timeout of 0 means the default blocking connect
                if(javaSocketConnectTimeout == 0) {
                    sock = new Socket(address, 2748);
                }
                else {
                    sock = new Socket();
                    InetSocketAddress socketAddress = new InetSocketAddress(address, 2748);
                    // For example, a javaSocketConnectTimeout of 10 gives connect(address, 10000),
                    // and a timeout ends in the generic catch path.
                    sock.connect(socketAddress, javaSocketConnectTimeout * 1000);
                }
            }
            
            // Disables Nagle's algorithm so that small protocol messages are written at once
            // rather than held for coalescing.
            sock.setTcpNoDelay(true);
            // This local appInfo shadows the field. The display name uses the value from
            // getAppInfo(), while the init and open requests send this.appInfo; for host "cm1" and
            // app info "app" the name becomes "cm1(app)".
            String appInfo = getAppInfo();
            name = (new StringBuffer()).append(currentServerName).append("(").append(appInfo).append(")").toString();
            callingPartyPi = 1;
            if(out.ctiImplDebugTraceEnabled())
                out.ctiImplDebugTrace((new StringBuffer()).append(this).append(" connected").toString());
            // Plain concatenation; a prefix "P-" with host "cm1" gives "P-cm1".
            thisProviderIPID = (new StringBuffer()).append(providerIDPrefix).append(currentServerName).toString();
            eventThread = new EventThread(this);
            eventThread.start();
            responseTable = new ResponseTable(this, out.ctiImplDebug);
            // The receive thread gets this Provider as both of its last two arguments. It is
            // started only after the event thread, response table and output stream exist.
            receiveThread = new ReceiveThread(new MessageInputStream(sock.getInputStream()), this, this);
            outputStream = new MessageOutputStream(sock.getOutputStream());
            outputStream.flush();
            receiveThread.start();
            // canSendRequests becomes true only after both streams and the receive thread are in
            // place.
            canSendRequests = true;
            
            Version ver = new Version();
            // Version name and version string are joined with no separator.
            String clientVersion = (new StringBuffer()).append(ver.getVersionName()).append(ver.toString()).toString();
            // The result is cast to ProviderInitResponse, so a response of another class raises
            // ClassCastException, which ends in the generic catch as code -559038737.
            ProviderInitResponse initResponse = (ProviderInitResponse)I(I(new ProviderInitRequest(I(), currentServerName, clientVersion, this.appInfo, "CiscoJTAPI")), ProviderInitResponse.class, providerOpenRequestTimeoutMillis);
            // The value 3 in ssoTokenInfo selects the other certificate/nonce handling of the
            // init response. The same value also changes the open request below.
            if(ssoTokenInfo == 3)
                ProviderConnectedToLeastPriorityServer(initResponse.certificate, fipsCompliant, initResponse.nonce);
            else
                ProviderClosed(initResponse.certificate, fipsCompliant, initResponse.nonce);
            ProviderOpenResponse openResponse;
            // There are three open variants. With a deviceName, the user and key fields are sent
            // empty and the name and mode are sent. With mode 3 and no name, neither is sent.
            // Otherwise login and CtiControllable are sent with mode 0.
            if(deviceName != null)
            {
                // This is checked before any open request is built: with a device name,
                // ssoTokenInfo 2 and no security option, it throws -1932787400, and the catch
                // calls sessionEnded and rethrows it.
                if(ssoTokenInfo == 2 && !securityOption)
                    throw new CCNException(-1932787400);
                // Only this variant and the mode 3 one pass ssoTokenInfo through unchanged.
                openResponse = (ProviderOpenResponse)I(I(new ProviderOpenRequest(I(), currentServerName, clientVersion, "", null, EMStatus(), this.appInfo, desiredServerHeartbeatInterval, 0, cmAssignedAppID, "CiscoJTAPI", applicationPriority, deviceName, ssoTokenInfo, check, deviceAppPolicy, deviceConfigChange)), ProviderOpenResponse.class, providerOpenRequestTimeoutMillis);
            } else
            if(ssoTokenInfo == 3)
                openResponse = (ProviderOpenResponse)I(I(new ProviderOpenRequest(I(), currentServerName, clientVersion, "", null, EMStatus(), this.appInfo, desiredServerHeartbeatInterval, 0, cmAssignedAppID, "CiscoJTAPI", applicationPriority, null, ssoTokenInfo, check, deviceAppPolicy, deviceConfigChange)), ProviderOpenResponse.class, providerOpenRequestTimeoutMillis);
            else
                openResponse = (ProviderOpenResponse)I(I(new ProviderOpenRequest(I(), currentServerName, clientVersion, login, CtiControllable, EMStatus(), this.appInfo, desiredServerHeartbeatInterval, 0, cmAssignedAppID, "CiscoJTAPI", applicationPriority, null, 0, check, deviceAppPolicy, deviceConfigChange)), ProviderOpenResponse.class, providerOpenRequestTimeoutMillis);
            // The check and the thread starts run as one step with respect to any other code that
            // locks providerOpenCompletedLock.
            synchronized(providerOpenCompletedLock)
            {
                // start heartbeats unless the open has already completed with a failure
                if(!providerOpenCondition.test() || providerOpenCondition.test() && providerOpenCompletedEvent.reason == 0)
                {
                    // Both intervals come from the server's open response;
                    // desiredServerHeartbeatInterval was only sent in the request.
                    serverHeartbeatInterval = openResponse.serverHeartbeat;
                    if(out.ctiImplDebugTraceEnabled())
                        out.ctiImplDebugTrace((new StringBuffer()).append(this).append(" Server response: will send server heartbeat every ").append(serverHeartbeatInterval).append(" seconds").toString());
                    clientHeartbeatInterval = openResponse.clientHeartbeat;
                    if(out.ctiImplDebugTraceEnabled())
                        out.ctiImplDebugTrace((new StringBuffer()).append(this).append(" Server response: expecting client heartbeat every ").append(clientHeartbeatInterval).append(" seconds").toString());
                    ctiProviderID = openResponse.providerId;
                    // bMonitorCallParkDNs takes the response's fipsCompliant field, whereas
                    // canMonitorParkDns later takes the completed event's bMonitorCallParkDNs.
                    bMonitorCallParkDNs = openResponse.fipsCompliant;
                    // All three threads are started while the lock is still held, so code locking
                    // providerOpenCompletedLock sees either none or all of them started.
                    heartbeatSendThread = new HeartbeatSendThread(this, clientHeartbeatInterval);
                    heartbeatSendThread.start();
                    heartbeatReceiveThread = new HeartbeatReceiveThread(this, serverHeartbeatInterval);
                    heartbeatReceiveThread.start();
                    deviceLineUpdateThread = new DeviceLineUpdateThread(this);
                    deviceLineUpdateThread.start();
                }
            }
            // A wait that runs out gives -1932787711. Being a CCNException, it goes through
            // sessionEnded in the catch and is rethrown unchanged.
            if(!providerOpenCondition.waitTrue(providerOpenRequestTimeoutMillis))
                throw new CCNException(-1932787711, "Timed Out while waiting for ProverOpenCompletedEvent");
            // A nonzero reason becomes the exception code, with the event's failure description as
            // the message.
            if(providerOpenCompletedEvent.reason != 0)
                throw new CCNException(providerOpenCompletedEvent.reason, providerOpenCompletedEvent.failureDescription);
            // callManagerVersion and the link-up alarm are set only once the completion has
            // reported reason 0.
            callManagerVersion = providerOpenCompletedEvent.providerInfoString;
            // The login display name replaces login only when it is present and
            // non-empty.
            if(providerOpenCompletedEvent.loginUserName != null && providerOpenCompletedEvent.loginUserName.unicodedisplayName != null && providerOpenCompletedEvent.loginUserName.unicodedisplayName.length() > 0)
                login = providerOpenCompletedEvent.loginUserName.unicodedisplayName;
            out.sendInfoAlarm(LINK_UP_ALARM_MNEMONIC, ALARM_PARAM_NAME, this.appInfo);
            if(out.ctiImplDebugTraceEnabled())
                out.ctiImplDebugTrace((new StringBuffer()).append(this).append(" connected to CTIManager version ").append(providerOpenCompletedEvent.providerInfoString).toString());
            // The capabilities request is bounded by ctiRequestTimeoutMillis, not by the open timeout.
            ProviderGetCapabilitiesResponse capabilitiesResponse = (ProviderGetCapabilitiesResponse)I(I(new ProviderGetCapabilitiesRequest(I())), ProviderGetCapabilitiesResponse.class, ctiRequestTimeoutMillis);
            providerCapabilitiesInfo = capabilitiesResponse.providerCapabilitiesInfo;
            // availableControls stays 0 when isFirstAttempt is set, so the bit tests below can only take
            // effect on the other path.
            int availableControls = 0;
            if(isFirstAttempt)
            {
                // Each field takes a capability with a different name, for example
                // allowCallMonitoring gets controlAnyDevice and deviceInfoStatic gets
                // allowCallMonitoring, so read the right-hand side to know what a field holds.
                allowCallMonitoring = providerCapabilitiesInfo.controlAnyDevice;
                canMonitorParkDns = providerOpenCompletedEvent.bMonitorCallParkDNs;
                canModifyCallingParty = providerCapabilitiesInfo.modifyCallingParty;
                deviceMultiMediaCapability = providerCapabilitiesInfo.allowCallRecording;
                deviceInfoStatic = providerCapabilitiesInfo.allowCallMonitoring;
                callingPartyName = providerCapabilitiesInfo.canSupportIPv6;
                canSupportConnectedTransferConference = providerCapabilitiesInfo.canAutoPickup;
                providerCapabilityBitmask = providerCapabilitiesInfo.providerCapabilityMask;
                if(out.ctiImplDebugTraceEnabled())
                {
                    out.ctiImplDebugTrace((new StringBuffer()).append(this).append(" CanControlAnyDevice: can control any device = ").append(allowCallMonitoring).toString());
                    out.ctiImplDebugTrace((new StringBuffer()).append(this).append(" MonitorParkDN:  can Park = ").append(canMonitorParkDns).toString());
                    out.ctiImplDebugTrace((new StringBuffer()).append(this).append(" CallingPartyModification: can Modify CgPn = ").append(canModifyCallingParty).toString());
                    out.ctiImplDebugTrace((new StringBuffer()).append(this).append(" CanRecord = ").append(deviceMultiMediaCapability).toString());
                    out.ctiImplDebugTrace((new StringBuffer()).append(this).append(" CanMonitor= ").append(deviceInfoStatic).toString());
                    out.ctiImplDebugTrace((new StringBuffer()).append(this).append(" CanSupportIPv6 = ").append(callingPartyName).toString());
                    // This prints the value of the method canSupportConnectedTransferConference();
                    // the field of that name, which holds canAutoPickup, is printed two lines
                    // below under the CanAutoPickup label.
                    out.ctiImplDebugTrace((new StringBuffer()).append(this).append(" CanSupportConnectedTransferConference = ").append(canSupportConnectedTransferConference()).toString());
                    out.ctiImplDebugTrace((new StringBuffer()).append(this).append(" CanObserveTerminalsWithRollOverMode = ").append(canObserveTerminalsWithRollOverMode()).toString());
                    out.ctiImplDebugTrace((new StringBuffer()).append(this).append(" CanAutoPickup = ").append(canSupportConnectedTransferConference).toString());
                }
            } else
            {
                // The returned int is tested below as a bitmask, using bit 0x40 for the park DN
                // step and bit 0x10 for the removal step.
                availableControls = DNDOption();
            }
            
            // For example, availableControls 0x50 has bit 0x40 set, so DeviceActivated is skipped,
            // while 0x10 lets it run. On the first attempt the value is 0, so it runs whenever
            // canMonitorParkDns is true.
            if(canMonitorParkDns && (availableControls & 0x40) == 0)
                DeviceActivated();
            if(parkDnObserver != null)
                OpenParkDns(parkDnObserver);
            // Pickup alerts are registered again on every successful attempt, for each group held
            // in canControlAnyDevice.
            if(canControlAnyDevice != null && !canControlAnyDevice.isEmpty())
            {
                for(Enumeration e1 = canControlAnyDevice.elements(); e1.hasMoreElements();)
                {
                    CCNPickupGroup pickupGroup = (CCNPickupGroup)e1.nextElement();
                    registerPickupAlert(pickupGroup.pickupGroupNumber, pickupGroup.pickupGroupPartition);
                }

            }
            // replay registration events that arrived while opening
            Enumeration e2 = canSupportIPv6.elements();
            // The update part runs after the body, so each stored event is first traced and then
            // passed to I. This trace is not gated by ctiImplDebugTraceEnabled.
            for(; e2.hasMoreElements(); I((ProviderEvent)e2.nextElement()))
                out.ctiImplDebugTrace((new StringBuffer()).append(this).append("handling stored Reg and UnReg event ").toString());

            canSupportIPv6.removeAllElements();
            // When clear is set, connect starts empty here and is used later for refreshDeviceMap,
            // provided it gained entries by then.
            if(clear)
                connect = new VectorLight();
            close = new Condition();
            try
            {
                // The id is kept in contains so that the completion event can be matched against
                // this request in the final check.
                contains = I();
                I(I(new ProviderGetAllDevicesAndLinesRequest(contains)), ProviderGetAllDevicesAndLinesResponse.class);
            }
            catch(CCNException ce)
            {
                if(out.ctiImplDebugTraceEnabled())
                    out.ctiImplDebugTrace((new StringBuffer()).append(this).append("Error encountered: ").append(ce.getHResult()).toString());
            }
            if(close != null)
                close.waitTrue(providerOpenRequestTimeoutMillis);
            // If the wait ended without close becoming true, the attempt fails with the same
            // timeout code used for the open completion.
            if(!close.test())
            {
                out.ctiImplDebugTrace("Timeout waiting for ProviderGetAllDevicesAndLinesCompletedEvent!");
                throw new CCNException(-1932787711, "Timed Out while waiting for ProviderGetAllDevicesAndLinesCompletedEvent");
            }
            // A nonzero result is thrown as the exception code itself.
            if(controlAnyDevice.result != 0)
            {
                out.ctiImplDebugTrace((new StringBuffer()).append("ProviderGetAllDevicesAndLinesCompletedEvent received with error! : ").append(controlAnyDevice.result).toString());
                throw new CCNException(controlAnyDevice.result, "ProviderGetAllDevicesAndLinesCompletedEvent received with error!");
            }
            if(out.ctiImplDebugTraceEnabled())
                out.ctiImplDebugTrace((new StringBuffer()).append(this).append("Handling ").append(configuredPorts.size()).append(" failed devices ... ").toString());
            if(configuredPorts.size() > 0)
            {
                // fetch the devices that failed in the bulk request one at a time, with a bounded number of tries
                createSSLSocket = 1;
                // The loop never removes an entry itself and always asks for the first element. It
                // stops when configuredPorts is empty or the counter passes createSocket; with
                // three failed devices it makes two requests, and the counter reaches 3.
                while(configuredPorts.size() > 0 && createSSLSocket <= createSocket) 
                {
                    String device = (String)configuredPorts.firstElement();
                    createSSLSocket++;
                    try
                    {
                        I(I(new ProviderGetSingleDeviceAndLinesRequest(I(), device)), ProviderGetSingleDeviceAndLinesResponse.class);
                    }
                    catch(CCNException cce2)
                    {
                        // A failed single-device request is traced and the loop goes on to its
                        // next try.
                        int cceErrorCode2 = cce2.getHResult();
                        if(out.ctiImplDebugTraceEnabled())
                            out.ctiImplDebugTrace((new StringBuffer()).append(this).append("Error with device: ").append(device).append(" with error: ").append(cceErrorCode2).toString());
                    }
                }
            }
            // This re-checks everything after the retries. For example, a completion with
            // requestId 7 when contains is 8 clears configuredPorts and throws -1932787711, as
            // does a set containsIgnoreCase.
            if(!close.test() || controlAnyDevice.result != 0 || controlAnyDevice.requestId != contains || containsIgnoreCase)
            {
                if(configuredPorts.size() > 0)
                {
                    configuredPorts.removeAllElements();
                    configuredPorts = new VectorLight();
                }
                throw new CCNException(-1932787711, "Error in retrieving device and line info");
            }
            
            clone = false;
            // refreshDeviceMap runs only when connect gained entries during this attempt, and
            // connect is then set to null so a later attempt without clear does not reuse it.
            if(clear && connect.size() > 0)
            {
                refreshDeviceMap();
                connect.removeAllElements();
                connect = null;
            }
            clear = false;
            createSSLSocket = 1;
            // isInService is set before the observer is notified, so code called from
            // ProviderInService already sees the provider in service.
            isInService = true;
            observer.ProviderInService();
            if(configuredPorts.size() > 0)
            {
                configuredPorts.removeAllElements();
                configuredPorts = new VectorLight();
            }
            if(!isFirstAttempt)
            {
                
                // On a later attempt allowCallMonitoring keeps the value copied by an earlier
                // first attempt. With that false and bit 0x10 set, for example availableControls
                // 0x10, handleSuperProviderRemoval runs, and GetLine follows in either case.
                if(!allowCallMonitoring && (availableControls & 0x10) != 0) {
                    handleSuperProviderRemoval();
                }
            
                GetLine();
            } 
            return;
            
        }
        catch(Exception e)
        {
            if(out.ctiImplDebugTraceEnabled())
                out.ctiImplDebugTrace((new StringBuffer()).append(this).append("Provider.tryOpen () Failure ").append(e.toString()).append(", message ").append(e.getMessage()).toString());
            // Every exception is traced and passed to ThrowableHandler.check before its kind
            // decides which exception is thrown.
            ThrowableHandler.check(toString(), e, out.ctiImplDebug);
            if(e instanceof CCNException)
            {
                // This code is rethrown as a new exception with the same code and no message,
                // after Z(). Any other CCNException calls sessionEnded and rethrows the same
                // object.
                if(((CCNException)e).getHResult() == -1932787515)
                {
                    if(out.ctiImplDebugTraceEnabled())
                        out.ctiImplDebugTrace((new StringBuffer()).append(this).append(" Provider.tryOpen () Failure ").append(e.toString()).toString());
                    Z();
                    throw new CCNException(-1932787515);
                } else
                {
                    sessionEnded(this);
                    throw (CCNException)e;
                }
            }
            Z();
            // The messages must match exactly; only these two get the fixed keystore advice, and
            // any other non-CCN exception keeps its own message under code -559038737.
            if("Invalid keystore format".equals(e.getMessage()) || "Error decoding PKCS 12 input.".equals(e.getMessage()))
                throw new CCNException(-559038737, "Invalid keystore format. Please ensure the FIPS mode being used to open the provider is the same as was used to download the certificates.");
            else
                throw new CCNException(-559038737, e.getMessage());
        }
    }
}
