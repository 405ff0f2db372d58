package com.cisco.cti.client;

/**
 * These are compile-time constants for DeviceUnregisteredReason values. As interface fields they
 * are implicitly public static final, so they can be used as switch labels.
 */
public interface DEVICEUNREGISTEREDREASON {

   /**
    * indicates that the DeviceUnregisteredReason
    * is unknown.
    */
   final static public int UNKNOWN = 0;



   /**
    * Indicates that the device was unregistered
    * because of a device reset.
    */
   final static public int DEVICE_RESET = 1;



   /**
    * Indicates that the device was unregistered for
    * a "device login"
    */
   final static public int LOGIN = 2;



   /**
    * Indicates that a device was unregistered for
    * a "device logout"
    */
   final static public int LOGOUT = 3;



 }
