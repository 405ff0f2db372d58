/*
 * Defines a call event carrying monitorMode, cause and clearType as public int fields. The
 * constructor fixes code 238 and leaves all three fields at zero until they are set.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * This event is sent when monitoring of a call ends.
 */

@SuppressWarnings("unused")
public final class CallMonitoringEndedEvent extends CallEvent {

    public CallMonitoringEndedEvent() {
        super(238);
    }

    public int    monitorMode;
    public int    cause;
    public int    clearType;

    private static final Field[] serializableFields = calculateSerializableFields(CallMonitoringEndedEvent.class);

    @Override
    Field[] getSerializableFields() {
        return serializableFields;
    }
}
