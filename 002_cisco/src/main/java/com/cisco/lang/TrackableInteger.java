package com.cisco.lang;

import java.io.Serializable;

/**
 * A simple integer wrapper class that encapsulates a flag indicating
 * that the integer value has been modified.
 * 
 */
public final class TrackableInteger
    extends Number
    implements Trackable, Serializable, Cloneable
{
    private int obj;
    private boolean modified;

    /**
     * Create a TrackableInteger.
     */
    private TrackableInteger() {
    }
    
    /**
     * Simple constructor wraps provided <b>integer</b>.
     * @param obj
     */
    public TrackableInteger(int obj) {
        this(obj, true);
    }
    
    /**
     * Simple constructor wraps provided <b>integer</b>.
     * @param obj
     * @param modified
     */
    public TrackableInteger(int obj, boolean modified) {
        this.obj = obj;
        this.modified = modified;
    }

    /**
     * @param obj
     */
    public int setValue(int obj) {
        int old = this.obj;
        if (old != obj) {
            // Only a different value sets the flag; the old value is returned either way.
            modified = true;
        }
        this.obj = obj;
        return old;
    }

    /**
     * @return Returns the obj.
     */
    public int getValue() {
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

    /**
     * @return Returns the obj.
     * @see java.lang.Number#intValue()
     */
    public int intValue() {
        // Number view of the value, with no conversion needed.
        return obj;
    }

    /**
     * @return Returns the obj.
     * @see java.lang.Number#longValue()
     */
    public long longValue() {
        return obj;
    }

    /**
     * @return Returns the obj.
     * @see java.lang.Number#floatValue()
     */
    public float floatValue() {
        return obj;
    }

    /**
     * @return Returns the obj.
     * @see java.lang.Number#doubleValue()
     */
    public double doubleValue() {
        return obj;
    }


    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Same as Integer.hashCode.
        return obj;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // The modified flag is ignored; a TrackableObject is unwrapped first.
        if (obj instanceof TrackableObject) {
            obj = ((TrackableObject) obj).getObject();
        }
        if (obj instanceof Number) {
            // Other Numbers compare through intValue(), which truncates: Double 3.7 equals 3.
            return this.obj == ((Number) obj).intValue();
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
        TrackableInteger ti = (TrackableInteger) super.clone();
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
        // Example: "5<true>" for a value of 5 that is marked modified.
        return String.valueOf(obj) + "<" + modified + ">";
    }
}
