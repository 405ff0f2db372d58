/*
 * Two bit-rate constants, R5_3 as 1 and R6_4 as 2.
 */
package com.cisco.jtapi.extensions;

public interface CiscoRTPBitRate {
    public static final int R5_3 = 1;
    public static final int R6_4 = 2;
}
