/*
 * Builds a request to remove a media connection from a device, naming the media resource ID and
 * the connection's Ci. DeviceRequest receives the sequence number, 189 and the CallManager and
 * device IDs. Its serialization field list is computed once and shared by all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceRemoveMediaConnectionRequest
    extends DeviceRequest 
{
    public int          mediaResourceID;
	public int          connectionCi;
    
	public DeviceRemoveMediaConnectionRequest()
	{ 
		super(0, 189); 
	}

	public DeviceRemoveMediaConnectionRequest(
        int                  seqNum,
        int                  callManagerID,
        int                  deviceID,
		int                  mediaResourceID,
        int                  connectionCi)
	{
		// 189 sits second, between seqNum and callManagerID; the empty constructor passes 0 and
		// 189 with no IDs.
		super(seqNum, 189, callManagerID, deviceID);
		this.mediaResourceID = mediaResourceID;
		this.connectionCi = connectionCi;
	}
	
	Field[] getSerializableFields() 
	{ 
		return serializableFields; 
	}

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException exc)
		{
			throw new NoClassDefFoundError(exc.getMessage());
		}
	}

	private static final Field[] serializableFields = calculateSerializableFields( 
		(DeviceRemoveMediaConnectionRequest.deviceRemoveMediaConnectionRequestClass != null ? DeviceRemoveMediaConnectionRequest.deviceRemoveMediaConnectionRequestClass
			: (deviceRemoveMediaConnectionRequestClass = classForName("com.cisco.cti.protocol.DeviceRemoveMediaConnectionRequest")) ));

	static Class deviceRemoveMediaConnectionRequestClass;
}
