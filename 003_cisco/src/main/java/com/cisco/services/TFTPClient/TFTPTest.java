/*
 * Command-line program that opens a TFTP client, downloads one named file from a fixed host into a
 * local file, and releases both resources in the finally block.
 */
package com.cisco.services.TFTPClient;

import java.io.FileOutputStream;

public class TFTPTest
{
    public static void main(String[] args)
    {
        FileOutputStream ctlFileOut = null;
        TFTPClient tftpClient = null;
        try
        {
            String ccmTFTPAddress = "tftp-host.example";
            String ctlFile = "CTLCAPF806b8c4c.tlv";
            ctlFileOut = new FileOutputStream("CTLFile.tlv");
            tftpClient = new TFTPClient();
            tftpClient.open();
            tftpClient.receiveFile(ctlFile, 1, ctlFileOut, ccmTFTPAddress);
            // The stream is closed here and again in finally; a second close on a FileOutputStream
            // has no further effect.
            ctlFileOut.close();
        }
        catch (Exception e)
        {
            System.out.println("Exception caught : " + e);
            e.printStackTrace();
        }
        finally
        {
            try
            {
            // These null checks cover failures raised before an object was assigned, such as the
            // output file failing to open.
            if (tftpClient != null)
            {
                tftpClient.close();
            }
            if (ctlFileOut != null)
            {
                ctlFileOut.close();
            }
            }
            catch (Exception e)
            {
                System.out.println("Exception caught : " + e);
                e.printStackTrace();
            }
        } 
    }
}
