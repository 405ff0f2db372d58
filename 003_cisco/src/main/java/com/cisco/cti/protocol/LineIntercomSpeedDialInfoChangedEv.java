/*
 * Reports a changed intercom speed-dial entry on a line. It carries both the default and the
 * current LineIntercomSpeedDialInfo and a flag saying whether a target is set. As an event it has
 * no sequence number, so LineEvent receives only the constant 226 and the line identifiers.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineIntercomSpeedDialInfoChangedEv extends LineEvent 
{
    public LineIntercomSpeedDialInfo defaultIntercomInfo;  
    public LineIntercomSpeedDialInfo currentIntercomInfo;  
    public boolean              isIntercomTargetSet;     
    
    public LineIntercomSpeedDialInfoChangedEv() {
        super(226);
    }

    /**
     * Both info arguments are stored as given, with no null check. The event therefore shares
     * those objects with the caller.
     */
    public LineIntercomSpeedDialInfoChangedEv
        (    int                         lineCallManagerID,
            int                         lineID,
            LineIntercomSpeedDialInfo   defaultIntercomInfo,  
            LineIntercomSpeedDialInfo   currentIntercomInfo,  
            boolean                     isIntercomTargetSet
        ) {
        super(226, lineCallManagerID, lineID);
        this.defaultIntercomInfo = defaultIntercomInfo;  
        this.currentIntercomInfo = currentIntercomInfo;  
        this.isIntercomTargetSet = isIntercomTargetSet;     
    }
    
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }
    /**
     * Evaluated once when the class initializes. The null test on the cached Class below succeeds
     * at that point, because that field is declared later and starts as null.
     */
    private static final Field[] serializableFields = calculateSerializableFields(LineIntercomSpeedDialInfoChangedEv.lineIntercomSpeedDialInfoChangedEvClass == null ? (LineIntercomSpeedDialInfoChangedEv.lineIntercomSpeedDialInfoChangedEvClass = classForName("com.cisco.cti.protocol.LineIntercomSpeedDialInfoChangedEv")) : LineIntercomSpeedDialInfoChangedEv.lineIntercomSpeedDialInfoChangedEvClass);

    // Cached class, resolved lazily by name
    static Class lineIntercomSpeedDialInfoChangedEvClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
