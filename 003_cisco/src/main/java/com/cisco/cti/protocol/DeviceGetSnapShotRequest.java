/*
 * Request with id 217 asking for a snapshot of one device, addressed by call manager id and device
 * id, with no fields of its own. The class is not final, and getSerializableFields returns this
 * class's private array, so a subclass that does not override it reports these fields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceGetSnapShotRequest
    extends DeviceRequest
{
  Field[] getSerializableFields()
  {
    return serializableFields;
  }

  private static final Field[] serializableFields = calculateSerializableFields(DeviceGetSnapShotRequest.cachedClass == null ? (cachedClass =
      classForName("com.cisco.cti.protocol.DeviceGetSnapShotRequest")) : DeviceGetSnapShotRequest.cachedClass);

  public DeviceGetSnapShotRequest()
  {
    super(0, 217);
  }

  public DeviceGetSnapShotRequest(int seqNum, int deviceCallManagerID, int deviceID)
  {
    super(seqNum, 217, deviceCallManagerID, deviceID);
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
