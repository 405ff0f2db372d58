/*
 * Exercises Filter, whose filter method returns a value to hand out or INVALID_OBJECT to skip an
 * element. It is tested through FilterIterator and FilterListIterator over ArrayLists, and then
 * AbstractTrackableMap, whose key, value and entry views iterate by each entry's modified flag.
 */
package com.cisco.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.junit.Test;

public class FilterTest {

    /** Keeps strings, upper-cased; rejects the rest. */
    static final Filter STRINGS = new Filter() {
        public Object filter(Object o) {
            return o instanceof String ? ((String) o).toUpperCase() : INVALID_OBJECT;
        }
    };

    @Test
    public void iteratorSkipsRejectedAndRemoves() {
        List list = new ArrayList(Arrays.asList(new Object[] { new Integer(1), "a", new Integer(2), "b" }));
        Iterator i = new FilterIterator(list.iterator(), STRINGS);
        assertEquals("A", i.next());
        // remove deletes the underlying "a", not the upper-cased value that was handed out.
        i.remove();
        assertTrue(i.hasNext());
        try {
            // hasNext had to move the inner iterator past 2 to reach "b", so there is no current
            // element left to remove.
            i.remove();
            fail("hasNext moved past the element");
        } catch (IllegalStateException e) {
        }
        assertEquals("B", i.next());
        assertFalse(i.hasNext());
        // Only "a" is gone, and the kept "b" is still lower-case because filtering never changes
        // the list.
        assertEquals("[1, 2, b]", list.toString());
    }

    @Test
    public void listIteratorBothWays() {
        List list = new ArrayList(Arrays.asList(new Object[] { "a", new Integer(1), "b", new Integer(2) }));
        ListIterator i = new FilterListIterator(list.listIterator(), STRINGS);
        assertEquals("A", i.next());
        assertEquals("B", i.next());
        // set stores "c" as given in place of "b", and previous then hands it back upper-cased
        // through the filter.
        i.set("c");
        assertFalse(i.hasNext());
        assertEquals("C", i.previous());
        assertEquals("A", i.previous());
        assertFalse(i.hasPrevious());
        assertEquals("[a, 1, c, 2]", list.toString());
    }

    /** The trackable map counts modified values; its views filter on the flag. */
    @Test
    public void trackableMapViews() {
        // The class is abstract, so an empty anonymous subclass over a HashMap is enough to test
        // it.
        AbstractTrackableMap map = new AbstractTrackableMap(new HashMap()) { };
        map.put("a", "1");
        map.put("b", "2");
        // This clears the flag on every entry the puts marked, leaving the map unmodified.
        map.setModified(false);
        assertFalse(map.isModified());
        map.setModified("a", true);
        Iterator keys = ((TrackableSet) map.keySet()).iterator(true);
        assertEquals("a", keys.next());
        assertFalse(keys.hasNext());
        // iterator(false) walks only unmodified entries, so after "a" was flagged it yields "b"'s
        // value "2".
        assertEquals("2", ((TrackableCollection) map.values()).iterator(false).next());
        Iterator entries = ((TrackableSet) map.entrySet()).iterator(true);
        TrackableMap.TrackableEntry e = (TrackableMap.TrackableEntry) entries.next();
        assertEquals("a", e.getKey());
        entries.remove();
        // Removing the only modified entry through the view deletes it from the map, and the map
        // is no longer modified.
        assertFalse(map.isModified());
        assertEquals(1, map.size());
    }
}
