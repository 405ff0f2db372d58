/*
 * Event with code 84 that adds a reason value to the line and call identifiers kept by CallEvent.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class CallClosedEvent extends CallEvent {
    public int reason;
    /**
     * No sequence id is passed, unlike the request constructors, and reason stays 0.
     */
    public CallClosedEvent() { super(84);	}
    public CallClosedEvent( int _lineCallManagerID, int _lineID, int _callCallManagerID, int _callLegID, int _reason) {
        super(84, _lineCallManagerID, _lineID, _callCallManagerID, _callLegID);
        reason = _reason;
     }
    private static final Field[] serializableFields = calculateSerializableFields(CallClosedEvent.class);
    Field[] getSerializableFields() { return serializableFields; }
}
