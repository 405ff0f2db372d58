package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoRecorderInfo;
import com.cisco.jtapi.extensions.CiscoTermConnRecordingTargetInfoEv;

import javax.telephony.TerminalConnection;

/**
 * The Cisco implementation of the
 * {@code CiscoTermConnRecordingTargetInfoEv} interface.
 * Part of the 3rd party recording facility.
 *
 * @see CiscoTermConnRecordingStartedEvImpl
 * @see CiscoTermConnRecordingEndEvImpl
 */

public final class CiscoTermConnRecordingTargetInfoEvImpl
		extends TermConnEvImpl
		implements CiscoTermConnRecordingTargetInfoEv {
  /**
   * The recorder information carried by this event.
   */
  CiscoRecorderInfoImpl recorderInfo;

  /**
   * Constructs a {@code CiscoTermConnRecordingTargetInfoEv} with its
   * required attributes.
   *
   * @param termConnIn the associated Terminal Connection
   * @param eventCauseIn the Event cause
   * @param teConnCauseIn the Terminal Connection cause
   * @param stateEvCauseIn what caused the stateEvent to be generated
   * @param recorderInfoIn the associated recorderInfo
   */
  CiscoTermConnRecordingTargetInfoEvImpl(TerminalConnection termConnIn,
                                         int eventCauseIn, int teConnCauseIn,
                                         int stateEvCauseIn, CiscoRecorderInfoImpl
                                         recorderInfoIn) {
    // The event name is the interface name, not the class name.
    super("CiscoTermConnRecordingTargetInfoEv",
          termConnIn, eventCauseIn, teConnCauseIn, stateEvCauseIn);
    // The reference is kept as passed, with no null check, so getCiscoRecorderInfo may return
    // null.
    recorderInfo = recorderInfoIn;
  }

  /**
   * Get the recorder info object associated with this event.
   *
   * @return Returns the associated {@link CiscoRecorderInfo}
   */
 public final CiscoRecorderInfo getCiscoRecorderInfo() {
      // Returned as the interface type. Callers get the same instance the constructor received,
      // not a copy.
      return recorderInfo;
 }

  /**
   * {@inheritDoc}
   */
  public final int getID() {
    return CiscoTermConnRecordingTargetInfoEv.ID;
  }
}
