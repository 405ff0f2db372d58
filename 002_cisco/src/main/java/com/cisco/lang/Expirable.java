package com.cisco.lang;

/**
 * Interface declaring operations implies that an object can expire.
 */
public interface Expirable
{
    /**
     *  Determine whether this object is still valid.
     *  
     *  @return    true if this object has expired and is no longer valid.
     */
    public boolean hasExpired();
}
