/*
 * Pairs a directory number with a partition name and compares pairs by value, treating a null
 * partition the same as an empty one.
 */
package com.cisco.cti.util;

/**
 * Holds a directory number together with its partition.
 */

public class PartitionDN {
	private String partition;

	private String number;

	/**
	 * Package-private; leaves both fields null until the setters are called.
	 */
	PartitionDN() {
		this.partition = null;
		this.number = null;
	}

	public PartitionDN(String dn, String partition) {
		this.partition = partition;
		this.number = dn;
	}

	public String getDN() {
		return this.number;
	}

	public String getPartition() {
		return this.partition;
	}

	public void setPartition(String partition) {
		this.partition = partition;
	}

	public void setDN(String dn) {
		this.number = dn;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof PartitionDN))
			return false;
		String partition = ((PartitionDN) obj).getPartition();
		String number = ((PartitionDN) obj).getDN();

		// Numbers must match first. Partitions then match if equal, if both are null, or if one is
		// null and the other empty. So ("100", null) equals ("100", "") but not ("100", "A").
		if (this.number.equals(number)) {
			if ((partition != null) && (this.partition != null)) {
				if (this.partition.equals(partition))
					return true;
				else
					return false;
			} else if (partition == null && this.partition == null) {
				return true;
			} else if (partition == null) {
				// an empty partition matches a missing one
				if (this.partition.equals(""))
					return true;
			} else if (this.partition == null) {
				if (partition.equals("")) {
					partition = null;
					return true;
				}
			}
		}
		return false;
	}
	
    public int hashCode()
    {
        // A constant hash keeps equal objects hashing alike, including the null-versus-empty
        // partition cases; every instance lands in the same hash bucket.
        return 0;
    }
}
