/*
 * Builds a request to open a device by name, with an event filter and a softkeys application ID,
 * passing a sequence number and 16 to Request. Its serialization field list is computed once from
 * the class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceOpenRequest
    extends Request
{
    public String           deviceName;
    public DeviceEventFilter      filter;
    public int softkeysApplicationId;
    
    public DeviceOpenRequest()
    {
        // 0 fills the slot that the other constructor takes from sequenceNumber; both constructors
        // pass 16.
        super(0, 16);
    }
    
    public DeviceOpenRequest(int sequenceNumber, String deviceName, DeviceEventFilter filter, 
            int softkeysApplicationId)
    {
        super(sequenceNumber, 16);
        this.deviceName = deviceName;
        this.filter = filter;
        this.softkeysApplicationId = softkeysApplicationId;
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
	
	private static final Field[] serializableFields =
		DeviceOpenRequest.calculateSerializableFields(
			DeviceOpenRequest.deviceOpenRequestClass != null ? DeviceOpenRequest.deviceOpenRequestClass
				: (deviceOpenRequestClass = classForName("com.cisco.cti.protocol.DeviceOpenRequest")) );

	static Class deviceOpenRequestClass;
}
