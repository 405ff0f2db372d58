/*
 * Switches the JVM's JCA provider list to the RSA CryptoJ and SSL-J stack and puts CryptoJ into
 * mode 2. initializeFIPS first asks isFIPSEnabled whether CryptoJ already reports mode 2 and stops
 * if it does. Otherwise it removes every provider except SUN, puts JsseProvider first and JsafeJCE
 * second, sets the mode and then requires the CryptoJ self-test to pass. Missing RSA classes and
 * invalid-use errors are turned into PlatformException.
 */
package com.cisco.jtapi;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.rsa.jsafe.crypto.CryptoJ;
import com.rsa.jsafe.crypto.JSAFE_InvalidUseException;
import com.rsa.jsafe.provider.JsafeJCE;
import com.rsa.jsse.JsseProvider;

import java.security.Provider;
import java.security.Security;

import javax.telephony.PlatformException;

/**
 * Contains the methods necessary to configure the FIPS functionality of
 * JTAPI
 */

public class JTAPIFIPSManager {

	private JTAPIFIPSManager() {

	}

	/**
	 * Initializes the CryptoJ provider to be FIPS compliant.
	 * 
	 * @throws PlatformException
	 */
	public static void initializeFIPS() throws PlatformException {
		try {
			CAPFClientMgr.OUT.capfDebugTrace("Inside JTAPIFIPSManager.initializeFIPS");

			// Returning here leaves the provider list untouched and also skips the self-test check
			// at the end.
			if (isFIPSEnabled()) {
				return;
			}

			// Remove Providers
			Provider[] currentProviders = Security.getProviders();
			// The loop walks the array fetched before any removal, so removing providers does not
			// shift the entries still to be visited.
			for (int index = 0; index < currentProviders.length; index++) {
				String name = currentProviders[index].getName();
				if (!"SUN".equals(name)) {
					Security.removeProvider(name);
				}
			}

			// Add CryptoJ Provider
			Provider p = new JsafeJCE();
			int securityProviderPosValue = 1;
			int position = Security.insertProviderAt(p, securityProviderPosValue);
			// insertProviderAt returns the position actually used, or -1 when a provider with that
			// name is already installed, so any value other than 1 aborts.
			if (position != 1) {
				throw new RuntimeException("Failed to insert CryptoJ Provider at first position.");
			}
		
			Provider sslP = new JsseProvider();
			int securitySslProviderPosValue=1;
			// Inserting at 1 again pushes JsafeJCE down to 2, leaving JsseProvider, then JsafeJCE,
			// then SUN if it was present.
			position = Security.insertProviderAt(sslP, securitySslProviderPosValue);
			if (position != 1) {
				throw new RuntimeException("Failed to insert SSL-J Provider at first position");
			}

			// 2 is the FIPS mode
			CryptoJ.setMode(2);
			CAPFClientMgr.OUT.capfDebugTrace("FIPS mode has been set.");

		} catch (JSAFE_InvalidUseException e) {
			throw new PlatformException(
					"Application has requested FIPS compliance, but an InvalidUseExcepton has occured.");
		} catch (NoClassDefFoundError e) {
			throw new PlatformException(
					"Application has requested FIPS compliance, but the Java CLASSPATH has not been "
							+ "properly set. Please refer to the documentation regarding FIPS compliance.");
		}

		// This check runs only after the try finishes without the early return or an exception.
		if (!CryptoJ.selfTestPassed()) {
			throw new PlatformException(
					"Application has requested FIPS compliance, but the self tests have failed.");
		}
	}

	/**
	 * Checks if FIPS is enabled
	 * 
	 * @return boolean value, with true meaning enabled.
	 * @throws NoClassDefFoundError
	 */
	public static boolean isFIPSEnabled() throws NoClassDefFoundError {
		int mode = CryptoJ.getMode();
		return mode == 2;
	}

}
