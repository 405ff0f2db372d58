package com.cisco.cti.client;

/**
 * CTITrace.destinationType uses these values as switch labels, so they must stay compile-time
 * constants.
 */
public interface DESTINATIONTYPE {

   /**
    * indicates that the destination type is not known.
    */
   final static public int UNKNOWN    = 0;



   /**
    * The address is inside the cluster
    */
   final static public int IN_CLUSTER = 1;



   /**
    * The address is external to the cluster
    */
   final static public int EXTERNAL   = 2;



 }
