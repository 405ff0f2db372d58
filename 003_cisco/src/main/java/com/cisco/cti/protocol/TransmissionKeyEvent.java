package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Distributes Encryption media keys to media devices
 */

public final class TransmissionKeyEvent extends DeviceEvent {
    public int callCallManagerID;
    public int callLegID;
    public MediaEncryptionKeyInfo keyInfo;

    public TransmissionKeyEvent() {
        // Uses the same id as the full constructor; keep them equal. keyInfo stays null until set.
        super(222);
    }
    /**
     * @param deviceCallManagerID int
     * @param deviceID int
     * @param callCallManagerID int
     * @param callLegID int
     * @param info MediaEncryptionKeyInfo
     */
    public TransmissionKeyEvent(int deviceCallManagerID, int deviceID, int callCallManagerID, int callLegID, MediaEncryptionKeyInfo info) {
        super(222, deviceCallManagerID, deviceID);
        this.callCallManagerID = callCallManagerID;
        this.callLegID = callLegID;
        // The key info is stored by reference as passed, not copied. Later changes to that object
        // show through this event.
        this.keyInfo = info;
    }
    /**
     * @return Field[]
     */
    Field[] getSerializableFields() {
        // Returns the shared static array; callers must not modify it.
        return serializableFields;
    }
    private static final Field[] serializableFields =
        calculateSerializableFields(TransmissionKeyEvent.transmissionKeyEventClass == null ? (TransmissionKeyEvent.transmissionKeyEventClass = classForName("com.cisco.cti.protocol.TransmissionKeyEvent")) : TransmissionKeyEvent.transmissionKeyEventClass);

    /**
     * Cached class object of this class.
     */
    static Class transmissionKeyEventClass;

    /**
     * @param className String
     * @return Class
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // This is an unchecked Error, so it may leave the static initializer.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
