/*
 * Answers each event of a certificate-provisioning session from the server side by building a
 * reply and sending it back through the event's source, which must be both a CAPFServerIntFIPS and
 * a CAPFClientMgr. The handlers share one RSA key pair. keyGenerationEv creates it, and
 * encryptionEv, decryptionEv and storeCertEv read it, so those three need key generation to have
 * run first on the same instance. Store, fetch and delete all use one keystore file per user and
 * instance in the manager's certificate path. That file is protected by storePassword, and the BC
 * FIPS registrar is switched into approved-only mode at construction.
 */
package com.cisco.services.CAPFClient;

import com.cisco.cti.util.RandomInstance;
import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.client.CAPFServerEv;
import com.cisco.services.CAPFClient.client.CAPFServerIntFIPS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.crypto.CryptoServicesRegistrar;

public class CAPFEventHandlerFIPS
    implements CAPFServerEv
{

    /**
     * Reassigned from the event source at the start of most handlers, so a reply always goes to
     * whichever server object raised the current event.
     */
    private CAPFServerIntFIPS serverInterface;
    /**
     * Set only by keyGenerationEv; signing, decryption and certificate storage read it and fail
     * into their catch blocks if it is still null.
     */
    private KeyPair keyPair;
    private final String keyStoreFileName = "JtapiClientKeyStore";
    /**
     * Used both as the BCFKS keystore password and as the password of the private-key entry inside
     * it, so loading in fetchCertEv works only with the same value used when storing.
     */
    private char storePassword[] = "keyclientjtapistorephrasepasscisco".toCharArray();

    /**
     * Delegates to the one-argument constructor with null, which keeps the default store password.
     */
    public CAPFEventHandlerFIPS()
    {
        this(null);
        if(!CryptoServicesRegistrar.isInApprovedOnlyMode())
            CryptoServicesRegistrar.setApprovedOnlyMode(true);
    }

    /**
     * Approved-only mode is enabled before any key, signature or cipher object is created, so the
     * later BCFIPS calls run in that mode.
     */
    public CAPFEventHandlerFIPS(String s)
    {
        if(!CryptoServicesRegistrar.isInApprovedOnlyMode())
            CryptoServicesRegistrar.setApprovedOnlyMode(true);
        // A null or empty argument leaves the default password; any other string replaces it, for
        // example "abc" becomes the three-character password array.
        if(s != null && s.length() != 0)
            storePassword = s.toCharArray();
    }

    /**
     * Replies to an authorization request with status byte 1, the manager's protocol version and
     * authorization string, and a client id built from the instance id.
     */
    public final void autherizationEv(Object source, int sessionId, byte version, byte authType, byte data[])
    {
        if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
            CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".autherizationEv: received event [ sessionId=").append(sessionId).append(",version=").append(version).append(",authType=").append(authType).append(" ]").toString());
        // The same source object is cast to both interfaces, so a source that is not a
        // CAPFClientMgr makes this handler throw a ClassCastException.
        serverInterface = (CAPFServerIntFIPS)source;
        CAPFClientMgr capfclientmgr = (CAPFClientMgr)source;
        if(authType != 2 && CAPFClientMgr.OUT.capfDebugTraceEnabled())
            CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".autherizationEv: invalid autherization type requested by CAPF Server").toString());
        String authString = capfclientmgr.getAutherizationString();
        String message = new String("JTAPI successful response to Autherization request");
        // For instance id "7" this yields "CTI-7".
        String clientId = (new StringBuffer()).append("CTI-").append(capfclientmgr.getInstanceID()).toString();
        serverInterface.sendAuthRes(sessionId, capfclientmgr.getCAPFProtocolVersion(), (byte)1, message, clientId, authString);
    }

    /**
     * Creates a fresh RSA key pair of the size the server asks for, keeps it in keyPair, and sends
     * only the public key back. On any exception the error is logged and no reply is sent.
     */
    public final void keyGenerationEv(Object source, int sessionId, short keySize)
    {
        if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
            CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".keyGenerationEv: received event [ sessionId=").append(sessionId).append(",keySize=").append(keySize).append(" ]").toString());
        serverInterface = (CAPFServerIntFIPS)source;
        KeyPairGenerator keypairgenerator = null;
        SecureRandom securerandom = null;
        try
        {
            int seedLength = 1024;
            // Only the first registered provider is looked up, and only for the trace; the
            // generator below is requested from BCFIPS explicitly.
            String providerName = Security.getProviders()[0].getName();
            if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
                CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append("using Provider : ").append(providerName).toString());
            securerandom = RandomInstance.getSecureRandomInstance(true);
            // Reseeds the random source with 1024 bytes drawn from its own generateSeed before it
            // is handed to the key generator.
            securerandom.setSeed(securerandom.generateSeed(seedLength));
            keypairgenerator = KeyPairGenerator.getInstance("RSA", "BCFIPS");
            keypairgenerator.initialize(keySize, securerandom);
            if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
                CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".keyGenerationEv: Generating the RSA keypair...").toString());
            // Overwrites any earlier pair, so certificates and signatures handled after this point
            // refer to the new key.
            keyPair = keypairgenerator.generateKeyPair();
            String message = new String("Key generation successful");
            serverInterface.sendKeyGenRes(sessionId, (byte)1, message, keyPair.getPublic());
        }
        catch(Exception exception)
        {
            CAPFClientMgr.OUT.errorTrace((new StringBuffer()).append(this).append(".keyGenerationEv:  caught exception ").append(exception).toString());
            CAPFClientMgr.OUT.logException(exception);
            return;
        }
        finally
        {
            if(null != securerandom)
                securerandom = null;
            if(null != keypairgenerator)
                keypairgenerator = null;
        }
    }

    /**
     * Signs the server's data block with the stored private key using SHA256WithRSA and sends the
     * signature as the result. Any failure, including a missing key pair, is logged and produces
     * no reply.
     */
    public final void encryptionEv(Object source, int sessionId, byte data[])
    {
        if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
            CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".encryptionEv: received event [ sessionId=").append(sessionId).append(" ]").toString());
        serverInterface = (CAPFServerIntFIPS)source;
        SecureRandom securerandom = null;
        Signature signature = null;
        // The signature is computed over a private copy of the input rather than the caller's
        // array.
        byte block[] = new byte[data.length];
        System.arraycopy(data, 0, block, 0, data.length);
        try
        {
            int seedLength = 1024;
            String algorithm = "SHA256WithRSA";
            securerandom = RandomInstance.getSecureRandomInstance(true);
            securerandom.setSeed(securerandom.generateSeed(seedLength));
            // The SecureRandom prepared above is not passed to initSign, so the signature relies
            // on the provider's own randomness.
            signature = Signature.getInstance(algorithm, "BCFIPS");
            signature.initSign(keyPair.getPrivate());
            signature.update(block, 0, block.length);
            byte signed[] = signature.sign();
            if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
                CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".encryptionEv: Encrypted data bytes lenth:").append(signed != null ? signed.length : 0).toString());
            String message = new String("successfully encrypted datablock");
            serverInterface.sendEncryptRes(sessionId, (byte)1, message, signed);
        }
        catch(Exception exception)
        {
            CAPFClientMgr.OUT.errorTrace((new StringBuffer()).append(this).append(".encryptionEv  caught exception ").append(exception).toString());
            CAPFClientMgr.OUT.logException(exception);
            return;
        }
        finally
        {
            if(signature != null)
                signature = null;
            if(securerandom != null)
                securerandom = null;
            block = null;
        }
    }

    /**
     * RSA-decrypts the server's data with PKCS#1 padding under the private key and returns the
     * plaintext trimmed to its real length; exceptions are logged and no reply is sent.
     */
    public final void decryptionEv(Object source, int sessionId, byte data[])
    {
        if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
            CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".decryptionEv: received event [ sessionId=").append(sessionId).append(" ]").toString());
        serverInterface = (CAPFServerIntFIPS)source;
        try
        {
            String transformation = "RSA/ECB/PKCS1Padding";
            byte input[] = data;
            Cipher cipher = Cipher.getInstance(transformation, "BCFIPS");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, keyPair.getPrivate());
            // getOutputSize gives an upper bound, so the buffer can be longer than the plaintext
            // it receives.
            byte output[] = new byte[cipher.getOutputSize(input.length)];
            int updated = cipher.update(input, 0, input.length, output, 0);
            // The total is the bytes written by update plus those written by doFinal at the
            // following offset. For example, 0 + 32 gives 32 bytes of real plaintext.
            int length = updated + cipher.doFinal(output, updated);
            if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
                CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".decryptionEv: Decrypted data (").append(length).append(" bytes):").toString());
            String message = new String("successful decrypted datablock");
            // Copies only the counted bytes, so any spare bytes at the end of the output buffer
            // are never sent to the server.
            byte decrypted[] = new byte[length];
            System.arraycopy(output, 0, decrypted, 0, length);
            serverInterface.sendDecryptRes(sessionId, (byte)1, message, decrypted);
        }
        catch(Exception exception)
        {
            CAPFClientMgr.OUT.errorTrace((new StringBuffer()).append(this).append(".decryptionEv  caught exception ").append(exception).toString());
            CAPFClientMgr.OUT.logException(exception);
        }
    }

    /**
     * Writes the current private key together with the server's certificate chain into a new BCFKS
     * keystore file and reports success. On any exception it logs and returns without replying.
     */
    public final void storeCertEv(Object source, int sessionId, byte certType, X509Certificate certChain[])
    {
        if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
            CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".storeCertEv: received event [ sessionId=").append(sessionId).append(",certType=").append(certType).append(" certLength=").append(certChain.length).append(" ] Cert=").append(certChain[0]).toString());
        serverInterface = (CAPFServerIntFIPS)source;
        CAPFClientMgr capfclientmgr = (CAPFClientMgr)source;
        String instanceId = capfclientmgr.getInstanceID();
        String userName = capfclientmgr.getUserName();
        String certificatePath = capfclientmgr.getCertificatePath();
        FileOutputStream outputstream = null;
        PrivateKey privatekey = null;
        try
        {
            // With certificate path "/certs/", user "u1" and instance "7", the file becomes
            // "/certs/JtapiClientKeyStore-u1-7"; fetchCertEv and deleteCertEv build the same path.
            String storePath = (new StringBuffer()).append(certificatePath).append("JtapiClientKeyStore").append("-").append(userName).append("-").append(instanceId).toString();
            KeyStore keystore = KeyStore.getInstance("BCFKS");
            // Loading with a null stream starts an empty keystore, so the stored file holds only
            // this one entry and replaces any earlier file at that path.
            keystore.load(null, storePassword);
            // The private key is rebuilt from its PKCS#8 encoding through the default RSA
            // KeyFactory before it is put into the keystore.
            PKCS8EncodedKeySpec keyspec = new PKCS8EncodedKeySpec(keyPair.getPrivate().getEncoded());
            privatekey = KeyFactory.getInstance("RSA").generatePrivate(keyspec);
            // The alias is the user name and instance id joined with no separator, "u17" in the
            // example above; fetchCertEv looks the chain up under the same alias.
            keystore.setKeyEntry((new StringBuffer()).append(userName).append(instanceId).toString(), privatekey, storePassword, certChain);
            if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
                CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".storeCertEv: StorePath=").append(storePath).toString());
            // FileOutputStream truncates an existing file, so a previous keystore is overwritten.
            outputstream = new FileOutputStream(storePath);
            keystore.store(outputstream, storePassword);
            outputstream.close();
            String message = new String("successfully stored the certificate");
            serverInterface.sendStoreCertRes(sessionId, (byte)1, message);
        }
        catch(Exception exception)
        {
            CAPFClientMgr.OUT.errorTrace((new StringBuffer()).append(this).append(".storeCertEv  caught exception ").append(exception).toString());
            CAPFClientMgr.OUT.logException(exception);
            if(exception instanceof KeyStoreException || exception instanceof FileNotFoundException)
            {
            }
            return;
        }
        finally
        {
            try
            {
                if(outputstream != null)
                    outputstream.close();
            }
            catch(IOException ioexception)
            {
                CAPFClientMgr.OUT.errorTrace((new StringBuffer()).append(this).append(".storeCertEv finally block caught IO exception").toString());
                CAPFClientMgr.OUT.logException(ioexception);
            }
            if(null != privatekey)
                privatekey = null;
        }
    }

    /**
     * Loads the keystore file, reads the chain stored under the user-instance alias, and returns
     * the certificates whose issuer and serial both match the request. It returns status 1 with
     * those certificates, or status 3 with null when none match.
     */
    public final void fetchCertEv(Object source, int sessionId, byte issuerName[], byte serialNumber[])
    {
        if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
            CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".fetchCertEv: received event [ sessionId=").append(sessionId).append(" ]").toString());
        serverInterface = (CAPFServerIntFIPS)source;
        CAPFClientMgr capfclientmgr = (CAPFClientMgr)source;
        String userName = capfclientmgr.getUserName();
        String instanceId = capfclientmgr.getInstanceID();
        String certificatePath = capfclientmgr.getCertificatePath();
        String storePath = (new StringBuffer()).append(certificatePath).append("JtapiClientKeyStore").append("-").append(userName).append("-").append(instanceId).toString();
        Certificate chain[] = null;
        KeyStore keystore = null;
        FileInputStream inputstream = null;
        try
        {
            inputstream = new FileInputStream(storePath);
            keystore = KeyStore.getInstance("BCFKS");
            // If opening or loading fails, keystore stays null and the method continues with an
            // empty chain, which ends in the not-found reply.
            keystore.load(inputstream, storePassword);
        }
        catch(Exception exception)
        {
            CAPFClientMgr.OUT.errorTrace((new StringBuffer()).append(this).append(".fetchCertReq  caught exception ").append(exception).toString());
            CAPFClientMgr.OUT.logException(exception);
            if(exception instanceof KeyStoreException || exception instanceof FileNotFoundException || exception instanceof IOException)
            {
            }
        }
        finally
        {
            try
            {
                if(inputstream != null)
                    inputstream.close();
            }
            catch(Exception exception1)
            {
                CAPFClientMgr.OUT.errorTrace((new StringBuffer()).append(this).append(".fetchCertReq  caught exception ").append(exception1).toString());
            }
        }
        // The issuer bytes are parsed as a DER-encoded distinguished name; malformed bytes throw
        // here, outside any catch block.
        X500Principal issuer = new X500Principal(issuerName);
        // The BigInteger byte-array constructor reads big-endian two's complement, so a first byte
        // of 0x80 or more gives a negative serial.
        BigInteger serial = new BigInteger(serialNumber);
        try
        {
            if(keystore != null)
                chain = keystore.getCertificateChain((new StringBuffer()).append(userName).append(instanceId).toString());
        }
        catch(KeyStoreException keystoreexception)
        {
            CAPFClientMgr.OUT.errorTrace((new StringBuffer()).append(this).append(".fetchCertReq  caught exception ").append(keystoreexception).toString());
            CAPFClientMgr.OUT.logException(keystoreexception);
        }
        // No keystore or no entry for the alias: nothing can match
        if(chain == null)
            chain = new Certificate[0];
        // Sized for the worst case where every certificate in the chain matches; found counts the
        // filled prefix.
        X509Certificate matches[] = new X509Certificate[chain.length];
        int found = 0;
        for(int j = 0; j < chain.length; j++)
        {
            X509Certificate certificate = (X509Certificate)chain[j];
            BigInteger certSerial = certificate.getSerialNumber();
            // Both issuer and serial must be equal. With a chain of three where only the second
            // matches, found ends at 1.
            if(certificate.getIssuerX500Principal().equals(issuer) && certSerial.equals(serial))
                matches[found++] = (X509Certificate)chain[j];
        }

        // The filled prefix is copied into an exact-length array, so the reply never carries null
        // slots.
        if(found > 0)
        {
            X509Certificate result[] = new X509Certificate[found];
            System.arraycopy(matches, 0, result, 0, found);
            if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
                CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".fetchCertReq: Requested certificate found").toString());
            String message = new String("Requested certificate found");
            serverInterface.sendFetchCertRes(sessionId, (byte)1, message, (byte)1, result);
        } else
        {
            if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
                CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".fetchCertReq: Requested certificate not found").toString());
            String message = new String("Requested certificate not found");
            serverInterface.sendFetchCertRes(sessionId, (byte)3, message, (byte)1, null);
        }
    }

    /**
     * Deletes the whole keystore file for this user and instance, whatever issuer and serial were
     * requested. It ignores the result of File.delete and always replies with status 1, echoing
     * the issuer and serial back.
     */
    public final void deleteCertEv(Object source, int sessionId, byte issuerName[], byte serialNumber[], byte reason, String reasonInfo)
    {
        if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
            CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".deleteCertEv: received event [ sessionId=").append(sessionId).append(",reason=").append(reason).append(",reasonInfo=").append(reasonInfo).append(" ]").toString());
        serverInterface = (CAPFServerIntFIPS)source;
        CAPFClientMgr capfclientmgr = (CAPFClientMgr)source;
        String userName = capfclientmgr.getUserName();
        String instanceId = capfclientmgr.getInstanceID();
        String storePath = capfclientmgr.getCertificatePath();
        StringBuffer stringbuffer = new StringBuffer();
        // Builds the same path as storeCertEv and fetchCertEv, starting from the certificate path.
        storePath = stringbuffer.append(storePath).append("JtapiClientKeyStore").append("-").append(userName).append("-").append(instanceId).toString();
        File storeFile = new File(storePath);
        storeFile.delete();
        serverInterface = (CAPFServerIntFIPS)source;
        String message = new String("certificate deleted");
        serverInterface.sendDelCertRes(sessionId, issuerName, serialNumber, (byte)1, message);
    }

    /**
     * Acknowledges an abort by sending the abort response for the session; no key or keystore
     * state is reset.
     */
    public final void abortProcessEv(Object source, int sessionId)
    {
        if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
            CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".abortProcessEv: received event [ sessionId=").append(sessionId).append(" ]").toString());
        serverInterface = (CAPFServerIntFIPS)source;
        serverInterface.sendAbortProcRes(sessionId);
    }

    /**
     * Sends nothing back to the server and tells the manager to abort the certificate
     * installation.
     */
    public final void endSessionEv(Object source, int sessionId, byte reason, String reasonInfo)
    {
        if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
            CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".endSessionEv: received event [ sessionId=").append(sessionId).append(",reason=").append(reason).append(",reasonInfo=").append(reasonInfo).append(" ]").toString());
        ((CAPFClientMgr)source).abortInstallCertificate();
    }

    /**
     * Asks the manager to postpone installation by the server's delay, falling back to a fixed
     * default when the server sends zero.
     */
    public final void retryLaterEv(Object source, int sessionId, short delay)
    {
        if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
            CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".retryLaterEv: received event [ sessionId=").append(sessionId).append(",delay=").append(delay).append(" ]").toString());
        CAPFClientMgr capfclientmgr = (CAPFClientMgr)source;
        // Default delay used when the server sends none
        long l = 0x15f90L;
        // Any nonzero short, negative values included, is widened to long and used as given.
        if(delay != 0)
            l = delay;
        capfclientmgr.delayInstallCertificate(l);
    }

    /**
     * Answers every status enquiry with the same busy message and status byte 8, regardless of
     * what the session is doing.
     */
    public final void statusEnquiryEv(Object source, int sessionId)
    {
        if(CAPFClientMgr.OUT.capfDebugTraceEnabled())
            CAPFClientMgr.OUT.capfDebugTrace((new StringBuffer()).append(this).append(".statusEnquiryEv: received event [ sessionId=").append(sessionId).append(" ]").toString());
        serverInterface = (CAPFServerIntFIPS)source;
        String s = new String("Client is busy in current operation");
        serverInterface.sendStatusRes(sessionId, (byte)8, s);
    }

}
