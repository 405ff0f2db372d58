package com.cisco.lang;

import java.io.Serializable;

/**
 * A simple string container class that encapsulates the string
 * and a flag indicating the object has been modified.
 *
 */
public final class TrackableString
    implements Trackable, Serializable, Cloneable
{
    private String obj;
    /**
     * Set only by the constructors, a changing setString, clone or setModified.
     */
    private boolean modified;
    
    /**
     * Creates a TrackableString.
     */
    public TrackableString() {
        this(null, true);
    }    
    
    /**
     * Creates a TrackableString.
     * 
     * @param obj is the initial value for the object.
     */
    public TrackableString(String obj) {
        this(obj, true);
    }
    
    /**
     * Creates a TrackableString.
     * 
     * @param obj is the initial value for the object.
     * @param modified indicates whether the newly created object should
     *  be marked as modified.
     */
    public TrackableString(String obj, boolean modified) {
        this.obj = obj;
        this.modified = modified;
    }

    /**
     * 
     * @param obj is the new object value.
     */
    public String setString(String obj) {
        String old = this.obj;
        // Change is judged with equals. Going from null to null is no change, and the old value is
        // returned.
        boolean mod = old == null ? obj != null : !old.equals(obj);
        if (mod) {
            modified = true;
        }
        this.obj = obj;
        return old;
    }
    
    /**
     * @return Returns the obj.
     */
    public String getString() {
        return obj;
    }
    
    /* (non-Javadoc)
     * @see com.cisco.lang.Trackable#isModified()
     */
    public boolean isModified() {
        return modified;
    }

    /* (non-Javadoc)
     * @see com.cisco.lang.Trackable#setModified(boolean)
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // A null value hashes to zero.
        return obj == null ? 0 : obj.hashCode();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // The modified flag is ignored. Only a TrackableString is unwrapped, so a TrackableObject
        // holding the same text is not equal. Two null values are equal.
        if (obj instanceof TrackableString) {
            obj = ((TrackableString) obj).getString();
        }
        if (this.obj != null) {
            return this.obj.equals(obj);
        } else if (obj != null) {
            return obj.equals(this.obj);
        } else {
            return true;
        }
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() 
        throws CloneNotSupportedException
    {
        TrackableString ts = (TrackableString) super.clone();
        // new String gives the clone a distinct String instance with the same characters.
        ts.obj = (obj == null) ? null : new String(obj);
        ts.modified = true;
        return ts;
    }
    
    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // A null value prints as "null" with no flag.
        return obj == null ? "null"
            : obj.toString() + "<" + modified + ">";
    }
    
}
