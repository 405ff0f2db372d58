package com.cisco.lang;

/**
 * Any object implementing the Trackable interface must maintain a 
 * boolean that defines whether the object has been modified.
 * 
 */
public interface Trackable {

    /**
     * @return true if object has been modified.
     */
    public boolean isModified();
    
    /**
     * @param modified.
     */
    public void setModified(boolean modified);
    
    /**
     * This static class provides a filter that can be used with
     * implementers of the <b>Trackable</b> interface.
     */
    public static class Filter implements com.cisco.util.Filter {
        /**
         * Shared instances returned by filter(boolean). Each holds only a final flag.
         */
        private static Filter modifiedFilter = new Filter(true);
        private static Filter unmodifiedFilter = new Filter(false);
        /**
         * Return the shared filter that selects Trackable objects with
         * the given modification state.
         * 
         * @param modified is the required modification state.
         */
        public static com.cisco.util.Filter filter(final boolean modified) {
            return modified ? modifiedFilter : unmodifiedFilter;
        }
        private final boolean modified;
        /**
         * Create a filter that selects modified Trackable objects.
         */
        public Filter() {
            // The no-argument form selects modified objects.
            this(true);
        }
        /**
         * Create a filter that selects Trackable objects based their
         * modification state.
         * @param modified is the required modification state.
         */
        public Filter(final boolean modified) {
            this.modified = modified;
        }
        /**
         * Select Trackable objects that are modified or not modified as
         * requested; anything else is rejected.
         * 
         */
        public Object filter(Object obj) {
            // Matching objects are returned unchanged. null and non-Trackable objects are rejected
            // like a state mismatch.
            if (obj instanceof Trackable) {
                if (((Trackable) obj).isModified() == modified) {
                    return obj;
                }
            }
            return INVALID_OBJECT;
        }
    }
}
