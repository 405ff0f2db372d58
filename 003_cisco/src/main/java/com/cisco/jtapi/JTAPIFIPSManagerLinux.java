/*
 * Rearranges the JCA providers for the CiscoJCE path. It removes SunRsaSign, places
 * CiscoJCEProvider first and BouncyCastleProvider second, and then turns on CiscoJCE FIPS mode
 * unless isFIPSEnabledLinux already reports it. Unlike the RSA-based managers, the other providers
 * stay installed. A failed insert surfaces as RuntimeException, not PlatformException.
 */
package com.cisco.jtapi;

import com.cisco.ciscossl.provider.ciscojce.CiscoJCEProvider;
import com.cisco.services.CAPFClient.client.CAPFClientMgr;

import java.security.Provider;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

class JTAPIFIPSManagerLinux {

		private JTAPIFIPSManagerLinux() {

		}

		/**
		 * Installs the CiscoJCE and BouncyCastle providers and enables
		 * FIPS mode.
		 */
		
		public static void initializeFIPSLinux() {

			CAPFClientMgr.OUT.capfDebugTrace("Inside JTAPIFIPSManagerLinux   .....Initializing FIPS for linux.");

			// Remove Sunrsasignature provider
			Provider[] currentProviders = Security.getProviders();
			for (int index = 0; index < currentProviders.length; index++) {
				String name = currentProviders[index].getName();
				if ("SunRsaSign".equals(name)) {
					Security.removeProvider(name);
				}
			}

			// Add CiscoJCE Provider
			Provider p = new CiscoJCEProvider();

			// An existing CiscoJCE is removed first because insertProviderAt returns -1 for a name
			// that is already installed, and the position check would reject that.
			for (int index = 0; index < currentProviders.length; index++) {
				String name = currentProviders[index].getName();
				if ("CiscoJCE".equals(name)) {
					Security.removeProvider(name);
				}
			}

			int position = Security.insertProviderAt(p, 1);
			if (position != 1) {
				throw new RuntimeException("Failed to insert CiscoJ Provider at first position.");
			}

			// Add BouncyCastle Provider
			p = new BouncyCastleProvider();

			// BC is removed for the same reason. The names come from the snapshot taken before
			// CiscoJCE was inserted.
			for (int index = 0; index < currentProviders.length; index++) {
				String name = currentProviders[index].getName();
				if ("BC".equals(name)) {
					Security.removeProvider(name);
				}
			}

			// Position 2 puts BC directly after CiscoJCE and ahead of the remaining original
			// providers.
			position = Security.insertProviderAt(p, 2);
			if (position != 2) {
				throw new RuntimeException("Failed to insert BC Provider at second position.");
			}
			// Enable Fips mode for linux
			if (!isFIPSEnabledLinux()) {
				// This is called only when FIPS is not already enabled, so repeated initialisation
				// skips it.
				CiscoJCEProvider.enableFipsMode();
				CAPFClientMgr.OUT.capfDebugTrace("Fips has been enbaled.");
			}
		}

		/**
		 * Checks if FIPS is enabled
		 * 
		 * @return boolean value, with true meaning enabled.
		 * @throws NoClassDefFoundError
		 */
		public static boolean isFIPSEnabledLinux() throws NoClassDefFoundError {

			return CiscoJCEProvider.getFipsEnabled();
		}

	}
