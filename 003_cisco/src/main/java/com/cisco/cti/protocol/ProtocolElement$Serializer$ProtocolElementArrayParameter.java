/*
 * Serializes an array of nested protocol elements of a single class. It writes a 16-byte header of
 * data offset, data length, count and per-element header size. The data area holds every element's
 * header back to back, followed by every element's own data. The constructor builds one serializer
 * per element, keeps the header size and rejects elements of another class, so header slots can be
 * reached by a fixed stride.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$ProtocolElementArrayParameter
      extends ProtocolElement$Serializer$SerializableParameter {

   // instance fields
   int elementHeaderSize;
   int elementDataSize;
   final ProtocolElement$Serializer[] serializers;

   // initializers
   { elementHeaderSize = elementDataSize = 0; }

   // local constructor
   ProtocolElement$Serializer$ProtocolElementArrayParameter
      (ProtocolElement$Serializer serializer, ProtocolElement[] array) 
          throws SerializationException {
       super(serializer);
       if (array == null) {
           serializers = null;
       } else {
           serializers = new ProtocolElement$Serializer[array.length];
           Class elementClass = null;
           if (array.length > 0) {
               elementClass = array[0].getClass();
           }
           for (int i = 0; i < array.length; i++) {
               ProtocolElement$Serializer elementSerializer = array[i].createSerializer();
               // The first nonzero header size is kept. Elements of one class have the same fields
               // and every parameter type has a fixed header length, so that size matches every
               // element.
               if (elementHeaderSize == 0)
                   elementHeaderSize = elementSerializer.headerSize;
               // elementClass was taken from element 0, so element 0 always passes; any later
               // element of a different class raises SerializationException before the array is
               // complete.
               if (elementSerializer.elementClass() != elementClass) {
                   throw new SerializationException(elementSerializer,
                       "element is not the same type as the rest of the array");
               }
               serializers[i] = elementSerializer;
               elementDataSize += elementSerializer.dataSize;
           }
       }
   }
   // method
   final int headerLength() { return 16; }

   // method
   final int dataLength() {
       return (serializers == null)
               ? 0
               : (serializers.length * elementHeaderSize) + elementDataSize;
   }

   // method
   final void write(byte[] b, int offset, int iOffset) throws SerializationException {
       int position      = offset;
       int headerOffset  = iOffset;
       int dataOffset    = 0;
       if (serializers != null)
           dataOffset = iOffset + (serializers.length * elementHeaderSize);
       Endian.toSwappedArray(headerOffset, b, position);
       position += 4;
       Endian.toSwappedArray(dataLength(), b, position);
       position += 4;
       Endian.toSwappedArray((serializers != null) ? serializers.length : 0, b, position);
       position += 4;
       Endian.toSwappedArray(elementHeaderSize, b, position);
       position += 4;
       if (serializers != null) {
          for (int i = 0; i < serializers.length; i++) {
             ProtocolElement$Serializer struct = serializers[i];
             // Each element writes its header into its fixed slot and its data at the running data
             // position, so dataOffset advances only by that element's data size.
             struct.write(b, headerOffset, dataOffset);
             headerOffset += elementHeaderSize;
             dataOffset   += struct.dataSize;
          }
       }
    }
}
