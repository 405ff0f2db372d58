/*
 * Gives each protocol message kind a fixed int id and ties each id to its message class through
 * CLASS_TABLE, an array whose index is the id itself. Every id constant is a compile-time int, so
 * its value is inlined into any class that reads it, and a changed number only reaches those
 * classes once they are recompiled. Ids rise strictly in declaration order, no value is used
 * twice, and every request id is followed by its response at the next id. Related ids are not kept
 * together by number: the provider open pair is 3 and 4, but its completed event is 126.
 */
package com.cisco.cti.protocol;

/**
 * Every field here is implicitly public, static and final, so the explicit modifiers change
 * nothing, and callers read the ids as MessageID.NAME or unqualified from an implementing class.
 * CLASS_TABLE is built once, when the interface is initialized, and has 255 slots, one past the
 * highest id, 254. Each slot must stay at the index equal to its id, so the null placeholders
 * cannot be dropped: removing one shifts every later class down by one. For example,
 * CLASS_TABLE[85] yields CallStateChangedEvent.class, while CLASS_TABLE[104] yields null.
 */
public interface MessageID {
    /**
     * Id 0 maps to FailureResponse at table index 0. It is the one response with no request one id
     * below it, and ids 1 and 2 have neither a constant nor a class.
     */
    public static final int FAILURE_RESPONSE = 0;
    /**
     * Requests and responses come in adjacent pairs, request first, as 3 and 4 do here. So for
     * every request constant in the interface, the matching response id is requestId + 1, a rule
     * each later pair keeps.
     */
    public static final int PROVIDER_OPEN_REQUEST = 3;
    public static final int PROVIDER_OPEN_RESPONSE = 4;
    public static final int PROVIDER_CHANGE_EVENT_FILTER_REQUEST = 5;
    public static final int PROVIDER_CHANGE_EVENT_FILTER_RESPONSE = 6;
    /**
     * Ids 7 and 8 are skipped. No constant uses them and the table holds null at both indexes, so
     * a class lookup for either yields null.
     */
    public static final int PROVIDER_CLOSE_REQUEST = 9;
    public static final int PROVIDER_CLOSE_RESPONSE = 10;
    /**
     * These two pairs, 11 to 14, close the first run of provider requests. Their class names match
     * the constant wording in camel case, as most entries in the table do.
     */
    public static final int PROVIDER_ALLOCATE_GLOBALCALLHANDLE_REQUEST = 11;
    public static final int PROVIDER_ALLOCATE_GLOBALCALLHANDLE_RESPONSE = 12;
    public static final int PROVIDER_GET_DEVICE_INFO_REQUEST = 13;
    public static final int PROVIDER_GET_DEVICE_INFO_RESPONSE = 14;
    /**
     * First event id. Events have no paired response and sit wherever their number falls between
     * request pairs, so the suffix, not the value, tells requests, responses and events apart.
     */
    public static final int DEVICE_REGISTERED_EVENT = 15;
    public static final int DEVICE_OPEN_REQUEST = 16;
    public static final int DEVICE_OPEN_RESPONSE = 17;
    public static final int DEVICE_REGISTER_DEVICE_REQUEST = 18;
    public static final int DEVICE_REGISTER_DEVICE_RESPONSE = 19;
    public static final int DEVICE_CHANGE_EVENT_FILTER_REQUEST = 20;
    public static final int DEVICE_CHANGE_EVENT_FILTER_RESPONSE = 21;
    public static final int DEVICE_CLOSE_REQUEST = 22;
    public static final int DEVICE_CLOSE_RESPONSE = 23;
    public static final int DEVICE_GET_LINE_INFO_REQUEST = 24;
    public static final int DEVICE_GET_LINE_INFO_RESPONSE = 25;
    public static final int DEVICE_DISPLAY_STRING_REQUEST = 26;
    public static final int DEVICE_DISPLAY_STRING_RESPONSE = 27;
    public static final int DEVICE_SET_LAMP_MODE_REQUEST = 28;
    public static final int DEVICE_SET_LAMP_MODE_RESPONSE = 29;
    public static final int DEVICE_CLOSED_EVENT = 30;
    public static final int DEVICE_MODE_CHANGED_EVENT = 31;
    /**
     * Maps to DisplayChangedEvent, without the DEVICE prefix. Ids 33 to 36 likewise map to
     * FeatureButtonPressedEvent, KeyPressedEvent, LampModeChangedEvent and RingModeChangedEvent,
     * so look classes up in the table by number, not by constant name.
     */
    public static final int DEVICE_DISPLAY_CHANGED_EVENT = 32;
    public static final int DEVICE_FEATURE_BUTTON_PRESSED_EVENT = 33;
    public static final int DEVICE_KEY_PRESSED_EVENT = 34;
    public static final int DEVICE_LAMP_MODE_CHANGED_EVENT = 35;
    public static final int DEVICE_RING_MODE_CHANGED_EVENT = 36;
    /**
     * Line requests start here and run in pairs from 37 to 46, followed by three line events at 47
     * to 49.
     */
    public static final int LINE_OPEN_REQUEST = 37;
    public static final int LINE_OPEN_RESPONSE = 38;
    public static final int LINE_CHANGE_EVENT_FILTER_REQUEST = 39;
    public static final int LINE_CHANGE_EVENT_FILTER_RESPONSE = 40;
    public static final int LINE_CLOSE_REQUEST = 41;
    public static final int LINE_CLOSE_RESPONSE = 42;
    public static final int LINE_CALL_INITIATE_REQUEST = 43;
    public static final int LINE_CALL_INITIATE_RESPONSE = 44;
    public static final int LINE_GET_INFO_REQUEST = 45;
    public static final int LINE_GET_INFO_RESPONSE = 46;
    public static final int LINE_CLOSED_EVENT = 47;
    /**
     * Ids 48 and 49 map to NewCallEvent and ExistingCallEvent, which drop the LINE prefix of their
     * constants.
     */
    public static final int LINE_NEW_CALL_EVENT = 48;
    public static final int LINE_EXISTING_CALL_EVENT = 49;
    /**
     * The call request pairs run from 50 to 83 without a gap: seventeen pairs, each response one
     * above its request.
     */
    public static final int CALL_ACCEPT_REQUEST = 50;
    public static final int CALL_ACCEPT_RESPONSE = 51;
    public static final int CALL_ANSWER_REQUEST = 52;
    public static final int CALL_ANSWER_RESPONSE = 53;
    public static final int CALL_BLIND_CONFERENCE_REQUEST = 54;
    public static final int CALL_BLIND_CONFERENCE_RESPONSE = 55;
    public static final int CALL_BLIND_TRANSFER_REQUEST = 56;
    public static final int CALL_BLIND_TRANSFER_RESPONSE = 57;
    public static final int CALL_CLOSE_REQUEST = 58;
    public static final int CALL_CLOSE_RESPONSE = 59;
    public static final int CALL_COMPLETE_CONFERENCE_REQUEST = 60;
    public static final int CALL_COMPLETE_CONFERENCE_RESPONSE = 61;
    public static final int CALL_COMPLETE_TRANSFER_REQUEST = 62;
    public static final int CALL_COMPLETE_TRANSFER_RESPONSE = 63;
    public static final int CALL_DIAL_REQUEST = 64;
    public static final int CALL_DIAL_RESPONSE = 65;
    public static final int CALL_DISCONNECT_REQUEST = 66;
    public static final int CALL_DISCONNECT_RESPONSE = 67;
    public static final int CALL_PLAY_DTMF_REQUEST = 68;
    public static final int CALL_PLAY_DTMF_RESPONSE = 69;
    public static final int CALL_PLAY_TONE_REQUEST = 70;
    public static final int CALL_PLAY_TONE_RESPONSE = 71;
    public static final int CALL_GET_INFO_REQUEST = 72;
    public static final int CALL_GET_INFO_RESPONSE = 73;
    public static final int CALL_HOLD_REQUEST = 74;
    public static final int CALL_HOLD_RESPONSE = 75;
    public static final int CALL_REDIRECT_REQUEST = 76;
    public static final int CALL_REDIRECT_RESPONSE = 77;
    public static final int CALL_RETRIEVE_REQUEST = 78;
    public static final int CALL_RETRIEVE_RESPONSE = 79;
    public static final int CALL_SETUP_CONFERENCE_REQUEST = 80;
    public static final int CALL_SETUP_CONFERENCE_RESPONSE = 81;
    public static final int CALL_SETUP_TRANSFER_REQUEST = 82;
    public static final int CALL_SETUP_TRANSFER_RESPONSE = 83;
    public static final int CALL_CLOSED_EVENT = 84;
    public static final int CALL_STATE_CHANGED_EVENT = 85;
    /**
     * Ids 86 to 93 map to DtmfEvent, RingEvent, GlobalCallHandleChangedEvent, ToneChangedEvent and
     * the Start and Stop Reception and Transmission event classes, none of which carry the CALL
     * prefix of their constants.
     */
    public static final int CALL_DTMF_EVENT = 86;
    public static final int CALL_RING_EVENT = 87;
    public static final int CALL_GLOBALCALLHANDLE_CHANGED_EVENT = 88;
    public static final int CALL_TONE_CHANGED_EVENT = 89;
    public static final int CALL_START_RECEPTION_EVENT = 90;
    public static final int CALL_START_TRANSMISSION_EVENT = 91;
    public static final int CALL_STOP_RECEPTION_EVENT = 92;
    public static final int CALL_STOP_TRANSMISSION_EVENT = 93;
    /**
     * Ids 94 to 101 form four request pairs, fetch then close, first for device info and then for
     * line info. Each maps to a class named after its constant in camel case.
     */
    public static final int GET_DEVICE_INFO_FETCH_REQUEST = 94;
    public static final int GET_DEVICE_INFO_FETCH_RESPONSE = 95;
    public static final int GET_DEVICE_INFO_CLOSE_REQUEST = 96;
    public static final int GET_DEVICE_INFO_CLOSE_RESPONSE = 97;
    public static final int GET_LINE_INFO_FETCH_REQUEST = 98;
    public static final int GET_LINE_INFO_FETCH_RESPONSE = 99;
    public static final int GET_LINE_INFO_CLOSE_REQUEST = 100;
    public static final int GET_LINE_INFO_CLOSE_RESPONSE = 101;
    public static final int LINE_SET_MESSAGE_WAITING_REQUEST = 102;
    /**
     * Last id before a two-id gap: 104 and 105 have no constant and hold null in the table.
     */
    public static final int LINE_SET_MESSAGE_WAITING_RESPONSE = 103;
    
    /**
     * This group starts at 106 because the table keeps null placeholders at 104 and 105, which
     * keeps CallPlayDTMFCompleteEvent at index 106.
     */
    public static final int CALL_PLAY_DTMF_COMPLETE_EVENT = 106;
    public static final int CALL_CONFERENCE_STATE_CHANGED_EVENT = 107;
    public static final int CALL_PARTY_INFO_CHANGED_EVENT = 108;
    
    /**
     * Ids 109 and 110 are skipped before these four service events. Each of them maps to a class
     * of the same wording at indexes 111 to 114.
     */
    public static final int DEVICE_OUT_OF_SERVICE_EVENT = 111;
    public static final int DEVICE_IN_SERVICE_EVENT = 112;
    public static final int LINE_OUT_OF_SERVICE_EVENT = 113;
    public static final int LINE_IN_SERVICE_EVENT = 114;
    public static final int PROVIDER_USER_CHANGED_EVENT = 115;
    /**
     * HEARTBEAT jumps from 115 to 120. The four unused ids 116 to 119 are null in the table, so
     * the Heartbeat class sits at index 120.
     */
    public static final int HEARTBEAT = 120;
    /**
     * Two forward pairs, 121/122 and 124/125, surround the single forward event at 123.
     */
    public static final int LINE_SET_FORWARD_REQUEST = 121;
    public static final int LINE_SET_FORWARD_RESPONSE = 122;
    public static final int LINE_FORWARD_EVENT = 123;
    public static final int LINE_GET_FORWARD_INFO_REQUEST = 124;
    public static final int LINE_GET_FORWARD_INFO_RESPONSE = 125;
    /**
     * Shares no numeric neighbourhood with the open pair at 3 and 4, so searching by value range
     * will not find it next to them.
     */
    public static final int PROVIDER_OPEN_COMPLETED_EVENT = 126;
    /**
     * Maps to ProviderGetCapabilitiesRequest, and 128 to ProviderGetCapabilitiesResponse. Both
     * table names leave out the INFO of their constants.
     */
    public static final int PROVIDER_GET_CAPABILITIES_INFO_REQUEST = 127;
    public static final int PROVIDER_GET_CAPABILITIES_INFO_RESPONSE = 128;
    /**
     * Maps to DeviceUnregisteredEvent, and ids 130 and 131 to a single-device info pair named like
     * their constants.
     */
    public static final int DEVICE_UNREGISTERED_EVENT = 129;
    public static final int GET_SINGLE_DEVICE_INFO_REQUEST = 130;
    public static final int GET_SINGLE_DEVICE_INFO_RESPONSE = 131;
    
    public static final int DEVICE_SOFTKEY_PRESSED_EVENT = 132;
	public static final int PROVIDER_FEATURE_ACTIVATED_EVENT = 133;
	
	/**
	 * Request, response and event use three consecutive ids here, 134 to 136. The media resource
	 * block at 180 repeats the same shape.
	 */
	public static final int DEVICE_DATA_PASS_THROUGH_REQUEST = 134;
	public static final int DEVICE_DATA_PASS_THROUGH_RESPONSE = 135;
	public static final int DEVICE_DATA_PASS_THROUGH_EVENT = 136;
	
	/**
	 * Ids 139 and 140 follow this pair with no constant and a null table slot each.
	 */
	public static final int LINE_SET_RINGER_STATUS_REQUEST = 137;
	public static final int LINE_SET_RINGER_STATUS_RESPONSE = 138;
	
    /**
     * The park pair starts at 141 after that two-id gap, and its unpark counterpart at 143 and 144
     * maps to LineCallUnParkRequest and LineCallUnParkResponse.
     */
    public static final int CALL_PARK_REQUEST = 141;
    public static final int CALL_PARK_RESPONSE = 142;
    public static final int LINE_CALL_UNPARK_REQUEST = 143;
    public static final int LINE_CALL_UNPARK_RESPONSE = 144;
    /**
     * The monitor info pair at 145 and 146 is followed by fetch and close pairs from 147 to 150.
     * This mirrors the device and line info fetch and close pairs at 94 to 101.
     */
    public static final int PROVIDER_GET_MONITOR_DN_INFO_REQUEST = 145;
    public static final int PROVIDER_GET_MONITOR_DN_INFO_RESPONSE = 146;
    public static final int GET_MONITOR_DN_FETCH_REQUEST = 147;
    public static final int GET_MONITOR_DN_FETCH_RESPONSE = 148;
    public static final int GET_MONITOR_DN_CLOSE_REQUEST = 149;
    public static final int GET_MONITOR_DN_CLOSE_RESPONSE = 150;
    /**
     * Maps to ProviderCallParkDNChangedEvent, whose class name adds Call to the constant's
     * wording.
     */
    public static final int PROVIDER_PARK_DN_CHANGED_EVENT = 151;

	
	public static final int PROVIDER_REGISTER_FEATURE_ACTIVATION_REQUEST = 152;
	public static final int PROVIDER_REGISTER_FEATURE_ACTIVATION_RESPONSE = 153;
	public static final int PROVIDER_FEATURE_ACTIVATION_UNREGISTERED_EVENT = 154;
	/**
	 * Sits far from the close pair at 9 and 10.
	 */
	public static final int PROVIDER_CLOSED_EVENT = 155;
	
    /**
     * Id 156 is skipped and null in the table. 157 and 158 map to DeviceChangeRTPDefaultRequest
     * and DeviceChangeRTPDefaultResponse, with Default in the singular.
     */
    public static final int DEVICE_CHANGE_RTP_DEFAULTS_REQUEST = 157;
    public static final int DEVICE_CHANGE_RTP_DEFAULTS_RESPONSE = 158;
	
	/**
	 * Although this pair and the timer pair at 161 and 162 have constants, the table entries at
	 * 159 to 162 are all null, so a class lookup by any of these four ids yields null.
	 */
	public static final int PROVIDER_UNREGISTER_FEATURE_ACTIVATION_REQUEST = 159;
	public static final int PROVIDER_UNREGISTER_FEATURE_ACTIVATION_RESPONSE = 160;
	
	public static final int PROVIDER_TIMER_CHANGE_REQUEST = 161;
	public static final int PROVIDER_TIMER_CHANGE_RESPONSE = 162;
	
	/**
	 * Starts a run from 163 to 178 where constants and table stay in step, except at 168 and 171.
	 */
	public static final int DEVICE_CALL_OPEN_LOGICAL_CHANNEL_EVENT = 163;
	public static final int DEVICE_SET_RTP_FOR_CALL_REQUEST = 164;
	public static final int DEVICE_SET_RTP_FOR_CALL_RESPONSE = 165;
	
	/**
	 * Ids 166 and 167 map to LineTransferStartedEvent and LineTransferEndedEvent, and 169 and 170
	 * to LineConferenceStartedEvent and LineConferenceEndedEvent, all without the word Call.
	 */
	public static final int LINE_CALL_TRANSFER_STARTED_EVENT = 166;
	public static final int LINE_CALL_TRANSFER_ENDED_EVENT = 167;
	/**
	 * As with the transfer-failed id at 168, the table holds null at 171, so these two
	 * failed-event ids resolve to no class.
	 */
	public static final int LINE_CALL_TRANSFER_FAILED_EVENT = 168;
	public static final int LINE_CALL_CONFERENCE_STARTED_EVENT = 169;
	public static final int LINE_CALL_CONFERENCE_ENDED_EVENT = 170;
	public static final int LINE_CALL_CONFERENCE_FAILED_EVENT = 171;
	public static final int CALL_DIRECT_TRANSFER_REQUEST = 172;
	public static final int CALL_DIRECT_TRANSFER_RESPONSE = 173;
	public static final int CALL_JOIN_REQUEST = 174;
	public static final int CALL_JOIN_RESPONSE = 175;
	
	public static final int LINE_BARGE_STARTED_EVENT = 176;
	public static final int LINE_BARGE_ENDED_EVENT = 177;
	public static final int CALL_PRIVACY_CHANGED_EVENT = 178;
	
	/**
	 * Id 179 is unused and null in the table. From 180, allocate, deallocate and update each take
	 * three consecutive ids: request, response, then event, so allocate is 180 to 182 and update
	 * 186 to 188.
	 */
	public static final int DEVICE_ALLOCATE_MEDIA_RESOURCE_REQUEST = 180;
	public static final int DEVICE_ALLOCATE_MEDIA_RESOURCE_RESPONSE = 181;
	public static final int DEVICE_MEDIA_RESOURCE_ALLOCATED_EVENT = 182;
	public static final int DEVICE_DEALLOCATE_MEDIA_RESOURCE_REQUEST = 183;
	public static final int DEVICE_DEALLOCATE_MEDIA_RESOURCE_RESPONSE = 184;
	public static final int DEVICE_MEDIA_RESOURCE_DEALLOCATED_EVENT = 185;
	public static final int DEVICE_UPDATE_MEDIA_RESOURCE_REQUEST = 186;
	public static final int DEVICE_UPDATE_MEDIA_RESOURCE_RESPONSE = 187;
	public static final int DEVICE_MEDIA_RESOURCE_UPDATED_EVENT = 188;
	/**
	 * Remove connection breaks that triple shape: after its pair at 189 and 190 come two events,
	 * 191 and 192, rather than one.
	 */
	public static final int DEVICE_REMOVE_MEDIA_CONNECTION_REQUEST = 189;
	public static final int DEVICE_REMOVE_MEDIA_CONNECTION_RESPONSE = 190;
	public static final int DEVICE_MEDIA_CONNECTION_ADDED_EVENT = 191;
	public static final int DEVICE_MEDIA_CONNECTION_REMOVED_EVENT = 192;
	public static final int DEVICE_EXISTING_MEDIA_RESOURCE_EVENT = 193;
	public static final int DEVICE_GET_CONFIG_INFO_REQUEST = 194;
	public static final int DEVICE_GET_CONFIG_INFO_RESPONSE = 195;
	public static final int LINE_CBARGE_STARTED_EVENT = 196;
	public static final int LINE_CBARGE_ENDED_EVENT = 197;
	/**
	 * This request, at 198, comes after the matching existing media resource event at 193, because
	 * the two cbarge events and the config pair were numbered in between.
	 */
	public static final int DEVICE_EXISTING_MEDIA_RESOURCE_REQUEST = 198;
	public static final int DEVICE_EXISTING_MEDIA_RESOURCE_RESPONSE = 199;
	/**
	 * From 200 through 254 every id has both a constant and a non-null table entry, with no gaps.
	 */
	public static final int CALL_SELECT_CHANGED_EVENT = 200;
	public static final int LINE_AUTOACCEPT_CHANGE_REQUEST = 201;
	public static final int LINE_AUTOACCEPT_CHANGE_RESPONSE = 202;
	public static final int LINE_AUTOACCEPT_STATUS_EVENT = 203;
	/**
	 * Maps to ExistingCallCompletedEvent, without the LINE prefix.
	 */
	public static final int LINE_EXISTING_CALL_COMPLETED_EVENT = 204;
	public static final int DEVICE_EXISTING_MEDIA_RESOURCES_COMPLETED_EVENT = 205;
	/**
	 * The four state events at 206 to 209 are followed by the get state pair at 210 and 211. A
	 * fifth state event, DEVICE_STATE_WHISPER_EVENT, comes much later at 230.
	 */
	public static final int DEVICE_STATE_IDLE_EVENT = 206;
	public static final int DEVICE_STATE_HELD_EVENT = 207;
	public static final int DEVICE_STATE_ALERTING_EVENT = 208;
	public static final int DEVICE_STATE_ACTIVE_EVENT = 209;

	public static final int DEVICE_GET_DEVICE_STATE_REQUEST = 210;
	public static final int DEVICE_GET_DEVICE_STATE_RESPONSE = 211;

	public static final int PROVIDER_DEVICE_ACQUIRE_REQUEST = 212;
	public static final int PROVIDER_DEVICE_ACQUIRE_RESPONSE = 213;
	public static final int PROVIDER_DEVICE_DEACQUIRE_REQUEST = 214;
	public static final int PROVIDER_DEVICE_DEACQUIRE_RESPONSE = 215;
	/**
	 * Maps to ProviderDeviceDeAcquiredEvent. The snapshot pair at 217 and 218 maps to
	 * DeviceGetSnapShotRequest and DeviceGetSnapShotResponse, with a capital S in Shot.
	 */
	public static final int PROVIDER_DEVICE_DEACQUIRE_EVENT = 216;
	public static final int DEVICE_GET_SNAPSHOT_REQUEST = 217;
	public static final int DEVICE_GET_SNAPSHOT_RESPONSE = 218;
	public static final int DEVICE_SNAPSHOT_EVENT = 219;
	public static final int DEVICE_SNAPSHOT_COMPLETED_EVENT = 220;
	/**
	 * Ids 221 and 222 map to ReceptionKeyEvent and TransmissionKeyEvent, without the CALL prefix.
	 */
	public static final int CALL_RECEPTION_KEY_EVENT = 221;
	public static final int CALL_TRANSMISSION_KEY_EVENT = 222;
	public static final int CALL_HOLD_REVERSION_EVENT = 223;

	public static final int LINE_INTERCOM_SPEEDDIALINFO_CHANGE_REQUEST = 224;
	public static final int LINE_INTERCOM_SPEEDDIALINFO_CHANGE_RESPONSE = 225;
	/**
	 * Ids 226 and 227 map to LineIntercomSpeedDialInfoChangedEv and
	 * LineIntercomSpeedDialInfoRestorationFailedEv, whose names end in Ev rather than Event.
	 */
	public static final int LINE_INTERCOM_SPEEDDIALINFO_CHANGED_EVENT = 226;
	public static final int LINE_INTERCOM_SPEEDDIALINFO_RESTORATION_FAILED_EVENT = 227;
	public static final int CALL_INTERCOM_TALKBACK_REQUEST = 228;
	public static final int CALL_INTERCOM_TALKBACK_RESPONSE = 229;
	public static final int DEVICE_STATE_WHISPER_EVENT = 230;
	public static final int LINE_CALL_START_MONITORING_REQUEST = 231; 
	public static final int LINE_CALL_START_MONITORING_RESPONSE = 232;
	/**
	 * Maps to CallRecordingStartRequest, and 234 to CallRecordingStartResponse, with the words in
	 * reverse order from the constant. The stop pair at 235 and 236 keeps the constant's order.
	 */
	public static final int CALL_START_RECORDING_REQUEST = 233; 
	public static final int CALL_START_RECORDING_RESPONSE = 234;
	public static final int CALL_STOP_RECORDING_REQUEST = 235;
	public static final int CALL_STOP_RECORDING_RESPONSE = 236;
	public static final int CALL_MONITORING_STARTED_EVENT = 237;
	public static final int CALL_MONITORING_ENDED_EVENT = 238;
	public static final int CALL_RECORDING_STARTED_EVENT  = 239;
	public static final int CALL_RECORDING_ENDED_EVENT  = 240;
	public static final int CALL_ATTRIBUTE_INFO_EVENT  = 241;
	/**
	 * The pair at 242 and 243 maps to DeviceDNDSetRequest and DeviceDNDSetResponse. Its two change
	 * events, 244 and 246, are split by the security status event at 245.
	 */
	public static final int DEVICE_DND_SET_REQUEST  = 242;
	public static final int DEVICE_DND_SET_RESPONSE  = 243;
	public static final int DEVICE_DND_STATUS_CHANGED_EVENT  = 244;
	public static final int CALL_SECURITY_STATUS_UPDATE_EVENT = 245;
	public static final int DEVICE_DND_OPTION_CHANGED_EVENT = 246;
	public static final int DEVICE_GET_DND_OPTION_REQUEST = 247;
	public static final int DEVICE_GET_DND_OPTION_RESPONSE = 248;
	public static final int CALL_PRESENT_EVENT = 249;
	public static final int PROVIDER_DEVICE_CONFIGURATION_CHANGED_EVENT = 250;
	public static final int CALL_FEATURE_CANCELLED_EVENT = 251;
	/**
	 * The last request pair in the interface, with its response at 253.
	 */
	public static final int CALL_CONFERENCE_DROP_PARTY_REQUEST = 252;
	public static final int CALL_CONFERENCE_DROP_PARTY_RESPONSE = 253;
	/**
	 * Highest id and last table index. A new id above 254 needs an entry appended at exactly that
	 * index, since CLASS_TABLE[id] throws ArrayIndexOutOfBoundsException for any id past the end,
	 * as it does for any negative id.
	 */
	public static final int LINE_PARK_STATUS_EVENT = 254;


    // Message classes indexed by message id; ids without a message class map to null
    public static Class[] CLASS_TABLE = {
        FailureResponse.class,                 // 0
        null,                                  // 1        not defined
        null,                                  // 2        not defined
        ProviderOpenRequest.class,             // 3        
        ProviderOpenResponse.class,            // 4        
        ProviderChangeEventFilterRequest.class,// 5 
        ProviderChangeEventFilterResponse.class,// 6
        null,                                  // 7        not defined
        null,                                  // 8        not defined
        ProviderCloseRequest.class,            // 9
        ProviderCloseResponse.class,           // 10
        ProviderAllocateGlobalCallHandleRequest.class,  // 11    
        ProviderAllocateGlobalCallHandleResponse.class, // 12    
        ProviderGetDeviceInfoRequest.class,             // 13    
        ProviderGetDeviceInfoResponse.class,            // 14    
        DeviceRegisteredEvent.class,           // 15        
        DeviceOpenRequest.class,               // 16    
        DeviceOpenResponse.class,              // 17    
        DeviceRegisterDeviceRequest.class,     // 18    
        DeviceRegisterDeviceResponse.class,    // 19    
        DeviceChangeEventFilterRequest.class,  // 20    
        DeviceChangeEventFilterResponse.class, // 21    
        DeviceCloseRequest.class,              // 22       
        DeviceCloseResponse.class,             // 23    
        DeviceGetLineInfoRequest.class,        // 24    
        DeviceGetLineInfoResponse.class,       // 25    
        DeviceDisplayStringRequest.class,      // 26    
        DeviceDisplayStringResponse.class,     // 27    
        DeviceSetLampModeRequest.class,        // 28    
        DeviceSetLampModeResponse.class,       // 29    
        DeviceClosedEvent.class,               // 30    
        DeviceModeChangedEvent.class,          // 31    
        DisplayChangedEvent.class,             // 32    
        FeatureButtonPressedEvent.class,       // 33    
        KeyPressedEvent.class,                 // 34    
        LampModeChangedEvent.class,            // 35    
        RingModeChangedEvent.class,            // 36    
        LineOpenRequest.class,                 // 37   
        LineOpenResponse.class,                // 38    
        LineChangeEventFilterRequest.class,    // 39    
        LineChangeEventFilterResponse.class,   // 40    
        LineCloseRequest.class,                // 41    
        LineCloseResponse.class,               // 42    
        LineCallInitiateRequest.class,         // 43    
        LineCallInitiateResponse.class,        // 44    
        LineGetInfoRequest.class,              // 45    
        LineGetInfoResponse.class,             // 46    
        LineClosedEvent.class,                 // 47    
        NewCallEvent.class,                    // 48    
        ExistingCallEvent.class,               // 49    
        CallAcceptRequest.class,               // 50    
        CallAcceptResponse.class,              // 51    
        CallAnswerRequest.class,               // 52    
        CallAnswerResponse.class,              // 53    
        CallBlindConferenceRequest.class,      // 54    
        CallBlindConferenceResponse.class,     // 55    
        CallBlindTransferRequest.class,        // 56    
        CallBlindTransferResponse.class,       // 57    
        CallCloseRequest.class,                // 58    
        CallCloseResponse.class,               // 59    
        CallCompleteConferenceRequest.class,   // 60    
        CallCompleteConferenceResponse.class,  // 61    
        CallCompleteTransferRequest.class,     // 62    
        CallCompleteTransferResponse.class,    // 63    
        CallDialRequest.class,                 // 64    
        CallDialResponse.class,                // 65    
        CallDisconnectRequest.class,           // 66    
        CallDisconnectResponse.class,          // 67    
        CallPlayDtmfRequest.class,             // 68    
        CallPlayDtmfResponse.class,            // 69    
        CallPlayToneRequest.class,             // 70    
        CallPlayToneResponse.class,            // 71    
        CallGetInfoRequest.class,              // 72    
        CallGetInfoResponse.class,             // 73    
        CallHoldRequest.class,                 // 74    
        CallHoldResponse.class,                // 75    
        CallRedirectRequest.class,             // 76    
        CallRedirectResponse.class,            // 77    
        CallRetrieveRequest.class,             // 78    
        CallRetrieveResponse.class,            // 79    
        CallSetupConferenceRequest.class,      // 80    
        CallSetupConferenceResponse.class,     // 81    
        CallSetupTransferRequest.class,        // 82    
        CallSetupTransferResponse.class,       // 83    
        CallClosedEvent.class,                 // 84    
        CallStateChangedEvent.class,           // 85    
        DtmfEvent.class,                       // 86    
        RingEvent.class,                       // 87    
        GlobalCallHandleChangedEvent.class,    // 88
        ToneChangedEvent.class,                // 89    
        StartReceptionEvent.class,             // 90    
        StartTransmissionEvent.class,          // 91    
        StopReceptionEvent.class,              // 92    
        StopTransmissionEvent.class,           // 93    
        GetDeviceInfoFetchRequest.class,       // 94    
        GetDeviceInfoFetchResponse.class,      // 95   
        GetDeviceInfoCloseRequest.class,       // 96   
        GetDeviceInfoCloseResponse.class,      // 97    
        GetLineInfoFetchRequest.class,         // 98    
        GetLineInfoFetchResponse.class,        // 99    
        GetLineInfoCloseRequest.class,         // 100    
        GetLineInfoCloseResponse.class,        // 101    
        LineSetMessageWaitingRequest.class,    // 102    
        LineSetMessageWaitingResponse.class,   // 103    
        null,                                  // 104    not defined
        null,                                  // 105    not defined
        CallPlayDTMFCompleteEvent.class,       // 106
        CallConferenceStateChangedEvent.class, // 107
        CallPartyInfoChangedEvent.class,       // 108    
        null,                                  // 109    not defined
        null,                                  // 110    not defined
        DeviceOutOfServiceEvent.class,         // 111    
        DeviceInServiceEvent.class,            // 112    
        LineOutOfServiceEvent.class,           // 113    
        LineInServiceEvent.class,              // 114    
        ProviderUserChangedEvent.class,        // 115
        null,                                  // 116    not defined
        null,                                  // 117    not defined
        null,                                  // 118    not defined
        null,                                  // 119    not defined
        Heartbeat.class,                       // 120    
        LineSetForwardRequest.class,           // 121
        LineSetForwardResponse.class,          // 122
        LineForwardEvent.class,                // 123    
        LineGetForwardInfoRequest.class,       // 124    
        LineGetForwardInfoResponse.class,      // 125    
        ProviderOpenCompletedEvent.class,      // 126
        ProviderGetCapabilitiesRequest.class,  // 127    
        ProviderGetCapabilitiesResponse.class, // 128    
        DeviceUnregisteredEvent.class,         // 129
        GetSingleDeviceInfoRequest.class,      // 130    
        GetSingleDeviceInfoResponse.class,     // 131    
        DeviceSoftKeyPressedEvent.class,       // 132
        ProviderFeatureActivatedEvent.class,   // 133
        DeviceDataPassThroughRequest.class,    // 134
        DeviceDataPassThroughResponse.class,   // 135
        DeviceDataPassThroughEvent.class,      // 136        
        LineSetRingerStatusRequest.class,      // 137
        LineSetRingerStatusResponse.class,     // 138
        null,                                  // 139
        null,                                  // 140
        CallParkRequest.class,  // 141
        CallParkResponse.class, // 142
        LineCallUnParkRequest.class,  // 143
        LineCallUnParkResponse.class, // 144
        ProviderGetMonitorDNInfoRequest.class,  // 145
        ProviderGetMonitorDNInfoResponse.class, // 146
        GetMonitorDNFetchRequest.class,  // 147
        GetMonitorDNFetchResponse.class, // 148
        GetMonitorDNCloseRequest.class,  // 149
        GetMonitorDNCloseResponse.class, // 150
        ProviderCallParkDNChangedEvent.class, // 151
        
		ProviderRegisterFeatureActivationRequest.class, // 152  
		ProviderRegisterFeatureActivationResponse.class,  // 153 
		ProviderFeatureActivationUnRegisteredEvent.class, // 154 
		ProviderClosedEvent.class,                        // 155
		null,                                             // 156
		DeviceChangeRTPDefaultRequest.class,              // 157
		DeviceChangeRTPDefaultResponse.class,             // 158
		null,                                             // 159
		null,                                             // 160
		null,                                             // 161
		null, 											  // 162
		DeviceCallOpenLogicalChannelEvent.class,          // 163
		DeviceSetRTPForCallRequest.class,                 // 164
		DeviceSetRTPForCallResponse.class,                // 165
		LineTransferStartedEvent.class,                   // 166
		LineTransferEndedEvent.class,     				  // 167
		null,                                             // 168
		LineConferenceStartedEvent.class,                 // 169
		LineConferenceEndedEvent.class,                   // 170
		null,                                             // 171
		CallDirectTransferRequest.class,     			  // 172
		CallDirectTransferResponse.class,      			  // 173
		CallJoinRequest.class,     						  // 174
		CallJoinResponse.class,     			          // 175
		LineBargeStartedEvent.class,                      // 176
		LineBargeEndedEvent.class,                        // 177
		CallPrivacyChangedEvent.class,                    // 178
		null,                                             // 179
		DeviceAllocateMediaResourceRequest.class,         // 180
		DeviceAllocateMediaResourceResponse.class,        // 181
		DeviceMediaResourceAllocatedEvent.class,          // 182
		DeviceDeallocateMediaResourceRequest.class,       // 183
		DeviceDeallocateMediaResourceResponse.class,      // 184
		DeviceMediaResourceDeallocatedEvent.class,        // 185
		DeviceUpdateMediaResourceRequest.class,           // 186
		DeviceUpdateMediaResourceResponse.class,          // 187
		DeviceMediaResourceUpdatedEvent.class,            // 188
		DeviceRemoveMediaConnectionRequest.class,         // 189
		DeviceRemoveMediaConnectionResponse.class,        // 190
		DeviceMediaConnectionAddedEvent.class,            // 191
		DeviceMediaConnectionRemovedEvent.class,          // 192
		DeviceExistingMediaResourceEvent.class,           // 193
		DeviceGetConfigInfoRequest.class,                 // 194
		DeviceGetConfigInfoResponse.class,                // 195
		LineCBargeStartedEvent.class,                     // 196
		LineCBargeEndedEvent.class,                       // 197
		DeviceExistingMediaResourceRequest.class,         // 198
		DeviceExistingMediaResourceResponse.class,        // 199
		CallSelectChangedEvent.class,					  // 200
		LineAutoAcceptChangeRequest.class,				  // 201
		LineAutoAcceptChangeResponse.class,				  // 202
		LineAutoAcceptStatusEvent.class,				  // 203
		ExistingCallCompletedEvent.class,				  // 204
		DeviceExistingMediaResourcesCompletedEvent.class, // 205
		DeviceStateIdleEvent.class,                       // 206
		DeviceStateHeldEvent.class,                       // 207
		DeviceStateAlertingEvent.class,                   // 208
		DeviceStateActiveEvent.class,                     // 209
		DeviceGetDeviceStateRequest.class,                // 210
		DeviceGetDeviceStateResponse.class,               // 211
		ProviderDeviceAcquireRequest.class,				  // 212
		ProviderDeviceAcquireResponse.class,			  // 213
		ProviderDeviceDeAcquireRequest.class,             // 214
		ProviderDeviceDeAcquireResponse.class,            // 215
		ProviderDeviceDeAcquiredEvent.class,              // 216
		DeviceGetSnapShotRequest.class,                   // 217
		DeviceGetSnapShotResponse.class,                  // 218
		DeviceSnapshotEvent.class,                        // 219
		DeviceSnapshotCompletedEvent.class,               // 220
		ReceptionKeyEvent.class,					   	  // 221
		TransmissionKeyEvent.class,						  // 222
		CallHoldReversionEvent.class,					  // 223
		LineIntercomSpeedDialInfoChangeRequest.class,     // 224
		LineIntercomSpeedDialInfoChangeResponse.class,    // 225
		LineIntercomSpeedDialInfoChangedEv.class,         // 226
		LineIntercomSpeedDialInfoRestorationFailedEv.class,// 227
		CallIntercomTalkbackRequest.class,				  // 228
		CallIntercomTalkbackResponse.class, 			  // 229
		DeviceStateWhisperEvent.class,					  // 230
		LineCallStartMonitoringRequest.class,			  // 231
		LineCallStartMonitoringResponse.class,            // 232
		CallRecordingStartRequest.class,                  // 233
		CallRecordingStartResponse.class,                 // 234
		CallStopRecordingRequest.class,                   // 235
		CallStopRecordingResponse.class,                  // 236
		CallMonitoringStartedEvent.class,                 // 237
		CallMonitoringEndedEvent.class,                   // 238
		CallRecordingStartedEvent.class,                  // 239
		CallRecordingEndedEvent.class,					  // 240
		CallAttributeInfoEvent.class,                     // 241
		DeviceDNDSetRequest.class,                        // 242
		DeviceDNDSetResponse.class,                       // 243
		DeviceDNDStatusChangedEvent.class,                // 244
		CallSecurityStatusUpdateEvent.class,              // 245
		DeviceDNDOptionChangedEvent.class,                // 246
		DeviceGetDNDOptionRequest.class,                  // 247
		DeviceGetDNDOptionResponse.class,                 // 248
		CallPresentEvent.class,                           // 249
		ProviderDeviceConfigurationChangedEvent.class,    // 250
		CallFeatureCancelledEvent.class,				  // 251
		CallConferenceDropPartyRequest.class,             // 252
		CallConferenceDropPartyResponse.class,            // 253
		LineParkStatusEvent.class,							// 254
    };
}
