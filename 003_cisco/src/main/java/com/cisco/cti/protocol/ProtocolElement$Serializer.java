/*
 * Collects one parameter per serializable field of a protocol element and writes them as a header
 * area followed by a data area. Each add call wraps a value in a parameter object and adds its
 * header and data lengths to running totals, so after all adds headerSize and dataSize describe
 * the whole layout. write then walks the parameters in the order they were added, giving each its
 * header position and the next free data position. The order of adds fixes the wire order, and
 * deserialize reads fields back in the same field order.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer {
    // instance fields
    int headerSize;                                               // initialization guaranteed
    int dataSize;                                                 // initialization guaranteed
    final ProtocolElement$Serializer$SerializableParameter[] parameters;
    int count;                                                    // initialization guaranteed
    private final ProtocolElement element;
    
    ProtocolElement$Serializer(ProtocolElement element, int length) {
        this.element = element;
        headerSize = 0;
        dataSize   = 0;
        count      = 0;
        // The array is sized up front. createSerializer passes the number of serializable fields
        // and adds exactly one parameter per field, and write visits every slot.
        parameters = new ProtocolElement$Serializer$SerializableParameter[length];    
    }
        
    private final void addParameter(ProtocolElement$Serializer$SerializableParameter a_parameter) {
        headerSize += a_parameter.headerLength();
        dataSize  += a_parameter.dataLength();
        parameters[count++] = a_parameter;
    }
        
    final void add(int value) {
        addParameter(new ProtocolElement$Serializer$IntegerParameter(this, value));
    }
    
    final void add(ClientCallHandle clientCallHandle) throws SerializationException {
        addParameter(new ProtocolElement$Serializer$ClientCallHandleParameter(this, clientCallHandle));
    }
    
    final void add(UnicodeString value) throws SerializationException {
        addParameter(new ProtocolElement$Serializer$UnicodeStringParameter(this, value));
    }

    final void add(boolean value) {
        // Booleans are written as the int -1 for true and 0 for false.
        add((value) ? -1 : 0);
    }
    
    // method
    final void add(String value) {
        // Strings become their low bytes plus a zero terminator, so "abc" becomes a 4-byte array.
        addParameter(new ProtocolElement$Serializer$ByteArrayParameter(this, (value != null) ? 
                         ProtocolElement.accessSingleByteArray(element, value) : null));
    }
    
    final void add(ProtocolElement value) throws SerializationException {
        addParameter(new ProtocolElement$Serializer$ProtocolElementParameter(this, value));
    }
    
    final void add(byte[] array) {
        addParameter(new ProtocolElement$Serializer$ByteArrayParameter(this, array));
    }
    
    final void add(ClientCallHandle[] array) {
        addParameter(new ProtocolElement$Serializer$ClientCallHandleArrayParameter(this, array));
    }
    
    final void add(int[] array) {
        byte[] bytes      = null;
        int count      = 0;     
        if (array != null) {
            count = array.length;
            // Ints are encoded here at 4 bytes each, so the parameter only has to copy them; three
            // ints give 12 bytes and count 3.
            bytes = new byte[count * 4];
            int position = 0;
            for (int i = 0; i < array.length; i++, position += 4)
                Endian.toSwappedArray(array[i], bytes, position);
        }
        addParameter(new ProtocolElement$Serializer$IntegerArrayParameter(this, bytes, count));
    }
    
    final void add(boolean[] array) {
        byte[] bytes      = null;
        int count      = 0;    
        if (array != null) {
            count = array.length;
            bytes = new byte[count * 4];
            int position = 0;
            for (int i = 0; i < array.length; i++, position += 4)
                Endian.toUnswappedArray((array[i]) ? -1 : 0, bytes, position);
        }
        addParameter(new ProtocolElement$Serializer$PrimitiveArrayParameter(this, bytes, count));
    }
    
    final void add(String[] array) {
        byte[][] bytes = (byte[][])null;
        if (array != null) {
            // Each string is converted on its own, and the result goes through the
            // byte-array-array form, which writes a table of offset and length entries.
            bytes = new byte[array.length][];
            for (int i = 0; i < array.length; i++)
                bytes[i] = ProtocolElement.accessSingleByteArray(element, array[i]);
        }
        add(bytes);
    }
    
    final void add(byte[][] array) {
        addParameter(new ProtocolElement$Serializer$ByteArrayArrayParameter(this, array));
    }
    
    final void add(ProtocolElement[] array) throws SerializationException {
        addParameter(new ProtocolElement$Serializer$ProtocolElementArrayParameter(this, array));
    }
    
     // method
    final void write(byte[] b, int offset) throws SerializationException {
        // Data begins directly after this element's headers: at offset 0 with a 40-byte header
        // area, the first parameter's data goes at 40.
        write(b, offset, offset + headerSize);
   }
        
   // method
   final void write(byte[] b, int offset, int iOffset) throws SerializationException {
      try {
         int position  = offset;
         int dataStart = iOffset;
         for (int i = 0; i < parameters.length; i++) {
            ProtocolElement$Serializer$SerializableParameter parameter = parameters[i];
            parameter.write(b, position, dataStart);
            position  += parameter.headerLength();
            dataStart += parameter.dataLength();
         }
      }
      catch (Exception e) {
          // A SerializationException from a nested parameter passes through unchanged. Anything
          // else, such as an index error from a b that is too small, is rewrapped with this
          // serializer and its message.
          if (e instanceof SerializationException)
              throw (SerializationException)e;
      throw new SerializationException(this, e.getMessage());
      }
   }
        
   final Class elementClass() { return element.getClass(); }
    
    /* package */
    final int headerSize() { return headerSize; }
    
    /* package */
    final int dataSize() { return dataSize; }

    /**
     * Static access lets parameter classes, such as the Unicode string one, reach the element
     * whose private helpers convert text.
     */
    static final ProtocolElement getElement(ProtocolElement$Serializer serializer) {
        return serializer.element;
    }
    
}
