/*
 * Gives the CTI client a final trace module type that adds nothing to TraceModuleImpl; its
 * constructor passes the facility string, trace writer manager, alarm manager and client
 * properties straight to the superclass.
 */
package com.cisco.cti.client;

import com.cisco.cti.client.implementation.TraceModuleImpl;
import com.cisco.services.alarm.AlarmManager;
import com.cisco.services.tracing.TraceWriterManager;

public final class CTITraceModule extends TraceModuleImpl {
    
    public CTITraceModule(String facility,
            TraceWriterManager traceWriterManager,
            AlarmManager alarmManager,
            CtiClientProperties ctiClientProperties) {
        super(facility, traceWriterManager, alarmManager, ctiClientProperties);
    }
}
