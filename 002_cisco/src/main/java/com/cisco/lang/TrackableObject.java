package com.cisco.lang;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * A simple generic object container class that encapsulates the object
 * and a flag indicating the object has been modified.
 * 
 */
public final class TrackableObject
    implements Trackable, Serializable, Cloneable
{
    /**
     * Never itself a TrackableObject: the constructor and setObject unwrap one level, so wrappers
     * do not nest.
     */
    private Object obj;
    private boolean modified;
    
    /**
     * Creates a TrackableObject.
     */
    public TrackableObject() {
        this(null, true);
    }    
    
    /**
     * Creates a TrackableObject.
     * 
     * @param obj is the initial value for the object.
     */
    public TrackableObject(Object obj) {
        this(obj, true);
    }
    
    /**
     * Creates a TrackableObject.
     * 
     * @param obj is the initial value for the object.
     * @param modified indicates whether the newly created object should
     *  be marked as modified.
     */
    public TrackableObject(Object obj, boolean modified) {
        this.obj = ((obj instanceof TrackableObject) ? 
                        ((TrackableObject) obj).getObject() : obj);
        this.modified = modified;
    }

    /**
     * 
     * @param obj is the new object value.
     */
    public Object setObject(Object obj) {
        Object old = this.obj;
        if (obj instanceof TrackableObject) {
            obj = ((TrackableObject) obj).getObject();
        }
        // Change is judged with equals, not identity. Going from null to null is no change.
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
    public Object getObject() {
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
        // The modified flag is ignored and the argument is unwrapped. Two null values are equal.
        if (obj instanceof TrackableObject) {
            obj = ((TrackableObject) obj).getObject();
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
        TrackableObject to = (TrackableObject) super.clone();
        if (obj != null) {
            // The copy is deep: the held value is cloned too, and a value that is not Cloneable
            // fails the whole clone.
            if (!(obj instanceof Cloneable)) {
                throw new CloneNotSupportedException("tracked object is not cloneable");
            }
            try {
                // Reflection is needed because Object.clone is protected. getMethod finds only a
                // public clone, so arrays are copied directly; any failure here is reported as
                // CloneNotSupportedException.
                if (obj.getClass().isArray()) {
                    int len = Array.getLength(obj);
                    Object copy = Array.newInstance(obj.getClass().getComponentType(), len);
                    System.arraycopy(obj, 0, copy, 0, len);
                    to.obj = copy;
                } else {
                    Method clone = obj.getClass().getMethod("clone");
                    to.obj = clone.invoke(obj);
                }
            } catch (ThreadDeath t) {
                throw t;
            } catch (OutOfMemoryError e) {
                throw e;
            } catch (StackOverflowError e) {
                throw e;
            } catch (Throwable t) {
                if (t instanceof CloneNotSupportedException) {
                    throw (CloneNotSupportedException) t;
                }
                throw new CloneNotSupportedException("can't clone tracked object: "
                                                     + t.getMessage());
            }
        }
        to.modified = true;
        return to;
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
    
    /**
     * Unwraps a TrackableObject to its value and passes null through. Any other object is
     * rejected.
     */
    public static class Filter
        implements com.cisco.util.Filter {
        
        public static final TrackableObject.Filter filter = new TrackableObject.Filter();

        public Object filter(Object obj) {
            if (obj instanceof TrackableObject) {
                return ((TrackableObject) obj).getObject();
            } else if (obj == null) {
                return null;
            } else {
                return INVALID_OBJECT;
            }
        }
    }
}
