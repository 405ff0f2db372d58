/*
 * Runs the list's self-check cases as one test: adds at both ends, removal by equals, clear, copy,
 * clone, and a round trip through Java serialization. After each step it checks element order
 * through toArray.
 */
package com.cisco.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class DoublyLinkedListTest {

    /** The cases of the main self-check: order of adds, remove by equals, clear, copy, clone, save and load. */
    @Test
    public void selfCheckCases() throws Exception {
        DoublyLinkedList list = new DoublyLinkedList();
        list.add("abc");
        list.addLast(new Integer(123));
        list.addFirst("first");
        assertEquals(Arrays.asList(new Object[] { "first", "abc", new Integer(123) }), Arrays.asList(list.toArray()));
        // An equal but separate String is removed, so remove matches by equals; the second remove
        // then finds nothing and returns false.
        assertTrue(list.remove(new String("abc")));
        assertFalse(list.remove("abc"));
        assertEquals(Arrays.asList(new Object[] { "first", new Integer(123) }), Arrays.asList(list.toArray()));

        DoublyLinkedList copy = new DoublyLinkedList();
        copy.copy(list);
        DoublyLinkedList clone = (DoublyLinkedList) list.clone();
        // Clearing the source must leave the copy and the clone as they were.
        list.clear();
        assertEquals(0, list.size());
        assertFalse(list.elements().hasMoreElements());
        assertEquals(2, copy.size());
        assertEquals("first", clone.getFirst());
        assertEquals(new Integer(123), clone.removeLast());
        // Removing from the clone leaves the copy at two elements, so the two lists do not share
        // their contents.
        assertEquals(2, copy.size());

        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        new ObjectOutputStream(buf).writeObject(copy);
        DoublyLinkedList loaded = (DoublyLinkedList) new ObjectInputStream(new ByteArrayInputStream(buf.toByteArray())).readObject();
        assertEquals(Arrays.asList(copy.toArray()), Arrays.asList(loaded.toArray()));
        // Cloning an empty list must give an empty list.
        assertEquals(0, ((DoublyLinkedList) new DoublyLinkedList().clone()).size());
    }
}
