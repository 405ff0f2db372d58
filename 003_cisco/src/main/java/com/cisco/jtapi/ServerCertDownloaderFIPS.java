package com.cisco.jtapi;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.util.BytePrinter;
import com.cisco.services.CTLParser.CTLRecord;
import com.cisco.services.CTLParser.SignedFile;
import com.cisco.services.TFTPClient.TFTPClient;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;

/**
 * This class encompasses the functionality used to update the
 * ServerKeyStore that this applications have.
 *
 */

public class ServerCertDownloaderFIPS
{

    private static final String CTL_FILENAME = "CTLFile.tlv.sgn";
    private static final String JTAPI_SERVER_KEYSTORE =
	"JtapiServerKeyStore";
    final private static char[] SERVER_PASS = "KEYSTORE_PASSWORD_PLACEHOLDER".toCharArray();

    /**
     * Constructor of  ServerCertDownloaderFIPS
     */
    public ServerCertDownloaderFIPS(){
	Provider prList[] = Security.getProviders();
	String name = prList[0].getName();
	if ("CiscoJCE".equals(name))
	{
	    String osName = (System.getProperty("os.name")).toLowerCase();
	    if (osName.contains("windows")) {
		CAPFClientMgr.OUT.capfDebugTrace("windows.....");
		JTAPIFIPSManagerWindows.initializeFIPSWindows();
	    }
	    else if (osName.contains("linux"))
	    {
		CAPFClientMgr.OUT.capfDebugTrace("linux.....");
		JTAPIFIPSManagerLinux.initializeFIPSLinux();
	    }
	}
	else
	{
	    CAPFClientMgr.OUT.capfDebugTrace("ServerCertDownloaderFIPS. Not linux or windows.....");
	    JTAPIFIPSManager.initializeFIPS();
	}
    }
    /**
     * Using the ccmTFTPAddress and ccmTFTPPort retrieves the CTLFile from
     * the server and updates the ServerKeyStore. It assumes the file is named
     * CTLCAPF&lt;CAPFINETADDRESSASHEXSTRING&gt;.tlv
     *
     * @param ccmTFTPAddress The address of the TFTP Server.  Accepts DNS,
     * Dotted Decimal and IPv6.
     *
     * @param ccmTFTPPort The port of the TFTP Server.
     *
     * @param ccmCAPFAddress The address of the certificate authority.  Accepts
     * DNS, Dotted Decimal, and IPv6.
     *
     * @param certificatePath The parent directory to store all generated 
     * certificates
     *
     * @throws Exception Exception is thrown for all problems.
     *
     * @throws IOException throws an IOException for issues regarding the CTL file.
     *
     * @throws UnknownHostException throws an UnknownHostException when no IP address for
     * the host could be found
     */
    public void updateServerCertificate(String username, String instanceID, String ccmTFTPAddress,
	    String ccmTFTPPort, String ccmCAPFAddress, String ccmCAPFPort, 
	    String certificatePath, String certStorePassphrase, boolean fipsCompliant)

    throws Exception, IOException, UnknownHostException {

	if (ccmTFTPAddress == null || ccmTFTPAddress.equals (new String("")))
	{
	    CAPFClientMgr.OUT.errorTrace("updateServerCert: throwing exception : TFTP Server address String is invalid ");
	    throw new Exception ("TFTP server address String is invalid");

	}

	// exception to rethrow after the streams are closed.

	FileInputStream ctlFileIn = null;
	FileInputStream oldKeyStoreIn = null;
	FileOutputStream fout = null;

	Exception exception = null;


	FileOutputStream ctlFileOut = null;
	try
	{

	    //Retrieve the CTL file from the TFTP server and verify it.
	    // parsing our capf address...
	    // find how many times to retry...
	    int numOfRetry=0;
	    int numOfByte = 0;
	    InetAddress capfip = null;

	    while (numOfRetry<3) {

		TFTPClient tftpClient = null;
		ctlFileOut = null;
		try {

		    capfip = InetAddress.getByName(ccmCAPFAddress);
		    byte[] capfipbytes = capfip.getAddress();

		    String capfipbyteString = BytePrinter.getStringFromBytes(capfipbytes); 
		    String ctlFile = "CTLCAPF"+ capfipbyteString+".tlv";

		    ctlFileOut = new FileOutputStream(certificatePath + CTL_FILENAME);
		    if (CAPFClientMgr.OUT.capfDebugTraceEnabled()) {
			CAPFClientMgr.OUT.capfDebugTrace(" CTL File Name for download ="+ctlFile);
		    }
		    Integer tftpPort = new Integer (ccmTFTPPort);
		    tftpClient = new TFTPClient();

		    tftpClient.open();
		    numOfByte=tftpClient.receiveFile(ctlFile,1,ctlFileOut, ccmTFTPAddress,tftpPort.intValue());
		    ctlFileOut.flush();
		    ctlFileOut.close();

		    tftpClient.close();
		    // download succeeded, stop retrying.
		    numOfRetry = 3;
		}
		catch (Exception e) {
		    if (ctlFileOut != null) {

			ctlFileOut.close();		    

		    }
		    if (tftpClient != null) {
			tftpClient.close();
		    }

		    CAPFClientMgr.OUT.errorTrace("Caught exception"+ e +" Trying again Attempt #"+numOfRetry++);
		    CAPFClientMgr.OUT.logException(e);

		    if (numOfRetry == 3) {
			throw e;
		    }

		} finally {  

		    if (ctlFileOut != null) {
			ctlFileOut.close();		    

		    }	      

		}
	    }
	    // now go through CTL file and read SAST entry and update
	    //Jtapi KeyStore with it. After updating keystore successfully
	    // verify signature with SAST entry and write keyStore to disk.


	    if (numOfByte == 0)
	    {
		CAPFClientMgr.OUT.errorTrace("CTL file received from TFTP Server has zero size");
		throw new Exception ("CTL File size is zero");
	    }

	    ctlFileIn = new FileInputStream(certificatePath + CTL_FILENAME);
	    SignedFile signedCtlFile = new SignedFile(CAPFClientMgr.OUT);

	    signedCtlFile.readAll(ctlFileIn);
	    ByteArrayInputStream ctlBin = new ByteArrayInputStream (signedCtlFile.getAll());
	    signedCtlFile.ReadRecord(ctlBin);

	    byte[] ctlPayLoad = signedCtlFile.getLoad();

	    /* Read individual fields from the CTL record */
	    ByteArrayInputStream ctlPayLoadBin = new ByteArrayInputStream(ctlPayLoad, 0, ctlPayLoad.length);
	    if (CAPFClientMgr.OUT.capfDetailedTraceEnabled()) {
		CAPFClientMgr.OUT.capfDetailedTrace("Size of pay load: " + ctlPayLoad.length);
	    }

	    boolean retValue = true;
	    CTLRecord[] ctlRecords = null;
	    int numberOfRecords = 0;
	    while(retValue)
	    {
		CTLRecord ctlRecord = new CTLRecord (CAPFClientMgr.OUT);
		retValue = ctlRecord.ReadRecord(ctlPayLoadBin);
		if (retValue)
		{
		    numberOfRecords++;

		    CTLRecord[] oldRecords = ctlRecords;
		    ctlRecords = new CTLRecord[numberOfRecords];

		    if (oldRecords != null)
		    {
			System.arraycopy(oldRecords,0,ctlRecords,0,numberOfRecords-1);
		    }
		    ctlRecords[numberOfRecords-1] = ctlRecord;

		}

	    }


	    if (ctlRecords != null)
	    {
		// Save Current JTAPI Key Store in Disk
		String serverKeyStoreFile = null;
		if ((certStorePassphrase != null) && (certStorePassphrase.length() != 0))
		{
		    serverKeyStoreFile = 
			certificatePath + 
			JTAPI_SERVER_KEYSTORE + "-" +
			username + "-" +
			instanceID;
		} else {
		    serverKeyStoreFile = 
			certificatePath + 
			JTAPI_SERVER_KEYSTORE + "-" +
			capfip.getHostAddress();
		} 
		KeyStore ks =  KeyStore.getInstance("PKCS12");

		ks.load(null,
			(certStorePassphrase != null) &&
			(certStorePassphrase.length() != 0)
			? certStorePassphrase.toCharArray()
				: SERVER_PASS
		);
		X509Certificate scert = null;
		String scertAlias = null;
		for (int i = 0; i< ctlRecords.length; i++)
		{
		    X509Certificate cert = ctlRecords[i].getCert();
		    if (cert == null)
		    {
			if (CAPFClientMgr.OUT.capfDebugTraceEnabled() )
			{
			    CAPFClientMgr.OUT.capfDebugTrace(" Record does not contain any certificate");

			}

		    }
		    else
		    {
			String certAlias = ctlRecords[i].getExtractedFileName(); // Aliases are Certificate file names .. so doing the same thing.
			certAlias = certAlias.replaceAll(" ","");
			certAlias = certAlias.replaceAll("\\\\","");


			if (certAlias.startsWith("sast") || certAlias.startsWith("SAST"))
			{
			    CAPFClientMgr.OUT.capfDetailedTrace("SAST entry found :"+certAlias);

			    scertAlias = certAlias;
			    scert = cert;

			    ks.setCertificateEntry(certAlias,cert); // Put SAST entry in the KeyStore.

			    // only the first SAST entry is used
			    break;
			}
		    }


		}
		for (int i = 0; i< ctlRecords.length; i++)
		{
		    X509Certificate cert = ctlRecords[i].getCert();
		    if (cert == null)
		    {
			if (CAPFClientMgr.OUT.capfDebugTraceEnabled() )
			{
			    CAPFClientMgr.OUT.capfDebugTrace(" Record does not contain any certificate");

			}

		    }
		    else
		    {
			String certAlias = ctlRecords[i].getExtractedFileName(); // Aliases are Certificate file names .. so doing the same thing.
			certAlias = certAlias.replaceAll(" ","");
			certAlias = certAlias.replaceAll("\\\\","");

			if (!cert.equals(scert))
			{

			    ks.setCertificateEntry(certAlias,cert);
			}

		    }


		}

		CAPFClientMgr.OUT.capfDebugTrace("done writing... verifying signature with SAST...");

		File keyStoreFile = new File(serverKeyStoreFile);
		KeyStore oldKeyStore = null;
		if (keyStoreFile.exists())
		{
		    try {
			oldKeyStoreIn = new FileInputStream(keyStoreFile);
			oldKeyStore = KeyStore.getInstance("PKCS12");
			oldKeyStore.load(
				oldKeyStoreIn, 
				(certStorePassphrase != null) &&
				(certStorePassphrase.length() != 0)
				? certStorePassphrase.toCharArray()
					: SERVER_PASS
			);
		    }
		    catch (IOException ioe) { throw new Exception("Couldn't load existing server KeyStore", ioe); } // existing file couldn't be loaded/ parsed ..
		}
		else
		{
		    oldKeyStore = ks;
		}


		String signedCertAlias = signedCtlFile.getCertAlias();
		X509Certificate signedCert = (X509Certificate) oldKeyStore.getCertificate(signedCertAlias);

		if (signedCert != null)
		{
		    if (signedCtlFile.verifySignature(signedCert))
		    {
			if (CAPFClientMgr.OUT.capfDebugTraceEnabled())
			{
			    CAPFClientMgr.OUT.capfDebugTrace("updateServerCert: SUCCESSFULLY verified Singature !!");                        
			}
			fout = new FileOutputStream(serverKeyStoreFile);
			ks.store(
				fout, 
				(certStorePassphrase != null) &&
				(certStorePassphrase.length() != 0)
				? certStorePassphrase.toCharArray()
					: SERVER_PASS
			);
			fout.close();
		    }
		    else
		    {
			CAPFClientMgr.OUT.errorTrace("updateServerCert: couldn't verify Signature ");
			throw new Exception (" Couldn't verify Signature");
		    }

		}                  else
		{
		    CAPFClientMgr.OUT.errorTrace("updateServerCert: couldn't get certificate in CTL file");
		    throw new Exception (" Couldn't get certificate which signed CTL file in KeyStore");
		}

	    }

	}
	catch (Exception e)
	{
	    CAPFClientMgr.OUT.errorTrace("updateServerCert: caught exception "+ e);
	    CAPFClientMgr.OUT.logException(e);
	    exception = e;
	}


	finally
	{
	    if (ctlFileIn != null)
		ctlFileIn.close();
	    if (oldKeyStoreIn != null)
		oldKeyStoreIn.close();
	    if (fout != null)
		fout.close();
	}


	if(exception != null)
	{
	    throw exception;
	}
    }
}
