/*
 * Installs the Bouncy Castle FIPS provider first in the JVM-wide provider list and the Bouncy
 * Castle JSSE provider, configured on top of it, second. It can then switch the FIPS module to
 * approved-only mode and log its status. initializeSecurityProviders is static and changes global
 * Security state, so it affects every later provider lookup in the process. The encryption class
 * calls it before each secure-mode operation.
 */
package com.cisco.ccm.security;

import java.security.Provider;
import java.security.Security;

import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.crypto.fips.FipsStatus;
import org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider;
import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider;

class CCMAsymmetricEncryptionSecurityManager 
{
    private IAsymEncLogger logger = null;
	 
	private CCMAsymmetricEncryptionSecurityManager()
	{
		logger = new Log4jAsymEncLogger();
	}
	
    /**
     * Any existing BCFIPS or BCJSSE entry is removed first, because insertProviderAt returns -1
     * when a provider with that name is already installed. That return value is what the position
     * checks turn into a RuntimeException.
     */
    public static void initializeSecurityProviders(boolean isFIPSEnabled, IAsymEncLogger log)
    {
    	IAsymEncLogger logger = log;
  	    Provider[] currentProviders  = Security.getProviders();
  	   
  	    logger.info("CCMAsymmetricEncryptionSecurityManager.initializeSecurityProviders");
  	    
  	    
  	    Provider bcProvider = new BouncyCastleFipsProvider("C:HYBRID;ENABLE{All};");
  	    for (int index=0;index<currentProviders.length;index++) 
  	    {
           String name=currentProviders[index].getName();
           if("BCFIPS".equals(name))
           {
        	    Security.removeProvider(name);
           }
  	    }
  	    
 	    int bcPosition = Security.insertProviderAt(bcProvider , 1); 
 	    if (bcPosition != 1)
 	    {
 	    	throw new RuntimeException("Failed to insert BCFIPS Provider at first position.");
 	    }
 	    
 	    // The config names BCFIPS, which is already installed at position 1 by this point.
 	    Provider bcjsseProvider = new BouncyCastleJsseProvider("fips:BCFIPS");
 	    
 	   for (int index=0;index<currentProviders.length;index++) 
 	   {
          String name=currentProviders[index].getName();
          if("BCJSSE".equals(name))
          {
       	    Security.removeProvider(name);
          }
 	   }
 	    
 	    int bcjscePosition = Security.insertProviderAt(bcjsseProvider , 2); 
 	    if (bcjscePosition != 2)
 	    {
 	    	throw new RuntimeException("Failed to insert BCJSSE Provider at second position.");
 	    }
  	   
  	    if(isFIPSEnabled)
  	    	CCMAsymmetricEncryptionSecurityManager.isFIPSEnabled(logger);
    }	    
	    
	 protected  void info(String msg)
	 {
		    if(logger != null)
		    	logger.info(msg);
	 }
	 
	 /**
	  * Turns on approved-only mode only when the module reports ready, has no error and is not
	  * already in that mode. The second check then logs either success or three fatal lines.
	  */
	 public static void isFIPSEnabled(IAsymEncLogger log) throws NoClassDefFoundError
		{
	
			IAsymEncLogger logger = log;
		    logger.info("FIPS status: " +  FipsStatus.isReady());
		    logger.info("CCMAsym FIPS status message: " +  FipsStatus.getStatusMessage());
		    logger.info("CCMAsym FIPS operation mode: " +  CryptoServicesRegistrar.isInApprovedOnlyMode());
		    if (FipsStatus.isReady() &&!FipsStatus.isErrorStatus() && !CryptoServicesRegistrar.isInApprovedOnlyMode())
		    {
		        logger.info("Enabling FIPS approved mode");
		        CryptoServicesRegistrar.setApprovedOnlyMode(true);
		    }
		    if (FipsStatus.isReady() && CryptoServicesRegistrar.isInApprovedOnlyMode() && !FipsStatus.isErrorStatus())
		    {
		        logger.info("FIPS mode ready and active");
		    }
		    else
		    {
		    	logger.fatal("FIPS not ready");
		    	logger.fatal("In order to ensure jtapi is completely FIPS compliant, it is necessary to set org.bouncycastle.fips.approved_only to true in java.security file of your JVM");
		    	logger.fatal("For more information please refer to BCFIPS documentation and JTAPI security guide");
		    }
	    }

}
