package com.cisco.services.jtprefs;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JtprefsFrameTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs in its own JVM, as OK ends the program: sets the number of log files to 7 and presses OK. */
    public static void main(String[] args) throws Exception {
        jtprefsFrame frame = new jtprefsFrame();
        Field files = jtprefsFrame.class.getDeclaredField("jTextField17");
        files.setAccessible(true);
        ((JTextField) files.get(frame)).setText("7");
        frame.OnOK(null);
    }

    /**
     * The install folder is the one holding DefaultJtapiPeer.class first on the class path: OK
     * writes jtapi.ini there and sends "jtpref" to the notification port named in it.
     */
    @Test(timeout = 60000)
    public void okSavesJtapiIniAndNotifiesJtapi() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        File install = tmp.newFolder("install");
        InputStream peer = getClass().getResourceAsStream("/DefaultJtapiPeer.class");
        Files.copy(peer, new File(install, "DefaultJtapiPeer.class").toPath());
        peer.close();
        ServerSocket jtapi = new ServerSocket(0);
        jtapi.setSoTimeout(40000);
        Properties ini = new Properties();
        ini.setProperty("JTAPINotificationPort", "" + jtapi.getLocalPort());
        ini.setProperty("NumTraceFiles", "10");
        ini.store(new FileOutputStream(new File(install, "jtapi.ini")), null);
        // The window lists the languages in ./Locale_files, so it runs in the folder holding them.
        File home = new File(getClass().getResource("/Locale_files").toURI()).getParentFile();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                install + File.pathSeparator + System.getProperty("java.class.path"), getClass().getName())
                .directory(home).redirectErrorStream(true).redirectOutput(tmp.newFile("out.txt")).start();
        try {
            Socket s = jtapi.accept();
            byte[] b = new byte[16];
            assertEquals("jtpref", new String(b, 0, s.getInputStream().read(b)));
            s.close();
            assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        } finally {
            p.destroy();
            jtapi.close();
        }
        Properties saved = new Properties();
        FileInputStream in = new FileInputStream(new File(install, "jtapi.ini"));
        saved.load(in);
        in.close();
        assertEquals("7", saved.getProperty("NumTraceFiles"));
        assertEquals("" + jtapi.getLocalPort(), saved.getProperty("JTAPINotificationPort"));
    }
}
