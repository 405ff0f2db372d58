/*
 * Declares the numeric error codes that a Cisco JTAPI exception can carry, and the five accessors
 * an implementing class exposes. An instance reports its own code through getErrorCode(). The
 * no-argument getErrorName() and getErrorDescription() describe that same code. The int overloads
 * take any code value, so a caller can translate a code it holds without the exception that
 * produced it. Every constant is an int compile-time constant, so each one can be used directly as
 * a case label in a switch on getErrorCode().
 */
package com.cisco.jtapi.extensions;

/** This interface defines the constants used to indicate the various CTI-defined
 * errors.
 *<p>
 * Cisco JTAPI specifies methods in this interface that return the error name,
 * description, or value for the error code associated with the current exception.
 */
public interface CiscoJtapiException {

    /**
     * This is the only constant equal to zero and the only non-negative one, because every other
     * code has its top bit set. An int left at its Java default of 0 therefore compares equal to
     * UNSPECIFIED rather than to any specific error.
     */
    public static final int UNSPECIFIED                  = 0x00000000;
    /**
     * Java accepts hex literals above Integer.MAX_VALUE as 32-bit patterns, so these codes are
     * negative ints. For example, 0x8CCC0001 is 2,362,179,585 unsigned, and subtracting 2^32 gives
     * -1,932,787,711. Integer.toString prints that negative number, while Integer.toHexString
     * gives back 8ccc0001, which is easier to match against this list. Signed comparisons keep the
     * hex order among these negative codes, but UNSPECIFIED (0) compares greater than all of them.
     */
    public static final int TIMEOUT                      = 0x8CCC0001;
    /**
     * Most codes share the upper half 0x8CCC and differ only in the lower 16 bits, so (code &
     * 0xFFFF) isolates the distinguishing part. Traced for this constant, 0x8CCC0002 & 0xFFFF
     * gives 2.
     */
    public static final int NO_ACTIVE_DEVICE_FOR_THIRDPARTY = 0x8CCC0002;
    public static final int EXISTING_FIRSTPARTY          = 0x8CCC0003;
    public static final int ILLEGAL_HANDLE               = 0x8CCC0004;
    public static final int UNDEFINED_LINE               = 0x8CCC0005;
    public static final int ILLEGAL_CALLINGPARTY         = 0x8CCC0006;
    public static final int CALL_ALREADY_EXISTS          = 0x8CCC0007;
    public static final int LINECONTROL_FAILURE          = 0x8CCC0008;
    public static final int ILLEGAL_CALLSTATE            = 0x8CCC0009;
    public static final int CALLHANDLE_NOTINCOMINGCALL   = 0x8CCC000a;
    public static final int TRANSFERFAILED_DESTINATION_UNALLOCATED = 0x8CCC000b;
    public static final int TRANSFERFAILED_DESTINATION_BUSY = 0x8CCC000d;
    public static final int TRANSFERFAILED               = 0x8CCC000e;
    public static final int HOLDFAILED                   = 0x8CCC000f;
    public static final int RETRIEVEFAILED               = 0x8CCC0011;
    public static final int DB_NO_MORE_DEVICES           = 0x8CCC0012;
    public static final int DEVICE_ALREADY_REGISTERED    = 0x8CCC0013;
    public static final int DB_ILLEGAL_DEVICE_TYPE       = 0x8CCC0014;
    public static final int DB_ERROR                     = 0x8CCC0015;
    public static final int CANNOT_TERMINATE_MEDIA_ON_PHONE = 0x8CCC0016;
    /**
     * Hex digit case varies from here on, for example 0x8ccc0017 here and 0x8CCC0030 below. The
     * case has no effect on the value, but a text search for a code should ignore case.
     */
    public static final int CTIERR_CALL_MANAGER_NOT_AVAILABLE = 0x8ccc0017;
    public static final int CTIERR_ACCESS_TO_DEVICE_DENIED = 0x8ccc0018;
    public static final int UNKNOWN_GLOBAL_CALL_HANDLE  = 0x8ccc0019;
    public static final int DEVICE_NOT_OPEN              = 0x8ccc001a;
    public static final int ASSOCIATED_LINE_NOT_OPEN     = 0x8ccc001b;
    public static final int SSAPI_NOT_REGISTERED = 0x8ccc001c;
    public static final int REDIRECT_CALL_DOES_NOT_EXIST = 0x8ccc001d;
    /**
     * The lower half jumps from 0x1d to 0x1f here, and later from 0x27 to 0x30. A value that falls
     * in such a gap matches no constant in this interface.
     */
    public static final int DATA_SIZE_LIMIT_EXCEEDED     = 0x8ccc001f;
    public static final int INVALID_RING_OPTION          = 0x8ccc0020;
    public static final int CTIERR_APP_SOFTKEYS_ALREADY_CONTROLLED = 0x8ccc0021;
    public static final int CTIERR_INVALID_DEVICE_NAME   = 0x8ccc0022;
    public static final int CTIERR_INFORMATION_NOT_AVAILABLE = 0x8ccc0023;
    public static final int CTIERR_MEDIA_RESOURCE_NAME_SIZE_EXCEEDED = 0x8ccc0024;
    public static final int CTIERR_APPLICATION_DATA_SIZE_EXCEEDED = 0x8ccc0025;
    public static final int CTIERR_INVALID_MEDIA_DEVICE  = 0x8ccc0026;
    public static final int CTIERR_CLOSE_DELAY_NOT_SUPPORTED_WITH_REG_TYPE = 0x8ccc0027;
    public static final int REDIRECT_CALLINFO_ERR        = 0x8CCC0030;
    public static final int REDIRECT_ERR                 = 0x8CCC0031;
    public static final int REDIRECT_CALL_CALL_TABLE_FULL = 0x8CCC0032;
    public static final int REDIRECT_CALL_PROTOCOL_ERROR = 0x8CCC0033;
    public static final int REDIRECT_CALL_UNKNOWN_DESTINATION = 0x8CCC0034;
    public static final int REDIRECT_CALL_DIGIT_ANALYSIS_TIMEOUT = 0x8CCC0035;
    public static final int REDIRECT_CALL_MEDIA_CONNECTION_FAILED = 0x8CCC0036;
    public static final int REDIRECT_CALL_PARTY_TABLE_FULL = 0x8CCC0037;
    public static final int REDIRECT_CALL_ORIGINATOR_ABANDONED = 0x8CCC0038;
    public static final int REDIRECT_CALL_UNKNOWN_PARTY  = 0x8CCC0039;
    public static final int REDIRECT_CALL_INCOMPATIBLE_STATE = 0x8CCC003a;
    public static final int REDIRECT_CALL_PENDING_REDIRECT_TRANSACTION = 0x8CCC003b;
    public static final int REDIRECT_CALL_UNKNOWN_ERROR  = 0x8CCC003c;
    public static final int REDIRECT_CALL_NORMAL_CLEARING= 0x8CCC003d;
    public static final int REDIRECT_CALL_UNRECOGNIZED_MANAGER = 0x8CCC003e;
    public static final int REDIRECT_CALL_DESTINATION_BUSY = 0x8CCC003f;
    public static final int REDIRECT_CALL_DESTINATION_OUT_OF_ORDER = 0x8CCC0040;
    public static final int CANNOT_OPEN_DEVICE           = 0x8CCC0041;
    public static final int TRANSFERFAILED_OUTSTANDING_TRANSFER = 0x8CCC0042;
    public static final int TRANSFERFAILED_CALLCONTROL_TIMEOUT = 0x8CCC0043;
    public static final int CALLHANDLE_UNKNOWN_TO_LINECONTROL = 0x8CCC0044;
    public static final int CONFERENCE_FULL              = 0x8CCC0046;
    public static final int MAX_NUMBER_OF_CTI_CONNECTIONS_REACHED = 0x8CCC0047;
    public static final int CTIERR_CONSULTCALL_ALREADY_OUTSTANDING = 0x8CCC0048;
    public static final int NO_CONFERENCE_BRIDGE = 0x8CCC0049;
    public static final int INCOMPATIBLE_PROTOCOL_VERSION= 0x8CCC0050;
    public static final int UNRECOGNIZABLE_PDU           = 0x8CCC0051;
    public static final int ILLEGAL_MESSAGE_FORMAT       = 0x8CCC0052;
    public static final int CTIERR_INCOMPATIBLE_AUTOINSTALL_PROTOCOL_VERSION = 0x8CCC0053;
    public static final int CTIERR_INVALID_MESSAGE_LENGTH= 0x8CCC0054;
    public static final int CTIERR_INVALID_MESSAGE_HEADER_INFO = 0x8CCC0055;
    public static final int CTIERR_MESSAGE_TOO_BIG       = 0x8CCC0056;
    public static final int CTIERR_INVALID_FILTER_SIZE  = 0x8CCC0057;
    public static final int DIRECTORY_TEMPORARY_UNAVAILABLE = 0x8CCC005e;
    public static final int DIRECTORY_LOGIN_NOT_ALLOWED  = 0x8CCC005f;
    public static final int DIRECTORY_LOGIN_FAILED       = 0x8CCC0060;
    public static final int PROVIDER_NOT_OPEN            = 0x8CCC0061;
    public static final int PROVIDER_ALREADY_OPEN        = 0x8CCC0062;
    public static final int NOT_INITIALIZED              = 0x8CCC0063;
    public static final int CLUSTER_LINK_FAILURE         = 0x8CCC0064;
    public static final int LINE_INFO_DOES_NOT_EXIST     = 0x8CCC0065;
    public static final int DIGIT_GENERATION_ALREADY_IN_PROGRESS = 0x8CCC0066;
    public static final int DIGIT_GENERATION_WRONG_CALL_HANDLE = 0x8CCC0067;
    public static final int DIGIT_GENERATION_WRONG_CALL_STATE = 0x8CCC0068;
    public static final int DIGIT_GENERATION_CALLSTATE_CHANGED = 0x8CCC0069;
    public static final int LINE_GREATER_THAN_MAX_LINE   = 0x8CCC006a;
    public static final int RETRIEVEFAILED_ACTIVE_CALL_ON_LINE = 0x8CCC0070;
    public static final int INVALID_LINE_HANDLE          = 0x8CCC0071;
    public static final int LINE_NOT_PRIMARY             = 0x8CCC0072;
    public static final int CFWDALL_ALREADY_SET          = 0x8CCC0073;
    public static final int CFWDALL_DESTN_INVALID        = 0x8CCC0074;
    public static final int CTIERR_DIRECTORY_LOGIN_TIMEOUT = 0x8CCC0075;
    public static final int CTIERR_LINE_OUT_OF_SERVICE   = 0x8CCC0076;
    public static final int DEVICE_OUT_OF_SERVICE        = 0x8CCC0077;
    public static final int MSGWAITING_DESTN_INVALID     = 0x8CCC0078;
    public static final int DARES_INVALID_REQ_TYPE = 0x8CCC0079;
    public static final int CONFERENCE_FAILED       = 0x8CCC007a;
    public static final int CONFERENCE_INVALID_PARTICIPANT = 0x8CCC007b;
    public static final int CONFERENCE_ALREADY_PRESENT = 0x8CCC007c;
    public static final int CONFERENCE_INACTIVE   = 0x8CCC007d;
    public static final int TRANSFER_INACTIVE    = 0x8CCC007e;
    public static final int CTIERR_REGISTER_FEATURE_ACTIVATION_FAILED = 0x8CCC007f;
    public static final int CTIERR_UNSUPPORTED_CALL_PARK_TYPE = 0x8CCC0080;
    public static final int CTIERR_CALL_UNPARK_FAILED    = 0x8CCC0081;
    public static final int CTIERR_INVALID_PARK_DN       = 0x8CCC0082;
    public static final int CTIERR_INVALID_PARK_REGISTRATION_HANDLE = 0x8CCC0083;
    public static final int CTIERR_INVALID_MONITOR_DN_TYPE = 0x8CCC0084;
    public static final int CTIERR_CALL_PARK_NO_DN       = 0x8CCC0085;
    public static final int CTIERR_ILLEGAL_DEVICE_TYPE   = 0x8CCC0086;
    public static final int CTIERR_CALL_REQUEST_ALREADY_OUTSTANDING = 0x8CCC0087;
    public static final int CTIERR_CONSULT_CALL_FAILURE  = 0x8CCC0088;
    public static final int CTIERR_FEATURE_ALREADY_REGISTERED = 0x8CCC0089;
    public static final int CTIERR_STATION_SHUT_DOWN     = 0x8CCC008a;
    public static final int CTIERR_INTERNAL_FAILURE      = 0x8CCC0090;
    public static final int CTIERR_MEDIAREGISTRATIONTYPE_DO_NOT_MATCH = 0x8CCC0091;
    public static final int CTIERR_OPERATION_FAILED_QUIETCLEAR = 0x8CCC0092;
    public static final int CTIERR_FEATURE_DATA_REJECT   = 0x8CCC0093;
    /**
     * Names with and without the CTIERR_ prefix are mixed through the same 0x8CCC range, so the
     * prefix does not mark a separate group of values.
     */
    public static final int CALL_DROPPED                 = 0x8CCC0094;
    public static final int CTIERR_INVALID_DTMFDIGITS   = 0x8CCC0097;
    public static final int CTIERR_INCORRECT_MEDIA_CAPABILITY = 0x8CCC0098;
    public static final int COMMAND_NOT_IMPLEMENTED_ON_DEVICE = 0x8CCC0099;
    public static final int CTIERR_DEVICE_SHUTTING_DOWN  = 0x8CCC009a;
    public static final int CTIERR_INVALID_MEDIA_RESOURCE_ID = 0x8CCC009b;
    public static final int CTIERR_UNKNOWN_EXCEPTION    = 0x8CCC009c;
    public static final int CTIERR_OPERATION_NOT_ALLOWED = 0x8CCC009d;
    public static final int CTIERR_INVALID_MEDIA_PARAMETER = 0x8CCC009e;
    public static final int CTIERR_MEDIA_CAPABILITY_MISMATCH = 0x8CCC009f;
    public static final int CTIERR_DEVICE_ALREADY_OPENED = 0x8CCC00a0;
    public static final int CTIERR_DEVICE_NOT_OPENED_YET = 0x8CCC00a1;
    public static final int CTIERR_MEDIA_ALREADY_TERMINATED_NONE = 0x8CCC00a2;
    public static final int CTIERR_MEDIA_ALREADY_TERMINATED_STATIC = 0x8CCC00a3;
    public static final int CTIERR_MEDIA_ALREADY_TERMINATED_DYNAMIC = 0x8CCC00a4;
    public static final int CTIERR_OWNER_NOT_ALIVE      = 0x8CCC00a5;
    public static final int CTIERR_DEVICE_RESTRICTED     = 0x8CCC00a6;
    public static final int CTIERR_LINE_RESTRICTED      = 0x8CCC00a7;
    public static final int CTIERR_RESOURCE_NOT_AVAILABLE = 0x8CCC00b0;
    public static final int CTIERR_CONFERENCE_ALREADY_EXISTED = 0x8CCC00b1;
    public static final int CTIERR_CONFERENCE_NOT_EXISTED = 0x8CCC00b2;
    public static final int CTIERR_CALL_NOT_EXISTED      = 0x8CCC00b3;
    public static final int CTIERR_INVALID_PARAMETER     = 0x8CCC00b4;
    public static final int CTIERR_MORE_ACTIVE_CALLS_THAN_RESERVED = 0x8CCC00b5;
    public static final int CTIERR_INVALID_RESOURCE_TYPE = 0x8CCC00b6;
    public static final int CTIERR_DUPLICATE_CALL_REFERENCE = 0x8CCC00b7;
    public static final int CTIERR_NOT_PRESERVED_CALL    = 0x8CCC00b8;
    public static final int CTIERR_NO_EXISTING_CONFERENCE = 0x8CCC00b9;
    public static final int CTIERR_NO_RESPONSE_FROM_MP   = 0x8CCC00bA;
    public static final int CTIERR_SYSTEM_ERROR          = 0x8CCC00bB;
    public static final int CTIERR_PENDING_ACCEPT_OR_ANSWER_REQUEST = 0x8CCC00c0;
    public static final int CTIERR_INVALID_MEDIA_PROCESS = 0x8CCC00c1;
    public static final int CTIERR_CAPABILITIES_DO_NOT_MATCH = 0x8CCC00c2;
    public static final int CTIERR_DEVICE_OWNER_ALIVE_TIMER_STARTED = 0x8CCC00c3;
    public static final int CTIERR_MAXCALL_LIMIT_REACHED = 0x8CCC00c4;
    public static final int CTIERR_CTIHANDLER_PROCESS_CREATION_FAILED = 0x8CCC00c5;
    public static final int CTIERR_REDIRECT_UNAUTHORIZED_COMMAND_USAGE = 0x8CCC00c7;
    public static final int CTIERR_NO_EXISTING_CALLS     = 0x8CCC00c8;
    public static final int CTIERR_FAC_CMC_REASON_FAC_NEEDED     = 0x8CCC00cA;
    public static final int CTIERR_FAC_CMC_REASON_CMC_NEEDED     = 0x8CCC00cB;
    public static final int CTIERR_FAC_CMC_REASON_FAC_CMC_NEEDED = 0x8CCC00cC;
    public static final int CTIERR_FAC_CMC_REASON_FAC_INVALID    = 0x8CCC00cD;
    public static final int CTIERR_FAC_CMC_REASON_CMC_INVALID    = 0x8CCC00cE;

	/**
	 * These two use the upper half 0x8EEE instead of 0x8CCC, so a check on the prefix treats them
	 * differently. Traced through (code >>> 16) == 0x8CCC, TIMEOUT gives 0x8CCC and passes, while
	 * DESTINATION_UNKNOWN gives 0x8EEE and fails.
	 */
	public static final int DESTINATION_UNKNOWN		    = 0x8EEE0001;
	public static final int DESTINATION_BUSY	        = 0x8EEE0002;
	/**
	 * PROVIDER_CLOSED and PROTOCOL_TIMEOUT fit neither the 0x8CCC nor the 0x8EEE prefix. Both
	 * still have the top bit set, so, like the rest, they are negative ints.
	 */
	public static final int PROVIDER_CLOSED             = 0xDEADBEEF;
	public static final int PROTOCOL_TIMEOUT             = 0xBEEFBEEF;
	
	/**
	 * These four are declared after the main block, but their values fill holes inside it.
	 * 0x8CCC00bC and 0x8CCC00bD follow CTIERR_SYSTEM_ERROR (0xbB). 0x8CCC00c6 sits between 0xc5
	 * and 0xc7, and 0x8CCC00c9 between 0xc8 and 0xcA. No two constants in this interface share a
	 * value, which lets a lookup by value resolve to one name. A new code therefore has to be
	 * checked against the whole list, not just the nearest block.
	 */
	public static final int CTIERR_REGISTER_FEATURE_PROVIDER_NOT_REGISTERED = 0x8CCC00bC;
	public static final int CTIERR_REGISTER_FEATURE_APP_ALREADY_REGISTERED = 0x8CCC00bD;
	public static final int CTIERR_FEATURE_SELECT_FAILED = 0x8CCC00c6;
	public static final int CTIERR_UNSUPPORTED_CFWD_TYPE = 0x8CCC00c9;
	
	/** Error returned when crypto-capabilities don't match.
	 */
	public static final int CTIERR_CRYPTO_CAPABILITY_MISMATCH = 0x8CCC00d4;

	/** Error returned when connection can not be granted due to lack of bandwidth.
	 */
	public static final int CTIERR_OUT_OF_BANDWIDTH = 0x8CCC00d6;

	/**
	 * The value 0x8CCC004A falls between NO_CONFERENCE_BRIDGE (0x49) and
	 * INCOMPATIBLE_PROTOCOL_VERSION (0x50), even though it is declared near the end of the
	 * interface.
	 */
	public static final int CTIERR_UDP_PASS_THROUGH_NOT_SUPPORTED = 0x8CCC004A;
	
	/**
	 * Its lower half, 0xDA or 218, is the largest among the 0x8CCC codes. Any code that assumes a
	 * maximum error value has to reach at least this one.
	 */
	public static final int CTIERR_DB_INITIALIZATION_ERROR = 0x8CCC00dA; // Database initialization error
	
    /** Return the error code associated with this exception.
     *
     * @return value of the error code
     */
    public int getErrorCode();

    /** Return the symbolic name for an error code value.
     *
     * @param errorVal error value to look up
     * @return symbolic name for errorVal
     */
    public String getErrorName(int errorVal);
    
    /** Return the symbolic name associated with this exception instance.
     *
     * @return name of the exception
     */
    public String getErrorName();
    
    /** Return the description for an error code value.
     *
     * @param errorVal error value to look up
     * @return description of errorVal
     */
    public String getErrorDescription( int errorVal );

    /** Return the description of the exception error.
     *
     * @return error description for this exception instance
     */
    public String getErrorDescription();

}
