/*
 * Holds boolean switches named after many kinds of device event, such as key presses, lamp and
 * ring changes, transmission and reception, media resource changes and device call states. As a
 * ProtocolElement it exposes these through the field list that getSerializableFields returns,
 * computed once when the class initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceEventFilter
        extends ProtocolElement {
  /**
   * Every flag is a primitive boolean that defaults to false, so a newly built instance has all
   * switches off until a caller sets them.
   */
  public boolean deviceModeChanged;
  public boolean keyPressed;
  public boolean featureButtonPressed;

  Field[] getSerializableFields() {
    return serializableFields;
  }

  private static final Field[] serializableFields = calculateSerializableFields(DeviceEventFilter.cachedClass == null ? (cachedClass =
          classForName("com.cisco.cti.protocol.DeviceEventFilter")) : DeviceEventFilter.cachedClass);

  public boolean lampModeChanged;
  public boolean ringModeChanged;
  public boolean displayChanged;
  public boolean startTransmission;
  public boolean stopTransmission;
  public boolean startReception;
  public boolean stopReception;
  public boolean softKeyPressed;
  public boolean openLogicalChannel;
  public boolean deviceData;
  public boolean mediaResourceAllocated;
  public boolean mediaResourceDeallocated;
  public boolean mediaResourceUpdated;
  public boolean mediaConnectionAdded;
  public boolean mediaConnectionRemoved;
  public boolean mediaResourceExisting;
  public boolean existingMediaResourcesCompleted;
  public boolean snapshot;
  public boolean receptionKey;

  public boolean transmissionKey;

  public boolean deviceIdleState;

  public boolean deviceActiveState;

  public boolean deviceAlertingState;

  public boolean deviceHoldState;
  static Class cachedClass;

  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
