/*
 * Defines a call event that adds no fields of its own. Both constructors pass the fixed code 223
 * to CallEvent, and the second also forwards the line and call identifiers.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * This event is sent when a call hold gets reverted.
 */

@SuppressWarnings("unused")
public class CallHoldReversionEvent extends CallEvent {

                public CallHoldReversionEvent() {
                super(223);
       }

               public CallHoldReversionEvent(int lineCallManagerID, int lineID, int callCallManagerID, int callLegID) {
                 super(223, lineCallManagerID, lineID, callCallManagerID, callLegID);
       }

            /**
             * Computed once when the class loads and returned by getSerializableFields, so every
             * instance shares this one array.
             */
            private static final Field[] serializableFields = calculateSerializableFields(CallHoldReversionEvent.class);

            @Override
            Field[] getSerializableFields() {
                  return serializableFields;
        }
}
