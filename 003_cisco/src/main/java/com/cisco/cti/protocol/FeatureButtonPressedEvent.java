/*
 * Models device event 33, which reports a feature button press as a button code and an instance
 * number. Device ids go to DeviceEvent, and the empty constructor leaves both values at 0.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class FeatureButtonPressedEvent extends DeviceEvent {

    public int button;
    public int instance;

    /**
     * During class initialization cachedClass is still null, so loadClass runs once and its result
     * is kept; giving cachedClass an initializer would overwrite it afterwards.
     */
    private static final Field[] serializableFields = calculateSerializableFields(
        FeatureButtonPressedEvent.cachedClass == null
            ? (FeatureButtonPressedEvent.cachedClass = loadClass("com.cisco.cti.protocol.FeatureButtonPressedEvent"))
            : FeatureButtonPressedEvent.cachedClass
    );

    public FeatureButtonPressedEvent() {
        super(33);
    }

    public FeatureButtonPressedEvent(
        int deviceCallManagerID, int deviceID, int button, int instance) {
        super(33, deviceCallManagerID, deviceID);
        this.button = button;
        this.instance = instance;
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
