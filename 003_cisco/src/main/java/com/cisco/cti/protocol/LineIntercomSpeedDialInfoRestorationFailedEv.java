/*
 * Reports that restoring a line's intercom speed-dial entry failed. It carries a single int reason
 * beside the line identifiers, which go to LineEvent together with the constant 227.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineIntercomSpeedDialInfoRestorationFailedEv extends LineEvent 
{
    public int                  reason;

    /**
     * Leaves reason at 0, the int default, and passes the same 227 as the full constructor.
     */
    public LineIntercomSpeedDialInfoRestorationFailedEv() {
        super(227);
    }

    

    public LineIntercomSpeedDialInfoRestorationFailedEv
        (    int                         lineCallManagerID,
            int                         lineID,
            int                         reason
        ) {
        super(227, lineCallManagerID, lineID);
        this.reason = reason;    
    }
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }
    private static final Field[] serializableFields = calculateSerializableFields(LineIntercomSpeedDialInfoRestorationFailedEv.lineIntercomSpeedDialInfoRestorationFailedEvClass == null ? (LineIntercomSpeedDialInfoRestorationFailedEv.lineIntercomSpeedDialInfoRestorationFailedEvClass = classForName("com.cisco.cti.protocol.LineIntercomSpeedDialInfoRestorationFailedEv")) : LineIntercomSpeedDialInfoRestorationFailedEv.lineIntercomSpeedDialInfoRestorationFailedEvClass);

    // Cached class, resolved lazily by name
    static Class lineIntercomSpeedDialInfoRestorationFailedEvClass;

    /**
     * Turns a missing class into a NoClassDefFoundError that carries the ClassNotFoundException as
     * its cause. Class initialization then fails instead of leaving serializableFields unset.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
