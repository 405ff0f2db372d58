/*
 * Describes one device as a flat set of public fields, filled either all at once by the full
 * constructor or one by one after the empty constructor. The open response, register response and
 * registered-event messages in this package carry it as a nested value. Its serialization field
 * list is computed once from its Class object.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceInfo
    extends ProtocolElement
{
    public String               name;
    public int                  type;
    public boolean              allowsRegistration;
    public int                  deviceID;
	public int                  locale;
	public int                  protocol;   
	public boolean              isRestricted;
    public String               altScript;
	public String               devTypeName;
					
	public DeviceInfo() 
	{
	}
    
    public DeviceInfo(String name, int type, boolean allowsReg, int deviceID,
		int locale, int protocol, boolean isRestricted, String altScript, String devTypeName)
    {
        this.name = name;
        this.type = type;
        allowsRegistration = allowsReg;
        this.deviceID = deviceID;
		this.locale = locale;
		this.protocol = protocol;
		this.isRestricted = isRestricted;
		this.altScript = altScript;
		this.devTypeName = devTypeName;
    }
    
	Field[] getSerializableFields()
	{
		return serializableFields;
	}

	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an unchecked error, which
	 * a static field initializer is allowed to throw.
	 */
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
		DeviceInfo.calculateSerializableFields( 
			DeviceInfo.deviceInfoClass != null ? DeviceInfo.deviceInfoClass
			: (deviceInfoClass = classForName("com.cisco.cti.protocol.DeviceInfo")));

	static Class deviceInfoClass;
	
}
