package com.cisco.jtapi;

import static org.junit.Assert.*;

import capfserver.CAPFServer;

import com.cisco.jtapi.extensions.CiscoJtapiPeer;
import com.cisco.services.CTLParser.CTLFileMaker;

import ctiserver.CtiServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.telephony.JtapiPeerFactory;
import javax.telephony.Provider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The security option as a user sets it up: the certificate install that the preferences window's
 * security tab runs (CTL file by TFTP, client certificate from the stand-in CAPF server, auth code
 * 12345), then a provider's login over TLS to the stand-in CTI server on 2749.
 */
public class SecureProviderTest {

    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    static JTAPIProperties props;
    static String before;
    static DatagramSocket tftp;
    static CAPFServer capf;

    @BeforeClass
    public static void install() throws Exception {
        String path = dir.getRoot() + File.separator;
        CTLFileMaker.make(path + "CTLFile.tlv", path + "capf.jks", "secret".toCharArray());
        tftp = tftp(Files.readAllBytes(new File(path + "CTLFile.tlv").toPath()));
        capf = new CAPFServer(path + "capf.jks", "secret".toCharArray(), "12345", 0);
        capf.start();
        props = (JTAPIProperties) ((CiscoJtapiPeer) JtapiPeerFactory.getJtapiPeer(null)).getJtapiProperties();
        props.setUseFileTrace(false);
        before = props.getSecurityProperty();
        props.setSecurityPropertyForInstance("user", "1", "12345", "127.0.0.1", "" + tftp.getLocalPort(),
                "127.0.0.1", "" + capf.getPort(), path, true);
    }

    @AfterClass
    public static void stop() throws Exception {
        props.setSecurityProperty(before == null ? "" : before);
        tftp.close();
    }

    /** The install keeps the key with the certificate the CAPF server signed, and records it. */
    @Test
    public void installStoresTheClientCertificate() throws Exception {
        assertTrue(props.IsCertificateUpdated("user", "1"));
        KeyStore ks = KeyStore.getInstance("JKS");
        ks.load(new FileInputStream(new File(dir.getRoot(), "JtapiClientKeyStore-user-1")),
                "keyclientjtapistorephrasepasscisco".toCharArray());
        assertEquals("CN=localhost", ((X509Certificate) ks.getCertificate("user1")).getIssuerX500Principal().getName());
    }

    /** With the security option on, the provider logs in over TLS (2749) with that certificate. */
    @Test(timeout = 60000)
    public void loginOverTlsReachesInService() throws Exception {
        Properties data = new Properties();
        data.load(new FileInputStream("stubs/ctiserver.properties"));
        CtiServer server = new CtiServer(data);
        server.start(0); // no plain port 2748 here
        server.startTls(2749, dir.getRoot() + File.separator + "capf.jks", "secret".toCharArray());
        Provider provider = JtapiPeerFactory.getJtapiPeer(null).getProvider("127.0.0.1;login=user;passwd=pw;");
        try {
            while (provider.getState() != Provider.IN_SERVICE)
                Thread.sleep(100);
        } finally {
            provider.shutdown();
            server.stop();
        }
    }

    /** Answers each TFTP read request (octet mode) with the file, from a port of its own. */
    static DatagramSocket tftp(final byte[] file) throws IOException {
        final DatagramSocket s = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread("TFTP") {
            public void run() {
                try {
                    while (true) {
                        DatagramPacket p = new DatagramPacket(new byte[516], 516);
                        s.receive(p);
                        if (p.getData()[1] != 1)
                            continue; // not a read request
                        SocketAddress client = p.getSocketAddress();
                        DatagramSocket d = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
                        for (int block = 1; (block - 1) * 512 <= file.length; block++) {
                            int off = (block - 1) * 512, n = Math.min(512, file.length - off);
                            byte[] data = new byte[4 + n];
                            data[1] = 3;
                            data[2] = (byte) (block >> 8);
                            data[3] = (byte) block;
                            System.arraycopy(file, off, data, 4, n);
                            d.send(new DatagramPacket(data, data.length, client));
                            d.receive(new DatagramPacket(new byte[516], 516)); // its acknowledgement
                        }
                        d.close();
                    }
                } catch (IOException e) {
                    // closed
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return s;
    }
}
