/*
 * CallEvent that carries one extra int, overallCallSecurityStatus, under the fixed code 245; the
 * full constructor forwards its four call-manager and global-call IDs to CallEvent, and the
 * reflected Field array is computed once per class.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public class CallSecurityStatusUpdateEvent extends CallEvent {

    public int overallCallSecurityStatus;

    public CallSecurityStatusUpdateEvent(int lineCallManagerID, int lineGlobalCallID, int callCallManagerID, int callGlobalCallID, int overallCallSecurityStatus) {
        super(245, lineCallManagerID, lineGlobalCallID, callCallManagerID, callGlobalCallID);
        this.overallCallSecurityStatus = overallCallSecurityStatus;
    }

    /**
     * Leaves overallCallSecurityStatus at its default 0; only the code 245 reaches CallEvent.
     */
    public CallSecurityStatusUpdateEvent() {
        super(245);
    }

    private static final Field[] serializableFields = calculateSerializableFields((CallSecurityStatusUpdateEvent.cachedClass == null)?(CallSecurityStatusUpdateEvent.cachedClass = classForName("com.cisco.cti.protocol.CallSecurityStatusUpdateEvent")):CallSecurityStatusUpdateEvent.cachedClass);

    static Class cachedClass;

    /**
     * Returns the same array instance on every call, not a copy.
     */
    Field[] getSerializableFields() {
        return serializableFields;
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
