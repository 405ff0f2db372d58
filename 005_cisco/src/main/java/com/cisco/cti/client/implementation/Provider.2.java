package com.cisco.cti.client.implementation;
import com.cisco.ccm.security.IAsymEncLogger;
import com.cisco.cti.client.CCNException;
import com.cisco.cti.client.CTITraceModule;
import com.cisco.cti.client.ICCNProvider;
import com.cisco.cti.client.ICCNProviderEvents;
import com.cisco.cti.client.OutOfServiceException;
import com.cisco.cti.client.TimeoutException;
import com.cisco.cti.protocol.FailureResponse;
import com.cisco.cti.protocol.MessageOutputStream;
import com.cisco.cti.protocol.Response;
import com.cisco.cti.util.ThrowableHandler;
import com.cisco.cti.util.Token;
import com.cisco.cti.util.VectorLight;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Provider implements MessageHandler, ICCNProvider, CallOwner, IAsymEncLogger
{
    /**
     * BIBEnabled runs its shutdown body only when take() on this token returns true.
     */
    private Token providerShutdownToken;
    private Token sessionEndedToken = new Token();
    private boolean shutdown;
    private String[] serverArray;
    private String serverName;
    private String currentServerName;
    private String login;
    private byte[] CtiControllable;
    private Socket sock;
    private ReceiveThread receiveThread;
    private EventThread eventThread;
    private HeartbeatSendThread heartbeatSendThread;
    private HeartbeatReceiveThread heartbeatReceiveThread;
    private DeviceLineUpdateThread deviceLineUpdateThread;
    private ProviderRetryThread retryThread;
    private ResponseTable responseTable;
    private MessageOutputStream outputStream;
    private ICCNProviderEvents observer;
    private Hashtable parkDnMap;
    private CallMap callMap;
    private final boolean eventThreadQueueStatsEnabled;
    private String name;
    private String appInfo = null;
    private final int cmAssignedAppID;
    private final int providerRetryInterval;
    /**
     * Cleared after the first pass through Open's connect loop.
     */
    private boolean isFirstAttempt = true;
    private final String providerIDPrefix;
    private String thisProviderID;
    private String thisProviderIPID;
    private String CAPFServer;
    private String CertificatePath;
    private String InstanceID;
    private String certStorePassphrase = null;
    private final int providerOpenRetryAttempts;
    private Hashtable devicePucMap;
    private boolean fipsCompliant;
    private RetryFetchThread controlModeBitMap;
    private int createSSLSocket = 1;
    private String clientCertificate;
    private String serverCertificate;
    private String password;
    private String leastPriorityCTIServer;
    private boolean deviceControlFlagBitMask;
    private String[] deviceId;
    CTITraceModule out;
    private final int javaSocketConnectTimeout;
    private String deviceName;
    private int ssoTokenInfo;
    int waitForIncrement;
    /**
     * Index into deviceId of the next device id CloseForProtocolSwitchover will return.
     */
    private int deviceRegistrationInfo = 0;
    /**
     * When true, the next device pick steps the index back one place, so the id returned last time
     * is returned again.
     */
    private boolean deviceRegistrationStatus = false;
    private int currentServerIndex = 0;
    /**
     * When true, the next server pick steps currentServerIndex back one place. Open also reads it
     * to decide whether to retry the same entry instead of advancing.
     */
    private boolean useCurrentServerIndex = false;

    /**
     * Returns the response for sequenceNumber only when its class is exactly clazz and its result
     * is 0. Otherwise it throws TimeoutException, OutOfServiceException or CCNException. A null
     * from the response table is treated as a timeout.
     */
    final Object I(int sequenceNumber, Class clazz, long timeout) throws CCNException {
        Response response = this.responseTable.I(sequenceNumber, timeout);
        if (response == null) {
            if (this.out.ctiImplDebugTraceEnabled()) {
                this.out.ctiImplDebugTrace(this + " receiveResponse: timed out waiting " + timeout + " milliseconds for " + clazz.getName()
                        + " sequenceNumber= " + sequenceNumber);
            }
            throw new TimeoutException();
        }
        // A response of any other class is an error. For example, a FailureResponse where clazz
        // was expected ends in one of the throws below.
        if (!response.getClass().equals(clazz)) {
            if (response instanceof FailureResponse) {
                FailureResponse failure = (FailureResponse) response;
                // Results from -2147023175 to -2147023169 inclusive skip this branch and shut the
                // provider down before throwing. For example, -2147023172 triggers BIBEnabled and
                // then the CCNException below. Results outside that range are thrown directly with
                // the failure description.
                if (failure.result > -2147023169 || failure.result < -2147023175) {
                    if (failure.result == -1914896383) {
                        throw new OutOfServiceException();
                    }
                    throw new CCNException(failure.result, failure.description);
                }
                BIBEnabled();
            } else if (this.out.ctiImplDebugTraceEnabled()) {
                this.out.ctiImplDebugTrace(this + " receiveResponse: expected response of type " + clazz.getName() + ", got response "
                        + response);
            }
            // The same throw covers both a shutdown-range failure and an unexpected non-failure
            // response, using that response's own result code.
            throw new CCNException(((Response) response).result);
        }
        // Even a response of the right class is rejected if its result is nonzero.
        if (response.getClass().equals(clazz) && ((Response) response).result != 0) {
            throw new CCNException(((Response) response).result);
        }
        return response;
    }
    
    /**
     * Releases the receive, event, heartbeat-send, heartbeat-receive, device-line-update and
     * controlModeBitMap workers, then closes the output stream and socket, in that order. Each
     * stop call's exception goes to ThrowableHandler.check, and the finally nulls the field even
     * when the call throws. A second call therefore skips everything already released.
     */
    final void Z() {
        if (this.receiveThread != null) {
            try {
                this.receiveThread.Z();
            }
            catch (Exception ex) {
                ThrowableHandler.check(this.toString(), ex, this.out.ctiImplDebug);
            }
            finally {
                this.receiveThread = null;
            }
        }
        if (this.eventThread != null) {
            try {
                this.eventThread.shutdown();
            }
            catch (Exception ex2) {
                ThrowableHandler.check(this.toString(), ex2, this.out.ctiImplDebug);
            }
            finally {
                this.eventThread = null;
            }
        }
        if (this.heartbeatSendThread != null) {
            try {
                this.heartbeatSendThread.I();
            }
            catch (Exception ex3) {
                ThrowableHandler.check(this.toString(), ex3, this.out.ctiImplDebug);
            }
            finally {
                this.heartbeatSendThread = null;
            }
        }
        if (this.heartbeatReceiveThread != null) {
            try {
                this.heartbeatReceiveThread.I();
            }
            catch (Exception ex4) {
                ThrowableHandler.check(this.toString(), ex4, this.out.ctiImplDebug);
            }
            finally {
                this.heartbeatReceiveThread = null;
            }
        }
        if (this.deviceLineUpdateThread != null) {
            try {
                this.deviceLineUpdateThread.shutdown();
            }
            catch (Exception ex5) {
                ThrowableHandler.check(this.toString(), ex5, this.out.ctiImplDebug);
            }
            finally {
                this.deviceLineUpdateThread = null;
            }
        }
        if (this.controlModeBitMap != null) {
            try {
                this.controlModeBitMap.I();
            }
            catch (Exception ex6) {
                ThrowableHandler.check(this.toString(), ex6, this.out.ctiImplDebug);
            }
            finally {
                this.controlModeBitMap = null;
            }
        }
        if (this.outputStream != null) {
            try {
                this.outputStream.close();
            }
            catch (Exception ex7) {
                ThrowableHandler.check(this.toString(), ex7, this.out.ctiImplDebug);
            }
            finally {
                this.outputStream = null;
            }
        }
        if (this.sock != null) {
            try {
                this.sock.close();
            }
            catch (Exception ex8) {
                ThrowableHandler.check(this.toString(), ex8, this.out.ctiImplDebug);
            }
            finally {
                this.sock = null;
            }
        }
    }
    
    /**
     * Marks the provider shut down and stops and clears the retry thread before calling Z, so the
     * retry thread is not left running after the connection is torn down. The token makes this
     * body run only when take() succeeds.
     */
    private final void BIBEnabled() {
        if (this.providerShutdownToken.take()) {
            if (this.out.miscDebugTraceEnabled()) {
                this.out.miscDebugTrace(this + " shutting down.");
            }
            this.shutdown = true;
            if (this.retryThread != null) {
                try {
                    this.retryThread.I();
                }
                catch (Exception ex) {
                    ThrowableHandler.check(this.toString(), ex, this.out.ctiImplDebug);
                }
                finally {
                    this.retryThread = null;
                }
            }
            this.Z();
            if (this.out.miscDebugTraceEnabled()) {
                this.out.miscDebugTrace(this + " finished shutting down.");
            }
        }
    }
    
    public String getCurrentServerName() {
        return this.currentServerName;
    }
    
    public String getServerName() {
        return this.serverName;
    }
    
    /**
     * Also relabels name as "<list>:UNCONNECTED" and rebuilds serverArray. For example, "a, b"
     * yields ["a", "b"].
     */
    public void setServerName(final String serverName) {
        this.serverName = serverName;
        this.name = serverName + ":UNCONNECTED";
        this.serverArray = this.CTQF(serverName);
    }

    // Splits a comma separated server list into trimmed names.
    private String[] CTQF(final String str) {
        // StringTokenizer treats consecutive commas as one delimiter, so " a ,b,,c" yields ["a",
        // "b", "c"] with no empty entries.
        VectorLight v = new VectorLight();
        StringTokenizer st = new StringTokenizer(str, ",");
        while (st.hasMoreTokens()) {
            v.addElement(st.nextToken().trim());
        }
        final int size = v.size();
        final String[] names = new String[size];
        // An empty or comma-only string gives a zero-length array.
        if (size > 0) {
            v.copyInto(names);
        }
        return names;
    }
    
    /**
     * Returns the position of serverName in serverArray, or 0 when it is absent, so an unknown
     * name maps to the first entry. serverName must not be null because equals is called on it.
     */
    private int Close(final String serverName) {
        for (int i = 0; i < this.serverArray.length; ++i) {
            if (serverName.equals(this.serverArray[i])) {
                return i;
            }
        }
        return 0;
    }
    
    // Returns the next device id in round-robin order.
    private String CloseForProtocolSwitchover() {
        String id = "";
        // Steps back one place, wrapping 0 to the last index, so the id returned before is
        // returned again. For example, with three ids and index 1, the index becomes 0 and
        // deviceId[0] is returned. The flag is cleared so this happens once.
        if (this.deviceRegistrationStatus) {
            if (this.deviceRegistrationInfo == 0) {
                this.deviceRegistrationInfo = this.deviceId.length - 1;
            }
            else {
                --this.deviceRegistrationInfo;
            }
            this.deviceRegistrationStatus = false;
        }
        if (this.deviceRegistrationInfo > this.deviceId.length) {
            this.deviceRegistrationInfo = 0;
        }
        id = this.deviceId[this.deviceRegistrationInfo];
        // With a single id the index stays 0. With three ids and index 2, deviceId[2] is returned
        // and the index wraps to 0.
        if (this.deviceId.length > 1) {
            this.deviceRegistrationInfo = ++this.deviceRegistrationInfo % this.deviceId.length;
        }
        return id;
    }
    
    /**
     * Picks the server at currentServerIndex without advancing it; CtiControllable does the
     * advancing. The useCurrentServerIndex flag steps the index back one place, wrapping 0 to the
     * last entry, so the same server is picked again.
     */
    private String ConfiguredIpAddrMode() {
        String serverName = "";
        if (this.useCurrentServerIndex) {
            if (this.currentServerIndex == 0) {
                this.currentServerIndex = this.serverArray.length - 1;
            }
            else {
                --this.currentServerIndex;
            }
            this.useCurrentServerIndex = false;
        }
        serverName = this.serverArray[this.currentServerIndex];
        // When ProviderDeviceConfigurationChanged_V2 accepts the picked name, the first name from
        // D() replaces it if there is one. The index is then reset to that name's position, or 0
        // if the name is not in serverArray.
        if (this.ProviderDeviceConfigurationChanged_V2(serverName)) {
            final String[] newServerNames = this.D();
            if (newServerNames.length > 0) {
                serverName = newServerNames[0];
            }
            this.currentServerIndex = this.Close(serverName);
        }
        return serverName;
    }
    
    /**
     * Device ids take precedence over servers. The method returns "" when both lists are null or
     * empty.
     */
    private String CtiControllable() {
        String name = "";
        if (this.deviceId != null && this.deviceId.length > 0) {
            name = this.CloseForProtocolSwitchover();
        }
        else if (this.serverArray != null && this.serverArray.length > 0) {
            name = this.ConfiguredIpAddrMode();
            // Advances after the pick and wraps around. With three servers and index 2,
            // serverArray[2] is returned and the index becomes 0. If ConfiguredIpAddrMode had just
            // reset the index to 1, it becomes 2 here.
            if (this.serverArray.length > 1) {
                this.currentServerIndex = ++this.currentServerIndex % this.serverArray.length;
            }
        }
        return name;
    }
    
    public String getLogin() {
        return this.login;
    }
    
    /**
     * Open copies thisProviderID into thisProviderIPID, so the login must be set before Open for
     * the prefix-plus-login id to be used.
     */
    public void setLogin(final String login) {
        this.login = login;
        this.thisProviderID = this.providerIDPrefix + login;
    }
    
    public String getPassword() {
        return this.password;
    }
    
    /**
     * A null password is ignored and the previous value is kept.
     */
    public void setPassword(final String password) {
        if (password != null) {
            this.password = password;
        }
    }
    
    public String getAppInfo() {
        return this.appInfo;
    }
    
    /**
     * Null is stored as well; the null check only chooses which trace line is written.
     */
    public void setAppInfo(final String appInfo) {
        if (appInfo == null) {
            if (this.out.ctiImplDebugTraceEnabled()) {
                this.out.ctiImplDebugTrace(this + " application did not set appinfo, creating default");
            }
        }
        else if (this.out.ctiImplDebugTraceEnabled()) {
            this.out.ctiImplDebugTrace(this + " application supplied appinfo is " + appInfo);
        }
        this.appInfo = appInfo;
    }
    
    /**
     * Stores the ticket in deviceName and the type in ssoTokenInfo. A null ticket leaves both
     * unchanged. createSSLSocket uses the SSO factory setup only when ssoTokenInfo is 2 or 3.
     */
    public void setSSOTicket(final String ticket, final int ssoType) {
        if (ticket == null) {
            if (this.out.ctiImplDebugTraceEnabled()) {
                this.out.ctiImplDebugTrace(this + " application did not set SSO ticket/cookie");
            }
        } else {
            try {
                this.deviceName = ticket;
                this.ssoTokenInfo = ssoType;
                if (this.out.ctiImplDebugTraceEnabled()) {
                    this.out.ctiImplDebugTrace(this + " application set SSO ticket (" + ticket.length() + " bytes)");
                }
            }
            catch (Exception e) {
                if (this.out.ctiImplDebugTraceEnabled()) {
                    this.out.ctiImplDebugTrace(this + " Exception in setPassword " + e);
                }
            }
        }
    }

    public void setClientCertificate(String clientCertificate) {
        this.clientCertificate = clientCertificate;
    }

    public String getClientCertificate() {
        return this.clientCertificate;
    }

    public void setServerCertificate(String serverCertificate) {
        this.serverCertificate = serverCertificate;
    }

    public String getServerCertificate() {
        return this.serverCertificate;
    }

    /**
     * Synchronized so only one Open runs at a time. It replaces the call, park and device maps on
     * each call and resets deviceControlFlagBitMask, which allows one extra attempt at the end of
     * the list.
     */
    public synchronized void Open(final ICCNProviderEvents providerEvents) throws CCNException {
        this.thisProviderIPID = this.thisProviderID;
        if (this.out.ctiImplDebugTraceEnabled()) {
            this.out.ctiImplDebugTrace(this + " Opening server \"" + this.serverName + "\" login \"" + this.login + "\"");
            this.out.ctiImplDebugTrace(this + " ProviderID = " + this.getProviderID());
        }
        this.observer = providerEvents;
        this.callMap = new CallMap();
        this.parkDnMap = new Hashtable();
        this.devicePucMap = new Hashtable();
        this.deviceControlFlagBitMask = false;
        int i = 0;
        // i counts how far through serverArray the attempts have gone. The loop exits through
        // break after a successful tryOpen, by rethrowing, or when i passes the last index.
        while (i < this.serverArray.length) {
            try {
                this.tryOpen();
            }
            catch (CCNException e) {
                final int errorCode = e.getHResult();
                // Any code in this list skips the retry handling and is rethrown at once.
                if (errorCode != -1932787632 && errorCode != -1932787616 && errorCode != -1932787617 && errorCode != -1932787618 && errorCode != -1932787504 && errorCode != -1932787503
                        && errorCode != -1932787595 && errorCode != -1932787628 && errorCode != -1932787432 && errorCode != -1932787431 && errorCode != -1932787427 && errorCode != -1932787426
                        && errorCode != -1932787425 && errorCode != -1932787387 && errorCode != -1932787403 && errorCode != -1932787400 && errorCode != -1932787388 && errorCode != -1932787390) {
                    // These two codes are rethrown at once instead of moving on to another server.
                    if (errorCode == -1932787495 || errorCode == -1932787496) {
                        if (this.out.miscDebugTraceEnabled()) {
                            this.out.miscDebugTrace(this + " got exception with error CTIERR_CERTIFICATE_COMPROMISED or CTIERR_INVALID_CERTIFICATE_USED Ex=" + e);
                        }
                        throw e;
                    }
                    // Retry the same node when a duplicate certificate is reported.
                    if (errorCode == -1932787497) {
                        if (this.out.miscDebugTraceEnabled()) {
                            this.out.miscDebugTrace(this + " retry-opening at same node, got exception with error CTIERR_DUPLICATE_CERTIFICATE_USED exc=" + e);
                        }
                        this.useCurrentServerIndex = true;
                    }
                    // On the last entry, unless the code is -1932787515 or a same-node retry is
                    // pending, an empty leastPriorityCTIServer ends with the exception. Otherwise
                    // one further attempt is made without advancing i, and the next failure there
                    // is thrown.
                    if (-1932787515 != errorCode && i == this.serverArray.length - 1 && !this.useCurrentServerIndex) {
                        if (this.leastPriorityCTIServer.isEmpty()) {
                            throw e;
                        }
                        if (!this.deviceControlFlagBitMask) {
                            this.deviceControlFlagBitMask = true;
                            continue;
                        }
                        throw e;
                    }
                    // i is not advanced for a same-node retry. If -1932787515 arrives on the last
                    // entry, i passes the end, the loop exits without rethrowing, and Open goes on
                    // to start the retry thread.
                    if (!this.useCurrentServerIndex) {
                        ++i;
                    }
                    continue;
                }
                throw e;
            }
            break;
        }
        if (this.out.ctiImplDebugTraceEnabled()) {
            this.out.ctiImplDebugTrace(this + " alex currentServerName = " + this.currentServerName + ", useCurrentServerIndex = " + this.useCurrentServerIndex + " isFirstAttempt = " + this.isFirstAttempt);
        }
        if (this.isFirstAttempt) {
            this.isFirstAttempt = false;
        }
        // The retry thread is started after the loop on either exit path, with the configured
        // interval and attempt count.
        this.retryThread = new ProviderRetryThread(this, this.providerRetryInterval, this.providerOpenRetryAttempts);
        this.retryThread.start();
        // If the server now in use satisfies ProviderDeviceConfigurationChanged_V2, the observer
        // passed to Open is told that a least-priority server is connected.
        // ProviderDeviceMultimediaCapabilityChanged is then called.
        if (this.ProviderDeviceConfigurationChanged_V2(this.currentServerName)) {
            if (this.out.ctiImplDebugTraceEnabled()) {
                this.out.ctiImplDebugTrace(this + "Connected now to least priority " + this.leastPriorityCTIServer);
            }
            this.observer.ProviderConnectedToLeastPriorityServer();
            this.ProviderDeviceMultimediaCapabilityChanged();
        }
    }

    /**
     * Returns a TLS socket already connected to serverName on port 2749 with the handshake
     * completed. Any failure is traced and surfaces as an IOException.
     */
    public final Socket createSSLSocket(final String serverName) throws IOException {
        final StringBuilder message = new StringBuilder();
        Socket rv = null;
        if (this.out.ctiImplDebugTraceEnabled()) {
            String authenticationClause;
            if (this.ssoTokenInfo == 2) {
                authenticationClause = "for SSO Cookie";
            } else if (this.ssoTokenInfo == 3) {
                authenticationClause = "for SSO Oauth Token";
            } else {
                authenticationClause = "with UserName=" + this.login + " InstanceID=" + this.InstanceID + " CAPFServer=" + this.CAPFServer + " certificatePath=" + this.CertificatePath + " fipsCompliant=" + this.fipsCompliant;
            }
            this.out.ctiImplDebugTrace(this + "Provider.createSSLSocket: creating SSLSocket " +  authenticationClause );
        }
        SSLSocketFactory factory = null;
        // SSO types 2 and 3 build the factory from the stored server and client certificate
        // strings. Any other type uses the certificate path, CAPF server, login and instance id.
        // The factory writes its notes into message, which is traced afterwards.
        if (this.ssoTokenInfo == 2 || this.ssoTokenInfo == 3) {
            factory = JTAPISSLSocketFactory.getFactoryInstance(this.certStorePassphrase, message, this.serverCertificate, this.clientCertificate);
        } else {
            factory = JTAPISSLSocketFactory.getFactoryInstance(this.CertificatePath, this.certStorePassphrase, this.CAPFServer, this.login, this.InstanceID, message);
        }
        
        if (this.out.ctiImplDebugTraceEnabled()) {
            this.out.ctiImplDebugTrace(this + message.toString());
        }

        try {
            final String[] enabledProtocols = { "TLSv1", "TLSv1.1", "TLSv1.2" };
            final String[] enabledCiphers = new String[3];
            enabledCiphers[0] = "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384";
            enabledCiphers[1] = "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256";
            enabledCiphers[2] = "TLS_RSA_WITH_AES_128_CBC_SHA";
            // The socket is created unconnected so that connect can take the optional timeout. The
            // timeout is held in seconds, so 15 becomes 15000 milliseconds, and 0 calls connect
            // with no timeout argument.
            final SSLSocket s = (SSLSocket) factory.createSocket();
            rv = s;
            InetSocketAddress sockaddr = new InetSocketAddress(serverName, 2749);
            if (this.javaSocketConnectTimeout == 0) {
                s.connect(sockaddr);
            } else {
                s.connect(sockaddr, this.javaSocketConnectTimeout * 1000);
            }
            s.addHandshakeCompletedListener(new JTAPITLSHandshakeCompletedListener(this.out));
            // Protocols and cipher suites are restricted before startHandshake, so the handshake
            // negotiates only TLSv1 to TLSv1.2 and the three listed suites.
            s.setEnabledProtocols(enabledProtocols);
            s.setEnabledCipherSuites(enabledCiphers);
            s.setNeedClientAuth(true);
            // Starting the handshake here makes handshake errors appear inside this try instead of
            // on the first read or write.
            s.startHandshake();
        }
        catch (Exception e2) {
            this.out.errorTrace(this + "provider.createSSLSocket: Caught exception while creating  socket" + e2);
            logApplicationException(e2);
            // An IOException is rethrown as it is. Anything else is wrapped in one with the
            // original as its cause, so callers only need to handle IOException.
            if (e2 instanceof IOException) {
                throw (IOException) e2;
            }
            throw new IOException(e2.toString(), e2);
        }

        return rv;
    }
   
}
