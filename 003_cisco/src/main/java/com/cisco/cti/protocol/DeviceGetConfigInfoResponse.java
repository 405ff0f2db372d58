package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Response to device get config info.
 */
public final class DeviceGetConfigInfoResponse
    extends Response
{
    Field[] getSerializableFields()
    {
        return serializableFields;
    }

    /**
     * Extends Response, not DeviceResponse, so no device IDs are carried back.
     */
    private static final Field[] serializableFields = calculateSerializableFields(DeviceGetConfigInfoResponse.cachedClass == null ? (cachedClass = classForName("com.cisco.cti.protocol.DeviceGetConfigInfoResponse")) : DeviceGetConfigInfoResponse.cachedClass);

  public DeviceGetConfigInfoResponse()
  {
    super(195);
  }

  /**
   * Constructs a DeviceGetConfigInfoResponse with these parameters.
   *
   * @param deviceType the type of the device.
   * @param configuredPorts how many ports are configured for this device.
   */
  public DeviceGetConfigInfoResponse(int seqNum, int deviceType, int configuredPorts)
  {
    // Message id comes first, then the sequence number, the reverse of the request constructor.
    super(195, seqNum);
    this.deviceType = deviceType;
    // configuredPorts is stored as given, with no range check.
    this.configuredPorts = configuredPorts;
  }

  /**
   * Device type.
   */
  public int deviceType;

  /**
   * How many ports have been configured for this device.
   */
  public int configuredPorts;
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
