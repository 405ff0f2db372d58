/*
 * Writes a single int inline in the header area as one 4-byte word; it needs no data area, so
 * dataLength is 0 and the data offset is ignored.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$IntegerParameter extends ProtocolElement$Serializer$SerializableParameter {
   // instance fields
   final int value;
   
   // local constructor
   ProtocolElement$Serializer$IntegerParameter(ProtocolElement$Serializer serializer, int value) {
      super(serializer);
      this.value = value;
   }
   
   // method
   int headerLength() { return 4; }
   
   // method
   int dataLength()  { return 0; }
   
   // method
   void write(byte[] b, int offset, int iOffset) throws SerializationException {
      Endian.toSwappedArray(value, b, offset);
   } 
}
