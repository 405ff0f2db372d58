/*
 * Carries a stop-transmission message, type 93, built the same way as the reception message:
 * device addressing goes to DeviceEvent, and the call leg and media resource are kept here. The
 * list of serializable fields is computed once, at class initialization, and shared by all
 * instances.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Stops transmission of media to a remote party.
 */

public final class StopTransmissionEvent extends DeviceEvent {

    public int callCallManagerID;
    public int callLegID;
    public String mediaDeviceName;
    public int mediaResourceId;
    public int mediaConnectionMode;

    public StopTransmissionEvent() {
        super(93);
    }

    public StopTransmissionEvent(
        int deviceCallManagerID, int deviceID,
        int callCallManagerID, int callLegID,
        String mediaDeviceName,
        int mediaResourceId,
        int mediaConnectionMode)
    {
        // Type 93 is passed to the superclass with the device pair, so callers never give a
        // message ID.
        super(93, deviceCallManagerID, deviceID);

		this.callCallManagerID = callCallManagerID;
		this.callLegID = callLegID;
		this.mediaDeviceName = mediaDeviceName;
		this.mediaResourceId = mediaResourceId;
		this.mediaConnectionMode = mediaConnectionMode;

    }

    Field[] getSerializableFields() {
        return serializableFields;
    }

    /**
     * @return String
     */
    public String toString()
    {
        Class thisClass = this.getClass();
        StringBuffer buf = new StringBuffer();
        buf.append(thisClass.getName());
        // Prints only the class name and call leg, for example
        // "com.cisco.cti.protocol.StopTransmissionEvent calleg = 3" for callLegID 3.
        buf.append(" calleg = "+callLegID);
	
        return buf.toString();         
    }

    /**
     * The ternary loads the class only if stopTransmissionEventClass is still null. Because that
     * field is declared after this one without an initializer, the class object stored here stays
     * cached.
     */
    private static final Field[] serializableFields =
	calculateSerializableFields(StopTransmissionEvent.stopTransmissionEventClass == null ? (StopTransmissionEvent.stopTransmissionEventClass = classForName("com.cisco.cti.protocol.StopTransmissionEvent")) : StopTransmissionEvent.stopTransmissionEventClass);
    /**
     * Cached class object of this class.
     */
    static Class stopTransmissionEventClass;
    /**
     * @param className String
     * @return Class
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Wrapping the failure as NoClassDefFoundError lets it escape the static initializer
            // as an unchecked Error.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
