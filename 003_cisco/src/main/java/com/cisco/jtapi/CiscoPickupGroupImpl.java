/*
 * Holds a call pickup group as a directory number and partition, built from the two strings or
 * copied from any other CiscoPickupGroup. Equality compares both fields null-safely, and hashing
 * reuses the text form, so groups that compare equal also hash alike.
 */
package com.cisco.jtapi;

import com.cisco.jtapi.extensions.CiscoPickupGroup;

public class CiscoPickupGroupImpl implements CiscoPickupGroup {

	String pickupGroupDN;
	String pickupGroupPartition;

	public CiscoPickupGroupImpl(String pickupGroupDN, String pickupGroupPartition) {
		this.pickupGroupDN=pickupGroupDN;
		this.pickupGroupPartition=pickupGroupPartition;
	}

	/**
	 * Copies through the interface getters, so a null argument throws NullPointerException.
	 */
	public CiscoPickupGroupImpl(CiscoPickupGroup ciscoPickupGroup) {
		this.pickupGroupDN=ciscoPickupGroup.getPickupGroupDN();
		this.pickupGroupPartition=ciscoPickupGroup.getPickupGroupPartition();
	}

	public String getPickupGroupDN() {
		return pickupGroupDN;
	}

	public String getPickupGroupPartition() {
		return pickupGroupPartition;
	}
	
	public boolean equals(Object rhs) {
		boolean equals = false;
		if (rhs instanceof CiscoPickupGroup) {
			CiscoPickupGroup ciscoPickupGroup=(CiscoPickupGroup)rhs;
			equals = (this.pickupGroupDN == null ? ciscoPickupGroup.getPickupGroupDN() == null : this.pickupGroupDN.equals(ciscoPickupGroup.getPickupGroupDN())) &&
			(this.pickupGroupPartition == null ? ciscoPickupGroup.getPickupGroupPartition() == null : this.pickupGroupPartition.equals(ciscoPickupGroup.getPickupGroupPartition()));
		}
		return equals;
	}

	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		// A null or empty DN yields one fixed text. Otherwise DN 5000 in partition P1 gives
		// 5000:P1, and a null partition prints as null.
		if (pickupGroupDN ==null || pickupGroupDN.equals("")) {
			return "No Pickup Group Defined";
		}
		return new StringBuffer().append(pickupGroupDN).append(":").append(pickupGroupPartition).toString();
	}

}
