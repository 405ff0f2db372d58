package com.cisco.jtapi;

import static org.junit.Assert.*;

import capfserver.CAPFServer;

import com.cisco.jtapi.extensions.CiscoJtapiPeer;
import com.cisco.services.CTLParser.CTLFileMaker;

import ctiserver.CtiServer;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.telephony.JtapiPeerFactory;
import javax.telephony.Provider;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The security option as a user sets it up: the certificate install that the preferences window's
 * security tab runs (CTL file by TFTP, client certificate from the stand-in CAPF server, auth code
 * 12345), then a provider's login over TLS to the stand-in CTI server on 2749. Needs a TFTP server
 * on 127.0.0.1:69 serving the writable folder /srv/tftp (Debian's tftpd-hpa).
 */
public class SecureProviderTest {

    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    static JTAPIProperties props;
    static String before;
    static CAPFServer capf;

    @BeforeClass
    public static void install() throws Exception {
        String path = dir.getRoot() + File.separator;
        CTLFileMaker.make(path + "CTLFile.tlv", path + "capf.jks", "secret".toCharArray());
        // the install fetches the CTL file as CTLCAPF and the CAPF server's address in hex
        File served = new File("/srv/tftp/CTLCAPF7F000001.tlv");
        Assume.assumeTrue(served.getParentFile().canWrite());
        Files.copy(new File(path + "CTLFile.tlv").toPath(), served.toPath(), StandardCopyOption.REPLACE_EXISTING);
        capf = new CAPFServer(path + "capf.jks", "secret".toCharArray(), "12345", 0);
        capf.start();
        props = (JTAPIProperties) ((CiscoJtapiPeer) JtapiPeerFactory.getJtapiPeer(null)).getJtapiProperties();
        props.setUseFileTrace(false);
        before = props.getSecurityProperty();
        props.setSecurityPropertyForInstance("user", "1", "12345", "127.0.0.1", "69",
                "127.0.0.1", "" + capf.getPort(), path, true);
    }

    @AfterClass
    public static void stop() throws Exception {
        if (props != null)
            props.setSecurityProperty(before == null ? "" : before);
        new File("/srv/tftp/CTLCAPF7F000001.tlv").delete();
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
}
