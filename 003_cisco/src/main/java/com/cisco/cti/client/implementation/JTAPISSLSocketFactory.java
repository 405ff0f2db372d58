package com.cisco.cti.client.implementation;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * This file contains the methods required to create a SSL socket factory for
 * use with JTAPI Client.
 */
public class JTAPISSLSocketFactory
{
    /**
     * These are base names. Each store file name is certPath plus the base name plus "-" suffixes.
     */
    private static String clientCertStoreName = "JtapiClientKeyStore";
    private static char[] clientCertStorePassPhrase = "keyclientjtapistorephrasepasscisco".toCharArray();
    private static String serverCertStoreName = "JtapiServerKeyStore";
    private static char[] serverCertStorePassPhrase = "keyserverjtapistorephrasepasscisco".toCharArray();

    /* End of line terminator*/ 
    private static String EOL = System.getProperty("line.separator");

    /**
     * The private constructor prevents instances, because only the static factory methods are
     * used.
     */
    private JTAPISSLSocketFactory()
    {
    }

    public static SSLSocketFactory getFactoryInstance(
	String certPath,
	String server,
	String userName,
	String instanceID,
	StringBuffer debugPrint)
	throws IOException
    {
        SSLSocketFactory factory = null;
        // Paths are joined without a separator, so certPath must end with one.
        try {
            /* Resolve the hostname or IP address to an IP address.*/ 

	    InetAddress serverip = InetAddress.getByName(server);

            /* Create an SSL Context object.*/

	    SSLContext ctx = SSLContext.getInstance( "TLS" );

            /* Create an the KeyManager and TrustManager Factories objects.
               *  and create Keystore objects.*/ 

	    KeyManagerFactory kmf =
		KeyManagerFactory.getInstance("SunX509");

	    // These factories need a security provider that offers the "SunX509" algorithm. Without
	    // one, getInstance throws and the exception is rethrown as an IOException.
	    TrustManagerFactory tmf =
		TrustManagerFactory.getInstance("SunX509");

	    // Both stores use the JKS format, so the files must be JKS keystores.
	    KeyStore sks =
		KeyStore.getInstance("JKS");

	    KeyStore cks =
		KeyStore.getInstance("JKS");

            /* Derive the Client and Server Certificate Store Names.*/ 
	    String sCertStore =
		certPath +
		serverCertStoreName +
		"-" + serverip.getHostAddress();

            // The client store name depends on both userName and instanceID, so each user and
            // instance pair reads its own file.
            String cCertStore =  certPath +
		clientCertStoreName +
		"-" + userName + 
		"-" + instanceID;

            // The store paths are appended before loading, so they appear in debugPrint even if a
            // load then fails. debugPrint must be non-null.
            debugPrint.append(" JTAPISSLSocketFactory.getFactoryInstance: initializing with ServerCertStore=" + sCertStore + EOL);

            debugPrint.append(" JTAPISSLSocketFactory.getFactoryInstance: initializing with ClientCertStore=" + cCertStore + EOL);

            /* Load the Client Certificate and Server Certificate Trusted Stores.*/ 
	    try (FileInputStream sin = new FileInputStream(sCertStore)) {
		sks.load(
		    sin,
		    serverCertStorePassPhrase);
	    }
	    // Both stores must load before kmf.init and tmf.init use them.
	    try (FileInputStream cin = new FileInputStream(cCertStore)) {
		cks.load(
		    cin,
		    clientCertStorePassPhrase);
	    }

            /* Initialize the Key Manager factory .*/ 
	    kmf.init(
		cks,
		clientCertStorePassPhrase);

            /* Initialize the Trust Manager factory.*/ 
            tmf.init(sks);

            /* Initialize the SSLContext, with the Stores/Factories.*/

	    ctx.init(
		kmf.getKeyManagers(),
		tmf.getTrustManagers(),
		null);

            /* Extract the SSL Socket Factory from the Context.*/ 
	    factory = ctx.getSocketFactory();
	}
        catch (Exception e) {
            // Any failure, such as an unknown host, a missing file or a wrong passphrase, lands
            // here.
            debugPrint.append("JTAPISSLSocketFactory.getFactoryInstance: Caught exception while creating factory" + e);
            debugPrint.append(EOL);
            // The message and the original exception, as its cause, are carried into the
            // IOException.
            IOException ioe = new IOException(e.getMessage(), e);
            throw ioe;
        }
        // This is non-null whenever the method returns normally.
        return factory;
    }

    /**
     * This variant has no client store. The server store serves as both the key material and the
     * trust source.
     */
    public static SSLSocketFactory getFactoryInstance(
	String certPath,
	String server,
	StringBuffer debugPrint)
	throws IOException
    {
        SSLSocketFactory factory = null;
        try {
            /* Resolve the hostname or IP address to an IP address.*/ 

            InetAddress serverip = InetAddress.getByName(server);

            /* Create an SSL Context object.*/

            SSLContext ctx = SSLContext.getInstance( "TLS" );

            /* Create an the KeyManager and TrustManager Factories objects.
               *  and create Keystore objects.*/ 

            KeyManagerFactory kmf =
                KeyManagerFactory.getInstance("SunX509");

            // This needs the same "SunX509" provider as the two-store variant.
            TrustManagerFactory tmf =
                TrustManagerFactory.getInstance("SunX509");

            // This single JKS store is loaded once and is used for both kmf.init and tmf.init.
            KeyStore sks =
                KeyStore.getInstance("JKS");

            /* Derive the Server Certificate Store Name.*/ 
            String sCertStore =
                certPath +
                serverCertStoreName +
                "-" + serverip.getHostAddress();

            // The path is appended before the file is opened, so it is recorded even when the load
            // fails.
            debugPrint.append(" JTAPISSLSocketFactory.getFactoryInstance: initializing with ServerCertStore=" + sCertStore + EOL);

            /* Load the Server Certificate Trusted Store.*/ 
            try (FileInputStream sin = new FileInputStream(sCertStore)) {
                sks.load(
                    sin,
                    serverCertStorePassPhrase);
            }

            /* Initialize the Key Manager factory .*/ 
            kmf.init(
                sks,
                serverCertStorePassPhrase);

            /* Initialize the Trust Manager factory.*/ 
            tmf.init(sks);

            /* Initialize the SSLContext, with the Stores/Factories.*/

            ctx.init(
                kmf.getKeyManagers(),
                tmf.getTrustManagers(),
                null);

            /* Extract the SSL Socket Factory from the Context.*/ 
            factory = ctx.getSocketFactory();
	}
        catch (Exception e) {
            // The handling is the same as in the two-store variant. Any exception is reported here
            // and rethrown as an IOException that carries its message and the original cause.
            debugPrint.append("JTAPISSLSocketFactory.getFactoryInstance: Caught exception while creating factory" + e);
            debugPrint.append(EOL);
            IOException ioe = new IOException(e.getMessage(), e);
            throw ioe;
        }
        return factory;
    }



}
