package com.cisco.util;

import com.cisco.lang.Trackable;

import java.util.Collection;
import java.util.Iterator;

/**
 * A collection whose elements each carry a modified flag; the collection is modified while any of
 * them is.
 */
public interface TrackableCollection extends Collection, Trackable
{
  /** Iterates over the elements whose flag equals modified. */
  public Iterator iterator(boolean modified);

  public boolean isModified(Object o);

  public void setModified(Object o, boolean modified);
}
