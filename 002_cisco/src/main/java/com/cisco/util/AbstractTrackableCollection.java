/*
 * Abstract base that joins AbstractCollection to TrackableCollection. Subclasses supply the
 * per-element and whole-collection modified flags, and iteration over elements chosen by that
 * flag.
 */
package com.cisco.util;

import java.util.AbstractCollection;
import java.util.Iterator;

public abstract class AbstractTrackableCollection
    extends AbstractCollection
    implements TrackableCollection {

  protected AbstractTrackableCollection() {
  }

  public abstract Iterator iterator(boolean modified);

  public abstract void setModified(Object o, boolean modified);

  public abstract void setModified(boolean modified);

  public abstract boolean isModified(Object o);

  public abstract boolean isModified();
}
