package com.cisco.jtapi.extensions;

/**
 * Values are not declared in numeric order, and 1, 8, 13, 14 and 17 to 19 are unused.
 * REASON_NORMAL is 12, not 0, so a reason of zero matches no constant here.
 */
public interface CiscoFeatureReason {
     
     public int REASON_NORMAL = 12; // no feature 
     
     public int REASON_TRANSFER = 2; // Transfered call
     
     public int REASON_FORWARDALL = 5; // call forward all

     public int REASON_FORWARDNOANSWER = 3; // Call forward no answer

     public int REASON_FORWARDBUSY = 4; // Call forward Busy
     
     public int REASON_REDIRECT = 6; // Redirect Connection

     public int REASON_BLINDTRANSFER = 7; // X-fer w/o consultation call

     public int REASON_CONFERENCE = 9; // Conference call

     public int REASON_PARK = 10; // Call parked
     
     public int REASON_UNPARK = 16; // UnPark

     public int REASON_PARKREMAINDER = 15; // Park Reminder 

     public int REASON_BARGE = 20; // Barge call

     public int REASON_QSIG_PR  = 23;  // QSIG path Replacement

     public int REASON_CALLPICKUP = 11;

     public int REASON_IMMDIVERT  = 21;

     public int REASON_FAC_CMC = 22;

     public int REASON_CCM_REDIRECTION = 26;

     public int REASON_REFER = 24;

     public int REASON_REPLACE = 25;

}
