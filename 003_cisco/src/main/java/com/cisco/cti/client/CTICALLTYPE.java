package com.cisco.cti.client;

/**
 *  Constants used for call-type
 */
public interface CTICALLTYPE
{
  /**
   * regular call type
   */
  int REGULARCALL= 0x0;
  /**
   * intercom call (originator)
   */
  int INTERCOM_ORIGINATOR= 0x1;
  /**
   * intercom call target
   */
  int INTERCOM_TARGET= 0x2;
  /**
   * monitoring call
   */
  int MONITORCALL= 0x4;
  /**
   *  Set when monitoring a CTIC call
   */
  int MONITORCALL_TARGET= 0x8;
  /**
   * recorded call
   */
  int RECORDEDCALL= 0x10;
  /**
   * Chaperone call
   */
  int CHAPERONECALL= 0x20;
}
