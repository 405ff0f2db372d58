/*
 * Writes a call handle inline as two 4-byte words, callManagerID then callLegID. It takes 8 header
 * bytes and no data area, so the data offset passed to write plays no part.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$ClientCallHandleParameter 
        extends ProtocolElement$Serializer$SerializableParameter {
    // instance fields
    final ClientCallHandle handle;

    //local constructor
    public ProtocolElement$Serializer$ClientCallHandleParameter
            (ProtocolElement$Serializer pe_serializer,
             ClientCallHandle handle) {
        super(pe_serializer);
        this.handle = handle;
    }
        
    // method
    final int headerLength() {
        return 8;
    }
    
    // method
    final int dataLength() {
        return 0;
    }
        
    // method
    final void write(byte[] bytes, int offset, int iOffset)
            throws SerializationException {
        int position = offset;
        // A null handle writes nothing and leaves those 8 bytes of b as they were, although the
        // caller still advances past them.
        if (handle != null) {
            Endian.toSwappedArray(handle.callManagerID, bytes, position);
            position += 4;
            Endian.toSwappedArray(handle.callLegID, bytes, position);
        }
    }
}
