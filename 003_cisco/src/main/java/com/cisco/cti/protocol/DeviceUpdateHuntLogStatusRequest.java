/*
 * Request 314 asks to set a device's hunt log status. It passes the sequence number and the call
 * manager and device IDs to the device request base, and keeps the status itself.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceUpdateHuntLogStatusRequest extends DeviceRequest {
	public DeviceUpdateHuntLogStatusRequest(){
    super(0,314);
  }
public DeviceUpdateHuntLogStatusRequest( int sequenceNumber,
                             int callManagerID,
							 int deviceID,
                             int huntLogStatus
							)
	{
    super(sequenceNumber,314,callManagerID,deviceID);
    this.huntLogStatus = huntLogStatus;
  }
public int huntLogStatus;
  /**
   * Computed once from this class and shared by every instance.
   */
  private static final Field[] serializableFields =
         calculateSerializableFields(DeviceUpdateHuntLogStatusRequest.class); 

  Field[] getSerializableFields() { return serializableFields; }
 }
