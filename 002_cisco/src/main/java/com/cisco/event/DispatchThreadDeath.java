package com.cisco.event;

/**
 * A dispatch thread error used to stop the dispatch of the current
 * event.
 * <p>
 * This exception should be caught by the <tt>AbstractEventQueue</tt>
 * and not propagated any higher.
 *
 */
class DispatchThreadDeath extends ThreadDeath {
}
