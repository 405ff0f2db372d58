/*
 * Encrypts strings with RSA using a public key, given directly or read from an X.509 certificate
 * in a file or byte array, and encrypts text with AES-CBC, putting a random IV in front of the
 * output. Each encryptPassword overload and encryptTextAsymmetric ends in rsaAsymPubEnc. In secure
 * mode they first call CCMAsymmetricEncryptionSecurityManager.initializeSecurityProviders, which
 * puts BCFIPS first in the provider list. The SecureRandom field is shared: rsaAsymPubEnc creates
 * one if it is null and clears it afterwards. Log calls go to an optional IAsymEncLogger and are
 * dropped when it is null.
 */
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

public class CCMAsymmetricEncryption {
	
	/**
	 * RSA in ECB mode with PKCS#1 v1.5 padding, one block per doFinal, so the UTF-8 input must fit
	 * the modulus less 11 bytes, e.g. at most 245 bytes for a 2048-bit key.
	 */
	public static final String CIPHER_ENCODING  =  "RSA/ECB/PKCS1PADDING";
	public static final String AES = "AES";
	public static final String CIPHER_ENCODING_SYMMETRIC  =  "AES/CBC/PKCS5Padding";
	/**
	 * Sixteen bytes is the AES-128 key length; encryptText_symmetric uses the same length as a
	 * literal.
	 */
	public static final int    SYM_ENC_KEY_SIZE = 16;
	/**
	 * May be null (see the boolean constructor), in which case info, fatal and debug do nothing.
	 */
	private IAsymEncLogger     logger = null;
    /**
     * A random given to the constructor serves only the first rsaAsymPubEnc call, because that
     * method nulls this field in its finally block.
     */
    private SecureRandom       random = null;
    /**
     * Selects BCFIPS provider setup and a BCFIPS-backed random instead of SHA1PRNG.
     */
    private boolean            isSecure = false;
    /**
     * Passed to the security manager, which switches on approved-only mode when this is true.
     */
    private boolean            isFIPSEnabled = false;
    
	/**
	 * Always logs through Log4j and leaves secure mode off.
	 */
	public CCMAsymmetricEncryption()
	{
		logger = new Log4jAsymEncLogger();
	}
	
	/**
	 * With false the logger stays null, so every log call is silently skipped.
	 */
	public CCMAsymmetricEncryption(boolean enableLog4j)
	{
		if(enableLog4j)
		       logger = new Log4jAsymEncLogger();	       
	}
	
	/**
	 * The random may be null; rsaAsymPubEnc then creates one that matches the secure flag.
	 */
	public CCMAsymmetricEncryption(IAsymEncLogger ilog, SecureRandom random, boolean isSecure, boolean isFIPSEnabled)
	{
		this.logger = ilog;
		this.random = random;
		this.isSecure = isSecure;
		this.isFIPSEnabled = isFIPSEnabled;
	}
	
	/**
	 * Never returns null: with no logger set it builds a new Log4j logger on each call, so
	 * provider setup always has somewhere to log.
	 */
	public IAsymEncLogger getLogger() {
		
		if(logger != null)
			return logger;
		else
			return (new Log4jAsymEncLogger());
		
	}
    
	
    /**
     * Encodes the string as UTF-8 and encrypts it in a single doFinal. The two branches differ
     * only in the random they create when none is held: "DEFAULT" from BCFIPS in secure mode,
     * SHA1PRNG otherwise. The BCFIPS lookup needs that provider registered, which the secure-mode
     * callers do first. Each listed exception is logged and rethrown unchanged.
     */
    public byte[] rsaAsymPubEnc(String dataToEncrypt, PublicKey pubKey) throws Exception 
    {
        
        Cipher rsaOAEPEncrypter = null;
        byte[] encryptedData = null;
        
        try {
        			if(this.isSecure)
        			{
		        		rsaOAEPEncrypter = Cipher.getInstance(CIPHER_ENCODING);
		        						        		
		        		if(this.random == null)
		        			this.random = SecureRandom.getInstance("DEFAULT", "BCFIPS");
		        		
		        		rsaOAEPEncrypter.init(Cipher.ENCRYPT_MODE, pubKey, this.random);
		        		byte[] dataByte = dataToEncrypt.getBytes("UTF-8"); // convert data into bytes
		        		encryptedData = new byte[rsaOAEPEncrypter.getOutputSize(dataToEncrypt.length())];
		                encryptedData = rsaOAEPEncrypter.doFinal(dataByte);
        			}
        			else
        			{
        				rsaOAEPEncrypter = Cipher.getInstance(CIPHER_ENCODING);
                		
		        		if(this.random == null)
		        			this.random = SecureRandom.getInstance("SHA1PRNG");
		        		
		        		rsaOAEPEncrypter.init(Cipher.ENCRYPT_MODE, pubKey, this.random);
		        		byte[] dataByte = dataToEncrypt.getBytes("UTF-8"); // convert data into bytes
		        		encryptedData = new byte[rsaOAEPEncrypter.getOutputSize(dataToEncrypt.length())];
		                encryptedData = rsaOAEPEncrypter.doFinal(dataByte);
        			}
	        	   
               } catch (NoSuchAlgorithmException e)
	           {
            		info("Exiting encryptPassword.fail");
            		fatal(e.toString());
            		throw (e);
            		
	           }
               catch ( NoSuchPaddingException e)
               {
            	   	info("No Such Padding");
            	   	fatal(e.toString());
            	   	throw (e);
               }
               catch (InvalidKeyException e)
               {
            	   info("invalid key");
         		   fatal(e.toString());
         		   throw(e);
               }
               
               catch(UnsupportedEncodingException e)
               {
               	// this exception is thrown by getbytes operation
               	info(" unsupported encoding exception while converting to bytes");
               	fatal(e.toString());
               	throw (e);
               }
               
               catch (IllegalStateException e)
               {
            	   info("invalid cipher state");
         		   fatal(e.toString());
         		   throw (e);
               }
               
               catch (IllegalBlockSizeException e)
               {
            	   info("illegar block size");
            	   fatal(e.toString());
            	   throw (e);
               }
               
               catch (BadPaddingException e)
               {
            	   info("Bad padding");
            	   fatal(e.toString());
            	   throw (e);
               }
               finally {
                 // Runs on success and failure alike, so the next call always starts without a
                 // held random.
                 random = null;	
               }
		
        return encryptedData;
    }
    
    /**
     * Parses the certificate file, takes its public key and RSA-encrypts the input. The branches
     * differ only in the provider setup done first in secure mode.
     */
    public byte[] encryptPassword(String inputData, String certPath) throws Exception {
    	
    	  byte[] encryptedData = null;
          PublicKey pubKey = null;
          FileInputStream certInput = null;
          
          try {
        	    
        	  	
                if(this.isSecure)
                {
            	   	CCMAsymmetricEncryptionSecurityManager.initializeSecurityProviders(isFIPSEnabled, getLogger());
                
	          		certInput = new FileInputStream(certPath);
			        X509Certificate cert = null;
			        CertificateFactory factory = CertificateFactory.getInstance("X.509");
			        cert = (X509Certificate) factory.generateCertificate(certInput);
			        pubKey = cert.getPublicKey();	
			        encryptedData = this.rsaAsymPubEnc(inputData, pubKey);
               }
               else{
            	   	certInput = new FileInputStream(certPath);
			        X509Certificate cert = null;
			        CertificateFactory factory = CertificateFactory.getInstance("X.509");
			        cert = (X509Certificate) factory.generateCertificate(certInput);
			        pubKey = cert.getPublicKey();	
			        encryptedData = this.rsaAsymPubEnc(inputData, pubKey);
               }
                
                	            
        
        }
        catch(FileNotFoundException e)
        {
        	 info("File not found");
	         fatal(e.toString());
	         throw(e);
        }
        catch(java.lang.SecurityException e)
        {
    	   	info("Not enough permission to read certificate");
    	   	fatal(e.toString());
    	   	throw(e);
        }
        catch (CertificateException e)
        {
    	   	info("certificate exception");
    	   	fatal(e.toString());
    	   	throw (e);    	   
        }
        catch(Exception anyException){
        	info("Exiting encrypt Password failed");
        	fatal(anyException.toString());
      	    throw (anyException);
        }
        finally {
        	// Closes the file whether parsing and encryption succeeded or threw.
        	if(certInput != null)
        		certInput.close();
        }
        return encryptedData;
    
    	
    }
    
    
    /**
     * Works like the file-path overload but reads the certificate from memory. A
     * ByteArrayInputStream holds no system resource, so no close is needed.
     */
    public byte[] encryptPassword(String inputData, byte[] certInput) throws Exception {
    	
		info("Entering encryptPassword function ====>");
    
		byte[] encryptedData = null;
        PublicKey pubKey = null;
        InputStream certIs = null;
        
        try {
      	    
      	  	if(this.isSecure)
              {
                  	CCMAsymmetricEncryptionSecurityManager.initializeSecurityProviders(isFIPSEnabled, getLogger());
                
         		certIs = new ByteArrayInputStream(certInput);
	        	X509Certificate cert = null;
	        	CertificateFactory factory = CertificateFactory.getInstance("X.509");
	        	cert = (X509Certificate) factory.generateCertificate(certIs);
	        	pubKey = cert.getPublicKey();	
	        	encryptedData = this.rsaAsymPubEnc(inputData, pubKey);
              }
              else{
           	   	certIs = new ByteArrayInputStream(certInput);
	        	X509Certificate cert = null;
	        	CertificateFactory factory = CertificateFactory.getInstance("X.509");
	        	cert = (X509Certificate) factory.generateCertificate(certIs);
	        	pubKey = cert.getPublicKey();	
	        	encryptedData = this.rsaAsymPubEnc(inputData, pubKey);
              }
              
               	        
     
		}
		catch(java.lang.SecurityException e)
		{
			info("Security exception");
			fatal(e.toString());	
			throw(e);
		}
		catch (CertificateException e)
		{
			info("Certificate exception");
			fatal(e.toString());
			throw (e);    	   
		}
		catch(Exception anyException){
			info("Exiting encrypt Password failed");
			fatal(anyException.toString());
			throw (anyException);
		}
   
		return encryptedData;
	
    }

		/**
		 * Skips certificate parsing. Secure mode still needs provider setup, because rsaAsymPubEnc
		 * asks BCFIPS for its random.
		 */
		public byte[] encryptPassword(String inputData, PublicKey pubKey) throws Exception {
    	
		info("Entering encryptPassword function ====>");
    
		byte[] encryptedData = null;
    
		try {
      	    
      	  	if(this.isSecure)
              {
                  	CCMAsymmetricEncryptionSecurityManager.initializeSecurityProviders(isFIPSEnabled, getLogger());
              }
          	encryptedData = this.rsaAsymPubEnc(inputData, pubKey);
            	 	        
     
		}

		catch(Exception anyException){
			info("Exiting encrypt Password failed");
			fatal(anyException.toString());
			throw (anyException);
		}
   
		return encryptedData;
	
    }

    protected  void fatal(String msg)
    {
        if(logger != null)
    	       logger.fatal(msg);
    }

    protected  void info(String msg)
    {
        if(logger != null)
    	       logger.info(msg);
    }

    protected  void debug(String msg)
    {
        if(logger != null)
    	       logger.debug(msg);
    }
    
    /**
     * A newly allocated array is zero-filled, so every call returns an IV of sixteen zero bytes.
     * encryptText_symmetric makes its own random IV instead.
     */
    public static IvParameterSpec getIvDataBytes() {
        byte[] ivBytes = new byte[16];
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
        return ivParameterSpec;
    }
     
    /**
     * Builds an AES-128 key from the first 16 UTF-8 bytes of keyString. A string that encodes to
     * fewer bytes makes SecretKeySpec throw IllegalArgumentException, which passes through
     * uncaught. The result is the IV followed by the ciphertext.
     */
    public byte[] encryptText_symmetric(String inputData, String keyString) throws Exception
    {
        info("Entering encryptText");
    	byte[] encryptedText = null;
    	byte[] keyData = new byte[16];
    	try {
    		
    		keyData = keyString.getBytes("UTF-8");
    		byte[] ivBytes = new byte[16];
    		// A fresh random IV on each call means the same text and key give different output
    		// each time.
    		new SecureRandom().nextBytes(ivBytes);
    	    
    		
    	    SecretKeySpec skeySpec = new SecretKeySpec(keyData, 0, 16,AES);
    	    
    	    Cipher cipher = Cipher.getInstance(CIPHER_ENCODING_SYMMETRIC);
    		 
    	    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(ivBytes));
    	    // Sized for the padded result, e.g. 20 input bytes pad to 32.
    	    byte[] cipherText = new byte[cipher.getOutputSize(inputData.getBytes("UTF-8").length)];
    	    
    		byte[] textByte = inputData.getBytes("UTF-8");
    		// update writes only complete blocks and doFinal pads and writes the rest at offset
    		// partOut. For 20 bytes that is 16 + 16 = 32, and with the IV the result is 48 bytes.
    		int partOut = cipher.update(textByte, 0, textByte.length, cipherText, 0);
    		int finalOut = cipher.doFinal(cipherText,partOut);  		    
    		int totalOut = partOut + finalOut;
    		byte[] ivData = cipher.getIV();
    		encryptedText = new byte[ivData.length+totalOut];
    		
    		// result is the IV followed by the cipher text
    		System.arraycopy(ivData,0,encryptedText,0,ivData.length);
    		int count = ivData.length+totalOut;
    		int cnt = 0;
    		
    		// Copies the ciphertext into the slots after the IV. Only totalOut bytes are copied,
    		// in case the buffer was sized larger than the output.
    		for(int i = ivData.length ; i < count ; i++)
    		{
    			encryptedText[i] = cipherText[cnt];
    			cnt++;
    		}
    		    		   		
    		
    	}catch(NoSuchAlgorithmException e)
        {
    		info("Exiting encryptText.fail");
    		fatal(e.toString());
    		throw (e);
        }
        catch ( NoSuchPaddingException e)
        {
     	   	info("Exiting encryptText.fail");
     	   	fatal(e.toString());
     	   	throw (e);
        }
        info("Exiting encryptText"); 
        
        return encryptedText;
    	
    }
    /**
     * Logs the installed provider names before and after provider setup, so the log shows the
     * reordering. It then parses the certificate from memory and RSA-encrypts, like the byte-array
     * encryptPassword.
     */
    public byte[] encryptTextAsymmetric(String inputData, byte[] certInput) throws Exception {
    	
    	info("Entering encryptText (Asym) function ====>");
    	
    	byte[] encryptedData = null;
        PublicKey pubKey = null;
        InputStream certIs = null;
        
        try {
            Provider[] currentProviders  = Security.getProviders();
            
            for (int index=0;index<currentProviders.length;index++) {
              String name=currentProviders[index].getName();
              info("Provider["+index+"].name= "+name);
            } 
      	    
      	  	if(this.isSecure)
              {
                  	CCMAsymmetricEncryptionSecurityManager.initializeSecurityProviders(isFIPSEnabled, getLogger());
              }
      	  	info("after initializeSecurityProviders");
      	  	currentProviders  = Security.getProviders();
            
            for (int index=0;index<currentProviders.length;index++) {
              String name=currentProviders[index].getName();
              info("Provider["+index+"].name= "+name);
            }
         	
         	certIs = new ByteArrayInputStream(certInput);
	        	X509Certificate cert = null;
	        	CertificateFactory factory = CertificateFactory.getInstance("X.509");
	        	cert = (X509Certificate) factory.generateCertificate(certIs);
	        	pubKey = cert.getPublicKey();	
	        	encryptedData = this.rsaAsymPubEnc(inputData, pubKey);
         
                           	           
      
      }
      
      
      
      catch (java.lang.SecurityException e)
	  {
    	  	info("Security exception");
    	  	fatal(e.toString());
    	  	throw(e);
      }
      
      catch (CertificateException e)
      {
    	   	info("Certificate exception");
    	   	fatal(e.toString());
    	   	throw (e);    	   
      }
      catch(Exception anyException){
    	    info("Exiting encrypt text failed");
      	    fatal(anyException.toString());
      	    throw (anyException);
      }
      
      
      info("Exiting encryptText (Asym)");
      
      return encryptedData;
   }
    public String getKey() 
    {
        return generateKey();
    }
    
    /**
     * Masks 16 random bytes down to chars 0–127, e.g. byte -56 (0xC8) becomes 72, 'H'. Each such
     * char is one UTF-8 byte, so the result is exactly the 16-byte key that encryptText_symmetric
     * needs.
     */
    private String generateKey()
    { 
    	SecureRandom random = new SecureRandom(); 
    	byte key[] = new byte[16]; 
    	random.nextBytes(key); 
    	char chars[] = new char[16]; 
    	for (int i = 0; i < key.length; i++) 
    		chars[i] = (char) (key[i] & 0x7F); 
    	return (new String(chars)); 
   } 
    
}
