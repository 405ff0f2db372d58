/*
 * Answers the change request with no fields of its own. Only the constant 225, the sequence number
 * and the line identifiers go to LineResponse.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineIntercomSpeedDialInfoChangeResponse extends LineResponse 
{
    
    public LineIntercomSpeedDialInfoChangeResponse() {
        super(225);
    }
    
    
    /**
     * LineResponse takes the constant first and sequenceNumber second, which is the reverse of
     * LineRequest's order. Keep 225 the same as in the no-argument constructor.
     */
    public LineIntercomSpeedDialInfoChangeResponse
        (   int                                 sequenceNumber, 
            int                                 lineCallManagerID, 
            int                                 lineID
        ) {
        super(225, sequenceNumber, lineCallManagerID, lineID);
    }
    
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }
    /**
     * This is still computed for this class even though it declares no fields. As a result, this
     * override returns an array built from this class rather than one from LineResponse.
     */
    private static final Field[] serializableFields = calculateSerializableFields(LineIntercomSpeedDialInfoChangeResponse.lineIntercomSpeedDialInfoChangeResponseClass == null ? (LineIntercomSpeedDialInfoChangeResponse.lineIntercomSpeedDialInfoChangeResponseClass = classForName("com.cisco.cti.protocol.LineIntercomSpeedDialInfoChangeResponse")) : LineIntercomSpeedDialInfoChangeResponse.lineIntercomSpeedDialInfoChangeResponseClass);

    // Cached class, resolved lazily by name
    static Class lineIntercomSpeedDialInfoChangeResponseClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
