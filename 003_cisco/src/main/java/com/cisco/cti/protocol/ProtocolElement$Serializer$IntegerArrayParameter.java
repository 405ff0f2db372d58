/*
 * Serializes an int array that is already encoded into bytes. The header is 16 bytes: data offset,
 * byte length, element count and a fixed element size of 4. The encoded bytes are copied into the
 * data area, and the count is passed in separately because the byte array is four times as long.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$IntegerArrayParameter extends ProtocolElement$Serializer$SerializableParameter {
   // instance fields
   final byte[] bytes;
   final int count;
   
   // local constructor
   ProtocolElement$Serializer$IntegerArrayParameter(ProtocolElement$Serializer serializer, byte[] bytes, int count) {
      super(serializer);
      this.bytes = bytes;
      this.count = count;
   }
   
   // method
   int headerLength() { return 16; }
   
   // method
   int dataLength() { return (bytes != null) ? bytes.length : 0; }

   // method
   void write(byte[] b, int offset, int iOffset) throws SerializationException {
      int position = offset;
      Endian.toSwappedArray(iOffset, b, position);
      position += 4;
      Endian.toSwappedArray(dataLength(), b, position);
      position += 4;
      Endian.toSwappedArray(count, b, position);
      position += 4;
      Endian.toSwappedArray(4, b, position); // size of element in the array

      position += 4;
      if (bytes != null)
         System.arraycopy(bytes, 0, b, iOffset, bytes.length);
   }
}
