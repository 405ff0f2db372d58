/*
 * Encodes a two-byte delay as the body after the CAPFIE header, reading and writing it through the
 * Endian helper.
 */
package com.cisco.services.CAPFClient.protocol;

import com.cisco.services.CAPFClient.util.Endian;

public class CAPFDelayIE extends CAPFIE {
    public CAPFDelayIE() {
        super(CAPFIEID.DELAY_IE_ID);
    }

    public CAPFDelayIE(short _delay, short _length) {
        super(CAPFIEID.DELAY_IE_ID, _length);
        delay = _delay;
    }

    public void setBytes(byte[] msg, int offset) {
        super.setBytes(msg, offset);
        int off = offset + CAPFIE.LENGTH_OF_IE;
        // A zero or negative length leaves delay unchanged, which is 0 on a new instance.
        if (length > 0)
            delay = Endian.shortfromUnswappedArray(msg, off);
    }

    public byte[] getBytes() {
        byte[] buff = super.getBytes();
        // The buffer is 3 + length bytes, so length must be at least 2 for this write to fit.
        Endian.shortToUnswappedArray(delay, buff, CAPFIE.LENGTH_OF_IE);
        return buff;
    }

    public short delay;
}
