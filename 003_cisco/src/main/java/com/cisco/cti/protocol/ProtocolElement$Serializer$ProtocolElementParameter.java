/*
 * Serializes one nested protocol element as a 12-byte header of data offset, total length and the
 * nested header size. The nested element's full header-plus-data layout is written into the data
 * area. The nested serializer is built once in the constructor, so both lengths are known before
 * writing. A null element gives zero lengths and no data.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$ProtocolElementParameter extends ProtocolElement$Serializer$SerializableParameter {
    // instance fields
    final ProtocolElement$Serializer serializer;

    // local constructor
    ProtocolElement$Serializer$ProtocolElementParameter(ProtocolElement$Serializer pe_serializer, ProtocolElement protocolElement) 
            throws SerializationException {
        super(pe_serializer);
        serializer = (protocolElement != null) ? protocolElement.createSerializer() : null;
    }

    // method
    final int headerLength() { return 12; }
    
    // method
    final int dataLength() { return (serializer != null) ? (serializer.headerSize + serializer.dataSize) : 0; }

    // method
    final void write(byte[] b, int offset, int iOffset) throws SerializationException {
        int position = offset;
        Endian.toSwappedArray(iOffset, b, position);
        position += 4;
        Endian.toSwappedArray(dataLength(), b, position);
        position += 4;
        Endian.toSwappedArray((serializer != null) ? serializer.headerSize : 0, b, position);
        position += 4;
        if (serializer != null)
            serializer.write(b, iOffset);
    }
}
