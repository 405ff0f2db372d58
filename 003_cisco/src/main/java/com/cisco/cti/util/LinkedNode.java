package com.cisco.cti.util;

/**
 * A node in a bidirectional linked list.
 *
 */

final class LinkedNode
{

  /** Creates a new linked node */
  LinkedNode(LinkedList parent, Object value)
  {
    this(parent, value, null, null);
  }

  /** Creates a new linked node with a given value and prev and next pointers */
  LinkedNode(LinkedList parent, Object value, LinkedNode prev, LinkedNode next)
  {
    // Sentinels are built with a null value and null links, which the list then wires together.
    list = parent;
    this.value = value;
    this.prev = prev;
    this.next = next;
  }

  // Internal state

  /** Parent list which contains this node */
  private final LinkedList list;

  /** Value in this node */
  Object value;

  // double-linked pointer desired for efficient removal

  /** reference to next node */
  LinkedNode next;

  /** reference to previous node */
  LinkedNode prev;
}
