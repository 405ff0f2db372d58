/*
 * Models device event 32, which carries a device's new display text as both a plain String and a
 * UnicodeString. The full constructor passes the device ids to DeviceEvent and stores both texts
 * unchanged, while the empty constructor leaves both null.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DisplayChangedEvent extends DeviceEvent {

    public String display;
    public UnicodeString unicodeDisplay;

    private static final Field[] serializableFields = calculateSerializableFields(
        DisplayChangedEvent.cachedClass == null
            ? (DisplayChangedEvent.cachedClass = loadClass("com.cisco.cti.protocol.DisplayChangedEvent"))
            : DisplayChangedEvent.cachedClass
    );

    public DisplayChangedEvent() {
        super(32);
    }

    public DisplayChangedEvent(
        int deviceCallManagerID, int deviceID, String display , UnicodeString unicodedisplay) {
        super(32, deviceCallManagerID, deviceID);
        this.display = display;
        // No check ties the two forms together, so either may be null independently of the other.
        this.unicodeDisplay = unicodedisplay;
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
