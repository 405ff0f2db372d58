/*
 * Static table of call-state Event singletons with two lookups from a numeric id. eventIdToEvent
 * returns the shared Event instance, and eventIdToString returns a label for traces, which
 * Event.toString uses. Because each known id resolves to one of these shared instances, states
 * obtained from eventIdToEvent can be compared by identity as well as by Event.equals.
 */
package com.cisco.jtapi;

final class EventList {
	private EventList() {
	}

	/**
	 * List call states here.
	 */
	static final Event Idle = new Event(1);

	static final Event Connected = new Event(8);

	static final Event Held = new Event(10);

	static final Event Dialtone = new Event(4);

	static final Event Dialing = new Event(5);

	static final Event Proceeding = new Event(9);

	static final Event Offering = new Event(2);

	static final Event Accepted = new Event(3);

	static final Event Busy = new Event(7);

	static final Event Ringback = new Event(6);

	static final Event Disconnected = new Event(14);

	static final Event RemoteInUse = new Event(16);

	static final Event Progressing = new Event(17);

	static final Event Waiting = new Event(15);

	/**
	 * Returns the event corresponding to the id.
	 * 
	 * @param id
	 *            <code>Event</code> identifier.
	 * 
	 * @return the <code>Event</code>, or null if no <code>Event</code>
	 *         exists with the given id.
	 */
	static final Event eventIdToEvent(int id) {
		// Ids 20 and 13 resolve to the same Connected and Held singletons as 8 and 10, so more
		// than one id can yield the same Event.
		switch (id) {
		case 1:
			return Idle;
		case 8:
		case 20:
			return Connected;
		case 10:
			return Held;
		case 13:
			return Held;
		case 4:
			return Dialtone;
		case 5:
			return Dialing;
		case 9:
			return Proceeding;
		case 2:
			return Offering;
		case 3:
			return Accepted;
		case 17:
			return Progressing;
		case 7:
			return Busy;
		case 6:
			return Ringback;
		case 14:
			return Disconnected;
		case 15:
			return Waiting;
		case 16:
			return RemoteInUse;
		default:
			// An unrecognized id is traced and gives null, so callers must check the result; for
			// example, id 99 returns null.
			ProviderImpl.out.jtapiImplDebugTrace("EventList.eventIdToEvent: unrecognized eventID (" + id + ")");
			return null;
		}
	}

	/**
	 * Returns the string representation of an event id.
	 * 
	 * @param eventId
	 *            <code>Event</code> identifier.
	 * 
	 */
	static final String eventIdToString(int eventId) {
		// Id 20 shares the CONNECTED label with 8; any id without a case, such as 99, yields
		// "UNKNOWN (99)" rather than null.
		switch (eventId) {
		case 1:
			return "CALLSTATE.IDLE";
		case 8:
		case 20:
			return "CALLSTATE.CONNECTED";
		case 10:
			return "CALLSTATE.ONHOLD";
		case 4:
			return "CALLSTATE.DIALTONE";
		case 5:
			return "CALLSTATE.DIALING";
		case 9:
			return "CALLSTATE.PROCEEDING";
		case 2:
			return "CALLSTATE.OFFERING";
		case 3:
			return "CALLSTATE.ACCEPTED";
		case 17:
			return "CALLSTATE.PROGRESSING";
		case 7:
			return "CALLSTATE.BUSY";
		case 6:
			return "CALLSTATE.RINGBACK";
		case 14:
			return "CALLSTATE.DISCONNECTED";
		case 15:
			return "CALLSTATE.WAITING";
		case 16:
			return "CALLSTATE.REMOTEINUSE";
		default:
			StringBuffer str = new StringBuffer();
			str.append("UNKNOWN (");
			str.append(eventId);
			str.append(")");
			return str.toString();
		}
	}
}
