/*
 * Request with id 210 asking for the state of one device, addressed by call manager id and device
 * id. It declares no fields of its own, and its field list is computed once when the class
 * initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceGetDeviceStateRequest
    extends DeviceRequest
{
  Field[] getSerializableFields()
  {
    return serializableFields;
  }

  private static final Field[] serializableFields = calculateSerializableFields(DeviceGetDeviceStateRequest.cachedClass == null ? (cachedClass =
      classForName("com.cisco.cti.protocol.DeviceGetDeviceStateRequest")) : DeviceGetDeviceStateRequest.cachedClass);

  public DeviceGetDeviceStateRequest()
  {
    super(0, 210);
  }

  public DeviceGetDeviceStateRequest(int seqNum, int deviceCallManagerID, int deviceID)
  {
    super(seqNum, 210, deviceCallManagerID, deviceID);
  }

  /**
   * Set by the class initializer before this declaration is reached, and it keeps that value
   * because it has no initializer.
   */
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
