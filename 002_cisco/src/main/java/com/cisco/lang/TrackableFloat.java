package com.cisco.lang;

import java.io.Serializable;

/**
 * A simple float wrapper class that encapsulates a flag indicating
 * that the float value has been modified.
 * 
 */
public final class TrackableFloat
    extends Number
    implements Trackable, Serializable, Cloneable
{
    private float obj;
    private boolean modified;

    /**
     * Create a TrackableFloat.
     */
    private TrackableFloat() {
    }
    
    /**
     * Simple constructor wraps provided <b>float</b>.
     * @param obj
     */
    public TrackableFloat(float obj) {
        this(obj, true);
    }
    
    /**
     * Simple constructor wraps provided <b>float</b>.
     * @param obj
     * @param modified
     */
    public TrackableFloat(float obj, boolean modified) {
        this.obj = obj;
        this.modified = modified;
    }

    /**
     * @param obj
     */
    public float setValue(float obj) {
        float old = this.obj;
        // The comparison uses ==, so a NaN value always counts as a change, and switching between
        // 0.0f and -0.0f does not.
        if (old != obj) {
            modified = true;
        }
        this.obj = obj;
        return old;
    }

    /**
     * @return Returns the obj.
     */
    public float getValue() {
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
        // Truncates toward zero: 2.9f gives 2, and NaN gives 0.
        return (int) obj;
    }

    /**
     * @return Returns the obj.
     * @see java.lang.Number#longValue()
     */
    public long longValue() {
        return (long) obj;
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
        // Same bits as Float.hashCode, except that -0.0f hashes like 0.0f, as equals treats them alike.
        return Float.floatToIntBits(obj == 0.0f ? 0.0f : obj);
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
            // Any Number is compared through floatValue(), so Integer 3 equals 3.0f. With ==, a
            // NaN value equals nothing, not even itself.
            return this.obj == ((Number) obj).floatValue();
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
        TrackableFloat ti = (TrackableFloat) super.clone();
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
        return String.valueOf(obj) + "<" + modified + ">";
    }
}
