/*
 * Serializes a UnicodeString as a 16-byte header holding the data offset, the byte length, and the
 * string's count and sizeofElement. The characters go into the data area as two little-endian
 * bytes each. The owning serializer is kept so write can reach its element and convert the text
 * through ProtocolElement.
 */
package com.cisco.cti.protocol;

import com.cisco.cti.util.Endian;

final class ProtocolElement$Serializer$UnicodeStringParameter extends
        ProtocolElement$Serializer$SerializableParameter {

    final UnicodeString string;
    private final ProtocolElement$Serializer owner;

    ProtocolElement$Serializer$UnicodeStringParameter(
            ProtocolElement$Serializer serializer, UnicodeString string) {
        super(serializer);
        this.owner = serializer;
        this.string = string;
    }

    final int headerLength() {
        return 16;
    }

    final int dataLength() {
        if (string == null)
            return 0;
        // Two bytes per char: a 5-character name gives 10 data bytes, and a null string or null
        // name gives 0.
        return (string.unicodedisplayName != null) ? (string.unicodedisplayName.length() * 2) :
            0;
    }

    final void write(byte[] b, int offset, int iOffset)
            throws SerializationException {
        int position = offset;
        Endian.toSwappedArray(iOffset, b, position);
        position += 4;
        Endian.toSwappedArray(dataLength(), b, position);
        position += 4;
        Endian.toSwappedArray((string != null) ? string.count : 0, b, position);
        position += 4;
        Endian.toSwappedArray((string != null) ? string.sizeofElement : 0, b, position);
        // toUnicodeBytes returns one extra zero char, but only dataLength() bytes are copied, so
        // that terminator does not reach b.
        if (string != null)
            System.arraycopy(ProtocolElement.accessUnicodeBytes(
		ProtocolElement$Serializer.getElement(owner), string.unicodedisplayName),
		 0,
                    b,
                    iOffset,
                    dataLength());
    }
}
