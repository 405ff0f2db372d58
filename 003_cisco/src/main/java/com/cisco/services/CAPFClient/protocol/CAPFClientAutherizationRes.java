/*
 * Groups the parts of a CAPF message of type 2 for a session: version, reason, reason info, device
 * ID and authorization string information elements.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFClientAutherizationRes extends CAPFMessage {

    public CAPFVersionIE version;
    public CAPFReasonIE reason;
    public CAPFReasonInfoIE reasonInfo;
    public CAPFDeviceIDIE deviceId;
    public CAPFAutherizationStringIE authString;

    public CAPFClientAutherizationRes(int sessionId, CAPFVersionIE _version, CAPFReasonIE _reason, CAPFReasonInfoIE _reasonInfo,
                           CAPFDeviceIDIE _deviceId, CAPFAutherizationStringIE _authString) {
        // Each element is stored exactly as passed, so any of them may be null if the caller
        // supplies null.
        super((byte) 2, sessionId);

        this.version = _version;
        this.reason = _reason;
        this.reasonInfo = _reasonInfo;
        this.deviceId = _deviceId;
        this.authString = _authString;

    }

}
