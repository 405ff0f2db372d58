/*
 * Reply with id 211 to a device state request. It adds an int deviceState to the sequence number
 * and device identifiers kept by DeviceResponse, and its field list is computed once when the
 * class initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetDeviceStateResponse
    extends DeviceResponse
{
  Field[] getSerializableFields()
  {
    return serializableFields;
  }

  private static final Field[] serializableFields = calculateSerializableFields(DeviceGetDeviceStateResponse.cachedClass == null ? (cachedClass =
      classForName("com.cisco.cti.protocol.DeviceGetDeviceStateResponse")) : DeviceGetDeviceStateResponse.cachedClass);

  public DeviceGetDeviceStateResponse()
  {
    super(211);
  }

  /**
   * The id comes first and the sequence number second, the opposite of the request constructors.
   */
  public DeviceGetDeviceStateResponse(int seqNum, int deviceCallManagerID, int deviceID, int deviceState)
  {
    super(211, seqNum, deviceCallManagerID, deviceID);
    this.deviceState = deviceState;
  }

  public int deviceState;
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
