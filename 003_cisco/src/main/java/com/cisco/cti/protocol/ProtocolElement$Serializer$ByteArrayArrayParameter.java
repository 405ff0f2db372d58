/*
 * Serializes an array of byte arrays as a 12-byte header holding the data offset, total data
 * length and array count. The data area holds an 8-byte table entry per array, followed by the
 * bytes of every array back to back. The constructor works out the table and payload sizes up
 * front. That way headerLength and dataLength are known before write places anything, and the
 * enclosing serializer can lay out every parameter before writing any of them.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$ByteArrayArrayParameter extends ProtocolElement$Serializer$SerializableParameter {
    // instance fields
    final int tableSize;
    int payloadSize;
    final byte[][] arrays;

    // initializer
    { payloadSize = 0; }
    
    // local constructor
    ProtocolElement$Serializer$ByteArrayArrayParameter(ProtocolElement$Serializer serializer, byte[][] arrays) {
        super(serializer);
        this.arrays = arrays;
        if (arrays == null)
            tableSize = 0;
        else {
            for (int i = 0; i < arrays.length; i++)
                payloadSize += arrays[i].length;
            // Each table entry is two 4-byte words, an offset and a length, so each array needs
            // eight bytes; three arrays give a 24-byte table.
            tableSize = (arrays.length << 3);
        }
    }
    
    // method
    final int headerLength() { return 12; }

    // method
    final int dataLength() { return tableSize + payloadSize; }
    
    // method
    final void write(byte[] b, int offset, int iOffset)  throws SerializationException {
        int position      = offset;
        int tableOffset   = iOffset;
        // Payloads start right after the table. With iOffset 100 and two arrays of 3 and 5 bytes,
        // the table fills 100 to 115 and the payloads land at 116 and 119, giving a dataLength of
        // 16 + 8 = 24.
        int payloadOffset = iOffset + tableSize;
        Endian.toSwappedArray(tableOffset, b, position);
        position += 4;
        Endian.toSwappedArray(dataLength(), b, position);
        position += 4;
        Endian.toSwappedArray((arrays != null) ? arrays.length : 0, b, position);
        position += 4;
        if (arrays != null) {
            for (int i = 0; i < arrays.length; i++) {
                byte[] subarray = arrays[i];
                Endian.toSwappedArray(payloadOffset, b, tableOffset);
                tableOffset += 4;
                Endian.toSwappedArray(subarray.length, b, tableOffset);
                tableOffset += 4;
                System.arraycopy(subarray, 0, b, payloadOffset, subarray.length);
                payloadOffset += subarray.length;
            }
        }
    }
}
