/*
 * Reply with id 199 to a DeviceExistingMediaResourceRequest. It adds no fields to the sequence
 * number and device identifiers kept by DeviceResponse, and its field array is computed once from
 * the class that classForName resolves.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Response to DeviceExistingMediaResourceRequest.
 */

public final class DeviceExistingMediaResourceResponse
        extends DeviceResponse {
  Field[] getSerializableFields() {
    return serializableFields;
  }

  private static final Field[] serializableFields = calculateSerializableFields(
          DeviceExistingMediaResourceResponse.cachedClass == null ? (cachedClass = classForName(DeviceExistingMediaResourceResponse.class.getName()))
                  : DeviceExistingMediaResourceResponse.cachedClass);

  public DeviceExistingMediaResourceResponse() {
    super(199);
  }

  public DeviceExistingMediaResourceResponse(int seqNum,
                                             int deviceCallManagerID,
                                             int deviceID) {
    super(199, seqNum, deviceCallManagerID, deviceID);
  }

  static Class cachedClass;

  /**
   * Turns a ClassNotFoundException into a NoClassDefFoundError, so a failed lookup surfaces as an
   * Error during class initialization rather than as a checked exception.
   */
  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
