package com.cisco.jtapi.extensions;

/** This interface extends ProvFeatureEv, which allows applications to get
 * information about the party that has parked, the parked party, and the
 * call park directory number.
 *
 *<P>
 *<B>Call Park</B>
 */ 
public interface CiscoProvCallParkEv extends CiscoProvFeatureEv {	

    /** The call park event ID. */
    public static final int ID = 0x40003001;

    /** Call park feature.
     * @see #getReason
     */
    public static final int REASON_CALLPARK = 1;

    /** Call unpark feature.
     * @see #getReason
     */
    public static final int REASON_CALLUNPARK = 2;

    /** Call Park reminder.
     * @see #getReason
     */
    public static final int REASON_CALLPARKREMAINDER = 3;

    /** Idle Parking State
     * @see #getState
     */
    public static final int PARK_STATE_IDLE = 1;

    /** Active Parking State
     * @see #getState
     */
    public static final int PARK_STATE_ACTIVE = 2;

    /** Get the caller ID of the parking party. */
    public String getParkingParty();

    /** Get the caller ID of the parked party. */
    public String getParkedParty();

    /** Get the DN where the parked party was parked. */
    public String getParkDN();

    /** Return the reason that the call park event was generated. */
    public int getReason();

    /** Return the Park Present State Information  */
    public int getState();

    /** Return the Call Handle of the Parked party  */
    public int getintCallIDValue();

    /** Get the partition of the parking party. */
    public String getParkingPartyPartition();

    /** Get the partition of the parked party. */
    public String getParkedPartyPartition();

    /** Get the partition of the park DN. */
    public String getParkPartyPartition();

}
