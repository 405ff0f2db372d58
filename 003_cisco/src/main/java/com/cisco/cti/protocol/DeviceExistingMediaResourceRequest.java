/*
 * Request with id 198 asking for a device's existing media resources. It is sent with a sequence
 * number and the device's call manager id and device id. Beyond those it carries the allResources
 * flag and one mediaResourceId. The field list used for serialization is computed once when the
 * class initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * A request to get a list of media resources.
 */

public final class DeviceExistingMediaResourceRequest
        extends DeviceRequest {
  Field[] getSerializableFields() {
    return serializableFields;
  }

  private static final Field[] serializableFields = calculateSerializableFields(
          DeviceExistingMediaResourceRequest.cachedClass == null ? (cachedClass = classForName(DeviceExistingMediaResourceRequest.class.getName()))
                  : DeviceExistingMediaResourceRequest.cachedClass);

  public DeviceExistingMediaResourceRequest() {
    // Sends sequence number 0 and leaves allResources false and mediaResourceId zero, their Java
    // defaults.
    super(0, 198);
  }

  public DeviceExistingMediaResourceRequest(int seqNum,
                                            int deviceCallManagerID,
                                            int deviceID,
                                            boolean allResources,
                                            int mediaResourceId) {
    super(seqNum, 198, deviceCallManagerID, deviceID);
    this.allResources = allResources;
    this.mediaResourceId = mediaResourceId;
  }

  public boolean allResources;
  public int mediaResourceId;
  static Class cachedClass;

  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
