package com.cisco.event;

public class SimpleEventQueue extends AbstractEventQueue {


  private int size = 0; // internal list count
  
  // LINKED LIST
  /**
   * LinkedItem - used for the dispatch of an Event.
   * <p/>
   * Items are kept in a circular doubly-linked list.
   */
  protected class LinkedItem extends Item {

    protected LinkedItem next = null;
    protected LinkedItem previous = null;

    protected LinkedItem() {
      super();
      // A lone item links to itself; with the head sentinel this means the list is empty when
      // head.next == head.
      next = previous = this; // Doubly-Linked list is circlular
    }


    /**
     * insert this item just before the given item in the linked list
     *
     * @param item is the item to insert this item before.
     */
    protected final void insertBefore(LinkedItem item) {
      // The old predecessor must be read before item.previous is overwritten on the next line.
      previous = item.previous;
      item.previous = this;
      next = item;
      previous.next = this; 
      // Counts linked items only; the head sentinel is built by the constructor, not inserted, so
      // it is never counted.
      SimpleEventQueue.this.size++;
    }


    /**
     * insert this item just after the given item in the linked list
     *
     * @param item is the item to insert after.
     */
    protected final void insertAfter(LinkedItem item) {
      next = item.next;
      item.next = this;
      previous = item;
      next.previous = this;
      SimpleEventQueue.this.size++;
    }

    // remove this item from the linked list.
    public void remove() {
      previous.next = next;
      next.previous = previous;
      // Links are cleared, so remove may be called only once per insertion.
      previous = null;
      next = null;
      SimpleEventQueue.this.size--;
    }

  }

  /**
   * Sentinel: it holds no event, and the scan stops when it is reached again.
   */
  protected final LinkedItem head = new LinkedItem(); // empty list

  public SimpleEventQueue() {
    this(1);
  }
 

  public SimpleEventQueue(int num) {
    super(new EventListenerMapImpl());
    createDispatchThreads(num);
  }

  /**
   * Unlike the public constructors, this one starts no dispatch threads.
   */
  protected SimpleEventQueue(EventListenerMap map) {
    super(map);
  }


  protected int queueSize() {
    return size;
  }


  /**
   * Method to return the next undispatched Event.
   * If there are no Events on the queue, then a
   * null pointer is returned.  If there is at least one
   * undispatched Event, then it returns the first
   * (in time) undispatched Event.
   *
   * @return the first undispatched Event.
   */
  protected Item getNextItem() {
    // Scans from the oldest item and skips items that are not dispatchable, so the cost grows with
    // queue length.
    for (LinkedItem i = head.next; i != head; i = i.next) {
      if (i.isDispatchable()) {
        return i;
      }
    }
    return null;
  }


  /**
   * method to insert an event into the queue - the event is
   * appended to the end of the list UNCONDITIONALLY.
   *
   * @param event the event to insert
   */
  protected boolean insertEvent(Event event) {
    LinkedItem item = new LinkedItem();
    item.set(event);
    // Inserting before the head places the item at the tail, because head.previous is always the
    // last item.
    item.insertBefore(head);
    return true;
  }


  public String toString() {
    return "SimpleEventQueue-" + id;
  }


}
