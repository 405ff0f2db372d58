/*
 * Checks the command-line output of CiscoJtapiVersion and Version by running their main methods
 * while System.out is redirected into memory.
 */
import static org.junit.Assert.*;

import com.cisco.cti.util.Version;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CiscoJtapiVersionTest {

    /**
     * Captures everything main prints. The finally block puts the real System.out back even when
     * main throws, so later tests still print normally.
     */
    static String run(boolean cisco, String[] args) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            if (cisco)
                CiscoJtapiVersion.main(args);
            else
                Version.main(args);
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    public void verAndHelp() {
        String version = new Version().toString();
        assertEquals("Cisco JTAPI version " + version, run(true, new String[] {"-ver"}).trim());
        // With no arguments, CiscoJtapiVersion prints exactly what -ver prints.
        assertEquals(run(true, new String[] {"-ver"}), run(true, new String[0]));
        String help = run(true, new String[] {"-h"});
        assertTrue(help, help.indexOf("Usage: ") > 0 && help.indexOf("-parms") > 0);
        assertTrue(run(true, new String[] {"-parms"}).indexOf("TraceFileSize=") > 0);
    }

    @Test
    public void versionPrintsManifestLinesForATitle() {
        // The split accepts both \n and \r\n, so the test passes whatever the platform's line
        // separator is.
        String[] lines = run(false, new String[] {"jtapi"}).split("\\r?\\n");
        assertEquals("Implementation-Title: jtapi", lines[0]);
        assertEquals("Implementation-Version: " + new Version(), lines[1]);
        // Without a title, Version prints only its version number followed by " Release".
        assertEquals(new Version().getVersion() + " Release", run(false, new String[0]).trim());
    }
}
