/*
 * Provider event reporting that pickup notification registration for a group has closed. It keeps
 * the reason code as given and wraps the group number and partition in a CiscoPickupGroupImpl
 * built at construction; the getters return these stored values.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoPickupGroup;
import com.cisco.jtapi.extensions.CiscoProvPickupNotificationRegistrationClosedEv;

public class CiscoProvPickupNotificationRegistrationClosedEvImpl extends ProvEvImpl implements CiscoProvPickupNotificationRegistrationClosedEv {

	int reason;
	CiscoPickupGroup pickupGroup;
	
	CiscoProvPickupNotificationRegistrationClosedEvImpl (ProviderImpl provider, int reason, String pickupGroupNumber, String pickupGroupPartition) {

		super("CiscoProvPickupNotificationRegistrationClosedEv", provider);
		this.reason=reason;
		pickupGroup=new CiscoPickupGroupImpl(pickupGroupNumber, pickupGroupPartition);
	}

	public int getID() {
		return CiscoProvPickupNotificationRegistrationClosedEv.ID;
	}

	public CiscoPickupGroup getPickupGroup() {
		return pickupGroup;
	}

	public int getReason() {
		return reason;
	}
	
}
