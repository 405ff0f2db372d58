/*
 * Models call event 86, which reports a DTMF digit on a call leg. The full constructor hands the
 * line ids and then the call ids to CallEvent, and stores the digit with no range check.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class DtmfEvent extends CallEvent {

    /**
     * Digit components specifying the button that caused the DtmfEvent.
     *
     *    0-9   Numbers
     *    * (10) Asterisk 
     *    # (11) Pound sign
     *    A-D 12-15   A, B, C, D
     */
    public int digit;

    private static final Field[] serializableFields = calculateSerializableFields(
        DtmfEvent.cachedClass == null
            ? (DtmfEvent.cachedClass = loadClass("com.cisco.cti.protocol.DtmfEvent"))
            : DtmfEvent.cachedClass
    );

    public DtmfEvent() {
        super(86);
    }

    public DtmfEvent(
        int lineCallManagerID, int lineID, int callCallManagerID, int callLegID, int digit) {
        super(86, lineCallManagerID, lineID, callCallManagerID, callLegID);
        this.digit = digit;
    }

    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class cachedClass;
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, because the
     * static field initializer that calls it cannot throw a checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
