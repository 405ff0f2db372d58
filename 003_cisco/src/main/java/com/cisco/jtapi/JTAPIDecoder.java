/*
 * Turns int codes into human-readable strings through a set of independent static lookups, each a
 * switch that maps known values to fixed names or messages. None of the methods keep state or call
 * one another, so they can be used in any order and from any thread. Unmatched input is handled in
 * one of three ways: most lookups return "Other: " followed by the number, the two CTI error
 * lookups return an empty string, and the reason-to-cause mapper returns -1.
 * getCallCtlCauseFromReason produces an int that getCallCtlCause can then turn into a name.
 */
package com.cisco.jtapi;

/**
 * Has no fields and every method is static, so the public no-argument constructor creates an
 * instance that does nothing; callers use the class name directly, for example
 * JTAPIDecoder.getEvent(105).
 */
public class JTAPIDecoder {

    /**
     * Static helpers that decode JTAPI and Cisco int constants into readable names.
     */
    public JTAPIDecoder() {
    }

    /**
     * Maps an event id to a short event name by exact match. The known ids fall into groups of
     * consecutive values: 100 to 121 (121 is handled but 120 is not), 200 to 221, 300 to 319, and
     * 1073741824 to 1073741827. For example, 105 returns "ConnConnectedEvent" and 219 returns
     * "CallCtlTermConnTalkingEv". Any other value, including 120, 0 and negatives, goes to the
     * default branch.
     */
    static public String getEvent(int event) {
        // Every case returns, so there is no fall-through between labels. A new id needs its own
        // case, and Java rejects a duplicate case label at compile time, so the same id cannot be
        // mapped twice.
        switch (event) {
            case 100:
                return "AddrObservationEndedEv";
            case 101:
                return "CallActiveEvent";
            case 102:
                return "CallInvalidEvent";
            case 103:
                return "CallObservationEndedEv";
            case 104:
                return "ConnAlertingEvent";
            case 105:
                return "ConnConnectedEvent";
            case 106:
                return "ConnCreatedEvent";
            case 107:
                return "ConnDisconnectedEvent";
            case 108:
                return "ConnFailedEvent";
            case 109:
                return "ConnInprogressEvent";
            case 110:
                return "ConnUnknownEvent";
            case 111:
                return "ProvInServiceEv";
            case 112:
                return "ProvObservationEndedEv";
            case 113:
                return "ProvOutOfServiceEv";
            case 114:
                return "ProvShutdownEv";
            case 115:
                return "TermConnActiveEvent";
            case 116:
                return "TermConnCreatedEvent";
            case 117:
                return "TermConnDroppedEv";
            case 118:
                return "TermConnPassiveEvent";
            case 119:
                return "TermConnRingingEvent";
            case 121:
                return "TermObservationEndedEv";
            case 200:
                return "CallCtlAddrDoNotDisturbEv";
            case 201:
                return "CallCtlAddrForwardEv";
            case 202:
                return "CallCtlAddrMessageWaitingEv";
            case 203:
                return "CallCtlConnAlertingEv";
            case 204:
                return "CallCtlConnDialingEv";
            case 205:
                return "CallCtlConnDisconnectedEv";
            case 206:
                return "CallCtlConnEstablishedEv";
            case 207:
                return "CallCtlConnFailedEv";
            case 208:
                return "CallCtlConnInitiatedEv";
            case 209:
                return "CallCtlConnNetworkAlertingEv";
            case 210:
                return "CallCtlConnNetworkReachedEv";
            case 211:
                return "CallCtlConnOfferedEv";
            case 212:
                return "CallCtlConnQueuedEv";
            case 213:
                return "CallCtlConnUnknownEv";
            case 214:
                return "CallCtlTermConnBridgedEv";
            case 215:
                return "CallCtlTermConnDroppedEv";
            case 216:
                return "CallCtlTermConnHeldEv";
            case 217:
                return "CallCtlTermConnInUseEv";
            case 218:
                return "CallCtlTermConnRingingEv";
            case 219:
                return "CallCtlTermConnTalkingEv";
            case 220:
                return "CallCtlTermConnUnknownEv";
            case 221:
                return "CallCtlTermDoNotDisturbEv";
            case 300:
                return "ACDAddrBusyEv";
            case 301:
                return "ACDAddrLoggedOffEv";
            case 302:
                return "ACDAddrLoggedOnEv";
            case 303:
                return "ACDAddrNotReadyEv";
            case 304:
                return "ACDAddrReadyEv";
            case 305:
                return "ACDAddrUnknownEv";
            case 306:
                return "ACDAddrWorkNotReadyEv";
            case 307:
                return "ACDAddrWorkReadyEv";
            case 308:
                return "AgentTermBusyEv";
            case 309:
                return "AgentTermLoggedOffEv";
            case 310:
                return "AgentTermLoggedOnEv";
            case 311:
                return "AgentTermNotReadyEv";
            case 312:
                return "AgentTermReadyEv";
            case 313:
                return "AgentTermUnknownEv";
            case 314:
                return "AgentTermWorkNotReadyEv";
            case 315:
                return "AgentTermWorkReadyEv";
            case 316:
                return "CallCentCallAppDataEv";
            case 317:
                return "CallCentTrunkValidEv";
            case 318:
                return "CallCentTrunkInvalidEv";
            case 319:
                return "CallCentConnInProgressEv";
            // These four large ids are matched exactly like the small ones and are the only
            // entries outside the 100 to 319 span; for example, 1073741826 returns
            // "CiscoRTPInputStartedEv".
            case 1073741824:
                return "CiscoRTPOutputStartedEv";
            case 1073741825:
                return "CiscoRTPOutputStoppedEv";
            case 1073741826:
                return "CiscoRTPInputStartedEv";
            case 1073741827:
                return "CiscoRTPInputStoppedEv";

            // The unknown id is kept in the text, so getEvent(999) yields "Other: 999" and the raw
            // value is not lost in a trace.
            default: return "Other: " + event;
        }
    }

    /**
     * Returns the symbolic name for a CTI error cause code, matching exact negative or zero ints.
     * The method is static final, so a subclass cannot hide it. Unlike getEvent, an unmatched code
     * returns an empty string rather than an "Other:" label, so a caller that prints the result
     * should be ready for "". getErrorDescription is a separate switch, so adding a code here does
     * not give it a description.
     */
    static public final String getErrorName(int cause) {
        switch (cause) {

            // These three codes lie far from the main block of consecutive values and are listed
            // on their own. For example, -1897005055 returns "DESTINATION_UNKNOWN" and -1897005054
            // returns "DESTINATION_BUSY".
            case -1091584273:
                return "CTIERR_PROTOCOL_TIMEOUT";
            case -1897005054:
                return "DESTINATION_BUSY";
            case -1897005055:
                return "DESTINATION_UNKNOWN";

            // Zero is a mapped code here, so getErrorName(0) returns "CTIERR_UNSPECIFIED" and not
            // the empty string used for unknown codes.
            case 0:
                return "CTIERR_UNSPECIFIED";
            case -559038737:
                return "CTIERR_PROVIDER_CLOSED";

            // From here the codes rise one at a time from -1932787711, with some values skipped.
            // For example, -1932787711 returns "CTIERR_TIMEOUT" and -1932787708 returns
            // "CTIERR_ILLEGAL_HANDLE", while a skipped value such as -1932787700 matches no case
            // and falls through to the empty-string return.
            case -1932787711:
                return "CTIERR_TIMEOUT";
            case -1932787710:
                return "CTIERR_NO_ACTIVE_DEVICE_FOR_THIRDPARTY";
            case -1932787709:
                return "CTIERR_MEDIA_ALREADY_TERMINATED";
            case -1932787708:
                return "CTIERR_ILLEGAL_HANDLE";
            case -1932787707:
                return "CTIERR_UNDEFINED_LINE";
            case -1932787706:
                return "CTIERR_ILLEGAL_CALLINGPARTY";
            case -1932787705:
                return "CTIERR_CALL_ALREADY_EXISTS";
            case -1932787704:
                return "CTIERR_LINECONTROL_FAILURE";
            case -1932787703:
                return "CTIERR_ILLEGAL_CALLSTATE";
            case -1932787702:
                return "CTIERR_CALLHANDLE_NOTINCOMINGCALL";
            case -1932787701:
                return "CTIERR_TRANSFERFAILED_DESTINATION_UNALLOCATED";
            case -1932787699:
                return "CTIERR_TRANSFERFAILED_DESTINATION_BUSY";
            case -1932787698:
                return "CTIERR_TRANSFERFAILED";
            case -1932787697:
                return "CTIERR_HOLDFAILED";
            case -1932787695:
                return "CTIERR_RETRIEVEFAILED";
            case -1932787694:
                return "CTIERR_DB_NO_MORE_DEVICES";
            case -1932787692:
                return "CTIERR_DB_ILLEGAL_DEVICE_TYPE";
            case -1932787691:
                return "CTIERR_DB_ERROR";
            case -1932787690:
                return "CTIERR_CANNOT_TERMINATE_MEDIA_ON_PHONE";

            case -1932787687:
                return "CTIERR_UNKNOWN_GLOBAL_CALL_HANDLE";
            case -1932787686:
                return "CTIERR_DEVICE_NOT_OPEN";
            case -1932787685:
                return "CTIERR_ASSOCIATED_LINE_NOT_OPEN";
            case -1932787684:
                return "CTIERR_SSAPI_NOT_REGISTERED";
            case -1932787683:
                return "CTIERR_REDIRECT_CALL_DOES_NOT_EXIST";

            case -1932787681 :
                return "CTIERR_DATA_SIZE_LIMIT_EXCEEDED";
            case -1932787680 :
                return "CTIERR_INVALID_RING_OPTION";

            // The redirect-related names occupy the consecutive run from -1932787664 to
            // -1932787648, one name per code.
            case -1932787664:
                return "CTIERR_REDIRECT_CALLINFO_ERR";
            case -1932787663:
                return "CTIERR_REDIRECT_ERR";
            case -1932787662:
                return "CTIERR_REDIRECT_CALL_CALL_TABLE_FULL";
            case -1932787661:
                return "CTIERR_REDIRECT_CALL_PROTOCOL_ERROR";
            case -1932787660:
                return "CTIERR_REDIRECT_CALL_UNKNOWN_DESTINATION";

            case -1932787659:
                return "CTIERR_REDIRECT_CALL_DIGIT_ANALYSIS_TIMEOUT";
            case -1932787658:
                return "CTIERR_REDIRECT_CALL_MEDIA_CONNECTION_FAILED";
            case -1932787657:
                return "CTIERR_REDIRECT_CALL_PARTY_TABLE_FULL";
            case -1932787656:
                return "CTIERR_REDIRECT_CALL_ORIGINATOR_ABANDONED";
            case -1932787655:
                return "CTIERR_REDIRECT_CALL_UNKNOWN_PARTY";
            case -1932787654:
                return "CTIERR_REDIRECT_CALL_INCOMPATIBLE_STATE";
            case -1932787653:
                return "CTIERR_REDIRECT_CALL_PENDING_REDIRECT_TRANSACTION";
            case -1932787652:
                return "CTIERR_REDIRECT_CALL_UNKNOWN_ERROR";
            case -1932787651:
                return "CTIERR_REDIRECT_CALL_NORMAL_CLEARING";
            case -1932787650:
                return "CTIERR_REDIRECT_CALL_UNRECOGNIZED_MANAGER";
            case -1932787649:
                return "CTIERR_REDIRECT_CALL_DESTINATION_BUSY";
            case -1932787648:
                return "CTIERR_REDIRECT_CALL_DESTINATION_OUT_OF_ORDER";

            case -1932787647:
                return "CTIERR_CANNOT_OPEN_DEVICE";
            case -1932787646:
                return "CTIERR_TRANSFERFAILED_OUTSTANDING_TRANSFER";
            case -1932787645:
                return "CTIERR_TRANSFERFAILED_CALLCONTROL_TIMEOUT";
            case -1932787644:
                return "CTIERR_CALLHANDLE_UNKNOWN_TO_LINECONTROL";
            case -1932787643:
                return "CTIERR_NO_CONFERENCE_BRIDGE";
            case -1932787642:
                return "CTIERR_CONFERENCE_FULL";
            case -1932787641:
                return "CTIERR_MAX_NUMBER_OF_CTI_CONNECTIONS_REACHED";
            case -1932787633:
                return "CTIERR_TEMPORARY_FAILURE";
            case -1932787632:
                return "CTIERR_INCOMPATIBLE_PROTOCOL_VERSION";
            case -1932787631:
                return "CTIERR_UNRECOGNIZABLE_PDU";
            case -1932787630 :
                return "CTIERR_ILLEGAL_MESSAGE_FORMAT";

            case -1932787618 :
                return "CTIERR_DIRECTORY_TEMPORARY_UNAVAILABLE" ;
            case -1932787617 :
                return "CTIERR_DIRECTORY_LOGIN_NOT_ALLOWED" ;
            case -1932787616 :
                return "CTIERR_DIRECTORY_LOGIN_FAILED" ;
            case -1932787615 :
                return "CTIERR_PROVIDER_NOT_OPEN" ;
            // The directory, provider and digit-generation names continue the run from -1932787618
            // to -1932787607. A case written on the same line as its return behaves exactly like
            // the split form.
            case -1932787614:
                return "CTIERR_PROVIDER_ALREADY_OPEN";
            case -1932787613 :
                return "CTIERR_NOT_INITIALIZED";
            case -1932787612:
                return "CTIERR_CLUSTER_LINK_FAILURE";
            case -1932787611: return "CTIERR_LINE_INFO_DOES_NOT_EXIST";
            case -1932787610:
                return "CTIERR_DIGIT_GENERATION_ALREADY_IN_PROGRESS";
            case -1932787609: return "CTIERR_DIGIT_GENERATION_WRONG_CALL_HANDLE";
            case -1932787608:
                return "CTIERR_DIGIT_GENERATION_WRONG_CALL_STATE";
            case -1932787607:
                return "CTIERR_DIGIT_GENERATION_CALLSTATE_CHANGED";

            case -1932787600:
                return "CTIERR_RETRIEVEFAILED_ACTIVE_CALL_ON_LINE";
            case -1932787599:
                return "CTIERR_INVALID_LINE_HANDLE";
            case -1932787598:
                return "CTIERR_LINE_NOT_PRIMARY";

            case -1932787597:
                return "CTIERR_CFWDALL_ALREADY_SET";
            case -1932787596:
                return "CTIERR_CFWDALL_DESTN_INVALID";
            case -1932787595:
                return "CTIERR_CFWDALL_ALREADY_OFF";

            case -1932787593 :
                return "CTIERR_DEVICE_OUT_OF_SERVICE" ;
            case -1932787592 :
                return "CTIERR_MSGWAITING_DESTN_INVALID" ;
            case -1932787591:
                return "CTIERR_DARES_INVALID_REQ_TYPE";

            case -1932787590:
                return "CTIERR_CONFERENCE_FAILED";
            case -1932787589:
                return "CTIERR_CONFERENCE_INVALID_PARTICIPANT";
            case -1932787588:
                return "CTIERR_CONFERENCE_ALREADY_PRESENT";
            case -1932787587:
                return "CTIERR_CONFERENCE_INACTIVE";
            case -1932787586:
                return "CTIERR_TRANSFER_INACTIVE";

            // Gaps between groups, for example between -1932787586 and -1932787575, are values
            // that match no label and produce the empty string.
            case -1932787575:
                return "CTIERR_OPERATION_FAILED_QUIETCLEAR";  

            case -1932787561:
                return "CTIERR_INVALID_DTMFDIGITS";
            case -1932787560:
                return "CTIERR_INCORRECT_MEDIA_CAPABILITY";
            case -1932787559:
                return "CTIERR_COMMAND_NOT_IMPLEMENTED_ON_DEVICE";

        }
        // Reached only when no case matched, because every case above returns directly. A caller
        // cannot tell an unknown code from an empty name except by testing for "".
        return "";
    }

    /**
     * Returns an English explanation for a CTI error cause code. It is keyed by the same kind of
     * int as getErrorName but is a separate switch, so the two must be updated together for a code
     * to have both a name and a description. An unmatched code yields an empty string. For
     * example, -1932787699 returns "Attempt to transfer to a busy destination".
     */
    static public final String getErrorDescription(int cause) {
        switch (cause) {
            // The cases are not in numeric order. Order does not matter because each label is a
            // distinct constant and each case returns immediately, but a new code must not repeat
            // an existing label, or the file will not compile.
            case -1932787561:
                return "Play DTMF request failed becuase it is an invalid DTMF digit";
            case 0:
                return "Unspecified error";
            case -1932787711 :
                return  "Cti request timed out" ;
            case -1932787710:
                // Several codes share the text "No longer used", including -1932787710,
                // -1932787687, -1932787694 and -1932787691, so the description alone cannot
                // identify which code occurred. Pair it with getErrorName when that matters.
                return "No longer used.";
            case -1932787709:
                return "There is already a device controlling media, media can not be terminated on this device";
            case -1932787708:
                return "Handle is unknown to the system";
            case -1932787707:
                return "Line that was specified, is not found on the device";
            case -1932787706:
                return "Attempt to originate call using a calling party that is not on the device";
            case -1932787705:
                return "Another call already exists on the line";
            case -1932787702:
                return "Attempt to answer a call that either does not exists or is not in the correct state";
            case -1932787704:
                return "Line control refuses to let a new call be initiated because of its state (probably bug)";
            case -1932787703:
                return "Line is not in a legal state to invoke the command";
            case -1932787701:
                return "Attempt to transfer to a directory number that is not registered";
            case -1932787699:
                return "Attempt to transfer to a busy destination";
            case -1932787698:
                return "Transfer failed (probable cause is one of the call legs was hung up or disconnected from the far end)";
            case -1932787687:
                return "No longer used";
            case -1932787697:
                return "Hold was rejected by line control or call control";
            case -1932787695:
                return "Retrieve was rejected by line control or call control";
            case -1932787694:
                return "No longer used";
            case -1932787692:
                return "Device query contained an illegal device type";
            case -1932787691: return "No longer used";
            case -1932787690:
                return "Media cannot be terminated by an application when the device has a physical phone (the phone always terminates the media)";
            case -1932787686:
                return "Attempt to open either a line on a device not open, or a device that must already be registered (i.e., an IP phone device)";
            case -1932787685:
                return "Command issued on a line that must be open";
            case -1932787684:
                return "Redirect command was issued when the internal supporting interface was not initialized; either CTI has not yet finished its initialization of and internal error occurred";
            case -1932787683:
                return "Attempt to redirect a call that does not exist or is not longer active";
            case -1932787681:
                return "XML data object size is bigger that allowed.";
            case -1932787680:
                return "This ring option is invalid";

            // Many redirect codes return the same generic call-control message, for example
            // -1932787664 and -1932787651. Only a few, such as -1932787660, -1932787656,
            // -1932787649 and -1932787648, have text of their own.
            case -1932787664:
                return "Internal error returned from call control";
            case -1932787663:
                return "Internal error returned from call control";
            case -1932787662:
                return "Internal error returned from call control";
            case -1932787661:
                return "Internal error returned from call control";
            case -1932787660:
                return "Attempt to redirect to an unknown destination";
            case -1932787659:
                return "Internal error returned from call control";
            case -1932787658:
                return "Internal error returned from call control";
            case -1932787657:
                return "Internal error returned from call control";
            case -1932787656:
                return "Far end hung up on the call being redirected";
            case -1932787655:
                return "Internal error returned from call control";
            case -1932787654:
                return "Internal error returned from call control";
            case -1932787653:
                return "Internal error returned from call control";
            case -1932787652:
                return "Internal error returned from call control";
            case -1932787651:
                return "Internal error returned from call control";
            case -1932787650:
                return "Internal error returned from call control";
            case -1932787649:
                return "Redirect destination is busy";
            case -1932787648:
                return "Redirect destination is out of order";
            case -1932787647:
                return "Device open failed because the associated device is shutting down (unregistering)";

            case -1932787646:
                return "Existing transfer is still in progress";
            case -1932787645:
                return "Expected response from call control not received during a transfer";
            case -1932787644:
                return "Attempt to redirect call that was unknown to line control";
            case -1932787643: return "No conference bridge available";
            case -1932787642: return "Conference Bridges are all busy.";
            case -1932787641:
                return "Maximun number of CTI connection reached, may need to re-configure max number of Cti connection or logout some applications to be able to login";
            case -1932787633: return "Temporary failure";
            case -1932787632:
                return "JTAPI and CTI versions are not compatible : CtiError Protocol version not supported";
            case -1932787631:
                return "QBE protocol error (bug)";
            case -1932787630:
                return "QBE protocol error (bug)";

            case -1932787618:
                return "DIRECTORY temporarily unavailable";
            case -1932787617:
                return "Directory login failed: CTI use not enabled.";
            case -1932787616:
                return "Directory login failed: Directory not initialized";
            case -1932787615:
                return "Device List incomplete or DeviceList query timeout or Query aborated";
            case -1932787614:
                return "Attempt to reopen a provider";
            case -1932787613:
                return "Attempt to open a provider before CTI initialization completes";
            case -1932787612:
                return "Link failed to one of the call managers in the cluster (network error)";
            case -1932787611:
                return "Line info does not exit in database DbDNResponse";
            case -1932787610 : return  "Digit generation: already in progress" ;
            case -1932787609: return "Digit generation: wrong call handle, Call handle is invalid, call may be already gone";
            // A tab before the return statement does not change the behavior of this case.
            case -1932787608:	return "Digit generation: wrong call state, Call state in not valid to generate digits";
            case -1932787607: return "Digit generation: call state change, Call state invalid to continue";

            case -1932787600:
                return "Error in retrieving held call, call may be already droped";
            case -1932787599:
                return "Attemp to do line operation on invalid line handle.";
            case -1932787598:
                return "Internal error returned from call control";
            case -1932787597:
                return "Attemp to set CFWALL while it is already set ";
            case -1932787596:
                return "Attempt to CFWALL to invalid destination ";
            case -1932787595:
                return "Attemp to turn off CFWALL while it is already off";
            case -1932787593:
                return "Device is out of service";
            case -1932787592:
                return "Attemp to set message waiting lamp for invalid DN, Message Waiting Destination not found";
            case -1932787591:
                return "Internal callProcessing error : DaRes invalid request type.";
            case -1932787590:
                return "Conference complete was not successful";
            case -1932787589:
                return "Trying to conference to self or invalid participant";
            case -1932787588:
                return "Attempt to conference a party which is already in conference";
            case -1932787587:
                return "Attempt to complete conference, while consult conference in not active";
            case -1932787586:
                return "Attemp to comple transfer, while consult tranfer is not there";
            case -1932787575:
                return "Feature unavailable for this call due to temporary failure";
            case -1932787560:
                return "Device registration failed due to incorrect media capability";
            case -1932787559:
                return "Internal callprocessing error :Device does not support the command";

            // These four codes sit outside the -19327876xx range. Each still needs its own case:
            // -559038737 describes closing an already closed provider, and -1897005055 returns
            // "Destination not found".
            case -559038737:
                return "Attemp to close provider, while it is already closed";
            case -1091584273:
                return "Internal error returned from call control";
            case -1897005055:
                return "Destination not found";
            case -1897005054:
                return "Destination is busy";

        }
        // An empty string marks an unknown code here too, matching getErrorName. This differs from
        // the "Other: " convention used by the event and cause lookups below.
        return "";

    }

    /**
     * Returns the name of the redirect condition for the given drop-on-failure flag.
     *
     * @param b boolean
     * @return String
     */
    public static String getRedirectCondition(boolean b) {
        // A true flag gives the drop-on-failure name and a false flag gives the normal name, so
        // each of the two possible inputs has a fixed label and no value is unknown.
        if (b) {
            return "REDIRECT_DROP_ON_FAILURE";
        }
        else {
            return "REDIRECT_NORMAL";
        }
    }


    /**
     * Returns the name of a CiscoRedirectedCallingSearchSpace constant value.
     * @param selection int
     * @return String
     */
    public static String getRedirectCallingSearchSpace(int selection) {
        // Three selections are named: 0 returns "DEFAULT_SEARCH_SPACE", 1 returns
        // "CALLINGADDRESS_SEARCH_SPACE" and 2 returns "ADDRESS_SEARCH_SPACE". Any other int, for
        // example 3, returns "Other: 3".
        switch (selection) {
            case 0:
                return "DEFAULT_SEARCH_SPACE";
            case 1:
                return "CALLINGADDRESS_SEARCH_SPACE";
            case 2:
                return "ADDRESS_SEARCH_SPACE";

            default:
                return "Other: " + selection;
        }
    }

    /**
     * Returns the name of a CiscoRedirectedCalledAddressOption
     * constant value.
     * @param selection int
     * @return String
     */
    public static String getRedirectCalledAddressOption(int selection) {
        // Only 0 and 1 have names; 1 returns "CALLED_ADDRESS_SET_TO_REDIRECT_DESTINATION".
        // Negative or larger values fall to the default branch with the number appended.
        switch (selection) {
            case 0:
                return "CALLED_ADDRESS_UNCHANGED";
            case 1:
                return "CALLED_ADDRESS_SET_TO_REDIRECT_DESTINATION";
            default:
                return "Other: " + selection;
        }
    }

    /**
     * Redirect reason and modified-calling-party option for the request trace; no constants
     * name their values.
     */
    public static String getRedirectReason(int reason) {
        // There is no lookup here: any int, negative ones included, is formatted as the fixed
        // label followed by the number, so 4 gives "RedirectReason: 4".
        return "RedirectReason: " + reason;
    }

    /**
     * Uses the same label-plus-number format as getRedirectReason, with no switch and no unknown
     * case; 1 gives "ModifiedCallingPartyOption: 1".
     */
    public static String getModifiedCallingPartyOption(int option) {
        return "ModifiedCallingPartyOption: " + option;
    }

    /**
     * Maps the general cause values 100 to 110 to names by exact match, for example 103 returns
     * "CAUSE_DEST_NOT_OBTAINABLE". Values outside that range, such as call-control causes in the
     * 200s, return "Other: " plus the value. getCallCtlCause handles those and also repeats the
     * names for 100 and 101.
     */
    static public String getCause(int cause) {
        switch (cause) {
            case 100:
                return "CAUSE_NORMAL";
            case 101:
                return "CAUSE_UNKNOWN";
            case 102:
                return "CAUSE_CALL_CANCELLED";
            case 103:
                return "CAUSE_DEST_NOT_OBTAINABLE";
            case 104:
                return "CAUSE_INCOMPATIBLE_DESTINATION";
            case 105:
                return "CAUSE_LOCKOUT";
            case 106:
                return "CAUSE_NEW_CALL";
            case 107:
                return "CAUSE_RESOURCES_NOT_AVAILABLE";
            case 108:
                return "CAUSE_NETWORK_CONGESTION";
            case 109:
                return "CAUSE_NETWORK_NOT_OBTAINABLE";
            case 110:
                return "CAUSE_SNAPSHOT";
            default:
                return "Other: " + cause;
        }
    }

    /**
     * Call-control cause for a CiscoFeatureReason; -1 when the reason implies none.
     */
    static public int getCallCtlCauseFromReason(int reason) {
        // Turns a feature reason into the call-control cause number that getCallCtlCause can name.
        // Several reasons share one result through stacked case labels. For example, reason 16
        // falls through with 10 and 15 to return 209, and getCallCtlCause(209) gives "CAUSE_PARK".
        // Likewise reason 21 returns 210, which getCallCtlCause names "CAUSE_REDIRECTED".
        switch (reason) {
            // The empty labels fall through to the next return on purpose, so 2 and 7 both yield
            // 212, which getCallCtlCause names "CAUSE_TRANSFER". Putting a return between stacked
            // labels would split the group.
            case 2:
            case 7:
                return 212;
            case 9:
                return 207;
            case 10:
            case 15:
            case 16:
                return 209;
            case 11:
                return 206;
            case 3:
            case 4:
            case 5:
            case 6:
            case 21:
            case 26:
                return 210;
            // Any reason not listed, including 0, 1, 8 and 12, gives -1. Passed on unchecked,
            // getCallCtlCause(-1) would produce "Other: -1", so callers should test for -1 before
            // naming the result.
            default:
                return -1;
        }
    }

    /**
     * Maps the call-control causes 202 to 214, plus 100 and 101, to names. The last two return the
     * same strings as getCause. Every value that getCallCtlCauseFromReason can return other than
     * -1 (206, 207, 209, 210 and 212) has a case here. Values with no case, such as 201 or 215,
     * return "Other: " plus the value.
     */
    static public String getCallCtlCause(int cause) {
        switch (cause) {
            case 202:
                return "CAUSE_ALTERNATE";
            case 203:
                return "CAUSE_BUSY";
            case 204:
                return "CAUSE_CALL_BACK";
            case 205:
                return "CAUSE_CALL_NOT_ANSWERED";
            case 206:
                return "CAUSE_CALL_PICKUP";
            case 207:
                return "CAUSE_CONFERENCE";
            case 208:
                return "CAUSE_DO_NOT_DISTURB";
            case 209:
                return "CAUSE_PARK";
            case 210:
                return "CAUSE_REDIRECTED";
            case 211:
                return "CAUSE_REORDER_TONE";
            case 212:
                return "CAUSE_TRANSFER";
            case 213:
                return "CAUSE_TRUNKS_BUSY";
            case 214:
                return "CAUSE_UNHOLD";
            case 100:
                return "CAUSE_NORMAL";
            case 101:
                return "CAUSE_UNKNOWN";
            default:
                return "Other: " + cause;
        }
    }

    /**
     * Only cause 302 has a name ("CAUSE_NO_AVAILABLE_AGENTS"). Every other int, including
     * neighbors such as 301 and 303, returns "Other: " plus the number.
     */
    static public String getCallCenterCause(int cause) {
        switch (cause) {
            case 302:
                return "CAUSE_NO_AVAILABLE_AGENTS";
            default:
                return "Other: " + cause;
        }
    }

    /**
     * Maps meta codes 128 to 136 by exact match, for example 134 returns "META_CALL_TRANSFERRING".
     */
    static public String getMetaCode(int metaCode) {
        switch (metaCode) {
            case 128:
                return "META_CALL_STARTING";
            case 129:
                return "META_CALL_PROGRESS";
            case 130:
                return "META_CALL_ADDITIONAL_PARTY";
            case 131:
                return "META_CALL_REMOVING_PARTY";
            case 132:
                return "META_CALL_ENDING";
            case 133:
                return "META_CALL_MERGING";
            case 134:
                return "META_CALL_TRANSFERRING";
            case 135:
                return "META_SNAPSHOT";
            case 136:
                return "META_UNKNOWN";

            // Anything outside 128 to 136, such as 0 or 137, keeps its number in the "Other: "
            // label, in the same way as getEvent and the cause lookups.
            default:
                return "Other: " + metaCode;
        }
    }
}
