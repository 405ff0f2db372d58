package com.cisco.ccm.security;

import com.rsa.jsafe.JSAFE_MessageDigest;
import com.rsa.jsafe.JSAFE_SecretKey;
import com.rsa.jsafe.JSAFE_SecureRandom;
import com.rsa.jsafe.JSAFE_SymmetricCipher;

import java.security.SecureRandom;

/**
 * Encrypts passwords.  encryptPassword returns a byte array in the following format:
 * IVVector + EncryptedPassword.
 */
public class  CCMEncryption {

    // placeholder key material
    public static final byte[] keydata = new byte[16];
    static {
    	keydata[ 0 ] = (byte)0x00; keydata[ 1 ] = (byte)0x00; keydata[ 2 ] = (byte)0x00;
    	keydata[ 3 ] = (byte)0x00; keydata[ 4 ] = (byte)0x00; keydata[ 5 ] = (byte)0x00;
       keydata[ 6 ] = (byte)0x00; keydata[ 7 ] = (byte)0x00; keydata[ 8 ] = (byte)0x00;
       keydata[ 9 ] = (byte)0x00; keydata[ 10 ] = (byte)0x00; keydata[ 11 ] = (byte)0x00;
       keydata[ 12 ] = (byte)0x00; keydata[ 13 ] = (byte)0x00; keydata[ 14 ] = (byte)0x00;
    }

   // encryption parameters
   public static final int SECRET_KEY_SIZE = 16;
   public static final int BUFFER_SIZE = 64;
   public static final int KEY_SIZE = 128;
   private IEncLogger logger = null;

    public CCMEncryption()    {
	    logger = new Log4jEncLogger();
	    info("CCMEncryption: Constructor");
	    info("Exiting CCMEncryption()");
    }	

    public CCMEncryption(IEncLogger log)    {
	    logger = log;
	    info("CCMEncryption: Constructor");
	    info("Exiting CCMEncryption()");
    }	

    public CCMEncryption(boolean enableLog4j)    {
	    if (enableLog4j)
	    {
		    logger = new Log4jEncLogger();
	    }
	    info("CCMEncryption: Constructor");
	    info("Exiting CCMEncryption()");
    }	


    /*
     * Takes in a plain text string and returns the encrypted
     * password in hex notation.
     */

    public String encryptPasswordHex(String password) throws Exception
    {
	byte[] temp = encryptPassword(password);
	return new String(formatBytes(temp));
    }

    private final static String HEXINDEX = "0123456789abcdef          ABCDEF"; //with invalid positions
    public static byte[] hexToByte(String hex)
    {
	    int length = hex.length()/2 ; byte[] data = new byte[length];
	    int pos = 0, index;
	    for (int i = 0; i < length; i++) {
		char ch = hex.charAt(pos++); index = HEXINDEX.indexOf(ch) ; int value = (index & 0xF ) << 4;
		ch = hex.charAt(pos++); index = HEXINDEX.indexOf(ch); value += (index & 0xF);
		data[i] = (byte)value;
	    }
	    return data;
    }
    /**
     * Encrypts the password using 128 bit AES in CBC mode.  NO string is returned.
     * The returned bytes are the IV vector (initialization vector), which is needed for
     * the decryption, followed by the encrypted password.
     */
    public byte[] encryptPassword(String password) throws Exception
    {
	JSAFE_SecureRandom random = null;
	JSAFE_SecretKey secretKey = null;
	JSAFE_SymmetricCipher encryptor = null;
	byte[] plainText = null;
	byte[] cipherText = null;
	byte[] recoveredText = null;
	byte[] ivData = null;


	info("Entering CCMEncryption::encryptPassword.");
	try
	{
	    // get the random object
	    random =
		(JSAFE_SecureRandom)JSAFE_SecureRandom.getInstance( "MD5Random", "Java" );
	    // seed the random number generator from the platform entropy source.
	    random.seed( new SecureRandom().generateSeed( SECRET_KEY_SIZE ) );
	} 
	catch (Exception anyException) 
	{
	    fatal("Error instantiating the random object");
	    info("Exiting CCMEncryption::encryptPassword.fail");
	    anyException.printStackTrace();
	    throw anyException;
	}

	try 
	{
	    // get an encryption object of the desired algorithm
	    encryptor =
		JSAFE_SymmetricCipher.getInstance(
				      "AES128/CBC/PKCS5Padding", "Java" );
	    encryptor.generateIV( random );
	    // save this value, it is needed for the decryption
	    ivData = encryptor.getIV();
	} 
	catch (Exception anyException) 
	{
	    fatal("Exception caught while initializing the cipher object.");
	    info("Exiting CCMEncryption::encryptPassword.fail");
	    anyException.printStackTrace();
	    throw anyException;
	}

    try 
	{
	    secretKey = encryptor.getBlankKey();
	    // this is how you set key info for an AES algorithm
	    secretKey.setSecretKeyData( "Clear", keydata, 0, SECRET_KEY_SIZE );
        // zero the returned copy of the clear key data
        byte[] junkdata = secretKey.getSecretKeyData( "Clear" );
        for ( int q = 0; q < junkdata.length; q++ )
        {
            junkdata[ q ] = (byte)0x00;
        }
	} 
	catch (Exception anyException) 
	{
	    anyException.printStackTrace();
	    fatal("Exception caught while getting the Secret Key.");
	    info("Exiting CCMEncryption::encryptPassword.fail");
	    throw(anyException);            
	}
	int totalOut = 0;
	cipherText = new byte[ encryptor.getOutputBufferSize( password.getBytes().length ) ];
	try 
	{
	    // a finalization is needed for AES.
	    encryptor.encryptInit( secretKey, random );
	    byte[] passwordByte = password.getBytes();
        totalOut = encryptor.encryptUpdate( passwordByte, 0, passwordByte.length, cipherText, 0 );
        // need to finalize this operation
        totalOut += encryptor.encryptFinal( cipherText,  totalOut );
	} 
	catch (Exception anyException) 
	{
	    fatal("Exception caught while encrypting the password.");
	    info("Exiting CCMEncryption::encryptPassword.fail");
	    anyException.printStackTrace();
	    throw anyException;           
	}
	byte[] finalPassword = new byte[ totalOut + ivData.length ];
	// generated IV vector first now append the password
	for ( int i = 0; i < ivData.length; i++ )
	{
	    finalPassword[ i ] = ivData[ i ];
	}
	int count = ivData.length + totalOut;
    int cnt = 0;
	for ( int i = ivData.length; i < count; i++ )
	{
	    finalPassword[ i ] = cipherText[ cnt++ ];
	}

	info("Exiting CCMEncryption::encryptPassword.success");
	return finalPassword;
    }

    /*
     * Delegates to the CCMDecryption class, which is loaded by name.
     */
    public String decryptPassword(byte[] encryptedPassword) throws Exception
    {
	JSAFE_SecretKey secretKey = null;
	JSAFE_SymmetricCipher decryptor = null;
	byte[] recoveredText = null;
	byte[] ivData = null;
	int totalOut = 0;

	info("Entering CCMEncryption decryptPassword.");
	try
	{
	    Class cls = Class.forName ( "com.cisco.ccm.security.CCMDecryption" );
	    CCMEncryption ccmenc = (CCMEncryption) cls.newInstance ();
	    info("Calling CCMDecryption decryptPassword.");
	    return ccmenc.decryptPassword ( encryptedPassword ); 
	} 
	catch (Exception anyException) 
	{
	    info("Exiting decryptPassword.fail");
	    anyException.printStackTrace();
	    fatal(anyException.toString());
	    throw anyException;
	}
    }


    /**
     * Hashes the text string using the SHA1 algorithm and returns the digest.
     */

    protected byte[] HashTextSHA( String password ) throws Exception
    {
        JSAFE_MessageDigest digestor = null;
        byte[] digest = null;
        byte[] inputBlock = password.getBytes();
        int len = inputBlock.length;

        info("Entering HashTextSHA");
        try
        {
            digestor = JSAFE_MessageDigest.getInstance( "SHA1", "Java" );
        }
        catch ( Exception anyException )
        {
            anyException.printStackTrace();
            throw anyException;
        }

        try
        {
            digestor.digestInit();
            digestor.digestUpdate(inputBlock, 0, len);
            digest = digestor.digestFinal();
        }
        catch ( Exception anyException )
        {
            anyException.printStackTrace();
            throw anyException;
        }
        digestor.clearSensitiveData();
        info("Exiting HashTextSHA");
        return digest;
    }


    public static final char[] hexcodes =
    {
        '0', '1', '2', '3',
        '4', '5', '6', '7',
        '8', '9', 'a', 'b',
        'c', 'd', 'e', 'f'
    };

    /**
     * Used to convert each byte into 2 hex characters.
     * @return a char array holding the lowercase hex notation of the bytes
     */

    private static char[] formatBytes(byte[] data) 
    {
        int len = data.length;
        char[] output = new char[2*len];
        int top = 0;
        for (int i=0; i < len; i++)
        {
            output[top++] = hexcodes[(data[i] >> 4) & 0xF];
            output[top++] = hexcodes[(data[i]) & 0xF];
        }
        return output;
    }

    /**
     * Hashes the text string using the sha algorithm.
     * The resulting digest is returned in hex notation.
     */

    public String HashTextSHAString( String password ) throws Exception
    {
        byte[] temp = HashTextSHA(password);
        return new String(formatBytes(temp));
    }

    protected void fatal( final String s )
    {
	if ( logger != null )
	{
		logger.fatal( s );
	}
    }

    protected void info( final String s )
    {
	if ( logger != null )
	{
		logger.info( s );
	}
    }

    protected void debug( final String s )
    {
	if ( logger != null )
	{
		logger.debug( s );
	}
    }

}
