/*
 * Runs the client side of a certificate-install session with a server over TLS, using keys and
 * trust anchors from a PKCS12 keystore on disk. installCertificate stores the settings and calls
 * connect, which does the handshake on a helper thread with a 90 second limit and then starts a
 * receive thread and an event-handler thread. handleMessage wakes the waiting installer and queues
 * known server requests. The event-handler thread drains that queue through handleMessageFromQueue
 * and passes each request to the CAPFServerEv callback, which answers through the send*Res methods
 * on the shared output stream. sessionEnded clears canSendMessages and stops both threads, and
 * certStatus keeps the outcome.
 */
package com.cisco.services.CAPFClient.client.implementation;

import com.cisco.services.CAPFClient.CAPFCertInstallStatus;
import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.client.CAPFServerEv;
import com.cisco.services.CAPFClient.client.CAPFServerIntFIPS;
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
import com.cisco.services.CAPFClient.protocol.CAPFPublicKeyIEFIPS;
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

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class CAPFClientMgrImplFIPS extends MessageHandler implements CAPFClientMgr,CAPFServerIntFIPS
{
    /**
     * Host name or address of the server; createSSLSocket resolves it to name the keystore file,
     * and connect passes it to the socket factory.
     */
    private String capfServer;
    private String userName;
    private String instanceID;
    /**
     * Becomes true only at the very end of a successful connect and false in sessionEnded;
     * together with waitingForRetry it keeps the installCertificate wait loop running.
     */
    private boolean canSendMessages = false;
    private SSLSocket socket;
    private CAPFReceiveThread receiveThread;
    private CAPFEventHandlerThread eventHandlerThread;
    private CAPFMessageOutputStream outputStream;
    /**
     * Replaced by each installCertificate call. handleMessage and sessionEnded set it, and the
     * install loop waits up to 90000 ms on it and then resets it.
     */
    private CAPFCondition capfEventCondition;
    /**
     * Hand-off between handleMessage, called for incoming messages, and CAPFEventHandlerThread,
     * which takes messages off it and dispatches them.
     */
    private final CAPFMessageQueue queue                  = new CAPFMessageQueue();
    private final CAPFServerEv capfEventHandler;
    /**
     * Passphrase used both to open the keystore and to unlock its keys; it is replaced only when a
     * non-empty passphrase string is supplied.
     */
    private char[] serverCertStorePassPhrase  =
    "keyserverjtapistorephrasepasscisco".toCharArray();
    /**
     * Created in sessionStarted; sessionEnded tears down the threads and stream only when take()
     * on this token returns true.
     */
    private CAPFToken sessionEndedToken                   = null;
    /**
     * Base name of the keystore file, placed between certPath and a suffix chosen in
     * createSSLSocket.
     */
    private String serverCertStoreName                    = "JtapiServerKeyStore";

    /**
     * Outcome shown to callers through getCertInstallStatus; connection failures set reason 2, and
     * the end-session event sets the server's reason.
     */
    private final CAPFCertInstallStatusImpl certStatus = new
    CAPFCertInstallStatusImpl();
    /**
     * True while delayInstallCertificate is reconnecting, so the install loop keeps waiting
     * instead of ending the session on a timeout.
     */
    private boolean waitingForRetry = false;
    /**
     * Default port, overridden by installCertificate or setCAPFPort.
     */
    private int portNumber=3804;
    private String certPath;
    private String authcode ;
    /**
     * When non-empty, the keystore file name uses user name and instance ID instead of the server
     * address.
     */
    private String certStorePassphrase = null;
    /**
     * The handler receives every dispatched server event and is used without a null check, so it
     * must be non-null before a session starts.
     */
    public CAPFClientMgrImplFIPS(CAPFServerEv eventHandler)
    {
     this.capfEventHandler = eventHandler;
    }


    /**
     * Passes a null passphrase, which resets certStorePassphrase so the keystore file is named by
     * server address; a char passphrase set earlier through a setter stays in use.
     */
    public void installCertificate(String userName, String instanceID,
    String authcode, String capfServer, String port, String certificatePath)
    throws Exception,IOException,UnknownHostException {
    installCertificate(userName, instanceID, authcode,capfServer,port,
    certificatePath, null);
    }
    public void installCertificate(String userName, String instanceID,
    String authcode, String capfServer, String port, String certificatePath,
    String certStorePassphrase)
    throws Exception,IOException,UnknownHostException {
        // A non-numeric port throws NumberFormatException here, before any other field is
        // assigned.
        Integer capfPort= new Integer(port);
        this.portNumber = capfPort.intValue();
        this.userName = userName;
        this.instanceID = instanceID;
        this.authcode = authcode;
        this.capfServer = capfServer;
        this.certPath = certificatePath;
        this.certStorePassphrase = certStorePassphrase;
        // A null or empty passphrase keeps the previous char passphrase, but the string field is
        // still overwritten and so still changes how the keystore file is named.
        if ((certStorePassphrase != null) && (certStorePassphrase.length() != 0)) {
            serverCertStorePassPhrase = certStorePassphrase.toCharArray();
        }

        // A fresh condition per call means a signal left over from an earlier session cannot wake
        // this loop early.
        this.capfEventCondition = new CAPFCondition();
        if(OUT.capfDebugTraceEnabled())   
            {
            OUT.capfDebugTrace(this + ".instatllCertificate: " +
                               "user=" + userName +" InstanceID="+ instanceID+
                                                        " CapfServer=" +
                                                        capfServer +
                                                        " certPath=" +
                                                        certificatePath+
                                                        serverCertStoreName);
            }
            // A failed connect is recorded as reason 2 and rethrown, so the wait loop below never
            // runs.
            try {
              this.connect();
            } catch (Exception e) {
              this.certStatus.setReason((byte)2);
              this.certStatus.setSuccess(false);
              OUT.errorTrace(this + ".installCertificate: caught exception " + e);
              OUT.logException(e);
              throw e;
            }
              // Blocks the caller until the session is over. Each wake-up from a message or from
              // sessionEnded resets the condition and checks the flags again. For example, if
              // nothing arrives for 90000 ms while not retrying, sessionEnded clears
              // canSendMessages and the loop exits. While retrying, a timeout only resets the
              // condition and waits again.
              while (this.canSendMessages || this.waitingForRetry) {
                if ((this.capfEventCondition != null) &&
                    (this.capfEventCondition.waitTrue(90000L))){
                  if (OUT.capfDebugTraceEnabled()){
                    OUT.capfDebugTrace(this +
                                       ".installCertificate : CAPFEventCondtionWait  Notified");
                    }
                  this.capfEventCondition.reset();
                    if (OUT.capfDebugTraceEnabled()) {
                      OUT.capfDebugTrace(this +
                                       ".installCertificate : CAPFEventCondtion reset");
                      }
                  } else {
                    if (this.waitingForRetry == false) {
                        if (OUT.capfDebugTraceEnabled()) {
                          OUT.capfDebugTrace(this +
                                           ".installCertificate : CAPF Event timeout, didn\'t receive any event for 3xEventTimeout,"+
                                                                                                                                    " closing the session");
                          }
                      // Sets the condition and clears canSendMessages, so the loop ends at its
                      // next check.
                      sessionEnded(this);
                      } else {
                        if (OUT.capfDebugTraceEnabled()) {
                          OUT.capfDebugTrace(this +
                                           ".installCertificate : waiting for retry ");

                          }
                        this.capfEventCondition.reset();
                      }
            }
        }//while
    }

    /**
     * Always the same status object, which keeps changing while a session is running.
     */
    public CAPFCertInstallStatus getCertInstallStatus() {
        return certStatus;
    }
    /**
     * Stores the string even when empty; only a non-empty value replaces the char passphrase used
     * to open the keystore.
     */
    public void setCertStorePassphrase(String certStorePassphrase) {
        this.certStorePassphrase = certStorePassphrase;
        if((certStorePassphrase != null) && (certStorePassphrase.length() != 0)) {
            serverCertStorePassPhrase = certStorePassphrase.toCharArray();
        }
    }
    /**
     * Changes the keystore base name and passphrase for the next connect; a null or empty
     * passphrase leaves the char passphrase as it was.
     */
    public void setServerCertStoreName(String serverCertStoreName,
    String certStorePassphrase)
    {
        this.serverCertStoreName = serverCertStoreName;
        this.certStorePassphrase = certStorePassphrase;
        if((certStorePassphrase != null) && (certStorePassphrase.length() != 0)) {
        serverCertStorePassPhrase = certStorePassphrase.toCharArray();
        }
    }

    /**
     * Builds the keystore path, loads the PKCS12 store with serverCertStorePassPhrase, and uses
     * that one store for both the key and the trust managers. The path is plain concatenation, so
     * certPath must end with a separator. For example, "/certs/" with base name "Store", user
     * "user1" and instance "7" gives "/certs/Store-user1-7" when a passphrase string is set, and
     * otherwise the base name plus the resolved address of the capfServer field.
     */
    private SSLSocket createSSLSocket(String server, int port)
    {
            SSLContext ctx = null;
            KeyManagerFactory kmf = null;
            KeyStore ks = null;
            SSLSocketFactory factory = null;
            TrustManagerFactory tmf = null;
            String certStoreFile = null;
            InetAddress capfip;
            String osName = System.getProperty("os.name").toLowerCase();
            String jvmC = null;
            try {
                capfip = InetAddress.getByName(capfServer);
                if ((certStorePassphrase != null) && (certStorePassphrase.length() != 0)) {
                certStoreFile = certPath+serverCertStoreName+"-" +userName+"-"+instanceID;
                } else {
                 certStoreFile = certPath+serverCertStoreName+"-" +capfip.getHostAddress();
                 }
                // Only the name of the first installed security provider decides which branch
                // builds the context.
                Provider[] prList = Security.getProviders();
                String name = prList[0].getName();
                if("CiscoJCE".equals(name)) {
                    // On Windows the SunX509 algorithm is used for both factories, or IbmX509 when
                    // the JVM vendor string contains IBM.
                    if (osName.contains("windows")) {
                        ctx = SSLContext.getInstance("TLS");
                        jvmC = "SunX509";
                        if (System.getProperty("java.vendor").indexOf("IBM") != -1) {
                             jvmC="IbmX509";
                           }
                        OUT.errorTrace(this + "Vendor = " +System.getProperty("java.vendor"));
                        OUT.errorTrace(this + "Sting = " +jvmC);
                        OUT.capfDebugTrace("default algorithm"+KeyManagerFactory.getDefaultAlgorithm());
                        kmf = KeyManagerFactory.getInstance(jvmC);
                        ks = KeyStore.getInstance("PKCS12");
                        tmf = TrustManagerFactory.getInstance(jvmC);
                        try (FileInputStream certIn = new FileInputStream(certStoreFile)) {
                            ks.load(certIn,serverCertStorePassPhrase);
                        }
                        kmf.init(ks, serverCertStorePassPhrase);
                        tmf.init(ks);
                        ctx.init(kmf.getKeyManagers(),tmf.getTrustManagers(),null);
                        factory = ctx.getSocketFactory();
                    }
                    // On Linux both factories use the platform default algorithms, so jvmC is only
                    // traced here.
                    if (osName.contains("linux")) {
                        ctx = SSLContext.getInstance("TLS");
                        jvmC = "X509";
                        if (System.getProperty("java.vendor").indexOf("IBM") != -1) {
                             jvmC="IbmX509";
                           }
                        OUT.errorTrace(this + "Vendor = " +System.getProperty("java.vendor"));
                        OUT.errorTrace(this + "Sting = " +jvmC);
                        OUT.capfDebugTrace("default algorithm"+KeyManagerFactory.getDefaultAlgorithm());
                        kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                        ks = KeyStore.getInstance("PKCS12");
                        tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        try (FileInputStream certIn = new FileInputStream(certStoreFile)) {
                            ks.load(certIn,serverCertStorePassPhrase);
                        }
                        kmf.init(ks, serverCertStorePassPhrase);
                        tmf.init(ks);
                        ctx.init(kmf.getKeyManagers(),tmf.getTrustManagers(),null);
                        factory = ctx.getSocketFactory();
                    }
                }
                else
                {
                        // With any other first provider, the setup is the same as the Windows
                        // branch whatever the operating system.
                        ctx = SSLContext.getInstance("TLS");
                        jvmC = "SunX509";
                        if (System.getProperty("java.vendor").indexOf("IBM") != -1) {
                             jvmC="IbmX509";
                         }
                        OUT.errorTrace(this + "Vendor = " +System.getProperty("java.vendor"));
                        OUT.errorTrace(this + "Sting = " +jvmC);
                        OUT.capfDebugTrace("default algorithm"+KeyManagerFactory.getDefaultAlgorithm());
                        kmf = KeyManagerFactory.getInstance(jvmC);
                        ks = KeyStore.getInstance("PKCS12");
                        tmf = TrustManagerFactory.getInstance(jvmC);
                        try (FileInputStream certIn = new FileInputStream(certStoreFile)) {
                            ks.load(certIn,serverCertStorePassPhrase);
                        }
                        kmf.init(ks, serverCertStorePassPhrase);
                        tmf.init(ks);
                        ctx.init(kmf.getKeyManagers(),tmf.getTrustManagers(),null);
                        factory = ctx.getSocketFactory();
                }
            }
            catch (Exception e) {
                certStatus.setSuccess(false);
                certStatus.setReason((byte)2);
                OUT.errorTrace(this + ".createSSLSocket : ServerCertFile =" +certStoreFile);
                OUT.errorTrace(this +
                               ".createSSLSocket : Caught exception :"+e);
                OUT.logException(e);
                throw new RuntimeException(e.toString(), e);
            }
            SSLSocket socket = null;
            // Connection errors here are recorded as reason 2 and logged but not rethrown, and the
            // method then returns null.
            try {
              socket  = (SSLSocket)factory.createSocket(server,port);
              }
            catch(Exception e) {
              certStatus.setSuccess(false);
              certStatus.setReason((byte)2);
              OUT.errorTrace(this +".creatSSLSocket: Caught exception :"+e);
              OUT.logException(e);
            }
        
        
            if(OUT.capfDebugTraceEnabled()) {
              OUT.capfDebugTrace(this +
                                 ".creatSSLSocket: created SSL Socket successfully");
              }
            
            return socket;
        }

    /**
     * Implemented method <b>connect</b> in CAPFClient
     * Initializes the SSL context  & connects to the CAPF Server
     * @return void .
     */
    
      public void connect() throws Exception ,IOException,UnknownHostException
    {
    try {
        // Cipher suites in order of preference as offered to the server; only these three are
        // enabled on the socket.
        String[]   cipher = new String[3];


              cipher[0] = "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384";
              cipher[1] = "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256";
              cipher[2] = "TLS_RSA_WITH_AES_128_CBC_SHA";
              
        // Only these protocol versions are enabled; the final choice is made during the handshake.
        String[] prots  = new String[3];
                 prots[0] = "TLSv1";
                 prots[1] = "TLSv1.1";
                 prots[2] = "TLSv1.2"; 
          this.socket = createSSLSocket(this.capfServer, this.portNumber);
          CAPFHandshakeCompletedListener listener = new
          CAPFHandshakeCompletedListener();
          // The listener is added before the handshake starts so that it sees the completion
          // event.
          socket.addHandshakeCompletedListener(listener);
          socket.setEnabledProtocols(prots);
          socket.setNeedClientAuth(false);
          socket.setEnabledCipherSuites(cipher);
          // The handshake runs on its own thread so this thread can give up after 90000 ms instead
          // of blocking inside startHandshake.
          CAPFCondition cond = new CAPFCondition();
          TLSHandShakeThread handshake = new TLSHandShakeThread(socket, cond);
          handshake.start();
          CAPFClientMgr.OUT.capfDebugTrace(this +
                                           ".connect : going to wait for handShake completion");
           // On a timeout the socket is closed and the session never starts; the RuntimeException
           // thrown here is caught below and wrapped again.
           if (cond.waitTrue(90000L) ==
              false) {
            handshake.shutdown();
            try {
              socket.close();
            } catch (IOException ioe) {
            }
            CAPFClientMgr.OUT.errorTrace(this +
                                         ".connect : CAPF Server not responding handShake Timeout  occurred ")  ;
            throw new RuntimeException(" CAPF Server not responding, handShake Timeout occurred");
          }
          // failure is written by the handshake thread before it sets cond, so it can be read here
          // once the wait has returned true.
          if (handshake.failure != null) {
            try {
              socket.close();
            } catch (IOException ioe) {
            }
            CAPFClientMgr.OUT.errorTrace(this +
                                         ".connect : handShake with CAPF Server failed : " + handshake.failure);
            throw new IOException("handShake with CAPF Server failed: " + handshake.failure);
          }
          if(CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
            CAPFClientMgr.OUT.capfDebugTrace(this +
                                             ".connect : successfully completed handShake ");
            }
          if(CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
            CAPFClientMgr.OUT.capfDebugTrace(this +
                                             ".connect : successfully connected to CAPF");
            }
            // The receive thread gets this object twice, as the handler for incoming messages and
            // as the session listener whose sessionStarted and sessionEnded it can call.
            eventHandlerThread = new CAPFEventHandlerThread(queue);
            receiveThread = new
            CAPFReceiveThread(new CAPFMessageInputStream(socket.getInputStream()),this,this);
            // The output stream is created before any thread starts, so the send*Res methods can
            // write as soon as the first request is dispatched.
            outputStream = new CAPFMessageOutputStream(socket.getOutputStream());
          
            outputStream.flush();
          
            // The event handler starts before the receive thread so that it is already draining
            // the queue when the first message is put on it.
            eventHandlerThread.start();
           
            receiveThread.start();
            // Set last, so the install loop only keeps waiting on a connection that is fully set
            // up.
            canSendMessages = true;
            
            return;
          }
          catch(Exception e)
          {
              OUT.errorTrace(this + ".connect : caught exception " + e);
              OUT.logException(e);
                if (e instanceof UnknownHostException) {
                    throw new UnknownHostException(capfServer + " " +
                                                   e.toString());
                }
                else if (e instanceof IOException) {
                      throw new IOException(e.toString());
                }
                
                else {
                    throw new RuntimeException(e.toString() + " " +
                                   "CAPF Connection to server failed");
                }
          }
  }
    /**
     * Uses only the settings already stored through the setters. Any connect failure is rethrown
     * as a plain Exception carrying only the message text. Otherwise it waits in the same loop as
     * the seven-argument version.
     */
    public void installCertificate() throws Exception
    {
        this.capfEventCondition = new CAPFCondition();
         try {
          this.connect();
        } catch (Exception e) {   
            throw new Exception(e.toString());
        }
        while (this.canSendMessages || this.waitingForRetry) {
        if((this.capfEventCondition !=null) && (this.capfEventCondition.waitTrue(90000L)))
        {
                  if(OUT.capfDebugTraceEnabled()) {
                  OUT.capfDebugTrace(this +".installCertificate : CAPFEventCondtionWait  Notified");
                   }
            this.capfEventCondition.reset();
            if(OUT.capfDebugTraceEnabled()) {
                OUT.capfDebugTrace(this + ".installCertificate : CAPFEventCondtion reset");
                }
          }
          else
          {
                if (this.waitingForRetry == false) {
                    if(OUT.capfDebugTraceEnabled()) {
                            OUT.capfDebugTrace(this +".installCertificate : CAPF Event timeout, didn\'t receive any event for 3xEventTimeout, closing the session");
                          }
                    sessionEnded(this);   
                } else {
                    if(OUT.capfDebugTraceEnabled()) {
                            OUT.capfDebugTrace(this +".installCertificate : waiting for retry ");

                           }
                        this.capfEventCondition.reset();
                }
          }   
        }//while
    }
    
    /**
     * Implemented method <b>setCAPFPort</b> in CAPFClientMgr
     * Sets the CAPF Port Number 
     * @return void 
     */
    
    
    public void setCAPFPort(String port)
    {
        // A non-numeric value throws NumberFormatException and leaves the current port unchanged.
        Integer intPort = new Integer(port);
        this.portNumber = intPort.intValue();
    }
    /**
     * Implemented method <b>getCAPFPort</b> in CAPFClientMgr
     * Gets the current CAPF Port Number
     * @return int
     */
    public int getCAPFPort()
    {
        return this.portNumber;
    }
    
    /**
     * Implemented method <b>setCertificatePath</b> in CAPFClientMgr
     * Sets the Certificate Path
     * @return  void
     */
    
     public void setCertificatePath(String path)
    {
        this.certPath = path;
    }
    
    /** 
     * Implemented method <b>getCertificatePath</b> in CAPFClientMgr
     * Gets the current Certificate Path 
     * @return String
     */
    
    public String getCertificatePath()
    {
        return certPath;
    }
    
    /**
     * Implemented method <b>setCAPFServer</b> in CAPFClientMgr
     * Sets the CAPF Server Name  Typically a IP address
     * @return void
     */
    public void setCAPFServer(String capfServer)
    {
       this.capfServer = capfServer;
    }
    
    /**
     * Implemented method <b>getCAPFServer</b> in CAPFClientMgr
     * Gets the currently set CAPF Server Name
     * @return String
     */
    public String getCAPFServer()
    {
        return this.capfServer;
    }
    
    /**
     * implemented method <b>setUserName </b> in CAPFClientMgr 
     * Sets the device user name
     */
   
    public void setUserName(String userName)
    {
       this.userName =  userName;
    }
    
    public String getUserName()
    {
        return this.userName;
    }
    
    
    /**
     * Used to set Instance ID of the client
     */
    public void setInstanceID(String instanceID)
    {
       this.instanceID = instanceID;
    }
    
    public String getInstanceID()
    {
       return this.instanceID;
    }
    
    
    /**
     * Used to set/get Autherization String.
     */
    public void setAutherizationString(String authcode)
    {
        this.authcode = authcode;
    }
    
    public String getAutherizationString()
    {
     return this.authcode;
    }
    
    
    /**
     * Implemented <b>abortInstallCertificate</b> in CAPFClientMgr
     * Aborts the Certificate ie., stops the Upgrade process
     * @return none
     */
    public void abortInstallCertificate()
    {
      // Ends the session only on this side: the flags are cleared, the install loop wakes, and the
      // threads are torn down; no message is sent to the server.
      this.sessionEnded(this);
    }
    
    
     /**
     * Delays the Certificate Upgrade process ie., ends the session, waits for the given delay, then tries to reconnect up to 3 times.
     * @return none
     */
    
    public void delayInstallCertificate(long delay)
    {
        // waitingForRetry is set before the session ends so the install loop, woken by
        // sessionEnded, stays in its loop through the delay and the reconnects.
        this.waitingForRetry = true;
        this.sessionEnded(this);
        // Nothing else sets this new condition, so waiting on it acts as a pause of at most delay
        // milliseconds; the branch only logs.
        CAPFCondition waitForReconnectTime = new CAPFCondition();
        if (waitForReconnectTime.waitTrue(delay))
        {
            
            if  (OUT.capfDebugTraceEnabled())
            {
                OUT.capfDebugTrace(this + ".delayInstallCertificate :  Finished re-connect timeout");
            }
        }
        // Up to three connect attempts, stopping at the first success; each failure is logged and
        // the next attempt starts at once.
        for (int i=0 ; i<3 ; i++)
           {
           try {
              this.connect();
              this.waitingForRetry = false;
              break;
          
           } catch (Exception e) {

              OUT.errorTrace(this + ".delayInstallCertificate : attempt number=" +i+ " Re-Trying to connect to CAPF: Got exception : "+e);
              OUT.logException(e);
           }
        }
        // Cleared whatever the result. After three failures canSendMessages is also false, so the
        // install loop exits at its next check.
        this.waitingForRetry = false;
        
    }
    public byte getCAPFProtocolVersion()
    {
        // Returns the protocol version that CAPFMessage reports.
        return CAPFMessage.getVersion();
    }


     /**
      * Writes and flushes one message on the stream created by connect. A write failure is logged
      * and rethrown, and the send*Res callers then log it again and return normally.
      */
     void sendMessage(CAPFMessage message)
    throws IOException
    {
    if (OUT.capfDebugTraceEnabled()) {
      OUT.capfDebugTrace(this + ".sendMessage : " + Thread.currentThread().getName() + " sending: " + message);
      }
    try {
      outputStream.write(message);
      outputStream.flush();
      } catch (IOException ioex) {
      OUT.errorTrace(this + ".sendMessage:  caught exception " + ioex);
      throw ioex;
      }
    
      if(OUT.capfDebugTraceEnabled()) {
      OUT.capfDebugTrace(this +".sendMessage:  successfully sent " + message.getClass().getName());
      }
    }

      /**
       * A new token for each session lets sessionEnded tear down again after a reconnect.
       */
      public void sessionStarted(Object sender) 
      {
        this.sessionEndedToken = new CAPFToken();
        if (OUT.capfDebugTraceEnabled()) {
          OUT.capfDebugTrace(this + ".sessionStarted:  session started ");
        } 
      }

      /**
       * The condition is set before the type check, so any incoming traffic, even an unknown
       * message, restarts the install loop's 90000 ms timeout. Known server message types are
       * queued for the event-handler thread. Any other type throws UnknownMessageException back to
       * the caller.
       */
      public void handleMessage(Object sender, CAPFMessage message)
             throws UnknownMessageException
      {
    if (capfEventCondition != null) {
      capfEventCondition.set();
      }
        if (OUT.capfDebugTraceEnabled()) {
          OUT.capfDebugTrace(this +".handleMessage :  received Event from Server: "+ message);
        }
        if( message instanceof CAPFServerAutherizationReq ||
            message instanceof CAPFServerAbortProcReq     ||
            message instanceof CAPFServerDecryptReq       ||
            message instanceof CAPFServerDeleteCertReq    ||
            message instanceof CAPFServerEncryptReq       ||
            message instanceof CAPFServerEndSessionEv     ||
            message instanceof CAPFServerFetchCertReq     ||
            message instanceof CAPFServerKeyGenerationReq ||
            message instanceof CAPFServerRetryLaterEv     ||
            message instanceof CAPFServerStoreCertReq     ||
            message instanceof CAPFServerStatusEnquiryReq)
        {
            this.queue.put(message);
        } else
          {
              if (OUT.capfDebugTraceEnabled()){
              OUT.capfDebugTrace(this + ".handleMessage :  undefined CAPF message ");}
              throw new UnknownMessageException(message);
          }
      }
  
      /**
       * Runs on the event-handler thread. It casts each message to its type and calls the matching
       * handler method. Missing optional IEs become defaults: 0 for byte fields, null for arrays
       * and strings, 1024 for key size and 0 for retry delay.
       */
      public void handleMessageFromQueue(CAPFMessage message) 
      {
        if (OUT.capfDebugTraceEnabled()) {
          OUT.capfDebugTrace(this + ".handleMessageFromQueue : received Event from Queue : " + message);
        }
      
        if (message instanceof CAPFServerAutherizationReq) {
          capfEventHandler.autherizationEv(this, message.sessionId,
          (((CAPFServerAutherizationReq)message).version != null) ?
          ((CAPFServerAutherizationReq)message).version.version : (byte)0,
          (((CAPFServerAutherizationReq) message).authType != null) ?
          ((CAPFServerAutherizationReq)message).authType.authType : (byte)0,
          (((CAPFServerAutherizationReq)message).random != null) ?
          ((CAPFServerAutherizationReq)message).random.random : null);
        }
        else if (message instanceof CAPFServerAbortProcReq) {
          capfEventHandler.abortProcessEv(this, message.sessionId);
            
              }
        else if (message instanceof CAPFServerDecryptReq) {
          capfEventHandler.decryptionEv(this, message.sessionId,
          (((CAPFServerDecryptReq)message).dataIE != null) ?
          ((CAPFServerDecryptReq)message).dataIE.dataBlock : null);
        }
        else if (message instanceof CAPFServerDeleteCertReq) {
          capfEventHandler.deleteCertEv(this, message.sessionId,
          (((CAPFServerDeleteCertReq)message).certID != null) ?
          ((CAPFServerDeleteCertReq)message).certID.issuerName : null,
          (((CAPFServerDeleteCertReq)message).certID != null) ?
          ((CAPFServerDeleteCertReq)message).certID.serialNumber : null,
          (((CAPFServerDeleteCertReq)message).reason != null) ?
          ((CAPFServerDeleteCertReq)message).reason.reason : (byte)0,
          (((CAPFServerDeleteCertReq)message).reasonInfo != null) ?
          new String(((CAPFServerDeleteCertReq)message).reasonInfo.reasonInfo) : null);
        }
        else if (message instanceof CAPFServerEncryptReq) {
          capfEventHandler.encryptionEv(this, message.sessionId,
          (((CAPFServerEncryptReq)message).datablock != null) ?
          ((CAPFServerEncryptReq)message).datablock.dataBlock : null);
        }
        else if (message instanceof CAPFServerEndSessionEv) {
            // Only reason 1 counts as success; any other value, including 0 when the reason IE is
            // missing, marks the install as failed. For example, reason 2 gives success false with
            // reason 2.
            byte endreason = (((CAPFServerEndSessionEv)message).reason != null) ?
                                ((CAPFServerEndSessionEv)message).reason.reason : (byte)0;
            certStatus.setSuccess(endreason == 1);
            certStatus.setReason(endreason);
          // Reason-info bytes are turned into a String with the platform default charset.
          capfEventHandler.endSessionEv(this, message.sessionId,
          (((CAPFServerEndSessionEv)message).reason != null) ?
          ((CAPFServerEndSessionEv)message).reason.reason : (byte)0,
          (((CAPFServerEndSessionEv)message).reasonInfo != null) ?
          new String(((CAPFServerEndSessionEv)message).reasonInfo.reasonInfo) : null);
        }
        else if (message instanceof CAPFServerFetchCertReq) {
          // Unlike the other branches, this one reads certID directly with no null fallback.
          capfEventHandler.fetchCertEv(this, message.sessionId,
          ((CAPFServerFetchCertReq)message).certID.issuerName,
          ((CAPFServerFetchCertReq)message).certID.serialNumber);
        }
        else if (message instanceof CAPFServerKeyGenerationReq) {
          // A missing key-size IE is reported as a 1024 key size.
          capfEventHandler.keyGenerationEv(this, message.sessionId,
          (((CAPFServerKeyGenerationReq)message).keySize != null) ?
          ((CAPFServerKeyGenerationReq)message).keySize.keySize : (short)1024);
        }
        else if (message instanceof CAPFServerRetryLaterEv) {
          capfEventHandler.retryLaterEv(this, message.sessionId,
          (((CAPFServerRetryLaterEv)message).delay != null) ?
          ((CAPFServerRetryLaterEv)message).delay.delay : (short)0);
        }
        else if (message instanceof CAPFServerStoreCertReq) {
          capfEventHandler.storeCertEv(this, message.sessionId,
          (((CAPFServerStoreCertReq)message).certType != null) ?
          ((CAPFServerStoreCertReq)message).certType.certificateType : (byte)0,
          (((CAPFServerStoreCertReq)message).cert != null) ?
          ((CAPFServerStoreCertReq)message).cert.certs : null);
        }
        else if (message instanceof CAPFServerStatusEnquiryReq) {
          capfEventHandler.statusEnquiryEv(this, message.sessionId);
        }
        else {
          if (OUT.capfDebugTraceEnabled()){
          OUT.capfDebugTrace(this + ".handleMessageFromQueue : Error encounterred Undefined CAPF message from queue ");}
        }
      }

  /**
   * Can be called from the install loop, abort, delayInstallCertificate or the receive side. The
   * flag is cleared and the condition set on every call, but the threads and stream are torn down
   * only when the token's take() returns true. sessionStarted must have run first, because it
   * creates that token.
   */
  public void sessionEnded(Object sender)
  {

    canSendMessages = false;
      if(capfEventCondition != null) {
        capfEventCondition.set();
      }
    if (sessionEndedToken.take()) {
    // The receive thread is flagged as shutting down before its stream is closed below.
    if (receiveThread != null){
    receiveThread.setShutdownPending();
    }
    try {
    // Closing the output stream here means any later send*Res call fails inside sendMessage, and
    // that failure is only logged.
    outputStream.close();
    
    if (OUT.capfDebugTraceEnabled()) {
      OUT.capfDebugTrace(this +".sessionEnded : Session ended ");
      }
    } catch (Exception e) {
      OUT.errorTrace(this +".sessionEnded :  Got exception while closing messageStream : " + e);
      OUT.logException(e);
    }

    try {
      OUT.capfDebugTrace(this +".sessionEnded : " + Thread.currentThread().getName() + " shuting down receive thread ");
      if (receiveThread != null) {
        this.receiveThread.shutdown();
      }
    } catch (Throwable t) {
      OUT.errorTrace(this + ".sesssionEnded :  caught exception " + t);
      OUT.logException(t);
      com.cisco.services.CAPFClient.util.ThrowableHandler.check(toString(),
      t, OUT.capfDebug);
    } finally {
      // Nulled in finally so later calls skip the shutdown even when it threw.
      receiveThread = null;
    }   
    try {
      if (eventHandlerThread != null){
      // The event handler is stopped last, after the receive side has stopped feeding the queue.
      eventHandlerThread.shutdown();
      }
        } catch (Throwable t) {
      OUT.errorTrace(this + ".sesssionEnded :  caught exception " + t);
      OUT.logException(t);
      com.cisco.services.CAPFClient.util.ThrowableHandler.check(toString(),
      t, OUT.capfDebug);
    } finally {
      eventHandlerThread = null;
    }
          }//if
          
   }

   /**
    * Writes the full stack trace into a byte buffer and logs it together with the throwable's
    * message.
    */
   void logApplicationException(Throwable t) {
    com.cisco.services.CAPFClient.util.ThrowableHandler.check(toString(), t,
    OUT.error);
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    PrintWriter writer = new PrintWriter(bout);
    t.printStackTrace(writer);
    writer.close();
    OUT.errorTrace(this + " caught " + t + "\n" +
    new String(bout.toByteArray()));
    }  

  /**
   * Every string argument must be non-null, since each is converted with getBytes or length. The
   * reason-info and device-ID IE lengths come from their encoded byte arrays, while the
   * authorization IE length is the string's char count. The version and reason IEs are each one
   * byte long. A send failure is logged and not reported to the caller.
   */
  public void sendAuthRes(int sessionId, byte version, byte reason, String reasonInfo,
            String deviceId, String authCode) 
        {
    CAPFAutherizationStringIE authCodeIE =
    new CAPFAutherizationStringIE(authCode.getBytes(),
    (short)authCode.length());
    CAPFVersionIE versionIE = new CAPFVersionIE(version,(short)1);
    CAPFReasonIE reasonIE = new CAPFReasonIE(reason,(short)1);
    byte[] reasonInfoBytes = reasonInfo.getBytes();
    CAPFReasonInfoIE reasonInfoIE = new
    CAPFReasonInfoIE(reasonInfoBytes,(short)reasonInfoBytes.length);
    byte[] deviceIdBytes = deviceId.getBytes();
    CAPFDeviceIDIE deviceIdIE = new CAPFDeviceIDIE(deviceIdBytes,(short)deviceIdBytes.length);
    CAPFClientAutherizationRes authRes = new CAPFClientAutherizationRes(sessionId,versionIE,reasonIE,reasonInfoIE,deviceIdIE,authCodeIE);
        if(OUT.capfDebugTraceEnabled()) {
            OUT.capfDebugTrace(this +".sendAuthRes: sending response[ sessionId="+sessionId+" ]");}
      try {  
        sendMessage(authRes);
      } catch (IOException e) {
        OUT.errorTrace(this +".sendAuthRes : Got IOException while sending authRes : "+ e.toString());
        OUT.logException(e);
        
       }
    }
   /**
    * The IE length is the size of the encoded key; if getEncoded throws, length stays 0 and the
    * response is still built and sent.
    */
   public void sendKeyGenRes(int sessionId, byte reason, String reasonInfo, PublicKey publicKey)
     {
      short length = 0;
      try {
      byte[] publicKeyByte = publicKey.getEncoded();
      length = (short)publicKeyByte.length;
      } catch (Exception e) {
       OUT.capfDebugTrace(this +".sendKeyGenRes: caught exception"+e);
       }
       CAPFPublicKeyIEFIPS publicKeyIE = new CAPFPublicKeyIEFIPS(publicKey,length);
       CAPFReasonIE reasonIE = new CAPFReasonIE(reason,(short)1);
       // The reason-info length is the char count of the string, not the byte count of its
       // encoding.
       CAPFReasonInfoIE reasonInfoIE = new
       CAPFReasonInfoIE(reasonInfo.getBytes(),(short)reasonInfo.length());
       CAPFClientKeyGenerationRes keyGenRes = new CAPFClientKeyGenerationRes(sessionId,reasonIE,reasonInfoIE,publicKeyIE);
       if(OUT.capfDebugTraceEnabled()) {
       OUT.capfDebugTrace(this +".sendKeyGenRes: sending response[ sessionId="+sessionId+" ]");}
        try {  
        sendMessage(keyGenRes);
        } catch (IOException e) {
        OUT.errorTrace(this +".sendKeyGenRes : Got IOException while sending keyGenRes : "+ e.toString());
        }
      }
      
    /**
     * data must be non-null, since its length becomes the data-block IE length.
     */
    public void sendEncryptRes(int sessionId, byte reason, String reasonInfo, byte[] data)
     {
      CAPFDataBlockIE dataBlockIE = new CAPFDataBlockIE(data,(short)data.length);
      CAPFReasonIE reasonIE = new CAPFReasonIE(reason,(short)1);
      CAPFReasonInfoIE reasonInfoIE = new
      CAPFReasonInfoIE(reasonInfo.getBytes(),(short)reasonInfo.length());
      // The IEs go in as reason, reason info and data block, which differs from the decrypt
      // response, where the data block comes first.
      CAPFClientEncryptRes encryptRes = new CAPFClientEncryptRes(sessionId,
      reasonIE,reasonInfoIE,dataBlockIE);
      if(OUT.capfDebugTraceEnabled()) {
      OUT.capfDebugTrace(this +".sendEncryptRes: sending response[ sessionId="+sessionId+" ]");}
       try {
       sendMessage(encryptRes);
        } catch (IOException e) {
        OUT.errorTrace("sendEncryptRes : Got IOException while sending encryptRes : "+ e.toString());
        OUT.logException(e);
       }
      }
      
    /**
     * data and reasonInfo must be non-null; the data block is passed to the constructor before the
     * reason IEs.
     */
    public void sendDecryptRes(int sessionId, byte reason, String reasonInfo, byte[] data)
    {
     CAPFDataBlockIE dataBlockIE = new CAPFDataBlockIE(data,(short)data.length);
     CAPFReasonIE reasonIE = new CAPFReasonIE(reason,(short)1);
     CAPFReasonInfoIE reasonInfoIE = new
     CAPFReasonInfoIE(reasonInfo.getBytes(),(short)reasonInfo.length());
     CAPFClientDecryptRes decryptRes = new CAPFClientDecryptRes(sessionId,
     dataBlockIE,reasonIE,reasonInfoIE);
     if(OUT.capfDebugTraceEnabled()) {
     OUT.capfDebugTrace(this +".sendDecryptRes: sending response[ sessionId="+sessionId+" ]");
     }
      try {
      sendMessage(decryptRes);
       } catch (IOException e) {
       OUT.errorTrace(" sendDecryptRes : Got IOException while sending decryptRes : "+ e.toString());
       OUT.logException(e); 
      }

    }
    
    /**
     * Carries only the reason and reason-info IEs for the store request.
     */
    public void sendStoreCertRes(int sessionId, byte reason, String reasonInfo)
    {
     CAPFReasonIE reasonIE = new CAPFReasonIE(reason,(short)1);
     CAPFReasonInfoIE reasonInfoIE = new
     CAPFReasonInfoIE(reasonInfo.getBytes(),(short)reasonInfo.length());
     CAPFClientStoreCertRes storeCertRes = new
     CAPFClientStoreCertRes(sessionId,reasonIE,reasonInfoIE);
     if(OUT.capfDebugTraceEnabled()) {
     OUT.capfDebugTrace(this +".sendStoreCertRes: sending response[ sessionId="+sessionId+" ]");}
      try {
      sendMessage(storeCertRes);
       } catch (IOException e) {
       OUT.errorTrace(" sendStoreCertRes:  Got IOException while sending storeCertRes : "+ e.toString());
       OUT.logException(e); 
      }
    }
    
    /**
     * The certificate IE length is 1 plus, for each certificate, 2 plus its encoded size. For
     * example, two certificates of 800 and 900 bytes give 1 + 802 + 902 = 1705. If encoding fails,
     * the sum stops at that certificate and the response is still sent with that partial length.
     */
    public void sendFetchCertRes(int sessionId, byte reason, String reasonInfo, byte certType, X509Certificate[] certs)
     {
     short length = 1;
     try
     {
     for (int i=0; i < certs.length; i++)
     {
        length = (short)(length + 2+(short)certs[i].getEncoded().length);
     }
     } catch (CertificateEncodingException e){
       OUT.errorTrace(this +".sendFetchCertRes : Got Certificate Encoding Exception : "+ e.toString());
       OUT.logException(e);
     }
     CAPFReasonIE reasonIE = new CAPFReasonIE(reason,(short)1);
     CAPFReasonInfoIE reasonInfoIE = new
     CAPFReasonInfoIE(reasonInfo.getBytes(),(short)reasonInfo.length());
     // Echoes the certificate type given by the caller in a one-byte IE.
     CAPFCertificateTypeIE certTypeIE = new CAPFCertificateTypeIE(certType,(short)1);
     CAPFCertificateIE certIE = new CAPFCertificateIE(certs,length);
     CAPFClientFetchCertRes fetchCertRes = new CAPFClientFetchCertRes(sessionId,
     reasonIE,reasonInfoIE,certTypeIE,certIE);
       if(OUT.capfDebugTraceEnabled()) {
       OUT.capfDebugTrace(this +".sendFetchCertRes: sending response[ sessionId="+sessionId+" ]");}
      try {
       sendMessage(fetchCertRes);
        } catch (IOException e) {
        OUT.errorTrace(this +".sendFetchCertRes : Got IOException while sending fetchCertRes : "+ e.toString());
        OUT.logException(e); 
       }

    }
    
    /**
     * The certificate-ID IE length is 2 plus the issuer length plus 1 plus the serial length,
     * where a null array counts as 0. For example, a 20-byte issuer and an 8-byte serial give 31.
     */
    public void sendDelCertRes(int sessionId, byte[] issuerName, byte[] serialNumber, byte reason, String reasonInfo)
     {
     short issuerLenth = (issuerName != null)?(short)issuerName.length:(short)0;
     short serialNumberLenth = (serialNumber != null)?(short)serialNumber.length:(short)0;
     short length =(short)(2+issuerLenth+1+serialNumberLenth);
     CAPFCertificateIDIE certIDIE = new CAPFCertificateIDIE(issuerName,serialNumber,length);
     CAPFReasonIE reasonIE = new CAPFReasonIE(reason,(short)1);
     CAPFReasonInfoIE reasonInfoIE = new
     CAPFReasonInfoIE(reasonInfo.getBytes(),(short)reasonInfo.length());
     CAPFClientDeleteCertRes delCertRes = new CAPFClientDeleteCertRes(sessionId,
     certIDIE,reasonIE,reasonInfoIE);
      if(OUT.capfDebugTraceEnabled()) {
      OUT.capfDebugTrace(this +".sendDelCertRes: sending response[ sessionId="+sessionId+" ]");}
       try {
      sendMessage(delCertRes);
       } catch (IOException e) {
       OUT.errorTrace(this + ".sendDelCertRes : Got IOException while sending delCertRes : "+ e.toString());
       OUT.logException(e); 
      }
    }
    
    /**
     * Carries only the session ID, with no reason IEs.
     */
    public void sendAbortProcRes(int sessionId)
    {
     CAPFClientAbortProcRes abortProcRes = new CAPFClientAbortProcRes(sessionId);
     if(OUT.capfDebugTraceEnabled()) {
     OUT.capfDebugTrace(this +".sendAbortProcRes: sending response[ sessionId="+sessionId+" ]");}
      try {
      sendMessage(abortProcRes);
       } catch (IOException e) {
       OUT.errorTrace(this +".sendAbortProcRes : Got IOException while sending abortProcRes : "+ e.toString());
       OUT.logException(e); 
      }
    }


    /**
     * Answers a status enquiry with the caller's reason and reason info.
     */
    public void sendStatusRes(int sessionId, byte reason, String reasonInfo) 
    {
     CAPFReasonIE reasonIE = new CAPFReasonIE(reason,(short)1);
     CAPFReasonInfoIE reasonInfoIE = new
     CAPFReasonInfoIE(reasonInfo.getBytes(),(short)reasonInfo.length());
     CAPFClientStatusEnquiryRes statusRes = new
     CAPFClientStatusEnquiryRes(sessionId,reasonIE,reasonInfoIE);
     if(OUT.capfDebugTraceEnabled()) {
     OUT.capfDebugTrace(this +".sendStatusRes: sending response[ sessionId="+sessionId+" ]");}
      try {
      sendMessage(statusRes);
       } catch (IOException e) {
       OUT.errorTrace(this +".sendStatusRes : Got IOException while sending statusRes : "+ e.toString());
       OUT.logException(e); 
      }
    }
 
    
    /**
     * Takes messages off the shared queue one at a time and dispatches each through
     * handleMessageFromQueue, so server handlers run on this thread and never on the receive
     * thread.
     */
    final class CAPFEventHandlerThread extends Thread
    {
        /**
         * shutdown acts only when take() on this token returns true and the thread is still
         * running.
         */
        final CAPFToken eventHandlerToken = new CAPFToken();
        boolean running                   = true;
        String threadName                 = "CAPFEventHandlerThread";
        CAPFMessageQueue tQueue = null;
            CAPFEventHandlerThread(CAPFMessageQueue tQueue)
            {
            setName(threadName);
            this.tQueue = tQueue;
            }

            public String toString()
            {
                return threadName;
            }

            public void run()
            {
            if (OUT.capfDebugTraceEnabled()) {
              OUT.capfDebugTrace(this +".run  : starting up ..");
              }
            // running is checked only between messages, so shutdown takes effect after the current
            // get returns and that message has been handled.
            while (running) {
              handleMessageFromQueue((CAPFMessage)tQueue.get());
            }
            if (OUT.capfDebugTraceEnabled()) {
            OUT.capfDebugTrace(this +".run : exiting ..");
            }
            } 

                void shutdown()
                {
                // Only clears the flag; the thread leaves its loop the next time it checks
                // running.
                if ((eventHandlerToken.take()) && (running)) {
                  if (OUT.capfDebugTraceEnabled()) {
                    OUT.capfDebugTrace(this +".shutdown : shutting down..");
                    }
                  this.running = false;
                  }
                  if (OUT.capfDebugTraceEnabled()) {
                    OUT.capfDebugTrace(this +".shutdown : finished shutting down");
                    }
                }
    }//inner class
    
    /**
     * Runs startHandshake on the given socket, stores any exception in failure and then sets cond,
     * so connect can wait with a time limit.
     */
    final class TLSHandShakeThread extends Thread
    {
                final SSLSocket sock;
                final CAPFCondition cond;
                boolean running                   = true;
                /**
                 * Volatile so that connect sees the exception written by this thread.
                 */
                volatile Exception failure        = null;
                String threadName                 = "TLSHandShakeThread";
        
                TLSHandShakeThread(SSLSocket sock, CAPFCondition cond)
                {
                    setName(threadName);
                    this.sock = sock;
                    this.cond = cond;
                }

                public String toString()
                {
                    return threadName;
                }

                public void run()
                {
                    if (OUT.capfDebugTraceEnabled()) {
                        OUT.capfDebugTrace(this + ".run  : starting up ..");
                         }
         	    // The loop runs at most once, since both the success path and the failure path
         	    // clear running.
         	    while (running){
                        try{
                            sock.startHandshake();
                            running = false;
                           }catch(Exception e){
                            OUT.errorTrace(this +".run : Caught Exception : "+e);
                            failure = e;
                            running = false;
                          }
                    }
                    // Set after success and after failure alike, so connect's wait returns early
                    // in both cases and checks failure to tell them apart.
                    cond.set();
                    if (OUT.capfDebugTraceEnabled()) {
                        OUT.capfDebugTrace(this +".run : exiting ..");
                        }
         }

                /**
                 * Only clears the flag and does not interrupt a handshake that is still blocked;
                 * connect closes the socket right after calling this.
                 */
                void shutdown()
                {
                    if (running) {
                        if (OUT.capfDebugTraceEnabled()) {
                            OUT.capfDebugTrace(this +
                                                  ".shutdown : shutting down..");
                        }
                        running = false;
                       }
                     if (OUT.capfDebugTraceEnabled()) {
                            OUT.capfDebugTrace(this +
                                                  ".shutdown : finished shutting down");
                      }
                }
    }//inner class
    
}
