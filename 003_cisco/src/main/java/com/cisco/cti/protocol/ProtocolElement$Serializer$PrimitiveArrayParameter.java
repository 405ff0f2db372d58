/*
 * Serializes an encoded primitive array, which the serializer uses for boolean arrays. The header
 * is 12 bytes: data offset, byte length and element count. The encoded bytes are copied into the
 * data area. There is no element-size word, and deserialize matches this by reading only three
 * header words for boolean arrays.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$PrimitiveArrayParameter extends ProtocolElement$Serializer$SerializableParameter {
   // instance fields
   final byte[] bytes;
   final int count;
   
   // local constructor
   ProtocolElement$Serializer$PrimitiveArrayParameter(ProtocolElement$Serializer serializer, byte[] bytes, int count) {
      super(serializer);     
      this.bytes = bytes;
      this.count = count;
   }
   
   // method
   int headerLength() { return 12; }
   
   // method
   int dataLength() { return (bytes != null) ? bytes.length : 0; }

   // method
   void write(byte[] b, int offset, int iOffset) 
          throws SerializationException {
      int position = offset;
      Endian.toSwappedArray(iOffset, b, position);
      position += 4;
      Endian.toSwappedArray(dataLength(), b, position);
      position += 4;
      Endian.toSwappedArray(count, b, position);
      position += 4;
      if (bytes != null)
         System.arraycopy(bytes, 0, b, iOffset, bytes.length);
   }
}
