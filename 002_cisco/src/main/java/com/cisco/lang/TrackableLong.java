package com.cisco.lang;

import java.io.Serializable;

/**
 * A simple long wrapper class that encapsulates a flag indicating
 * that the long value has been modified.
 * 
 */
public final class TrackableLong
    extends Number
    implements Trackable, Serializable, Cloneable
{
    private long obj;
    private boolean modified;

    /**
     * Create a TrackableLong.
     */
    private TrackableLong() {
    }
    
    /**
     * Simple constructor wraps provided <b>long</b>.
     * @param obj
     */
    public TrackableLong(long obj) {
        this(obj, true);
    }
    
    /**
     * Simple constructor wraps provided <b>long</b>.
     * @param obj
     * @param modified
     */
    public TrackableLong(long obj, boolean modified) {
        this.obj = obj;
        this.modified = modified;
    }

    /**
     * @param obj
     */
    public long setValue(long obj) {
        long old = this.obj;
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
    public long getValue() {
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
        // Keeps only the low 32 bits: 0x100000002L gives 2.
        return (int) obj;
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
        // Exact only up to 2^24 in magnitude; larger values round.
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
        // Only the low 32 bits survive the cast, so the signed shift matches Long.hashCode.
        // Example: 0x100000002L hashes to 1 XOR 2 = 3.
        return (int)(obj ^ (obj>>32));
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
            // Other Numbers compare through longValue(): Double 2.9 equals 2.
            return this.obj == ((Number) obj).longValue();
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
        TrackableLong ti = (TrackableLong) super.clone();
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
