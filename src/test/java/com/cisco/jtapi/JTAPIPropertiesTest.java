/*
 * Checks two things about JTAPIProperties. First, values set on one instance and saved to a
 * different folder are read back by a new instance built on that folder. Second, its trace
 * settings drive a TraceModuleImpl so that an enabled warning, and not a debug trace, lands in a
 * log file under the trace path. Each test works in its own temporary folders, so no jtapi.ini
 * carries over between them.
 */
package com.cisco.jtapi;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JTAPIPropertiesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** save(folder) writes jtapi.ini into that folder (not the one the instance read), and it loads back. */
    @Test
    public void savedValueLoadsBackFromTheGivenFolder() throws Exception {
        // The read folder starts empty, so the first instance has no jtapi.ini to load and works
        // from defaults, which the next assertion expects to give 10 trace files.
        String read = tmp.newFolder("read").getPath() + "/", saved = tmp.newFolder("saved").getPath() + "/";
        JTAPIProperties props = new JTAPIProperties(read);
        assertEquals(10, props.getNumTraceFiles());
        props.setNumTraceFiles(7);
        props.setTraceValue(JTAPIProperties.KEY_DEBUG, true);
        props.save(saved);
        // The folder the instance was built from still has no jtapi.ini, so save wrote only to the
        // folder passed to it.
        assertFalse(new File(read, "jtapi.ini").exists());
        JTAPIProperties back = new JTAPIProperties(saved);
        assertEquals(7, back.getNumTraceFiles());
        assertTrue(back.getTraceValue(JTAPIProperties.KEY_DEBUG));
    }

    /** With UseTraceFile on, the provider's trace module writes its lines into a file under TracePath. */
    @Test
    public void traceModuleWritesTraceFileUnderTracePath() throws Exception {
        File dir = tmp.newFolder("trace");
        JTAPIProperties props = new JTAPIProperties(tmp.getRoot().getPath() + "/");
        props.setTracePath(dir.getPath());
        // With an empty trace directory the log sits directly in the trace path, which is where
        // the file is read below.
        props.setTraceDirectory("");
        props.setTraceValue("WARNING", true);
        TraceModuleImpl module = new TraceModuleImpl("JTAPI", props);
        module.setTraceSettings(props);
        module.warningTrace("first warning");
        // Debug tracing was never switched on, so this text must not reach the file.
        module.jtapiDebugTrace("not traced");
        String log = new String(Files.readAllBytes(new File(dir, "CiscoJtapi01.log").toPath()));
        // The pattern must match the whole file, so it holds exactly one line: the warning with
        // sequence number 0 and severity 4.
        assertTrue(log, log.matches("0: .* %JTAPI-4-UNK:first warning\\r?\\n"));
    }
}
