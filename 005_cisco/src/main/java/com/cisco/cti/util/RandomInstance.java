/*
 * Holds one SecureRandom per class loader in a static field, with optional trace output. The first
 * call fixes the algorithm: "DEFAULT" from the provider named by providerName when FIPS is
 * requested, otherwise SHA1PRNG. Later calls reuse it, unless FIPS is requested and the cached
 * instance comes from another provider. When lookup fails, the platform default SecureRandom is
 * used instead.
 */
package com.cisco.cti.util;

import com.cisco.cti.client.CTITraceModule;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;

public class RandomInstance {

    private static SecureRandom secureRandom = null;
    private static CTITraceModule module = null;
    private static String providerName = "BCFIPS";
    
    private RandomInstance() {
        
    }
    
    public final static void setTracing(CTITraceModule module) {
        RandomInstance.module = module;
    }
    
    public final static void printProviderList() {
        Provider[] pList = Security.getProviders();
        // Lists the registered providers only when a module is set and its debug trace is on.
        if(module != null && module.ctiImplDebugTraceEnabled()) {
            module.ctiImplDebugTrace("RandomInstance: Provider List = " + pList.length);
            for (int i = 0; i < pList.length; i++) {
                module.ctiImplDebugTrace("RandomInstance: Provider [" + i + "]: " + pList[i].getName());
            }
        }
    }
    
    public final static boolean isSecureRandomProviderBCFIPS() {
        if (secureRandom != null) {
            // false when no instance exists yet.
            return (providerName.equals(secureRandom.getProvider().getName()));
        }
        else
            return false;
    }
    
    public final static SecureRandom getSecureRandomInstance(boolean ftipssec) {
        
        try {
            if (secureRandom == null) {
                if (ftipssec == true) {
                    // Throws NoSuchProviderException when providerName is not registered. That
                    // falls to the last catch, which falls back to the platform default
                    // SecureRandom when no instance exists yet.
                    secureRandom = SecureRandom.getInstance("DEFAULT", providerName);
                } else {
                    // Reached only when no instance exists and FIPS was not requested.
                    secureRandom = SecureRandom.getInstance("SHA1PRNG");
                }
            } else {
                // A non-FIPS request never replaces an existing instance, even one from the FIPS
                // provider.
                if (ftipssec == true && isSecureRandomProviderBCFIPS() == false) {
                    secureRandom = SecureRandom.getInstance("DEFAULT", providerName);
                }
            }
        } catch (NoSuchAlgorithmException ex) {
            if(module != null) {
                module.errorTrace("getSecureRandomInstance: Caught NoSuchAlgorithmException:" + ex);
            }
            // Unlike the last catch, this replaces an existing instance too, so a failed switch to
            // the FIPS provider ends with a new default instance.
            secureRandom = new SecureRandom();
        } catch (IllegalArgumentException argEx) {
            if(module != null) {
                module.errorTrace("getSecureRandomInstance: Caught IllegalArgumentException:" + argEx);
            }
            secureRandom = new SecureRandom();
        } catch (Exception e) {
            if(module != null) {
                module.errorTrace("getSecureRandomInstance: Caught Exception:" + e);
            }
            // For other failures an existing instance is kept.
            if (secureRandom == null) {
                secureRandom = new SecureRandom();
            }
        }

        return secureRandom;
    }
}
