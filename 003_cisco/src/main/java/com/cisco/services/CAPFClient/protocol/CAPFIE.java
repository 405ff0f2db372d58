/*
 * Forms the base of every information element: a one-byte id and a two-byte body length make up a
 * header, and subclasses write or read their body starting at LENGTH_OF_IE. getBytes sizes the
 * whole buffer from calculateLength but fills only the header, so a subclass getBytes calls it
 * first and then writes the rest. setBytes likewise loads the header first, so subclasses can use
 * the decoded length to read the body. toString lists public instance fields found by reflection.
 */
package com.cisco.services.CAPFClient.protocol;

import com.cisco.services.CAPFClient.client.CAPFClientMgr;
import com.cisco.services.CAPFClient.util.Endian;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class CAPFIE implements Serializable {
    public CAPFIE(byte _ieid) {
        IEID = _ieid;
    }

    public CAPFIE(byte _ieid, short _length) {
        IEID = _ieid;
        length = _length;
    }

    public short calculateLength() {
        // Gives the total encoded size; a length above 32764 makes the short sum wrap negative,
        // and the array allocation in getBytes then fails.
        return (short) (LENGTH_OF_IE + length);
    }

    public byte[] getBytes() {
        byte[] buff = new byte[calculateLength()];
        int offset = 0;
        buff[offset++] = IEID;
        Endian.shortToUnswappedArray(length, buff, offset);
        return buff;
    }

    public void setBytes(byte[] bytes, int offset) {
        IEID = bytes[offset];
        // Reads the length field at offset + 1, so three bytes must be available from offset.
        length = Endian.shortfromUnswappedArray(bytes, offset + 1);
    }

    private Field[] getValidFields() {
        // getFields already returns only public fields, inherited ones included, so the filter
        // just drops statics; IEID and length appear for every subclass.
        Field[] fields = getClass().getFields();
        Field[] temp = new Field[fields.length];
        int numFields = 0;
        for (int i = 0; i < fields.length; ++i) {
            Field field = fields[i];
            Class fieldType = field.getType();
            int modifiers = field.getModifiers();
            if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers)) {
                temp[numFields++] = field;
            }
        }
        Field[] result = new Field[numFields];
        System.arraycopy(temp, 0, result, 0, numFields);
        return result;
    }

    public String toString() {
        String indentChars = new String(" ");
        Class thisClass = getClass();
        StringBuffer buf = new StringBuffer();
        buf.append(thisClass.getName());
        buf.append(" [");
        buf.append(indentChars);
        Field[] fields = getValidFields();
        // Fields come in the order getFields returns, which Java does not guarantee.
        for (int i = 0; i < fields.length; ++i) {
            Field field = fields[i];
            buf.append(indentChars);
            String name = field.getName();
            buf.append(name);
            buf.append("=");
            Object value;
            try {
                value = field.get(this);
            } catch (IllegalAccessException e) {
                CAPFClientMgr.out.errorTrace(this + ".toString : caught exception " + e);
                CAPFClientMgr.out.logException(e);
                buf.append("<NO ACCESS>");
                buf.append(",");
                continue;
            }
            buf.append(value);
            buf.append(", ");
        }
        buf.append(indentChars);
        buf.append("]");
        return buf.toString();
    }

    static String EOL = System.getProperty("line.separator");

    public byte IEID;
    public short length;
    static short LENGTH_OF_IE = 3;
}
