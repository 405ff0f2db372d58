/*
 * Tests the CTL file reader in three ways. ParseTest is run as a command on a file made by
 * CTLFileMaker. SignedFile's signature check is run before and after one byte of the file is
 * changed. CTLRecord reads a hand-built record that holds a field tag it does not handle. The key
 * stores written by CTLFileMaker and ParseTest are read back here to compare their certificates.
 */
package com.cisco.services.CTLParser;

import static org.junit.Assert.*;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CTLParserTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static KeyStore load(File file) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        FileInputStream in = new FileInputStream(file);
        // A null password loads a JKS store without checking its integrity, so stores of any
        // password open and their certificate entries can still be read.
        ks.load(in, null);
        in.close();
        return ks;
    }

    /** ParseTest reads ./CTLFile.tlv and writes a key store per record, named <function>-<CN>, under alias <function>. */
    @Test
    public void parseTestWritesKeyStorePerRecord() throws Exception {
        File ctl = new File("CTLFile.tlv");
        // ParseTest works on the current folder, so the test runs only when it would not overwrite
        // someone's CTLFile.tlv, and it deletes what it made.
        Assume.assumeFalse("a CTLFile.tlv of your own is here", ctl.exists());
        String[] functions = { "SAST", "CCM-TFTP", "CAPF" };
        try {
            // Only the CTL file goes to the working folder; the key store stays in the temporary
            // folder.
            CTLFileMaker.make(ctl.getPath(), dir.getRoot() + "/capf.jks", "secret".toCharArray());
            ParseTest.main(new String[0]);
            Certificate cert = load(new File(dir.getRoot(), "capf.jks")).getCertificate("localhost");
            for (int i = 0; i < functions.length; i++)
                assertEquals(cert, load(new File(functions[i] + "-localhost")).getCertificate(functions[i]));
        } finally {
            // Clean-up runs in finally so a failed assertion does not leave the CTL file or the
            // three per-record key stores in the working folder.
            ctl.delete();
            for (int i = 0; i < functions.length; i++)
                new File(functions[i] + "-localhost").delete();
        }
    }

    private static SignedFile read(File file) throws Exception {
        SignedFile signed = new SignedFile(CAPFClientMgr.out);
        FileInputStream in = new FileInputStream(file);
        signed.readAll(in);
        in.close();
        // Records are parsed from the bytes the SignedFile kept from readAll, not from the already
        // closed file stream.
        signed.ReadRecord(new ByteArrayInputStream(signed.getAll()));
        return signed;
    }

    /** The signature covers the whole file but its signature block; a changed record byte fails it. */
    @Test
    public void changedRecordFailsSignature() throws Exception {
        File ctl = new File(dir.getRoot(), "CTLFile.tlv");
        CTLFileMaker.make(ctl.getPath(), dir.getRoot() + "/capf.jks", "secret".toCharArray());
        X509Certificate cert = (X509Certificate) load(new File(dir.getRoot(), "capf.jks")).getCertificate("localhost");
        SignedFile signed = read(ctl);
        assertEquals("SAST-localhost", signed.getCertAlias());
        assertTrue(signed.verifySignature(cert));
        RandomAccessFile f = new RandomAccessFile(ctl, "rw");
        // The file ends with the CAPF record's address text, which lies outside the signature
        // block, so changing its last character must make verification fail.
        f.seek(f.length() - 1);
        f.write('2'); // the last record's IP address
        f.close();
        assertFalse(read(ctl).verifySignature(cert));
    }

    /** A record field of a tag the parser does not know is passed over with its length and value. */
    @Test
    public void unknownRecordFieldIsSkipped() {
        // The bytes trace as follows. Tag 1 is followed by lengths 22 and 27, where 27 is the
        // whole record and 22 is that minus the 5-byte head. Function tag 4 has value 4. The
        // unknown tag 0x0B has length 2 and value 9,9. Last comes address tag 0x0A with 9
        // characters: 5 + 5 + 5 + 12 = 27.
        byte[] record = { 1, 0, 22, 0, 27, 4, 0, 2, 0, 4, 0x0B, 0, 2, 9, 9,
                0x0A, 0, 9, '1', '2', '7', '.', '0', '.', '0', '.', '1' };
        CTLRecord r = new CTLRecord(CAPFClientMgr.out);
        assertTrue(r.ReadRecord(new ByteArrayInputStream(record)));
        assertEquals("CAPF", r.getFunctionName());
        assertTrue(r.toString(), r.toString().contains("IP-Address=127.0.0.1"));
    }
}
