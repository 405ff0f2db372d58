/*
 * Models provider event 129, reporting a device unregistration with a DeviceInfo, login user,
 * controllable flag and reason code. The no-argument constructor leaves all fields at their
 * defaults, and the full one fills them. getSerializableFields returns one array built at class
 * initialization.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class DeviceUnregisteredEvent extends ProviderEvent {
    public DeviceInfo deviceInfo;
    public UnicodeString loginUserID;
    public boolean controllable;
    public int reason;

    private static final Field[] serializableFields = calculateSerializableFields(
        DeviceUnregisteredEvent.cachedClass == null
            ? (DeviceUnregisteredEvent.cachedClass = loadClass("com.cisco.cti.protocol.DeviceUnregisteredEvent"))
            : DeviceUnregisteredEvent.cachedClass
    );

    public DeviceUnregisteredEvent() {
        super(129);
    }
    
    public DeviceUnregisteredEvent(String deviceName, int deviceType, boolean allowsRegistration, int deviceID, UnicodeString userID, boolean controllableBool, int reasonInt, 
            int locale, int protocol, boolean isRestricted, String altScript, String devTypeName)
    {
        super(129);
        // Nine of the twelve arguments go into a new DeviceInfo, in an order different from the
        // parameter list; userID, controllableBool and reasonInt stay on this event.
        deviceInfo = new DeviceInfo(deviceName, deviceType, allowsRegistration, deviceID, locale, protocol, isRestricted, altScript, devTypeName) ;
        this.controllable = controllableBool;
        loginUserID = userID;
        reason = reasonInt;
    }

    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class cachedClass;
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
