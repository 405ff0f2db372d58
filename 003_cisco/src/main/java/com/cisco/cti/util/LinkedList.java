package com.cisco.cti.util;

import java.util.NoSuchElementException;

/**
 * Generic doubly-linked list implementation.
 * It allows objects to be inserted, removed and searched for.
 * <p>
 * LinkedLists use an {@link LinkedListIterator} class to go through the list.
 *
 */

public final class LinkedList
{

    private LinkedNode head_;
    private LinkedNode tail_;

    private int length_ = 0;

    /**
     * Creates an empty LinkedList
     */

    public LinkedList()
    {
        // head_ and tail_ are value-less sentinels that are never removed, so insert and delete
        // need no end checks. An empty list has head_.next == tail_.
        head_ = new LinkedNode ( null);
        tail_ = new LinkedNode ( null);
        head_.next = tail_;
        tail_.prev = head_;
    }

    /**
     * Unlinks the given node from the list.
     */

    private void delete(LinkedNode position)
    {
        // position must be an element node, not a sentinel. Its own links are left unchanged.
        position.prev.next = position.next;
        position.next.prev = position.prev;
        --length_;
    }

    private void insert(Object x, LinkedNode position)
    {
        // The new node goes right after position. Its links are set before the neighbours are
        // pointed at it.
        LinkedNode newNode = new LinkedNode ( x, position, position.next);
        position.next = newNode;
        newNode.next.prev = newNode;
        ++length_;
    }

    /**
     * Appends new element to end of list
     *
     * @param x the element to add.
     */
    public void addElement( Object x)
    {
        // A null element is ignored without error, and the size does not change.
        if (x != null)
        {
            // Inserting after tail_.prev appends. On an empty list that node is head_.
            insert(x, tail_.prev);
        }
    }

    /**
     * Returns an iterator pointing to first position of
     * the list. Note: if the list is empty, then the
     * iterator's isValid() procedure will return false.
     * @see Iterator
     * @see tail()
     */
    public Iterator head()
    {
        return new LinkedListIterator(head_.next);
    }

    /**
     * Returns an iterator pointing to last position
     * of the list. Note: if the list is empty, then the
     * iterator's isValid() procedure will return false.
     * @see head()
     */
    public Iterator tail()
    {
        return new LinkedListIterator(tail_.prev);
    }

    /**
     * Searches the list for the given object (by reference).
     * @return a reference to the iterator at found element,
     * or an invalid iterator if element isn't found
     */
    public Iterator find( Object x)
    {
        Iterator i = head();
        // Matches by reference with !=, not equals, so an equal but distinct object is not found.
        while (i.isValid() && i.get() != x)
        {
            i.advance();
        }
        return i;
    }

    /**
     * Returns the first element of the list. <br> Does not remove the element
     * from the list, so repeated calls return the same element
     * @return the first element, or null if the list is empty
     */
    public Object firstElement()
    {
        // On an empty list this reads the tail sentinel, whose value is null.
        return head_.next.value;
    }

    /**
     * return the number of elements in this linked list
     *
     * @return current number of linked list nodes
     */
    public int size()
    {
        return length_;
    }

    /**
     * Return true if the list is empty.
     * @return true if list is empty
     */
    public synchronized boolean isEmpty()
    {
        return head_.next == tail_;
    }

    /**
     * Private class to hold each linked list node
     */
    private final class LinkedNode
    {
        Object value;
        LinkedNode next;
        LinkedNode prev;

        LinkedNode( Object x)
        {
            this( x, null, null);
        }

        LinkedNode( Object x, LinkedNode prev, LinkedNode next)
        {
            value = x;
            this.prev = prev;
            this.next = next;
        }
    }

    /**
     * Iterator class for LinkedList
     *
     */
    private final class LinkedListIterator implements Iterator
    {

        LinkedNode current;
        LinkedListIterator( LinkedNode position)
        {
            current = position;
        }

        /**
         * Return the object contained at the current list element (without changing current element).
         * @exception NoSuchElementException if invalid
         */
        public Object get() throws NoSuchElementException
        {
            if (!isValid() )
            {
                throw new NoSuchElementException();
            }
            return current.value;
        }

        public boolean isValid()
        {
            // Either sentinel acts as an end marker. Stepping past the last element, or tail() on
            // an empty list, gives an invalid iterator.
            return (current != head_) && (current != tail_);
        }

        public boolean hasMoreElements()
        {
            return isValid();
        }

        public Object nextElement() throws NoSuchElementException
        {
            if (!isValid() )
            {
                throw new NoSuchElementException();
            }
            Object currObject = get();
            advance();
            return currObject;
        }

        /**
         * Inserts the given object right after the current position.
         */
        public void insert( Object x)
        {
            // current stays on the same node, so the next advance reaches the new element.
            // Past the end, the element is appended before the tail sentinel.
            LinkedList.this.insert(x, current == tail_ ? tail_.prev : current);
        }

        public void remove() throws NoSuchElementException
        {
            if (!isValid() )
            {
                throw new NoSuchElementException();
            }
            // The next node is saved before unlinking, so the iterator moves to the following
            // element, or becomes invalid at the end.
            LinkedNode next = current.next;
            LinkedList.this.delete(current);
            current = next;
        }

        public void advance() throws NoSuchElementException
        {
            if (!isValid() )
            {
                throw new NoSuchElementException();
            }
            current = current.next;
        }
    }
}
