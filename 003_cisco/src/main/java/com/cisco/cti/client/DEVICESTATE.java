/*
 * Integer device states numbered 0 to 4; UNKNOWN is 4, not zero.
 */
package com.cisco.cti.client;

public interface DEVICESTATE {
    int IDLE = 0x00000000;

    int ACTIVE = 0x00000001;

    int ALERTING = 0x00000002;

    int HELD = 0x00000003;

    int UNKNOWN = 0x00000004;
}
