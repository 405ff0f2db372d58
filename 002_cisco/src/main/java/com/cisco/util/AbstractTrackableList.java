/*
 * Implements a list that wraps every stored element in a TrackableObject inside a backing list,
 * and unwraps it again on every read. A counter tracks how many elements carry the modified flag,
 * and isModified reports whether any do. Every mutator, and every iterator or list iterator it
 * hands out, keeps that counter in step with the flags. Filtered iterators pass only the entries
 * selected by the modified flag. Sublists share the backing storage and route their counter
 * updates to the parent list.
 */
package com.cisco.util;

import com.cisco.lang.Trackable;
import com.cisco.lang.TrackableObject;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class AbstractTrackableList
    extends AbstractCollection
    implements TrackableList, Serializable {

  protected List list = null;
  /**
   * Number of elements whose flag is set. It stays correct only while every change to the backing
   * list goes through this class's methods.
   */
  protected int modified = 0;
  private AbstractTrackableList() {}

  protected AbstractTrackableList(List list) {
    this.list = list;
  }

////////////////////////////
// TrackableList Stuff

  public int size() {
    return list.size();
  }

  public boolean isEmpty() {
    return list.isEmpty();
  }

  public boolean contains(Object o) {
    // The argument is wrapped in the same way stored elements are, so the backing list's indexOf
    // can compare it against its TrackableObject entries.
    return list.indexOf(new TrackableObject(o)) >= 0;
  }

  public int indexOf(Object o) {
    return list.indexOf(new TrackableObject(o));
  }

  public int lastIndexOf(Object o) {
    return list.lastIndexOf(new TrackableObject(o));
  }

  public Object[] toArray() {
    Object []result = new Object[list.size()];
    // Each slot is filled through get, so the array holds the unwrapped objects, not the wrappers.
    for (int i = list.size() - 1 ;i >= 0; --i)
      result[i] = get(i);
    return result;
  }

  public Object[] toArray(Object[] a) {
    // If the given array is too small, a new one with the same component type is allocated. If it
    // is larger, the slot right after the last element is set to null; for example, size 3 and
    // length 5 nulls a[3] and leaves a[4] untouched.
    if (a.length < list.size())
      a = (Object[])Array.newInstance(
          a.getClass().getComponentType(), list.size());

    for (int i = size()-1; i >= 0; --i)
      a[i] = get(i);

    if (a.length > list.size())
      a[list.size()] = null;

    return a;
  }

////////////////////////////
// List Stuff

  public Object get(int index) {
    TrackableObject to = (TrackableObject)list.get(index);
    return to == null ? null : to.getObject();
  }

  public Object set(int index, Object element) {
    TrackableObject to = (TrackableObject)list.get(index);
    if (to != null) {
      boolean wasModified = to.isModified();
      Object o = to.setObject(element);
      // The counter changes only when this call turns the flag from clear to set. Setting an
      // element that is already flagged therefore does not count it twice.
      if (!wasModified && to.isModified())
        incModified();
      return o;
    } else {
      // A null slot gets a new wrapper, which is counted as one more modified element.
      list.set(index, new TrackableObject(element));
      incModified();
    }

    return null;
  }

  public boolean add(Object o) {
    // Every added element counts as modified.
    boolean ret = list.add(new TrackableObject(o));
    incModified();
    return ret;
  }

  public void add(int index, Object element) {
    list.add(index, new TrackableObject(element));
    incModified();
  }

  public boolean remove(Object o) {
    // Removes only the first matching occurrence.
    int index = indexOf(o);
    if (index == -1)
      return false;
    remove(index);
    return true;
  }

  public Object remove(int index) {
    TrackableObject to = (TrackableObject)list.remove(index);
    if (to == null)
      return null;
    // The counter is decremented only if the removed wrapper was flagged, so it keeps matching the
    // number of flagged elements left.
    if (to.isModified())
      decModified();
    return to.getObject();
  }

  public void clear() {
    list.clear();
    // With no elements left, the count resets to zero.
    setModified(0);
  }

  public boolean addAll(Collection c) {
    // The size is read before adding, so the result is true whenever c is non-empty. Each element
    // goes through add and is counted.
    int numNew = c.size();

    for (Iterator i = c.iterator(); i.hasNext(); )
      add(i.next());

    return numNew != 0;
  }

  public boolean addAll(int index, Collection c) {
    // An index equal to size() is allowed and appends. Incrementing the index keeps the input
    // order: inserting [a,b] at 1 into [x,y] gives [x,a,b,y].
    if (index > size() || index < 0)
      throw new IndexOutOfBoundsException("Index: "+index+", Size: "+size());

    int numNew = c.size();

    for (Iterator i = c.iterator(); i.hasNext(); )
      add(index++, i.next());

    return numNew != 0;
  }

  public Iterator iterator() {
    return iterator(list.iterator());
  }
  public Iterator iterator(boolean modified) {
    // The backing iterator is filtered with Trackable.Filter.filter(modified) and then unwrapped
    // the same way as in iterator().
    return iterator(
      new FilterIterator(list.iterator(),
                         Trackable.Filter.filter(modified)));
  }

  private Iterator iterator(final Iterator i) {
    return new Iterator() {
      // Holds the last wrapper returned, so remove can decide whether the removed element was
      // counted.
      private TrackableObject prev;

      public boolean hasNext() {
        return i.hasNext();
      }

      public Object next() {
        prev = (TrackableObject)i.next();
        return prev.getObject();
      }

      public void remove() {
        i.remove();
        if (prev.isModified())
          decModified();
      }
    };
  }

  public ListIterator listIterator() {
    return listIterator(0);
  }

  public ListIterator listIterator(int index) {
    return listIterator(list.listIterator(index));
  }

  public ListIterator listIterator(boolean modified) {
    return listIterator(0, modified);
  }

  public ListIterator listIterator(int index, boolean modified) {
    return listIterator(
      new FilterListIterator(list.listIterator(index),
                             Trackable.Filter.filter(modified)));
  }

  private ListIterator listIterator(final ListIterator i) {
    return new ListIterator() {
      private TrackableObject prev;

      public boolean hasNext() {
        return i.hasNext();
      }

      public boolean hasPrevious() {
        return i.hasPrevious();
      }

      public Object next() {
        prev = (TrackableObject)i.next();
        return prev.getObject();
      }

      public Object previous() {
        prev = (TrackableObject)i.previous();
        return prev.getObject();
      }

      public int nextIndex() {
        return i.nextIndex();
      }

      public int previousIndex() {
        return i.previousIndex();
      }

      public void remove() {
        try {
          i.remove();
          if (prev.isModified())
            decModified();
        } finally {
          // Clearing prev makes a later set throw IllegalStateException until next or previous is
          // called again.
          prev = null;
        }
      }

      public void set(Object o) {
        if (prev == null)
          throw new IllegalStateException();

        boolean wasModified = prev.isModified();
        Object old = prev.setObject(o);
        // The wrapper is changed in place before the backing set. If the backing set throws
        // ConcurrentModificationException, the old object is restored so the element is not left
        // changed.
        try {
          i.set(prev);
          if (!wasModified && prev.isModified())
            incModified();
        } catch (ConcurrentModificationException e) {
          prev.setObject(old);
          throw e;
        }
      }

      public void add(Object o) {
        // The size is captured before the add. If the backing add went through but then threw, the
        // new element is still counted.
        int size = AbstractTrackableList.this.size();
        try {
          i.add(new TrackableObject(o));
          incModified();
        } catch (ConcurrentModificationException e) {
          if (AbstractTrackableList.this.size() > size)
            incModified();
          throw e;
        } finally {
          prev = null;
        }
      }
    };
  }

  public List subList(int fromIndex, int toIndex) {
    // The sublist is a view over the same backing range. Its counter updates go to this list.
    return new TrackableSubList(this, list.subList(fromIndex, toIndex));
  }

////////////////////////////
// TrackableCollection Stuff
  public boolean isModified() {
    return getModified() > 0;
  }

  public boolean isModified(Object o) {
    int index = indexOf(o);
    if (index == -1)
      return false;
    return isModified(index);
  }

  public void setModified(boolean modified) {
    for (Iterator i = list.iterator(); i.hasNext(); )
      ((TrackableObject)i.next()).setModified(modified);

    // When every element is flagged the count equals the size; when none are, it is zero.
    setModified(modified ? list.size() : 0);
  }

  public void setModified(Object o, boolean modifed) {
    int index = indexOf(o);
    if (index != -1)
      setModified(index, modifed);
  }


////////////////////////////
// TrackableList Stuff
  public boolean isModified(int index) {
    TrackableObject to = (TrackableObject)list.get(index);
    if (to != null)
      return to.isModified();

    return false;
  }

  public void setModified(int index, boolean modified) {
    TrackableObject to = (TrackableObject)list.get(index);
    // Does nothing if the element is already in the requested state, so the counter never moves
    // twice for one element.
    if (to == null || to.isModified() == modified)
      return;

    to.setModified(modified);
    if (modified)
      incModified();
    else
      decModified();
  }


////////////////////////////
// Object stuff
  public String toString() {
    // Shows the backing list's text followed by the count, for example "...<2>" when two elements
    // are flagged.
    return list.toString()+"<"+getModified()+">";
  }

////////////////////////////
// Internal stuff
  protected void incModified() {
    modified++;
  }

  protected void decModified() {
    modified--;
  }

  protected void setModified(int modified) {
    this.modified = modified;
  }

  protected int getModified() {
    return modified;
  }
}
