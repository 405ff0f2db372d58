package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 *
 * The DeviceHoldStatusEvent represents the phone hold status event.
 *
 */
public final class DeviceHoldStatusEvent extends DeviceEvent
{
  public DeviceHoldStatusEvent()
  {
    super(170);
  } // DeviceHoldStatusEvent

  public DeviceHoldStatusEvent(int device, int line)
  {
    super(170, device, line);
  } // DeviceHoldStatusEvent

  /**
   * Declared before fields, so it is still null when the initializer runs and gets set there.
   */
  private static Class clazz;
  // protocol fields of this message, resolved once by reflection
  private static final Field[] fields = calculateSerializableFields(clazz != null ? clazz : (clazz = classForName("com.cisco.cti.protocol.DeviceHoldStatusEvent")));
  Field[] getSerializableFields()
  {
    return fields;
  } // getFields

  /**
   * A lookup failure is rethrown as an error, as static initializers allow no checked exceptions.
   */
  private static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

} // DeviceHoldStatusEvent
