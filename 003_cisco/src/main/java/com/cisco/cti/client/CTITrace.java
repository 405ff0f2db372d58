/*
 * Turns numeric CTI codes and call, line, party and forwarding objects into readable text for
 * trace output. The int-to-name methods are plain switch tables that return a fixed label for each
 * listed code and, for any other value, a fallback label with the raw number in parentheses, so
 * they never throw. The object formatters build strings with StringBuffer and reuse the tables and
 * each other: decodeLineInfo calls parseCalls and parseForwardInfo, decodeCallInfo calls
 * callOrigin and callReason, callToString joins the two ID formatters, and the array overloads
 * wrap the single-item ones. No state is kept, so calls can be made in any order.
 */
package com.cisco.cti.client;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Converts values like callState into readable text
 * representations.
 */
public final class CTITrace {

    /**
     * Private and empty so the class cannot be instantiated; every member is static and is reached
     * as CTITrace.method(...).
     */
    private CTITrace() {
    }


    /**
     * Maps a device mode code to its label; for example 2 gives THIRDPARTY, while 0 is not listed
     * and falls to the default branch.
     */
    public static String deviceMode(int deviceMode) {
        switch (deviceMode) {
            case 1:
                return "FIRSTPARTY";
            case 2:
                return "THIRDPARTY";
            case 3:
                return "ANY";
            default:
                // Any unlisted value, including 0 and negatives, keeps its number in the text, so
                // 7 yields 'UNKNOWN (7)' and the trace still shows what was received.
                return "UNKNOWN (" + deviceMode + ")";
        }
    }

    /**
     * Maps a feature button code to its name. The listed codes are 1 to 17 and 33 to 37; anything
     * in between, such as 20, ends in the default branch.
     */
    public static String featureButton(int featureButton) {
        switch (featureButton) {
            case 1:
                return "LASTNUMBERREDIAL";
            case 2:
                return "SPEEDDIAL";
            case 3:
                return "HOLD";
            case 4:
                return "TRANSFER";
            case 5:
                return "FORWARDALL";
            case 6:
                return "FORWARDBUSY";
            case 7:
                return "FORWARDNOANSWER";
            case 8:
                return "DISPLAY";
            case 9:
                return "LINE";
            case 10:
                return "T120CHAT";
            case 11:
                return "T120WHITEBOARD";
            case 12:
                return "T120APPLICATIONSHARING";
            case 13:
                return "T120FILETRANSFER";
            case 14:
                return "VIDEO";
            case 15:
                return "VOICEMAIL";
            case 16:
                return "ANSWERRELEASE";
            case 17:
                return "AUTOANSWER";
            case 33:
                return "GENERICAPPB1";
            case 34:
                return "GENERICAPPB2";
            case 35:
                return "GENERICAPPB3";
            case 36:
                return "GENERICAPPB4";
            case 37:
                return "GENERICAPPB5";
            default:
                return "UNKNOWN (" + featureButton + ")";
        }
    }

    /**
     * Maps a lamp mode code (1 to 5) to its name, with the same numbered fallback as the other
     * tables.
     */
    public static String lampMode(int lampMode) {
        switch (lampMode) {
            case 1:
                return "OFF";
            case 2:
                return "ON";
            case 3:
                return "WINK";
            case 4:
                return "FLASH";
            case 5:
                return "BLINK";
            default:
                return "UNKNOWN (" + lampMode + ")";
        }
    }

    /**
     * Maps a ring mode code (1 to 4) to its name; 0 is not listed and prints as 'UNKNOWN (0)'.
     */
    public static String ringMode(int ringMode) {
        switch (ringMode) {
            case 1:
                return "OFF";
            case 2:
                return "INSIDERING";
            case 3:
                return "OUTSIDERING";
            case 4:
                return "FEATURERING";
            default:
                return "UNKNOWN (" + ringMode + ")";
        }
    }

    /**
     * Maps a call state code to its name. Code 0 has its own plain UNKNOWN label, while unlisted
     * codes such as 16, 18 or 19 get the suffixed form, so the two cases stay apart in traces.
     */
    public static String callState(int callState) {
        switch (callState) {
            case 0:
                return "UNKNOWN";
            case 1:
                return "IDLE";
            case 2:
                return "OFFERING";
            case 3:
                return "ACCEPTED";
            case 4:
                return "DIALTONE";
            case 5:
                return "DIALING";
            case 6:
                return "RINGBACK";
            case 7:
                return "BUSY";
            case 8:
                return "CONNECTED";
            case 9:
                return "PROCEEDING";
            case 10:
                return "ONHOLD";
            case 11:
                return "ONHOLDPENDING";
            case 12:
                return "TRANSFERONHOLD";
            case 13:
                return "TRANSFERONHOLDPENDING";
            case 14:
                return "DISCONNECTED";
            case 15:
                return "WAITING";
            case 17:
                return "PROGRESSING";
            case 20:
                return "QUEUED";
            // For example 16 yields 'UNKNOWN (16)', which differs from the bare 'UNKNOWN' returned
            // for 0.
            default:
                return "UNKNOWN (" + callState + ")";
        }
    }

    /**
     * Maps a call origin code to its name. 99 is listed first, but switch cases match by value, so
     * their order has no effect; 0 is not listed and prints as 'UNKNOWN (0)'.
     */
    public static String callOrigin(int callOrigin) {
        switch (callOrigin) {
            case 99:
                return "UNAVAILABLE";
            case 1:
                return "INBOUNDINTERNAL";
            case 2:
                return "INBOUNDINTERNALENTERPRISE";
            case 3:
                return "INBOUNDEXTERNAL";
            case 4:
                return "OUTBOUND";
            case 5:
                return "OUTBOUNDHOLD";
            case 6:
                return "OUTBOUNDCONFERENCE";
            case 7:
                return "OUTBOUNDTRANSFER";
            case 8:
                return "OUTBOUNDPARK";
            default:
                return "UNKNOWN (" + callOrigin + ")";
        }
    }

    /**
     * Maps a call reason code to its name; decodeCallInfo uses it for its reason field. Unlike
     * most tables here, 99 has its own UNKNOWN label and the fallback for unlisted codes is 'OTHER
     * (n)', so 17 gives 'OTHER (17)'.
     */
    public static String callReason(int callReason) {
        switch (callReason) {
            case 1:
                return "DIRECTCALL";
            case 2:
                return "TRANSFERREDCALL";
            case 3:
                return "FORWARDNOANWSER";
            case 4:
                return "FORWARDBUSY";
            case 5:
                return "FORWARDALL";
            case 6:
                return "REDIRECT";
            case 7:
                return "BLINDTRANSFER";
            case 8:
                return "CONSULTTRANSFER";
            case 9:
                return "CONFERENCE";
            case 10:
                return "PARK";
            case 11:
                return "CALLPICKUP";
            case 12:
                return "NORMAL";
            case 13:
                return "FORWARD";
            case 14:
                return "MEETMECONFERENCE";
            case 15:
                return "PARKREMINDER";
            case 16:
                return "UNPARK";
            case 20:
                return "BARGE";
            case 21:
                return "IMMEDIATEDIVERT";
            case 22:
                return "FAC_CMC";
            case 23:
                return "QSIG_PR";
            case 24:
                return "REFER";
            case 25:
                return "REPLACE";
            case 99:
                return "UNKNOWN";
            default:
                // Appending the char ')' to a String gives the same text as the string ")" used by
                // the other tables.
                return "OTHER (" + callReason + ')';
        }


    }

    /**
     * Maps a call state cause code to its name, with the block comments above each case giving the
     * code's meaning. Codes up to 200 are listed sparsely, so gaps such as 4, 5 or 10 end in the
     * default, and the two values above 200 are matched exactly like the rest.
     */
    public static String callStateCause(int cause) {
        switch (cause) {
            case 0:
                return "NOERROR";

                /* Unallocated (unassigned) number */
            case 1:
                return "UNALLOCATEDNUMBER";

                /* No route to specified transit network */
            case 2:
                return "NOROUTETOTRANSITNET";

                /* No route to destination */
            case 3:
                return "NOROUTETODDESTINATION";

                /* Channel unacceptable */
            case 6:
                return "CHANUNACCEPTABLE";

                /* Call deliverd in an established channel */
            case 7:
                return "CALLBEINGDELIVERED";

                /* Outbound call preexmpted no reason to reroute */
            case 8:
                return "CTIPREEMPTNOREUSE";

                /* Outbound call preempted reroute */
            case 9:
                return "CTIPREEMPTFORREUSE";

                /* normal call clearing */
            case 16:
                return "NORMALCALLCLEARING";

                /* User busy */
            case 17:
                return "USERBUSY";

                /* No user responding */
            case 18:
                return "NOUSERRESPONDING";

                /* No answer from user (user alerted) */
            case 19:
                return "NOANSWERFROMUSER";

                /* Subscriber absent */
            case 20:
                return "SUBSCRIBERABSENT";

                /* Call rejected */
            case 21:
                return "CALLREJECTED";

                /* Number changed */
            case 22:
                return "NUMBERCHANGED";

                /* Exchange routing error */
            case 25:
                return "EXCHANGEROUTINGERROR";

                /* Non-selected user clearing */
            case 26:
                return "NONSELECTEDUSERCLEARING";

                /* Destination out of order */
            case 27:
                return "DESTINATIONOUTOFORDER";

                /* Invalid number format (address incomplete) */
            case 28:
                return "INVALIDNUMBERFORMAT";

                /* Facility rejected */
            case 29:
                return "FACILITYREJECTED";

                /* Response to STATUS ENQUIRY */
            case 30:
                return "RESPONSETOSTATUSENQUIRY";

                /* Normal, unspecified */
            case 31:
                return "NORMALUNSPECIFIED";

                /* Resource unavailable */
                /* No circuit available */
            case 34:
                return "NOCIRCAVAIL";

                /* Network out of order */
            case 38:
                return "NETOUTOFORDER";

                /* Temporary failure */
            case 41:
                return "TEMPORARYFAILURE";

                /* Switching equipment congestion */
            case 42:
                return "SWITCHINGEQUIPMENTCONGESTION";

                /* Access information discarded */
            case 43:
                return "ACCESSINFORMATIONDISCARDED";

                /* Requested Circuit Not Available */
            case 44:
                return "REQCIRCNAVIL";

                /* Precedence call blocked */
            case 46:
                return "CTIPRECEDENCECALLBLOCKED";

                /* Resources not available */
            case 47:
                return "RESOURCESNAVAIL";

                /* Quality of Service not available */
            case 49:
                return "QUALOFSERVNAVAIL";

                /* Requested facility not subscribed */
            case 50:
                return "REQFACILITYNOTSUBSCRIBED";

                /* Service operation violated */
            case 53:
                return "SERVOPERATIONVIOLATED";


                /* Incoming call barred */
            case 54:
                return "INCOMINGCALLBARRED";

                /* Service or Option Not Available  */


                /* Bearer Capability or Service not authorized */
            case 57:
                return "BCNAUTHORIZED";

                /* Bearer Capability presently available */
            case 58:
                return "BCBPRESENTLYAVAIL";

                /* Service not available - unspecified */
            case 63:
                return "SERVNOTAVAILUNSPECIFIED";

                /* Service or Option Not Implemented*/


                /* Bearer capability not implemented */
            case 65:
                return "BEARERCAPNIMPL";

                /* Chan Type not implemented   */
            case 66:
                return "CHANTYPENIMPL";

            case 69:
                return "REQFACILITYNIMPL";

            case 70:
                return "ONLYRDIVEARERCAPAVAIL";

            case 79:
                return "SERVOROPTNAVAILORIMPL";

                /* Invalid message (e.g. parameter out of range) */

                /* Invalid call reference value */
            case 81:
                return "INVALIDCALLREFVALUE";

                /* Identified channel does not exit */
            case 82:
                return "IDENTIFIEDCHANDOESNOTEXIST";

                /* A suspended call exist, but this call identity does not */
            case 83:
                return "SUSPCALLBUTNOTTHISONE";

                /* Call identity in use */
            case 84:
                return "CALLIDINUSE";

                /* No call suspended */
            case 85:
                return "NOCALLSUSPENDED";

                /* Requested call identity has been cleared */
            case 86:
                return "REQCALLIDHASBEENCLEARED";

                /* Incompatable destination */
            case 88:
                return "INCOMPATABLEDDESTINATION";

                /* Destination number missing and DC not subscribed */
            case 90:
                return "DESTNUMMISSANDDCNOTSUB";

                /* Invalid transit network selection */
            case 91:
                return "INVALIDTRANSITNETSEL";

                /* Invalid message  (unspecified) */

                /* Invalid message unspecified  */
            case 95:
                return "INVALIDMESSAGEUNSPECIFIED";

                /* Mandatory information element is missing */
            case 96:
                return "MANDATORYIEMISSING";

                /* Message type nonexistent or not implemented */
            case 97:
                return "MSGTYPENIMPL";

                /* Message type not compatable with protocol state */
            case 98:
                return "MSGTYPENCOMPATWCS";

                /* Information element nonexistent or not implemented */
            case 99:
                return "IENIMPL";

                /* Invalid infromation element contents */
            case 100:
                return "INVALIDIECONTENTS";

                /* Recovery on timer expire */
            case 102:
                return "RECOVERYONTIMEREXPIRY";

                /* Protocol error (unspecified) */
            case 111:
                return "PROTOCOLERRORUNSPECIFIED";

                /* CTI Precedence Level Exceeded */
            case 122:
                return "CTIPRECEDENCELEVELEXCEEDED";

                /*CTI Device not preemptable*/
            case 123:
                return "CTIDEVICENOTPREEMPTABLE";

                /*Out of bandwidth*/
            case 125:
                return "OUTOFBANDWIDTH";

                /* Interworking  (unspecified) */
            case 127:
                return "INTERWORKINGUNSPECIFIED";

                /* Precedence Out of Band Width */
            case 129:
                return "CTIPRECEDENCEOUTOFBANDWIDTH";

                /* Redirection number valid     */
            case 200:
                return "REDIRECTED";

            // Matched by exact value like the small codes; a switch needs no ordering, so these
            // can sit after the 200 case.
            case 458752:
                return "CTIDROPCONFEREE";

            case 393216:
                return "CALLSPLIT";

            // For example 4 yields 'UNKNOWN (4)'.
            default:
                return "UNKNOWN (" + cause + ')';
        }
    }

    /**
     * Maps an endpoint destination type (0 to 3) to its name; participantInfoToString uses it for
     * each party's endpointType. Unlisted values print as 'NOT_DEFINED (n)', which keeps them
     * apart from the UNKNOWN label that 0 returns.
     */
    public static String destinationType(int destinationType) {
        switch (destinationType) {
            case 0:
                return "UNKNOWN";
            case 1:
                return "IN_CLUSTER";
            case 2:
                return "EXTERNAL";
            case 3:
                return "SERVER_CALL";
            default:
                return "NOT_DEFINED (" + destinationType + ")";
        }
    }

    /**
     * Maps a forward type, 0 off and 1 on, to its name for callForwardInfoToString; any other
     * value such as 2 prints as 'NOT_DEFINED (2)'.
     */
    public static String callForwardType(int forwardType) {
        switch (forwardType) {
            case 0:
                return "FORWARD_ALL_OFF";
            case 1:
                return "FORWARD_ALL_ON";
            default:
                return "NOT_DEFINED (" + forwardType + ")";
        }
    }

    /**
     * Builds a one-line summary of a line's capabilities, call counts, calls and forwarding.
     * lineInfo, the Line it returns and its forward-info table must all be non-null, because each
     * is dereferenced directly; the call enumeration may be null, which parseCalls turns into an
     * empty string.
     */
    public static String decodeLineInfo(ICCNLineInfo lineInfo) {

        // The getters run left to right as the concatenation is evaluated; the calls field comes
        // from parseCalls, e.g. '(A B )', and the ForwardInfo field from parseForwardInfo, e.g.
        // '(FwdType =5FwdAddr=2000)'.
        return "" +
                "ICCNLineInfo: " +
                "blidTransfer=" + lineInfo.CanBlindTransfer() +
                " completeCall=" + lineInfo.CanCompleteCall() +
                " conference=" + lineInfo.CanConference() +
                " forward=" + lineInfo.CanForward() +
                " hold=" + lineInfo.CanHold() +
                " park=" + lineInfo.CanPark() +
                " transfer=" + lineInfo.CanTransfer() +
                " calls=" + parseCalls(lineInfo.EnumerateCalls()) +
                " name=" + lineInfo.getLine().getName() +
                " activeCalls=" + lineInfo.getNumActiveCalls() +
                " heldCalls=" + lineInfo.getNumCallsOnHold() +
                " holdPending=" + lineInfo.getNumHoldPending() +
                " MaxActiveCalls=" + lineInfo.getMaxActiveCalls() +
                " MaxHeldCalls=" + lineInfo.getMaxCallsOnHold() +
                " MessageWaitingLampMode=" + lineInfo.getMessageWaitingLampMode() +
                " ForwardInfo=" + parseForwardInfo(lineInfo.getCtiForwardInfo());

    }

    /**
     * Renders a forwarding table keyed by forward type as one parenthesised string. Each entry
     * becomes 'FwdType =' plus key and 'FwdAddr=' plus value with no separator between fields or
     * entries, so {5 -> 2000} gives '(FwdType =5FwdAddr=2000)' and an empty table gives '()'. A
     * null table throws NullPointerException at keys().
     */
    public static String parseForwardInfo(Hashtable forwardInfo) {

        StringBuffer info = new StringBuffer();
        // Hashtable gives its keys in no guaranteed order, so entries appear in that order rather
        // than sorted by forward type.
        Enumeration e = forwardInfo.keys();

        info.append('(');
        while (e.hasMoreElements()) {
            // Every key must be an Integer; any other key type throws ClassCastException here.
            Integer key = (Integer) e.nextElement();
            info.append("FwdType =");
            info.append(key);
            info.append("FwdAddr=");
            // The value is looked up by the key just read and appended through its toString.
            info.append(forwardInfo.get(key));

        }
        info.append(')');

        return info.toString();
    }

    /**
     * Lists the call IDs from an enumeration of ICCNCall objects. Each ID is followed by a space,
     * so two calls give '(X Y )' with the trailing space inside the parentheses; an empty
     * enumeration gives '()'.
     */
    public static String parseCalls(Enumeration callsEnum) {

        ICCNCall call = null;
        StringBuffer info = new StringBuffer();

        // A null enumeration skips the parentheses entirely and returns an empty string, so
        // decodeLineInfo then shows ' calls=' with nothing after it.
        if (callsEnum != null) {
            info.append('(');
            while (callsEnum.hasMoreElements()) {
                // Elements must be ICCNCall, anything else throws ClassCastException; the ID
                // object is appended through its own toString, not through callIDToString.
                call = (ICCNCall) callsEnum.nextElement();
                info.append(call.getCallID());
                info.append(' ');
            }
            info.append(')');
        }

        return info.toString();
    }

    /**
     * Renders the party numbers, names, origin, reason and flags of a call as a space-led list of
     * label=value pairs. A null callInfo yields an empty string rather than an exception.
     */
    public static String decodeCallInfo(ICCNCallInfo callInfo) {
        // Starts with room for 256 chars; the buffer grows on its own when the fields run longer.
        StringBuffer buf = new StringBuffer(256);
        if (callInfo != null) {
            // Each field starts with a space, so the result begins with ' uModCg=' and can be
            // appended straight after other text.
            buf.append(" uModCg=");
            buf.append(callInfo.getUnModifiedCallingParty());
            buf.append(" uModCd=");
            buf.append(callInfo.getUnModifiedCalledParty());
            buf.append(" uModOrigCd=");
            buf.append(callInfo.getUnModifiedOriginalCalledParty());
            buf.append(" uModLRP=");
            buf.append(callInfo.getUnModifiedLastRedirectedParty());
            buf.append(" ing=");
            buf.append(callInfo.getCallingParty());
            buf.append(" ingN=");
            buf.append(callInfo.getCallingPartyName());
            buf.append(" ed=");
            buf.append(callInfo.getCalledParty());
            buf.append(" edN=");
            buf.append(callInfo.getCalledPartyName());
            buf.append(" origP=");
            buf.append(callInfo.getOriginalParty());
            buf.append(" origN=");
            buf.append(callInfo.getOriginalPartyName());
            buf.append(" LRP=");
            buf.append(callInfo.getLastRedirectedParty());
            buf.append(" LRPN=");
            buf.append(callInfo.getLastRedirectedPartyName());
            buf.append(" origin=");
            // Origin and reason go through the lookup tables, so reason 2 shows as TRANSFERREDCALL
            // and an unlisted reason 17 as 'OTHER (17)'.
            buf.append(CTITrace.callOrigin(callInfo.getOrigin()));
            buf.append(" reason=");
            buf.append(CTITrace.callReason(callInfo.getReason()));
            // activeTone and SelectSt are appended exactly as the getters return them, with no
            // table lookup.
            buf.append(" activeTone=");
            buf.append(callInfo.getActiveTone());
            buf.append(" deviceName=");
            buf.append(callInfo.getDeviceName());
            buf.append(" RIU=");
            buf.append(callInfo.isRemoteInUse());
            buf.append(" bP=");
            buf.append(callInfo.isPrivacyOn());
            buf.append(" SelectSt=");
            buf.append(callInfo.getCallSelectStatus());
            // The presentation-indicator getters return booleans that the ternary renders as
            // 'True' or 'False', capitalised unlike Java's default 'true'/'false'.
            buf.append(" ingPI=");
            buf.append(callInfo.getCallingPartyPi() ? "True" : "False");
            buf.append(" ingNPI=");
            buf.append(callInfo.getCallingPartyNamePi() ? "True" : "False");
            buf.append(" edPI=");
            buf.append(callInfo.getCalledPartyPi() ? "True" : "False");
            buf.append(" edNPI=");
            buf.append(callInfo.getCalledPartyNamePi() ? "True" : "False");
            buf.append(" OrigPI=");
            buf.append(callInfo.getOriginalCalledPartyPi() ? "True" : "False");
            buf.append(" OrigNPI=");
            buf.append(callInfo.getOriginalCalledPartyNamePi() ? "True" : "False");
            buf.append(" LRPPI=");
            buf.append(callInfo.getLastRedirectingPartyPi() ? "True" : "False");
            buf.append(" LRPNPI=");
            buf.append(callInfo.getLastRedirectingPartyNamePi() ? "True" : "False");
            // The second ' Locale = ' label further down belongs to the called party; the first
            // one, here, follows the calling party's display name.
            buf.append(" UcodeingN= ");
            buf.append(callInfo.getUnicodeUnModifiedCallingPartyDisplayName());
            buf.append(" Locale = ");
            buf.append(callInfo.getCallingPartyLocale());
            buf.append(" UcodeedPN= ");
            buf.append(callInfo.getUnicodeUnModifiedCalledPartyDisplayName());
            buf.append(" Locale = ");
            buf.append(callInfo.getCalledPartyLocale());
        }
        return buf.toString();
    }

    /**
     * Formats a per-leg call ID as CID[manager/leg]; callManagerID 1 and callLegID 25 give
     * 'CID[1/25]'. The argument must be non-null because its fields are read directly.
     */
    public static String callIDToString(CCNCallID callID) {
        StringBuffer buf = new StringBuffer();
        buf.append("CID");
        buf.append('[');
        buf.append(callID.callManagerID);
        buf.append('/');
        buf.append(callID.callLegID);
        buf.append(']');
        return buf.toString();
    }

    /**
     * Formats a global call ID the same way with a GCID prefix, e.g. callManagerID 1 and callID 7
     * give 'GCID[1/7]'; a null argument throws NullPointerException.
     */
    public static String globalCallIDToString(CCNGlobalCallID globalCallID) {
        StringBuffer buf = new StringBuffer();
        buf.append("GCID");
        buf.append('[');
        buf.append(globalCallID.callManagerID);
        buf.append('/');
        buf.append(globalCallID.callID);
        buf.append(']');
        return buf.toString();
    }

    /**
     * Joins a call's leg and global IDs plus optional flags with no separator between the IDs:
     * with the IDs from the examples above and remote-in-use set, the result is
     * 'CID[1/25]GCID[1/7] RemoteInUse'. A null call gives 'Call=null'.
     */
    public static String callToString(ICCNCall call) {
        if (call != null) {
            StringBuffer buf = new StringBuffer();
            // getCallID and getGlobalCallID results go straight to the ID formatters, which read
            // their fields, so neither may be null.
            buf.append(callIDToString(call.getCallID()));
            buf.append(globalCallIDToString(call.getGlobalCallID()));
            // Flag words are added only when set, each with a leading space, so a call with
            // neither flag ends right after the GCID part.
            if (call.isRemoteInUse())
                buf.append(" RemoteInUse");
            if (call.isPrivacyOn())
                buf.append(" PrivacyOn");
            return buf.toString();
        } else {
            return "Call=null";
        }
    }

    /**
     * Formats one party as PARTY(number/name/display name, then locale and endpoint type). Only
     * the first three fields are slash-separated; locale and the destinationType label are
     * appended directly, so a party with endpointType 1 ends in 'IN_CLUSTER)'. A null party gives
     * 'PARTY(null)'.
     */
    public static String participantInfoToString(CCNParticipantInfo participantInfo) {
        if (participantInfo != null) {
            StringBuffer buf = new StringBuffer();
            buf.append("PARTY(");
            buf.append(participantInfo.number);
            buf.append('/');
            buf.append(participantInfo.name);
            buf.append('/');
            buf.append(participantInfo.unicodeUnModifiedNumberDisplayName); // Unicode Display Name
            buf.append(participantInfo.locale);
            // endpointType goes through destinationType, so 2 shows as EXTERNAL and 9 as
            // 'NOT_DEFINED (9)'.
            buf.append(destinationType(participantInfo.endpointType));
            buf.append(')');
            return buf.toString();
        } else {
            return "PARTY(null)";
        }
    }

    /**
     * Formats an array of parties as a bracketed, comma-separated list using the single-party
     * overload, so null elements show as PARTY(null). Two parties give '[PARTY(...),PARTY(...)]',
     * an empty array '[]' and a null array 'PARTY[](null)'.
     */
    public static String participantInfoToString(CCNParticipantInfo[] participantInfo) {
        if (participantInfo != null) {
            StringBuffer buf = new StringBuffer();
            buf.append('[');
            for (int i = 0; i < participantInfo.length; i++) {
                // The element's static type is CCNParticipantInfo, so this calls the single-item
                // overload, not this method again.
                buf.append(participantInfoToString(participantInfo[i]));
                // Every element adds a comma, so after the loop the last char is a comma whenever
                // the array is non-empty; the check below relies on that when it overwrites it
                // with ']'.
                buf.append(',');
            }
            // replace the trailing comma, or close an empty list
            if (participantInfo.length > 0)
                buf.setCharAt(buf.length() - 1, ']');
            else
                buf.append(']');
            return buf.toString();
        } else {
            return "PARTY[](null)";
        }
    }

    /**
     * Formats one forward setting as CALLFORWARD(type/destination); type 1 with destination 2000
     * gives 'CALLFORWARD(FORWARD_ALL_ON/2000)', and null gives 'CALLFORWARD(null)'.
     */
    public static String callForwardInfoToString(CCNCallForwardInformation callForwardInfo) {
        if (callForwardInfo != null) {
            StringBuffer buf = new StringBuffer();
            buf.append("CALLFORWARD(");
            buf.append(callForwardType(callForwardInfo.getForwardType()));
            buf.append('/');
            buf.append(callForwardInfo.getForwardDestination());
            buf.append(')');
            return buf.toString();
        } else {
            return "CALLFORWARD(null)";
        }
    }

    /**
     * Uses the same list format as the participant array overload:
     * '[CALLFORWARD(...),CALLFORWARD(...)]', '[]' when empty and 'CALLFORWARD[](null)' for a null
     * array, while null elements show as CALLFORWARD(null).
     */
    public static String callForwardInfoToString(CCNCallForwardInformation[] callForwardInfo) {
        if (callForwardInfo != null) {
            StringBuffer buf = new StringBuffer();
            buf.append('[');
            for (int i = 0; i < callForwardInfo.length; i++) {
                buf.append(callForwardInfoToString(callForwardInfo[i]));
                // As in the party list, each element leaves a trailing comma that the step below
                // turns into ']'.
                buf.append(',');
            }
            // replace the trailing comma, or close an empty list
            if (callForwardInfo.length > 0)
                buf.setCharAt(buf.length() - 1, ']');
            else
                buf.append(']');
            return buf.toString();
        } else {
            return "CALLFORWARD[](null)";
        }
    }

    /**
     * Maps a tone code to its name. Codes fall in groups: 0 to 15 for the DTMF keys, then 33 to
     * 51, 64 to 70, 80 to 94 and 95 to 106, plus 127 and 128; values in the gaps, such as 20 or
     * 110, take the default branch.
     */
    public static String tone(int tone) {
        switch (tone) {
            case 0:
                return "DTMF0";
            case 1:
                return "DTMF1";
            case 2:
                return "DTMF2";
            case 3:
                return "DTMF3";
            case 4:
                return "DTMF4";
            case 5:
                return "DTMF5";
            case 6:
                return "DTMF6";
            case 7:
                return "DTMF7";
            case 8:
                return "DTMF8";
            case 9:
                return "DTMF9";
            // 10 to 15 continue the DTMF keys past the digits: A to D, then star and pound.
            case 10:
                return "DTMFA";
            case 11:
                return "DTMFB";
            case 12:
                return "DTMFC";
            case 13:
                return "DTMFD";
            case 14:
                return "DTMFSTAR";
            case 15:
                return "DTMFPOUND";

            case 33:
                return "INSIDEDDIALTONE";
            case 34:
                return "OUTSIDEDDIALTONE";
            case 35:
                return "LINEBUSYTONE";
            case 36:
                return "ALERTINGTONE";
            case 37:
                return "REORDERTONE";
            case 38:
                return "RECORDERWARNINGTONE";
            case 39:
                return "RECORDERDETECTEDTONE";
            case 40:
                return "REVERTINGTONE";
            case 41:
                return "RECEIVEROFFHOOKTONE";
            case 42:
                return "PARTIALDIALTONE";
            case 43:
                return "NOSUCHNUMBERTONE";
            case 44:
                return "BUSYVERIFICATIONTONE";
            case 45:
                return "CALLWAITINGTONE";
            case 46:
                return "CONFIRMATIONTONE";
            case 47:
                return "CAMPONINDICATIONTONE";
            case 48:
                return "RECALLDIALTONE";
            case 49:
                return "ZIPZIP";
            case 50:
                return "ZIP";
            case 51:
                return "BEEPBONK";

            case 64:
                return "ADDCALLWAITING";
            case 65:
                return "PRIORITYCALLWAIT";
            case 66:
                return "RECALLDIAL";
            case 67:
                return "BARGIN";
            case 68:
                return "DISTINCTALERT";
            case 69:
                return "PRIORITYALERT";
            case 70:
                return "REMINDERRING";

            case 80:
                return "MF1";
            case 81:
                return "MF2";
            case 82:
                return "MF3";
            case 83:
                return "MF4";
            case 84:
                return "MF5";
            case 85:
                return "MF6";
            case 86:
                return "MF7";
            case 87:
                return "MF8";
            case 88:
                return "MF9";
            case 89:
                return "MF0";
            case 90:
                return "MFKP1";
            case 91:
                return "MSFT";
            case 92:
                return "MFKP2";
            case 93:
                return "MFSTP";
            case 94:
                return "MFST3P";

            case 95:
                return "MILLIWATT";
            case 96:
                return "MILLIWATTEST";
            case 97:
                return "HIGHTONE";
            case 98:
                return "FLASSHOVERRIDE";
            case 99:
                return "FLASH";
            case 100:
                return "PRIORITY";
            case 101:
                return "IMMEDIATE";
            case 102:
                return "PREAMPWARN";

            case 103:
                return "FREQ_2105HZ";
            case 104:
                return "FREQ_2600HZ";
            case 105:
                return "FREQ_440HZ";
            case 106:
                return "FREQ_300HZ";


            // 127 and 128 are listed on their own; 107 to 126 are not and print in the numbered
            // fallback form.
            case 127:
                return "NOTONE";
            case 128:
                return "MAX";
            default:
                // For example 200 yields 'UNKNOWN (200)'.
                return "UNKNOWN (" + tone + ')';
        }

    }

    /**
     * Maps a feature ID to its name; only 0, 1, 2, 4 and 121 are listed, so 3 gives 'UNKNOWN (3)'.
     */
    public final static String featureID(int featureID) {
        switch (featureID) {
            case 0:
                return "NOFEATURECALL";
            case 1:
                return "ADHOCCONFERENCECALL";
            case 2:
                return "BARGECALL";
            case 4:
                return "BARGEDCALL";
            case 121:
                return "FAC_CMC";

            default:
                return "UNKNOWN (" + featureID + ")";
        }
    }

    /**
     * Maps which code is required, 0 to 3, to its name; 3 means NONE_REQUIRED, and any other value
     * such as 4 prints as 'UNKNOWN (4)'.
     */
    public final static String whichCodeRequired(int whichCodeRequired) {
        switch (whichCodeRequired) {
            case 0:
                return "FAC_REQUIRED";
            case 1:
                return "CMC_REQUIRED";
            case 2:
                return "FAC_CMC_REQUIRED";
            case 3:
                return "NONE_REQUIRED";

            default:
                return "UNKNOWN (" + whichCodeRequired + ")";
        }
    }

}
