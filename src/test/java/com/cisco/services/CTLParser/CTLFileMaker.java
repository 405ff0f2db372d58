package com.cisco.services.CTLParser;

import capfserver.CAPFServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * Test helper: makes an RSA key with a self-signed certificate (CN=localhost), keeps both in a JKS
 * key store (for the CAPF and CTI stand-ins) and writes a CTL file signed with that key, in the
 * form SignedFile and CTLRecord read, whose SAST, CCM-TFTP and CAPF records carry the certificate.
 * Usage: CTLFileMaker <CTL file> <key store> <password>
 */
public class CTLFileMaker
{
    public static void main(String[] args) throws Exception
    {
        make(args[0], args[1], args[2].toCharArray());
    }

    public static void make(String ctlFile, String keyStore, char[] password) throws Exception
    {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        KeyPair kp = kpg.generateKeyPair();
        X509Certificate cert = CAPFServer.issue("CN=localhost", kp.getPublic(), null, kp.getPrivate());
        KeyStore ks = KeyStore.getInstance("JKS");
        ks.load(null, password);
        ks.setKeyEntry("localhost", kp.getPrivate(), password, new Certificate[] { cert });
        FileOutputStream out = new FileOutputStream(keyStore);
        ks.store(out, password);
        out.close();

        // records: tag 1, two lengths, then function (0 SAST, 2 CCM-TFTP, 4 CAPF), certificate, IP address
        ByteArrayOutputStream load = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(load);
        byte[] der = cert.getEncoded();
        int[] functions = { 0, 2, 4 };
        for (int i = 0; i < functions.length; i++)
        {
            int length = 5 + 5 + 3 + der.length + 3 + 9;
            d.writeByte(1); d.writeShort(length - 5); d.writeShort(length);
            d.writeByte(4); d.writeShort(2); d.writeShort(functions[i]);
            d.writeByte(9); d.writeShort(der.length); d.write(der);
            d.writeByte(0x0A); d.writeShort(9); d.writeBytes("127.0.0.1");
        }
        // header: version 1.0, header length, signer name, signature block; the signature covers
        // the whole file but the signature block
        byte[] signer = "CN=localhost".getBytes();
        int sigLength = 256;
        int headerLength = 5 + 5 + 3 + signer.length + 3 + sigLength;
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        d = new DataOutputStream(file);
        d.writeByte(1); d.writeShort(2); d.writeByte(1); d.writeByte(0);
        d.writeByte(2); d.writeShort(2); d.writeShort(headerLength);
        d.writeByte(4); d.writeShort(signer.length); d.write(signer);
        Signature sig = Signature.getInstance(cert.getSigAlgName());
        sig.initSign(kp.getPrivate());
        sig.update(file.toByteArray());
        sig.update(load.toByteArray());
        d.writeByte(12); d.writeShort(sigLength); d.write(sig.sign());
        d.write(load.toByteArray());
        out = new FileOutputStream(ctlFile);
        out.write(file.toByteArray());
        out.close();
    }
}
