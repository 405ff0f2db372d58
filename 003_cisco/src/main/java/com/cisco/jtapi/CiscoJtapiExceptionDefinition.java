/*
 * Translates integer CTI error codes into a symbolic CTIERR_ constant name and an English
 * description, using two static switch lookups that share no state and need no call order.
 * getErrName and getErrDescription list the same codes in the same order, so every code that has a
 * name also has a description. Any code missing from both switches gives an empty string from each
 * method. Adding a code means adding a case to both switches; otherwise one method will return an
 * empty string for that code while the other returns text.
 */
package com.cisco.jtapi;

/**
 * The class has no fields and no instance state, and both methods are static, so it is used
 * without creating an instance.
 */
public class CiscoJtapiExceptionDefinition
{

    /**
     * Maps an error code to its CTIERR_ constant name. Every case returns at once, so the order of
     * the cases has no effect on the result and nothing falls through. Because the method is
     * static final, a subclass cannot hide it with its own version. For example,
     * getErrName(-1932787711) returns "CTIERR_TIMEOUT", while an unlisted code such as 1 reaches
     * the default branch and returns an empty string.
     */
    public static final String getErrName(int errorCode)
    {
        // Java rejects duplicate case labels at compile time, so each code can map to only one
        // name, and reusing an existing number for a new entry will not compile.
        switch(errorCode)
        {
        // Most codes here are negative values between -1932787711 and -1932787494. The few outside
        // that band (0, -1091584273 and -559038737) are matched the same way and need no range
        // check.
        case -1932787545:                                    return "CTIERR_LINE_RESTRICTED";
        case -1932787546:                                    return "CTIERR_DEVICE_RESTRICTED";
        // The three media-already-terminated variants appear out of numeric order (548, 550, 549
        // in the last digits). This does no harm, because the switch matches by value and not by
        // position.
        case -1932787548:                                    return "CTIERR_MEDIA_ALREADY_TERMINATED_DYNAMIC";
        case -1932787550:                                    return "CTIERR_MEDIA_ALREADY_TERMINATED_NONE";
        case -1932787549:                                    return "CTIERR_MEDIA_ALREADY_TERMINATED_STATIC";
        case -1932787553:                                    return "CTIERR_MEDIA_CAPABILITY_MISMATCH";
        case -1932787710:                                    return "CTIERR_NO_ACTIVE_DEVICE_FOR_THIRDPARTY";
        case -1932787559:                                    return "CTIERR_COMMAND_NOT_IMPLEMENTED_ON_DEVICE";
        case -1932787560:                                    return "CTIERR_INCORRECT_MEDIA_CAPABILITY";
        // CTIERR_OPERATION_FAILED_QUIETCLEAR has its own specific description in getErrDescription
        // rather than generic text.
        case -1932787566:                                    return "CTIERR_OPERATION_FAILED_QUIETCLEAR";
        // Codes -1932787586 to -1932787590 form a consecutive run covering the transfer and
        // conference failures, with one name per value.
        case -1932787586:                                    return "CTIERR_TRANSFER_INACTIVE";
        case -1932787587:                                    return "CTIERR_CONFERENCE_INACTIVE";
        case -1932787588:                                    return "CTIERR_CONFERENCE_ALREADY_PRESENT";
        case -1932787589:                                    return "CTIERR_CONFERENCE_INVALID_PARTICIPANT";
        case -1932787590:                                    return "CTIERR_CONFERENCE_FAILED";
        case -1932787591:                                    return "CTIERR_DARES_INVALID_REQ_TYPE";
        case -1932787592:                                    return "CTIERR_MSGWAITING_DESTN_INVALID";
        case -1932787593:                                    return "CTIERR_DEVICE_OUT_OF_SERVICE";
        case -1932787594:                                    return "CTIERR_LINE_OUT_OF_SERVICE";
        // This directory login timeout code sits just before the call-forward-all codes
        // numerically, but it belongs with the directory login codes -1932787616 to -1932787618
        // listed further down.
        case -1932787595:                                    return "CTIERR_DIRECTORY_LOGIN_TIMEOUT";
        case -1932787596:                                    return "CTIERR_CFWDALL_DESTN_INVALID";
        case -1932787597:                                    return "CTIERR_CFWDALL_ALREADY_SET";
        case -1932787598:                                    return "CTIERR_LINE_NOT_PRIMARY";
        case -1932787599:                                    return "CTIERR_INVALID_LINE_HANDLE";
        case -1932787600:                                    return "CTIERR_RETRIEVEFAILED_ACTIVE_CALL_ON_LINE";
        // Codes -1932787606 to -1932787611 are consecutive. The four digit-generation entries
        // among them get descriptions in getErrDescription that all begin with "Digit
        // generation:".
        case -1932787606:                                    return "CTIERR_LINE_GREATER_THAN_MAX_LINE";
        case -1932787607:                                    return "CTIERR_DIGIT_GENERATION_CALLSTATE_CHANGED";
        case -1932787608:                                    return "CTIERR_DIGIT_GENERATION_WRONG_CALL_STATE";
        case -1932787609:                                    return "CTIERR_DIGIT_GENERATION_WRONG_CALL_HANDLE";
        case -1932787610:                                    return "CTIERR_DIGIT_GENERATION_ALREADY_IN_PROGRESS";
        case -1932787611:                                    return "CTIERR_LINE_INFO_DOES_NOT_EXIST";
        // Codes -1932787612 to -1932787618 cover cluster link failure, initialization, provider
        // open state and directory login. Each has its own distinct description in
        // getErrDescription.
        case -1932787612:                                    return "CTIERR_CLUSTER_LINK_FAILURE";
        case -1932787613:                                    return "CTIERR_NOT_INITIALIZED";
        case -1932787614:                                    return "CTIERR_PROVIDER_ALREADY_OPEN";
        case -1932787615:                                    return "CTIERR_PROVIDER_NOT_OPEN";
        case -1932787616:                                    return "CTIERR_DIRECTORY_LOGIN_FAILED";
        case -1932787617:                                    return "CTIERR_DIRECTORY_LOGIN_NOT_ALLOWED";
        case -1932787618:                                    return "CTIERR_DIRECTORY_TEMPORARY_UNAVAILABLE";
        // The filter size, protocol and PDU codes here are not consecutive with the directory
        // codes above; gaps in the numbering carry no meaning for the lookup.
        case -1932787625:                                    return "CTIERR_INVALID_FILTER_SIZE";
        // -1932787630 and -1932787631 have different names here but identical description text in
        // getErrDescription, so the name is the only result that tells them apart.
        case -1932787630:                                    return "CTIERR_ILLEGAL_MESSAGE_FORMAT";
        case -1932787632:                                    return "CTIERR_INCOMPATIBLE_PROTOCOL_VERSION";
        case -1932787631:                                    return "CTIERR_UNRECOGNIZABLE_PDU";
        case -1932787638:                                    return "CTIERR_UDP_PASS_THROUGH_NOT_SUPPORTED";
        case -1932787639:                                    return "CTIERR_NO_CONFERENCE_BRIDGE";
        case -1932787641:                                    return "CTIERR_MAX_NUMBER_OF_CTI_CONNECTIONS_REACHED";
        // -1932787498 is placed among codes near -1932787640 in the source. Its position does not
        // matter to the switch.
        case -1932787498:                                    return "CTIERR_OUT_OF_BANDWIDTH";
        case -1932787642:                                    return "CTIERR_CONFERENCE_FULL";
            // The indentation shifts from here on without changing the structure: these cases
            // belong to the same switch as those above.
            case -1932787645:                                    return "CTIERR_TRANSFERFAILED_CALLCONTROL_TIMEOUT";
            case -1932787646:                                    return "CTIERR_TRANSFERFAILED_OUTSTANDING_TRANSFER";
            case -1932787647:                                    return "CTIERR_CANNOT_OPEN_DEVICE";
            // The redirect failures use the consecutive codes -1932787648 to -1932787664, one name
            // each. getErrDescription gives most of the codes from 650 to 664 the same generic
            // call-control text, so only the name distinguishes them.
            case -1932787648:                                    return "CTIERR_REDIRECT_CALL_DESTINATION_OUT_OF_ORDER";
            case -1932787649:                                    return "CTIERR_REDIRECT_CALL_DESTINATION_BUSY";
            case -1932787650:                                    return "CTIERR_REDIRECT_CALL_UNRECOGNIZED_MANAGER";
            case -1932787651:                                    return "CTIERR_REDIRECT_CALL_NORMAL_CLEARING";
            case -1932787652:                                    return "CTIERR_REDIRECT_CALL_UNKNOWN_ERROR";
            case -1932787653:                                    return "CTIERR_REDIRECT_CALL_PENDING_REDIRECT_TRANSACTION";
            case -1932787654:                                    return "CTIERR_REDIRECT_CALL_INCOMPATIBLE_STATE";
            case -1932787655:                                    return "CTIERR_REDIRECT_CALL_UNKNOWN_PARTY";
            case -1932787656:                                    return "CTIERR_REDIRECT_CALL_ORIGINATOR_ABANDONED";
            case -1932787657:                                    return "CTIERR_REDIRECT_CALL_PARTY_TABLE_FULL";
            case -1932787658:                                    return "CTIERR_REDIRECT_CALL_MEDIA_CONNECTION_FAILED";
            case -1932787659:                                    return "CTIERR_REDIRECT_CALL_DIGIT_ANALYSIS_TIMEOUT";
            case -1932787660:                                    return "CTIERR_REDIRECT_CALL_UNKNOWN_DESTINATION";
            case -1932787661:                                    return "CTIERR_REDIRECT_CALL_PROTOCOL_ERROR";
            case -1932787662:                                    return "CTIERR_REDIRECT_CALL_CALL_TABLE_FULL";
            case -1932787663:                                    return "CTIERR_REDIRECT_ERR";
            case -1932787664:                                    return "CTIERR_REDIRECT_CALLINFO_ERR";
            // -1932787683 and -1932787684 also relate to redirects, according to their
            // descriptions, but lie outside the consecutive redirect run above.
            case -1932787683:                                    return "CTIERR_REDIRECT_CALL_DOES_NOT_EXIST";
            case -1932787684:                                    return "CTIERR_SSAPI_NOT_REGISTERED";
            // CTIERR_TIMEOUT is the lowest value in the main band of codes.
            case -1932787711:                                    return "CTIERR_TIMEOUT";
            // This value lies far outside the main band. It is still an ordinary case label and is
            // matched exactly like the others.
            case -1091584273:                                    return "CTIERR_PROTOCOL_TIMEOUT";
            // From here the cases mix database, line control, call state and handle errors in no
            // numeric order, which is harmless because the switch matches by value.
            case -1932787494:                                    return "CTIERR_DB_INITIALIZATION_ERROR";
            case -1932787704:                                    return "CTIERR_LINECONTROL_FAILURE";
            case -1932787705:                                    return "CTIERR_CALL_ALREADY_EXISTS";
            case -1932787706:                                    return "CTIERR_ILLEGAL_CALLINGPARTY";
            case -1932787702:                                    return "CTIERR_CALLHANDLE_NOTINCOMINGCALL";
            case -1932787701:                                    return "CTIERR_TRANSFERFAILED_DESTINATION_UNALLOCATED";
            case -1932787699:                                    return "CTIERR_TRANSFERFAILED_DESTINATION_BUSY";
            case -1932787698:                                    return "CTIERR_TRANSFERFAILED";
            case -1932787644:                                    return "CTIERR_CALLHANDLE_UNKNOWN_TO_LINECONTROL";
            case -1932787697:                                    return "CTIERR_HOLDFAILED";
            case -1932787695:                                    return "CTIERR_RETRIEVEFAILED";
            case -1932787694:                                    return "CTIERR_DB_NO_MORE_DEVICES";
            case -1932787692:                                    return "CTIERR_DB_ILLEGAL_DEVICE_TYPE";
            case -1932787691:                                    return "CTIERR_DB_ERROR";
            case -1932787703:                                    return "CTIERR_ILLEGAL_CALLSTATE";
            case -1932787687:                                    return "CTIERR_UNKNOWN_GLOBAL_CALL_HANDLE";
            case -1932787708:                                    return "CTIERR_ILLEGAL_HANDLE";
            case -1932787690:                                    return "CTIERR_CANNOT_TERMINATE_MEDIA_ON_PHONE";
            case -1932787686:                                    return "CTIERR_DEVICE_NOT_OPEN";
            case -1932787685:                                    return "CTIERR_ASSOCIATED_LINE_NOT_OPEN";
            case -1932787709:                                    return "CTIERR_MEDIA_ALREADY_TERMINATED";
            case -1932787707:                                    return "CTIERR_UNDEFINED_LINE";
            // Code 0 has its own entry, so getErrName(0) returns "CTIERR_UNSPECIFIED" rather than
            // the empty string from the default branch. An empty result therefore means only that
            // the code is not listed.
            case 0:                                    return "CTIERR_UNSPECIFIED";
                case -1932787681:                                    return "CTIERR_DATA_SIZE_LIMIT_EXCEEDED";
                // Another value well outside the main band, matched like any other label.
                case -559038737:                                    return "CTIERR_PROVIDER_CLOSED";
            // The FAC/CMC codes -1932787506 to -1932787510 are consecutive. They distinguish which
            // of the two codes was invalid or missing, or whether both were needed.
            case -1932787506:                                    return "CTIERR_FAC_CMC_REASON_CMC_INVALID";
            case -1932787507:                                    return "CTIERR_FAC_CMC_REASON_FAC_INVALID";
            case -1932787508:                                    return "CTIERR_FAC_CMC_REASON_FAC_CMC_NEEDED";
            case -1932787509:                                    return "CTIERR_FAC_CMC_REASON_CMC_NEEDED";
            case -1932787510:                                   return "CTIERR_FAC_CMC_REASON_FAC_NEEDED";
            case -1932787511:                                   return "CTIERR_UNSUPPORTED_CFWD_TYPE";
            case -1932787514:                                   return "CTIERR_FEATURE_SELECT_FAILED";
            case -1932787516:                                   return "CTIERR_MAXCALL_LIMIT_REACHED";
            // This is the last listed case. New codes go in as further case lines before default,
            // with a matching line in getErrDescription.
            case -1932787680:                                   return "CTIERR_INVALID_RING_OPTION";

        // Every unlisted code lands here, including all positive values. Every branch returns a
        // string literal, so the method never returns null and callers can print the result
        // directly.
        default:
            return "";
        }
    }

    /**
     * Maps the same codes as getErrName to a readable sentence, returning at once from each case
     * and giving an empty string for unlisted codes. Unlike the names, the descriptions are not
     * unique: several codes share text such as "Internal error returned from call control", so a
     * description cannot be traced back to one code. For example, getErrDescription(-1932787593)
     * returns "Device is out of service", and getErrName(-1932787593) returns
     * "CTIERR_DEVICE_OUT_OF_SERVICE".
     */
    public static final String getErrDescription(int errorCode)
    {
       // The cases follow the same order as in getErrName, which keeps the two switches easy to
       // compare line by line when a code is added or changed.
       switch(errorCode)
       {
       // These two descriptions separate a restricted line from a restricted device, matching the
       // LINE and DEVICE names.
       case -1932787545:                                    return "Line is restricted to the user";
       case -1932787546:                                    return "Device is restricted to the user";
       // The three registration-type messages pair with the DYNAMIC, NONE and STATIC names in
       // getErrName.
       case -1932787548:                                    return "Already registered as dynamic registration type";
       case -1932787550:                                    return "Already registered as no media registration type";
       case -1932787549:                                    return "Already registered as static registration type";
       case -1932787553:                                    return "Media capabilities does not match for two registrations";
       // This code keeps an entry whose text says it is no longer used, so both lookups still
       // return non-empty text for it rather than falling to the default branch.
       case -1932787710:                                    return "No longer used.";
       case -1932787559:                                    return "Internal callprocessing error :Device does not support the command";
       case -1932787560:                                    return "Unrecognized media capabilities";
       case -1932787566:                                    return "Feature unavailable for this call due to temporary failure";
       case -1932787586:                                    return "Attemp to comple transfer, while consult tranfer is not there";
       case -1932787587:                                    return "Attempt to complete conference, while consult conference in not active";
       case -1932787588:                                    return "Attempt to conference a party which is already in conference";
       case -1932787589:                                    return "Trying to conference to self or invalid participant";
       case -1932787590:                                    return "Conference complete was not successful";
       case -1932787591:                                    return "Internal callProcessing error : DaRes invalid request type.";
       case -1932787592:                                    return "Attemp to set message waiting lamp for invalid DN, Message Waiting Destination not found";
       case -1932787593:                                    return "Device is out of service";
       case -1932787594:                                    return "Line out of service";
       case -1932787595:                                    return "Directory login timeout";
       case -1932787596:                                    return "Attempt to CFWALL to invalid destination ";
       case -1932787597:                                    return "Attemp to set CFWALL while it is already set ";
       // CTIERR_LINE_NOT_PRIMARY receives the generic call-control text rather than a
       // line-specific message, so for this code the name is the more specific of the two results.
       case -1932787598:                                    return "Internal error returned from call control";
       case -1932787599:                                    return "Attemp to do line operation on invalid line handle.";
       case -1932787600:                                    return "Error in retrieving held call, call may be already droped";
       case -1932787606:                                    return "Line Greater than the max available lines on this device";
       // The four digit-generation descriptions share a common prefix, and each adds the specific
       // condition after the colon.
       case -1932787607:                                    return "Digit generation: call state change, Call state invalid to continue";
       case -1932787608:                                    return "Digit generation: wrong call state, Call state in not valid to generate digits";
       case -1932787609:                                    return "Digit generation: wrong call handle, Call handle is invalid, call may be already gone";
       case -1932787610:                                    return "Digit generation: already in progress";
       case -1932787611:                                    return "Line info does not exit in database DbDNResponse";
       case -1932787612:                                    return "Link failed to one of the call managers in the cluster (network error)";
       case -1932787613:                                    return "Attempt to open a provider before CTI initialization completes";
       case -1932787614:                                    return "Attempt to reopen a provider";
       case -1932787615:                                    return "Device List incomplete or DeviceList query timeout or Query aborated";
       case -1932787616:                                    return "Directory login failed: Directory not initialized";
       case -1932787617:                                    return "Directory login failed: CTI use not enabled.";
       case -1932787618:                                    return "DIRECTORY temporarily unavailable";
       case -1932787625:                                    return "Invalid filter size";
       // -1932787630 and -1932787631 share this exact text, even though their names differ.
       case -1932787630:                                    return "QBE protocol error (bug)";
       case -1932787632:                                    return "JTAPI and CTI versions are not compatible : CtiError Protocol version not supported";
       case -1932787631:                                    return "QBE protocol error (bug)";
       case -1932787638:                                    return "UDP data passthrough no supported";
       case -1932787639:                                    return "No Conference bridge";
       case -1932787641:                                    return "Maximun number of CTI connection reached, may need to re-configure max number of Cti connection or logout some applications to be able to login";
       case -1932787498:                                    return "Out of bandwidth";
       case -1932787642:                                    return "Conference Bridges are all busy.";
           case -1932787645:                                    return "Expected response from call control not received during a transfer";
           case -1932787646:                                    return "Existing transfer is still in progress";
           case -1932787647:                                    return "Device open failed because the associated device is shutting down (unregistering)";
           case -1932787648:                                    return "Redirect destination is out of order";
           case -1932787649:                                    return "Redirect destination is busy";
           // From here through -1932787664, most redirect codes share the generic call-control
           // text. Within that run only -1932787656 (far end hung up) and -1932787660 (unknown
           // destination) carry specific messages.
           case -1932787650:                                    return "Internal error returned from call control";
           case -1932787651:                                    return "Internal error returned from call control";
           case -1932787652:                                    return "Internal error returned from call control";
           case -1932787653:                                    return "Internal error returned from call control";
           case -1932787654:                                    return "Internal error returned from call control";
           case -1932787655:                                    return "Internal error returned from call control";
           case -1932787656:                                    return "Far end hung up on the call being redirected";
           case -1932787657:                                    return "Internal error returned from call control";
           case -1932787658:                                    return "Internal error returned from call control";
           case -1932787659:                                    return "Internal error returned from call control";
           case -1932787660:                                    return "Attempt to redirect to an unknown destination";
           case -1932787661:                                    return "Internal error returned from call control";
           case -1932787662:                                    return "Internal error returned from call control";
           case -1932787663:                                    return "Internal error returned from call control";
           case -1932787664:                                    return "Internal error returned from call control";
           case -1932787683:                                    return "Attempt to redirect a call that does not exist or is not longer active";
           case -1932787684:                                    return "Redirect command was issued when the internal supporting interface was not initialized; either CTI has not yet finished its initialization of and internal error occurred";
           case -1932787711:                                    return "Cti request timed out";
           // CTIERR_PROTOCOL_TIMEOUT, the value outside the main band, also maps to the generic
           // call-control text.
           case -1091584273:                                    return "Internal error returned from call control";
           case -1932787494:                                    return "DB initialization error";
           case -1932787704:                                    return "Line control refuses to let a new call be initiated because of its state (probably bug)";
           case -1932787705:                                    return "Another call already exists on the line";
           case -1932787706:                                    return "Attempt to originate call using a calling party that is not on the device";
           case -1932787702:                                    return "Attempt to answer a call that either does not exists or is not in the correct state";
           case -1932787701:                                    return "Attempt to transfer to a directory number that is not registered";
           case -1932787699:                                    return "Attempt to transfer to a busy destination";
           case -1932787698:                                    return "Transfer failed (probable cause is one of the call legs was hung up or disconnected from the far end)";
           case -1932787644:                                    return "Attempt to redirect call that was unknown to line control";
           case -1932787697:                                    return "Hold was rejected by line control or call control";
           case -1932787695:                                    return "Retrieve was rejected by line control or call control";
           // -1932787694, -1932787691 and -1932787687 all map to "No longer used", and -1932787710
           // uses the same words plus a full stop, so these descriptions cannot be told apart
           // without the name.
           case -1932787694:                                    return "No longer used";
           case -1932787692:                                    return "Device query contained an illegal device type";
           case -1932787691:                                    return "No longer used";
           case -1932787703:                                    return "Line is not in a legal state to invoke the command";
           case -1932787687:                                    return "No longer used";
           case -1932787708:                                    return "Handle is unknown to the system";
           case -1932787690:                                    return "Media cannot be terminated by an application when the device has a physical phone (the phone always terminates the media)";
           case -1932787686:                                    return "Attempt to open either a line on a device not open, or a device that must already be registered (i.e., an IP phone device)";
           case -1932787685:                                    return "Command issued on a line that must be open";
           case -1932787709:                                    return "There is already a device controlling media, media can not be terminated on this device";
           case -1932787707:                                    return "Line that was specified, is not found on the device";
           // Code 0 yields "Unspecified error", a non-empty string that pairs with its
           // CTIERR_UNSPECIFIED name.
           case 0:                                    return "Unspecified error";
                case -1932787681:                                    return "XML data object size is bigger that allowed.";
                case -559038737:                                    return "Attemp to close provider, while it is already closed";
           // The FAC/CMC descriptions spell out which authorization or matter code was invalid or
           // required. The run -1932787506 to -1932787510 mirrors the same run in getErrName.
           case -1932787506:                                    return "Client Matter Code (CMC) entered is invalid";
           case -1932787507:                                    return "Forced Authorization Code (FAC) entered is invalid";
           case -1932787508:                                    return "Forced Authorization Code (FAC) and Client Matter Code (CMC) are required to offer the call";
           case -1932787509:                                    return "Client Matter Code (CMC) is required to offer the call";
           case -1932787510:                                   return "Forced Authorization Code (FAC) is required to offer the call";
           case -1932787511:                                   return "Unsupported call forward type";
           case -1932787514:                                   return "Feature select failed";
           case -1932787516:                                   return "Maximum limit for Call on the Address reached";
           case -1932787680:                                   return "This ring option is invalid";
       // Unlisted codes return an empty string here too, so both methods agree on which codes are
       // known.
       default:
           return "";
       }
    }
}
