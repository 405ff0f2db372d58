/*
 * Static helpers that convert between ints or shorts and byte arrays. The "Unswapped" methods use
 * big-endian order, with the most significant byte first. The "Swapped" methods use little-endian
 * order, built by reversing the bytes and reusing the big-endian writer.
 */
package com.cisco.services.CAPFClient.util;

public abstract class Endian {

    /**
     * Reverses the byte order of an int; for example, 0x11223344 becomes 0x44332211.
     */
    public static final int swappedValue(int src) {
        return src >>> 24 |
               src >> 8 & 0xff00 |
               src << 8 & 0xff0000 |
               src << 24;

    }

    /**
     * Reads four bytes starting at srcOffset, least significant first; for example, {0x01, 0, 0,
     * 0} gives 1.
     */
    public static final int fromSwappedArray(byte[] src, int srcOffset) {
        int result = 0;
        result |= src[srcOffset++] & 0xFF;
        result |= (src[srcOffset++] & 0xFF) << 8;
        result |= (src[srcOffset++] & 0xFF) << 16;
        result |= (src[srcOffset] & 0xFF) << 24;
        return result;
    }

		/**
		 * Reads two bytes, high byte first; for example, {0x80, 0x01} gives (short) 0x8001, which
		 * is -32767.
		 */
		public static final short shortfromUnswappedArray(byte[] src, int srcOffset) {
        short result = 0;
        result |= (src[srcOffset++] & 0xFF) << 8;
        result |= (src[srcOffset--] & 0xFF);

        return result;
    }

    /**
     * Starts at the last of the four bytes and works backwards, so the byte at srcOffset becomes
     * the top byte.
     */
    public static final int fromUnswappedArray(byte[] src, int srcOffset) {
        int result = 0;
        srcOffset += 3;
        result |= src[srcOffset--] & 0xFF;
        result |= (src[srcOffset--] & 0xFF) << 8;
        result |= (src[srcOffset--] & 0xFF) << 16;
        result |= (src[srcOffset] & 0xFF) << 24;
        return result;

    }

    public static final void toSwappedArray(int src, byte[] dest, int destOffset) {
        // Zero reversed is still zero, so the swap is skipped for it.
        if (src != 0)
            src = swappedValue(src);
        toUnswappedArray(src, dest, destOffset);

    }

    public static final void shortToUnswappedArray(short src, byte[] dest, int destOffset) {
        if (src == 0) {
            dest[destOffset++] = 0;
            dest[destOffset++] = 0;
        }
        else {
            dest[destOffset++] = (byte)(src >>> 8);
            dest[destOffset--] = (byte)src;
        }
    }


    /**
     * Writes four bytes at destOffset through destOffset+3; the caller must make sure dest has
     * room for them.
     */
    public static final void toUnswappedArray(int src, byte[] dest, int destOffset) {
        if (src == 0) {
            dest[destOffset++] = 0;
            dest[destOffset++] = 0;
            dest[destOffset++] = 0;
            dest[destOffset++] = 0;
        }
        else {
            dest[destOffset++] = (byte)(src >>> 24);
            dest[destOffset++] = (byte)(src >>> 16);
            dest[destOffset++] = (byte)(src >>> 8);
            dest[destOffset--] = (byte)src;
        }

    }

}
