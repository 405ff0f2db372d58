/*
 * Invalid-argument exception carrying a numeric cause beside the standard JTAPI data; name and
 * description lookups go to JTAPIDecoder, either for this exception's cause or for any cause ID
 * passed in.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.InvalidArgumentException;

public class InvalidArgumentExceptionImpl extends InvalidArgumentException
   implements CiscoJtapiException
{
   int cause;
   public InvalidArgumentExceptionImpl()
   {
       super();
       // Constructors without a cause leave it at 0, and the decoder lookups then receive 0.
       cause=0;
   }

   public InvalidArgumentExceptionImpl(String msg)
   {
       super(msg);
       cause=0;
   }
   public InvalidArgumentExceptionImpl(int cause)
   {
       // This form calls the no-argument superclass constructor, so it carries no message.
       this.cause=cause;
   }
   public InvalidArgumentExceptionImpl(String msg , int cause)
   {
       super(msg);
       this.cause=cause;
   }

   public int getErrorCode()
   {
      return this.cause;
   }

   public String getErrorName(int causeId)
   {
      return  JTAPIDecoder.getErrorName(causeId);
   }

   public String getErrorName()
   {
      return  JTAPIDecoder.getErrorName(this.cause);
   }

   public String getErrorDescription(int causeId)
   {
      return  JTAPIDecoder.getErrorDescription(causeId);
   }

   public String getErrorDescription()
   {
      return  JTAPIDecoder.getErrorDescription(this.cause);
   }
}
