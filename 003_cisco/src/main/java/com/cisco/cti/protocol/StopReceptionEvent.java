/*
 * Carries a stop-reception message, type 92, that names a device through the superclass pair, a
 * call leg and a media resource. The list of serializable fields is built once, when the class
 * initializes. Every instance then returns that same array from getSerializableFields.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Stops reception of media from a remote party.
 */

public final class StopReceptionEvent extends DeviceEvent {

    public int callCallManagerID;
    public int callLegID;
    public String mediaDeviceName;
    public int mediaResourceId;
    public int mediaConnectionMode;

    public StopReceptionEvent() {
        super(92);
    }

    public StopReceptionEvent(
        int deviceCallManagerID, int deviceID,
        int callCallManagerID, int callLegID,
        String mediaDeviceName,
        int mediaResourceId,
        int mediaConnectionMode)
    {
        // Type 92 is fixed here, so callers give only the addressing and media values.
        super(92, deviceCallManagerID, deviceID);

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
        // Only the call leg is shown: for callLegID 7 the result is
        // "com.cisco.cti.protocol.StopReceptionEvent calleg = 7".
        buf.append(" calleg = "+callLegID);
	
        return buf.toString();         
    }

    /**
     * Runs during class initialization: it loads this class by name, caches it in
     * stopReceptionEventClass and passes it to calculateSerializableFields. The cache field has no
     * initializer, so nothing later resets the value set here.
     */
    private static final Field[] serializableFields =
	calculateSerializableFields(StopReceptionEvent.stopReceptionEventClass == null ? (StopReceptionEvent.stopReceptionEventClass = classForName("com.cisco.cti.protocol.StopReceptionEvent")) : StopReceptionEvent.stopReceptionEventClass);
    /**
     * Cached class object of this class.
     */
    static Class stopReceptionEventClass;
    /**
     * @param className String
     * @return Class
     */
    static Class classForName(String className) {
        // The checked ClassNotFoundException is rethrown as an Error, because a static field
        // initializer cannot throw checked exceptions.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
