/*
 * Writes a random binary file into the folder the local TFTP server serves. It then checks that
 * TFTPClient's receiveFile returns that file's exact length and bytes. The test is skipped rather
 * than failed when the folder cannot be written or no server answers in time.
 */
package com.cisco.services.TFTPClient;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import org.junit.Assume;
import org.junit.Test;

/** Needs a TFTP server on 127.0.0.1:69 serving the writable folder /srv/tftp (Debian's tftpd-hpa). */
public class TFTPClientTest {

    @Test
    public void downloadsFileInBinaryMode() throws Exception {
        File served = new File("/srv/tftp/TFTPClientTest.bin");
        Assume.assumeTrue(served.getParentFile().canWrite());
        // At 512 bytes per block, 1500 bytes arrive as blocks of 512, 512 and 476.
        byte[] data = new byte[1500]; // three blocks; with \r\n and \n that ASCII mode would change
        // A fixed seed gives the same data on every run.
        new Random(1).nextBytes(data);
        data[10] = '\r'; data[11] = '\n'; data[700] = '\n';
        FileOutputStream out = new FileOutputStream(served);
        out.write(data);
        out.close();
        TFTPClient client = new TFTPClient();
        client.setDefaultTimeout(2000);
        client.open();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        try {
            assertEquals(data.length, client.receiveFile(served.getName(), 1, got, "127.0.0.1", 69));
        } catch (IOException e) {
            // Only a timeout is taken as a missing server; any other IOException still fails the
            // test.
            Assume.assumeFalse("no TFTP server answers", e.getMessage().contains("timed out"));
            throw e;
        } finally {
            client.close();
            served.delete();
        }
        // The content check runs after finally, so the served file is already deleted and the
        // client closed.
        assertArrayEquals(data, got.toByteArray());
    }
}
