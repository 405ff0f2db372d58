/*
 * Holds a device-in-service event: DeviceEvent receives 112 with the CallManager and device IDs,
 * and this class adds locale, encoding and alternate-script values. One serializable-field array
 * is built when the class initializes and is shared by all instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

final public class DeviceInServiceEvent
    extends DeviceEvent
{
    public int          locale;
    public int          supportedEncoding;
    public String       altScript;
    
    public DeviceInServiceEvent()
    {
        super(112);
    }
    
    public DeviceInServiceEvent(int deviceCallManagerID, int deviceID,
		int locale, int supportedEncoding, String altScript)
    {
        super(112, deviceCallManagerID, deviceID );
        this.locale = locale;
        this.supportedEncoding = supportedEncoding;
        this.altScript = altScript;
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
		DeviceInServiceEvent.calculateSerializableFields( 
			DeviceInServiceEvent.deviceInServiceEventClass != null ? DeviceInServiceEvent.deviceInServiceEventClass
			: (deviceInServiceEventClass = classForName("com.cisco.cti.protocol.DeviceInServiceEvent")) );

	/**
	 * Declared without an initializer, so the Class stored here by the serializableFields
	 * initializer above is kept and not reset to null.
	 */
	static Class deviceInServiceEventClass;
}
