/*
 * Reports a device registration to a provider, passing 15 to ProviderEvent, and adds a nested
 * DeviceInfo plus login, control, reason, registration type and Unicode values. The full
 * constructor takes the device's description as flat arguments and packs them into a new
 * DeviceInfo. Its serialization field list is computed once from its Class object.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceRegisteredEvent
    extends ProviderEvent
{
    public DeviceInfo deviceInfo;
    public boolean loginAllowed;
    public UnicodeString loginUserID;    
	
	public boolean controllable;
	public int reason;
	public int registrationType;
	public int unicodeEnabled;
	
    public int ctiControl;              // locally unused
    
    public DeviceRegisteredEvent()
    {
        // The empty constructor leaves deviceInfo null, so it must be assigned before anything
        // reads deviceInfo.name or the other nested values.
        super( 15 );
    }

    public DeviceRegisteredEvent(String deviceName, int deviceType, boolean allowsRegistration, int deviceID,
        boolean loginAllowed, UnicodeString userID, boolean controlled, int reasonInt, int registrationType,
		int unicodeEnabled, int locale, int protocol, boolean isRestricted, String altScript, String devTypeName)
    {
        super( 15 );
        // Argument names change on the way in: deviceName becomes name and deviceType becomes
        // type. Neither constructor sets ctiControl, so it stays 0 unless assigned later.
        deviceInfo = new DeviceInfo(deviceName, deviceType, allowsRegistration, deviceID, locale, protocol, 
			isRestricted, altScript, devTypeName);
        this.loginAllowed = loginAllowed;
        loginUserID = userID;
		
		controllable = controlled;
		reason = reasonInt;
		this.registrationType = registrationType;
		this.unicodeEnabled = unicodeEnabled;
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
		DeviceRegisteredEvent.calculateSerializableFields( DeviceRegisteredEvent.deviceRegisteredEventClass != null ? DeviceRegisteredEvent.deviceRegisteredEventClass
			: (deviceRegisteredEventClass = classForName("com.cisco.cti.protocol.DeviceRegisteredEvent")));

	static Class deviceRegisteredEventClass;
}
