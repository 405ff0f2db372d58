/*
 * Provider event, ID 1073754132, giving a CiscoPickupGroup and an int reason.
 */
package com.cisco.jtapi.extensions;

public interface CiscoProvPickupNotificationRegistrationClosedEv extends CiscoProvEv {
    public static final int ID = 1073754132;
    public CiscoPickupGroup getPickupGroup();
    public int getReason();
}
