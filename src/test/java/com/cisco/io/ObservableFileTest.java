/*
 * Watches a path that does not yet exist and checks that its observer hears once of the file being
 * created.
 */
package com.cisco.io;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class ObservableFileTest {

    /** A file created after an observer is added is reported (polled each second, told after 5 s). */
    @Test
    public void observerToldOfChange() throws Exception {
        System.setProperty("file.monitoring.interval", "1");
        File tmp = File.createTempFile("watched", ".txt");
        // The temp file only supplies a unique path; deleting it lets the test create the file
        // afresh.
        tmp.delete();
        ObservableFile f = new ObservableFile(tmp.getPath());
        final int[] updates = { 0 };
        FileObserver o = new FileObserver() {
            public void update(ObservableFile file) { synchronized (updates) { updates[0]++; updates.notify(); } }
            public void failure(ObservableFile file) { }
        };
        try {
            // Holding the lock while writing means update, which also locks updates, can only
            // notify once wait has released it, so the notice cannot be missed.
            synchronized (updates) {
                f.addObserver(o);
                FileOutputStream out = new FileOutputStream(f);
                out.write(42);
                out.close();
                updates.wait(15000);
            }
            assertEquals(1, updates[0]);
        } finally {
            f.removeObserver(o);
            f.delete();
        }
    }
}
