/*
 * Holds one intercom speed-dial entry as a number, a plain label and a UnicodeString label. The
 * request and event messages in this package carry it as a nested element, and its field array is
 * built once when the class initializes.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineIntercomSpeedDialInfo extends ProtocolElement
{
    public String                       number;
    public String                       label;
    public com.cisco.cti.protocol.UnicodeString   unicodeLabel;
    
    public LineIntercomSpeedDialInfo() {
    }
    
    
    public LineIntercomSpeedDialInfo
        ( String                        number,
          String                        label,
          com.cisco.cti.protocol.UnicodeString  unicodeLabel
        ) {
        this.number = number;
        this.label = label;
        this.unicodeLabel = unicodeLabel;
    }
    
    
    Field[] getSerializableFields()
    {
        return serializableFields;
    }
    /**
     * This runs during static initialization, before the cached Class field below has a value, so
     * the null branch is taken and classForName fills the cache. That field has no initializer of
     * its own, so nothing overwrites the assignment later.
     */
    private static final Field[] serializableFields = calculateSerializableFields(LineIntercomSpeedDialInfo.lineIntercomSpeedDialInfoClass == null ? (LineIntercomSpeedDialInfo.lineIntercomSpeedDialInfoClass = classForName("com.cisco.cti.protocol.LineIntercomSpeedDialInfo")) : LineIntercomSpeedDialInfo.lineIntercomSpeedDialInfoClass);

    // Cached class, resolved lazily by name
    static Class lineIntercomSpeedDialInfoClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
