package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 *
 * The DeviceActiveStatusEvent represents the phone active status event.
 *
 */
public final class DeviceActiveStatusEvent extends DeviceEvent
{
  /**
   * Both constructors pass message type 170; they differ only in whether device and line ids are
   * given.
   */
  public DeviceActiveStatusEvent()
  {
    super(170);
  } // DeviceActiveStatusEvent

  public DeviceActiveStatusEvent(int device, int line)
  {
    super(170, device, line);
  } // DeviceActiveStatusEvent

  /**
   * Still null when the fields initializer below runs, so the class is always looked up by name.
   */
  private static Class clazz;
  // protocol fields of this message, resolved once by reflection
  private static final Field[] fields = calculateSerializableFields(clazz != null ? clazz : (clazz = classForName("com.cisco.cti.protocol.DeviceActiveStatusEvent")));
  Field[] getSerializableFields()
  {
    return fields;
  } // getFields

  /**
   * Turns the checked lookup failure into an error, since a static initializer cannot throw
   * checked exceptions.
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

} // DeviceActiveStatusEvent
