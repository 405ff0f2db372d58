/*
 * Defines the integer codes for a call's state as plain int constants; here UNKNOWN is 0, unlike
 * the 99 that CALLREASON uses, so a value from one set cannot be read with the other.
 */
package com.cisco.cti.client;

public abstract interface CALLSTATE
{
    public static final int UNKNOWN = 0;
    public static final int IDLE = 1;
    public static final int OFFERING = 2;
    public static final int ACCEPTED = 3;
    public static final int DIALTONE = 4;
    public static final int DIALING = 5;
    public static final int RINGBACK = 6;
    public static final int BUSY = 7;
    public static final int CONNECTED = 8;
    public static final int PROCEEDING = 9;
    public static final int ONHOLD = 10;
    public static final int ONHOLDPENDING = 11;
    public static final int TRANSFERONHOLD = 12;
    public static final int TRANSFERONHOLDPENDING = 13;
    public static final int DISCONNECTED = 14;
    public static final int WAITING = 15;
    public static final int REMOTEINUSE = 16;
    public static final int PROGRESSING = 17;
    /**
     * QUEUED is 20, so 18 and 19, the values after PROGRESSING at 17, have no name.
     */
    public static final int QUEUED = 20;
}
