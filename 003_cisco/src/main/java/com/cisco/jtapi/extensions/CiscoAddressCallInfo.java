/*
 * Holds a fixed snapshot of an address's call load: counts of active and held calls, their
 * maximums, and optionally the calls themselves. Each getter returns the value passed to a
 * constructor, with no checks that counts stay within their maximums.
 */
package com.cisco.jtapi.extensions;

public class CiscoAddressCallInfo {
   
   private int numActiveCalls, maxActiveCalls, numCallsOnHold, 
   maxCallsOnHold;
   /**
    * Stored as the same array the caller passed, or null when built by the four-argument
    * constructor.
    */
   private CiscoCall[] calls;
   
   public CiscoAddressCallInfo(int inumActiveCalls,
							int imaxActiveCalls,
							int inumCallsOnHold,
							int imaxCallsOnHold,
							CiscoCall[] icalls) {

   	   numActiveCalls = inumActiveCalls;
   	   maxActiveCalls = imaxActiveCalls;
   	   numCallsOnHold = inumCallsOnHold;
   	   maxCallsOnHold = imaxCallsOnHold;
   	   calls = icalls;   
   }  

   /**
    * Leaves calls null, so getCalls returns null rather than an empty array.
    */
   public CiscoAddressCallInfo(int inumActiveCalls,
							int imaxActiveCalls,
							int inumCallsOnHold,
							int imaxCallsOnHold) {

   	   numActiveCalls = inumActiveCalls;
   	   maxActiveCalls = imaxActiveCalls;
   	   numCallsOnHold = inumCallsOnHold;
   	   maxCallsOnHold = imaxCallsOnHold;
   	   calls = null;
   }
   
   public int getMaxActiveCalls() {
   
   	   return maxActiveCalls;
   }
   
   public int getMaxCallsOnHold() {
   
   	   return maxCallsOnHold;
   }

   public int getNumActiveCalls() {

       return numActiveCalls;
   }
   
   public int getNumCallsOnHold() {
   
   	   return numCallsOnHold;
   }   

   /**
    * Callers must handle null here.
    */
   public CiscoCall[] getCalls() {

       return calls;
   }

   /** The line info of this CTI version carries no park count, so none are reported. */
   public int getNumParkedCalls() {
       return 0;
   }
}
