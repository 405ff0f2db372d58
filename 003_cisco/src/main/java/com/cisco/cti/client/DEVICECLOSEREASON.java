/*
 * Integer reason codes for a device being closed, written in hex, with zero reserved for UNKNOWN.
 */
package com.cisco.cti.client;

public interface DEVICECLOSEREASON {
    int UNKNOWN = 0;

    int CALL_MANAGER_FAILURE = 0x00000001;

    int DEVICE_UNREGISTERED = 0x00000002;

    int REHOMING_FAILURE = 0x00000003;

    int DEVICE_REMOVED = 0x00000004;

    int PROVIDER_CLOSING = 0x00000005;

    int MEDIA_ALREADY_TERMINATED_NONE = 0x00000006;

    int MEDIA_ALREADY_TERMINATED_STATIC = 0x00000007;

    int MEDIA_ALREADY_TERMINATED_DYNAMIC = 0x00000008;

    int SOFTKEY_ENABLE_FAILED = 0x00000009;

    int MEDIA_CAPABILITY_MISMATCH = 0x0000000A;

    int DEVICE_OWNER_NOT_ALIVE = 0x0000000B;

    /**
     * Source order differs from numeric order here (0x0D before 0x0C), and 0x0E has no constant.
     */
    int DEVICE_RESTRICTED = 0x0000000D;

    int UNSUPPORTED_PROTOCOL = 0x0000000C;
    
    int DB_INITIALIZATION_ERROR = 0x0000000F;

    /**
     * This code jumps to 0x101, outside the run of small codes above.
     */
    int CTI_MANAGER_FAILURE = 0x00000101;
}
