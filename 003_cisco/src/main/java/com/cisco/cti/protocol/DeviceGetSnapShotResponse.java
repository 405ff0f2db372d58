/*
 * Reply with id 218 to a device snapshot request, adding no fields to the sequence number and
 * device identifiers that DeviceResponse keeps. The class is not final, and getSerializableFields
 * returns this class's own precomputed array, so a subclass that does not override it would report
 * this class's field list.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class  DeviceGetSnapShotResponse
    extends DeviceResponse
{
  Field[] getSerializableFields()
  {
    return serializableFields;
  }

  private static final Field[] serializableFields = calculateSerializableFields(DeviceGetSnapShotResponse.cachedClass == null ? (cachedClass =
      classForName("com.cisco.cti.protocol.DeviceGetSnapShotResponse")) : DeviceGetSnapShotResponse.cachedClass);

  public DeviceGetSnapShotResponse()
  {
    super(218);
  }

  public DeviceGetSnapShotResponse(int seqNum, int deviceCallManagerID, int deviceID)
  {

    super(218, seqNum, deviceCallManagerID, deviceID);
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
