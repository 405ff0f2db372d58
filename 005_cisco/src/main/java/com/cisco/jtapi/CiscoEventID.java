/*
 * Defines the integer IDs that the Cisco event classes return from getID(). For example,
 * CiscoProvPrimNwReachableEvImpl returns CISCO_PROV_PRIMARY_NETWORK_REACHABLE_EV. The constants
 * fall into blocks whose names point to provider, terminal, address, call, RTP and media,
 * terminal-connection and connection events. Every value is distinct, so each getID() result maps
 * back to exactly one constant here.
 */
package com.cisco.jtapi;

/**
 * As an interface it holds only constants, and every field is implicitly public static final.
 * These are compile-time constants, so their values are copied into the classes that read them.
 * Changing a value therefore means rebuilding those classes too.
 */
public abstract interface CiscoEventID
{
  /**
   * Provider-level IDs. Values are not contiguous: 1073741833 is followed by 1073741840, and
   * 1073741849 by 1073741856. Check a new ID against every existing one rather than adding one to
   * the last.
   */
  public static final int CISCO_PROV_FEATURE_UNREGISTERED_EV = 1073741832;
  public static final int CISCO_RESTRICTED_EV = 1073741833;

  public static final int CISCO_ADDR_RESTRICTED_EV = 1073741840;
  public static final int CISCO_TERM_RESTRICTED_EV = 1073741841;

  /**
   * Activation and restriction pairs for addresses and terminals come first, followed by
   * capability, registration and network events. The last three are the IDs returned by
   * CiscoProvConnToLeastPriorCtiServerEvImpl, CiscoProvPrimNwReachableEvImpl and
   * CiscoProvFallbackToPrimNwCompltdEvImpl.
   */
  public static final int CISCO_ADDR_ACTIVATED_EV = 1073741842;
  public static final int CISCO_TERM_ACTIVATED_EV = 1073741843;
  public static final int CISCO_ADDR_ACTIVATED_ON_TERMINAL_EV = 1073741844;
  public static final int CISCO_ADDR_RESTRICTED_ON_TERMINAL_EV = 1073741845;
  public static final int CISCO_PROVIDER_CAPABILITY_CHANGED_EV = 1073741846;
  public static final int CISCO_PROV_TERMINAL_CAPABILITY_CHANGED_EV = 1073741847;
  public static final int CISCO_PROV_TERMINAL_REGISTERED_EV = 1073741848;
  public static final int CISCO_PROV_TERMINAL_UNREGISTERED_EV = 1073741849;
  public static final int CISCO_PROV_TERMINAL_REMOTE_DESTINATION_CHANGED_EV = 1073741856;
  public static final int CISCO_PROV_TERMINAL_IP_ADDRESS_CHANGED_EV = 1073741857;
  public static final int CISCO_PROV_TERMINAL_MULTIMEDIA_CAPABILITY_CHANGED_EV = 1073741858;
  public static final int CISCO_PROV_CONNECTED_TO_LEAST_PRIORITY_CTISERVER_EV = 1073741859;
  public static final int CISCO_PROV_PRIMARY_NETWORK_REACHABLE_EV = 1073741860;
  public static final int CISCO_PROV_FALLBACK_TO_PRIMARY_NETWORK_COMPLETED_EV = 1073741861;


  /**
   * Terminal block. The later blocks begin at 1073745921, 1073750017, 1073754113, 1073758209,
   * 1073762305 and 1073766401, each 4096 above the one before. This leaves room for new IDs inside
   * a block without running into the next one.
   */
  public static final int CISCO_TERM_CREATED_EV = 1073745921;
  public static final int CISCO_TERM_DATA_EV = 1073745922;
  public static final int CISCO_TERM_IN_SERVICE_EV = 1073745923;
  public static final int CISCO_TERM_OUT_OF_SERVICE_EV = 1073745924;
  public static final int CISCO_TERM_REMOVED_EV = 1073745925;
  public static final int CISCO_TERM_DEVICE_STATE_ACTIVE_EV = 1073745926;
  public static final int CISCO_TERM_DEVICE_STATE_ALERTING_EV = 1073745927;
  public static final int CISCO_TERM_DEVICE_STATE_HELD_EV = 1073745928;
  public static final int CISCO_TERM_DEVICE_STATE_IDLE_EV = 1073745929;
  /**
   * Numbering jumps from 1073745929 to 1073745936 here, the same kind of gap as in the provider
   * block.
   */
  public static final int CISCO_TERM_BUTTON_PRESSED_EV = 1073745936;
  public static final int CISCO_TERM_REGISTRATION_FAILED_EV = 1073745937;
  public static final int CISCO_TERM_SNAPSHOT_EV = 1073745938;
  public static final int CISCO_TERM_SNAPSHOT_COMPLETED_EV = 1073745939;
  public static final int CISCO_TERM_DND_STATUS_CHANGED_EV = 1073745940;
  public static final int CISCO_TERM_DEVICE_STATE_WHISPER_EV = 1073745941;
  public static final int CISCO_TERM_DND_OPTION_CHANGED_EV = 1073745942;

  /**
   * Address block. Source order here is not numeric order, so scan the whole block when choosing a
   * free value.
   */
  public static final int CISCO_ADDR_CREATED_EV = 1073750017;
  public static final int CISCO_ADDR_IN_SERVICE_EV = 1073750018;
  public static final int CISCO_ADDR_OUT_OF_SERVICE_EV = 1073750019;
  public static final int CISCO_ADDR_REMOVED_EV = 1073750020;
  public static final int CISCO_OUT_OF_SERVICE_EV = 1073750021;
  public static final int CISCO_ADDR_ADDED_TO_TERMINAL_EV = 1073750022;
  public static final int CISCO_ADDR_REMOVED_FROM_TERMINAL_EV = 1073750023;

  public static final int CISCO_ADDR_AUTO_ACCEPT_STATUS_CHANGED_EV = 1073750024;
  public static final int CISCO_ADDR_INTERCOM_INFO_CHANGED_EV = 1073750025;
  /**
   * The jump from 1073750025 to 1073750032 is partly filled: 1073750026 belongs to
   * CISCO_ADDR_MONITORING_TERMINATED_EV, which is listed after 1073750036.
   */
  public static final int CISCO_ADDR_INTERCOM_INFO_RESTORATION_FAILED_EV = 1073750032;
  public static final int CISCO_ADDR_RECORDING_CONFIG_CHANGED_EV = 1073750033;
  public static final int CISCO_ADDR_PARK_STATUS_EV = 1073750034;

  public static final int CISCO_ADDR_VOICEMAILPILOT_CHANGED_EV = 1073750035;
  public static final int CISCO_ADDR_PICKUP_GROUP_CHANGED_EV = 1073750036;
  public static final int CISCO_ADDR_MONITORING_TERMINATED_EV = 1073750026;

  /**
   * Call and call-feature block. CISCO_ANNOUNCEMENT_STARTED_EV to CISCO_ANNOUNCEMENT_ERROR_EV
   * (1073754122 to 1073754124) lie numerically between CISCO_CONFERENCE_CHAIN_ADDED_EV and
   * CISCO_CONFERENCE_CHAIN_REMOVED_EV, but are listed last.
   */
  public static final int CISCO_PROV_CALL_PARK_EV = 1073754113;
  public static final int CISCO_CONFERENCE_END_EV = 1073754114;
  public static final int CISCO_CONFERENCE_START_EV = 1073754115;
  public static final int CISCO_CONSULT_CALL_ACTIVE_EV = 1073754116;
  public static final int CISCO_TRANSFER_END_EV = 1073754117;
  public static final int CISCO_TRANSFER_START_EV = 1073754118;
  public static final int CISCO_TONE_CHANGED_EV = 1073754119;
  public static final int CISCO_CALL_CHANGED_EV = 1073754120;
  public static final int CISCO_CONFERENCE_CHAIN_ADDED_EV = 1073754121;
  public static final int CISCO_CONFERENCE_CHAIN_REMOVED_EV = 1073754128;
  public static final int CISCO_CALL_SECURITY_STATUS_CHANGED_EV = 1073754129;
  public static final int CISCO_CALL_FEATURE_CANCELLED_EV = 1073754130;
  public static final int CISCO_PROV_PICKUP_CALL_ALERT_EV = 1073754131;
  public static final int CISCO_PROV_PICKUP_NOTIFICATION_REGISTRATION_CLOSED_EV = 1073754132;
  public static final int CISCO_CALL_INFO_CHANGED_EV = 1073754133;
  public static final int CISCO_PROV_AUTHENTICATION_INFO_EV = 1073754134;
  public static final int CISCO_ANNOUNCEMENT_STARTED_EV = 1073754122;
  public static final int CISCO_ANNOUNCEMENT_ENDED_EV = 1073754123;
  public static final int CISCO_ANNOUNCEMENT_ERROR_EV = 1073754124;

  /**
   * RTP and media block, one contiguous run from 1073758209 to 1073758217.
   */
  public static final int CISCO_RTP_INPUT_STARTED_EV = 1073758209;
  public static final int CISCO_RTP_INPUT_STOPPED_EV = 1073758210;
  public static final int CISCO_RTP_OUTPUT_STARTED_EV = 1073758211;
  public static final int CISCO_RTP_OUTPUT_STOPPED_EV = 1073758212;
  public static final int CISCO_MEDIA_OPEN_LOGICAL_CHANNEL_EV = 1073758213;
  public static final int CISCO_RTP_INPUT_KEY_EV = 1073758214;
  public static final int CISCO_RTP_OUTPUT_KEY_EV = 1073758215;
  public static final int CISCO_MEDIA_OPEN_IP_PORT_EV = 1073758216;
  public static final int CISCO_MUTLIMEDIA_STREAMS_INFO_EV = 1073758217;

  /**
   * Terminal-connection block, 1073762305 to 1073762318. The final three constants open the next
   * block at 1073766401.
   */
  public static final int CISCO_TERM_CONN_PRIVACY_CHANGED_EV = 1073762305;
  public static final int CISCO_CALL_CTL_TERM_CONN_HELD_REVERSION_EV = 1073762306;
  public static final int CISCO_TERM_CONN_SELECT_CHANGED_EV = 1073762307;
  public static final int CISCO_TERM_CONN_RECORDING_START_EV = 1073762308;
  public static final int CISCO_TERM_CONN_RECODRING_END_EV = 1073762309;
  public static final int CISCO_TERM_CONN_MONITORING_START_EV = 1073762310;
  public static final int CISCO_TERM_CONN_MONITORING_END_EV = 1073762311;
  public static final int CISCO_TERM_CONN_RECORDING_TARGET_INFO_EV = 1073762312;
  public static final int CISCO_TERM_CONN_MONITOR_INITIATOR_INFO_EV = 1073762313;
  public static final int CISCO_TERM_CONN_MONITOR_TARGET_INFO_EV = 1073762314;
  public static final int CISCO_TERM_CONN_MONITOR_UPDATED_EV = 1073762315;
  public static final int CISCO_TERM_CONN_MEDIA_STREAM_STARTED_EV = 1073762316;
  public static final int CISCO_TERM_CONN_MEDIA_STREAM_ENDED_EV = 1073762317;
  public static final int CISCO_TERM_CONN_RECORDING_FAILED_EV = 1073762318;
  public static final int CISCO_CONNECTION_UNIQUE_ID_CHANGED_EV = 1073766401;
  public static final int CISCO_HUNT_CONNECTION_CREATED_EV = 1073766402;
  public static final int CISCO_HUNT_LOG_STATUS_CHANGED_EV = 1073766403;

}
