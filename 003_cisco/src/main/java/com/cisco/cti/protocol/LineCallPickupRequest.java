package com.cisco.cti.protocol;

import java.lang.reflect.Field;

public final class LineCallPickupRequest extends LineRequest {

    /**
     * Which call pickup method should be used
     */
    public int pickupType;
    /**
     * If pickupType is for pickup using group paging, this field indicates which group. If group is specified, it
     * supersedes the device capability configured.
     */
    public String pickupGroupNumber;

    public LineCallPickupRequest() {
        // LineRequest takes the sequence number first, then 255. This form uses sequence 0.
        super(0, 255);
    }

    public LineCallPickupRequest(int sequenceNumber_, int lineCallManagerID_, int lineID_, int pickupType_,
            String pickupGroupNumber_) {
        // Passes the same 255 as the no-argument form. The line handle is built from the call
        // manager and line IDs.
        super(sequenceNumber_, 255, lineCallManagerID_, lineID_);
        pickupType = pickupType_;
        pickupGroupNumber = pickupGroupNumber_;
    }

    private static final Field[] serializableFields = calculateSerializableFields(LineCallPickupRequest.class);

    @Override
    Field[] getSerializableFields() {
        return serializableFields;
    }

}
