/*
 * Encodes and decodes CAPF protocol messages: an 8-byte header (protocol discriminator, message
 * type, 4-byte session ID, 2-byte body length) followed by a body of concatenated information
 * elements. Subclasses declare their elements as public fields typed as CAPFIE or a subtype, and
 * reflection over those fields drives both directions. On send, write calls serialize, which joins
 * each non-null element's bytes in field order, then prefixes the header and passes the buffer to
 * the output stream. On receive, the static read parses and checks the header and reads the body.
 * It then creates the message class registered for the type byte, and deserialize walks the body,
 * assigning each decoded element to matching fields. write installs its new buffer as the output
 * stream's scratch buffer, while read reuses the input stream's scratch buffer and replaces it
 * when a message does not fit.
 */
package com.cisco.services.CAPFClient.protocol;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.util.BytePrinter;
import com.cisco.services.CAPFClient.util.Endian;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Represents a CAPF message
 */
public abstract class CAPFMessage implements Serializable
{
   // the version of the CAPF protocol being implemented
   static final byte CAPF_VERSION = 1 ;

   // the CAPF protocol discriminator
   static final byte CAPF_PROT_DISCR = 0x55 ;

   // the size of the CAPF header, in bytes
   static final int CAPF_MSG_HDR_SIZE =
      1 /* protocol discriminator */ +
      1 /* message type */ +
      4 /* session ID */ +
      2 /* message length */ ;

   // values and offets used to manipulate CAPFIEs

   // byte offset to the data pointer field within a CAPFIE
   static final int CAPF_IE_DATA_PTR = 3 ;

   // with of the header portion of a CAPFIE, in bytes,
   // incudes the CAPFIE id and CAPFIE length fields
   static final int CAPF_IE_HDR_SIZE =
      1 /* CAPFIE id */ +
      2 /* CAPFIE length */ ;

   // the byte offset to the CAPFIE length field within an IE
   static final int CAPF_IE_ID_LEN_PTR = 1 ;

   // various offset used to calculate decomposition of
   // a CAPF message
   static final int CAPF_MSG_HDR_PROT_DISC_OFST = 0 ;
   /**
    * Offsets come out as 0, 1, 2 and 6: the type byte follows the discriminator, the session ID
    * follows the type, and the length follows the four session ID bytes, ending at the 8-byte
    * header size.
    */
   static final int CAPF_MSG_HDR_TYPE_OFST = CAPF_MSG_HDR_PROT_DISC_OFST + 1 ;
   static final int CAPF_MSG_HDR_SESSID_OFST = CAPF_MSG_HDR_TYPE_OFST + 1 ;
   static final int CAPF_MSG_HDR_LEN_OFST = CAPF_MSG_HDR_SESSID_OFST + 4 ;

   // default scratch buffer size, used for sending, receiving data
   static final int DEFAULT_SCRATCH_BUFFER_SIZE =
      CAPF_MSG_HDR_SIZE + 4096 ;

   /**
    * Type byte of the message; serialize uses it to index CAPFMessageID.classTable and write puts
    * it at header offset 1. Its type is byte, not CAPFIE, so field selection never treats it as an
    * element.
    */
   public byte messageID ;

   /**
    * Session ID carried in header bytes 2 to 5; being an int, it is likewise left out of the
    * element fields.
    */
   public int sessionId ;

   // constructors

   CAPFMessage(byte messageID)
   {
      // The session ID keeps its default of 0 until it is set or filled in by deserialize.
      this.messageID = messageID ;
   }

   CAPFMessage(byte messageID, int sessionId)
   {
      this.messageID = messageID ;
      this.sessionId = sessionId ;
   }

   // methods

   static Field[] calculateSerializableFields(Class serializableClass) {
      // getFields yields public fields only, inherited ones included, so an element must be public
      // to be encoded, decoded or printed.
      return selectValidFields(serializableClass.getFields());
   }

   /**
    * Keeps the fields whose declared type is CAPFIE or a subtype, in their original order; e.g.
    * fields [IE a, int x, IE b] give [a, b]. The CAPFIE class is looked up on first use and cached
    * in capfieClass.
    */
   static Field[] selectValidFields(Field[] fields) {
      Field[] temp = new Field[fields.length];
      int numFields = 0 ;
      for (int i = 0; i < fields.length; i++) {
            Field field = fields[i] ;
         Class fieldType = field.getType();
         if(capfieClass == null) capfieClass = classForName("com.cisco.services.CAPFClient.protocol.CAPFIE") ;
         if (capfieClass.isAssignableFrom(fieldType)) {
            temp[numFields++] = field ;
         }
      }
      if(CAPFClientMgr.out.capfDetailedTraceEnabled())
         CAPFClientMgr.out.capfDetailedTrace("CAPFMessage:selectValid : field length="+fields.length+
                                      " select length="+numFields) ;
      // Trims the working array, sized for every field, down to exactly the selected ones.
      Field[] result = new Field[numFields] ;
      System.arraycopy(temp, 0, result, 0, numFields) ;

      return result;
   }

   public static byte getVersion() {
      return CAPF_VERSION ;
   }

   public void deserialize(byte messageId,
               int sessionId,
               short length,
               byte[] msg,
               Field[] declaredFields
               )
      throws UnknownCAPFIEExeption, DeserializationException
   {
      // The body is read as a run of elements, each starting with a one-byte id at offset and its
      // length field at offset+1; the id selects the element class from CAPFIEID.classTable.
      messageID = messageId ;
      this.sessionId = sessionId ;
      int offset = 0;
      while (offset < length)
      {
         byte ieid = msg[offset];
         Endian.shortfromUnswappedArray(msg, offset + CAPF_IE_ID_LEN_PTR) ;
         Class ieidClass ;
         CAPFIE capfie;

         try
         {
            // An id byte of 0x80 or above is negative as a Java byte, so it, like an id beyond the
            // table, raises ArrayIndexOutOfBoundsException and is reported as an unknown element
            // with its buffer position.
            ieidClass = CAPFIEID.classTable[ieid];
         }
         catch (ArrayIndexOutOfBoundsException e)
         {
            CAPFClientMgr.out.errorTrace("CAPFMessage.deserialize caught exception " + e) ;
            CAPFClientMgr.out.logException(e);
            throw new UnknownCAPFIEExeption(ieid,msg,offset,length);
         }

          try
          {
              // Element classes need a public no-argument constructor; any failure here, including
              // a null table entry, becomes a DeserializationException.
              capfie = (CAPFIE)ieidClass.newInstance();
          }
          catch(Exception e)
          {
              CAPFClientMgr.out.errorTrace("CAPFMessage.deserialize caught exception "+e);
              CAPFClientMgr.out.logException(e);
              throw new DeserializationException("Exception during instantiating CAPFIE, "+
                                                 "constructor for "+ieidClass+" is not public : "+e.toString());
          }
          try
          {
            // The element parses itself from the shared buffer starting at the current offset.
            capfie.setBytes(msg, offset);
              for (int i = 0; i < declaredFields.length; ++i)
              {
                // Each field whose type accepts this element receives it, so a later element of
                // the same type overwrites an earlier one in that field, and an element matching
                // no field is parsed and then skipped.
                if(declaredFields[i].getType().isInstance(capfie))
                {
                 declaredFields[i].set(this, capfie) ;
                  if(CAPFClientMgr.out.capfDetailedTraceEnabled())
                     CAPFClientMgr.out.capfDetailedTrace("CAPFMessage:deserialed i="+i+"Name="+
                                                  declaredFields[i].getType().getName());
                }
              }
              /*
               * Compute next offset in message to get to next CAPFIE in message;
               * calculateLength() computes the length of the CAPFIE
               */
              int ieLength = capfie.calculateLength();
              // The length must be positive and fit in the remaining body: zero would loop forever
              // on the same offset and an oversized value would run past the body. E.g. body
              // length 20, offset 12: ieLength 8 is accepted and ends the loop at 20, ieLength 9
              // is rejected.
              if (ieLength <= 0 || ieLength > length - offset)
                  throw new DeserializationException("invalid CAPFIE length " + ieLength +
                                                     " at offset " + offset);
              offset += ieLength;

              if(CAPFClientMgr.out.capfDetailedTraceEnabled())
                  CAPFClientMgr.out.capfDetailedTrace("CAPFMessage:deserialed capfie="+capfie+
                                                      "offset="+offset);
          }
          catch(Exception e)
          {
              // Reflection and parsing failures in this block, the length check above included,
              // are rethrown as DeserializationException carrying the original message text.
              CAPFClientMgr.out.errorTrace("CAPFMessage.deserialize caught exception "+e);
              CAPFClientMgr.out.logException(e);
              throw new DeserializationException("Exception during setting CAPFIE, "+
                                                 "possible access voilation : "+e.toString());
          }
      }
   }

   public byte[] serialize() throws SerializationException
   {
      // Fields come from the class registered for messageID rather than getClass(), so the ID must
      // index this subclass's table entry.
      Field[] declaredFields = calculateSerializableFields(CAPFMessageID.classTable[messageID]) ;
      byte[][] bytesArray = new byte[declaredFields.length][] ;
      int totalBytes = 0 ;
      int i = 0 ;

      try
      {
         for(i=0; i < declaredFields.length; ++i)
         {
            CAPFIE field = (CAPFIE)declaredFields[i].get(this);
           // Null element fields are left out of the body entirely.
           bytesArray[i] = (field != null) ? field.getBytes() : null ;

           totalBytes += bytesArray[i]!=null ? bytesArray[i].length : 0 ;
         }
      }
      catch(Exception e)
      {
         CAPFClientMgr.out.errorTrace("CAPFMessage.serialize caught exception "+e);
         CAPFClientMgr.out.logException(e);
         // i still holds the index of the field being read when the failure happened, so the
         // exception names that field.
         throw new SerializationException(this,
                                                               declaredFields[i],
                                                               e.toString()
                                                               );
      }
      // With no elements, null signals an empty body; write then sends a header whose length is 0.
      if(totalBytes==0)
         return null;

      byte[] msgBytes = new byte[totalBytes];
      int offset = 0;

      // Second pass copies each element's bytes back to back, in the same field order used for the
      // size total.
      for(i=0; i < bytesArray.length; ++i)
      {
         if(bytesArray[i]!=null)
         {
           System.arraycopy(bytesArray[i], 0, msgBytes, offset, bytesArray[i].length) ;

            offset += bytesArray[i].length;
         }
      }
      if(CAPFClientMgr.out.capfDetailedTraceEnabled())
          CAPFClientMgr.out.capfDetailedTrace("CAPFMessage:serialize :"+BytePrinter.getString(msgBytes));
      return msgBytes;
   }

   public final void write(CAPFMessageOutputStream cmos)
      throws SerializationException, IOException
   {
      try
      {
         byte[] msg = serialize() ;
         // The body length travels in the header as a 16-bit value.
         short length = msg != null ? (short)msg.length : (short)0 ;
         // E.g. a 20-byte body gives a 28-byte buffer: 8 header bytes then the body.
         int msgSize = CAPF_MSG_HDR_SIZE + length ;

         byte[] bytes = new byte[msgSize] ;

         // The newly built buffer becomes the stream's scratch buffer before it is written.
         cmos.setScratchBuffer(bytes) ;

         int curOffset = 0 ;

         // stuff the CAPF header into the buffer
         bytes[curOffset] = CAPF_PROT_DISCR ;
         curOffset++ ;

         bytes[curOffset] = messageID ;
         curOffset++ ;

        // Session ID and length are packed with Endian helpers; read decodes them with the
        // matching Endian from-array calls.
        Endian.toUnswappedArray(sessionId, bytes, curOffset);
        curOffset+=4;

         Endian.shortToUnswappedArray(length, bytes, curOffset);
         curOffset+=2;

         // finally, if the message body isn't empty, stuff it into the buffer
         // as well
         if (msg != null)
            System.arraycopy(msg, 0, bytes, curOffset, length) ;

         if(CAPFClientMgr.out.capfDetailedTraceEnabled())
            CAPFClientMgr.out.capfDetailedTrace("CAPFMessage:write MessageSize= :"
                                          +msgSize +" message:"+BytePrinter.getString(bytes));

         cmos.write(bytes, 0, msgSize) ;
      }
      catch(Exception e)
      {
         CAPFClientMgr.out.errorTrace("CAPFMessage.write caught exception "+e);
         CAPFClientMgr.out.logException(e);
         // Any failure, including an IOException from the stream, is reported as
         // SerializationException.
         throw new SerializationException(this, e.toString());
      }
    }

   public static final CAPFMessage read(CAPFMessageInputStream cmis)
      throws DeserializationException, IOException
   {
      byte[] bytes = null ;
      int numBytes = 0 ;
      short msglength = 0 ;
      if(CAPFClientMgr.out.capfDetailedTraceEnabled())
         CAPFClientMgr.out.capfDetailedTrace("CAPFMessage:read");
      try
      {
         // The header goes into the start of the input stream's scratch buffer; the loop repeats
         // partial reads until all 8 bytes arrive and treats -1 as end of stream.
         bytes = cmis.getScratchBuffer() ;
         int count = CAPF_MSG_HDR_SIZE ;
         int numRead ;
         for(int i=0;i < count;i+=numRead){
            numRead = cmis.read(bytes, i, count - i);
            if(numRead == -1)
               throw new DeserializationException("EOF while reading message header") ;
         }
         numBytes += count ;
         if(CAPFClientMgr.out.capfDetailedTraceEnabled())
            CAPFClientMgr.out.capfDetailedTrace("CAPFMessage:read got some message");

         int curOffset = 0 ;

         // get the CAPF protocol descriminator (check for a valid value too)
         byte protDecriminator = bytes[curOffset] ;
         curOffset++ ;

         if (protDecriminator != CAPF_PROT_DISCR)
            throw new DeserializationException("invalid protocol " +
                              "descriminator: " +
                              "0x" +
                              Byte.toString(protDecriminator)
                              ) ;
         // get the CAPF message ID
         byte messageId = bytes[curOffset] ;
         curOffset++ ;

         // Only type values 1 through 21 pass before the class table is consulted.
         if(messageId < 1 || messageId > 21) {
            throw new DeserializationException("invalid message ID " +
                               "0x" +
                               Byte.toString(messageId)
                               );
         }

         // get the CAPF session ID
         int sessionId = Endian.fromUnswappedArray(bytes, curOffset) ;
         curOffset+=4;

         // read the length of the body and check that it contains a valid value
         msglength = Endian.shortfromUnswappedArray(bytes,curOffset)  ;
         curOffset+=2;

         // A 16-bit length with its top bit set reads as negative and is rejected, capping the
         // body at 32767 bytes.
         if (msglength < 0)
            throw new DeserializationException("invalid message length" +
                              " " +
                              msglength
                              ) ;

         int totalBytes = CAPF_MSG_HDR_SIZE + msglength ;

         // If the scratch buffer cannot hold header plus body, a body-sized buffer replaces it and
         // is stored back on the stream for later reads.
         if (bytes.length < totalBytes)
         {
            bytes = new byte[msglength] ;

            cmis.setScratchBuffer(bytes) ;
         }

         // finally, read the body of the message
         for(int i=0;i < msglength;i += numRead){
            numRead = cmis.read(bytes, i, msglength - i);
            if(numRead == -1)
               throw new DeserializationException("EOF while reading message body") ;
            numBytes += numRead ;
         }
         Class msgClass = null ;
         CAPFMessage message = null;

         try
         {
            msgClass = CAPFMessageID.classTable[messageId];
        }
         catch (ArrayIndexOutOfBoundsException e)
         {
            throw new DeserializationException(e.toString()+
                                               ": Invaid messageID : "+messageId) ;
         }
         try
         {
            // Creates the registered message class through its no-argument constructor;
            // instantiation exceptions reach the outer handler and are wrapped there.
            message = (CAPFMessage)msgClass.newInstance() ;
         }
         catch(NoSuchMethodError e)
        {
            throw new DeserializationException("constructor for "+
                              msgClass+"" +
                              " is not public" +
                              e
                              );
         }
         // The message's own element fields guide deserialize in assigning decoded elements.
         Field[] declaredFields = calculateSerializableFields(msgClass);
         message.deserialize(messageId, sessionId, msglength, bytes, declaredFields) ;
         return message;
      } // end of try
      catch (Exception e)
      {
         // Decoding failures get the buffer and body length attached so a caller can inspect the
         // raw bytes; IOException passes through unchanged; anything else is wrapped with the same
         // buffer attached.
         if(e instanceof DeserializationException)
         {
            CAPFClientMgr.out.errorTrace("CAPFMessage.read : caught exception "+e) ;
            // associate the buffer with this exception, so it can be examined to
            // recover useful information, if this is possible
            DeserializationException x = (DeserializationException)e;
            x.associateBytes(bytes,msglength);
            throw x ;
         }

         if(e instanceof IOException)
         {
            CAPFClientMgr.out.errorTrace("CAPFMessage.read : caught exception "+e) ;
            throw (IOException)e ;
         }

         // wrap any other exception in an instance of
         // DeserializationException and rethrow it
         DeserializationException x = new DeserializationException(e.toString()) ;
         // associate the buffer with this exception, so it can be examined to
         // recover useful information, if this is possible
         x.associateBytes(bytes,msglength);
         throw x;
      }
   }

   /**
    * Format the output of all public fields defined in derived classes
    * so that the data is easy to read
    */
   public String toString()
   {
      String indentChars = new String("       ") ;

      Class thisClass = getClass() ;
      StringBuffer buf = new StringBuffer ();
      buf.append (thisClass.getName ());
      buf.append (" {");
      buf.append (CAPFIE.EOL);

      // calculate the maximum length of IE names
      int maxFieldNameLen = 0 ;

      // The widest element name sets the column so every "=" lines up; e.g. names "a" and "abc"
      // get 3 and 1 padding spaces.
      Field[] fields = calculateSerializableFields(getClass());

      for (int i = 0 ; i < fields.length; ++i)
      {
         Field field = fields[i];
         if(Modifier.isPublic(field.getModifiers()))
         {
            int curFieldNameLen= field.getName().length();
            if (maxFieldNameLen < curFieldNameLen)
               maxFieldNameLen = curFieldNameLen;
         }
      }

      // iterate over the array and format the IE names to use the same
      // field length.
      for (int i = 0; i < fields.length; ++i)
      {
         Field field = fields[i];
         buf.append(indentChars) ;
         String name = field.getName() ;
         buf.append(name);
         // The extra 1 leaves at least one space after the longest name.
         buf.append(getPadding(maxFieldNameLen - name.length() + 1));
         buf.append("= ");

         Object value = null ;
         try
         {
            // Each element prints through its own toString, or as "null" when the field is empty.
            value = field.get(this);
         }
         catch(IllegalAccessException e) {
            CAPFClientMgr.out.errorTrace(this+" : caught exception "+e) ;
            buf.append("<NO ACCESS>");
            buf.append(CAPFIE.EOL);
            continue;
         }

         buf.append(value);
         buf.append(CAPFIE.EOL);
      }
      buf.append(indentChars);
      buf.append("}");

      return buf.toString ();
   }

   /**
    * Returns a string containing <tt>numChars</tt> number of spaces.
    */
   private static String getPadding(int numChars)
   {
      // Builds the padding one space at a time.
      StringBuffer pad = new StringBuffer(numChars);

      for (int i = 0; i < numChars; ++i)
         pad.append(' ');
        return pad.toString();
    }

   public static void loadClasses() { }

   // runtime support

   static Class classForName(String className) {
   try {
      // ClassNotFoundException is turned into the unchecked NoClassDefFoundError so callers need
      // no checked handler.
      return Class.forName(className);
   } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage()) ;
   }
   }

      /**
       * Cached CAPFIE class, filled on first use by selectValidFields.
       */
      static Class capfieClass ;
}
