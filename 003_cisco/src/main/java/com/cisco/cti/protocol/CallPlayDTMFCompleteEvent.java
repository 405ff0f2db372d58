/*
 * Holds the call event built with the constant 106, which carries a sequenceNumber and result for
 * the call leg whose four IDs go to CallEvent. Its field array is computed once at class
 * initialization, and getSerializableFields returns that shared array.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class CallPlayDTMFCompleteEvent extends CallEvent {
    public int sequenceNumber;
    public int result;

    private static final Field[] serializableFields = calculateSerializableFields(CallPlayDTMFCompleteEvent.cachedClass==null?CallPlayDTMFCompleteEvent.cachedClass = classForName("com.cisco.cti.protocol.CallPlayDTMFCompleteEvent"):CallPlayDTMFCompleteEvent.cachedClass);

    /**
     * Leaves sequenceNumber and result at 0 until they are set.
     */
    public CallPlayDTMFCompleteEvent() {
        super(106);
    }

    public CallPlayDTMFCompleteEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID, int sequenceNumber, int result) {
        super(106, lineCallManagerID, lineID, callCallManagerID, callLegID);
        this.sequenceNumber = sequenceNumber;
        this.result = result;
    }

    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className); 
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class cachedClass;
}
