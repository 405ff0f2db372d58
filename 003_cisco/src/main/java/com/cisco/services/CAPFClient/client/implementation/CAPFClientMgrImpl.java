/*
 * Runs the client side of a CAPF certificate-install session over TLS. installCertificate stores
 * the connection settings and calls connect. connect loads a JKS keystore, opens an SSL socket,
 * bounds the handshake with a helper thread, then starts a receive thread and an event-handler
 * thread. The receive thread passes each server message to handleMessage, which checks its type
 * and queues it. The event-handler thread drains that queue into handleMessageFromQueue, which
 * unpacks the fields and calls the application's CAPFServerEv callbacks; the application replies
 * through the send*Res methods. Meanwhile installCertificate blocks until sessionEnded clears
 * canSendMessages and no retry is pending.
 */
package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.CAPFCertInstallStatus;
import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.client.CAPFServerEv;
import com.cisco.services.CAPFClient.client.CAPFServerInt;
import com.cisco.services.CAPFClient.protocol.CAPFAutherizationStringIE;
import com.cisco.services.CAPFClient.protocol.CAPFCertificateIDIE;
import com.cisco.services.CAPFClient.protocol.CAPFCertificateIE;
import com.cisco.services.CAPFClient.protocol.CAPFCertificateTypeIE;
import com.cisco.services.CAPFClient.protocol.CAPFClientAbortProcRes;
import com.cisco.services.CAPFClient.protocol.CAPFClientAutherizationRes;
import com.cisco.services.CAPFClient.protocol.CAPFClientDecryptRes;
import com.cisco.services.CAPFClient.protocol.CAPFClientDeleteCertRes;
import com.cisco.services.CAPFClient.protocol.CAPFClientEncryptRes;
import com.cisco.services.CAPFClient.protocol.CAPFClientFetchCertRes;
import com.cisco.services.CAPFClient.protocol.CAPFClientKeyGenerationRes;
import com.cisco.services.CAPFClient.protocol.CAPFClientStatusEnquiryRes;
import com.cisco.services.CAPFClient.protocol.CAPFClientStoreCertRes;
import com.cisco.services.CAPFClient.protocol.CAPFDataBlockIE;
import com.cisco.services.CAPFClient.protocol.CAPFDeviceIDIE;
import com.cisco.services.CAPFClient.protocol.CAPFMessage;
import com.cisco.services.CAPFClient.protocol.CAPFMessageInputStream;
import com.cisco.services.CAPFClient.protocol.CAPFMessageOutputStream;
import com.cisco.services.CAPFClient.protocol.CAPFPublicKeyIE;
import com.cisco.services.CAPFClient.protocol.CAPFReasonIE;
import com.cisco.services.CAPFClient.protocol.CAPFReasonInfoIE;
import com.cisco.services.CAPFClient.protocol.CAPFServerAbortProcReq;
import com.cisco.services.CAPFClient.protocol.CAPFServerAutherizationReq;
import com.cisco.services.CAPFClient.protocol.CAPFServerDecryptReq;
import com.cisco.services.CAPFClient.protocol.CAPFServerDeleteCertReq;
import com.cisco.services.CAPFClient.protocol.CAPFServerEncryptReq;
import com.cisco.services.CAPFClient.protocol.CAPFServerEndSessionEv;
import com.cisco.services.CAPFClient.protocol.CAPFServerFetchCertReq;
import com.cisco.services.CAPFClient.protocol.CAPFServerKeyGenerationReq;
import com.cisco.services.CAPFClient.protocol.CAPFServerRetryLaterEv;
import com.cisco.services.CAPFClient.protocol.CAPFServerStatusEnquiryReq;
import com.cisco.services.CAPFClient.protocol.CAPFServerStoreCertReq;
import com.cisco.services.CAPFClient.protocol.CAPFVersionIE;
import com.cisco.services.CAPFClient.protocol.UnknownMessageException;
import com.cisco.services.CAPFClient.util.CAPFCondition;
import com.cisco.services.CAPFClient.util.CAPFMessageQueue;
import com.cisco.services.CAPFClient.util.CAPFToken;
import com.cisco.services.CAPFClient.util.ThrowableHandler;
import com.rsa.jsafe.JSAFE_PublicKey;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Acts as the connection manager, as both handler objects passed to the receive thread, and as the
 * CAPFServerInt that callbacks use to reply.
 */
final public class CAPFClientMgrImpl extends MessageHandler implements CAPFClientMgr, CAPFServerInt {

    /**
     * Set true only as the last step of a successful connect and cleared by sessionEnded; while it
     * or waitingForRetry is true, installCertificate keeps looping.
     */
    private boolean canSendMessages = false;

    private SSLSocket socket;

    /**
     * Created in connect with this instance as both of its handler arguments; sessionEnded shuts
     * it down and sets it to null, and handleMessage pauses it when an end-session event arrives.
     */
    private CAPFReceiveThread receiveThread;

    /**
     * Drains queue on its own thread, so application callbacks never run on the receive thread;
     * sessionEnded shuts it down and sets it to null.
     */
    private CAPFEventHandlerThread eventHandlerThread;

    /**
     * Created in connect and written only by sendMessage; it is null until the first connect, so
     * replies sent before that cannot be delivered.
     */
    private CAPFMessageOutputStream outputStream;

    /**
     * Signalled by handleMessage for every incoming message and by sessionEnded;
     * installCertificate waits on it with a 90-second timeout, so each message restarts that
     * timer.
     */
    private CAPFCondition capfEventCondition;

    /**
     * Hand-off between threads: handleMessage puts on the receive thread and
     * CAPFEventHandlerThread gets on its own thread.
     */
    private CAPFMessageQueue queue = new CAPFMessageQueue();

    private CAPFServerEv capfEventHandler;

    /**
     * Used as a raw string prefix for the keystore file name, so a directory path needs its
     * trailing separator.
     */
    private String certificatePath;

    private String capfServer;

    private String userName;

    private String instanceID;

    private String authcode;

    /**
     * Replaced by sessionStarted for each session; sessionEnded runs its teardown only when take()
     * on this token returns true. It stays null until sessionStarted has been called.
     */
    private CAPFToken sessionEndedToken = null;

    /**
     * Combined as certificatePath + this name + "-" + the server's resolved address to form the
     * keystore file name in createSSLSocket.
     */
    private String serverCertStoreName = "JtapiServerKeyStore";

    /**
     * Used both to load the keystore and to unlock its keys; replaced together with the store name
     * by setServerCertStoreName.
     */
    private char[] serverCertStorePassPhrase = "keyserverjtapistorephrasepasscisco".toCharArray();

    /**
     * Outcome reported to the application: marked failed with reason 0x02 when setup fails, and
     * otherwise set from the end-session reason.
     */
    private CAPFCertInstallStatusImpl certStatus = new CAPFCertInstallStatusImpl();

    /**
     * Kept true during delayInstallCertificate so the install loop keeps waiting even though
     * sessionEnded has cleared canSendMessages.
     */
    private boolean waitingForRetry = false;

    /**
     * Default port, overwritten by the six-argument installCertificate and by setCAPFPort before
     * connect reads it.
     */
    private int portNumber = 3804;

    public CAPFClientMgrImpl(CAPFServerEv eventHandler) {
        this.capfEventHandler = eventHandler;
    }

    /**
     * Blocking entry point: stores the settings, connects, then stays in the wait loop until the
     * session ends or times out, so the caller's thread is held for the whole session.
     */
    public void installCertificate(
            String _userName,
            String _instanceID,
            String _authcode,
            String _capfServer,
            String _port,
            String _certificatePath)
            throws Exception, java.io.IOException, java.net.UnknownHostException {

        // The port is parsed as a decimal Integer, so a non-numeric string throws
        // NumberFormatException before any field is changed.
        Integer capfPort = new Integer(_port);
        this.portNumber = capfPort.intValue();

        this.userName = _userName;
        this.instanceID = _instanceID;
        this.authcode = _authcode;
        this.capfServer = _capfServer;
        this.certificatePath = _certificatePath;
        
        // A fresh condition per call keeps a signal from an earlier session from waking this loop.
        this.capfEventCondition = new CAPFCondition();

        if (out.capfDebugTraceEnabled()) {
            out.capfDebugTrace(this
                    + ".instatllCertificate: user="
                    + _userName
                    + " InstanceID="
                    + _instanceID
                    + " CapfServer="
                    + _capfServer
                    + " certPath="
                    + _certificatePath
                    + serverCertStoreName);
        }

        try {
            connect();

        } catch (Exception e) {
            // connect has already closed the socket; this marks the status failed with reason 0x02
            // and rethrows, so the caller sees the exception and getCertInstallStatus shows the
            // failure.
            this.certStatus.setReason((byte) 0x02);
            this.certStatus.setSuccess(false);
            out.errorTrace(this + ".installCertificate: caught exception " + e);
            out.logException(e);
            throw e;
        }

        // Example: a message arrives 30 s into a wait, waitTrue returns true, the condition is
        // reset and a new 90 s wait begins; only 90 s with no signal at all takes the else branch.
        while (this.canSendMessages || this.waitingForRetry) {

            if (this.capfEventCondition != null
                    && this.capfEventCondition.waitTrue(90000L)) {

                if (out.capfDebugTraceEnabled()) {
                    out.capfDebugTrace(this
                            + ".installCertificate : CAPFEventCondtionWait  Notified");
                }

                // Resetting before the next pass makes the following waitTrue depend on a later
                // set() from handleMessage or sessionEnded.
                this.capfEventCondition.reset();

                if (out.capfDebugTraceEnabled()) {
                    out.capfDebugTrace(this
                            + ".installCertificate : CAPFEventCondtion reset");
                }

            } else {

                // With no retry pending, a timeout ends the session: sessionEnded clears
                // canSendMessages, so the loop condition fails on the next check.
                if (!this.waitingForRetry) {
                    if (out.capfDebugTraceEnabled()) {
                        out
                                .capfDebugTrace(this
                                        + ".installCertificate : CAPF Event timeout, didn't receive any event for 3xEventTimeout, closing the session");
                    }
                    this.sessionEnded(this);
                } else {
                    if (out.capfDebugTraceEnabled()) {
                        out
                                .capfDebugTrace(this
                                        + ".installCertificate : waiting for retry ");
                    }
                    // While a delayed retry is pending, a timeout only re-arms the wait;
                    // delayInstallCertificate clears waitingForRetry once its reconnect attempts
                    // finish.
                    this.capfEventCondition.reset();
                }

            }

        }
    }

    // Returns the status of the certificate installation
    public CAPFCertInstallStatus getCertInstallStatus() {
        return this.certStatus;
    }

    // Sets the name and passphrase of the server certificate key store
    // User has to ensure that he has access to the keyStore
    public void setServerCertStoreName(String _serverCertStoreName, String _serverCertStorePassPhrase) {
        // createSSLSocket reads both values, so this must be called before installCertificate for
        // a non-default store to be used.
        this.serverCertStoreName = _serverCertStoreName;
        this.serverCertStorePassPhrase = _serverCertStorePassPhrase.toCharArray();
    }

    /**
     * Builds a TLS socket whose key and trust material both come from one JKS file. The file name
     * uses the capfServer field, not the server parameter; for example, path "/certs/" gives
     * "/certs/JtapiServerKeyStore-" followed by the server's dotted address. Any failure marks
     * certStatus failed with reason 0x02 and is rethrown as IllegalStateException.
     */
    private SSLSocket createSSLSocket(String server, int port) {
        SSLSocketFactory factory = null;
        String certStoreFile = null;
        try {
            // Resolving the host here means an unknown host fails inside the keystore block and
            // comes out as IllegalStateException, not UnknownHostException.
            InetAddress capfip = InetAddress.getByName(this.capfServer);

            certStoreFile = new StringBuffer().append(this.certificatePath)
                    .append(this.serverCertStoreName).append("-").append(capfip.getHostAddress()).toString();

            SSLContext ctx = SSLContext.getInstance("TLS");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            KeyStore ks = KeyStore.getInstance("JKS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");

            // The stream is closed in the finally block even when load throws, for example on a
            // wrong passphrase.
            FileInputStream certIn = new FileInputStream(certStoreFile);
            try {
                ks.load(certIn, this.serverCertStorePassPhrase);
            } finally {
                certIn.close();
            }
            // The same passphrase unlocks the store and its private keys, so both must match.
            kmf.init(ks, this.serverCertStorePassPhrase); // certificate
            // password
            tmf.init(ks); // possible to use keystore as truststore here

            // A null SecureRandom makes the context use its default source of randomness.
            ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

            factory = ctx.getSocketFactory();
        } catch (Exception e) {
            this.certStatus.setSuccess(false);
            this.certStatus.setReason((byte) 0x02);
            out.errorTrace(new StringBuffer().append(this).append(
                    ".createSSLSocket : ServerCertFile =").append(certStoreFile).toString());
            out.errorTrace(new StringBuffer().append(this).append(
                    ".createSSLSocket : Caught exception :").append(e).toString());
            out.logException(e);
            // Because IllegalStateException is not an IOException, connect's catch rewraps it as a
            // plain Exception with a "connection failed" suffix.
            throw new IllegalStateException("CAPF server key store could not be loaded: " + e, e);
        }

        SSLSocket socket = null;
        try {
            // Reached only when the factory was built, since the block above rethrows on any
            // failure; a connection failure gets the same status update and wrapping.
            socket = (SSLSocket) factory.createSocket(server, port);

        } catch (Exception e) {
            this.certStatus.setSuccess(false);
            this.certStatus.setReason((byte) 0x02);
            out.errorTrace(new StringBuffer().append(this).append(
                    ".creatSSLSocket: Caught exception :").append(e).toString());
            out.logException(e);
            throw new IllegalStateException("CAPF SSL socket could not be created: " + e, e);
        }

        if (out.capfDebugTraceEnabled()) {
            out.capfDebugTrace(new StringBuffer().append(this).append(
                    ".creatSSLSocket: created SSL Socket successfully").toString());
        }

        return socket;
    }

    /**
     * Opens the socket and limits it to TLSv1.2 and the listed suites, then runs the handshake
     * with a 90-second limit. Next it creates the I/O streams and both worker threads and starts
     * them, and only then sets canSendMessages. Every failure closes the socket and is rethrown,
     * rewrapped by type.
     */
    public void connect() throws Exception, java.io.IOException, java.net.UnknownHostException {
        try {

            String[] cipher = {
                    "TLS_RSA_WITH_AES_128_CBC_SHA",
                    "TLS_DHE_RSA_WITH_AES_128_CBC_SHA",
                    "SSL_RSA_WITH_3DES_EDE_CBC_SHA"};
            String[] prots = {"TLSv1.2"};

            this.socket = createSSLSocket(this.capfServer, this.portNumber);
            CAPFHandshakeCompletedListener listener = new CAPFHandshakeCompletedListener();
            socket.addHandshakeCompletedListener(listener);
            socket.setEnabledProtocols(prots);
            socket.setNeedClientAuth(false);
            // JSSE rejects a suite name it does not support with IllegalArgumentException, which
            // the catch below turns into a plain Exception.
            socket.setEnabledCipherSuites(cipher);

            // The handshake thread sets cond when it finishes, whether it succeeded or failed, so
            // this wait ends early in both cases.
            CAPFCondition cond = new CAPFCondition();
            TLSHandShakeThread handshake = new TLSHandShakeThread(this, socket, cond);

            handshake.start();

            out.capfDebugTrace(this + ".connect : going to wait for handShake completion");
            // If 90 s pass with no signal, the helper thread's running flag is cleared and connect
            // fails with a timeout exception.
            if (!cond.waitTrue(90000L)) {
                // on timeout stop the handshake thread and fail the connect
                handshake.shutdown();
                out.errorTrace(this
                        + ".connect : CAPF Server not responding handShake Timeout  occurred ");
                throw (new Exception(" CAPF Server not responding, handShake Timeout occurred"));
            }
            // The handshake thread stores its exception before setting cond, so a failure is
            // visible here once the wait has returned true.
            if (handshake.failure != null) {
                throw handshake.failure;
            }
            if (out.capfDebugTraceEnabled()) {
                out.capfDebugTrace(this + ".connect : successfully completed handShake ");
            }

            if (out.capfDebugTraceEnabled()) {
                out.capfDebugTrace(this + ".connect : successfully connected to CAPF");
            }
            // Both threads and the output stream exist before either thread starts, so the first
            // received message can already be queued, handled and answered.
            this.eventHandlerThread = new CAPFEventHandlerThread(this, queue);

            this.receiveThread = new CAPFReceiveThread(new CAPFMessageInputStream(socket
                    .getInputStream()), this, this);
            this.outputStream = new CAPFMessageOutputStream(socket.getOutputStream());
            // The output stream is flushed right after it is created and before any thread starts.
            this.outputStream.flush();
            eventHandlerThread.start();

            this.receiveThread.start();

            // Set last, so installCertificate's loop runs only once every part of the session is
            // up.
            this.canSendMessages = true;
        } catch (Exception e) {

            out.errorTrace(this + ".connect : caught exception " + e);
            // Closing the socket here releases the connection whichever step failed; a failure
            // before the socket exists leaves it null.
            if (this.socket != null) {
                try {
                    this.socket.close();
                } catch (IOException closeEx) {
                    out.errorTrace(this + ".connect : caught exception while closing socket " + closeEx);
                }
            }
            out.logException(e);
            // Each rethrown exception carries only the caught exception's text, with the server
            // name prefixed for unknown hosts; logException has already recorded the original.
            if (e instanceof java.net.UnknownHostException) {
                throw (new UnknownHostException(new StringBuffer().append(this.capfServer).append(
                        " ").append(e.toString()).toString()));
            } else if (e instanceof java.io.IOException) {

                throw (new java.io.IOException(e.toString()));
            } else {
                throw (new Exception(new StringBuffer().append(e.toString()).append(" ").append(
                        "CAPF Connection to server failed").toString()));
            }
        }

    }

    /**
     * Same wait loop as the six-argument form, but it uses settings from the setters, leaves
     * certStatus unchanged when connect fails, and wraps every failure as a plain Exception.
     */
    public void installCertificate() throws Exception {
        this.capfEventCondition = new CAPFCondition();

        try {
            connect();
        } catch (Exception e) {
            throw (new Exception(e.toString()));
        }

        while (this.canSendMessages || this.waitingForRetry) {

            if (this.capfEventCondition != null
                    && this.capfEventCondition.waitTrue(90000L)) {

                if (out.capfDebugTraceEnabled()) {
                    out.capfDebugTrace(this
                            + ".installCertificate : CAPFEventCondtionWait  Notified");
                }

                this.capfEventCondition.reset();

                if (out.capfDebugTraceEnabled()) {
                    out.capfDebugTrace(this
                            + ".installCertificate : CAPFEventCondtion reset");
                }

            } else {

                if (!this.waitingForRetry) {
                    if (out.capfDebugTraceEnabled()) {
                        out
                                .capfDebugTrace(this
                                        + ".installCertificate : CAPF Event timeout, didn't receive any event for 3xEventTimeout, closing the session");
                    }
                    this.sessionEnded(this);
                } else {
                    if (out.capfDebugTraceEnabled()) {
                        out
                                .capfDebugTrace(this
                                        + ".installCertificate : waiting for retry ");
                    }
                    this.capfEventCondition.reset();
                }

            }

        }
    }

    public void setCAPFPort(String _port) {
        // Parsed as decimal; an invalid string throws NumberFormatException and keeps the previous
        // port.
        Integer port = new Integer(_port);
        this.portNumber = port.intValue();
    }

    public int getCAPFPort() {

        return this.portNumber;
    }

    public void setCertificatePath(String path) {
        this.certificatePath = path;
    }

    public String getCertificatePath() {

        return this.certificatePath;
    }

    public void setCAPFServer(String _capfServer) {
        this.capfServer = _capfServer;
    }

    public String getCAPFServer() {

        return this.capfServer;
    }

    public void setUserName(String _userName) {
        this.userName = _userName;
    }

    public String getUserName() {

        return this.userName;
    }

    public void setInstanceID(String _instanceID) {
        this.instanceID = _instanceID;
    }

    public String getInstanceID() {

        return instanceID;
    }

    public void setAutherizationString(String _authcode) {
        this.authcode = _authcode;
    }

    public String getAutherizationString() {

        return authcode;
    }

    /**
     * Ends the session at once: clears canSendMessages, wakes the install loop and, if the token
     * allows, stops both threads.
     */
    public void abortInstallCertificate() {
        this.sessionEnded(this);
    }

    /**
     * Ends the current session, pauses for delay milliseconds, then tries connect up to three
     * times. waitingForRetry is set first so the wake-up from sessionEnded does not end
     * installCertificate's loop. Example: attempt 0 fails, attempt 1 succeeds, i is set to 3 and
     * the loop stops; if all three fail, canSendMessages stays false and the install loop ends at
     * its next wake-up or timeout.
     */
    public void delayInstallCertificate(long delay) {
        this.waitingForRetry = true;
        this.sessionEnded(this);

        // Nothing else can set this local condition, so waiting on it serves only as a pause of up
        // to delay milliseconds before reconnecting.
        CAPFCondition waitForReconnectTime = new CAPFCondition();

        // after the delay expires, try to re-connect up to 3 times
        if (waitForReconnectTime.waitTrue(delay)) {
            if (out.capfDebugTraceEnabled()) {
                out.capfDebugTrace(this
                        + ".delayInstallCertificate :  Finished re-connect timeout");
            }
        }

        for (int i = 0; i < 3; i++) {
            try {
                this.connect();
                this.waitingForRetry = false;
                // Setting i to 3 stops the loop after a successful connect, so no further attempts
                // are made.
                i = 3;
            } catch (Exception e) {
                out.errorTrace(this
                        + ".delayInstallCertificate : attempt number=" + i
                        + " Re-Trying to connect to CAPF: Got exception : " + e);

                out.logException(e);
            }
        }
        // Cleared even when every attempt failed, so installCertificate can leave its loop.
        this.waitingForRetry = false;
    }

    public byte getCAPFProtocolVersion() {
        // The version is a static value of CAPFMessage, the same for every instance.
        return CAPFMessage.getVersion();
    }

    /**
     * Runs startHandshake on its own thread so connect can bound it with a timeout. Each path in
     * run clears running after one pass, so the loop body runs at most once, and cond is always
     * set on exit.
     */
    static final class TLSHandShakeThread extends Thread {

        final SSLSocket sock;

        final CAPFCondition cond;

        /**
         * Volatile so that connect's thread sees the exception written by the handshake thread.
         */
        volatile Exception failure;

        boolean running;

        String threadName;

        TLSHandShakeThread(
                CAPFClientMgrImpl clientMgr,
                SSLSocket _sock,
                CAPFCondition _cond) {
            this.clientMgr = clientMgr;
            this.running = true;
            this.threadName = "TLSHandShakeThread";
            this.setName(this.threadName);
            this.sock = _sock;
            this.cond = _cond;
        }

        public String toString() {
            return this.threadName;
        }

        public void run() {
            if (out.capfDebugTraceEnabled()) {
                out.capfDebugTrace(this + ".run  : starting up ..");
            }
            while (this.running) {

                try {
                    sock.startHandshake();
                    this.running = false;
                } catch (Exception e) {
                    out.errorTrace(this + ".run : Caught Exception : " + e);
                    // Stored, not thrown, so connect can rethrow it on its own thread after the
                    // wait.
                    this.failure = e;
                    this.running = false;
                }

            }
            // Set after success and after failure alike, so connect never waits the full 90 s once
            // the handshake has returned.
            this.cond.set();
            if (out.capfDebugTraceEnabled()) {
                out.capfDebugTrace(this + ".run : exiting ..");
            }
        }

        /**
         * Clears only the flag that run checks between passes; run still sets cond when it exits.
         */
        void shutdown() {
            if (this.running) {
                if (out.capfDebugTraceEnabled()) {
                    out.capfDebugTrace(this + ".shutdown : shutting down..");
                }
                this.running = false;
            }

            if (out.capfDebugTraceEnabled()) {
                out.capfDebugTrace(this + ".shutdown : finished shutting down");
            }
        }

        private final CAPFClientMgrImpl clientMgr;
    }

    /**
     * Writes and flushes each message at once, so a reply is on the wire before this returns. The
     * IOException is logged and rethrown, and every send*Res caller catches it, logs it and
     * carries on.
     */
    void sendMessage(CAPFMessage message) throws IOException {
        if (out.capfDebugTraceEnabled()) {
            out.capfDebugTrace(this
                    + ".sendMessage : " + Thread.currentThread().getName() + " sending: " + message);
        }

        try {
            this.outputStream.write(message);
            this.outputStream.flush();
        } catch (IOException caught) {
            out.errorTrace(this + ".sendMessage:  caught exception " + caught);
            throw caught;
        }

        if (out.capfDebugTraceEnabled()) {
            out.capfDebugTrace(this + ".sendMessage:  successfully sent " + message.getClass().getName());
        }
    }

    /**
     * Polls the shared queue and passes each message to handleMessageFromQueue, so all
     * CAPFServerEv callbacks run on this thread, one at a time and in arrival order.
     */
    static final class CAPFEventHandlerThread extends Thread {

        final CAPFToken eventHandlerToken;

        boolean running;

        String threadName;

        CAPFMessageQueue tQueue;

        CAPFEventHandlerThread(CAPFClientMgrImpl clientMgr, CAPFMessageQueue _tQueue) {
            this.clientMgr = clientMgr;
            this.eventHandlerToken = new CAPFToken();
            this.running = true;
            this.threadName = "CAPFEventHandlerThread";
            this.tQueue = null;
            this.setName(this.threadName);
            this.tQueue = _tQueue;
        }

        public String toString() {
            return this.threadName;
        }

        public void run() {
            if (out.capfDebugTraceEnabled()) {
                out.capfDebugTrace(this + ".run  : starting up ..");
            }

            while (running) {

                // isAvailable is checked before get, and the loop checks running again after each
                // message, so shutdown takes effect between messages.
                if (this.tQueue.isAvailable()) {
                    clientMgr.handleMessageFromQueue((CAPFMessage)this.tQueue.get());
                }

            }
            if (out.capfDebugTraceEnabled()) {
                out.capfDebugTrace(this + ".run : exiting ..");
            }
        }

        void shutdown() {
            // running is cleared only when take() on the token returns true.
            if (this.eventHandlerToken.take()) {
                if (this.running) {
                    if (out.capfDebugTraceEnabled()) {
                        out.capfDebugTrace(this + ".shutdown : shutting down..");
                    }
                    this.running = false;
                }
            }
            if (out.capfDebugTraceEnabled()) {
                out.capfDebugTrace(this + ".shutdown : finished shutting down");
            }
        }

        private final CAPFClientMgrImpl clientMgr;
    }

    /**
     * A new token per session lets sessionEnded's teardown run again after a reconnect from
     * delayInstallCertificate.
     */
    public void sessionStarted(Object sender) {
        this.sessionEndedToken = new CAPFToken();
        if (out.capfDebugTraceEnabled()) {
            out.capfDebugTrace(this + ".sessionStarted:  session started ");
        }
    }

    // validates the message received from the server and queues it for the event handler thread
    public void handleMessage(Object sender, CAPFMessage message) throws UnknownMessageException {

        // set the condition
        if (this.capfEventCondition != null) {
            // Signalled before the type check, so even a message rejected below restarts
            // installCertificate's 90-second wait.
            this.capfEventCondition.set();
        }

        if (out.capfDebugTraceEnabled()) {
            out.capfDebugTrace(this
                    + ".handleMessage :  received Event from Server: " + message);
        }

        // Ten server message types are accepted and queued; any other type throws
        // UnknownMessageException and is not queued.
        if (!(message instanceof CAPFServerAutherizationReq)
                && !(message instanceof CAPFServerAbortProcReq)
                && !(message instanceof CAPFServerDecryptReq)
                && !(message instanceof CAPFServerDeleteCertReq)
                && !(message instanceof CAPFServerEncryptReq)) {
            if (message instanceof CAPFServerEndSessionEv) {
                // The receive thread is paused before the end-session event is queued, so it stops
                // reading while that event is still waiting for the handler thread.
                this.receiveThread.pause();
            } else if (!(message instanceof CAPFServerFetchCertReq)
                    && !(message instanceof CAPFServerKeyGenerationReq)
                    && !(message instanceof CAPFServerRetryLaterEv)
                    && !(message instanceof CAPFServerStoreCertReq)
                    && !(message instanceof CAPFServerStatusEnquiryReq)) {
                if (out.capfDebugTraceEnabled()) {
                    out.capfDebugTrace(this
                            + ".handleMessage :  undefined CAPF message ");
                }
                throw (new UnknownMessageException(message));
            }

        }
        queue.put(message);
    }

    /**
     * Runs on the event-handler thread and maps each message type to one CAPFServerEv callback. A
     * missing element becomes 0 for bytes, null for arrays and strings, 1024 for key size and 0
     * for delay. The fetch-certificate case reads certID directly.
     */
    public void handleMessageFromQueue(CAPFMessage message) {

        if (out.capfDebugTraceEnabled()) {
            out.capfDebugTrace(this
                    + ".handleMessageFromQueue : received Event from Queue : " + message);
        }

        if (message instanceof CAPFServerAutherizationReq) {
            this.capfEventHandler.autherizationEv(
                    this,
                    message.sessionId,

                    ((CAPFServerAutherizationReq)message).version != null
                            ? ((CAPFServerAutherizationReq)message).version.version
                            : (byte) 0,

                    ((CAPFServerAutherizationReq)message).authType != null
                            ? ((CAPFServerAutherizationReq)message).authType.authType
                            : (byte) 0,

                    ((CAPFServerAutherizationReq)message).random != null
                            ? ((CAPFServerAutherizationReq)message).random.random
                            : null);
        } else if (message instanceof CAPFServerAbortProcReq) {
            this.capfEventHandler.abortProcessEv(this, message.sessionId);
        } else if (message instanceof CAPFServerDecryptReq) {
            this.capfEventHandler.decryptionEv(
                    this,
                    message.sessionId,

                    ((CAPFServerDecryptReq)message).dataIE != null
                            ? ((CAPFServerDecryptReq)message).dataIE.dataBlock
                            : null);
        } else if (message instanceof CAPFServerDeleteCertReq) {
            this.capfEventHandler.deleteCertEv(
                    this,
                    message.sessionId,

                    ((CAPFServerDeleteCertReq)message).certID != null
                            ? ((CAPFServerDeleteCertReq)message).certID.issuerName
                            : null,
                    ((CAPFServerDeleteCertReq)message).certID != null
                            ? ((CAPFServerDeleteCertReq)message).certID.serialNumber
                            : null,

                    ((CAPFServerDeleteCertReq)message).reason != null
                            ? ((CAPFServerDeleteCertReq)message).reason.reason
                            : (byte) 0,

                    ((CAPFServerDeleteCertReq)message).reasonInfo != null
                            ? new String(((CAPFServerDeleteCertReq)message).reasonInfo.reasonInfo)
                            : null);
        } else if (message instanceof CAPFServerEncryptReq) {
            this.capfEventHandler.encryptionEv(
                    this,
                    message.sessionId,

                    ((CAPFServerEncryptReq)message).datablock != null
                            ? ((CAPFServerEncryptReq)message).datablock.dataBlock
                            : null);

        } else if (message instanceof CAPFServerEndSessionEv) {
            // A missing reason element counts as 0, so such an end-session is recorded as a
            // failure.
            byte endreason = ((CAPFServerEndSessionEv)message).reason != null
                    ? ((CAPFServerEndSessionEv)message).reason.reason
                    : (byte) 0;

            // if reason==CAPF_REASON_SUCCESS, set success =true; else set
            // success = false
            this.certStatus.setSuccess((endreason == (byte) 0x01) ? true : false);
            // certStatus is updated before endSessionEv runs, so the callback can already read the
            // final outcome through getCertInstallStatus.
            this.certStatus.setReason(endreason);

            this.capfEventHandler.endSessionEv(
                    this,
                    message.sessionId,

                    ((CAPFServerEndSessionEv)message).reason != null
                            ? ((CAPFServerEndSessionEv)message).reason.reason
                            : (byte) 0,

                    ((CAPFServerEndSessionEv)message).reasonInfo != null
                            ? new String(((CAPFServerEndSessionEv)message).reasonInfo.reasonInfo)
                            : null);

        } else if (message instanceof CAPFServerFetchCertReq) {
            this.capfEventHandler.fetchCertEv(
                    this,
                    message.sessionId,

                    ((CAPFServerFetchCertReq)message).certID.issuerName,

                    ((CAPFServerFetchCertReq)message).certID.serialNumber);

        } else if (message instanceof CAPFServerKeyGenerationReq) {
            this.capfEventHandler.keyGenerationEv(
                    this,
                    message.sessionId,

                    ((CAPFServerKeyGenerationReq)message).keySize != null
                            ? ((CAPFServerKeyGenerationReq)message).keySize.keySize
                            : (short) 1024);

        } else if (message instanceof CAPFServerRetryLaterEv) {
            this.capfEventHandler.retryLaterEv(
                    this,
                    message.sessionId,

                    ((CAPFServerRetryLaterEv)message).delay != null
                            ? ((CAPFServerRetryLaterEv)message).delay.delay
                            : (short) 0);

        } else if (message instanceof CAPFServerStoreCertReq) {
            this.capfEventHandler.storeCertEv(
                    this,
                    message.sessionId,

                    ((CAPFServerStoreCertReq)message).certType != null
                            ? ((CAPFServerStoreCertReq)message).certType.certificateType
                            : (byte) 0,

                    ((CAPFServerStoreCertReq)message).cert != null
                            ? ((CAPFServerStoreCertReq)message).cert.certs
                            : null);

        } else if (message instanceof CAPFServerStatusEnquiryReq) {
            this.capfEventHandler.statusEnquiryEv(this, message.sessionId);

        } else {
            if (out.capfDebugTraceEnabled()) {
                out.capfDebugTrace(this
                        + ".handleMessageFromQueue : Error encounterred Undefined CAPF message from queue ");
            }
        }
    }

    /**
     * Every call clears canSendMessages and wakes the install loop. The teardown runs only when
     * the session token can be taken: it flags and stops the receive thread, closes the output
     * stream and stops the handler thread. Each thread field is set to null in finally, even when
     * its shutdown throws.
     */
    public void sessionEnded(Object sender) {

        this.canSendMessages = false;
        if (capfEventCondition != null) {
            capfEventCondition.set();
        }

        if (this.sessionEndedToken.take()) {
            if (this.receiveThread != null) {
                // Flagging the shutdown before the stream is closed and the thread stopped lets
                // the receive thread tell a deliberate close from a failed read.
                this.receiveThread.setShutdownPending();
            }
            try {
                this.outputStream.close();
                if (out.capfDebugTraceEnabled()) {
                    out.capfDebugTrace(this + ".sessionEnded : Session ended ");
                }

            } catch (Exception e) {
                out.errorTrace(this
                        + ".sessionEnded :  Got exception while closing messageStream : "
                        + e);
                out.logException(e);
            }

            try {

                out.capfDebugTrace(this + ".sessionEnded : "
                        + Thread.currentThread().getName() + " shuting down receive thread ");

                if (this.receiveThread != null) {
                    this.receiveThread.shutdown();
                }
            } catch (Throwable t) {

                out.errorTrace(this + ".sesssionEnded :  caught exception " + t);
                out.logException(t);

                // ThrowableHandler.check gets each Throwable so that one failed shutdown does not
                // skip the handler-thread shutdown below.
                ThrowableHandler.check(this.toString(), t, out.capfDebug);
            } finally {
                this.receiveThread = null;
            }
            try {

                if (this.eventHandlerThread != null) {
                    this.eventHandlerThread.shutdown();
                }

            } catch (Throwable t) {

                out.errorTrace(this + ".sesssionEnded :  caught exception " + t);
                out.logException(t);

                ThrowableHandler.check(this.toString(), t, out.capfDebug);
            } finally {
                this.eventHandlerThread = null;
            }

        }
    }

    /**
     * Records the Throwable with ThrowableHandler, then writes its stack trace into memory and
     * logs it with the message; closing the writer flushes it before toByteArray reads the bytes.
     */
    void logApplicationException(Throwable t) {
        ThrowableHandler.check(this.toString(), t, out.error);

        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(bout);
        t.printStackTrace(writer);
        writer.close();

        out.errorTrace(this
                + " caught " + t + "\n" + new String(bout.toByteArray()));
    }

    /**
     * Builds the authorization reply. Version and reason are single-byte elements with length 1;
     * reasonInfo and deviceId lengths are their getBytes() counts, while authCode uses its
     * character count. None of the three strings may be null. A send failure is logged and not
     * rethrown.
     */
    public void sendAuthRes(
            int sessionId,
            byte version,
            byte reason,
            String reasonInfo,
            String deviceId,
            String authCode) {

        CAPFAutherizationStringIE authCodeIE = new CAPFAutherizationStringIE(authCode.getBytes(),
                (short) authCode.length());

        CAPFVersionIE versionIE = new CAPFVersionIE(version,
                (short) 0x01);
        CAPFReasonIE reasonIE = new CAPFReasonIE(reason,
                (short) 0x01);
        CAPFReasonInfoIE reasonInfoIE = new CAPFReasonInfoIE(reasonInfo.getBytes(),
                (short) reasonInfo.getBytes().length);
        CAPFDeviceIDIE deviceIdIE = new CAPFDeviceIDIE(deviceId.getBytes(),
                (short) deviceId.getBytes().length);

        CAPFClientAutherizationRes authRes = new CAPFClientAutherizationRes(
                sessionId,
                versionIE,
                reasonIE,
                reasonInfoIE,
                deviceIdIE,
                authCodeIE);

        if (out.capfDebugTraceEnabled()) {
            out.capfDebugTrace(this
                    + ".sendAuthRes: sending response[ sessionId=" + sessionId + " ]");
        }
        try {
            sendMessage(authRes);

        } catch (java.io.IOException e) {
            out.errorTrace(this
                    + ".sendAuthRes : Got IOException while sending authRes : " + e.toString());
            out.logException(e);
        }

    }

    public void sendKeyGenRes(int sessionId, byte reason, String reasonInfo, JSAFE_PublicKey publicKey) {
        short length = 0;
        try {
            // The key length is the size of its BER encoding; if that lookup throws, length stays
            // 0 and the reply is still built and sent.
            byte[] publicKeyByte = publicKey.getKeyData("RSAPublicKeyBER")[0];
            length = (short) publicKeyByte.length;

        } catch (Exception e) {
            out.capfDebugTrace(this
                    + ".sendKeyGenRes: caught exception" + e);
        }
        CAPFPublicKeyIE publicKeyIE = new CAPFPublicKeyIE(publicKey, length);
        CAPFReasonIE reasonIE = new CAPFReasonIE(reason, (short) 0x01);
        // The reason-info length is the String's character count, not a byte count.
        CAPFReasonInfoIE reasonInfoIE = new CAPFReasonInfoIE(reasonInfo.getBytes(),
                (short) reasonInfo.length());

        CAPFClientKeyGenerationRes keyGenRes = new CAPFClientKeyGenerationRes(
                sessionId,
                reasonIE,
                reasonInfoIE,
                publicKeyIE);

        if (out.capfDebugTraceEnabled()) {
            out.capfDebugTrace(this
                    + ".sendKeyGenRes: sending response[ sessionId=" + sessionId + " ]");
        }
        try {
            sendMessage(keyGenRes);
        } catch (java.io.IOException e) {
            out.errorTrace(this
                    + ".sendKeyGenRes : Got IOException while sending keyGenRes : " + e.toString());
        }

    }

    /**
     * Builds the encryption reply around the result bytes; data and reasonInfo must be non-null
     * because both are dereferenced.
     */
    public void sendEncryptRes(int sessionId, byte reason, String reasonInfo, byte[] data) {

        CAPFDataBlockIE dataBlockIE = new CAPFDataBlockIE(data, (short) data.length);

        CAPFReasonIE reasonIE = new CAPFReasonIE(reason,
                (short) 0x01);
        CAPFReasonInfoIE reasonInfoIE = new CAPFReasonInfoIE(reasonInfo.getBytes(),
                (short) reasonInfo.length());

        CAPFClientEncryptRes encryptRes = new CAPFClientEncryptRes(
                sessionId,
                reasonIE,
                reasonInfoIE,
                dataBlockIE);

        if (out.capfDebugTraceEnabled()) {
            out.capfDebugTrace(this
                    + ".sendEncryptRes: sending response[ sessionId=" + sessionId + " ]");
        }
        try {
            sendMessage(encryptRes);
        } catch (java.io.IOException e) {
            out.errorTrace("sendEncryptRes : Got IOException while sending encryptRes : "
                    + e.toString());

            out.logException(e);
        }
    }

    /**
     * Same shape as the encryption reply, except the data block comes before the reason elements
     * in the constructor call.
     */
    public void sendDecryptRes(int sessionId, byte reason, String reasonInfo, byte[] data) {

        CAPFDataBlockIE dataBlockIE = new CAPFDataBlockIE(data, (short) data.length);

        CAPFReasonIE reasonIE = new CAPFReasonIE(
                reason,
                (short) 0x01);
        CAPFReasonInfoIE reasonInfoIE = new CAPFReasonInfoIE(reasonInfo.getBytes(),
                (short) reasonInfo.length());

        CAPFClientDecryptRes decryptRes = new CAPFClientDecryptRes(
                sessionId,
                dataBlockIE,
                reasonIE,
                reasonInfoIE);

        if (out.capfDebugTraceEnabled()) {
            out.capfDebugTrace(this
                    + ".sendDecryptRes: sending response[ sessionId=" + sessionId + " ]");
        }
        try {
            sendMessage(decryptRes);
        } catch (java.io.IOException e) {
            out.errorTrace(" sendDecryptRes : Got IOException while sending decryptRes : "
                    + e.toString());

            out.logException(e);
        }

    }

    /**
     * Reports only the reason and reason-info elements for the certificate the server asked the
     * client to store.
     */
    public void sendStoreCertRes(int sessionId, byte reason, String reasonInfo) {

        CAPFReasonIE reasonIE = new CAPFReasonIE(reason,
                (short) 0x01);
        CAPFReasonInfoIE reasonInfoIE = new CAPFReasonInfoIE(reasonInfo.getBytes(),
                (short) reasonInfo.length());

        CAPFClientStoreCertRes storeCertRes = new CAPFClientStoreCertRes(
                sessionId,
                reasonIE,
                reasonInfoIE);

        if (out.capfDebugTraceEnabled()) {
            out.capfDebugTrace(this
                    + ".sendStoreCertRes: sending response[ sessionId=" + sessionId + " ]");
        }
        try {
            sendMessage(storeCertRes);
        } catch (java.io.IOException e) {
            out.errorTrace(" sendStoreCertRes:  Got IOException while sending storeCertRes : "
                    + e.toString());

            out.logException(e);
        }

    }

    /**
     * Sends the requested certificates with the certificate element length worked out here; certs
     * must be non-null.
     */
    public void sendFetchCertRes(
            int sessionId,
            byte reason,
            String reasonInfo,
            byte certType,
            X509Certificate[] certs) {

        // Length starts at 1 and adds 2 plus the DER length for each certificate. For example, two
        // certificates of 800 and 900 bytes give 1 + 802 + 902 = 1705. Because of the short casts,
        // totals above 32767 wrap.
        short length = 1;
        try {
            for (int i = 0; i < certs.length; i++) {
                length += (short) (2 + (short) certs[i].getEncoded().length);
            }
        } catch (CertificateEncodingException e) {
            // If encoding fails partway through, length keeps the sum so far and the reply is
            // still sent.
            out.errorTrace(this
                    + ".sendFetchCertRes : Got Certificate Encoding Exception : "
                    + e.toString());
            out.logException(e);
        }

        CAPFReasonIE reasonIE = new CAPFReasonIE(reason,
                (short) 0x01);
        CAPFReasonInfoIE reasonInfoIE = new CAPFReasonInfoIE(reasonInfo.getBytes(),
                (short) reasonInfo.length());

        CAPFCertificateTypeIE certTypeIE = new CAPFCertificateTypeIE(certType,
                (short) 0x01);
        CAPFCertificateIE certIE = new CAPFCertificateIE(certs, length);

        CAPFClientFetchCertRes fetchCertRes = new CAPFClientFetchCertRes(
                sessionId,
                reasonIE,
                reasonInfoIE,
                certTypeIE,
                certIE);

        if (out.capfDebugTraceEnabled()) {
            out.capfDebugTrace(this
                    + ".sendFetchCertRes: sending response[ sessionId=" + sessionId + " ]");
        }
        try {
            sendMessage(fetchCertRes);
        } catch (java.io.IOException e) {
            out.errorTrace(this
                    + ".sendFetchCertRes : Got IOException while sending fetchCertRes : "
                    + e.toString());
            out.logException(e);
        }
    }

    /**
     * Echoes the certificate ID from the delete request together with the outcome.
     */
    public void sendDelCertRes(
            int sessionId,
            byte[] issuerName,
            byte[] serialNumber,
            byte reason,
            String reasonInfo) {

        short issuerLenth = (issuerName != null) ? (short) issuerName.length : 0;
        short serialNumberLenth = (serialNumber != null) ? (short) serialNumber.length : 0;
        // A null issuer or serial counts as 0; for example, a 20-byte issuer and an 8-byte serial
        // give 2 + 20 + 1 + 8 = 31.
        short length = (short) (2 + issuerLenth + 1 + serialNumberLenth);
        CAPFCertificateIDIE certIDIE = new CAPFCertificateIDIE(issuerName, serialNumber, length);

        CAPFReasonIE reasonIE = new CAPFReasonIE(reason,
                (short) 0x01);
        CAPFReasonInfoIE reasonInfoIE = new CAPFReasonInfoIE(reasonInfo.getBytes(),
                (short) reasonInfo.length());

        CAPFClientDeleteCertRes delCertRes = new CAPFClientDeleteCertRes(
                sessionId,
                certIDIE,
                reasonIE,
                reasonInfoIE);

        if (out.capfDebugTraceEnabled()) {
            out.capfDebugTrace(this
                    + ".sendDelCertRes: sending response[ sessionId=" + sessionId + " ]");
        }
        try {
            sendMessage(delCertRes);
        } catch (java.io.IOException e) {
            out.errorTrace(this
                    + ".sendDelCertRes : Got IOException while sending delCertRes : "
                    + e.toString());
            out.logException(e);
        }
    }

    /**
     * The abort reply carries only the session ID, with no reason elements.
     */
    public void sendAbortProcRes(int sessionId) {

        CAPFClientAbortProcRes abortProcRes = new CAPFClientAbortProcRes(
                sessionId);

        if (out.capfDebugTraceEnabled()) {
            out.capfDebugTrace(this
                    + ".sendAbortProcRes: sending response[ sessionId=" + sessionId + " ]");
        }
        try {
            sendMessage(abortProcRes);
        } catch (java.io.IOException e) {
            out.errorTrace(this
                    + ".sendAbortProcRes : Got IOException while sending abortProcRes : "
                    + e.toString());
            out.logException(e);
        }
    }

    /**
     * Answers a status enquiry with just a reason and its text; like every send*Res method, it
     * logs a send failure and does not rethrow it.
     */
    public void sendStatusRes(int sessionId, byte reason, String reasonInfo) {

        CAPFReasonIE reasonIE = new CAPFReasonIE(reason,
                (short) 0x01);
        CAPFReasonInfoIE reasonInfoIE = new CAPFReasonInfoIE(reasonInfo.getBytes(),
                (short) reasonInfo.length());

        CAPFClientStatusEnquiryRes statusRes = new CAPFClientStatusEnquiryRes(
                sessionId,
                reasonIE,
                reasonInfoIE);

        if (out.capfDebugTraceEnabled()) {
            out.capfDebugTrace(this
                    + ".sendStatusRes: sending response[ sessionId=" + sessionId + " ]");
        }
        try {
            sendMessage(statusRes);
        } catch (java.io.IOException e) {
            out.errorTrace(this
                    + ".sendStatusRes : Got IOException while sending statusRes : "
                    + e.toString());
            out.logException(e);
        }
    }
}
