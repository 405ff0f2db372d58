/*
 * Connects a client to a CTI server and routes traffic in both directions. handleMessage sorts
 * each incoming message: responses go to the response table, events go to the event thread, and
 * heartbeats are only traced. Every received message also counts toward the heartbeat monitor.
 * Outgoing requests are handed to the response table with their sequence number, then written and
 * flushed through the shared output stream, but only while shutdown is false and canSendRequests
 * is true. sessionEnded clears those send and in-service flags, and a Token limits the resource
 * release, link-down alarm and retry start to one per session, with sessionStarted arming a fresh
 * token.
 */
package com.cisco.cti.client.implementation;
import com.cisco.ccm.security.IAsymEncLogger;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.client.CtiClientProperties;
import com.cisco.cti.client.ICCNLineEvents;
import com.cisco.cti.client.ICCNProvider;
import com.cisco.cti.client.ICCNProviderEvents;
import com.cisco.cti.client.OutOfServiceException;
import com.cisco.cti.protocol.Event;
import com.cisco.cti.protocol.Heartbeat;
import com.cisco.cti.protocol.JVMDiagnosticClass;
import com.cisco.cti.protocol.Message;
import com.cisco.cti.protocol.MessageOutputStream;
import com.cisco.cti.protocol.ProviderCapabilitiesInfo;
import com.cisco.cti.protocol.ProviderGetAllDevicesAndLinesCompletedEvent;
import com.cisco.cti.protocol.ProviderOpenCompletedEvent;
import com.cisco.cti.protocol.Request;
import com.cisco.cti.protocol.Response;
import com.cisco.cti.util.Condition;
import com.cisco.cti.util.SequenceFactory;
import com.cisco.cti.util.ThrowableHandler;
import com.cisco.cti.util.Token;
import com.cisco.cti.util.VectorLight;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Hashtable;

/**
 * Implementation of the ICCNProvider interface.
 */
public class Provider implements MessageHandler, ICCNProvider, CallOwner, IAsymEncLogger {
    private Token providerShutdownToken;
    /**
     * Replaced by every sessionStarted; sessionEnded does its release, alarm and retry work only
     * when take() on this token returns true, so repeated end-of-session callbacks for one session
     * do that work once.
     */
    private Token sessionEndedToken = new Token();
    /**
     * While true, both send methods throw OutOfServiceException at once, without calling the
     * response table or writing anything.
     */
    private boolean shutdown;
    private String[] serverArray;
    private String serverName;
    private String currentServerName;
    private String login;
    private byte[] CtiControllable;
    private Socket sock;
    private ReceiveThread receiveThread;
    /**
     * May be null; handleMessage then drops incoming events and traces the drop only when protocol
     * tracing is enabled.
     */
    private Provider$EventThread eventThread;
    private Provider$HeartbeatSendThread heartbeatSendThread;
    /**
     * Told about every received message, whatever its kind; while null, no counting is done.
     */
    private Provider$HeartbeatReceiveThread heartbeatReceiveThread;
    private Provider$DeviceLineUpdateThread deviceLineUpdateThread;
    /**
     * sessionEnded starts retrying on it only when it is not null and
     * deviceEMLoginStatusChangeNotify is false.
     */
    private Provider$ProviderRetryThread retryThread;

    /**
     * Table of pending responses keyed by request sequence number.
     */
    private ResponseTable responseTable;

    /**
     * Message stream for outgoing messages from this provider to the CTI server.
     */
    private MessageOutputStream outputStream;
    private ICCNProviderEvents observer;
    private DeviceMap deviceMap;
    private LineMap lineMap;
    private ICCNLineEvents parkDnObserver;
    private Hashtable parkDnMap;
    private CallMap callMap;
    private final boolean eventThreadPeriodicWakeupEnabled;
    private final long eventThreadPeriodicWakeupInterval;
    private final boolean eventThreadQueueStatsEnabled;
    private final int eventThreadQueueSizeThreshold;
    private boolean callbackGuardEnabled;
    /**
     * Per-provider counter behind I(), separate from the static providerIDSequenceFactory that
     * numbers providers.
     */
    private final SequenceFactory sequenceFactory = new SequenceFactory();

    /**
     * Number of milliseconds the provider will wait for a server request to complete.
     */
    private final long ctiRequestTimeoutMillis;
    /**
     * Like the other two timeouts, converted in the constructor from seconds in the properties to
     * milliseconds, so a setting of 30 is held as 30000.
     */
    private final long providerOpenRequestTimeoutMillis;
    private final long callRedirectResponseTimeoutMillis;
    private String name;
    private String appInfo = null;
    private final int cmAssignedAppID;
    private final int providerRetryInterval;
    private final int desiredServerHeartbeatInterval;
    private int serverHeartbeatInterval;
    private int clientHeartbeatInterval;
    private boolean isFirstAttempt = true;
    /**
     * Cleared by sessionEnded; while false, both send methods refuse to send and throw
     * OutOfServiceException.
     */
    private boolean canSendRequests = false;
    private boolean isInService = false;
    private Condition providerOpenCondition;
    private ProviderOpenCompletedEvent providerOpenCompletedEvent = null;
    private final Object providerOpenCompletedLock = new Object();
    private ProviderCapabilitiesInfo providerCapabilitiesInfo;
    private boolean allowCallMonitoring;
    /**
     * Built once in the constructor as "P", a process-wide sequence number and a dash, e.g. "P1-"
     * for the first provider created, and used as the starting value of both provider ID fields.
     */
    private final String providerIDPrefix;
    private String thisProviderID;
    /**
     * The only content of toString, so every trace line that starts with this shows it in
     * parentheses, for example "(P1-)".
     */
    private String thisProviderIPID;
    private int ctiProviderID;
    private boolean bMonitorCallParkDNs;

    /**
     * Used to generate unique names for Providers.
     */
    private static SequenceFactory providerIDSequenceFactory = new SequenceFactory(1);
    private boolean canMonitorParkDns;
    private String callManagerVersion = "";
    private final int applicationPriority;
    /**
     * Read once from the client properties in the constructor; sessionEnded sends this mnemonic
     * with ALARM_PARAM_NAME and appInfo, and appInfo starts as null.
     */
    private final String LINK_DOWN_ALARM_MNEMONIC;
    private final String LINK_UP_ALARM_MNEMONIC;
    private final String QUEUE_SIZE_ALARM_MNEMONIC;
    private final String ALARM_PARAM_NAME;
    private String CAPFServer;
    private String TFTPServer;
    private String CertificatePath;
    private boolean securityOption;
    private String InstanceID;
    private String certStorePassphrase = null;
    private boolean callingPartyName;
    private final int providerOpenRetryAttempts;
    private int callingPartyPi = 1;
    private int providerCapabilityBitmask;
    private int canAppControlDevice = 0;
    VectorLight canControlAnyDevice = new VectorLight();
    private int canObserveTerminalsWithRollOverMode;
    private Hashtable devicePucMap;
    private boolean canSupportConnectedTransferConference;
    /**
     * Emptied on every sessionEnded call, before and whether or not the session token is taken.
     */
    private final VectorLight canSupportIPv6 = new VectorLight();
    private boolean fipsCompliant;
    private boolean check = false;
    private boolean clear = false;
    private Condition clientHeartbeat;
    private boolean clone = true;
    private Condition close = null;
    private VectorLight configuredPorts = new VectorLight();
    private VectorLight connect;
    private int contains;
    private boolean containsIgnoreCase = false;
    private ProviderGetAllDevicesAndLinesCompletedEvent controlAnyDevice = null;
    private Provider$RetryFetchThread controlModeBitMap;
    private VectorLight copyInto = new VectorLight();
    private boolean createDeviceInfo = false;
    private int createSSLSocket = 1;
    private int createSocket = 2;
    private boolean ctiDebugTrace = false;
    private boolean ctiDebugTraceEnabled = false;
    private int ctiImplDebug = 1;
    private boolean ctiImplDebugTrace = false;
    /**
     * Final, so getSharedlineLock returns the same object for the whole life of this provider, and
     * every caller that synchronizes on it shares one monitor.
     */
    private final Object sharedlineLock = new Object();
    private String clientCertificate;
    private String serverCertificate;
    private String clusterID;
    private String password;
    private byte[] deviceAppPolicy;
    private byte[] deviceConfigChange;
    private String ssoOauthToken;
    private String leastPriorityCTIServer;
    private String deviceConfigInfo;
    private int deviceConfigInfo_V2;
    private boolean deviceControlFlagBitMask;
    private boolean deviceEMLoginStatusChangeNotify;
    private Provider$ProviderMonitorThread deviceID;
    private String[] deviceId;
    /**
     * Set in the constructor from its argument and used by nearly every method for tracing, so it
     * must be non-null before any other method runs.
     */
    CTITraceModule out;

    public final static int WELL_KNOWN_SERVER_PORT = 2748;

    public final static int WELL_KNONW_TLS_SERVER_PORT = 2749;

    private boolean canModifyCallingParty;
    private int flagsChanged = 0;
    private boolean deviceInfoStatic;
    private boolean deviceMultiMediaCapability;
    private final int javaSocketConnectTimeout;
    private final boolean huntListEnabled;
    private String deviceName;
    private int ssoTokenInfo;
    /**
     * Package-visible; I(Message) sets it back to zero after each write and flush that both
     * succeed, and leaves it unchanged when either throws.
     */
    int waitForIncrement;
    private int deviceRegistrationInfo = 0;
    private boolean deviceRegistrationStatus = false;
    private int currentServerIndex = 0;
    private boolean useCurrentServerIndex = false;
    static Class deviceTypeName;
    static Class deviceUnregistered;
    static Class deviceUserPolicy;
    static Class dialedDigits;
    static Class C;
    static Class directoryChangeNotify;
    static Class disableReOpen;
    static Class dndOption;
    static Class dninfo;
    static Class elements;
    static Class encodingType;
    static Class encryptTextAsymmetric;
    static Class encryptText_symmetric;
    static Class equals;
    static Class equalsIgnoreCase;
    static Class errorTrace;

    public Object getSharedlineLock() {
        return sharedlineLock;
    }

    public void setInstanceID(String instanceID) {
        this.InstanceID = instanceID;
    }

    public String getInstanceID() {
        return InstanceID;
    }

    public void setTFTPServer(String tftpServer) {
        this.TFTPServer = tftpServer;
    }

    public String getTFTPServer() {
        return TFTPServer;
    }

    public void setCAPFServer(String capfServer) {
        this.CAPFServer = capfServer;
    }

    public String getCAPFServer() {
        return CAPFServer;
    }

    public void setCertificatePath(String certificatePath) {
        this.CertificatePath = certificatePath;
    }

    public String getCertificatePath() {
        return CertificatePath;
    }

    public void setSecurityOptions(boolean securityOptions) {
        this.securityOption = securityOptions;
    }

    public boolean getSecurityOptions() {
        return securityOption;
    }

    public void setFIPSCompliant(boolean fipsCompliant) {
        this.fipsCompliant = fipsCompliant;
    }

    public boolean isFIPSCompliant() {
        return bMonitorCallParkDNs;
    }

    public void setCertStorePassphrase(String passphrase) {
        this.certStorePassphrase = passphrase;
    }

    /**
     * Null until setSSOOauthToken is called with a non-null token.
     */
    public String getSSOOauthToken() {
        return ssoOauthToken;
    }

    /**
     * A null token leaves any earlier token and its info as they were and only traces; a non-null
     * token replaces both fields together.
     */
    public void setSSOOauthToken(String oauthToken, int tokenInfo) {
        if (oauthToken == null) {
            if (out.ctiImplDebugTraceEnabled())
                out.ctiImplDebugTrace(this + " application did not set SSO Oauth Token");
        } else {
            try {
                this.ssoOauthToken = oauthToken;
                this.ssoTokenInfo = tokenInfo;
                // Only the token length is traced, never the token itself
                if (out.ctiImplDebugTraceEnabled())
                    out.ctiImplDebugTrace(this + " application set SSO ticket ( " + oauthToken.length() + " bytes)");
            } catch (Exception e) {
                if (out.ctiImplDebugTraceEnabled())
                    out.ctiImplDebugTrace(this + " Exception in setSSOauthToken " + e);
            }
        }
    }

    /**
     * Final, and used as the prefix of every trace line this class writes.
     */
    public final String toString() {
        return ("(" + thisProviderIPID + ")");
    }

    /**
     * Return the default client ProviderID for this Provider.
     */
    public String getProviderID() {
        return thisProviderID;
    }

    /**
     * Return the CTI server ProviderID.
     */
    public int getCTIProviderID() {
        return ctiProviderID;
    }

    /**
     * Return Call Manager version.
     */
    public String getCallManagerVersion() {
        return callManagerVersion;
    }

    public final CTITraceModule getTraceModule() {
        return out;
    }

    /**
     * Return the Call Manager cluster ID for the cluster to which this provider
     * is connected. This method may return null.
     */
    public String getClusterID() {
        return clusterID;
    }

    /**
     * Written through errorTrace without checking any flag, unlike info and debug, which write
     * only when their tracing is enabled.
     */
    public final void fatal(String p1) {
        out.errorTrace(this + " Provider.fatal(" + p1 + ")");
    }

    /**
     * Writes only when CTI debug tracing is enabled.
     */
    public final void info(String p1) {
        if (out.ctiDebugTraceEnabled())
            out.ctiImplDebugTrace(this + " Provider.info(" + p1 + ")");
    }

    public final void debug(String p1) {
        if (out.ctiImplDebugTraceEnabled()) {
            out.ctiImplDebugTrace(this + " Provider.debug(" + p1 + ")");
        }

    }

    /**
     * The provider ID prefix is taken before the null check, so a call with a null trace module
     * still uses up one provider sequence number before throwing CCNException.
     */
    public Provider(CTITraceModule ctiTrace) throws CCNException {

        // assign a unique name for this provider
        providerIDPrefix = "P" + providerIDSequenceFactory.getSequenceNumber() + "-";
        thisProviderID = providerIDPrefix;
        thisProviderIPID = providerIDPrefix;
        if (ctiTrace == null)
            throw new CCNException(-1879048192);

        // A new object has no trace module yet, so the argument is adopted here and its trace
        // settings are applied from its own client properties before any property is read.
        if (out == null) {
            out = ctiTrace;
            out.setTraceSettings(out.getCtiClientProperties());
        }
        // Every configuration field set below is final or set only here, so later property changes
        // do not reach an already built provider.
        final CtiClientProperties props = out.getCtiClientProperties();

        LINK_DOWN_ALARM_MNEMONIC = props.getLinkDownAlarmMnemonic();
        LINK_UP_ALARM_MNEMONIC = props.getLinkUpAlarmMnemonic();
        QUEUE_SIZE_ALARM_MNEMONIC = props.getQueueSizeAlarmMnemonic();
        ALARM_PARAM_NAME = props.getAlarmParamName();

        out.miscDebugTrace(this + " started preloading classes");
        FeatureActivated();
        out.miscDebugTrace(this + " finished preloading classes");
        name = "UNCONNECTED";
        // Read configuration information
        eventThreadPeriodicWakeupEnabled = props.getPeriodicWakeupEnabled();
        eventThreadPeriodicWakeupInterval = props.getPeriodicWakeupInterval();

        eventThreadQueueStatsEnabled = props.getQueueStatsEnabled();
        eventThreadQueueSizeThreshold = props.getQueueSizeThreshold();
        providerRetryInterval = props.getProviderRetryInterval();
        desiredServerHeartbeatInterval = props.getDesiredServerHeartbeatInterval();
        // The properties give seconds and the fields hold milliseconds, e.g. a CTI request timeout
        // of 15 becomes 15000 here.
        ctiRequestTimeoutMillis = props.getCtiRequestTimeout() * 1000;
        callRedirectResponseTimeoutMillis = props.getCallRedirectResponseTimeout() * 1000;
        providerOpenRequestTimeoutMillis = props.getProviderOpenRequestTimeout() * 1000;
        cmAssignedAppID = props.getCMAssignedApplicationID();
        applicationPriority = props.getApplicationPriority();

        providerOpenRetryAttempts = props.getProviderOpenRetryAttempts();
        javaSocketConnectTimeout = props.getJavaSocketConnectTimeout();
        huntListEnabled = props.getHuntListEnabled();

        leastPriorityCTIServer = "";
        deviceConfigInfo = "";
        deviceConfigInfo_V2 = 300;
        deviceControlFlagBitMask = false;
        deviceEMLoginStatusChangeNotify = false;
        deviceId = null;

        // The trace lines log the timeouts as read again from the properties, so they show seconds
        // rather than the converted millisecond fields.
        if (out.ctiDebugTraceEnabled()) {
            out.ctiDebugTrace(this + " JVM Field Order is " + JVMDiagnosticClass.getSignature());
            out.ctiDebugTrace(this + " EventThread wakeups are "
                                      + ((eventThreadPeriodicWakeupEnabled) ? ("enabled and set to " + eventThreadPeriodicWakeupInterval + " milliseconds")
                                         : "disabled"));
            out.ctiDebugTrace(this + " EventThread queue statistics are " + ((eventThreadQueueStatsEnabled) ? "enabled" : "disabled"));
            out.ctiDebugTrace(this + " EventThread queue size threshold is " + eventThreadQueueSizeThreshold);
            out.ctiDebugTrace(this + " Provider retry interval is set to " + providerRetryInterval + " seconds");
            out.ctiDebugTrace(this + " Client desired server heartbeat time is set to " + desiredServerHeartbeatInterval + " seconds");
            out.ctiDebugTrace(this + " CTI request timeout is set to " + props.getCtiRequestTimeout() + " seconds");
            out.ctiDebugTrace(this + " Provider open request timeout is set to " + props.getProviderOpenRequestTimeout() + " seconds");
            out.ctiDebugTrace(this + " Provider priority is set to " + props.getApplicationPriority());
            out.ctiDebugTrace(this + " Provider Reconnect attempts is set to " + providerOpenRetryAttempts);
            out.ctiDebugTrace(this + " JAVA Socket Connect Timeout is set to " + javaSocketConnectTimeout + " seconds");
            out.ctiDebugTrace(this + " Hunt List is " + (huntListEnabled ? "enabled" : "disabled"));
            out.ctiDebugTrace(this + " Call Redirect Response Timeout is set to " + props.getCallRedirectResponseTimeout() + " seconds");
            out.ctiDebugTrace(this + " Java vendor " + System.getProperty("java.vendor"));
        }
    }

    public void sessionStarted(Object message) {
        // Arms a new token so that the next sessionEnded can release resources again; the message
        // argument is not used.
        sessionEndedToken = new Token();
    }

    /**
     * Each call returns the next number from this provider's own sequence factory.
     */
    final int I() {
        return sequenceFactory.getSequenceNumber();
    }

    /**
     * Return the structure for the specified call handle.
     */
    final Call I(int callID, int partitionID, int lineID, int callStatus) {
        // Wraps the four values in a new CallHandle and returns whatever callMap.I gives for it.
        final CallHandle id = new CallHandle(callID, partitionID, lineID, callStatus);
        return callMap.I(id);
    }

    /**
     * Log an exception from the client application code.
     */
    public final void logApplicationException(Throwable exception) {
        // The handler receives the exception before any tracing, so it runs even when
        // implementation debug tracing is off.
        ThrowableHandler.check(toString(), exception, out.ctiImplDebug);
        if (out.ctiImplDebugTraceEnabled()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // This local PrintWriter shadows the trace-module field, which is why the trace call
            // below uses this.out; closing the writer flushes the stack trace into bytes before
            // they are read.
            PrintWriter out = new PrintWriter(bytes);
            exception.printStackTrace(out);
            out.close();
            // The captured bytes are decoded with the platform default charset.
            this.out.ctiImplDebugTrace(this + " caught " + exception + "\n" + new String(bytes.toByteArray()));
        }
    }

    /**
     * Handle CTI Responses, Events and Heartbeats for this provider.
     */
    public void handleMessage(Object source, Message message) {
        // Any received message counts as activity for the heartbeat monitor
        if (heartbeatReceiveThread != null)
            heartbeatReceiveThread.incrementEventCount();

        // Responses are passed to responseTable.I; while the table is null the response is dropped
        // and only traced.
        if (message instanceof Response) {
            if (out.protocolDebugTraceEnabled())
                out.protocolDebugTrace(this + " received Response: " + message);
            if (responseTable != null) {
                responseTable.I((Response) message);
            } else if (out.protocolDebugTraceEnabled()) {
                out.protocolDebugTrace(this + " received Response: Error ! can't handle "
                                               + " resoponse as responseTable is null ");
            }
        } else if (message instanceof Event) {
            if (out.protocolDebugTraceEnabled())
                out.protocolDebugTrace(this + " received Event: " + message);
            // Events are handed to the event thread rather than processed on the thread that
            // called handleMessage.
            if (eventThread != null) {
                eventThread.sendMessage(message);
            } else if (out.protocolDebugTraceEnabled()) {
                out.protocolDebugTrace(this + " received Event: Error ! can't handle event "
                                               + "because eventThread in null");
            }
        } else if (message instanceof Heartbeat) {
            // Apart from the activity count taken at the top, heartbeats need no further handling.
            if (out.protocolDebugTraceEnabled())
                out.protocolDebugTrace(this + " received server Heartbeat: " + message);
        } else {
            if (out.protocolDebugTraceEnabled())
                out.protocolDebugTrace(this + " received unknown message: " + message);
        }
    }

    /**
     * MessageHandler interface: message stream from the server has disconnected.
     */
    public void sessionEnded(Object source) {
        // These flags and the IPv6 list are cleared on every call, even a repeated one, so the
        // provider is always left out of service and unable to send.
        canSendRequests = false;
        isInService = false;
        canSupportIPv6.removeAllElements();
        // Only the first end of session releases resources
        if (sessionEndedToken.take()) {
            // responseTable may still be null if the session ended before it was set.
            if (responseTable != null)
                responseTable.I();
            Z();
            out.sendErrorAlarm(LINK_DOWN_ALARM_MNEMONIC, ALARM_PARAM_NAME, appInfo);

            // Retrying is skipped when no retry thread exists or deviceEMLoginStatusChangeNotify
            // is true.
            if (retryThread != null && !deviceEMLoginStatusChangeNotify) {
                retryThread.startRetrying();
            }
        }
    }

    /**
     * Send a request to the server.
     *
     * @return the RequestID to be used for matching the response from the Server.
     * @throws OutOfServiceException server is out of service while trying to send this request.
     */
    final int I(Request request) throws CCNException {
        // Requests go out only while shutdown is false and canSendRequests is true; sessionEnded clears
        // canSendRequests, so every send after a disconnect fails until that flag is set again.
        if (!(shutdown) && (canSendRequests)) {
            try {
                // responseTable.Z receives the sequence number before the message is written, so
                // anything it records already exists if the server replies at once.
                responseTable.Z(request.sequenceNumber);
                I((Message) request);
                // The request's own sequence number is returned, and the caller passes it to
                // I(int, Class) to wait for the result.
                return request.sequenceNumber;
            } catch (Exception e) {
                // Any failure, including an IOException from I(Message), goes to ThrowableHandler
                // and is rethrown as OutOfServiceException carrying the original exception's text.
                ThrowableHandler.check(toString(), e, out.ctiImplDebug);
                throw new OutOfServiceException(e.toString());
            }
        }

        // Reached when shutdown is true or canSendRequests is false; nothing is recorded or
        // written in that case.
        throw new OutOfServiceException();
    }

    /**
     * Send a request to the server and ignore the response.
     */
    final void Z(Request request) throws CCNException {
        // Same gate as the waiting send: shutdown must be false and canSendRequests true.
        if (!(shutdown) && (canSendRequests)) {
            try {
                // This registers with responseTable.I rather than responseTable.Z, because no caller will
                // wait for the response to this request.
                responseTable.I(request.sequenceNumber);
                I((Message) request);
            } catch (Exception e) {
                ThrowableHandler.check(toString(), e, out.ctiImplDebug);
                throw new OutOfServiceException(e.toString());
            }
        } else {
            // Thrown without detail text; the message is neither recorded nor written.
            throw new OutOfServiceException();
        }
    }

    /**
     * Write the given CTI message to the server message stream.
     */
    final void I(Message message) throws IOException {
        // The sending thread's name is traced, since requests can be sent from several threads.
        if (out.protocolDebugTraceEnabled())
            out.protocolDebugTrace(this + " [" + Thread.currentThread().getName() + "] sending: " + message);
        try {
            outputStream.write(message);
            outputStream.flush();
            // waitForIncrement is set back to zero only after a write and flush both succeed.
            waitForIncrement = 0;
        } catch (IOException e) {
            if (out.protocolDebugTraceEnabled())
                out.protocolDebugTrace(this + " IOException : " + e);
            // The IOException is rethrown unchanged, so the send methods above can wrap it in
            // OutOfServiceException.
            throw e;
        }
    }

    /**
     * Same as the three-argument form, using the CTI request timeout.
     *
     * @param event the request sequence number
     * @param type expected class of the result
     */
    final Object I(int event, Class type)
   throws CCNException {
        // ctiRequestTimeoutMillis is already in milliseconds; for example, a CTI request timeout of 10
        // seconds makes this wait up to 10000 ms.
        return I(event, type, ctiRequestTimeoutMillis);
    }

}
