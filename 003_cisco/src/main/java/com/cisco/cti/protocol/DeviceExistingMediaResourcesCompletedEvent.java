/*
 * Event with id 205 that marks the end of the existing media resource events for one device, which
 * is identified by call manager id and device id. It adds no fields of its own, and its field list
 * is built once when the class initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Event marking the end of the existing media resource events.
 */

public final class DeviceExistingMediaResourcesCompletedEvent
        extends DeviceEvent {
  Field[] getSerializableFields() {
    return serializableFields;
  }

  private static final Field[] serializableFields = calculateSerializableFields(DeviceExistingMediaResourcesCompletedEvent.cachedClass == null ? (cachedClass =
          classForName("com.cisco.cti.protocol.DeviceExistingMediaResourcesCompletedEvent")) : DeviceExistingMediaResourcesCompletedEvent.cachedClass);

  public DeviceExistingMediaResourcesCompletedEvent() {
    super(205);
  }

  /**
   * Unlike requests and responses, events take no sequence number; only the id and the two device
   * identifiers reach DeviceEvent.
   */
  public DeviceExistingMediaResourcesCompletedEvent(int deviceCallManagerID,
                                                    int deviceID) {
    super(205, deviceCallManagerID, deviceID);
  }

  static Class cachedClass;

  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
