package com.cisco.cti.client;

/**
 * Provides compile-time constant values for all
 * DeviceOutOfServiceReason values known to the CtiClient.
 */
public interface DEVICEOUTOFSERVICEREASON {

   /**
    * Indicates that the Device is out of service for
    * unknown reason.
    */
   final static public int UNKNOWN = 0;



   /**
    * Indicates that the Device is out of service because
    * a CallManager failure was detected.
    */
   final static public int CALL_MANAGER_FAILURE = 1;



   /**
    * Indicates that a higher priority CallManager has become
    * available, so the Device is being re-homed to that
    * CallManager instead.
    */
   final static public int REHOME_TO_HIGHER_PRIORITY_CM = 2;



   /**
    * Indicates that the Device is out of service because
    * no CallManager was available.
    */
   final static public int NOCALLMANAGER_AVAILABLE = 3;



   /**
    * Indicates that the Device is out of service because of
    * a failure in the Device itself.
    */
   final static public int DEVICE_FAILURE = 4;



   /**
    * Indicates that a CTIManager failure caused the given
    * Device to go out of service.
    */
   final static public int CTI_MANAGER_FAILURE = 257;



 }
