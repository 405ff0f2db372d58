/*
 * Parses a signed file laid out as a tag-length-value header followed by a payload, and checks its
 * signature. readAll loads the whole file into a byte array and records its size. ReadRecord then
 * walks the header from a byte stream, storing each field and noting where the signature element
 * sits, and copies the bytes after the header into the payload, whose size depends on readAll's
 * count. verifySignature and CalculateDigest use the noted position to process the file's bytes
 * minus the signature element, so they run after ReadRecord. Getters turn stored codes into
 * algorithm names and key sizes and derive a certificate alias from the signer name.
 */
package com.cisco.services.CTLParser;

import com.cisco.services.CAPFClient.client.CAPFTraceModule;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.StringTokenizer;

public class SignedFile
{
     /**
      * Trace and log sink set by the constructor; the methods write errors and debug output to it
      * with no null check.
      */
     CAPFTraceModule out = null;
     
     private byte          majorVersion;
     private byte          minorVersion;
     /**
      * Header size in bytes counted from the record's first tag; ReadRecord loops until its byte
      * count reaches it and treats what follows as payload.
      */
     private short          headerLength;
     private short         signerIdLength;
     private byte[]           signerName;
     private byte[]           signerCertSN;
     private byte[]           signerCAName;
     private short         signatureInfoLength;
     private byte          signatureAlgorithm;
     private byte          modulusSize;
     private byte[]           siganatureBlock;
     private String         fileName;
     private byte[]          timeStamp;
     private short         encryptionInfoLength;
     private short         encryptionAlgoLength;
     private byte          encryptionAlgorithm;
     private byte[]           initialVector;
     private short         paddingLenght;
     private short         keyInfoLength;
     private byte          keyUsage;
     private short          keySize;
     private byte          keySource;
     private	byte[]           encryptedKey;
     /**
      * Set by tag 8 or tag 26, whichever is read later.
      */
     private byte          digestAlgo;
     private byte[]           contentHash;
     private byte[]           load;
      
     /**
      * Lookup tables indexed by the one-byte codes read from the header: modulusSize, digestAlgo
      * and signatureAlgorithm select entries here.
      */
     private short[] modulusSizeArray = {512, 1024, 2048, 4096};
     private String[] digestAlgoString = {"MD5", "SHA1", "SHA-256"};
     private String[] signatureAlgoString = {"RSA", "DSA"};
     /**
      * Byte position of the signature element's tag from the record start, and the element's full
      * size including its tag byte and two length bytes; both are set by tag 12 and used to leave
      * that element out when hashing or verifying.
      */
     private int signatureBlockOffset;
     private int  signatureBlockSize;
     /**
      * Raw bytes of the whole file and their count, filled by readAll; the count also fixes the
      * payload size in ReadRecord.
      */
     private byte[] all;
     private int total_length;
	 
	 public SignedFile ( CAPFTraceModule _out )
	 {
	     out = _out;
	 }
	 
	 public String getSignatureAlgo()
	 {
	     // Code 0 gives RSA and 1 gives DSA; higher codes give an empty string.
	     if (signatureAlgorithm > 1)
	         return "";
	     else
	         return signatureAlgoString[(int)signatureAlgorithm];
	 }
	 
	 public String getDigestAlgo()
	 {
	     // For example code 1 yields SHA1; an empty result makes MessageDigest.getInstance in
	     // CalculateDigest throw.
	     if(digestAlgo > 2)
	         return "";
	     else	 
	         return digestAlgoString[(int)digestAlgo];
	 }
	 
	 public short getModulusSize()
	 {
	     // Code 2 maps to 2048 and code 3 to 4096; codes above 3 give 0.
	     if (modulusSize > 3)
	         return 0;
	     else
	         return modulusSizeArray[(int)modulusSize];
	 }
       /**
        * Reads two bytes as a big-endian value. The compound OR narrows to short, so bytes 0x01
        * 0x2C give 300 while 0x80 0x00 give -32768; negative results are rejected by isValidLength
        * and the headerLength check. On an exception it logs and returns whatever was assembled so
        * far.
        */
       short readshort(ByteArrayInputStream in)
       {
	   short value=0;	     
	   try 
	   {
	       value |= ((in.read() & 0xff) << 8);
	       value |= (in.read() & 0xff);
	   }
	   catch (Exception e)
	   {
	     out.errorTrace("Caught exception : " + e);
	   }
	    return (value);  
       }
         
      /**
       * Same big-endian two-byte read as readshort, but through a DigestInputStream, so the bytes
       * also feed its digest while it is on.
       */
      short readShortDigest(DigestInputStream din)
      {
	 short value=0;
	 
	 try 
	 {
	 	value |= ((din.read() & 0xff) << 8);
	 	value |= (din.read() & 0xff);
	 }
	 catch (Exception e)
	 {
	    out.errorTrace("Caught exception : " + e);
	 }
	 
		return (value);
      }  
         
     private boolean isValidLength(short length, ByteArrayInputStream in)
     {
        // Accepts a declared length only if it is non-negative and no larger than the bytes left,
        // which bounds the arrays allocated from it and the reads into them.
        return length >= 0 && length <= in.available();
     }

     public byte[] getLoad()
     {
        return load;
     }

     public void readAll(FileInputStream in)
	 {
	     try 
	     {
	         // available() on a file stream gives the bytes remaining, used as the file size; the
	         // loop repeats because one read may return fewer bytes than asked.
	         total_length = in.available();
	         all = new byte[total_length];
	         int totalRead = 0;
	         while (totalRead < total_length)
	         {
	             totalRead += in.read(all, totalRead, total_length-totalRead);
	         }
	     }
	     catch(Exception e)
	     {
	         out.logException(e);
	      }
	      if (out.capfDebugTraceEnabled())
	     {
	         String buf = "SignedFile:readAll:  Size =" + new Integer(all.length).toString(); 
	         out.capfDebugTrace(buf);
	     }
	 }
	 public int getTotalLength()
	 {
	     return total_length;
	 }
	 public byte[] getAll()
	 {
	     return all;
	 }
	 /**
	    * Verifies the initial signature on the Signed File
	    * @param cert	Certificate used to verify the signature
	    */
        public boolean  verifySignature(X509Certificate cert)
	 {
	     Signature sign = null;
	     
	     try
	     {
	         // The algorithm comes from the certificate's own signature algorithm name, not from
	         // the signature code in the header. If getInstance throws, sign stays null and the
	         // method returns false.
	         sign = Signature.getInstance(cert.getSigAlgName());
	         if (out.capfDebugTraceEnabled()) {
                out.capfDebugTrace("SignedFile.verifySignature: alorithm is = " + cert.getSigAlgName());
	         }
	     }
	     catch(Exception e)
	     {
	         out.errorTrace("SignedFile.verifySignature: Caught exception = " + e);
	         out.logException(e);
	     }
	     if (sign != null)
	     {
	         try
	         {
	             // The verified bytes are the file with the signature element's tag, length and
	             // value removed, so readAll and ReadRecord must already have run.
	             byte[] data = calculateSignedData();
	             sign.initVerify(cert);
	             sign.update(data);
	             // siganatureBlock holds only the value bytes of tag 12.
	             if (!sign.verify(siganatureBlock))
	                 return false;
	             return true;
	         }
	         catch (Exception e)
	         {
                 out.errorTrace("SignedFile.verifySignature: Caught exception = " + e);
                 out.logException(e);
                 return false;
	         }
	     }
             return false;
	 }
      /**
       * Takes the first ';'-separated part of the signer name that starts with CN or cn after
       * trimming, keeps the text after its first '=', turns double quotes into spaces, trims and
       * prefixes SAST-. For example O=Org; CN="Server1" becomes SAST-Server1. Returns null when no
       * signer name was read or no part starts with CN.
       */
      public String getCertAlias()
      {
		 if (null == signerName)
		 {
			out.errorTrace("SignedFile:getCertAlias:  SignerName is null, returning null certAlias");
			return null;
		 }
         String signerNameStr =  new String(signerName);
         
         StringTokenizer st = new StringTokenizer(signerNameStr, ";");
         int indx = -1;
         String cn = null;
         
         while (st.hasMoreTokens())
         {
             cn = st.nextToken();
             cn = cn.trim();
             if (cn.startsWith("CN") || cn.startsWith("cn"))
             {
                 indx = cn.indexOf('=');
                 // If the part has no '=', indexOf gives -1 and the whole part, CN prefix
                 // included, is kept.
                 cn = cn.substring(indx+1);
                 break;
             }
             // Reset so that a loop ending without a match leaves cn null.
             cn = null;
         }
         if (null == cn)
         {
             out.errorTrace("SignedFile:getCertAlias:  No CN in SignerName, returning null certAlias");
             return null;
         }
         cn.trim();
         cn = cn.replace('"', ' ');
         cn = cn.trim();
         cn = "SAST-"+cn;
         return cn;
      }
       /**
        * Copies all without the signature element: the bytes before signatureBlockOffset, then
        * those after the element. For a 1000-byte file with offset 40 and size 131, the result has
        * 869 bytes: positions 0 to 39, then 171 to 999 placed from position 40.
        */
       public byte[] calculateSignedData()
       {
           byte[] data = new byte[all.length - signatureBlockSize];
	    System.arraycopy(all, 0, data, 0, signatureBlockOffset);
	    System.arraycopy(all, signatureBlockOffset+signatureBlockSize, data, signatureBlockOffset, all.length- signatureBlockOffset-signatureBlockSize);
	    return data;  
	}
	/**
	 * Counts bytes by reading the stream to its end, so the stream is exhausted afterwards.
	 */
	public int getStreamLength(ByteArrayInputStream in)
	{
	    int length = 0;
	    
	    while (in.read() != -1)
	        length++;
	    return length;
	 }
      /**
       * Hashes the file stream with the algorithm from getDigestAlgo, leaving out the signature
       * element as calculateSignedData does. The returned MessageDigest is not yet finalised, so
       * the caller takes the hash from it; the stream is read to its end.
       */
      public MessageDigest CalculateDigest (FileInputStream in)
      { 
           MessageDigest md = null;
                
           try
           {
       	md = MessageDigest.getInstance(getDigestAlgo());
           }
           catch(Exception e)
           {
               out.errorTrace("Caught exception : " + e);
           }

           DigestInputStream din = new DigestInputStream(in, md);
           int offset = 0;
           din.on(true);
           try
           {
               while(din.read() != -1)
       	{
                   // offset counts bytes already read. When it equals signatureBlockOffset the
                   // next byte is the signature tag, so hashing stops before it; when it equals
                   // offset plus size the last signature byte has just been read unhashed, so
                   // hashing resumes with the byte after it.
                   offset++;
                   if (offset == signatureBlockOffset)
                       din.on(false);   
                   else if (offset == signatureBlockOffset + signatureBlockSize)
                       din.on(true);
                   
               }
           }
           catch(Exception e)
           {
               out.errorTrace("SingedFile:CalculateDigest Caught exception");
               out.logException(e);
           }
	return din.getMessageDigest();
     }
     /**
      * Parses the header and payload, returning false on a wrong leading tag, a rejected length or
      * an exception, and true otherwise. totalread counts header bytes consumed so the loop stops
      * at headerLength, and the signature offset is taken from it.
      */
     public boolean ReadRecord(ByteArrayInputStream in)
     {  
	 int tag;
	 short tag_length;
	 short totalread = 0;
	try
	{  
       	// The record must start with tag 1 holding the version as two bytes; its declared length
       	// may not exceed 2.
       	tag = in.read();
           if (tag != 1)
               return false;
	tag_length = readshort(in);
	if (tag_length > 2)
	    return false;
	majorVersion = (byte)in.read();            
	minorVersion = (byte)in.read();
	// One tag byte, two length bytes and two version bytes.
	totalread = 5;
	tag = in.read();
	totalread++;
	if (tag != 0x02)
	    return false;
       // Tag 2 carries the header length; its own length field is read and not checked. After it
       // totalread is 10.
       tag_length = readshort(in);
	headerLength = readshort(in);
	if (headerLength < 0)
	    return false;
	totalread += 4;
	if (out.capfDebugTraceEnabled())
	{
	    String buf = "SignedFile:ReadRecord:  Header length=" + new Integer(headerLength).toString(); 
	    out.capfDebugTrace(buf);
	}
	// Each pass reads one tag. Tags 3, 7, 9, 16, 17 and 21 read only a two-byte word, tag 13 reads
	// nothing after its tag, and the other listed tags read a value.
	while (totalread < headerLength)
	{
		tag = in.read();
		totalread++;
		switch (tag)
		{
			case 3:
				// Stored, but no value bytes are consumed, so the next tag follows at once.
				signerIdLength = readshort(in);
				totalread += 2;
				if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                            break;
			case 4:
				tag_length = readshort(in);
				totalread += 2;
				if (!isValidLength(tag_length, in))
				    return false;
				// The allocation size was checked against the remaining bytes above.
				signerName = new byte[tag_length];
				in.read(signerName, 0, tag_length);
				totalread += tag_length;
                            String SgnrNmStr = new String(signerName);
				if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag) + " SignerName=" + SgnrNmStr;
				    out.capfDetailedTrace(buf);
				}
                          break;
			case 5:
				tag_length = readshort(in);
				totalread += 2;
				if (!isValidLength(tag_length, in))
				    return false;
				signerCertSN = new byte[tag_length];
				in.read(signerCertSN, 0, tag_length);
				totalread += tag_length;
				if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                            break;

			case 6:
				tag_length = readshort(in);
				totalread += 2;
				if (!isValidLength(tag_length, in))
				    return false;
				signerCAName = new byte[tag_length];
				in.read(signerCAName, 0, tag_length);
				totalread += tag_length;
				if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                            break;
			case 7:
				signatureInfoLength = readshort(in);
				totalread += 2;
				// The signature info length must be 15 or the record is rejected.
				if (signatureInfoLength != 15)
				    return false;
     			if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                              break;
			case 8:
				tag_length = readshort(in);
				totalread += 2;
				if (!isValidLength(tag_length, in))
				    return false;
				digestAlgo = (byte)in.read();
				totalread += tag_length;  
     			if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                            break;
			case 9:
			     tag_length = readshort(in);
			     totalread += 2;
			     // Tag 9 must declare length 8; no value bytes are read here.
			     if (tag_length != 8)
				 return false;
			     if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                        break;
			case 10:
			     tag_length = readshort(in);
			     totalread += 2;
			     if (!isValidLength(tag_length, in))
			         return false;
			     signatureAlgorithm = (byte)in.read();
			     totalread += tag_length;
 			     if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                        break;
		     case 11:
			     tag_length = readshort(in);
			     totalread += 2;
			     if (!isValidLength(tag_length, in))
			         return false;
			     modulusSize = (byte)in.read();
			     totalread += tag_length;
			     if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                        break;
		     case 12:
			     // the signature block spans its tag byte, length and value
			     signatureBlockOffset = totalread -1;
			     tag_length = readshort(in);
			     totalread += 2;
			     if (!isValidLength(tag_length, in))
			         return false;
			     siganatureBlock = new byte[tag_length];
			     in.read(siganatureBlock, 0, tag_length);
			     totalread+=tag_length;
			     // If the tag was read when totalread was 40, the offset is 40; a 128-byte value
			     // brings totalread to 171, so the size is 131, covering 1 tag, 2 length and 128
			     // value bytes.
			     signatureBlockSize = totalread-signatureBlockOffset;
			     if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag)
				                 + " SignatureOffset=" + Integer.toString(signatureBlockOffset) 
				                 + " SignatureSize=" + Integer.toString(signatureBlockSize);
				                 
				    out.capfDetailedTrace(buf);
				}
                        break;
		     case 13:
			     if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                        break;
		     case 14:
		     	     tag_length = readshort(in);
		     	     totalread += 2;
			     if (!isValidLength(tag_length, in))
			         return false;
			     byte[] fileNameByte = new byte[tag_length];
			     in.read(fileNameByte, 0, tag_length);
			     fileName = new String(fileNameByte);
			     totalread += tag_length;
			     if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                        break;
		     case 15:
			     tag_length = readshort(in);
			     totalread += 2;
			     if (!isValidLength(tag_length, in))
			         return false;
			     timeStamp = new byte[tag_length];
			     in.read(timeStamp, 0, tag_length);
			     totalread += tag_length;
			     if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                        break;
		     case 16:
			     encryptionInfoLength = readshort(in);
			     totalread += 2;
			     if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                       break;
		     case 17:
			     encryptionAlgoLength = readshort(in);
			     totalread += 2;
			     if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                    break;
		     case 18:
			     tag_length = readshort(in);
			     totalread += 2;
			     if (!isValidLength(tag_length, in))
			         return false;
			     encryptionAlgorithm = (byte)in.read();
			     totalread += tag_length;
			     if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                       break;
		     case 19:  
			     tag_length = readshort(in);
			     totalread += 2;
			     if (!isValidLength(tag_length, in))
			         return false;
			     initialVector = new byte[tag_length];
			     in.read(initialVector, 0, tag_length);
			     totalread += tag_length;
			     if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                       break;
			case 20:
			     tag_length = readshort(in);
			     totalread += 2;
			     if (!isValidLength(tag_length, in))
			         return false;
			     // The padding value is read as a two-byte word.
			     paddingLenght = readshort(in);
			     totalread += tag_length;
			     if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
				break;
		     case  21:
			     keyInfoLength = readshort(in);
			     totalread += 2;
			     if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
				break;
			case 22:
			    tag_length = readshort(in);
			    totalread += 2;
			    if (!isValidLength(tag_length, in))
			        return false;
			    keyUsage = (byte)in.read();
			    totalread += tag_length;
			    if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                         break;
			case 23:
			    tag_length = readshort(in);
			    totalread += 2;
			    if (!isValidLength(tag_length, in))
			        return false;
			    // The key size is read as a two-byte word.
			    keySize = readshort(in);
			    totalread += tag_length;
			    if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                        break;
			case 24:
			    tag_length = readshort(in);
			    totalread += 2;
			    if (!isValidLength(tag_length, in))
			        return false;
			    keySource = (byte)in.read();
			    totalread += tag_length;
			    if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                       break;
			case 25:
			    tag_length = readshort(in);
			    totalread += 2;
			    if (!isValidLength(tag_length, in))
			        return false;
			    encryptedKey = new byte[tag_length];
			    in.read(encryptedKey, 0, tag_length);
			    totalread += tag_length;
			    if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                      break;
			case 26:
			     tag_length = readshort(in);
			     totalread += 2;
			     if (!isValidLength(tag_length, in))
			         return false;
			     // Also sets digestAlgo, replacing any value from a tag 8 read earlier.
			     digestAlgo = (byte)in.read();
			     totalread += tag_length;
			    if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                       break;
			case 27:
			    tag_length = readshort(in);
			    totalread += 2;
			    if (!isValidLength(tag_length, in))
			        return false;
			    contentHash = new byte[tag_length];
			    in.read(contentHash, 0, tag_length);
			    totalread += tag_length;
			    if (out.capfDetailedTraceEnabled())
				{
				    String buf = "SignedFile:ReadRecord: SignedFile read tag:" + Integer.toString(tag);
				    out.capfDetailedTrace(buf);
				}
                        break;
			default:
			{
			     // The loop goes on after an unknown tag. An end-of-stream read of -1 also lands
			     // here and still counts one byte, so the loop ends once totalread reaches
			     // headerLength.
			     out.errorTrace("SignedFile:ReadRecord: SignedFile Found invalid tag tag:" + Integer.toString(tag));
			}
			break;
		}
	}
	// The payload is whatever follows the header: a 1000-byte file with a 200-byte header gives
	// 800 bytes. A negative result makes the allocation throw, which the catch turns into false.
	int loadSize = total_length - headerLength;
	if (out.capfDebugTraceEnabled())
	{
	    String buf = "SignedFile:ReadRecord: loadsize=" + Integer.toString(loadSize);
	    out.capfDebugTrace(buf);
	}
	load = new byte[loadSize];
	int byteRead = 0;
	int currRead = 0;
	while (byteRead < loadSize)
	{
	    currRead = in.read(load, 0+byteRead, loadSize-byteRead);
	    // At end of stream the loop stops early, leaving the rest of load as zeros.
	    if (currRead < 0)
	        break;
	    byteRead += currRead;
	}
	}
	catch (Exception e)
	{
	    // Any exception, including a bad array size, makes the parse fail.
	    out.errorTrace("SignedFile:ReadRecord:  Caught exception " + e);
	    out.logException(e);
	    return false;
	}
	return true;
   }
}
