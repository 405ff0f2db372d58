package com.cisco.util;

import com.cisco.lang.Trackable;

import java.util.Map;

/**
 * A Map whose values carry modified flags, read and set by key; the map is modified while any
 * value is.
 */
public interface TrackableMap extends Map, Trackable
{
  public boolean isModified(Object key);

  public void setModified(Object key, boolean modified);

  /** An entry of the entry set view, with the flag of its value; getEntry is the backing entry. */
  public interface TrackableEntry extends Map.Entry, Trackable
  {
    public Map.Entry getEntry();
  }
}
