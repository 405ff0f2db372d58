/*
 * Serializes an array of call handles as a 16-byte header holding data offset, data length, count
 * and element size. Each handle follows in the data area as an 8-byte inline record. The
 * constructor wraps every handle in a ClientCallHandleParameter, and the first wrapper's header
 * length fixes the element size that dataLength multiplies by the count.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$ClientCallHandleArrayParameter 
    extends ProtocolElement$Serializer$SerializableParameter {
    // instance fields
    final ProtocolElement$Serializer$ClientCallHandleParameter[] handles;
    int count;
    int elementSize;
    
    // local constructor
    ProtocolElement$Serializer$ClientCallHandleArrayParameter
        (ProtocolElement$Serializer serializer, ClientCallHandle[] handles) {
        super(serializer);
        // A null array leaves count and elementSize at their default 0, so dataLength is 0 and
        // write emits only the header.
        if (handles == null) {
            this.handles = null;
        }
        else {
            this.handles = new ProtocolElement$Serializer$ClientCallHandleParameter[handles.length];
            for (int i = 0; i < handles.length; i++) {
                this.handles[i] = 
                    new ProtocolElement$Serializer$ClientCallHandleParameter(serializer,
                                                                               handles[i]);
            }
            if (this.handles.length > 0) {
                // Every wrapper reports a header length of 8, so the first one sets the element
                // size for all; three handles give 3 * 8 = 24 data bytes.
                this.elementSize = this.handles[0].headerLength();
                this.count = this.handles.length;
            }
            else {
                this.count = 0;
                this.elementSize = 0;
            }
        }
    }

    // method
    final int headerLength() { return 16; }

    // method
    final int dataLength() { return count * elementSize; }
    
    // method
    final void write(byte[] bytes, int offset, int iOffset)  throws SerializationException {
        int position = offset;
        int dataSize = iOffset;
        Endian.toSwappedArray(dataSize, bytes, position);
        position += 4;
        Endian.toSwappedArray(dataLength(), bytes, position);
        position += 4;
        Endian.toSwappedArray(count, bytes, position);
        position += 4;
        Endian.toSwappedArray(elementSize, bytes, position);
        position += 4;
        if (handles != null) {
            for (int i = 0; i < handles.length; i++) {
                // Passing the current data position as the handle's header offset makes it write
                // its two ids directly there. dataSize then moves on by 8 (header 8 plus data 0)
                // for each handle.
                handles[i].write(bytes, dataSize, dataSize);
                dataSize += handles[i].headerLength() + 
                    handles[i].dataLength();
            }
        }
    }
}
