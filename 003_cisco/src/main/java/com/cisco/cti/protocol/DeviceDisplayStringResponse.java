/*
 * Reply with id 27 to a display string request. It adds no fields to the sequence number and
 * device identifiers that DeviceResponse holds, and its field list is computed once when the class
 * initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDisplayStringResponse
    extends DeviceResponse
{
  Field[] getSerializableFields()
  {
    return serializableFields;
  }

  private static final Field[] serializableFields = calculateSerializableFields(DeviceDisplayStringResponse.cachedClass == null ? (cachedClass =
      classForName("com.cisco.cti.protocol.DeviceDisplayStringResponse")) : DeviceDisplayStringResponse.cachedClass);

  public DeviceDisplayStringResponse()
  {
    super(27);
  }

  public DeviceDisplayStringResponse(int seqNum, int deviceCallManagerID, int deviceID)
  {
    // Response bases take the id first and the sequence number second, the reverse of the request
    // bases.
    super(27, seqNum, deviceCallManagerID, deviceID);
  }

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
