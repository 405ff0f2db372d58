package com.cisco.cti.protocol;

/**
 * Base class for all device events. All such events include the call manager ID and device ID tags.
 */
public abstract class DeviceEvent
    extends Event
{
  /**
   * Constructs an empty device event.
   */
  public DeviceEvent(int id)
  {
    // deviceCallManagerID and deviceID stay 0 until assigned by the caller.
    super(id);
  }

  /**
   * Constructs a device event with the device id information filled in.
   */
  public DeviceEvent(int id,
                     int deviceCallManagerID,
                     int deviceID)
  {
    // Both IDs are set together because neither identifies the device alone.
    super(id);
    this.deviceCallManagerID = deviceCallManagerID;
    this.deviceID = deviceID;
  }

  /**
   * Contains the call manager id for this device. It identifies in combination with the device id which device triggered
   * the event.
   */
  public int deviceCallManagerID;

  /**
   * Contains the device id. It identifies in combination with the device call manager ID which device triggered the
   * event.
   */
  public int deviceID;
}
