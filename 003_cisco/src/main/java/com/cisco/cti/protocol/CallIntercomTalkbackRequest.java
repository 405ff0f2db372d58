/*
 * Defines a call request that adds no fields of its own. Both constructors pass the fixed code 228
 * to CallRequest: the no-argument one uses tag 0, and the other forwards the caller's tag and the
 * line and call-leg identifiers.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * This message requests intercom talkback on a call leg.
 */

@SuppressWarnings("unused")
public class CallIntercomTalkbackRequest extends CallRequest {

        public CallIntercomTalkbackRequest() {
                super(0, 228);
        }

        public CallIntercomTalkbackRequest(int tag, int lineCallManagerID, int lineID, int callLegCallManagerID, int callLegID) {
                super(tag, 228, lineCallManagerID, lineID, callLegCallManagerID, callLegID);
        }

        /**
         * Built once for this class and handed back by the override, so it is not recomputed for
         * each message.
         */
        private static final Field[] serializableFields = calculateSerializableFields(CallIntercomTalkbackRequest.class);

        @Override
            Field[] getSerializableFields() {
                    return serializableFields;
        }
}
