/*
 * Response 315 answers the hunt log status update request. It carries only the sequence number and
 * the call manager and device IDs held by the device response base.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DeviceUpdateHuntLogStatusResponse extends DeviceResponse {
	public DeviceUpdateHuntLogStatusResponse(){
    super(315);
  }
public DeviceUpdateHuntLogStatusResponse( 
						   int 				sequenceNumber, 
						   int				callManagerID,
                           int          deviceID
						)
	{
    super(sequenceNumber,315,callManagerID,deviceID);
  }
 
  private static final Field[] serializableFields =
    calculateSerializableFields(DeviceUpdateHuntLogStatusResponse.class);

  Field[] getSerializableFields() { return serializableFields; }
  }
