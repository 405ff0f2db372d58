/*
 * Carries a request to change a line's intercom speed-dial entry as a nested
 * LineIntercomSpeedDialInfo plus a flag. LineRequest receives the sequence number and line
 * identifiers. The per-class field array is built once at class initialization, the same way as in
 * the sibling messages.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineIntercomSpeedDialInfoChangeRequest extends LineRequest 
{
    public LineIntercomSpeedDialInfo intercomInfo;   
    public boolean              bSetIntercomTarget;
    
    /**
     * Passes 0 in the slot where the full constructor passes sequenceNumber. The constant 224 must
     * stay the same as the one at the other super call.
     */
    public LineIntercomSpeedDialInfoChangeRequest() {
        super(0, 224);
    }
    
    
    public LineIntercomSpeedDialInfoChangeRequest
        (    int                                    sequenceNumber,
            int                                    lineCallManagerID, 
            int                                    lineID, 
            LineIntercomSpeedDialInfo              intercomInfo,   
            boolean                                bSetIntercomTarget
        ) {
        super(sequenceNumber, 224, lineCallManagerID, lineID);
        // The nested info is stored by reference with no null check, so the request shares that
        // object with the caller.
        this.intercomInfo = intercomInfo;   
        this.bSetIntercomTarget = bSetIntercomTarget;
    }
    
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }
    private static final Field[] serializableFields = calculateSerializableFields(LineIntercomSpeedDialInfoChangeRequest.lineIntercomSpeedDialInfoChangeRequestClass == null ? (LineIntercomSpeedDialInfoChangeRequest.lineIntercomSpeedDialInfoChangeRequestClass = classForName("com.cisco.cti.protocol.LineIntercomSpeedDialInfoChangeRequest")) : LineIntercomSpeedDialInfoChangeRequest.lineIntercomSpeedDialInfoChangeRequestClass);

    // Cached class, resolved lazily by name
    static Class lineIntercomSpeedDialInfoChangeRequestClass;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError with the original exception as its
     * cause. Because it is an Error, it leaves the static initializer without being wrapped again.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
