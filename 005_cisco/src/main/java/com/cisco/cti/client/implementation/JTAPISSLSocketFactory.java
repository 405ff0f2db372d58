/*
 * Builds TLS SSLSocketFactory objects from keystore files of type BCFKS. Two overloads load a
 * server store into trust managers and a client store into key managers; the first derives both
 * file names from a prefix, the cluster and app IDs or the resolved server address, while the
 * second takes the paths directly. The third overload loads one server-address store and uses it
 * for both roles. Each overload unlocks the stores with the caller's passphrase when it is
 * non-empty, otherwise with the class fallback passwords, appends the store names to the caller's
 * roadmap builder before reading, and reports any failure there before rethrowing it as
 * IOException.
 */
package com.cisco.cti.client.implementation;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class JTAPISSLSocketFactory
{
    /**
     * Name fragment inserted after filePrefix when the first overload builds the client store file
     * name.
     */
    private static String           clientStorePrefix   = "JtapiClientKeyStore";
    /**
     * Fallback password for the client store in the two two-store overloads, used only when the
     * caller's passphrase is null or zero-length.
     */
    private static char[]           clientStorePassword = "<client-keystore-passphrase>".toCharArray();

    // construct a store containing server certificate.
    private static String           serverStorePrefix   = "JtapiServerKeyStore";
    /**
     * Fallback password for the server store, used by all three overloads when no passphrase is
     * given; in the single-store overload it also protects the key entries.
     */
    private static char[]           serverStorePassword = "<server-keystore-passphrase>".toCharArray();


    /**
     * Platform line separator; every roadmap entry ends with it so entries stay one per line.
     */
    private static String           lineSeparator       = System.getProperty("line.separator");
    /**
     * KeyStore.getInstance throws KeyStoreException when no installed provider offers this type,
     * which the catch blocks turn into IOException.
     */
    private static String           keyStoreType        = "BCFKS";

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private JTAPISSLSocketFactory()
    {
    }

    /**
     * The filePrefix is appended with no separator, so a directory prefix must end with one. With
     * prefix "/certs/", clusterId "C1" and appId "app", the client store is
     * "/certs/JtapiClientKeyStore-C1-app"; the server store is "/certs/JtapiServerKeyStore-C1-app"
     * when a passphrase is given, otherwise "/certs/JtapiServerKeyStore-" followed by the server's
     * resolved host address.
     */
    public static final SSLSocketFactory getFactoryInstance(String filePrefix,
                                                            String certStorePassWord,
                                                            String serverName,
                                                            String clusterId,
                                                            String appId,
                                                            StringBuilder roadmap)
            throws IOException
    {

        char[] defaultClientPassword = null;
        char[] defaultServerPassword = null;
        char[] mClientPassword = null;
        char[] mServerPassword = null;
        // A non-empty passphrase unlocks both stores; null or zero-length input falls back to the
        // two class passwords.
        if (certStorePassWord != null && certStorePassWord.length() != 0)
        {
            defaultClientPassword = certStorePassWord.toCharArray();
            defaultServerPassword = certStorePassWord.toCharArray();
        }
        else
        {
            defaultClientPassword = clientStorePassword;
            defaultServerPassword = serverStorePassword;
        }

        mClientPassword = defaultClientPassword;
        mServerPassword = defaultServerPassword;

        FileInputStream serverInputStream = null;
        FileInputStream clientInputStream = null;
        try
        {
            String keyStoreName = null;

            // The name is resolved even when the passphrase branch below never uses the address,
            // so an unresolvable name throws UnknownHostException and aborts either way via the
            // catch.
            InetAddress serverAddress = InetAddress.getByName(serverName);

            SSLContext sslcontext = SSLContext.getInstance("TLS");

            KeyStore clientKeys = KeyStore.getInstance(keyStoreType);
            KeyStore serverKeys = KeyStore.getInstance(keyStoreType);

            KeyManagerFactory tmf = KeyManagerFactory.getInstance("PKIX");
            TrustManagerFactory tm = TrustManagerFactory.getInstance("PKIX");

            keyStoreName = null;

            // The passphrase decides how the server store is named: cluster and app IDs with one,
            // the server's dotted address without.
            if (certStorePassWord != null && certStorePassWord.length() != 0)
            {
                keyStoreName = new StringBuffer().append(filePrefix)
                        .append(serverStorePrefix)
                        .append("-")
                        .append(clusterId)
                        .append("-")
                        .append(appId)
                        .toString();
            }
            else
            {
                keyStoreName = new StringBuffer().append(filePrefix)
                        .append(serverStorePrefix)
                        .append("-")
                        .append(serverAddress.getHostAddress())
                        .toString();
            }

            // The client store name depends only on prefix, cluster and app IDs, whatever the
            // passphrase.
            String clientKeyStoreName = new StringBuffer().append(filePrefix)
                    .append(clientStorePrefix)
                    .append("-")
                    .append(clusterId)
                    .append("-")
                    .append(appId)
                    .toString();

            // Names are logged before any file is opened, so the roadmap shows which files were
            // attempted even when opening fails.
            roadmap.append(new StringBuffer().append(" JTAPISSLSocketFactory.getFactoryInstance: initializing with ServerCertStore=")
                    .append(keyStoreName)
                    .append(lineSeparator)
                    .toString());

            roadmap.append(new StringBuffer().append(" JTAPISSLSocketFactory.getFactoryInstance: initializing with ClientCertStore=")
                    .append(clientKeyStoreName)
                    .append(lineSeparator)
                    .toString());

            // A missing file raises FileNotFoundException here, which the catch reports and
            // rewraps.
            serverInputStream = new FileInputStream(keyStoreName);
            clientInputStream = new FileInputStream(clientKeyStoreName);

            serverKeys.load(serverInputStream, mServerPassword);
            clientKeys.load(clientInputStream, mClientPassword);
            // The client store's key entries must be protected by the same password as the store
            // itself, since one array serves both load and key-manager init.
            tmf.init(clientKeys, mClientPassword);
            tm.init(serverKeys);
            // Client keys give the certificate this side presents, server keys decide which peers
            // are trusted; a null SecureRandom lets the context pick its default.
            sslcontext.init(tmf.getKeyManagers(), tm.getTrustManagers(), null);

            SSLSocketFactory factory = sslcontext.getSocketFactory();

            return factory;
        }
        catch (Exception excp)
        {
            // Catches checked and runtime exceptions alike, so callers see only IOException with
            // the original kept as cause.
            if (serverInputStream != null)
            {
                serverInputStream.close();
            }

            if (clientInputStream != null)
            {
                clientInputStream.close();
            }

            roadmap.append(new StringBuffer().append("JTAPISSLSocketFactory.getFactoryInstance: Caught exception while creating factory").append(excp)
                    .toString());
            roadmap.append(lineSeparator);

            throw new IOException(excp.getMessage(), excp);
        }
        finally
        {
            // Also runs on success; the stores have already been fully read by load, so closing
            // here does not affect the returned factory.
            if (serverInputStream != null)
            {
                serverInputStream.close();
            }

            if (clientInputStream != null)
            {
                clientInputStream.close();
            }
        }
    }

    /**
     * Same steps as the first overload but with explicit file paths, so no DNS lookup or name
     * building happens; clusterId, appId and serverName play no part.
     */
    public static final SSLSocketFactory getFactoryInstance(String certStorePassWord,
                                                            StringBuilder roadmap,
                                                            String serverStorePath,
                                                            String clientStorePath)
            throws IOException
    {
        char[] defaultClientPassword = null;
        char[] defaultServerPassword = null;
        char[] mClientPassword = null;
        char[] mServerPassword = null;
        // Password choice matches the first overload: passphrase for both stores, else the two
        // class fallbacks.
        if (certStorePassWord != null && certStorePassWord.length() != 0)
        {
            defaultClientPassword = certStorePassWord.toCharArray();
            defaultServerPassword = certStorePassWord.toCharArray();
        }
        else
        {
            defaultClientPassword = clientStorePassword;
            defaultServerPassword = serverStorePassword;
        }

        mClientPassword = defaultClientPassword;
        mServerPassword = defaultServerPassword;

        FileInputStream serverInputStream = null;
        FileInputStream clientInputStream = null;
        try
        {
            SSLContext sslcontext = SSLContext.getInstance("TLS");

            KeyStore clientKeys = KeyStore.getInstance(keyStoreType);
            KeyStore serverKeys = KeyStore.getInstance(keyStoreType);

            KeyManagerFactory tmf = KeyManagerFactory.getInstance("PKIX");
            TrustManagerFactory tm = TrustManagerFactory.getInstance("PKIX");

            String keyStoreName = null;
            String clientKeyStoreName = null;

            // Paths are used exactly as given, relative paths resolving against the process
            // working directory.
            keyStoreName = serverStorePath;
            clientKeyStoreName = clientStorePath;

            roadmap.append(new StringBuffer().append(" JTAPISSLSocketFactory.getFactoryInstance: initializing with ServerCertStore=")
                    .append(keyStoreName)
                    .append(lineSeparator)
                    .toString());

            roadmap.append(new StringBuffer().append(" JTAPISSLSocketFactory.getFactoryInstance: initializing with ClientCertStore=")
                    .append(clientKeyStoreName)
                    .append(lineSeparator)
                    .toString());

            serverInputStream = new FileInputStream(keyStoreName);
            clientInputStream = new FileInputStream(clientKeyStoreName);

            serverKeys.load(serverInputStream, mServerPassword);
            clientKeys.load(clientInputStream, mClientPassword);
            tmf.init(clientKeys, mClientPassword);
            tm.init(serverKeys);
            // Trust comes from the server-path store and key material from the client-path store,
            // as in the first overload.
            sslcontext.init(tmf.getKeyManagers(), tm.getTrustManagers(), null);

            SSLSocketFactory factory = sslcontext.getSocketFactory();

            return factory;
        }
        catch (Exception excp)
        {
            if (serverInputStream != null)
            {
                serverInputStream.close();
            }

            if (clientInputStream != null)
            {
                clientInputStream.close();
            }

            roadmap.append(new StringBuffer().append("JTAPISSLSocketFactory.getFactoryInstance: Caught exception while creating factory").append(excp)
                    .toString());
            roadmap.append(lineSeparator);

            // The wrapped message is the original exception's message, and the roadmap gets the
            // exception's string form first.
            throw new IOException(excp.getMessage(), excp);
        }
        finally
        {
            if (serverInputStream != null)
            {
                serverInputStream.close();
            }

            if (clientInputStream != null)
            {
                clientInputStream.close();
            }
        }
    }

    /**
     * Single-store variant: the one file holds both the certificate this side presents and the
     * certificates it trusts. Its name is always filePrefix, the server fragment, a hyphen and the
     * server's resolved address, whether or not a passphrase is given.
     */
    public static final SSLSocketFactory getFactoryInstance(String filePrefix, String certStorePassWord, String serverName, StringBuilder roadmap)
            throws IOException
    {

        char[] defaultServerPassword = null;

        String keyStoreName = null;
        char[] localPassword;

        if (certStorePassWord != null && certStorePassWord.length() != 0)
        {

            defaultServerPassword = certStorePassWord.toCharArray();
            localPassword = defaultServerPassword;

        }
        else
        {

            // Falls back to the server password, not the client one, because only the server-named
            // store is read.
            localPassword = serverStorePassword;
        }

        try
        {
            // An unresolvable name throws UnknownHostException before any keystore work, reported
            // through the catch below.
            InetAddress serverAddress = InetAddress.getByName(serverName);

            keyStoreName = null;
            javax.net.ssl.SSLContext sslcontext = javax.net.ssl.SSLContext.getInstance("TLS");

            java.security.KeyStore keys = java.security.KeyStore.getInstance(keyStoreType);

            KeyManagerFactory tmf = KeyManagerFactory.getInstance("PKIX");

            TrustManagerFactory tm = TrustManagerFactory.getInstance("PKIX");

            keyStoreName = new StringBuffer().append(filePrefix)
                    .append(serverStorePrefix)
                    .append("-")
                    .append(serverAddress.getHostAddress())
                    .toString();

            roadmap.append(new StringBuffer().append(" JTAPISSLSocketFactory.getFactoryInstance: initializing with ServerCertStore=")
                    .append(keyStoreName)
                    .append(lineSeparator)
                    .toString());

            // The stream is closed in its own finally right after loading, so there is nothing
            // left to close when the outer catch runs.
            FileInputStream keyInputStream = new FileInputStream(keyStoreName);
            try
            {
                keys.load(keyInputStream, localPassword);
            }
            finally
            {
                keyInputStream.close();
            }

            // The same store and password feed both factories, so its key entries must share the
            // store password.
            tmf.init(keys, localPassword);
            tm.init(keys);
            sslcontext.init(tmf.getKeyManagers(), tm.getTrustManagers(), null);

            SSLSocketFactory factory = sslcontext.getSocketFactory();

            return factory;
        }
        catch (Exception excp)
        {
            // Any failure, including the close in the inner finally, is logged and rethrown as
            // IOException with the original as cause.
            roadmap.append(new StringBuffer().append("JTAPISSLSocketFactory.getFactoryInstance: Caught exception while creating factory").append(excp)
                    .toString());
            roadmap.append(lineSeparator);

            throw new IOException(excp.getMessage(), excp);
        }
    }
}
