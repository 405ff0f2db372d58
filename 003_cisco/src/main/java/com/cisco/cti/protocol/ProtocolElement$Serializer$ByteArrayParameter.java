/*
 * Serializes one byte array as an 8-byte header of data offset and length, with the bytes copied
 * into the data area at the offset the caller assigns. A null array still gets a full header, with
 * length 0 and no data.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$ByteArrayParameter extends ProtocolElement$Serializer$SerializableParameter {
    // instance fields
    final byte[] bytes;
    
    // local constructor
    ProtocolElement$Serializer$ByteArrayParameter(ProtocolElement$Serializer serializer, byte[] bytes) {
        super(serializer);
        this.bytes = bytes;
    }

    // method
    final int headerLength() { return 8; }

    // method
    final int dataLength() { return (bytes != null) ? bytes.length : 0; }
    
    // method
    final void write(byte[] b, int offset, int iOffset) throws SerializationException {
        int position = offset;
        Endian.toSwappedArray(iOffset, b, position);
        position += 4;
        Endian.toSwappedArray(dataLength(), b, position);
        position += 4;
        if (bytes != null)
            System.arraycopy(bytes, 0, b, iOffset, bytes.length);
    }
}
