/*
 * Holds a raw device identifier as the element body after the three-byte header.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFDeviceIDIE extends CAPFIE {
    public CAPFDeviceIDIE() {
        super(CAPFIEID.DEVICE_ID_IE_ID);
    }

    public CAPFDeviceIDIE(byte[] _deviceId, short _length) {
        super(CAPFIEID.DEVICE_ID_IE_ID, _length);
        deviceId = _deviceId;
    }

    public byte[] getBytes() {
        byte[] buff = super.getBytes();
        // Copies deviceId.length bytes rather than length, so deviceId must be no longer than
        // length; a shorter array leaves trailing zero bytes.
        System.arraycopy(deviceId, 0, buff, CAPFIE.LENGTH_OF_IE, deviceId.length);
        return buff;
    }

    public void setBytes(byte[] msg, int offset) {
        super.setBytes(msg, offset);
        int off = offset + CAPFIE.LENGTH_OF_IE;
        // With a zero or negative length, deviceId stays unchanged, which is null on a new
        // instance.
        if (length > 0) {
            deviceId = new byte[length];
            System.arraycopy(msg, off, deviceId, 0, length);
        }
    }

    public byte[] deviceId;
}
