package com.cisco.lang;

import java.io.Serializable;

/**
 * A simple boolean wrapper class that encapsulates a flag indicating
 * that the boolean value has been modified.
 * 
 */
public final class TrackableBoolean
    implements Trackable, Serializable, Cloneable
{
    private boolean obj;
    /**
     * The one-argument constructor starts this true. setValue only ever sets it; only setModified
     * clears it.
     */
    private boolean modified;

    /**
     * Create a TrackableBoolean.
     */
    private TrackableBoolean() {
    }
    
    /**
     * Simple constructor wraps provided <b>boolean</b>.
     * @param obj
     */
    public TrackableBoolean(boolean obj) {
        this(obj, true);
    }
    
    /**
     * Simple constructor wraps provided <b>boolean</b>.
     * @param obj is the <b>boolean</b> to wrap.
     * @param modified indicates whether the boolean has been modified.
     */
    public TrackableBoolean(boolean obj, boolean modified) {
        this.obj = obj;
        this.modified = modified;
    }

    /**
     * @param obj
     */
    public boolean setValue(boolean obj) {
        boolean old = this.obj;
        // Assigning the current value leaves the flag untouched. The previous value is returned
        // either way.
        if (old != obj) {
            modified = true;
        }
        this.obj = obj;
        return old;
    }

    /**
     * @return Returns the obj.
     */
    public boolean getValue() {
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

    /** @return
     * @see java.lang.Boolean#booleanValue()
     */
    public boolean booleanValue() {
        return obj;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Same values as Boolean.hashCode.
        return obj ? 1231 : 1237;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // The modified flag is ignored. A TrackableObject is unwrapped first, so one holding
        // Boolean.TRUE equals a true TrackableBoolean.
        if (obj instanceof TrackableObject) {
            obj = ((TrackableObject) obj).getObject();
        }
        if (obj instanceof Boolean) {
            return this.obj == ((Boolean) obj).booleanValue();
        } else if (obj instanceof TrackableBoolean) {
            return this.obj == ((TrackableBoolean) obj).booleanValue();
        } else {
            return false;
        }
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() 
        throws CloneNotSupportedException
    {
        TrackableBoolean ti = (TrackableBoolean) super.clone();
        ti.obj = obj;
        // A clone always starts modified, whatever the source's flag.
        ti.modified = true;
        return ti;
    }
    
    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Example: "true<false>" for a true value that is not modified.
        return String.valueOf(obj) + "<" + modified + ">";
    }
}
