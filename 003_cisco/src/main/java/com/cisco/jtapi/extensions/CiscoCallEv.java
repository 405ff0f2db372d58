package com.cisco.jtapi.extensions;

import javax.telephony.events.CallEv;

/**
 * The <code>CiscoCallEv</code>  extends the <code>CallEv</code>
 * interface to provide additional disconnect cause values.
 * 
 *
 * @see javax.telephony.events.CallEv
 */
public interface CiscoCallEv extends CiscoEv, CallEv {

    /**
     * No error.
     */
    public final static int CAUSE_NOERROR = 0;
    /**
     * Unassigned (unallocated) number.
     */
    public final static int CAUSE_UNALLOCATEDNUMBER =1;
    
    /**
     * No route to transit network.
     */
    public final static int CAUSE_NOROUTETOTRANSITNET =2;
    
    /**
     * No route to destination.
     */
    public final static int CAUSE_NOROUTETODDESTINATION =3;
    
    /**
     * Channel unacceptable.
     */
    public final static int CAUSE_CHANUNACCEPTABLE = 6;
    
    /**
     * Call being delivered on this channel.
     */
    public final static int CAUSE_CALLBEINGDELIVERED = 7;    
    
    /**
     * CTI Lower precedence level preempted - not reusing channel.
     */
    public final static int CAUSE_CTIPREEMPTNOREUSE = 8;    
        
    /**
     * CTI Lower precedence level preempted - and reusing channel.
     */
    public final static int CAUSE_CTIPREEMPTFORREUSE = 9;    
    
    /**
     * Normal call clearing.
     */
    public final static int CAUSE_NORMALCALLCLEARING = 16;    
	
    /**
     * User busy.
     */
    public final static int CAUSE_USERBUSY = 17; 
    
    /**
     * No user responding.
     */
    public final static int CAUSE_NOUSERRESPONDING = 18;
    
    /**
     * No answer from user.
     */
    public final static int CAUSE_NOANSWERFROMUSER = 19;
     
    /**
     * Subscriber absent.
     */
    public final static int CAUSE_SUBSCRIBERABSENT = 20;    
    
    /**
     * Call rejected.
     */
    public final static int CAUSE_CALLREJECTED = 21;
    
    /**
     * Number changed.
     */
    public final static int CAUSE_NUMBERCHANGED = 22;
    
    /**
     * Exchange routing error.
     */
    public final static int CAUSE_EXCHANGEROUTINGERROR = 25;
    
    /**
     * Non-selected user clearing.
     */
    public final static int CAUSE_NONSELECTEDUSERCLEARING = 26;
    
    /**
     * Destination out of order.
     */
    public final static int CAUSE_DESTINATIONOUTOFORDER = 27;
    
    /**
     * Invalid number format (incomplete number).
     */
    public final static int CAUSE_INVALIDNUMBERFORMAT = 28;
    
    /**
     * Facility rejected.
     */
    public final static int CAUSE_FACILITYREJECTED = 29;
    
    /**
     * Response to STATUS ENQUIRY.
     */
    public final static int CAUSE_RESPONSETOSTATUSENQUIRY = 30;
    
    /**
     * Normal, unspecified.
     */
    public final static int CAUSE_NORMALUNSPECIFIED = 31;
    
    /**
     * No circuit/channel available.
     */
    public final static int CAUSE_NOCIRCAVAIL = 34;
    
    /**
     * Network out of order.
     */
    public final static int CAUSE_NETOUTOFORDER = 38;
    
    /**
     * Temporary failure.
     */
    public final static int CAUSE_TEMPORARYFAILURE = 41;
    
    /**
     * Switching equipment congestion.
     */
    public final static int CAUSE_SWITCHINGEQUIPMENTCONGESTION = 42;
    
    /**
     * Access information discarded.
     */
    public final static int CAUSE_ACCESSINFORMATIONDISCARDED = 43;
    
    /**
     * Requested circuit/channel not available.
     */
    public final static int CAUSE_REQCIRCNAVIL = 44;
    
    /**
     * CTI Precedence call blocked.
     */
    public final static int CAUSE_CTIPRECEDENCECALLBLOCKED = 46;
    
    /**
     * Resources unavailable, unspecified.
     */
    public final static int CAUSE_RESOURCESNAVAIL = 47;
    
    /**
     * Quality of service unavailable.
     */
    public final static int CAUSE_QUALOFSERVNAVAIL = 49;
    
    /**
     * Requested facility not subscribed.
     */
    public final static int CAUSE_REQFACILITYNOTSUBSCRIBED = 50;
    
    /**
     * Service operation violated.
     */
    public final static int CAUSE_SERVOPERATIONVIOLATED = 53;
    
    /**
     * Incoming calls barred.
     */
    public final static int CAUSE_INCOMINGCALLBARRED = 54;
    
    /**
     * Bearer capability not authorized.
     */
    public final static int CAUSE_BCNAUTHORIZED = 57;
    
    /**
     * Bearer capability not presently available.
     */
    public final static int CAUSE_BCBPRESENTLYAVAIL = 58;
    
    /**
     * Service or option not available, unspecified.
     */
    public final static int CAUSE_SERVNOTAVAILUNSPECIFIED = 63;  
        
    /**
     * Bearer service not implemented.
     */
    public final static int CAUSE_BEARERCAPNIMPL = 65;
    
    /**
     * Channel type not implemented.
     */
    public final static int CAUSE_CHANTYPENIMPL = 66;
    
    /**
     * Requested facility not implemented.
     */
    public final static int CAUSE_REQFACILITYNIMPL = 69;
    
    /**
     *  Only restricted digital information bearer capability is available.
     */
    public final static int CAUSE_ONLYRDIVEARERCAPAVAIL = 70;
    
    /**
     * Service or option, not available or implemented.
     */
    public final static int CAUSE_SERVOROPTNAVAILORIMPL = 79;
    
    /**
     * Invalid call reference value.
     */
    public final static int CAUSE_INVALIDCALLREFVALUE = 81;
    
    /**
     * Identified channel does not exist.
     */
    public final static int CAUSE_IDENTIFIEDCHANDOESNOTEXIST = 82;
    
    /**
     * A suspended call exists, but this call ID is not present.
     */
    public final static int CAUSE_SUSPCALLBUTNOTTHISONE = 83;
    
    /**
     * Call identity in use.
     */
    public final static int CAUSE_CALLIDINUSE = 84;
    
    /**
     * No call suspended.
     */
    public final static int CAUSE_NOCALLSUSPENDED = 85;
    
    /**
     * Requested call identity has been cleared.
     */
    public final static int CAUSE_REQCALLIDHASBEENCLEARED = 86;
    
    /**
     * Incompatible destination.
     */
    public final static int CAUSE_INCOMPATABLEDDESTINATION = 88;
    
    /**
     * Destination number missing and DC not subscribed.
     */
    public final static int CAUSE_DESTNUMMISSANDDCNOTSUB = 90;
    
    /**
     *  Invalid transit network selection.
     */
    public final static int CAUSE_INVALIDTRANSITNETSEL = 91;
    
    /**
     *  Invalid message unspecified.
     */
    public final static int CAUSE_INVALIDMESSAGEUNSPECIFIED = 95;
    
    /**
     * Mandatory information element is missing.
     */
    public final static int CAUSE_MANDATORYIEMISSING = 96;
    
    /**
     * Message type non-existent or not implemented.
     */
    public final static int CAUSE_MSGTYPENIMPL = 97;
    
    /**
     * Message not compatible with call state or message type does not exist or is not implemented.
     */
    public final static int CAUSE_MSGTYPENCOMPATWCS = 98;
    
    /**
     * Information element/parameter does not exist or is not implemented.
     */
    public final static int CAUSE_IENIMPL = 99;
    
    /**
     *  Invalid information element contents.
     */
    public final static int CAUSE_INVALIDIECONTENTS = 100;
    
    /**
     * Message not compatible with call state.
     */
    public final static int CAUSE_MSGNCOMPATABLEWCS = 101;
    
    /**
     * Recovery on timer expiry.
     */
    public final static int CAUSE_RECOVERYONTIMEREXPIRY = 102;
    
    /**
     * Protocol error, unspecified.
     */
    public final static int CAUSE_PROTOCOLERRORUNSPECIFIED = 111;
    
    /**
     * CTI Precedence level exceeded.
     */
    public final static int CAUSE_CTIPRECEDENCELEVELEXCEEDED = 122;
    
    /**
     * Device not preemptable
     */
    public final static int CAUSE_CTIDEVICENOTPREEMPTABLE = 123;
    
    /**
     * Out of Bandwidth.
     */
    public final static int CAUSE_OUTOFBANDWIDTH = 125;
    
    /**
     * Interworking, unspecified.
     */
    public final static int CAUSE_INTERWORKINGUNSPECIFIED = 127;
    
     /**
     * Precedence out of bandwidth.
     */
    public final static int CAUSE_CTIPRECEDENCEOUTOFBANDWIDTH = 129;

    /**
     * Redirect.
     */
    public final static int CAUSE_REDIRECTED = 200;
  
	
    /**
     * Outbound Transfer.
     */
    public final static int CAUSE_OUTBOUNDTRANSFER = 501;
    
    
    /**
     * Outbound Conference.
     */
    public final static int CAUSE_OUTBOUNDCONFERENCE = 502;
    
    
    /**
     * Inbound Transfer.
     */
    public final static int CAUSE_INBOUNDTRANSFER = 503;
    
    
    /**
     * Inbound Conference.
     */
    public final static int CAUSE_INBOUNDCONFERENCE = 504;

    
    /**
     * Inbound Blind Transfer.
     */
    public final static int CAUSE_INBOUNDBLINDTRANSFER = 505;
    
    
    /**
     * CTI Manager failure.
     */
    public final static int CAUSE_CTIMANAGER_FAILURE = 507; 
    
    
    /**
     * CallManager failure.
     */
    public final static int CAUSE_CALLMANAGER_FAILURE = 508;
      
     
    /**
     * Barge.
     */
    public final static int CAUSE_BARGE = 509; 
    
    
    /**
     * Completion for call.
    */
    public final static int CAUSE_FAC_CMC = 510;
    
    /**
     * QSIG path replacement.
    */
    public final static int CAUSE_QSIG_PR = 511;
    
    /**
     * Conference is full.
    */
    public static final int CAUSE_CTICONFERENCEFULL = 262144;
    
    
    /**
     * Call Split Cause
     */
    public static final int CAUSE_CALLSPLIT = 393216;
    
        
    /**
     * Drop Conferee Cause
     */
    public static final int CAUSE_CTIDROPCONFEREE = 458752;
    
    
    /**
     * SIP response causes.
     */
    public final static int CAUSE_CTICCMSIP400BADREQUEST = 16777257;
    /**
     * These values do not equal the SIP status number in their names, and the gaps between them
     * are uneven. Compare getCiscoCause() against the named constants rather than computing a
     * value from a status. As public static final ints they are copied into calling classes at
     * compile time, so changing one means recompiling every class that uses it.
     */
    public final static int CAUSE_CTICCMSIP401UNAUTHORIZED = 33554453;
    public final static int CAUSE_CTICCMSIP402PAYMENTREQUIRED = 50331669;
    public final static int CAUSE_CTICCMSIP403FORBIDDEN = 67108885;
    public final static int CAUSE_CTICCMSIP404NOTFOUND = 83886081;
    public final static int CAUSE_CTICCMSIP405METHODNOTALLOWED = 100663359;
    public final static int CAUSE_CTICCMSIP406NOTACCEPTABLE = 117440591;
    public final static int CAUSE_CTICCMSIP407PROXYAUTHENTICATIONREQUIRED = 134217749;
    public final static int CAUSE_CTICCMSIP408REQUESTTIMEOUT = 150995046;
    public final static int CAUSE_CTICCMSIP410GONE = 184549398;
    public final static int CAUSE_CTICCMSIP411LENGTHREQUIRED = 201326719;
    public final static int CAUSE_CTICCMSIP413REQUESTENTITYTOOLONG = 234881151;
    public final static int CAUSE_CTICCMSIP414REQUESTURITOOLONG = 251658367;
    public final static int CAUSE_CTICCMSIP415UNSUPPORTEDMEDIATYPE = 268435535;
    public final static int CAUSE_CTICCMSIP416UNSUPPORTEDURISCHEME = 285212799;
    public final static int CAUSE_CTICCMSIP420BADEXTENSION = 352321663;
    public final static int CAUSE_CTICCMSIP421EXTENSTIONREQUIRED = 369098879;
    public final static int CAUSE_CTICCMSIP423INTERVALTOOBRIEF = 402653311;
    /**
     * Within each sign the values rise with the status number in the name, but the spacing differs
     * from step to step. A range of statuses therefore cannot be tested with a fixed arithmetic
     * step.
     */
    public final static int CAUSE_CTICCMSIP480TEMPORARILYUNAVAILABLE = 1073741842;
    public final static int CAUSE_CTICCMSIP481CALLLEGDOESNOTEXIST = 1090519081;
    public final static int CAUSE_CTICCMSIP482LOOPDETECTED = 1107296281;
    public final static int CAUSE_CTICCMSIP483TOOMANYHOOPS = 1124073497;
    public final static int CAUSE_CTICCMSIP484ADDRESSINCOMPLETE = 1140850716;
    public final static int CAUSE_CTICCMSIP485AMBIGUOUS = 1157627905;
    public final static int CAUSE_CTICCMSIP486BUSYHERE = 1174405137;
    public final static int CAUSE_CTICCMSIP487REQUESTTERMINATED = 1191182367;
    public final static int CAUSE_CTICCMSIP488NOTACCEPTABLEHERE = 1207959583;
    public final static int CAUSE_CTICCMSIP491REQUESTPENDING = 1258291217;
    public final static int CAUSE_CTICCMSIP493UNDECIPHERABLE = 1291845649;
    public final static int CAUSE_CTICCMSIP500SERVERINTERNALERROR = 1409286185;
    public final static int CAUSE_CTICCMSIP501NOTIMPLEMENTED = 1426063439;
    public final static int CAUSE_CTICCMSIP502BADGATEWAY = 1442840614;
    public final static int CAUSE_CTICCMSIP503SERVICEUNAVAILABLE = 1459617833;
    public final static int CAUSE_CTICCMSIP504SERVERTIMEOUT = 1476395110;
    public final static int CAUSE_CTICCMSIP505SIPVERSIONNOTSUPPORTED = 1493172351;
    public final static int CAUSE_CTICCMSIP513MESSAGETOOLARGE = 1509949567;
    /**
     * From here on the values are negative ints, so sorting by value puts these causes before all
     * others. A test such as cause > 0, or a range test built on the positive causes, misses them.
     */
    public final static int CAUSE_CTICCMSIP600BUSYEVERYWHERE = -1593835503;
    public final static int CAUSE_CTICCMSIP603DECLINE = -1577058283;
    public final static int CAUSE_CTICCMSIP604DOESNOTEXISTANYWHERE = -1560281087;
    public final static int CAUSE_CTICCMSIP606NOTACCEPTABLE = -1543503841;
    
        
    //return the cisco disconnected cause code
    public int getCiscoCause();
	
    //return the feature reason information code.   
    public int getCiscoFeatureReason();

}
