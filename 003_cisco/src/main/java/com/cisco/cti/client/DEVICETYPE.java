package com.cisco.cti.client;

/**
 * Provides compile-time constant values for most
 * known integer values associated with device
 * type.
 */
public interface DEVICETYPE {

   /**
    * represents any of the following: IP
    * Phone Models 7960,7940 and 12SP+
    */
   final static public int STATION30SPPLUS = 1;



   /**
    * represents any of the following: Cisco
    * IP-Staset 12,12+
    */
   final static public int STATION12SPPLUS = 2;



   /**
    * represents Cisco IP-Staset 12SP
    */
   final static public int STATION12SP     = 3;



   /**
    * represents Cisco IP-Staset 12
    */
   final static public int STATION12       = 4;



   /**
    * represents Cisco VIP Station 30
    */
   final static public int STATION30VIP    = 5;



   /**
    * represents Cisco IP Telecaster (digital and analog)
    */
   final static public int STATIONTELECASTER = 6;



   /**
    * represents Cisco IP Telecaster manager (digital
    * and analog)
    */
   final static public int STATIONTELECASTERMGR = 7;



   /**
    * represents Cisco IP Telecaster bus
    */
   final static public int STATIONTELECASTERBUS = 8;



   /**
    * represents Cisco VIP Gateway Controller
    */
   final static public int STATIONVGC      = 10;



   /**
    * represents Cisco ATA
    */
   final static public int STATIONATA      = 12;



   /**
    * represents a virtual 30 SP+ station
    */
   final static public int VIRTUAL30SPPLUS = 20;



   /**
    * represents Cisco Analog Access
    */
   final static public int ANALOGACCESS    = 30;



   /**
    * represents Digital Access Primary Rate
    * Interface Trunks
    */
   final static public int DIGITALACCESSPRI = 40;



   /**
    * The values in this interface are sparse, and gaps such as 9, 11 and 42 to 49 have no
    * constant. Code should not treat any numeric range here as a complete list of types.
    */
   final static public int DIGITALACCESST1 = 41;



   final static public int CONFERENCEBRIDGE = 50;



   /**
    * represents H.323, including MGCP POTS,
    * SCCP Line, and SIP.
    */
   final static public int H225           = 60;



   final static public int MUSICONHOLD    = 70;



   final static public int PILOT          = 71;



   final static public int CTIPORT        = 72;



   final static public int CTIROUTEPOINT  = 73;



   final static public int VOICEINBOX     = 80;



   final static public int VOICEINBOXADMIN = 81;



   final static public int LINEANNUNCIATOR = 82;



   final static public int ROUTEPOINT     = 90;



   final static public int ROUTEGROUP     = 91;



   final static public int LOADSIMULATOR  = 100;
   /**
    * This value lies far outside the 1 to 100 span of the other constants. A range check over that
    * span would leave it out.
    */
   final static public int STATION7905   = 20000;
 }
