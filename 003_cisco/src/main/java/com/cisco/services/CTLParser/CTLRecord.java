/*
 * Parses one certificate trust list record from a byte stream and holds its fields. A record
 * starts with the byte 0x01, a two-byte value and a two-byte record length. Tagged fields follow,
 * each made of a tag byte, a big-endian two-byte length and the value. The loop stops once the
 * counted bytes pass the record length or the IP-address tag 0x0A has been read. The certificate
 * field is decoded as X.509, and getExtractedFileName and getFunctionName build names from the
 * certificate subject and the function code.
 */
package com.cisco.services.CTLParser;

import com.cisco.services.CAPFClient.client.CAPFTraceModule;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.StringTokenizer;

public class CTLRecord {
    /**
     * Receives every error and debug trace; it must be non-null, because readshort and ReadRecord
     * call it without checking.
     */
    CAPFTraceModule out = null;
    /**
     * The record length from the header; ReadRecord uses it to bound the field loop.
     */
    private short length = 0;
    private byte[] DNS_name;
    private byte[] IP_Address;
    private byte[] name;
    /**
     * The function code; getFunctionName uses it as an index into functionName.
     */
    private short function;
    private PublicKey publickey;
    private byte[] issuer_name;
    private byte[] serial_number;
    private byte[] signature;
    private X509Certificate cert;
    

    /**
     * Byte fields are turned into text with the platform default charset. The serial number is
     * read as a signed big-endian BigInteger, so a leading byte of 0x80 or above prints as
     * negative.
     */
    public String toString()
    {
        StringBuffer buf =
            new StringBuffer();
        buf.append(" length= "+length);
        if (DNS_name != null)
            buf.append(" DNS=" + new String(DNS_name));

        if (IP_Address != null)
            buf.append(" IP-Address=" + new String(IP_Address));
        if (name != null)
            buf.append(" name=" + new String(name));
            
        buf.append(" funtion=" + function);
        if (publickey != null)
            buf.append(" publicKey=" + publickey);
            
        if (issuer_name != null)
            buf.append(" issuer name=" + new String(issuer_name));
        if (serial_number != null)
            buf.append(" SerialNumber=" + new BigInteger(serial_number));
        if (signature != null)
            buf.append(" signature=" + new String(signature));
        if (cert != null)
            buf.append(" cert=" + cert);

        return buf.toString();
    }


    public CTLRecord(CAPFTraceModule _out)
    {
        out = _out;
    }

    /**
     * Reads two bytes, high byte first; for example, 0x01 0x2C gives 300. At end of stream, read()
     * returns -1, which the mask turns into 0xFF, so the result is 0xFFFF, or -1.
     */
    short readshort(ByteArrayInputStream in)
    {
        short tag = 0;
        try
        {
            tag |= (in.read() & 0xFF) << 8;
            tag |= in.read() & 0xFF;
        }catch (Exception e)
        {
            out.errorTrace("CTLRecord: Exception caught:" + e);
        }
        
        return(tag);
    }
    
    public X509Certificate getCert()
    {
        return cert;
    }

    
    public short getFunction()
    {
        return function;
    }
    
    
    /**
     * The function code is the index: 0 is SAST, 1 CCM-ONLY, 2 CCM-TFTP, 3 TFTP-ONLY and 4 CAPF.
     */
    private String[] functionName = {"SAST", "CCM-ONLY",
                                     "CCM-TFTP",
                                     "TFTP-ONLY",
                                     "CAPF"};
                                     
    /**
     * Codes outside 0 to 4 give an empty name.
     */
    public String getFunctionName()
    {
        if (getFunction() > 4 || getFunction() < 0)
            return "";
        else
            return functionName[getFunction()];
    }
    
    
    /**
     * Needs cert to be set. It splits the subject DN on commas, takes the value after '=' in the
     * first component that starts with CN or cn, drops double quotes and prefixes the function
     * name with a hyphen.
     */
    public String  getExtractedFileName()
    {
        String subname = cert.getSubjectDN().getName();
        String cn = null;
        StringTokenizer st = new StringTokenizer(subname,",");
        while (st.hasMoreTokens())
        {
            cn = st.nextToken();
            cn = cn.trim();
            // If no component starts with CN or cn, cn is left holding the last trimmed component,
            // unchanged.
            if (cn.startsWith("CN") || cn.startsWith("cn"))
            {
                // extract the name
                int indx = cn.indexOf('=');
                // If there is no '=', indexOf returns -1 and substring(0) keeps the whole token;
                // "CN=ccm1" gives "ccm1".
                cn = cn.substring(indx+1);
                break;
            }
        }
        
        cn.trim();
        
        // Quote characters become spaces and are then trimmed away, so a quoted value "ccm1" ends
        // up as ccm1.
        cn = cn.replace('"',' ');
        cn = cn.trim();
        
        // For example, function 1 and CN ccm1 give "CCM-ONLY-ccm1"; a function code outside 0 to 4
        // gives "-ccm1".
        cn = getFunctionName() + "-" + cn;

        return cn;
    }
        
    
    public boolean ReadRecord(ByteArrayInputStream in)
    {
        try
        {
            // The first byte must be 0x01. At end of stream, read() returns -1, so the method
            // returns false, and ParseTest uses that to end its record loop.
            int tag = in.read();
            short tag_length = 0;
            short totalread=0;
            
            if (tag != 0x01)
            {
                out.errorTrace("CTLRecords.ReadRecord: This CTLRecord is incorrectly formated:"+
                               "Tag=" + tag );
                return false;
            }
            
            tag_length = readshort(in);
            totalread +=2;
            
            length = readshort(in);
            // 5 counts the tag byte plus the two two-byte values read so far.
            totalread=5;

            
            if (out.capfDebugTraceEnabled())
                out.capfDebugTrace("CTLRecords.ReadRecord: Record length="+length);

            // A zero record length is rejected before any field is read.
            if (length == 0)
            {
                out.errorTrace("CTLRecords.ReadRecord: This CTLRecord is incorrectly formated:"+
                               " length=" + length );
                return false;
            }
            
            // the IP-Address tag ends the record
            while ((totalread <= length) && tag != 0x0A)
            {
                // Each field adds its tag byte, two length bytes and its value length to
                // totalread, so the loop condition follows how much of the record has been
                // consumed.
                tag = in.read();
                totalread++;
                
                switch (tag)
                {
                    case 0x02:
                        //DNS -name
                        tag_length = readshort(in);
                        totalread += 2;
                        DNS_name= new byte[tag_length];
                        in.read(DNS_name,0,tag_length);
                        totalread += tag_length;
                        if (out.capfDetailedTraceEnabled())
                            out.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x02:"+totalread);
                        break;
                    case 0x03:
                        //name
                        tag_length = readshort(in);
                        totalread+=2;
                        name = new byte[tag_length];
                        in.read(name,0,tag_length);
                        totalread += tag_length;

                        if (out.capfDetailedTraceEnabled())
                            out.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x03:"+totalread);
                        break;
                    case 0x04:
                        //function
                        tag_length = readshort(in);
                        totalread+=2;
                        // The function value is read as one big-endian short, while totalread
                        // grows by the declared tag_length.
                        function = readshort(in);
                        totalread += tag_length;
                        if (out.capfDetailedTraceEnabled())
                            out.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x04:"+totalread);
                        break;
                    case 0x05:
                        //issuer name
                        tag_length = readshort(in);
                        totalread+=2;
                        issuer_name= new byte[tag_length];
                        in.read(issuer_name,0,tag_length);
                        totalread += tag_length;
                        if (out.capfDetailedTraceEnabled())
                            out.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x05:"+totalread);
                        break;
                    case 0x06:
                        //serial number
                        tag_length = readshort(in);
                        totalread+=2;
                        serial_number= new byte[tag_length];
                        in.read(serial_number,0,tag_length);
                        totalread += tag_length;
                        if (out.capfDetailedTraceEnabled())
                            out.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x06:"+totalread);
                        break;
                    case 0x07:
                        //public key
                        tag_length = readshort(in);
                        totalread+=2;
                        byte[] pubKey= new byte[tag_length];
                        in.read(pubKey,0,tag_length);
                        totalread += tag_length;
                        // the public key bytes are read but not parsed

                        if (out.capfDetailedTraceEnabled())
                            out.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x07:"+totalread);
                        break;
                    case 0x08:
                        //signature
                        tag_length = readshort(in);
                        totalread+=2;
                        signature= new byte[tag_length];
                        in.read(signature,0,tag_length);
                        totalread += tag_length;       
                        if (out.capfDetailedTraceEnabled())
                            out.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x08:"+totalread);     
                        break; 
                    case 0x09:
                        //cert
                        tag_length = readshort(in);
                        totalread+=2;
                        byte[] certByte= new byte[tag_length];
                        
                        int readOff = 0;
                        try
                        {
                            // read can return fewer bytes than asked for, so reads repeat until
                            // tag_length bytes have been collected into certByte.
                            while (readOff < tag_length)
                            {
                                int m =
                                    in.read(certByte,0+readOff,tag_length-readOff);
                                readOff += m;
                            }
                            
                        }catch (Exception e)
                        {
                            out.errorTrace("CTLRecords.ReadRecord: got exception while reading:"+e);
                            out.logException(e);
                        }
                        
                        totalread += tag_length;
                        
                        // parse the Der encoded cert
                        
                        ByteArrayInputStream bin= new ByteArrayInputStream(certByte);
                        // The bytes are decoded by the platform X.509 factory. A decoding failure
                        // throws, the outer handler catches it, cert keeps its earlier value and
                        // the rest of the record is not read.
                        CertificateFactory cf = CertificateFactory.getInstance("X.509");
                        cert = (X509Certificate)cf.generateCertificate(bin);
                        bin.close();
                        

                        if (out.capfDetailedTraceEnabled())
                            out.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x09:"+totalread);
                        break;      
                    case 0x0A:
                        //IP-Address
                        tag_length = readshort(in);
                        totalread+=2;
                        IP_Address= new byte[tag_length];
                        in.read(IP_Address,0,tag_length);
                        totalread += tag_length;       
                        if (out.capfDetailedTraceEnabled())
                            out.capfDetailedTrace("CTLRecords.ReadRecord: Read Tag 0x0a:"+totalread);     
                        break;              
                    // The unknown field's length and value are skipped. At end of stream -1 lands
                    // here too, and each pass still adds to totalread, so the loop ends.
                    default:
                        out.errorTrace("CTLRecords.ReadRecord: Incorrect Tag found:"+tag);
                        tag_length = readshort(in);
                        totalread += 2;
                        in.skip(tag_length);
                        totalread += tag_length;

                }
                
            } // while
 
        }catch (Exception e)
        {
            // The exception is traced and logged, but the method still falls through and returns
            // true.
            out.errorTrace("CTLRecords.ReadRecord: caught Exception"+e);
            out.logException(e);
        }
        // The method returns false only for a bad first tag or a zero length; every other path,
        // including a caught exception, returns true.
        return true;
     }

}
