/*
 * Invalid-state exception that passes the object, its type ID and state to the JTAPI superclass
 * and adds a numeric cause, 0 unless given. getErrorCode returns that cause, and name and
 * description lookups go to JTAPIDecoder.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoJtapiException;

import javax.telephony.InvalidStateException;

public class InvalidStateExceptionImpl extends InvalidStateException
   implements CiscoJtapiException
{
   int cause;
   public InvalidStateExceptionImpl ( Object object , int objectID , int state )
   {
       super(object, objectID, state);
       cause=0;
   }

   public InvalidStateExceptionImpl ( Object object ,
            int objectID ,
            int state ,
            String msg )
   {
       super(object, objectID, state, msg);
       cause=0;
   }
   public InvalidStateExceptionImpl ( Object object , int objectID , int state , int cause )
   {
       super(object, objectID, state);
       // Two of the four constructors take the cause from an argument; the others fix it at 0.
       this.cause=cause;
   }

   public InvalidStateExceptionImpl ( Object object ,
            int objectID ,
            int state ,
            String msg,
            int cause )
   {
       super(object, objectID, state, msg);
       this.cause=cause;
   }


   public int getErrorCode()
   {
      return this.cause;
   }

   public String getErrorName(int causeId)
   {
      // Takes any cause ID rather than this exception's own; the no-argument form below uses the
      // stored cause.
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
