package com.cisco.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields every element of each iterator in array order, skipping null iterators. remove is passed
 * to the iterator that is current.
 */
public final class CompoundIterator implements Iterator, Serializable
{
  private final Iterator[] i;
  private int index;
  /**
   * Set by next and cleared by remove, which allows exactly one remove per next.
   */
  private transient boolean remove;

  private CompoundIterator()
  {
    i = null;
    remove = false;
  }

  public CompoundIterator(Collection iterators)
  {
    remove = false;
    if (iterators == null)
      throw new NullPointerException();
    Iterator[] i = new Iterator[iterators.size()];
    iterators.toArray((Object[])i);
    this.i = i;
    index = 0;
  }

  public CompoundIterator(Iterator[] iterators)
  {
    remove = false;
    if (iterators == null)
      throw new NullPointerException();
    i = iterators;
    index = 0;
  }

  public CompoundIterator(Iterator iterator1, Iterator iterator2)
  {
    this(new Iterator[]{
            iterator1, iterator2
         });
  }

  public CompoundIterator(Iterator iterator1, Iterator iterator2, Iterator iterator3)
  {
    this(new Iterator[]{
            iterator1, iterator2, iterator3
         });
  }

  public CompoundIterator(Iterator iterator1, Iterator iterator2, Iterator iterator3, Iterator iterator4)
  {
    this(new Iterator[]{
            iterator1, iterator2, iterator3, iterator4
         });
  }

  public synchronized boolean hasNext()
  {
    // index stays on an iterator until that iterator is exhausted.
    for(; index < i.length; index++)
      if(i[index] != null && i[index].hasNext())
        return true;
    return false;
  }

  public Object next()
  {
    if(!hasNext())
      throw new NoSuchElementException("Compound Iterator");
    remove = true;
    return i[index].next();
  }

  public void remove()
  {
    // A second remove without an intervening next is refused here, before the inner iterator is
    // reached.
    if(!remove)
      throw new IllegalStateException("Compound Iterator");
    remove = false;
    try
    {
      i[index].remove();
    }
    catch(UnsupportedOperationException e)
    {
      // The exception is replaced by one carrying this class's message. The original is not
      // attached.
      throw new UnsupportedOperationException("Compound Iterator");
    }
    catch(IllegalStateException e)
    {
      throw new IllegalStateException("Compound Iterator");
    }
  }

  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    // A restored iterator refuses remove until next is called again.
    remove = false;
  }
}
