/*
 * Installs the BouncyCastle FIPS and JSSE providers at positions 1 and 2 of the JVM's provider
 * list, replacing earlier registrations with the same names. On request it also switches the
 * process into approved-only mode, and isFIPSEnabled reports whether that mode is active.
 * java.security.Security is process-wide, so these changes affect every later crypto and TLS
 * lookup in the JVM.
 */
package com.cisco.jtapi;

import com.cisco.cti.util.RandomInstance;
import com.cisco.services.CAPFClient.client.CAPFClientMgr;

import java.security.Provider;
import java.security.Security;

import javax.telephony.PlatformException;

import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.crypto.fips.FipsStatus;
import org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider;
import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider;

/*
 * This class is responsible for initializing the JAVA security providers
 * in order to make the needed crypto libraries available via the JAVA
 * security and JSSE APIs.
 */
public class JTAPISecurityProviders {

    private JTAPISecurityProviders() {}

    /*
     * Initialize all the needed security providers
     * @param	enforceFips if FIPS approved-only mode is to be enforced
     */
    public static final void initializeSecurityProviders(boolean enforceFips) throws PlatformException {
        
        try {
            // Snapshot taken before any change; both removal loops scan this array, not the live
            // list.
            Provider[] providerList = Security.getProviders();
            
            if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
            	CAPFClientMgr.OUT.capfDebugTrace("Initializing Java Security providers on system");
            }
            
            // instantiate the BouncyCastle security providers
            BouncyCastleFipsProvider bcfipsProvider = new BouncyCastleFipsProvider("C:HYBRID;ENABLE{All};");
            // insertProviderAt returns -1 when a provider of that name is already installed.
            // Without removing an old BCFIPS first, the position check below would fail.
            for (int i = 0; i < providerList.length; i++) {
                String provName = providerList[i].getName();
                if ("BCFIPS".equals(provName)) {
                	Security.removeProvider(provName);
                }
            }
            
            // Position 1 gives BCFIPS the highest preference. Any other return value is raised as
            // a RuntimeException, which the catch below reports as a PlatformException.
            if (Security.insertProviderAt(bcfipsProvider, 1) != 1) {
            	throw new RuntimeException("Failed to insert BC Provider at first position.");
            }

            BouncyCastleJsseProvider bcjsseProvider = new BouncyCastleJsseProvider("fips:BCFIPS");
            for (int i = 0; i < providerList.length; i++) {
                String provName = providerList[i].getName();
                if ("BCJSSE".equals(provName)) {
                	Security.removeProvider(provName);
                }
            }
            
            // Placed directly after BCFIPS, once any existing BCJSSE has been removed the same
            // way.
            if (Security.insertProviderAt(bcjsseProvider, 2) != 2) {
            	throw new RuntimeException("Failed to insert BCJSSE Provider at second position.");
            }
            
            Security.setProperty("org.bouncycastle.rsa.allow_multi_use", "true");
            
            RandomInstance.getSecureRandomInstance(true);

            // Approved-only mode is switched on only when requested and not already active. With
            // enforceFips false, the mode is left unchanged.
            if (enforceFips) {
	            if (!isFIPSEnabled()) {
	            	CAPFClientMgr.OUT.errorTrace("JVM is not in FIPS compliant mode. Moving JTAPI to FIPS approved mode. To ensure overall system compliance, make sure this parameter is set on the system java.security file as well");
	        		CryptoServicesRegistrar.setApprovedOnlyMode(true);
	            }
            }
        } catch (NoClassDefFoundError le) {
        	throw new PlatformException("Application has requested for secure connection, but the Java CLASSPATH has not been properly set. Please refer to the documentation on jars required for secure connection");
        } catch (Exception e) {
        	throw new PlatformException(
            		"Exception while setting security providers, ex: " + e.getMessage());        
        }
    }
    
    public static final boolean isFIPSEnabled() throws NoClassDefFoundError {
    	if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
    		CAPFClientMgr.OUT.capfDebugTrace("FIPS status: " + FipsStatus.isReady());
        	CAPFClientMgr.OUT.capfDebugTrace("FIPS status message: " + FipsStatus.getStatusMessage());
        	CAPFClientMgr.OUT.capfDebugTrace("FIPS operation mode: " + CryptoServicesRegistrar.isInApprovedOnlyMode());
    	}
        // True only when the FIPS status is ready, approved-only mode is on and there is no error
        // status. Otherwise an error trace is written and false is returned.
        if (FipsStatus.isReady() && CryptoServicesRegistrar.isInApprovedOnlyMode() && FipsStatus.isErrorStatus() == false) {
        	if(CAPFClientMgr.OUT.capfDetailedTraceEnabled())	
        		CAPFClientMgr.OUT.capfDetailedTrace("FIPS status is ready and active");
			return true;
        } else {
			CAPFClientMgr.OUT.errorTrace("FIPS status is not active.");
			return false;
		}
    }
}
