/*
 * Runs a CAPF certificate install end to end against a local CAPFServer on a free port.
 * CTLFileMaker makes the server's key store, and a copy of it under the JtapiServerKeyStore name
 * becomes the client's trust store. installCertificate then writes the client's key store into the
 * temporary folder. A correct auth code must leave a key entry under alias user1 with a
 * two-certificate chain. A wrong code must fail and leave no client key store.
 */
package com.cisco.services.CAPFClient;

import static org.junit.Assert.*;

import capfserver.CAPFServer;

import com.cisco.services.CAPFClient.client.implementation.CAPFClientMgrImpl;
import com.cisco.services.CTLParser.CTLFileMaker;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CAPFClientTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Installs a certificate for user/1 from a stand-in CAPF server whose auth code is 12345. */
    private CAPFCertInstallStatus install(String authCode) throws Exception {
        String path = dir.getRoot() + File.separator;
        CTLFileMaker.make(path + "CTLFile.tlv", path + "capf.jks", "secret".toCharArray());
        // Port 0 lets the server take any free port, which getPort hands to the client below.
        CAPFServer server = new CAPFServer(path + "capf.jks", "secret".toCharArray(), "12345", 0);
        server.start();
        // the client trusts the certificates in JtapiServerKeyStore-<CAPF address>
        Files.copy(new File(path + "capf.jks").toPath(), new File(path + "JtapiServerKeyStore-127.0.0.1").toPath());
        CAPFClientMgrImpl client = (CAPFClientMgrImpl) CAPFClientFactory.getCAPFClientInstance(new CAPFEventHandler());
        // The prefix and password must match the copied file and the password CTLFileMaker used,
        // or the client cannot open its trust store.
        client.setServerCertStoreName("JtapiServerKeyStore", "secret");
        client.installCertificate("user", "1", authCode, "127.0.0.1", "" + server.getPort(), path);
        return client.getCertInstallStatus();
    }

    /** Authorise, key generation, store certificate, end session: the client keeps its key with the issued chain. */
    @Test
    public void installsCertificate() throws Exception {
        assertTrue(install("12345").isSuccess());
        KeyStore ks = KeyStore.getInstance("JKS");
        ks.load(new FileInputStream(new File(dir.getRoot(), "JtapiClientKeyStore-user-1")),
                "keyclientjtapistorephrasepasscisco".toCharArray());
        assertTrue(ks.isKeyEntry("user1"));
        X509Certificate cert = (X509Certificate) ks.getCertificate("user1");
        assertEquals("CN=CTI-1", cert.getSubjectX500Principal().getName());
        // The chain holds the issued certificate followed by one more certificate.
        assertEquals(2, ks.getCertificateChain("user1").length);
    }

    @Test
    public void wrongAuthCodeFails() throws Exception {
        CAPFCertInstallStatus status = install("999");
        assertFalse(status.isSuccess());
        assertEquals(2, status.getReason());
        // A failed install must not leave a partial client key store behind.
        assertFalse(new File(dir.getRoot(), "JtapiClientKeyStore-user-1").exists());
    }
}
