package com.cisco.event;

import java.util.Date;

/**
 * Abstract class defining a basic event that has the time
 * the event was generated as part of its definition.
 * This feature allows alot more flexibility in dealing
 * with events as "history".
 * 
 */
public abstract class TimedEvent extends Event
{
    /** 
     * time the event occurred.
     */
    protected final Date time;

    public TimedEvent() {
      // NULL_SOURCE because EventObject rejects a null source.
      this(NULL_SOURCE,0);
    }
    
    public TimedEvent(int id) {
      this(NULL_SOURCE,id);
    }
    
    /**
     * Constructs a new event generated at the current time.
     *
     * @see java.util.EventObject
     */
    public TimedEvent(Object source,int id) {
	// The timestamp is taken at construction, not when the event is posted or dispatched.
	this(source,id,new Date());
    }

    public TimedEvent(Date time) {
      this(NULL_SOURCE,0,time);
    }
    
    public TimedEvent(int id,Date time) {
      this(NULL_SOURCE,id,time);
    }

    public TimedEvent(Object source,int id,Date time) {
	super(source,id);
	// A null time is rejected here so getTime never returns null.
	if ( time == null)
            throw new IllegalArgumentException("invalid null time");
	// The Date is stored as given and getTime returns that same object, so changes made through
	// either reference show in this event.
	this.time = time;
    }

    /**
     * Get the time the event was generated.
     */
    public final Date getTime()
    {
        return time;
    }

    /**
     * Convert this object to a printable string.
     */
    public String toString()
    {
        return super.toString()+" at "+time;
    }
}
