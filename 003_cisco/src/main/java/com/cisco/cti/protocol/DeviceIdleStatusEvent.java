package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 *
 * The DeviceIdleStatusEvent represents the phone idle status event.
 *
 */
public final class DeviceIdleStatusEvent extends DeviceEvent
{
  /**
   * Both constructors pass message type 173, with or without device and line ids.
   */
  public DeviceIdleStatusEvent()
  {
    super(173);
  } // DeviceIdleStatusEvent

  public DeviceIdleStatusEvent(int device, int line)
  {
    super(173, device, line);
  } // DeviceIdleStatusEvent

  /**
   * Set by the fields initializer below, which sees it null on first run.
   */
  private static Class clazz;
  // protocol fields of this message, resolved once by reflection
  private static final Field[] fields = calculateSerializableFields(clazz != null ? clazz : (clazz = classForName("com.cisco.cti.protocol.DeviceIdleStatusEvent")));
  Field[] getSerializableFields()
  {
    return fields;
  } // getFields

  /**
   * Lookup failure becomes an error so the static initializer can call this.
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

} // DeviceIdleStatusEvent
