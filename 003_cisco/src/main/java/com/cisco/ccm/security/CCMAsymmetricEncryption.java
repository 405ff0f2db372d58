package com.cisco.ccm.security;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wraps RSA public-key encryption and a 16-byte AES/CBC mode. The FIPS branches re-rank the
 * JVM-wide security provider list, so every caller in the process is affected, not only this
 * instance.
 */
public class CCMAsymmetricEncryption {
	/*
	 * Algorithm used to encrypt the data using Asymmetric keys
	 */
	public static final String CIPHER_ENCODING = "RSA/ECB/PKCS1PADDING";

	/*
	 * Algorithm used to encrypt the data using Symmetric keys
	 */
	public static final String AES = "AES";
	public static final String CIPHER_ENCODING_SYMMETRIC = "AES/CBC/PKCS5Padding";

	/*
	 * Size of symmetric key
	 */
	public static final int SYM_ENC_KEY_SIZE = 16; // equivalent to 128-bit
													// key.

	/**
	 * Logger for Java Code
	 * 
	 */
	private IAsymEncLogger logger = null;

	/**
	 * Default Constructor; Pre-loads Log4j logger
	 */
	public CCMAsymmetricEncryption() {
		/*
		 * By default create Log4j logger for java source
		 */
		logger = new Log4jAsymEncLogger();
	}

	/**
	 * Constructor; configurable log4j option
	 * 
	 * @param enableLog4j
	 *            [boolean] - if true uses log4j else no logging
	 */
	public CCMAsymmetricEncryption(boolean enableLog4j) {
		// When false the logger stays null, and info/fatal/debug do nothing.
		if (enableLog4j) {
			logger = new Log4jAsymEncLogger();
		}
	}

	/**
	 * Overloaded Constructor; Instantiate with any logger
	 * 
	 * @param ilog
	 *            [IAsymEncLogger] - Logger instance.
	 *            <p>
	 *            <em>{@link IAsymEncLogger}</em>
	 */
	public CCMAsymmetricEncryption(IAsymEncLogger ilog) {
		// A null logger is accepted and turns logging off, as with enableLog4j false.
		logger = ilog;
	}

	/**
	 * Encrypts the data with the given RSA public key
	 * 
	 * @param dataToEncrypt
	 * @param pubKey
	 * @param fipsEnabled
	 * @return
	 * @throws Exception
	 */
	public byte[] RSAAsymPubEnc(String dataToEncrypt, PublicKey pubKey, boolean fipsEnabled) throws Exception {
		Cipher rsaOAEPEncrypter = null;
		byte[] encryptedData = null;
		try {

			// Both branches use the same cipher. Only the random source differs.
			if (fipsEnabled) {
				rsaOAEPEncrypter = Cipher.getInstance(CIPHER_ENCODING);

				SecureRandom random = new SecureRandom();
				rsaOAEPEncrypter.init(Cipher.ENCRYPT_MODE, pubKey, random);

				// PKCS#1 v1.5 padding limits the UTF-8 input to the modulus length minus 11 bytes.
				// A 2048-bit key allows 245 bytes; longer input fails in doFinal. The output is
				// always one modulus long, e.g. 256 bytes.
				byte[] dataByte = dataToEncrypt.getBytes("UTF-8");
				encryptedData = new byte[rsaOAEPEncrypter.getOutputSize(dataToEncrypt.length())];

				encryptedData = rsaOAEPEncrypter.doFinal(dataByte);
			} else {
				rsaOAEPEncrypter = Cipher.getInstance(CIPHER_ENCODING);

				// The named PRNG must exist in some registered provider, or
				// NoSuchAlgorithmException is logged and rethrown.
				SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
				rsaOAEPEncrypter.init(Cipher.ENCRYPT_MODE, pubKey, random);

				byte[] dataByte = dataToEncrypt.getBytes("UTF-8");
				encryptedData = new byte[rsaOAEPEncrypter.getOutputSize(dataToEncrypt.length())];

				encryptedData = rsaOAEPEncrypter.doFinal(dataByte);
			}

		} catch (NoSuchAlgorithmException e) {
			// Every handler logs and rethrows the same exception, so callers see the original
			// type.
			info("Exiting encryptPassword.fail");
			fatal(e.toString());
			throw e;
		} catch (NoSuchPaddingException e) {
			info("No Such Padding");
			fatal(e.toString());
			throw e;
		} catch (InvalidKeyException e) {
			info("invalid key");
			fatal(e.toString());
			throw e;
		} catch (UnsupportedEncodingException e) {
			info(" unsupported encoding exception while converting to bytes");
			fatal(e.toString());
			throw e;
		} catch (IllegalStateException e) {
			info("invalid cipher state");
			fatal(e.toString());
			throw e;
		} catch (IllegalBlockSizeException e) {
			info("illegar block size");
			fatal(e.toString());
			throw e;
		} catch (BadPaddingException e) {
			info("Bad padding");
			fatal(e.toString());
			throw e;
		}
		return encryptedData;
	}

	/**
	 * Entry method used to encrypt the password using PublicKey
	 * 
	 * 
	 * 
	 * @param inputData
	 *            [String] - Data to encrypt
	 * @param certPath
	 *            [String] - Path to certificate
	 * @param fipsEnabled
	 * @return
	 * @throws Exception
	 */
	public byte[] encryptPassword(String inputData, String certPath, boolean fipsEnabled) throws Exception {
		info("Entering encryptPassword function ====>");

		byte[] encryptedData = null;
		PublicKey pubKey = null;
		FileInputStream certInput = null;

		try {
			if (fipsEnabled) {
				/*
				 * Initialization for FIPS
				 */
				Provider[] providers = Security.getProviders();
				// The top-ranked provider decides which initializer runs. An OS that is neither
				// Windows nor Linux gets no initialization, and encryption uses the current
				// provider order.
				String name = providers[0].getName();

				if ("CiscoJCE".equals(name)) {
					String osName = System.getProperty("os.name").toLowerCase();
					if (osName.contains("windows")) {
						// The initializers handle their own failures, so nothing from them reaches
						// this catch. Encryption goes ahead with whatever providers are registered
						// afterwards.
						CCMAsymmetricEncryptionFIPSManager.initializeFIPSwindows();
					}

					if (osName.contains("linux")) {
						CCMAsymmetricEncryptionFIPSManager.initializeFIPSlinux();
					}
				} else {
					CCMAsymmetricEncryptionFIPSManager.initializeFIPS();

				}
				// Providers must be ranked before the certificate factory and cipher are looked
				// up, because getInstance picks the highest-ranked provider that offers the
				// algorithm.
				certInput = new FileInputStream(certPath);
				X509Certificate cert = null;
				CertificateFactory factory = CertificateFactory.getInstance("X.509");
				// The X.509 factory reads the first certificate from the stream. The key must be
				// RSA, or cipher init throws InvalidKeyException.
				cert = (X509Certificate) factory.generateCertificate(certInput);
				pubKey = cert.getPublicKey();

				encryptedData = RSAAsymPubEnc(inputData, pubKey, fipsEnabled);
			} else {
				certInput = new FileInputStream(certPath);
				X509Certificate cert = null;
				CertificateFactory factory = CertificateFactory.getInstance("X.509");
				cert = (X509Certificate) factory.generateCertificate(certInput);
				pubKey = cert.getPublicKey();

				encryptedData = RSAAsymPubEnc(inputData, pubKey, fipsEnabled);
			}
		} catch (FileNotFoundException e) {
			info("File not found");
			fatal(e.toString());
			throw e;
		} catch (SecurityException e) {
			info("Not enough permission to read certificate");
			fatal(e.toString());
			throw e;
		} catch (CertificateException e) {
			info("certificate exception");
			fatal(e.toString());
			throw e;
		} catch (Exception anyException) {
			info("Exiting encrypt Password failed");
			fatal(anyException.toString());
			throw anyException;
		} finally {
			if (certInput != null) {
				certInput.close();
			}
		}
		return encryptedData;
	}

	/**
	 * Entry method used to encrypt the password using PublicKey
	 * 
	 * 
	 * 
	 * @param inputData
	 *            [String] - Data to encrypt
	 * @param certInput
	 *            [byte[]] - Certificate bytes
	 * @param fipsEnabled
	 *            - FIPS RSA enabled
	 * @return
	 * @throws Exception
	 */
	public byte[] encryptPassword(String inputData, byte[] certInput, boolean fipsEnabled) throws Exception {
		info("Entering encryptPassword function ====>");

		byte[] encryptedData = null;
		PublicKey pubKey = null;
		InputStream certIs = null;
		try {
			if (fipsEnabled) {
				/*
				 * Initialization for FIPS
				 */
				Provider[] providers = Security.getProviders();
				String name = providers[0].getName();

				if ("CiscoJCE".equals(name)) {
					String osName = System.getProperty("os.name").toLowerCase();
					if (osName.contains("windows")) {
						CCMAsymmetricEncryptionFIPSManager.initializeFIPSwindows();
					}

					if (osName.contains("linux")) {
						CCMAsymmetricEncryptionFIPSManager.initializeFIPSlinux();
					}
				} else {
					CCMAsymmetricEncryptionFIPSManager.initializeFIPS();

				}

				// A null array fails here with NullPointerException, which the general handler
				// logs and rethrows.
				certIs = new ByteArrayInputStream(certInput);
				X509Certificate cert = null;
				CertificateFactory factory = CertificateFactory.getInstance("X.509");
				cert = (X509Certificate) factory.generateCertificate(certIs);
				pubKey = cert.getPublicKey();

				encryptedData = RSAAsymPubEnc(inputData, pubKey, fipsEnabled);
			} else {
				certIs = new ByteArrayInputStream(certInput);
				X509Certificate cert = null;
				CertificateFactory factory = CertificateFactory.getInstance("X.509");
				cert = (X509Certificate) factory.generateCertificate(certIs);
				pubKey = cert.getPublicKey();

				encryptedData = RSAAsymPubEnc(inputData, pubKey, fipsEnabled);
			}
		} catch (SecurityException e) {
			info("Security exception");
			fatal(e.toString());
			throw e;
		} catch (CertificateException e) {
			info("Certificate exception");
			fatal(e.toString());
			throw e;
		} catch (Exception anyException) {
			info("Exiting encrypt Password failed");
			fatal(anyException.toString());
			throw anyException;
		}
		return encryptedData;
	}

	/**
	 * Entry method used to encrypt the password using PublicKey
	 * 
	 * 
	 * 
	 * @param inputData
	 *            [String] - Data to encrypt
	 * @param pubKey
	 *            [PublicKey] - Publickey ref
	 * @param fipsEnabled
	 * @return
	 * @throws Exception
	 */
	public byte[] encryptPassword(String inputData, PublicKey pubKey, boolean fipsEnabled) throws Exception {
		info("Entering encryptPassword function ====>");

		byte[] encryptedData = null;
		try {
			if (fipsEnabled) {
				/*
				 * Initialization for FIPS
				 */
				Provider[] providers = Security.getProviders();
				String name = providers[0].getName();

				if ("CiscoJCE".equals(name)) {
					String osName = System.getProperty("os.name").toLowerCase();
					if (osName.contains("windows")) {
						CCMAsymmetricEncryptionFIPSManager.initializeFIPSwindows();
					}

					if (osName.contains("linux")) {
						CCMAsymmetricEncryptionFIPSManager.initializeFIPSlinux();
					}
				} else {
					CCMAsymmetricEncryptionFIPSManager.initializeFIPS();

				}

				// The key is used as given. No certificate is parsed in this overload.
				encryptedData = RSAAsymPubEnc(inputData, pubKey, fipsEnabled);
			} else {
				encryptedData = RSAAsymPubEnc(inputData, pubKey, fipsEnabled);
			}
		} catch (Exception anyException) {
			info("Exiting encrypt Password failed");
			fatal(anyException.toString());
			throw anyException;
		}
		return encryptedData;
	}

	/**
	 * Basic Handlers for Logging
	 */
	protected void fatal(String msg) {
		if (logger != null)
			logger.fatal(msg);
	}

	/**
	 * Basic Handlers for Logging
	 */
	protected void info(String msg) {
		if (logger != null)
			logger.info(msg);
	}

	/**
	 * Basic Handlers for Logging
	 */
	protected void debug(String msg) {
		if (logger != null)
			logger.debug(msg);
	}

	public static IvParameterSpec getIvDataBytes() {
		byte[] ivBytes = new byte[SYM_ENC_KEY_SIZE];
		IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
		return ivParameterSpec;
	}

	/**
	 * Entry method used to encrypt the data using a symmetric key
	 * 
	 * 
	 * 
	 * @param inputData
	 *            [String] - Data to encrypt
	 * @param keyString
	 *            [String] - A key to be used encrypt data
	 * @return IV followed by the encrypted data
	 * 
	 * @throws Exception
	 */
	public byte[] encryptText_symmetric(String inputData, String keyString) throws Exception {
		info("Entering encryptText");

		byte[] encryptedText = null;

		// Only the first 16 UTF-8 bytes of keyString form the AES-128 key. Fewer than 16 bytes
		// makes SecretKeySpec throw IllegalArgumentException, which propagates unlogged.
		// Multi-byte characters count by their encoded length.
		byte[] keyData = new byte[SYM_ENC_KEY_SIZE];
		try {
			keyData = keyString.getBytes("UTF-8");

			SecureRandom random = new SecureRandom();

			SecretKeySpec skeySpec = new SecretKeySpec(keyData, 0, SYM_ENC_KEY_SIZE, AES);
			Cipher cipher = Cipher.getInstance(CIPHER_ENCODING_SYMMETRIC);
			byte[] ivBytes = new byte[SYM_ENC_KEY_SIZE];
			// A fresh random IV on every call means equal inputs give different outputs. The IV is
			// stored with the result so the data can be decrypted.
			random.nextBytes(ivBytes);
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(ivBytes));

			// convert to byte data (UTF-8 enncoded)
			byte[] textByte = inputData.getBytes("UTF-8");
			// getOutputSize may overestimate, so the stored length comes from the byte counts
			// update and doFinal return.
			byte[] cipherText = new byte[cipher.getOutputSize(textByte.length)];

			int partOut = 0;
			int finalOut = 0;
			int totalOut = 0;
			partOut = cipher.update(textByte, 0, textByte.length, cipherText, 0);

			// doFinal writes the padding block after the bytes already produced by update.
			finalOut = cipher.doFinal(cipherText, partOut);

			// PKCS5 padding always adds 1 to 16 bytes. A 5-byte input gives 16 bytes and a 16-byte
			// input gives 32.
			totalOut = partOut + finalOut;

			// Copy the IV to the fromt of the Encrypted Data
			byte[] ivData = cipher.getIV();

			// The layout is IV (16 bytes) then ciphertext. A 5-byte input gives 16 + 16 = 32 bytes
			// and a 16-byte input gives 48.
			byte[] storeData = new byte[ivData.length + totalOut];

			System.arraycopy(ivData, 0, storeData, 0, ivData.length);

			// Copy cipher text after the IV
			int count = ivData.length + totalOut;
			int cnt = 0;
			// Copies exactly totalOut bytes, so any unused tail of cipherText is dropped.
			for (int i = ivData.length; i < count; i++) {
				storeData[i] = cipherText[cnt];
				cnt++;
			}
			encryptedText = storeData;

		} catch (NoSuchAlgorithmException e) {
			info("Exiting encryptText.fail");
			fatal(e.toString());
			throw e;
		} catch (NoSuchPaddingException e) {
			info("Exiting encryptText.fail");
			fatal(e.toString());
			throw e;
		}
		info("Exiting encryptText");

		return encryptedText;
	}

	/**
	 * Entry method used to encrypt text using Public key
	 * 
	 * 
	 * 
	 * @param inputData
	 *            [String] - Data to encrypt
	 * @param certInput
	 *            [byte[]] - Certificate bytes
	 * @param fipsEnabled
	 *            - FIPS RSA enabled
	 * @return
	 * @throws Exception
	 */
	public byte[] encryptText_asymmetric(String inputData, byte[] certInput, boolean fipsEnabled) throws Exception {
		info("Entering encryptText (Asym) function ====>");

		byte[] encryptedData = null;
		PublicKey pubKey = null;
		InputStream certIs = null;
		try {
			// Same flow as the certificate-bytes overload of encryptPassword, but with its own log
			// messages.
			if (fipsEnabled) {
				/*
				 * Initialization for FIPS
				 */
				Provider[] providers = Security.getProviders();
				String name = providers[0].getName();
				if ("CiscoJCE".equals(name)) {
					String osName = System.getProperty("os.name").toLowerCase();
					if (osName.contains("windows")) {
						CCMAsymmetricEncryptionFIPSManager.initializeFIPSwindows();
					}

					if (osName.contains("linux")) {
						CCMAsymmetricEncryptionFIPSManager.initializeFIPSlinux();
					}
				} else {
					CCMAsymmetricEncryptionFIPSManager.initializeFIPS();

				}

				certIs = new ByteArrayInputStream(certInput);
				X509Certificate cert = null;
				CertificateFactory factory = CertificateFactory.getInstance("X.509");
				cert = (X509Certificate) factory.generateCertificate(certIs);
				pubKey = cert.getPublicKey();

				encryptedData = RSAAsymPubEnc(inputData, pubKey, fipsEnabled);
			} else {
				certIs = new ByteArrayInputStream(certInput);
				X509Certificate cert = null;
				CertificateFactory factory = CertificateFactory.getInstance("X.509");
				cert = (X509Certificate) factory.generateCertificate(certIs);
				pubKey = cert.getPublicKey();

				encryptedData = RSAAsymPubEnc(inputData, pubKey, fipsEnabled);
			}
		} catch (SecurityException e) {
			info("Security exception");
			fatal(e.toString());
			throw e;
		} catch (CertificateException e) {
			info("Certificate exception");
			fatal(e.toString());
			throw e;
		} catch (Exception anyException) {
			info("Exiting encrypt text failed");
			fatal(anyException.toString());
			throw anyException;
		}
		info("Exiting encryptText (Asym)");
		return encryptedData;
	}

	public String getKey() {
		return generateKey();
	}

	private String generateKey() {
		SecureRandom random = new SecureRandom();
		byte[] key = new byte[SYM_ENC_KEY_SIZE];
		random.nextBytes(key);
		char[] chars = new char[SYM_ENC_KEY_SIZE];
		for (int i = 0; i < key.length; i++) {
			chars[i] = (char) (key[i] & 0x7F);
		}
		return new String(chars);
	}
}
