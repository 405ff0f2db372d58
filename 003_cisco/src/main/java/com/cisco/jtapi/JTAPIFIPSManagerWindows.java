/*
 * Windows variant of the RSA CryptoJ setup. If CryptoJ is not yet in mode 2, it removes every JCA
 * provider except SUN. It then inserts JsafeJCE and JsseProvider at position 1, so SSL-J ends up
 * first and CryptoJ second, and sets mode 2. Afterwards it requires the CryptoJ self-test to pass.
 * Class-loading and invalid-use failures become PlatformException.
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

class JTAPIFIPSManagerWindows {

		private JTAPIFIPSManagerWindows() {}


		/**
		 * Initializes the CryptoJ provider to be FIPS compliant.
		 * 
		 * @throws PlatformException
		 */		
		
		public static void initializeFIPSWindows() throws PlatformException {
			try {
												// Checked before any trace or provider change. The
												// early return also bypasses the self-test, and a
												// NoClassDefFoundError from getMode is converted by
												// the catch below.
												if (isFIPSEnabledWindows()) {
					return;
				}
				
				CAPFClientMgr.OUT.capfDebugTrace("Inside JTAPIFIPSManager.initializeFIPSWindows");
// Remove Providers
				Provider[] currentProviders = Security.getProviders();
				// The array was fetched before any removal, so removing providers does not shift
				// the entries still to be visited.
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
				// Any value other than 1, including -1 for a name already installed, aborts with a
				// RuntimeException, which the catches below do not convert.
				if (position != 1) {
					throw new RuntimeException("Failed to insert CryptoJ Provider at first position.");
				}
			
				Provider sslP = new JsseProvider();

				int securitySslProviderPosValue=1;
				// Inserting at 1 pushes JsafeJCE down to position 2.
				position = Security.insertProviderAt(sslP, securitySslProviderPosValue);
				if (position != 1) {
					throw new RuntimeException("Failed to insert SSL-J Provider at first position");
				}

				
				// 2 is the FIPS mode
				CryptoJ.setMode(2);
			} catch (JSAFE_InvalidUseException e) {
				throw new PlatformException(
						"Application has requested FIPS compliance, but an InvalidUseExcepton has occured.");
			} catch (NoClassDefFoundError e) {
				throw new PlatformException(
						"Application has requested FIPS compliance, but the Java CLASSPATH has not been "
								+ "properly set. Please refer to the documentation regarding FIPS compliance.");
			}
	
			// This is reached only when the try completes without the early return or an
			// exception.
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
		public static boolean isFIPSEnabledWindows() throws NoClassDefFoundError {
			int mode = CryptoJ.getMode();
			return mode == 2;
		}

	
}
