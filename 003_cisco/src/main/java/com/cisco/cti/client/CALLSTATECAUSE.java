package com.cisco.cti.client;

/**
 * Cause codes reported with a call state. The values are not contiguous, so treat them as separate
 * codes, not as a range to index into. They are compile-time constants, so callers inline them,
 * and changing a value means recompiling every user.
 */
public interface CALLSTATECAUSE {
	/**
	 * Zero means no error. It is also the default of an unset int field, so a cause that was never
	 * filled in reads as NOERROR.
	 */
	public static final int NOERROR = 0;

	/**
	 * The called number is not assigned.
	 */
	public static final int UNALLOCATEDNUMBER = 1;

	/**
	 * No route to destination for a request to a transit network
	 */
	public static final int NOROUTETOTRANSITNET = 2;
	/**
	 * No route to destination
	 */
	public static final int NOROUTETODDESTINATION = 3;

	/**
	 * Channels unacceptable
	 */
	public static final int CHANUNACCEPTABLE = 6;

	/**
	 * The call arrived at its destination.
	 */
	public static final int CALLBEINGDELIVERED = 7;

	/**
	 * Preemption
	 */
	public static final int CTIPREEMPTNOREUSE = 8;

	/**
	 * Preemption - circuit reserved for reuse.
	 */
	public static final int CTIPREEMPTFORREUSE = 9;

	/**
	 * The call is terminating because all parties in the call have released.
	 */
	public static final int NORMALCALLCLEARING = 16;

	/**
	 * The call could not be completed because the destination user is busy, 
	 * and the network does not provide any information indicating that the user
	 * busy condition may be temporary.
	 */
	public static final int USERBUSY = 17;

	/**
	 * No user is responding to an outgoing call while waiting for an event.
	 */
	public static final int NOUSERRESPONDING = 18;

	/**
	 * The called user is alerted, but no reply has been received before the allowed time out.
	 */
	public static final int NOANSWERFROMUSER = 19;

	/**
	 * The called subscriber is absent.
	 */
	public static final int SUBSCRIBERABSENT = 20;

	/**
	 * The call was rejected by the destination user.
	 */
	public static final int CALLREJECTED = 21;

	/**
	 * The number called has changed.
	 */
	public static final int NUMBERCHANGED = 22;

	/**
	 * Exchange routing error
	 */  
	public static final int EXCHANGEROUTINGERROR = 25;

	/**
	 * Non-selected user clearing
	 */
	public static final int NONSELECTEDUSERCLEARING = 26;

	/**
	 * The destination is out of order.
	 */
	public static final int DDESTINATIONOUTOFORDER = 27;

	/**
	 * The called number has an invalid format.
	 */
	public static final int INVALIDNUMBERFORMAT = 28;
	/**
	 * Codes in this block without their own description still share the low numeric range with the
	 * documented ones. Compare against these names, never against bare literals.
	 */
	public static final int FACILITYREJECTED = 29;
	public static final int RESPONSETOSTATUSENQUIRY = 30;
	public static final int NORMALUNSPECIFIED = 31;
	public static final int NOCIRCAVAIL = 34;
	public static final int NETOUTOFORDER = 38;
	public static final int TEMPORARYFAILURE = 41;
	public static final int SWITCHINGEQUIPMENTCONGESTION = 42;
	public static final int ACCESSINFORMATIONDISCARDED = 43;
	public static final int REQCIRCNAVIL = 44;

	/**
	 * Preemption - call being blocked.
	 */
	public static final int CTIPRECEDENCECALLBLOCKED = 46;
	public static final int RESOURCESNAVAIL = 47;
	public static final int QUALOFSERVNAVAIL = 49;
	public static final int REQFACILITYNOTSUBSCRIBED = 50;
	public static final int SERVOPERATIONVIOLATED = 53;
	public static final int INCOMINGCALLBARRED = 54;
	public static final int BCNAUTHORIZED = 57;
	public static final int BCBPRESENTLYAVAIL = 58;
	public static final int SERVNOTAVAILUNSPECIFIED = 63;
	public static final int BEARERCAPNIMPL = 65;
	public static final int CHANTYPENIMPL = 66;
	public static final int REQFACILITYNIMPL = 69;
	public static final int ONLYRDIVEARERCAPAVAIL = 70;
	public static final int SERVOROPTNAVAILORIMPL = 79;
	public static final int INVALIDCALLREFVALUE = 81;
	public static final int IDENTIFIEDCHANDOESNOTEXIST = 82;
	public static final int SUSPCALLBUTNOTTHISONE = 83;
	public static final int CALLIDINUSE = 84;
	public static final int NOCALLSUSPENDED = 85;
	public static final int REQCALLIDHASBEENCLEARED = 86;
	public static final int INCOMPATABLEDDESTINATION = 88;
	public static final int DESTNUMMISSANDDCNOTSUB = 90;
	public static final int INVALIDTRANSITNETSEL = 91;
	public static final int INVALIDMESSAGEUNSPECIFIED = 95;
	/**
	 * A mandatory information element is missing.
	 */            	
	public static final int MANDATORYIEMISSING = 96;
	public static final int MSGTYPENIMPL = 97;
	 /**
	  * A message has been received that has a message type that does not have state compatibility with the call state.
	  */
	public static final int MSGTYPENCOMPATWCS = 98;
	public static final int IENIMPL = 99;
	public static final int INVALIDIECONTENTS = 100;
	public static final int MSGNCOMPATABLEWCS = 101;
	public static final int RECOVERYONTIMEREXPIRY = 102;
	public static final int PROTOCOLERRORUNSPECIFIED = 111;

	/**
	 * The precedence level has been exceeded.
	 */
	public static final int CTIPRECEDENCELEVELEXCEEDED = 122;

	/**
	 * The device is not preemptable.
	 */
	public static final int CTIDEVICENOTPREEMPTABLE = 123;

	/**
	 * Not enough bandwidth is available for the call.
	 */
	public static final int OUTOFBANDWIDTH = 125;

	/**
	 * This cause is generated to interwork with a call/session control signaling protocol through which the reason for the error cannot be determined. 
	 */
	public static final int INTERWORKINGUNSPECIFIED = 127;

	/**
	 * Not enough bandwidth is available to support the precedence call.
	 */
	public static final int CTIPRECEDENCEOUTOFBANDWIDTH = 129;

	/**
	 * The call was redirected.
	 */
	public static final int REDIRECTED = 200;
	/**
	 * Codes from 500 upward form a separate block from the low range. 500 to 505 cover the
	 * internal, transfer and conference causes listed here.
	 */
	public static final int INTERNALCAUSE = 500;
	/**
	 * Call has been redirected (transfered) from a UAC party.
	 */
	public static final int OUTBOUND_TRANSFER = 501;
	public static final int OUTBOUND_CONFERENCE = 502;
	/**
	 * Call has been redirected from UAS party. 
	 */
	public static final int INBOUND_TRANSFER = 503;
	public static final int INBOUND_CONFERENCE = 504;
	/**
	 * Call has been transfered to a device other than the destination. 
	 */
	public static final int INBOUND_BLINDTRANSFER = 505;  

	/**
	 * These values are far larger than every code above, so code that maps causes into a small
	 * table, a byte or a short must treat them separately.
	 */
	public static final int CTICONFERENCEFULL = 262144;
	public static final int CALLSPLIT = 393216;
	public static final int CTIDROPCONFEREE = 458752;
	/**
	 * Each SIP cause name carries a SIP status number, but the int value is not that number. For
	 * example, CTICCMSIP404NOTFOUND is 83886081, not 404, so match on the constant.
	 */
	public static final int CTICCMSIP400BADREQUEST = 16777257;
	public static final int CTICCMSIP401UNAUTHORIZED = 33554453;
	public static final int CTICCMSIP402PAYMENTREQUIRED = 50331669;
	public static final int CTICCMSIP403FORBIDDEN = 67108885;
	public static final int CTICCMSIP404NOTFOUND = 83886081;
	public static final int CTICCMSIP405METHODNOTALLOWED = 100663359;
	public static final int CTICCMSIP406NOTACCEPTABLE = 117440591;
	public static final int CTICCMSIP407PROXYAUTHENTICATIONREQUIRED = 134217749; 
	public static final int CTICCMSIP408REQUESTTIMEOUT = 150995046; 
	public static final int CTICCMSIP410GONE = 184549398;
	public static final int CTICCMSIP411LENGTHREQUIRED = 201326719;
	public static final int CTICCMSIP413REQUESTENTITYTOOLONG = 234881151;
	public static final int CTICCMSIP414REQUESTURITOOLONG = 251658367; 
	public static final int CTICCMSIP415UNSUPPORTEDMEDIATYPE = 268435535; 
	public static final int CTICCMSIP416UNSUPPORTEDURISCHEME = 285212799; 
	public static final int CTICCMSIP420BADEXTENSION = 352321663;
	public static final int CTICCMSIP421EXTENSTIONREQUIRED = 369098879; 
	public static final int CTICCMSIP423INTERVALTOOBRIEF = 402653311; 
	public static final int CTICCMSIP480TEMPORARILYUNAVAILABLE = 1073741842;
	public static final int CTICCMSIP481CALLLEGDOESNOTEXIST = 1090519081;
	public static final int CTICCMSIP482LOOPDETECTED = 1107296281;
	public static final int CTICCMSIP483TOOMANYHOOPS = 1124073497; 
	public static final int CTICCMSIP484ADDRESSINCOMPLETE = 1140850716;
	public static final int CTICCMSIP485AMBIGUOUS = 1157627905;
	public static final int CTICCMSIP486BUSYHERE = 1174405137;
	public static final int CTICCMSIP487REQUESTTERMINATED = 1191182367;
	public static final int CTICCMSIP488NOTACCEPTABLEHERE = 1207959583;
	public static final int CTICCMSIP491REQUESTPENDING = 1258291217;
	public static final int CTICCMSIP493UNDECIPHERABLE = 1291845649;
	public static final int CTICCMSIP500SERVERINTERNALERROR = 1409286185; 
	public static final int CTICCMSIP501NOTIMPLEMENTED = 1426063439;
	public static final int CTICCMSIP502BADGATEWAY = 1442840614;
	public static final int CTICCMSIP503SERVICEUNAVAILABLE = 1459617833; 
	public static final int CTICCMSIP504SERVERTIMEOUT = 1476395110;
	public static final int CTICCMSIP505SIPVERSIONNOTSUPPORTED = 1493172351;
	public static final int CTICCMSIP513MESSAGETOOLARGE = 1509949567;
	/**
	 * The 6xx causes are negative as Java ints. A test such as cause >= CTICCMSIP400BADREQUEST
	 * therefore misses them, and ordering comparisons cannot select all SIP causes.
	 */
	public static final int CTICCMSIP600BUSYEVERYWHERE = -1593835503;
	public static final int CTICCMSIP603DECLINE = -1577058283;
	public static final int CTICCMSIP604DOESNOTEXISTANYWHERE = -1560281087;
	public static final int CTICCMSIP606NOTACCEPTABLE = -1543503841;
}
