/*
 * Carries a two-byte key size as the element body.
 */
package com.cisco.services.CAPFClient.protocol;

import com.cisco.services.CAPFClient.util.Endian;

public class CAPFKeySizeIE extends CAPFIE {
    public CAPFKeySizeIE() {
        super(CAPFIEID.KEY_SIZE_IE_ID);
    }

    public CAPFKeySizeIE(short _keySize, short _length) {
        super(CAPFIEID.KEY_SIZE_IE_ID, _length);
        keySize = _keySize;
    }

    public void setBytes(byte[] msg, int offset) {
        super.setBytes(msg, offset);
        int off = offset + CAPFIE.LENGTH_OF_IE;
        // Set before the length check so that a zero or negative length yields 1024 instead of a
        // stale value.
        keySize = 1024;
        if (length > 0)
            keySize = Endian.shortfromUnswappedArray(msg, off);
    }

    public byte[] getBytes() {
        byte[] buff = super.getBytes();
        // As with the delay element, this write fits the buffer only when length is at least 2.
        Endian.shortToUnswappedArray(keySize, buff, CAPFIE.LENGTH_OF_IE);
        return buff;
    }

    public short keySize;
}
