/*
 * Holds an opaque byte block as the element body that follows the three-byte header.
 */
package com.cisco.services.CAPFClient.protocol;

public class CAPFDataBlockIE extends CAPFIE {
    public CAPFDataBlockIE() {
        super(CAPFIEID.DATA_BLOCK_IE_ID);
    }

    public CAPFDataBlockIE(byte[] _dataBlock, short _length) {
        super(CAPFIEID.DATA_BLOCK_IE_ID, _length);
        dataBlock = _dataBlock;
    }

    public byte[] getBytes() {
        byte[] buff = super.getBytes();
        // Copies exactly length bytes, so dataBlock must hold at least that many; a length of 5
        // yields an 8-byte buffer.
        System.arraycopy(dataBlock, 0, buff, CAPFIE.LENGTH_OF_IE, length);
        return buff;
    }

    public void setBytes(byte[] msg, int offset) {
        super.setBytes(msg, offset);
        int off = offset + CAPFIE.LENGTH_OF_IE;
        // With a zero or negative length, dataBlock keeps its prior value, which is null on a new
        // instance.
        if (length > 0) {
            dataBlock = new byte[length];
            System.arraycopy(msg, off, dataBlock, 0, length);
        }
    }

    public byte[] dataBlock;
}
