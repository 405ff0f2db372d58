package com.cisco.ccm.security;

import com.cisco.ciscossl.provider.ciscojce.CiscoJCEProvider;
import com.rsa.jsafe.crypto.CryptoJ;
import com.rsa.jsafe.provider.JsafeJCE;

import java.security.Provider;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * FIPS manager for public key encryption
 */
class CCMAsymmetricEncryptionFIPSManager {

	private IAsymEncLogger logger = null;

	/**
	 * Default Constructor; Pre-loads Log4j logger
	 */
	private CCMAsymmetricEncryptionFIPSManager() {
		/*
		 * By default create Log4j logger for java source
		 */
		logger = new Log4jAsymEncLogger();
	}

	/**
	 * Initializes the FIPS provider.
	 */
	public static void initializeFIPS() {

		// The instance exists only to reach the logger. The method changes JVM-wide provider
		// state.
		CCMAsymmetricEncryptionFIPSManager manager = new CCMAsymmetricEncryptionFIPSManager();
		manager.info("Inside CCMAsymmetricEncryptionFIPSManager.initializeFIPS");

		try {

			/*
			 * Step 1: Remove the JsafeJCE provider if it has already been
			 * added.
			 */
			Security.removeProvider("JsafeJCE");

			/*
			 * Step 2: Add the JsafeJCE provider at first position
			 */
			Provider provider = new JsafeJCE();
			// insertProviderAt returns -1 if a provider of that name is already installed. This is
			// why the removal has to come first. Position 1 makes it the default for getInstance
			// calls that name no provider.
			int position = Security.insertProviderAt(provider, 1);
			if (position != 1) {
				// Caught by the catch below and only logged, so callers never see this failure.
				throw new RuntimeException("Failed to insert provider at first position");
			}

			/*
			 * Step 3: Set FIPS mode (mode 2)
			 */
			int mode = CryptoJ.getMode();
			if (mode != 2)
				CryptoJ.setMode(2);

			// at this point, the JsafeJCE provider is in first position and it
			// is in FIPS mode
		} catch (Exception Exception) {
			manager.info("exception in FIPS manager: " + Exception);
		}
	}

	/**
	 * Same steps as initializeFIPS; failures are only logged.
	 */
	public static void initializeFIPSwindows() {

		CCMAsymmetricEncryptionFIPSManager manager = new CCMAsymmetricEncryptionFIPSManager();
		manager.info("Iinside CCMAsymmetricEncryptionFIPSManager.initializeFIPSwindows");

		try {

			/*
			 * Step 1: Remove the JsafeJCE provider if it has already been
			 * added.
			 */
			Security.removeProvider("JsafeJCE");

			/*
			 * Step 2: Add the JsafeJCE provider at first position
			 */
			Provider provider = new JsafeJCE();
			int position = Security.insertProviderAt(provider, 1);
			if (position != 1) {
				throw new RuntimeException("Failed to insert provider at first position");
			}

			/*
			 * Step 3: Set FIPS mode (mode 2)
			 */
			int mode = CryptoJ.getMode();
			if (mode != 2)
				CryptoJ.setMode(2);

			// at this point, the JsafeJCE provider is in first position and it
			// is in FIPS mode
		} catch (Exception Exception) {
			manager.info("exception in FIPS manager: " + Exception);
		}
	}

	/**
	 * Initializes for Linux platfrom
	 */
	public static void initializeFIPSlinux() {
		CCMAsymmetricEncryptionFIPSManager manager = new CCMAsymmetricEncryptionFIPSManager();
		manager.info("Inside CCMAsymmetricEncryptionFIPSManager.initializeFIPSlinux");
		try {
			/*
			 * Remove the SunRsaSign provider
			 */
			Provider[] currentProviders = Security.getProviders();
			for (int i = 0; i < currentProviders.length; i++) {
				String name = currentProviders[i].getName();
				if ("SunRsaSign".equals(name)) {
					Security.removeProvider(name);
				}

			}

			/*
			 * CiscoJCE Provider
			 */
			for (int i = 0; i < currentProviders.length; i++) {
				String name = currentProviders[i].getName();
				if ("CiscoJCE".equals(name)) {
					Security.removeProvider(name);
				}
			}

			// The provider is inserted only after any earlier instance is removed, since a
			// duplicate name would make insertProviderAt return -1.
			Provider ciscojProvider = new CiscoJCEProvider();
			int ciscojPosition = Security.insertProviderAt(ciscojProvider, 1);

			if (ciscojPosition != 1) {
				throw new RuntimeException("Failed to insert CiscoJ Provider at first position.");
			}

			/*
			 * BC Provider
			 */
			Provider bcProvider = new BouncyCastleProvider();
			// BC must be removed before inserting at 2, for the same duplicate-name reason.
			for (int i = 0; i < currentProviders.length; i++) {
				String name = currentProviders[i].getName();
				if ("BC".equals(name)) {

					Security.removeProvider(name);
				}
			}

			// Inserted after the first provider is placed at 1, so BC ends up second. Inserting BC
			// first would push it to third.
			int bcPosition = Security.insertProviderAt(bcProvider, 2);

			if (bcPosition != 2) {
				throw new RuntimeException("Failed to insert BC Provider at second position.");
			}

			// FIPS mode is enabled only when not already active.
			if (!isFIPSEnabled()) {
				CiscoJCEProvider.enableFipsMode();

			}
		} catch (Exception Exception) {
			manager.info("exception in FIPS manager: " + Exception);
		}
	}

	/**
	 * Check the FIPS status of the CiscoJCE provider
	 * 
	 * @return [boolean] - true if FIPS mode is enabled in CiscoJCE, else false
	 * @throws NoClassDefFoundError
	 */
	public static boolean isFIPSEnabled() throws NoClassDefFoundError {
		CCMAsymmetricEncryptionFIPSManager manager = new CCMAsymmetricEncryptionFIPSManager();
		// Throws NoClassDefFoundError if the provider class is not on the classpath.
		return CiscoJCEProvider.getFipsEnabled();
	}

	/**
	 * Basic Handlers for Logging
	 */
	protected void info(String msg) {
		if (logger != null)
			logger.info(msg);
	}

}
