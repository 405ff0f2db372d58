package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * This event is sent when monitoring of a call starts.
 */

@SuppressWarnings("unused")
public final class CallMonitoringStartedEvent extends CallEvent {

    /**
     * The only constructor. monitorMode stays 0 until assigned through the public field.
     */
    public CallMonitoringStartedEvent() {
        super(237);
    }

    public int    monitorMode;

    private static final Field[] serializableFields = calculateSerializableFields(CallMonitoringStartedEvent.class);

    @Override
    Field[] getSerializableFields() {
        return serializableFields;
    }
}
