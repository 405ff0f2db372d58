package com.cisco.jtapi;

/**
 * Call-state key compared by id. Two Events with the same id are equal and have the same hash, so
 * they act as one map key.
 */
final class Event {
	/**
	 * The no-argument constructor is private, so every Event must be given an id.
	 */
	private Event() {
	}

	int id;

	/**
	 * Constructor
	 * 
	 * @param id
	 */
	Event(int id) {
		this.id = id;
	}

	/**
	 * Method overriding object Equals() method. Two events are the same if
	 * their ids are the same
	 * 
	 * @param rhs
	 *            object to be checked against this object
	 */
	public final boolean equals(Object rhs) {
		if (rhs == null) {
			return false;
		} else if (rhs == this || ((Event) rhs).id == id) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the hash Code
	 * 
	 * @return the hashCode
	 */
	public final int hashCode() {
		return id;
	}

	/**
	 * Overrides the Object toString method
	 */
	public final String toString() {
		StringBuffer s = new StringBuffer();
		s.append("Event '");
		s.append(EventList.eventIdToString(id));
		s.append("'");
		return s.toString();
	}
}
