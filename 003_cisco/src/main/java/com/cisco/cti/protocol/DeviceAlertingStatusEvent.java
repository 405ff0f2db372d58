package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 *
 * The DeviceAlertingStatusEvent represents the phone alerting status event.
 *
 */
public final class DeviceAlertingStatusEvent extends DeviceEvent
{
  public DeviceAlertingStatusEvent()
  {
    super(172);
  } // DeviceAlertingStatusEvent

  public DeviceAlertingStatusEvent(int device, int line)
  {
    super(172, device, line);
  } // DeviceAlertingStatusEvent

  /**
   * Only the fields initializer reads this, so it is set exactly once, during class
   * initialization.
   */
  private static Class clazz;
  // protocol fields of this message, resolved once by reflection
  private static final Field[] fields = calculateSerializableFields(clazz != null ? clazz : (clazz = classForName("com.cisco.cti.protocol.DeviceAlertingStatusEvent")));
  Field[] getSerializableFields()
  {
    return fields;
  } // getFields

  /**
   * The checked exception becomes an error because static initializers cannot throw checked
   * exceptions.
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

} // DeviceAlertingStatusEvent
