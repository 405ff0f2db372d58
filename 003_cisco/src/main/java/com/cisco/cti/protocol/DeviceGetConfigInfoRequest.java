package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Request to get the configuration of a device.
 */
public final class DeviceGetConfigInfoRequest
    extends Request
{
    /**
     * Extends Request, not DeviceRequest, so the device is named by deviceName rather than by call
     * manager and device IDs.
     */
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    private static final Field[] serializableFields = calculateSerializableFields(DeviceGetConfigInfoRequest.cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.DeviceGetConfigInfoRequest")) : DeviceGetConfigInfoRequest.cachedClass);

  public DeviceGetConfigInfoRequest()
  {
    // Sequence number 0 and deviceName null until set.
    super(0, 194);
  }

  /**
   * Constructs a DeviceGetConfigInfoRequest with this parameter.
   *
   * @param deviceName the name of the device whose configuration is requested.
   */
  public DeviceGetConfigInfoRequest(int seqNum, String deviceName)
  {
    super(seqNum, 194);
    this.deviceName = deviceName;
  }

  /**
   * Device name to which we want the configuration.
   */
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
