/*
 * Turns the public fields of a protocol element subclass into a binary layout and back, and prints
 * them for debugging. Static helpers gather a class's declared fields from the topmost class down
 * and keep only supported types. createSerializer walks the list getSerializableFields returns,
 * feeding each value to a ProtocolElement$Serializer. deserialize walks the same list, reading the
 * header words that the serializer's parameter classes write and using the offsets in them as
 * indexes into b. Class objects used in type tests are cached in static fields and loaded on first
 * use.
 */
package com.cisco.cti.protocol;

import java.lang.reflect.Field;

/**
 * Abstract base class for protocol elements that are serialized field by
 * field through reflection over their public fields.
 */
public abstract class ProtocolElement implements java.io.Serializable {
   /**
    * Read once when the class loads; describe uses its length to find the trailing comma that it
    * replaces with a closing bracket.
    */
   private final static String lineSeparator    = System.getProperty("line.separator");
   private final static int    lineSeparatorLength = lineSeparator.length();
   private final char[]        hexDigits        = {
       '0', '1' , '2', '3', '4', '5', '6', '7',
       '8', '9' , 'A', 'B', 'C', 'D', 'E', 'F'
   };

   /**
    * fieldOrder indicates how the declared fields of a class hierarchy are
    * laid out, which decides how information is decoded:
    *   0 - superclass fields first, each class in declaration order
    *   1 - superclass fields first, each class in reversed declaration order
    *   any other value is unsupported
    * 
    * It is chosen from the JVM signature.
    */
    static int fieldOrder = 0; 
   
   static { //static initializer to set fieldOrder
       // The signature is compared, ignoring case, with two fixed names. Anything else sets
       // fieldOrder to 2, for which calculateSerializableFields returns null.
       String signature = jvmDiagnosticClass.getSignature();
       if (signature.equalsIgnoreCase("onetwothree")) {
           fieldOrder = 0;
       }
       else if (signature.equalsIgnoreCase("threetwoone")) {
           fieldOrder = 1;
       }
       else {
           fieldOrder = 2;
       }
   }


    /**
     * Declared fields are gathered in the order fieldOrder selects and then filtered by
     * selectValidFields. Any fieldOrder other than 0 or 1 yields null rather than an array.
     */
    static Field[] calculateSerializableFields(Class c) {
        if (fieldOrder == 0) {
            return selectValidFields(calculateSerializableFields(c, 0));
        }
        else if (fieldOrder == 1) {
            return selectValidFields(reverseCalculateSerializableFields(c, 0));
        }
        else {
            return null; //unsupported field order
        }
    }


    /**
     * The recursion runs up the superclass chain, carrying in count how many slots the subclasses
     * below have already claimed. The class just below Message or ProtocolElement allocates the
     * whole array. c must have one of those two as an ancestor, since the chain is followed until
     * a superclass matches one of them.
     */
    static Field[] calculateSerializableFields(Class c, int count) {
        Class s     = c.getSuperclass();
        Field[] fields = c.getDeclaredFields();
        if (s.equals((messageClass == null)
                ? (messageClass =
                   loadClass("com.cisco.cti.protocol.Message"))
                : messageClass) 
            || s.equals((protocolElementClass == null)
                    ? (protocolElementClass =
                            loadClass("com.cisco.cti.protocol.ProtocolElement"))
                    : protocolElementClass)) {
            // The base case allocates room for its own fields plus count slots for its subclasses,
            // and puts its own fields at the front.
            Field[] c_fields = new Field[fields.length + count];
            System.arraycopy(fields, 0, c_fields, 0, fields.length);
            return c_fields;
        } 
        else {
            Field[] s_fields = calculateSerializableFields(s,
                    fields.length + count);
            // Each class fills the slots just after its superclass's fields. With A (2 fields)
            // directly under ProtocolElement and B (3 fields) extending A, calc(B, 0) asks calc(A,
            // 3) for a 5-slot array with A's fields at 0 to 1. It then copies B's fields to 5 - (3
            // + 0) = 2, slots 2 to 4.
            System.arraycopy(fields, 0, s_fields, s_fields.length -
                    (fields.length + count), fields.length);
            return s_fields;
        }
    }
    
    /**
     * The same walk as calculateSerializableFields, but each class's own fields are reversed
     * first. Classes still come superclass first, while the order inside each class is flipped.
     */
    static Field[] reverseCalculateSerializableFields(Class c, int count) {
        Class s     = c.getSuperclass();
        Field[] fields = reverseFields(c.getDeclaredFields());
        if (s.equals((messageClass == null)
                ? (messageClass =
                   loadClass("com.cisco.cti.protocol.Message"))
                : messageClass) 
            || s.equals((protocolElementClass == null)
                    ? (protocolElementClass =
                            loadClass("com.cisco.cti.protocol.ProtocolElement"))
                    : protocolElementClass)) {
            // As in the forward walk, the topmost class allocates and takes the front slots, here
            // with its fields reversed: if A declares x then y, slots 0 and 1 hold y then x.
            Field[] c_fields = new Field[fields.length + count];
            System.arraycopy(fields, 0, c_fields, 0, fields.length);
            return c_fields;
        } 
        else {
            Field[] s_fields = reverseCalculateSerializableFields(s,
                    fields.length + count);
            System.arraycopy(fields, 0, s_fields, s_fields.length -
                    (fields.length + count), fields.length);
            return s_fields;
        }
    }
    
    /**
     * Builds a new array in reverse: index i goes to length - 1 - i, so [a, b, c] becomes [c, b,
     * a].
     */
    static Field[] reverseFields(Field[] fields) {
        Field[] ret = new Field[fields.length];
        for (int i = 0, ii = fields.length-1; i < fields.length; i++, ii--) {
            ret[ii] = fields[i];
        }
        return ret;
    }

    // Check to make sure that we can serialize this field.
    static Field[] selectValidFields(Field[] a) {
        Class s;                // general reusable unit of memory
        // Input order is kept while fields are dropped. A field must be public, non-transient and
        // not declared by Object. Its type must be int, boolean, String, ClientCallHandle,
        // UnicodeString or a ProtocolElement subtype, or an array of byte, int, boolean, String,
        // ClientCallHandle or a ProtocolElement subtype.
        Field[] fields = new Field[a.length];

        int fi = 0;
        for (int i = 0; i < a.length; i++) {
            Field field = a[i];
            int modifier = field.getModifiers();
            if (!java.lang.reflect.Modifier.isPublic(modifier) ||
                java.lang.reflect.Modifier.isTransient(modifier) ||
                field.getDeclaringClass().equals((objectClass == null)
                    ? (objectClass =
                       loadClass("java.lang.Object"))
                    : objectClass))
                continue;
            s = field.getType();
            // Message is tested before ProtocolElement, so a type assignable to Message is dropped
            // even if it would also pass the ProtocolElement test.
            boolean ok = false;
            if (s.equals(Integer.TYPE) ||
                s.equals(Boolean.TYPE) ||

                s.equals((stringClass == null)
                         ? (stringClass =
                            loadClass("java.lang.String"))
                         : stringClass) ||
                s.equals((clientCallHandleClass == null)
                         ? (clientCallHandleClass =
                            loadClass("com.cisco.cti.protocol.ClientCallHandle"))
                         : clientCallHandleClass) ||
                s.equals((unicodeStringClass == null)
                    ? (unicodeStringClass =
                        loadClass("com.cisco.cti.protocol.UnicodeString"))
                    : unicodeStringClass))
                ok = true;
            else if (((messageClass == null)
                ? (messageClass =
                   loadClass("com.cisco.cti.protocol.Message"))
                : messageClass).isAssignableFrom(s))
                ok = false;
            else if (((protocolElementClass == null)
                ? (protocolElementClass =
                   loadClass("com.cisco.cti.protocol.ProtocolElement"))
                : protocolElementClass).isAssignableFrom(s))
                ok = true;
            else if (s.isArray()) {
                // Only one array level is examined. A component that is itself an array, such as
                // byte[] in byte[][], matches none of the tests and is dropped, and so is a
                // UnicodeString component.
                s = s.getComponentType();
                if (s.equals(Byte.TYPE) ||
                    s.equals(Integer.TYPE) ||
                    s.equals(Boolean.TYPE) ||
                    s.equals((stringClass == null)
                        ? (stringClass =
                           loadClass("java.lang.String"))
                        : stringClass) ||
                    s.equals((clientCallHandleClass == null)
                         ? (clientCallHandleClass =
                        loadClass("com.cisco.cti.protocol.ClientCallHandle"))
                        : clientCallHandleClass))
                    ok = true;
                else if (((messageClass == null)
                    ? (messageClass =
                       loadClass("com.cisco.cti.protocol.Message"))
                    : messageClass).isAssignableFrom(s))
                    ok = false;
                else if (((protocolElementClass == null)
                    ? (protocolElementClass =
                       loadClass("com.cisco.cti.protocol.ProtocolElement"))
                    : protocolElementClass).isAssignableFrom(s))
                    ok = true;
            }
            if (ok)
                fields[fi++] = field;
        }
        // The survivors are copied into an exactly sized array; the scratch array was sized for
        // the case where every field passes.
        Field[] a_fields = new Field[fi];
        System.arraycopy(fields, 0, a_fields, 0, fi);
        return a_fields;
    }

    // Selects serializable fields among all public fields of the class,
    // without support for ClientCallHandle and UnicodeString types.
    static Field[] _calculateSerializableFields(Class c) {
        Class s;                // general reusable unit of memory
        // getFields already includes inherited public fields, so no superclass walk is needed. The
        // order follows whatever getFields returns rather than fieldOrder.
        Field[] a = c.getFields();
        Field[] fields = new Field[a.length];

        int fi = 0;
        for (int i = 0; i < a.length; i++) {
            Field field = a[i];
            int modifier = field.getModifiers();
            if (!java.lang.reflect.Modifier.isPublic(modifier) ||
                java.lang.reflect.Modifier.isTransient(modifier) ||
                field.getDeclaringClass().equals((objectClass == null)
                    ? (objectClass =
                       loadClass("java.lang.Object"))
                    : objectClass))
                continue;
            s = field.getType();
            boolean ok = false;
            // Only int, boolean and String pass here as scalar types, and only arrays of byte,
            // int, boolean or String pass as arrays. ProtocolElement types go through the same
            // Message-first test as in selectValidFields.
            if (s.equals(Integer.TYPE) ||
                s.equals(Boolean.TYPE) ||

                s.equals((stringClass == null)
                         ? (stringClass =
                            loadClass("java.lang.String"))
                         : stringClass))
                ok = true;
            else if (((messageClass == null)
                ? (messageClass =
                   loadClass("com.cisco.cti.protocol.Message"))
                : messageClass).isAssignableFrom(s))
                ok = false;
            else if (((protocolElementClass == null)
                ? (protocolElementClass =
                   loadClass("com.cisco.cti.protocol.ProtocolElement"))
                : protocolElementClass).isAssignableFrom(s))
                ok = true;
            else if (s.isArray()) {
                s = s.getComponentType();
                if (s.equals(Byte.TYPE) ||
                    s.equals(Integer.TYPE) ||
                    s.equals(Boolean.TYPE) ||
                    s.equals((stringClass == null)
                        ? (stringClass =
                           loadClass("java.lang.String"))
                        : stringClass))
                    ok = true;
                else if (((messageClass == null)
                    ? (messageClass =
                       loadClass("com.cisco.cti.protocol.Message"))
                    : messageClass).isAssignableFrom(s))
                    ok = false;
                else if (((protocolElementClass == null)
                    ? (protocolElementClass =
                       loadClass("com.cisco.cti.protocol.ProtocolElement"))
                    : protocolElementClass).isAssignableFrom(s))
                    ok = true;
            }
            if (ok)
                fields[fi++] = field;
        }
        Field[] a_fields = new Field[fi];
        System.arraycopy(fields, 0, a_fields, 0, fi);
        return a_fields;
    }

    /**
     * Each subclass supplies its field list, which fixes the order that createSerializer,
     * deserialize and describe all use.
     */
    abstract Field[] getSerializableFields();

    // low byte of each char, followed by a terminating zero byte
    private final byte[] toSingleByteArray(String s) {
        char[] chars = s.toCharArray();
        // One byte per char plus a trailing zero that array initialization leaves in place. "AB"
        // gives 3 bytes with the last one 0, and a char above 0xFF keeps only its low byte.
        byte[] b = new byte[s.length() + 1];
        for (int i = 0, ii = 0; i < chars.length; i++) {
            char c = chars[i];
            b[ii++] = (byte)(c & 0xFF);
        }
        return b;
    }

    // little-endian two bytes per char, followed by a terminating zero char
    private final byte[] toUnicodeBytes(String s) {
        char[] chars = s.toCharArray();
        // (length + 1) * 2 bytes: "Hi" gives 6 bytes, and the last two stay zero as the
        // terminator.
        byte[] b = new byte[(s.length() + 1) << 1];
        for (int i = 0, ii = 0; i < chars.length; i++) {
            char c = chars[i];
            b[ii++] = (byte)(c       & 0xFF);
            // Masking after the shift keeps just the high byte, so char 0x0141 gives bytes 0x41
            // then 0x01.
            b[ii++] = (byte)(c >> 8  & 0xFF);
        }
        return b;
    }

    /**
     * Uses the String constructor that takes a high byte, here 0, for every char. A length of 0
     * would give a negative count, which is why the single-string branch of deserialize skips size
     * 0 before calling.
     */
    private final String decodeString(byte[] b, int offset, int length) {
        // length includes the terminating byte written by toSingleByteArray, so one byte fewer is
        // decoded. A size of 6 yields 5 characters. Each byte becomes the char with that value as
        // its low byte.
        return new String(b, 0, offset, length - 1);
    }

    // verifies that length bytes starting at offset lie within b
    private final void checkRange(byte[] b, int offset, long length)
        throws DeserializationException {
        // offset + length is computed as a long because length is a long, so large counts cannot
        // wrap. With b of 10 bytes, offset 8 and length 4 give 12 > 10 and throw.
        if (offset < 0 || length < 0 || offset + length > b.length) {
            throw new DeserializationException(this,
                "data out of range: offset " + offset + ", length " + length);
        }
    }
    
    // reads count - 1 little-endian chars, leaving out the terminator
    private final UnicodeString toUnicodeString(byte[] b, int offset, int length, int count, int size) {
        // Reads two bytes per char for count - 1 chars, so count includes the terminator. Count 3
        // reads 4 bytes for 2 chars, and a count of 0 or 1 gives an empty string.
        StringBuffer displayName = new StringBuffer(count);
        for (int i = 0; i < count - 1; i++) {
            char c = 0;
            c |= (b[offset++]     & 0xFF);
            // The shifted byte is sign-extended, so & 0xFF00 keeps only its high byte: bytes 0x41
            // then 0x80 give char 0x8041.
            c |= (b[offset++] << 8 & 0xFF00);
            displayName.append(c);
        }
        return (new UnicodeString(displayName.toString()));
    }

    /**
     * Field values are read by reflection in getSerializableFields order and passed to the
     * matching add overload, so the serializer's parameter order equals the field order. A field
     * of unsupported type, or one that cannot be read, raises a SerializationException naming the
     * field. Any other exception, such as a null field list, is rewrapped with this element and
     * its message.
     */
    final ProtocolElement$Serializer createSerializer()
        throws SerializationException {
        try {
            Field[] serializableFields = getSerializableFields();
            ProtocolElement$Serializer serializer =
                new ProtocolElement$Serializer(this, serializableFields.length);
            for (int i = 0; i < serializableFields.length; i++) {
                Field field = serializableFields[i];
                Class type = field.getType();
                String blech = null;
                try {
                    // Primitive fields other than int and boolean, such as long, are refused with
                    // a message naming the type.
                    if (type.isPrimitive()) {
                        if (type.equals(Integer.TYPE)) {
                            serializer.add(field.getInt(this));
                        }
                        else if (type.equals(Boolean.TYPE)) {
                            serializer.add(field.getBoolean(this));
                        }
                        else {
                            blech = "cannot serialize fields " +
                                "of type " + type;
                        }
                    }
                    else {
                        // Object fields may hold null. Every add form accepts it and writes zero
                        // lengths, except a single handle, which leaves its 8 bytes unwritten.
                        Object o = field.get(this);
                        if (type.equals((stringClass == null)
                                        ? (stringClass =
                                           loadClass("java.lang.String"))
                                        : stringClass)) {
                            serializer.add((String)o);
                        }
                        else if (type.equals((unicodeStringClass == null)
                            ? (unicodeStringClass = 
                                loadClass("com.cisco.cti.protocol.UnicodeString"))
                            : unicodeStringClass)) {
                            serializer.add((UnicodeString)o);
                        }
                        else if (type.equals((messageClass == null)
                            ? (messageClass =
                               loadClass("com.cisco.cti.protocol.Message"))
                            : messageClass)) {
                            // This test uses equals, so it refuses only a field declared exactly
                            // as Message.
                            blech = "messages cannot be embedded in " +
                                "other messages";
                        }
                        else if (type.equals((clientCallHandleClass == null)
                                             ? (clientCallHandleClass =
                                                loadClass("com.cisco.cti.protocol.ClientCallHandle"))
                                             : clientCallHandleClass)) {
                            serializer.add((ClientCallHandle)o);
                        }
                        else if (((protocolElementClass == null)
                                  ? (protocolElementClass =
                                     loadClass("com.cisco.cti.protocol.ProtocolElement"))
                                  : protocolElementClass).isAssignableFrom(type)) {
                            // Any ProtocolElement subtype is serialized through its own
                            // createSerializer, which the nested parameter's constructor calls.
                            serializer.add((ProtocolElement)o);
                        }
                        else if (type.isArray()) {
                            // From here on, type is the component type. An array whose component
                            // matches none of the branches below, UnicodeString included, is
                            // refused.
                            type = type.getComponentType();
                            if (type.equals(Byte.TYPE)) { // byte[] array
                                serializer.add((byte[])o);
                            }
                            else if (type.isPrimitive()){
                                if (type.equals(Integer.TYPE)) {
                                    serializer.add((int[])o);
                                }
                                else if (type.equals(Boolean.TYPE)) {
                                    serializer.add((boolean[])o);
                                }
                                else {
                                    blech = "cannot serialize arrays " +
                                        "of type " + type;
                                }
                            }
                            else if (type.equals((stringClass == null)
                                      ? (stringClass =
                                         loadClass("java.lang.String"))
                                      : stringClass)) { // String array
                                serializer.add((String[])o);
                            }
                            else if (type.equals((messageClass == null)
                                     ? (messageClass =
                                    loadClass("com.cisco.cti.protocol.Message"))
                                     : messageClass)) { // Message array
                                blech = "cannot serialize arrays " +
                                    "of Messages";
                            }
                            else if (type.equals((clientCallHandleClass == null)
                                                 ? (clientCallHandleClass =
                                                loadClass("com.cisco.cti.protocol.ClientCallHandle"))
                                                 : clientCallHandleClass)) { // ClientCallHandle array
                                serializer.add((ClientCallHandle[])o);
                            }
                            else if (((protocolElementClass == null)
                                      ? (protocolElementClass =
                                         loadClass("com.cisco.cti.protocol.ProtocolElement"))
                                      : protocolElementClass).isAssignableFrom(type)) { // ProtocolElement array
                                // Element arrays go through the element-array parameter, which
                                // refuses elements of mixed classes.
                                serializer.add((ProtocolElement[])o);
                            }
                            else if (type.isArray() &&
                                     type.getComponentType().
                                     equals(Byte.TYPE)) { // byte[][] array
                                // byte[][] is recognized by a component that is itself a byte
                                // array.
                                serializer.add((byte[][])o);
                            }
                            else {
                                blech = "cannot serialize arrays " +
                                    "of type " + type;
                            }
                        }
                        else {
                            blech = "cannot serialize fields " +
                                "of type " + type;
                        }
                    }
                }
                catch (IllegalAccessException e) {
                    // An inaccessible field is reported with the reflection message, through the
                    // same per-field SerializationException.
                    blech = e.getMessage();
                }
                if (blech != null)
                    throw new SerializationException(this, field, blech);
            }
            return serializer;
        }
        catch (Exception e) {
            if (e instanceof SerializationException)
                throw (SerializationException)e;
            throw new SerializationException(this, e.getMessage());
        }
    }

    //Fields are read in order starting at offset.  Primitive fields are
    //stored inline; every other field starts with an offset/size header
    //pointing to its data, followed by further header values depending on
    //its type.

    public void deserialize(byte[] b, int offset, int length)
        throws DeserializationException {
        // position walks the header area from offset. Data for non-inline fields is found through
        // offsets read from that header, which index b as a whole and are not relative to offset.
        int position;
        try {
            position = offset;
            Field[] serializableFields = getSerializableFields();
            // The loop stops when the fields run out or the header bytes consumed reach length. A
            // shorter header leaves the remaining fields untouched.
            for (int i = 0;
                 i < serializableFields.length && position - offset < length;
                 i++) {
                Field field = serializableFields[i];
                Class type = field.getType();
                String blech = null;
                try {
                    if (type.isPrimitive()) {
                        if (type.equals(Integer.TYPE)) {
                            // Ints are stored inline as one 4-byte word.
                            field.setInt(this,
                                         com.cisco.cti.util.Endian.
                                         fromSwappedArray(b, position));
                            position += 4;
                        }
                        else if (type.equals(Boolean.TYPE)) {
                            int i_value =
                                com.cisco.cti.util.Endian.
                                fromSwappedArray(b, position);
                            // -1 is what the serializer writes for true; 1 is also taken as true
                            // and 0 as false. Any other word is refused, and the exception reports
                            // the position after that word.
                            if (i_value == -1 || i_value == 1 || i_value == 0) {
                                field.setBoolean(this, i_value != 0);
                            }
                            else {
                                blech = "Invalid boolean value: " +
                                    Integer.toHexString(i_value);
                            }
                            position += 4;
                        }
                        else {
                            blech = "cannot deserialize fields " +
                                "of type " + type;
                        }
                    }
                    else {
                        // Every non-primitive field begins with two words. For most types they are
                        // the data offset and the byte size, but a single ClientCallHandle stores
                        // its two ids in them instead.
                        int iOffset = com.cisco.cti.util.Endian.
                                      fromSwappedArray(b, position);
                        position += 4;
                        int size = com.cisco.cti.util.Endian.
                                   fromSwappedArray(b, position);
                        position += 4;
                        if (type.isArray()) {
                            Class componentType = type.getComponentType();
                            if (componentType.equals(Byte.TYPE)) {
                                // A zero size leaves the field at its current value. continue
                                // moves to the next field with position already past this field's
                                // header words.
                                if (size == 0)
                                    continue;
                                checkRange(b, iOffset, size);
                                byte[] value = new byte[size];
                                System.arraycopy(b, iOffset, value, 0, size);
                                field.set(this, value);
                            }
                            else {
                                // Arrays other than byte[] carry an element count as their third
                                // header word.
                                int count =
                                    com.cisco.cti.util.Endian.
                               fromSwappedArray(b, position);
                                position += 4;
                                if (componentType.equals(Integer.TYPE)) {
                                    // This skip comes before the size check so that position stays
                                    // right even for an empty array: int arrays have a 16-byte
                                    // header.
                                    position += 4; // element size, the fourth header word
                                    if (size == 0)
                                        continue;
                                    // The product is taken as a long so a large count cannot
                                    // overflow before the bounds check; count 3 needs 12 bytes
                                    // from iOffset.
                                    checkRange(b, iOffset, (long)count * 4);
                                    int[] value = new int[count];
                                    for (int j = 0; j < value.length; j++) {
                                        value[j] = com.cisco.cti.util.Endian.
                                                   fromSwappedArray(b, iOffset);
                                        iOffset += 4;
                                    }
                                    field.set(this, value);
                                }
                                else if (componentType.equals(Boolean.
                                                              TYPE)) {
                                    // Boolean arrays use the 12-byte header the primitive-array
                                    // parameter writes, so no fourth word is skipped.
                                    if (size == 0)
                                        continue;
                                    checkRange(b, iOffset, (long)count * 4);
                                    boolean[] value =
                                        new boolean[count];
                                    for (int j = 0; j < value.length; j++) {
                                        int i_value =
                                            com.cisco.cti.util.Endian.
                                            fromSwappedArray(b, iOffset);
                                        if (i_value == -1 ||
                                            i_value == 1 ||
                                            i_value == 0) {
                                            value[j] = i_value != 0;
                                        }
                                        else {
                                            blech = "Invalid boolean value: " +
                                                Integer.toHexString(i_value);
                                            // break leaves the element loop; blech is then thrown
                                            // by the check after the type dispatch.
                                            break;
                                        }
                                        iOffset += 4;
                                    }
                                    field.set(this, value);
                                }
                                else if (componentType.
                                         equals((stringClass == null)
                                                ? (stringClass =
                                                   loadClass("java.lang.String"))
                                                : stringClass)) {
                                    if (size == 0)
                                        continue;
                                    // String arrays are a table of 8-byte entries, each an
                                    // absolute offset and a size, as the byte-array-array
                                    // parameter writes them. Each size includes the zero
                                    // terminator.
                                    checkRange(b, iOffset, (long)count * 8);
                                    String[] value = new String[count];
                                    int stringOffset, stringSize;
                                    for (int j = 0; j < value.length; j++) {
                                        stringOffset =
                                            com.cisco.cti.util.Endian.
                                            fromSwappedArray(b, iOffset);
                                        iOffset += 4;
                                        stringSize =
                                            com.cisco.cti.util.Endian.
                                            fromSwappedArray(b, iOffset);
                                        iOffset += 4;
                                        value[j] =
                                                decodeString(b, stringOffset,
                                                             stringSize);
                                    }
                                    field.set(this, value);
                                }
                                else if(componentType.
                                        equals((unicodeStringClass == null)
                                        ? (unicodeStringClass =
                                           loadClass("com.cisco.cti.protocol.UnicodeString"))
                                        : unicodeStringClass)) {
                                    if (size == 0)
                                        continue;
                                    // Each UnicodeString table entry is read as 16 bytes: offset,
                                    // byte size, char count and element size.
                                    checkRange(b, iOffset, (long)count * 16);
                                    UnicodeString[] us = new UnicodeString[count];
                                    int stringOffset, stringSize, sizeofElement, elementCount;
                                    for (int j = 0; j < us.length; j++) {
                                        stringOffset = com.cisco.cti.util.Endian.
                                            fromSwappedArray(b, iOffset);
                                        iOffset += 4;
                                        stringSize = com.cisco.cti.util.Endian.
                                            fromSwappedArray(b, iOffset);
                                        iOffset += 4;
                                        elementCount =  com.cisco.cti.util.Endian.
                                            fromSwappedArray(b, iOffset);
                                        iOffset += 4;
                                        sizeofElement = com.cisco.cti.util.Endian.
                                            fromSwappedArray(b, iOffset);
                                        iOffset += 4;
                                        // Bounds are checked per string for the count - 1 chars
                                        // that toUnicodeString reads; Math.max stops a count of 0
                                        // from giving a negative length.
                                        checkRange(b, stringOffset,
                                            Math.max(0L, (long)elementCount - 1) * 2);
                                        us[j] = toUnicodeString(b, stringOffset, stringSize,
                                                elementCount, sizeofElement);
                                    }
                                    field.set(this, us);
                                }
                                else if (componentType.equals((clientCallHandleClass == null)
                                         ? (clientCallHandleClass =
                                            loadClass("com.cisco.cti.protocol.ClientCallHandle"))
                                         : clientCallHandleClass)) {
                                    // The fourth header word is the handle size; each handle is
                                    // callManagerID then callLegID, as ClientCallHandleArrayParameter
                                    // writes them.
                                    position += 4;
                                    if (size == 0)
                                        continue;
                                    // Each handle takes 8 bytes, so three handles need 24 bytes
                                    // from iOffset.
                                    checkRange(b, iOffset, (long)count * 8);
                                    ClientCallHandle[] value = new ClientCallHandle[count];
                                    for (int j = 0; j < count; j++, iOffset += 8)
                                        value[j] = new ClientCallHandle(
                                            com.cisco.cti.util.Endian.fromSwappedArray(b, iOffset),
                                            com.cisco.cti.util.Endian.fromSwappedArray(b, iOffset + 4));
                                    field.set(this, value);
                                }
                                else if ((messageClass == null)
                                         ? (messageClass =
                                            loadClass("com.cisco.cti.protocol.Message"))
                                         .isAssignableFrom(componentType)
                                         : messageClass.
                                         isAssignableFrom(componentType)) {
                                    blech = "cannot deserialize embedded " +
                                            "Messages";
                                }
                                else if ((protocolElementClass == null)
                                  ? (protocolElementClass =
                                     loadClass("com.cisco.cti.protocol.ProtocolElement"))
                                     .isAssignableFrom(componentType)
                                  : protocolElementClass.
                                  isAssignableFrom(componentType)) {
                                    // For element arrays, the fourth header word is the stride
                                    // between element slices. It is read before the size check so
                                    // position stays aligned when the array is empty.
                                    int proto_element_size = com.cisco.cti.
                                        util.Endian.fromSwappedArray(b, position);
                                    position += 4;
                                    if (size == 0)
                                        continue;
                                    // A non-positive stride with elements present is refused up
                                    // front, because each element's slice is reached by stepping
                                    // iOffset by that amount.
                                    if (count > 0 && proto_element_size <= 0) {
                                        throw new DeserializationException(this,
                                            "invalid element size: " + proto_element_size);
                                    }
                                    checkRange(b, iOffset,
                                        (long)count * proto_element_size);
                                    // Array.newInstance builds an array of the field's exact
                                    // component type, so field.set accepts it.
                                    ProtocolElement[] value =
                                        (ProtocolElement[])java.lang.reflect.
                                        Array.newInstance(componentType, count);
                                    for (int j = 0; j < value.length; j++) {
                                        // newInstance needs an accessible no-argument constructor.
                                        // A failure surfaces as InstantiationException or
                                        // IllegalAccessException, both caught below for this
                                        // field.
                                        ProtocolElement protocolElement =
                                            (ProtocolElement)componentType.
                                            newInstance();
                                        try {
                                            protocolElement.
                                                deserialize(b, iOffset,
                                                            proto_element_size);
                                        }
                                        catch (DeserializationException e) {
                                            // A nested failure is rethrown with this class's name
                                            // in front of the nested message, so a failure several
                                            // levels down shows each enclosing class name.
                                            throw new DeserializationException(
                                                getClass().getName() + ": " +
                                                "nested exception: " +
                                                e.getMessage());
                                        }
                                        // Element slices are consecutive: with stride 12 and
                                        // iOffset 200, elements are read at 200, 212 and 224.
                                        iOffset += proto_element_size;
                                        value[j] = protocolElement;
                                    }
                                    field.set(this, value);
                                }
                                else {
                                    blech = "cannot deserialize field " +
                                        '\"' + field.getName() + "\" " +
                                        "of type " + type;
                                }
                            }
                        }
                        else if (type.equals((stringClass == null)
                                             ? (stringClass =
                                                loadClass("java.lang.String"))
                                             : stringClass)) {
                            if (size == 0)
                                continue;
                            field.set(this, decodeString(b, iOffset, size));
                        }
                        else if (type.equals((clientCallHandleClass == null)
                            ? (clientCallHandleClass =
                                loadClass("com.cisco.cti.protocol.ClientCallHandle"))
                            : clientCallHandleClass)) {
                            // A handle is written inline, so the two words just read are its
                            // callManagerID and callLegID.
                            field.set(this, new ClientCallHandle(iOffset, size));
                        }
                        else if (type.equals((unicodeStringClass == null)
                            ? (unicodeStringClass =
                                loadClass("com.cisco.cti.protocol.UnicodeString"))
                            : unicodeStringClass)) {
                            // A UnicodeString header has two more words, char count and element
                            // size. They are read before the size check so that a zero-length
                            // string still consumes all 16 header bytes.
                            int elementCount = com.cisco.cti.util.Endian.
                                fromSwappedArray(b, position);
                            position += 4;
                            int sizeofElement = com.cisco.cti.util.Endian.
                                fromSwappedArray(b, position);
                            position += 4;
                            if (size == 0)
                                continue;
                            checkRange(b, iOffset,
                                Math.max(0L, (long)elementCount - 1) * 2);
                            // The decoded length depends only on elementCount: elementCount 4
                            // reads 6 bytes and yields 3 chars.
                            UnicodeString us = toUnicodeString(b, iOffset, size,
                                    elementCount, sizeofElement);
                            field.set(this, us);
                        }
                        else if ((messageClass == null)
                                 ? (messageClass =
                                    loadClass("com.cisco.cti.protocol.Message"))
                                 .isAssignableFrom(type)
                                 : messageClass.isAssignableFrom(type)) {
                            blech = "cannot deserialize embedded Messages";
                        }
                        else if ((protocolElementClass == null)
                          ? (protocolElementClass =
                             loadClass("com.cisco.cti.protocol.ProtocolElement"))
                             .isAssignableFrom(type)
                          : protocolElementClass.
                          isAssignableFrom(type)) {
                            // The third word is the nested element's header size. It becomes the
                            // length that bounds the nested field loop, while the nested data is
                            // reached through the offsets inside that header.
                            int proto_element_size = com.cisco.cti.util.Endian.
                                fromSwappedArray(b, position);
                            position += 4;
                            if (size == 0)
                                continue;
                            // A fresh instance of the declared field type receives the nested data
                            // and replaces whatever element the field held.
                            ProtocolElement protocolElement =
                                (ProtocolElement)type.newInstance();
                            try {
                                protocolElement.deserialize(b, iOffset,
                                    proto_element_size);
                            }
                            catch (DeserializationException e) {
                                throw new DeserializationException(
                                    getClass().getName() + ": " +
                                    "nested exception: " +
                                    e.getMessage());
                            }
                            field.set(this, protocolElement);
                        }
                        else {
                            blech = "cannot deserialize field " +
                                '\"' + field.getName() + "\" " +
                                "of type " + type;
                        }
                    }
                    // Every unsupported type or bad value collected in blech ends here, reported
                    // with the field and the current position.
                    if (blech != null)
                        throw new DeserializationException(this,
                                field,
                                position, blech);
                }
                catch (IllegalAccessException e) {
                    throw new DeserializationException(this,
                                                       field,
                                                       position,
                                                       e.toString());
                }
                catch (InstantiationException e) {
                    throw new DeserializationException(this,
                                                       field,
                                                       position,
                                                       e.toString());
                }
            }
        }
        catch (Exception e) {
            // DeserializationExceptions, including rewrapped nested ones, pass through. Other
            // failures, such as an index error from a short buffer, are rewrapped with
            // e.toString().
            if (e instanceof DeserializationException)
                throw (DeserializationException)e;
            throw new DeserializationException(this, e.toString());
        }
    }

    static private String spaces(int howMany) {
        // Padding that lines up the '=' signs: spaces(3) gives three blanks and spaces(0) an empty
        // string.
        StringBuffer buf = new StringBuffer(howMany);
        for (int i = 0; i < howMany; i++) 
            buf.append(' ');
        return buf.toString();
    }

    /**
     * The indent step for each nesting level in describe; toString starts at one step.
     */
    private static String indent;
    static {
        indent = "  ";
    }
     
    public String toString() {
        return describe(indent);
    }
    
    /**
     * Output is the class name and '{', then one 'name = value' line per public serializable field
     * with names padded to a common width, then the indent and '}'. Nested elements are described
     * recursively with the indent extended by one step. Arrays print as count@[e1,e2,...].
     */
    private String describe(String indent) {
        Class c = getClass();
        StringBuffer buf = new StringBuffer();
        buf.append(c.getName());
        buf.append(" {");
        buf.append(lineSeparator);
        int    typeWidth;
        int    maxWidth  = 0;

        Field[] fields = getSerializableFields();
        // The first pass only measures: maxWidth becomes the length of the longest public field
        // name, so the second pass can pad every name to line up.
        for (int i = 0; i < fields.length; i++) {
            Field field  = fields[i];
            int   weight = field.getModifiers();
            if (!java.lang.reflect.Modifier.isPublic(weight)) {
                continue;
            }
            String varName = field.getName();
            typeWidth = varName.length();
            if(maxWidth < typeWidth) {
                maxWidth = typeWidth;
            }
        }

        // For an Event, an eventSequence line from getSequenceNumber comes first, and its name
        // also counts toward the width.
        if(this instanceof Event) {
            Event e = (Event)this;
            String varName = "eventSequence";
            typeWidth = varName.length();
            if (maxWidth < typeWidth) {
                maxWidth = typeWidth;
            }
            buf.append(indent);
            buf.append(varName);
            // The padding is maxWidth - length + 1 spaces: with maxWidth 8, a 5-letter name gets 4
            // spaces before '= '.
            buf.append(spaces(maxWidth -
                varName.length() + 1));
            buf.append("= ");
            buf.append(e.getSequenceNumber());
            buf.append(lineSeparator);
        }

        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            int weight = field.getModifiers();
            Object value;
            if (!java.lang.reflect.Modifier.isPublic(weight)) {
                continue;
            }
            buf.append(indent);
            String varName = field.getName();
            buf.append(varName);
            buf.append(spaces(maxWidth -
                varName.length() + 1));
            buf.append("= ");
            try {
                // A field that cannot be read prints <NO ACCESS>, and the loop goes on to the next
                // field.
                value = field.get(this);
            } catch (IllegalAccessException iae) {
                buf.append("<NO ACCESS>");
                buf.append(lineSeparator);
                continue;
            }
            Class type = field.getType();
            // A null array falls through to the scalar branch and prints as null.
            if ((value != null) && (type.isArray())) {
                Class componentType = type.getComponentType();
                int count = 0;
                if (componentType.equals(Byte.TYPE)) {
                    byte[] byte_array = (byte[])value;
                    count = byte_array.length;
                    buf.append(count);
                    buf.append("@[");
                    if (byte_array != null) {
                        if (count != 0) {
                            for (int elementIndex = 0; elementIndex < count; elementIndex++) {
                                // The high nibble is masked after the sign-extending shift: byte
                                // 0xFF gives hi 15 and lo 15, printed FF, and 0x3C prints 3C.
                                int hi = (byte_array[elementIndex] >> 4) & 0x0F; 
                                int lo = (byte_array[elementIndex] & 0x0F);
                                buf.append(hexDigits[hi]);
                                buf.append(hexDigits[lo]);
                                buf.append(",");
                            }
                            buf.append(lineSeparator);
                        }
                    }
                } else if (componentType.equals(Integer.TYPE)) {
                    int[] int_array = (int[])value;
                    count = int_array.length;
                    buf.append(count);
                    buf.append("@[");
                    if (int_array != null) {
                        if (count != 0) {
                            for(int elementIndex = 0; elementIndex < count; elementIndex++) {
                                buf.append(int_array[elementIndex]);
                                buf.append(",");
                            }
                            buf.append(lineSeparator);
                        }
                    }
                } else if (componentType.equals(Boolean.TYPE)) {
                    boolean[] boolean_array = (boolean[])value;
                    count = boolean_array.length;
                    buf.append(count);
                    buf.append("@[");
                    if (boolean_array != null) {
                        if (count != 0) {
                            for(int elementIndex = 0; elementIndex < count; elementIndex++) {
                                buf.append(boolean_array[elementIndex]);
                                buf.append(",");
                            }
                            buf.append(lineSeparator);
                        }
                    }
                } else if (componentType.equals((clientCallHandleClass == null)
                                             ? (clientCallHandleClass =
                                            loadClass("com.cisco.cti.protocol.ClientCallHandle"))
                                                 : clientCallHandleClass)) { // ClientCallHandle array
                    ClientCallHandle[] client_call_handle_array = (ClientCallHandle[])
                        value;
                    count = client_call_handle_array.length;
                    buf.append(count);
                    buf.append("@[");
                    if (client_call_handle_array != null) {
                        // Handle and element arrays put each element on its own line, so the list
                        // opens with a line break.
                        buf.append(lineSeparator);
                        for(int elementIndex = 0; elementIndex < count; elementIndex++) {
                            Object ooo = client_call_handle_array[elementIndex];
                            // Handles print through their own toString, and a null element prints
                            // as null.
                            if (ooo != null && indent != null) {
                                buf.append(((ClientCallHandle)ooo).toString());
                            }
                            else {
                                buf.append(ooo);
                            }
                            buf.append(",");
                            buf.append(lineSeparator);
                        }
                    }
                } else if (componentType.equals((unicodeStringClass == null)
                        ? (unicodeStringClass =
                            loadClass("com.cisco.cti.protocol.UnicodeString"))
                        : unicodeStringClass)) {
                    UnicodeString[] us = (UnicodeString[]) value;
                    count = us.length;
                    buf.append(count);
                    buf.append("@[");
                    if (us != null && count != 0) {
                        for(int elementIndex = 0; elementIndex < count; elementIndex++) {
                            Object ooo = us[elementIndex];
                            buf.append(ooo);
                            buf.append(",");
                        }
                        buf.append(lineSeparator);
                    }
                } else {
                    Object[] o_array = (Object[])value;
                    count = o_array.length;
                    buf.append(count);
                    buf.append("@[");
                    if (o_array != null) {
                        String indent_str = null;
                        if (((protocolElementClass == null)
                                  ? (protocolElementClass =
                                     loadClass("com.cisco.cti.protocol.ProtocolElement"))
                                  : protocolElementClass).isAssignableFrom(type.getComponentType())) {
                            // Only ProtocolElement components get the deeper indent and a
                            // recursive describe; other object arrays print each element's
                            // toString.
                            indent_str = (new StringBuffer()).append(indent).append(ProtocolElement.indent).toString();
                        }
                        buf.append(lineSeparator);
                        for(int elementIndex = 0; elementIndex < count; elementIndex++) {
                            Object ooo = o_array[elementIndex];
                            if (ooo != null && indent_str != null) {
                                buf.append(((ProtocolElement)ooo).describe(indent_str));
                            }
                            else {
                                buf.append(ooo);
                            }
                            buf.append(",");
                            buf.append(lineSeparator);
                        }
                    }
                }
                // An empty array closes with ']' directly. Otherwise the trailing comma just
                // before the final line separator becomes ']', so "3@[1,2,3," plus the separator
                // becomes "3@[1,2,3]" plus the separator.
                if( count == 0 ) {
                    buf.append("]");
                    buf.append(lineSeparator);
                }
                else
                {
                    buf.setCharAt((buf.length() - (lineSeparatorLength + 1)), ']' );
                }
            } else {
                if ((value != null) &&
                    (protocolElementClass == null
                      ? (protocolElementClass =
                         loadClass("com.cisco.cti.protocol.ProtocolElement"))
                      : protocolElementClass).isAssignableFrom(type)) {
                    // A nested element prints one indent step deeper; a null value of any type
                    // prints as null.
                    buf.append(((ProtocolElement)value).describe((new StringBuffer()).append(indent).
                                                                 append(ProtocolElement.indent).toString()));
                } else if ((value != null) &&
                           type.equals((clientCallHandleClass == null)
                                             ? (clientCallHandleClass =
                                                    loadClass("com.cisco.cti.protocol.ClientCallHandle"))
                                             : clientCallHandleClass)) {
                    buf.append(((ClientCallHandle)value).toString());
                } else {
                    buf.append(value);
                }
                buf.append(lineSeparator);
            }
        }
        // The closing brace uses the same indent string as the field lines.
        buf.append(indent);
        buf.append("}");
        return buf.toString();
    }

    /**
     * Class objects cached for the type tests; each is loaded by the first ?: expression that
     * finds it null and is reused afterwards.
     */
    static Class messageClass       = null;
    static Class protocolElementClass = null;
    static Class objectClass        = null;
    static Class stringClass        = null;
    static Class clientCallHandleClass = null;
    static Class unicodeStringClass = null;


     /**
      * A missing class becomes NoClassDefFoundError, which is an Error and not an Exception, so
      * the catch (Exception) blocks in createSerializer and deserialize do not wrap it.
      */
     static Class loadClass(String className) {
         try {
             return Class.forName(className);
         }
         catch (ClassNotFoundException e) {
             throw new NoClassDefFoundError(e.getMessage());
         }
     }

     /**
      * Static bridges give the serializer classes in this package access to the private conversion
      * methods of a given element.
      */
     static byte[] accessUnicodeBytes(ProtocolElement element, String s) {
         return element.toUnicodeBytes(s);
     }

     static byte[] accessSingleByteArray(ProtocolElement element, String s) {
         return element.toSingleByteArray(s);
     }

}
