/*
 * Integer codes that name audio and data payload formats, for comparison with getPayloadType from
 * the RTP input and output property interfaces.
 */
package com.cisco.jtapi.extensions;

public interface CiscoRTPPayload
{
    public static final int NONSTANDARD = 1;
    public static final int G711ALAW64K = 2;
    public static final int G711ALAW56K = 3;
    public static final int G711ULAW64K = 4;
    public static final int G711ULAW56K = 5;
    public static final int G722_64K = 6;
    public static final int G722_56K = 7;
    public static final int G722_48K = 8;
    public static final int G7231 = 9;
    public static final int G728 = 10;
    public static final int G729 = 11;
    public static final int G729ANNEXA = 12;
    public static final int IS11172AUDIOCAP = 13;
    public static final int IS13818AUDIOCAP = 14;
    public static final int ACY_G729AASSN = 15;
    /**
     * Codes jump from 15 to 32 and from 33 to 80, so the set is not contiguous and cannot index an
     * array without a lookup.
     */
    public static final int DATA64 = 32;
    public static final int DATA56 = 33;
    public static final int GSM = 80;
    public static final int ACTIVEVOICE = 81;
}
