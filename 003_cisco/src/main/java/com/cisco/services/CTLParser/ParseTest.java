/*
 * A command-line program that reads CTLFile.tlv into a SignedFile and then parses the bytes from
 * getLoad as consecutive CTLRecords until ReadRecord returns false. Each record's certificate is
 * stored in a new JKS keystore under the function name as alias. The keystore is written to a file
 * named by getExtractedFileName, but only if the canonical path of that name is inside the working
 * directory.
 */
package com.cisco.services.CTLParser;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

public class ParseTest
{
  /**
   * Uses the same layout as BytePrinter.getString: two hex digits and a space per byte, a new line
   * every 16 bytes and an extra space every 4 bytes.
   */
  public static String getString(byte[] bytes)
  {
      StringBuffer buf = new StringBuffer();

      buf.append("\n Bytes:");
      for(int i = 0; i < bytes.length; ++i)
      {
          if(i % 16 == 0)
          {
              buf.append('\n');
          }
          if(i % 4 == 0)
          {
              buf.append(' ');
          }
          char[] hex = {
              '0', '1', '2', '3', '4', '5', '6',
              '7', '8', '9', 'A', 'B', 'C', 'D',
              'E', 'F'
          };
          int hiByte = (bytes[i] >>> 4) & 0x0F;
          int loByte = bytes[i] & 0x0F;

          buf.append(hex[hiByte]);
          buf.append(hex[loByte]);
          buf.append(' ');
      }
      buf.append('\n');

      return buf.toString();
  }

  /**
   * Walks up the parent chain of file and returns true as soon as one ancestor equals baseDir;
   * with baseDir /w, the file /w/a/b reaches /w/a and then /w, giving true.
   */
  private static boolean isInsideDirectory(File baseDir, File file)
  {
      for (File f = file.getParentFile(); f != null; f = f.getParentFile())
      {
          if (f.equals(baseDir))
              return true;
      }
      return false;
  }
  
  public static void main(String[] args)
  {
    FileInputStream ctlFileIn = null;
    FileOutputStream fout = null;
    try
    {
      // read the CTL file
      ctlFileIn = new FileInputStream("CTLFile.tlv");
      
      // Read the Signed file
      SignedFile signedCtlFile = new SignedFile(CAPFClientMgr.out);
      
      signedCtlFile.readAll(ctlFileIn);
      
      ByteArrayInputStream ctlBin = new ByteArrayInputStream(signedCtlFile.getAll());
      signedCtlFile.ReadRecord(ctlBin);
      
      // now process the payload
      
      byte[] ctlPayLoad = signedCtlFile.getLoad();

      // All records are read one after another from this single stream, so each ReadRecord call
      // starts where the previous one stopped.
      ByteArrayInputStream ctlPayLoadBin = new ByteArrayInputStream(ctlPayLoad, 0, ctlPayLoad.length);
      System.out.println("Size of pay load: " + ctlPayLoad.length);
      
      boolean retValue = true;
      
      CTLRecord[] ctlRecords= null;
      int numberOfRecords = 0;
        
        while (retValue)
        {
            CTLRecord ctlRecord = new CTLRecord(CAPFClientMgr.out);
            retValue = ctlRecord.ReadRecord(ctlPayLoadBin);
            
            if (retValue)
            {
                // The array grows by one for each record, and the earlier records are copied over
                // in order.
                CTLRecord[] oldRecords = ctlRecords;
                numberOfRecords++;
                ctlRecords = new CTLRecord[numberOfRecords];
                
                int i = 0;
                for (i = 0; i < numberOfRecords-1; i++)
                {
                    ctlRecords[i] = oldRecords[i];
                }
                ctlRecords[i] = ctlRecord;
            }
         }
         
         // convert the ctlRecords into certificates
         
         if (ctlRecords != null)
         {
          for (int j=0; j< ctlRecords.length ; j++)
          {
 
            // get the cert 
            char[] passphrase = "PASSPHRASE_PLACEHOLDER".toCharArray();
            X509Certificate cert = ctlRecords[j].getCert();
            
            
            // get the extracted filename
            
            String certFileName = ctlRecords[j].getExtractedFileName();

            // Both paths are made canonical, so "." and ".." are resolved before the comparison; a
            // name such as "../x" resolves outside baseDir and is skipped.
            File baseDir = new File(".").getCanonicalFile();
            File certFile = new File(baseDir, certFileName).getCanonicalFile();
            if (!isInsideDirectory(baseDir, certFile))
            {
                System.out.println("CertFileName not within working directory: " + certFileName);
                continue;
            }

		        fout = new FileOutputStream(certFile);
		        
		       
		
		        KeyStore ks = KeyStore.getInstance("JKS");
		        // Loading from a null stream gives an empty keystore, so each file holds only this
		        // record's certificate.
		        ks.load(null, passphrase);
		        
            ks.setCertificateEntry(ctlRecords[j].getFunctionName(), cert);
            System.out.println("CertFileName:" + certFileName);
            System.out.println(cert);
            if (fout != null)
                ks.store(fout, passphrase);
            else
                System.out.println("FileOutPutStream is empty");
            if (fout != null)
            {
                fout.close();
                // Clearing fout after closing it stops the finally block from closing the same
                // stream a second time.
                fout = null;
            }
          }
        }

    }
    catch(Exception e){
      System.out.println("Exception caught : " + e);
      e.printStackTrace();
    }
    finally
    {
        try
        {
            // This closes only the streams that an exception left open part way through.
            if (fout != null)
                fout.close();
           if (ctlFileIn != null)
                ctlFileIn.close();
        }catch (Exception e)
        {
            System.out.println("Exception caught : " + e);
            e.printStackTrace();
        }
    }
  }
}
