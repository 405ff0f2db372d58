/*
 * Describes event 313, which reports a device's new hunt log status. The device event base holds
 * the call manager and device IDs, and this class adds the status int.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceHuntLogStatusChangedEvent extends DeviceEvent {
    public DeviceHuntLogStatusChangedEvent(){
    super(313);
  }
  
public DeviceHuntLogStatusChangedEvent( 
                                      int deviceCallManagerID,
                                      int deviceID,
                                      int huntLogStatus
									)
{
  super(313,			// event ID
			deviceCallManagerID,	// global device call manager id
			deviceID							// device id
			);	
  this.huntLogStatus = huntLogStatus;
}
public int huntLogStatus;
  /**
   * Worked out once from the class when it loads and shared by all instances.
   */
  private static final Field[] serializableFields =
    calculateSerializableFields(DeviceHuntLogStatusChangedEvent.class);

  Field[] getSerializableFields() { return serializableFields; }
 }
