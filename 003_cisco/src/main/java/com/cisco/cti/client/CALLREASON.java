/*
 * Defines the integer codes for the reason attached to a call, as plain int constants that
 * importing or implementing code compares with ==; the named codes run without gaps from 1 to 26,
 * and no name has the value 0.
 */
package com.cisco.cti.client;

public abstract interface CALLREASON
{
    public static final int DIRECTCALL = 1;
    public static final int TRANSFERREDCALL = 2;
    public static final int FORWARDNOANWSER = 3;
    public static final int FORWARDBUSY = 4;
    public static final int FORWARDALL = 5;
    public static final int REDIRECT = 6;
    public static final int BLINDTRANSFER = 7;
    public static final int CONSULTTRANSFER = 8;
    public static final int CONFERENCE = 9;
    public static final int PARK = 10;
    public static final int CALLPICKUP = 11;
    public static final int NORMAL = 12;
    public static final int FORWARD = 13;
    public static final int MEETMECONFERENCE = 14;
    public static final int PARKREMINDER = 15;
    public static final int UNPARK = 16;
    public static final int TRANSFERFAILED = 17;
    public static final int CONFERENCEFAILED = 18;
    public static final int BLINDTRANSFERFAILED = 19;
    public static final int BARGE = 20;
    public static final int IMMEDIATEDIVERT = 21;
    public static final int FAC_CMC = 22;
    public static final int QSIG_PATH_REPLACEMENT = 23;
    public static final int REFER = 24;
    public static final int REPLACE = 25;
    public static final int CCM_REDIRECTION = 26;
    /**
     * UNKNOWN sits apart at 99, so any code from 27 to 98 matches no name here, and code that maps
     * these values to names has to handle such a value separately.
     */
    public static final int UNKNOWN = 99;
}
