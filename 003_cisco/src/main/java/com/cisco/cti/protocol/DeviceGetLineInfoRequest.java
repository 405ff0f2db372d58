/*
 * Request with id 24 for a device's line info. It extends Request rather than DeviceRequest, so
 * the device is named by the deviceName string instead of numeric ids. The field list is computed
 * once when the class initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Request for the line info of a device.
 */
public final class DeviceGetLineInfoRequest
    extends Request
{
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    private static final Field[] serializableFields = calculateSerializableFields(DeviceGetLineInfoRequest.cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.DeviceGetLineInfoRequest")) : DeviceGetLineInfoRequest.cachedClass);

  public DeviceGetLineInfoRequest()
  {
    super(0, 24);
  }

  public DeviceGetLineInfoRequest(int seqNum, String deviceName)
  {
    // The plain Request base takes the sequence number first and the id second.
    super(seqNum, 24);
    this.deviceName = deviceName;
  }

  public String deviceName;
  static Class cachedClass;

  static Class classForName(String s)
  {
      try
      {
          return Class.forName(s);
      }
      catch (ClassNotFoundException e)
      {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
