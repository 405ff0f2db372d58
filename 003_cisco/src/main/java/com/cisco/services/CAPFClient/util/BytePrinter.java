/*
 * Static helpers that render bytes as uppercase hex. getString prints each byte as two digits plus
 * a space, starts a new line every 16 bytes and adds a space every 4 bytes; getStringFromBytes
 * joins the digits with no separators.
 */
package com.cisco.services.CAPFClient.util;

public abstract class BytePrinter {

    private static char[] hex =  {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String getString(byte byt)
    {
        // A single byte is wrapped in a one-element array so that it gets the same dump layout as
        // an array.
        byte[] byts = new byte[1];
        byts[0] = byt;
        return getString(byts);
    }

    public static String getString(byte[] bytes) {

        StringBuffer buf = new StringBuffer();

        buf.append("\n Bytes:");
        for (int i = 0; i < bytes.length; i++) {
            if (i % 16 == 0) {
                buf.append('\n');
            }
            if (i % 4 == 0) {
                buf.append(' ');
            }
            // Masking after the unsigned shift keeps negative bytes in range: 0xF0 gives a high
            // nibble of 15, not -1.
            int hiByte = (bytes[i] >>> 4) & 0x0F;
            int loByte = bytes[i] & 0x0F;

            buf.append(hex[hiByte]);
            buf.append(hex[loByte]);
            buf.append(' ');
        }
        buf.append('\n');

        return buf.toString();

    }


    /**
     * For example, {0x0A, (byte) 0xFF} gives "0AFF", and an empty array gives "".
     */
    public static String getStringFromBytes(byte[] bytes) {

         StringBuffer buf = new StringBuffer();

         for (int i = 0; i < bytes.length; i++) {
                 int hiByte = (bytes[i] >>> 4) & 0x0F;
                 int loByte = bytes[i] & 0x0F;

                 buf.append(hex[hiByte]);
                 buf.append(hex[loByte]);
         }
         return buf.toString();
     }
}
