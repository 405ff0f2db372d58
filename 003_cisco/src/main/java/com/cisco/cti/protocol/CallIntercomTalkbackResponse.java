package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * <p>
 * This message sends the result of an intercom talkback request.
 * </p>
 */

@SuppressWarnings("unused")

public class CallIntercomTalkbackResponse extends Response {
    public CallIntercomTalkbackResponse() {
            super(229);
    }

    public CallIntercomTalkbackResponse(int tag)
    {
            // Unlike CallRequest, Response takes 229 before the tag. Swapping them still compiles,
            // since both are int.
            super(229, tag);
    }

    private static final Field[] serializableFields = calculateSerializableFields(CallIntercomTalkbackResponse.class);

    @Override
           Field[] getSerializableFields() {
            return serializableFields;
	}
}
