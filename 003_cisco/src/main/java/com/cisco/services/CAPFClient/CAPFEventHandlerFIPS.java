/*
 * Handles client-side certificate provisioning: each callback answers one server request in a
 * session and replies through the sender, which must implement both CAPFServerIntFIPS and
 * CAPFClientMgr. keyGenerationEv creates an RSA key pair and keeps it in a field. encryptionEv
 * signs with that key, decryptionEv decrypts with it, and storeCertEv writes it with the issued
 * certificate chain into a PKCS12 file. That makes keyGenerationEv a precondition for those three:
 * without it, their catch blocks log a NullPointerException and send no reply. fetchCertEv and
 * deleteCertEv rebuild the same file name from path, user name and instance id to read or remove
 * that file.
 */
package com.cisco.services.CAPFClient;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.client.CAPFServerEv;
import com.cisco.services.CAPFClient.client.CAPFServerIntFIPS;
import com.rsa.jsafe.provider.SensitiveData;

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
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class CAPFEventHandlerFIPS implements CAPFServerEv {
	/**
	 * Reassigned from the sender at the start of most events, so replies go to whichever server
	 * raised the current event.
	 */
	private CAPFServerIntFIPS server;
	/**
	 * Set only by keyGenerationEv and read by the signing, decryption and store events; a new key
	 * generation replaces it for the rest of the session.
	 */
	private KeyPair         keypair;
	// Base name of the file holding the generated certificate and the private key for CAPF.
	private final String clientCertStoreName = "JtapiClientKeyStore";

	/**
	 * Used both to open the PKCS12 store and to protect its key entry, so fetchCertEv can only
	 * read a file written with the same value.
	 */
	private char[] clientCertStorePassPhrase = "keyclientjtapistorephrasepasscisco".toCharArray();

	public CAPFEventHandlerFIPS() {
		this(null);
	}

	/**
	 * A null or empty argument keeps the default passphrase; any other value replaces it for the
	 * store and key entry.
	 */
	public CAPFEventHandlerFIPS(String certPassword) {
		if (certPassword != null && certPassword.length() != 0) {
			clientCertStorePassPhrase = certPassword.toCharArray();
		}
	}

	public void autherizationEv(Object sender, int sessionId, byte version, byte authenticationType, byte[] random) {

		if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
			CAPFClientMgr.OUT.capfDebugTrace(this + ".autherizationEv: " + "received event [ " + "sessionId="
					+ sessionId + "," + "version=" + version + "," + "authType=" + authenticationType + " ]");
		}

		// The sender is cast to both interfaces, so a sender lacking either one throws
		// ClassCastException here.
		server = (CAPFServerIntFIPS) sender;
		CAPFClientMgr clientMgr = (CAPFClientMgr) sender;
		if (authenticationType != 2) {
			if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
				CAPFClientMgr.OUT.capfDebugTrace(this
						+ ".autherizationEv: invalid autherization type requested by CAPF Server");
			}

		}

		String authcode = clientMgr.getAutherizationString();
		String reasonInfo = new String("JTAPI successful response to Autherization request");
		// Device id is the instance id prefixed with "CTI-", for example instance "7" gives
		// "CTI-7".
		String deviceId = new StringBuffer().append("CTI-").append(clientMgr.getInstanceID()).toString();
		server.sendAuthRes(sessionId, clientMgr.getCAPFProtocolVersion(), (byte) 1, reasonInfo, deviceId,
				authcode);
	}

	public void keyGenerationEv(Object sender, int sessionId, short keySize) {

		if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
			CAPFClientMgr.OUT.capfDebugTrace(this + ".keyGenerationEv: " + "received event [ " + "sessionId="
					+ sessionId + "," + "keySize=" + keySize + " ]");
		}

		server = (CAPFServerIntFIPS) sender;
		KeyPairGenerator keyPairGen = null;
		SecureRandom random = null;
		String rngAlgorithm = null;
		// The lower-cased OS name picks the RNG algorithm below and again decides how cleanup is
		// done in finally.
		String osName = System.getProperty("os.name").toLowerCase();
		try {
			Provider[] providers = java.security.Security.getProviders();
			// Only the highest-priority registered provider is checked. With that named provider
			// on an OS that is neither Windows nor Linux, rngAlgorithm stays null, getInstance
			// fails, and the catch logs it without sending a reply.
			String providerName = providers[0].getName();

			if ("CiscoJCE".equals(providerName)) {
				if (osName.contains("windows")) {
					rngAlgorithm = "HMACDRBG";
				}
				if (osName.contains("linux")) {
					rngAlgorithm = "FIPSPRNG";
				}
			} else {
				rngAlgorithm = "FIPS186PRNG";
			}
			// Seed the RNG used for the RSA keypair
			int seedLength = 1024;
			String keyPairAlgorithm = "RSA";

			random = SecureRandom.getInstance(rngAlgorithm);
			// A 1024-byte seed drawn from the generator itself is mixed back in before the
			// generator drives key generation.
			byte[] seed = random.generateSeed(seedLength);
			random.setSeed(seed);

			keyPairGen = KeyPairGenerator.getInstance(keyPairAlgorithm);
			// generate the keypair of the specified size
			keyPairGen.initialize(keySize, random);
			if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
				CAPFClientMgr.OUT.capfDebugTrace(this + ".keyGenerationEv: Generating the RSA keypair...");

			}
			keypair = keyPairGen.generateKeyPair();

			String reasonInfo = new String("Key generation successful");
			// Only the public half goes to the server; the private half stays in the field for
			// later events.
			server.sendKeyGenRes(sessionId, (byte) 1, reasonInfo, keypair.getPublic());
		} catch (Exception e) {
			CAPFClientMgr.OUT.errorTrace(this + ".keyGenerationEv: " + " caught exception " + e);
			CAPFClientMgr.OUT.logException(e);
		} finally {
			// Clear sensitive data
			Provider[] prList = java.security.Security.getProviders();
			String name = prList[0].getName();
			if ("CiscoJCE".equals(name)) {
				if (osName.contains("windows")) {
					SensitiveData.clear(random);
					SensitiveData.clear(keyPairGen);
				}
				if (osName.contains("linux")) {
					if (null != random) {
						random = null;
					}
					if (null != keyPairGen) {
						keyPairGen = null;
					}
				}
			} else {
				SensitiveData.clear(random);
				SensitiveData.clear(keyPairGen);
			}
		}
	}

	public void encryptionEv(Object sender, int sessionId, byte[] dataBlock) {

		if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
			CAPFClientMgr.OUT
					.capfDebugTrace(this + ".encryptionEv: " + "received event [ " + "sessionId=" + sessionId + " ]");
		}

		server = (CAPFServerIntFIPS) sender;
		SecureRandom random = null;
		Signature signer = null;
		// The request bytes are copied into a separate array so that the copy, not the caller's
		// array, is wiped in finally.
		byte[] message = new byte[dataBlock.length];
		System.arraycopy(dataBlock, 0, message, 0, dataBlock.length);
		byte[] signature = null;
		String rngAlgorithm = null;
		String osName = System.getProperty("os.name").toLowerCase();
		try {
			Provider[] prList = java.security.Security.getProviders();
			String name = prList[0].getName();
			if ("CiscoJCE".equals(name)) {
				if (osName.contains("windows")) {
					rngAlgorithm = "HMACDRBG";
				}
				if (osName.contains("linux")) {
					rngAlgorithm = "FIPSPRNG";
				}
			} else {

				rngAlgorithm = "FIPS186PRNG";
			}
			int seedLength = 1024;
			// Despite the event name, the data block is signed with SHA-256/RSA using the stored
			// private key; the signature is the block returned to the server.
			String signatureAlgorithm = "SHA256WithRSA";

			random = SecureRandom.getInstance(rngAlgorithm);
			random.setSeed(random.generateSeed(seedLength));
			// Signature Object
			signer = Signature.getInstance(signatureAlgorithm);
			// Sign the datablock passed by the server

			signer.initSign(keypair.getPrivate());
			signer.update(message, 0, message.length);
			signature = signer.sign();
			if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
				CAPFClientMgr.OUT.capfDebugTrace(this + ".encryptionEv: Encrypted data bytes lenth:"
						+ (signature != null ? signature.length : 0));
			}

			String reasonInfo = new String("successfully encrypted datablock");
			server.sendEncryptRes(sessionId, (byte) 1, reasonInfo, signature);
		} catch (Exception e) {
			CAPFClientMgr.OUT.errorTrace(this + ".encryptionEv" + "  caught exception " + e);
			CAPFClientMgr.OUT.logException(e);
		} finally {
			// clear sensitive Data
			SensitiveData.clear(random);
			SensitiveData.clear(signer);
			SensitiveData.clear(message);
			SensitiveData.clear(signature);
		}

	}

	public void decryptionEv(Object sender, int sessionId, byte[] encryptedBlock) {

		if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
			CAPFClientMgr.OUT
					.capfDebugTrace(this + ".decryptionEv: " + "received event [ " + "sessionId=" + sessionId + " ]");
		}

		server = (CAPFServerIntFIPS) sender;
		Cipher decryptor = null;
		byte[] data = null;
		byte[] edata = null;
		try {
			// RSA decryption

			String cipherAlgorithm = "RSA/ECB/PKCS1Padding";
			// Retrieve the encrypted data (in bytes)
			edata = encryptedBlock;
			// Create a Cipher by specifying the algorithm
			decryptor = Cipher.getInstance(cipherAlgorithm);
			decryptor.init(Cipher.DECRYPT_MODE, keypair.getPrivate());
			// Create byte array large enough to hold the decrypted data
			data = new byte[decryptor.getOutputSize(edata.length)];
			// Decrypt the ciphertext
			int outputLenUpdate = decryptor.update(edata, 0, edata.length, data, 0);
			// doFinal writes after the bytes produced by update, so the two counts add up to the
			// real plaintext length.
			int outputLenFinal = decryptor.doFinal(data, outputLenUpdate);
			int outputLenTotal = outputLenUpdate + outputLenFinal;
			if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
				CAPFClientMgr.OUT.capfDebugTrace(
						this + ".decryptionEv: Decrypted data (" + outputLenTotal + " bytes):");
			}

			String reasonInfo = new String("successful decrypted datablock");
			// Only the real length is sent. For example, if the buffer is 256 bytes and decryption
			// yields 32, the reply carries exactly 32 bytes.
			byte[] plainData = new byte[outputLenTotal];
			System.arraycopy(data, 0, plainData, 0, outputLenTotal);
			server.sendDecryptRes(sessionId, (byte) 1, reasonInfo, plainData);
		} catch (Exception e) {
			CAPFClientMgr.OUT.errorTrace(this + ".decryptionEv" + "  caught exception " + e);
			CAPFClientMgr.OUT.logException(e);
		}
	}

	public void storeCertEv(Object sender, int sessionId, byte certType, X509Certificate[] certs) {
		if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
			CAPFClientMgr.OUT.capfDebugTrace(this + ".storeCertEv: " + "received event [ " + "sessionId=" + sessionId
					+ "," + "certType=" + certType + " certLength=" + certs.length + " ]" + " Cert=" + certs[0]);
		}

		server = (CAPFServerIntFIPS) sender;
		CAPFClientMgr clientMgr = (CAPFClientMgr) sender;
		String instanceId = clientMgr.getInstanceID();
		String userName = clientMgr.getUserName();
		String storePath = clientMgr.getCertificatePath();
		FileOutputStream keyStoreOut = null;
		KeyStore keyStore = null;
		PKCS8EncodedKeySpec privateKeySpec = null;
		PrivateKey myPrivateKey = null;
		KeyFactory keyFactory = null;
		String osName = System.getProperty("os.name").toLowerCase();
		try {
			// Generate the PKCS12 keystore
			String keyStoreFile = storePath + clientCertStoreName + "-" + userName + "-" + instanceId;
			keyStore = KeyStore.getInstance("PKCS12");
			// Loading from null starts an empty store, so writing it replaces any earlier file
			// rather than adding to it.
			keyStore.load(null, clientCertStorePassPhrase);

			// The private key is round-tripped through its PKCS#8 encoding and an RSA KeyFactory
			// before being put in the store.
			privateKeySpec = new PKCS8EncodedKeySpec(keypair.getPrivate().getEncoded());
			keyFactory = KeyFactory.getInstance("RSA");
			myPrivateKey = keyFactory.generatePrivate(privateKeySpec);

			// Store private key and the certificate received from the CA
			keyStore.setKeyEntry(userName + instanceId, myPrivateKey, clientCertStorePassPhrase, certs);
			if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
				CAPFClientMgr.OUT.capfDebugTrace(this + ".storeCertEv: StorePath=" + keyStoreFile);
			}
			keyStoreOut = new FileOutputStream(keyStoreFile);
			keyStore.store(keyStoreOut, clientCertStorePassPhrase);
			// The stream is closed here on success and again in finally; a second close of a
			// FileOutputStream has no effect.
			keyStoreOut.close();
			String reasonInfo = new String("successfully stored the certificate");
			server.sendStoreCertRes(sessionId, (byte) 1, reasonInfo);
		} catch (Exception e) {
			CAPFClientMgr.OUT.errorTrace(this + ".storeCertEv" + "  caught exception " + e);
			CAPFClientMgr.OUT.logException(e);
			if ((e instanceof KeyStoreException) || (e instanceof FileNotFoundException)) {
			}
		} finally {
			// release the sensitive data
			Provider[] prList = java.security.Security.getProviders();
			String name = prList[0].getName();
			if ("CiscoJCE".equals(name)) {
				if (osName.contains("windows")) {
					try {
						SensitiveData.clear(myPrivateKey);
						if (keyStoreOut != null) {
							keyStoreOut.close();
						}
					} catch (Exception e) {
						CAPFClientMgr.OUT.errorTrace(this + ".storeCertEv" + "  caught exception " + e);
					}
				}
				if (osName.contains("linux")) {
					if (null != myPrivateKey) {
						myPrivateKey = null;
					}
				}
				// On Linux and other non-Windows systems with the named provider, the stream is
				// closed here rather than in the Windows branch above.
				if (!osName.contains("windows")) {
					try {
						if (keyStoreOut != null) {
							keyStoreOut.close();
						}
					} catch (IOException e) {
						CAPFClientMgr.OUT.errorTrace(this + ".storeCertEv" + "  caught exception " + e);
					}
				}
			} else {

				try {
					SensitiveData.clear(myPrivateKey);
					if (keyStoreOut != null) {
						keyStoreOut.close();
					}
				} catch (Exception e) {
					CAPFClientMgr.OUT.errorTrace(this + ".storeCertEv" + "  caught exception " + e);
				}
			}
		}
	}

	public void fetchCertEv(Object sender, int sessionId, byte[] issuerName, byte[] serialNumber) {
		if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
			CAPFClientMgr.OUT
					.capfDebugTrace(this + ".fetchCertEv: " + "received event [ " + "sessionId=" + sessionId + " ]");
		}

		server = (CAPFServerIntFIPS) sender;
		CAPFClientMgr clientMgr = (CAPFClientMgr) sender;
		String userName = clientMgr.getUserName();
		String intanceId = clientMgr.getInstanceID();
		String storePath = clientMgr.getCertificatePath();
		// The file name and, below, the alias are built exactly as in storeCertEv, so both must
		// see the same path, user name and instance id.
		String keyStoreFile = storePath + clientCertStoreName + "-" + userName + "-" + intanceId;
		Certificate[] certs = null;

		KeyStore keyStore = null;
		FileInputStream keyStoreIn = null;

		try {
			keyStoreIn = new FileInputStream(keyStoreFile);
			keyStore = KeyStore.getInstance("PKCS12");
			// Any failure opening or loading leaves keyStore either null or not loaded, and
			// processing still goes on to the not-found reply.
			keyStore.load(keyStoreIn, clientCertStorePassPhrase);

		} catch (Exception e) {
			CAPFClientMgr.OUT.errorTrace(this + ".fetchCertReq " + " caught exception " + e);
			CAPFClientMgr.OUT.logException(e);
			if ((e instanceof KeyStoreException) || (e instanceof FileNotFoundException)
					|| (e instanceof IOException)) {
			}
		} finally {
			try {
				if (keyStoreIn != null) {
					keyStoreIn.close();
				}
			} catch (Exception e) {
				CAPFClientMgr.OUT.errorTrace(this + ".fetchCertReq " + " caught exception " + e);
			}
		}

		X500Principal issuer = new X500Principal(issuerName);
		// The serial bytes are read as a signed big-endian number, for example {0x00, 0x80} gives
		// 128 while {0x80} gives -128. They must therefore match the encoding of the certificate's
		// serial for the comparison below to succeed.
		BigInteger requestedSerial = new BigInteger(serialNumber);
		X500Principal cert_issuer = null;

		try {
			if (keyStore != null) {
				certs = keyStore.getCertificateChain(userName + intanceId);
			}
		} catch (KeyStoreException e) {
			CAPFClientMgr.OUT.errorTrace(this + ".fetchCertReq " + " caught exception " + e);
			CAPFClientMgr.OUT.logException(e);
		}
		// A missing store or alias becomes an empty array, so the loop runs zero times and the
		// not-found reply is sent.
		if (certs == null) {
			certs = new Certificate[0];
		}

		X509Certificate[] match_certs = new X509Certificate[certs.length];
		int j = 0;
		// Every chain entry whose issuer and serial both match is kept, in chain order; j counts
		// the matches.
		for (int i = 0; i < certs.length; i++) {
			X509Certificate cert = (X509Certificate) certs[i];
			BigInteger cert_srno = cert.getSerialNumber();
			cert_issuer = cert.getIssuerX500Principal();
			if (cert_issuer.equals(issuer) && cert_srno.equals(requestedSerial)) {
				match_certs[j++] = (X509Certificate) certs[i];
			}
		}

		if (j > 0) {
			// The matches are trimmed to exactly j entries so the reply carries no trailing nulls.
			X509Certificate[] exact_certs = new X509Certificate[j];
			System.arraycopy(match_certs, 0, exact_certs, 0, j);
			if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
				CAPFClientMgr.OUT.capfDebugTrace(this + ".fetchCertReq: Requested certificate found");
			}

			String reasonInfo = new String("Requested certificate found");
			server.sendFetchCertRes(sessionId, (byte) 1, reasonInfo, (byte) 1,
					exact_certs);
		} else {
			if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
				CAPFClientMgr.OUT.capfDebugTrace(this + ".fetchCertReq: Requested certificate not found");
			}

			String reasonInfo = new String("Requested certificate not found");
			// Status 3 is sent with a null certificate array when nothing matched.
			server.sendFetchCertRes(sessionId, (byte) 3, reasonInfo, (byte) 1, null);
		}
	}

	public void deleteCertEv(Object sender, int sessionId, byte[] issuerName, byte[] serialNumber, byte reason,
			String reasonInfo) {
		if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
			CAPFClientMgr.OUT.capfDebugTrace(this + ".deleteCertEv: " + "received event [ " + "sessionId=" + sessionId
					+ "," + "reason=" + reason + "," + "reasonInfo=" + reasonInfo + " ]");
		}

		server = (CAPFServerIntFIPS) sender;
		CAPFClientMgr clientMgr = (CAPFClientMgr) sender;
		String userName = clientMgr.getUserName();
		String instanceId = clientMgr.getInstanceID();
		String storePath = clientMgr.getCertificatePath();
		// The name must match the one storeCertEv wrote for the delete to find the file.
		String keyStoreFile = storePath + clientCertStoreName + "-" + userName + "-" + instanceId;
		File userCertFile = new File(keyStoreFile);
		userCertFile.delete();

		server = (CAPFServerIntFIPS) sender;
		String nreasonInfo = new String("certificate deleted");
		// The requested issuer and serial are echoed back unchanged in the reply.
		server.sendDelCertRes(sessionId, issuerName, serialNumber, (byte) 1, nreasonInfo);

	}

	public void abortProcessEv(Object sender, int sessionId) {
		if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
			CAPFClientMgr.OUT.capfDebugTrace(
					this + ".abortProcessEv: " + "received event [ " + "sessionId=" + sessionId + " ]");
		}

		server = (CAPFServerIntFIPS) sender;
		// Abort only sends the acknowledgement; nothing generated earlier in the session, such as
		// the key pair, is discarded here.
		server.sendAbortProcRes(sessionId);
	}

	public void endSessionEv(Object sender, int sessionId, byte reason, String reasonInfo) {
		if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
			CAPFClientMgr.OUT.capfDebugTrace(this + ".endSessionEv: " + "received event [ " + "sessionId=" + sessionId
					+ "," + "reason=" + reason + "," + "reasonInfo=" + reasonInfo + " ]");
		}

		CAPFClientMgr clientMgr = (CAPFClientMgr) sender;
		// No reply is sent to the server; instead the client manager is told to abort certificate
		// installation.
		clientMgr.abortInstallCertificate();
	}

	public void retryLaterEv(Object sender, int sessionId, short delay) {
		if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
			CAPFClientMgr.OUT.capfDebugTrace(this + ".retryLaterEv: " + "received event [ " + "sessionId=" + sessionId
					+ "," + "delay=" + delay + " ]");
		}

		CAPFClientMgr clientMgr = (CAPFClientMgr) sender;
		// A delay of 0 falls back to 90000. Any other value is passed through as given, for
		// example 30 gives 30.
		long reconnectTime = 90000L;
		if (delay != 0) {
			reconnectTime = delay;
		}

		clientMgr.delayInstallCertificate(reconnectTime);
	}

	public void statusEnquiryEv(Object sender, int sessionId) {
		if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
			CAPFClientMgr.OUT.capfDebugTrace(
					this + ".statusEnquiryEv: " + "received event [ " + "sessionId=" + sessionId + " ]");
		}

		server = (CAPFServerIntFIPS) sender;

		String reasonInfo = new String("Client is busy in current operation");
		// Every status enquiry gets status 8 with the busy message, whatever the client is doing.
		server.sendStatusRes(sessionId, (byte) 8, reasonInfo);

	}
}
