/*
 * Invalid-party exception that adds a numeric cause to the JTAPI party id; error name and
 * description come from JTAPIDecoder.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.InvalidPartyException;

public class InvalidPartyExceptionImpl extends InvalidPartyException
   implements CiscoJtapiException
{
   int cause;
   public InvalidPartyExceptionImpl(int id)
   {
       super( id );
       // Without a reason argument the cause is 0.
       cause=0;
   }

   public InvalidPartyExceptionImpl(int id, String msg)
   {
       super( id , msg);
       cause=0;
   }

   public InvalidPartyExceptionImpl (int id, int reason )
   {
       super(id);
       // The reason argument becomes the cause that getErrorCode returns, while id goes only to
       // the superclass.
       this.cause=reason;
   }

   public InvalidPartyExceptionImpl (int id, String msg, int reason )
   {
       super(id, msg);
       this.cause=reason;
   }

   public int getErrorCode()
   {
       return this.cause;
   }

   public String getErrorName(int causeId)
   {
      // Looks up any cause ID given, independent of this exception's own cause.
      return JTAPIDecoder.getErrorName(causeId);
   }

   public String getErrorName()
   {
      return JTAPIDecoder.getErrorName(this.cause);
   }

   public String getErrorDescription(int causeId)
   {
      return JTAPIDecoder.getErrorDescription(causeId);
   }

   public String getErrorDescription()
   {
      return JTAPIDecoder.getErrorDescription(this.cause);
   }
}
