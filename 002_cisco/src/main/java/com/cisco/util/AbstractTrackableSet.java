/*
 * Base for sets that track a modified flag per element and for the whole set, adding
 * iterator(boolean) to visit only elements in one state.
 */
package com.cisco.util;

import java.util.AbstractSet;
import java.util.Iterator;

public abstract class AbstractTrackableSet extends AbstractSet implements TrackableSet
{
  protected AbstractTrackableSet()
  {
  }

  public abstract Iterator iterator(boolean modified);

  public abstract void setModified(Object o, boolean modified);

  public abstract void setModified(boolean modified);

  public abstract boolean isModified(Object o);

  public abstract boolean isModified();
}
