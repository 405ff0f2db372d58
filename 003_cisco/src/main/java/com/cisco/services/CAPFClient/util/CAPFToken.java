package com.cisco.services.CAPFClient.util;

/**
 * A single token that can be taken once until it is reset.
 */ 
public final class CAPFToken {
	
	boolean tokenAvailable;
	
	public CAPFToken() {
		reset();
	}
	
	/**
	 * Exactly one caller gets true per reset. The locked recheck stops two threads that both
	 * passed the unlocked check from both winning.
	 */
	public boolean take() {
		// quick non-synchronized check of token availability
		if (!tokenAvailable)
			return false;
				
		// once token is available, use synchronization to ensure proper atomicity
		synchronized (this) {
			// token may have been taken already
			if (!tokenAvailable) {
				return false;
			}
			else {
				// take the token
				tokenAvailable = false;
				return true;
			}
		}
	}
	
	public void reset() {
		synchronized (this) {
			tokenAvailable = true;
		}
	}

}
