/*
 * Stand-in for a CAPF server, the server that issues client certificates: over TLS it drives one
 * certificate install per connection (authorise, key generation, store certificate, end session)
 * with the project's own CAPF message classes, and signs the client's key with its own key.
 * Start: java -cp <classes and jars> capfserver.CAPFServer <key store> <password> <auth code> [port]
 */
package capfserver;

import com.cisco.services.CAPFClient.protocol.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.x509.X509V3CertificateGenerator;

public class CAPFServer extends Thread {

    final SSLServerSocket serverSocket;
    final PrivateKey key;
    final X509Certificate cert;
    final String authCode;

    /** The key store holds one key entry: the key and certificate this server shows and signs with. */
    public CAPFServer(String keyStore, char[] password, String authCode, int port) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        FileInputStream in = new FileInputStream(keyStore);
        ks.load(in, password);
        in.close();
        String alias = ks.aliases().nextElement();
        key = (PrivateKey) ks.getKey(alias, password);
        cert = (X509Certificate) ks.getCertificate(alias);
        this.authCode = authCode;
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        // This server listens on the loopback address only, so only clients on the same machine
        // can reach it, while a real CAPF server is reached by phones over the network.
        serverSocket = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(port, 50,
                InetAddress.getByName("127.0.0.1"));
        setDaemon(true);
    }

    public static void main(String[] args) throws Exception {
        CAPFServer s = new CAPFServer(args[0], args[1].toCharArray(), args[2],
                args.length > 3 ? Integer.parseInt(args[3]) : 3804);
        System.out.println("CAPF server stand-in listening on 127.0.0.1:" + s.getPort());
        s.run();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void run() {
        try {
            while (true) {
                Socket s = serverSocket.accept();
                try {
                    install(s);
                } catch (Exception e) {
                    System.out.println("CAPF server stand-in: " + e);
                }
                s.close();
            }
        } catch (IOException e) {
            // closed
        }
    }

    void install(Socket s) throws Exception {
        CAPFMessageOutputStream out = new CAPFMessageOutputStream(s.getOutputStream());
        DataInputStream in = new DataInputStream(s.getInputStream());
        int session = new SecureRandom().nextInt();

        CAPFServerAutherizationReq auth = new CAPFServerAutherizationReq();
        auth.version = new CAPFVersionIE(CAPFMessage.getVersion(), (short) 1);
        auth.authType = new CAPFAuthenticationTypeIE((byte) 2, (short) 1);
        byte[] random = new byte[16];
        new SecureRandom().nextBytes(random);
        auth.random = new CAPFRandomIE(random, (short) 16);
        byte[][] res = send(out, auth, session, in);
        if (res[CAPFIEID.AUTH_STRING_IE_ID] == null || !authCode.equals(new String(res[CAPFIEID.AUTH_STRING_IE_ID]))) {
            end(out, session, (byte) 2, "authorization failed");
            return;
        }
        String device = new String(res[CAPFIEID.DEVICE_ID_IE_ID]);

        CAPFServerKeyGenerationReq keyGen = new CAPFServerKeyGenerationReq();
        keyGen.keySize = new CAPFKeySizeIE((short) 2048, (short) 2);
        res = send(out, keyGen, session, in);
        PublicKey clientKey = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(res[CAPFIEID.PUBLIC_KEY_IE_ID]));

        final X509Certificate[] chain = { issue("CN=" + device, clientKey, cert, key), cert };
        CAPFServerStoreCertReq store = new CAPFServerStoreCertReq();
        store.certType = new CAPFCertificateTypeIE((byte) 1, (short) 1);
        store.cert = new CAPFCertificateIE() {
            // what the client reads: count, then per certificate its length, two bytes, its DER
            public byte[] getBytes() {
                try {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    DataOutputStream d = new DataOutputStream(b);
                    d.writeByte(CAPFIEID.CERT_IE_ID);
                    d.writeShort(1 + 8 + chain[0].getEncoded().length + chain[1].getEncoded().length);
                    d.writeByte(chain.length);
                    for (int i = 0; i < chain.length; i++) {
                        d.writeShort(chain[i].getEncoded().length);
                        d.writeShort(0);
                        d.write(chain[i].getEncoded());
                    }
                    return b.toByteArray();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        send(out, store, session, in);
        end(out, session, (byte) 1, "certificate installed");
    }

    /** Sends a request and reads the client's answer: its IEs' values by IE id. */
    static byte[][] send(CAPFMessageOutputStream out, CAPFMessage m, int session, DataInputStream in)
            throws IOException {
        m.sessionId = session;
        out.write(m);
        out.flush();
        in.readByte();
        if (in.readByte() != m.messageID + 1 || in.readInt() != session)
            throw new IOException("unexpected answer to " + m.getClass().getName());
        byte[] body = new byte[in.readUnsignedShort()];
        in.readFully(body);
        byte[][] ies = new byte[CAPFIEID.IE_ID_MAX + 1][];
        for (int off = 0; off + 3 <= body.length;) {
            int len = ((body[off + 1] & 0xFF) << 8) | (body[off + 2] & 0xFF);
            ies[body[off]] = new byte[len];
            System.arraycopy(body, off + 3, ies[body[off]], 0, len);
            off += 3 + len;
        }
        return ies;
    }

    static void end(CAPFMessageOutputStream out, int session, byte reason, String info) throws IOException {
        CAPFServerEndSessionEv end = new CAPFServerEndSessionEv();
        end.sessionId = session;
        end.reason = new CAPFReasonIE(reason, (short) 1);
        end.reasonInfo = new CAPFReasonInfoIE(info.getBytes(), (short) info.length());
        out.write(end);
        out.flush();
    }

    /** A certificate for key, signed by signer; with no issuer it is self-signed. */
    public static X509Certificate issue(String subject, PublicKey key, X509Certificate issuer, PrivateKey signer)
            throws Exception {
        X509V3CertificateGenerator g = new X509V3CertificateGenerator();
        g.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
        g.setSubjectDN(new X500Principal(subject));
        g.setIssuerDN(issuer != null ? issuer.getSubjectX500Principal() : new X500Principal(subject));
        g.setNotBefore(new Date(System.currentTimeMillis() - 60000L));
        g.setNotAfter(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        g.setPublicKey(key);
        g.setSignatureAlgorithm("SHA256withRSA");
        return g.generate(signer);
    }
}
