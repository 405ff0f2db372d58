/*
 * Request with id 26 asking that a string be shown on a device display; the device is addressed by
 * call manager id and device id through DeviceRequest. It carries the text twice, as a plain
 * String and wrapped in a UnicodeString, plus a timeout. Its reflective serializable field list is
 * built once when the class initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceDisplayStringRequest
    extends DeviceRequest
{
  Field[] getSerializableFields()
  {
    return serializableFields;
  }

  private static final Field[] serializableFields = calculateSerializableFields(DeviceDisplayStringRequest.cachedClass == null ? (cachedClass =
      classForName("com.cisco.cti.protocol.DeviceDisplayStringRequest")) : DeviceDisplayStringRequest.cachedClass);

  public DeviceDisplayStringRequest()
  {
    // Request bases take the sequence number first and the id second, so this constructor sends
    // sequence number 0.
    super(0, 26);
  }

  public DeviceDisplayStringRequest(int seqNum,
                                    int deviceCallManagerID,
                                    int deviceID,
                                    String display,
                                    int displayTimeout,
                                    String unicodeDisplay)
  {
    super(seqNum, 26, deviceCallManagerID, deviceID);
    this.display = display;
    this.displayTimeout = displayTimeout;
    this.unicodeDisplay = new UnicodeString(unicodeDisplay);
  }

  public String display;
  public int displayTimeout;
  public UnicodeString unicodeDisplay;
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
