/*
 * Wraps a backing Map so each value is stored inside a TrackableObject, and keeps a running count
 * of entries whose value is marked modified. Reads unwrap values on the way out and writes wrap
 * them on the way in. put, remove, clear and the setModified methods adjust the shared counter as
 * each entry's flag changes. The keySet, values and entrySet views are built once on demand and
 * work on the same backing map and counter, including removal through their iterators. Filtered
 * iterators select entries by their modified flag, and isModified() on the whole map just checks
 * that the counter is above zero.
 */
package com.cisco.util;

import com.cisco.lang.Trackable;
import com.cisco.lang.TrackableObject;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AbstractTrackableMap implements TrackableMap, Serializable
{
  // number of entries whose value is currently marked as modified
  protected int modified;
  /**
   * Backing map from keys to TrackableObject wrappers; every method casts its values to
   * TrackableObject, so any other value type fails with ClassCastException.
   */
  protected Map map;
  /**
   * The three views are transient and built lazily, so after deserialization they are null and are
   * recreated on first use.
   */
  protected transient Set keySet;
  protected transient Set entrySet;
  protected transient Collection values;

  private AbstractTrackableMap()
  { 
    modified = 0;
    map = null;
    keySet = null;
    entrySet = null;
    values = null;
  }

  /**
   * Uses the given map as the backing store; the counter starts at 0 even if the map already holds
   * modified wrappers.
   */
  protected AbstractTrackableMap(Map map)
  {
    modified = 0;
    keySet = null;
    entrySet = null;
    values = null;
    this.map = map;
  }

  public int size()
  {
    return map.size();
  }

  public boolean isEmpty()
  {
    return map.isEmpty();
  }

  public boolean containsValue(Object value)
  {
    // Wraps the argument so the lookup compares it with the stored wrappers rather than with raw
    // values.
    return map.containsValue(new TrackableObject(value));
  }

  public boolean containsKey(Object key)
  {
    return map.containsKey(key);
  }

  public Object get(Object key)
  {
    TrackableObject to = (TrackableObject)map.get(key);
    return to == null ? null : to.getObject();
  }

  /**
   * An existing key keeps its wrapper, and the counter moves only if setObject turned an
   * unmodified entry modified; a new key gets a fresh wrapper and adds one. Example: with a
   * counter of 2, put on a new key gives 3, and put on a key already modified leaves 3.
   */
  public Object put(Object key, Object value)
  {
    TrackableObject to = (TrackableObject)map.get(key);
    if (to != null)
    {
      // The flag is read before setObject so that a change from unmodified to modified is detected
      // and counted once.
      boolean wasModified = to.isModified();
      Object o = to.setObject(value);
      if (!wasModified && to.isModified())
        incModified();
      return o;
    }
    else
    {
      map.put(key, new TrackableObject(value));
      incModified();
      return null;
    }
  }

  public Object remove(Object key)
  {
    // The counter drops only if the removed wrapper was marked modified; a missing key returns
    // null and leaves the counter alone.
    TrackableObject to = (TrackableObject)map.remove(key);
    if (to == null)
      return null;
    if (to.isModified())
      decModified();
    return to.getObject();
  }

  public void putAll(Map t)
  {
    // Goes through put one entry at a time so that each entry updates the counter.
    for (Iterator i=t.entrySet().iterator(); i.hasNext(); )
    {
      Map.Entry e = (Map.Entry)i.next();
      put(e.getKey(), e.getValue());
    }
  }

  public void clear()
  {
    map.clear();
    // The counter is reset to 0 because no entries remain.
    setModified(0);
  }

  /**
   * The key view's contains, remove and clear delegate to the map, so the counter stays in step.
   */
  public Set keySet()
  {
    if (keySet == null)
    {
      keySet = new AbstractTrackableSet()
      {
        public Iterator iterator()
        {
          return iterator(map.entrySet().iterator());
        }

        public int size()
        {
          return AbstractTrackableMap.this.size();
        }

        public boolean contains(Object o)
        {
          return AbstractTrackableMap.this.containsKey(o);
        }

        public boolean remove(Object o)
        {
          // containsKey is checked first because the map's remove returns the unwrapped value,
          // which may be null even when the key was present.
          boolean had = AbstractTrackableMap.this.containsKey(o);
          AbstractTrackableMap.this.remove(o);
          return had;
        }

        public void clear()
        {
          AbstractTrackableMap.this.clear();
        }

        public boolean isModified()
        {
          return AbstractTrackableMap.this.isModified();
        }

        public boolean isModified(Object o)
        {
          return AbstractTrackableMap.this.isModified(o);
        }

        public void setModified(boolean modified)
        {
          AbstractTrackableMap.this.setModified(modified);
        }

        public void setModified(Object o, boolean modified)
        {
          AbstractTrackableMap.this.setModified(o, modified);
        }

        public Iterator iterator(boolean modified)
        {
          // Filters the backing entries by their value's modified flag, then yields only the keys.
          return iterator(new FilterIterator(map.entrySet().iterator(),
                                             TrackableEntryFilter.filter(modified)));
        }

        private Iterator iterator(final Iterator i)
        {
          return new Iterator()
          {
            private TrackableObject prev;

            public boolean hasNext()
            {
              return i.hasNext();
            }

            public Object next()
            {
              Map.Entry e = (Map.Entry)i.next();
              // The value's wrapper is kept so that remove can tell whether the dropped entry was
              // counted.
              prev = (TrackableObject)e.getValue();
              return e.getKey();
            }

            public void remove()
            {
              // Removes from the backing map first, then decrements if the removed value was
              // modified.
              i.remove();
              if (prev.isModified())
                decModified();
            }
          };
        }
      };
    }
    return keySet;
  }

  /**
   * The value view yields unwrapped values; its per-object isModified and setModified work by a
   * linear scan over the wrappers.
   */
  public Collection values()
  {
    if (values == null)
    {
      values = new AbstractTrackableCollection()
      {
        public Iterator iterator()
        {
          return iterator(map.values().iterator());
        }

        public int size()
        {
          return AbstractTrackableMap.this.size();
        }

        public boolean contains(Object o)
        {
          return AbstractTrackableMap.this.containsValue(o);
        }

        public void clear()
        {
          AbstractTrackableMap.this.clear();
        }

        public boolean isModified()
        {
          return AbstractTrackableMap.this.isModified();
        }

        public boolean isModified(Object o)
        {
          // Linear scan in which the first wrapper equal to o decides; no match gives false.
          for (Iterator i=map.values().iterator(); i.hasNext(); )
          {
            TrackableObject to = (TrackableObject)i.next();
            if (to.equals(o))
              return to.isModified();
          }
          return false;
        }

        public void setModified(boolean modified)
        {
          AbstractTrackableMap.this.setModified(modified);
        }

        public void setModified(Object o, boolean modified)
        {
          // Only the first wrapper equal to o is changed, and the counter moves only when its flag
          // actually flips.
          for (Iterator i=map.values().iterator(); i.hasNext(); )
          {
            TrackableObject to = (TrackableObject)i.next();
            if (to.equals(o))
            {
              if (to.isModified() != modified)
              {
                to.setModified(modified);
                if (modified)
                  incModified();
                else
                  decModified();
              }
              return;
            }
          }
        }

        public Iterator iterator(boolean modified)
        {
          // The filter is applied directly to the wrappers, because this view iterates values
          // rather than entries.
          return iterator(new FilterIterator(map.values().iterator(),
                                             Trackable.Filter.filter(modified)));
        }

        private Iterator iterator(final Iterator i)
        {
          return new Iterator()
          {
            private TrackableObject prev;

            public boolean hasNext()
            {
              return i.hasNext();
            }

            public Object next()
            {
              // Remembers the wrapper before unwrapping so that remove can adjust the counter.
              return (prev = (TrackableObject)i.next()).getObject();
            }

            public void remove()
            {
              i.remove();
              if (prev.isModified())
                decModified();
            }
          };
        }
      };
    }
    return values;
  }

  /**
   * The entry view's iterator yields TrackableEntry objects bound to this map, so setValue and
   * setModified on an entry update the counter.
   */
  public Set entrySet()
  {
    if (entrySet == null)
    {
      entrySet = new AbstractTrackableSet()
      {
        public Iterator iterator()
        {
          return iterator(map.entrySet().iterator());
        }

        public boolean contains(Object o)
        {
          // Only TrackableEntry arguments are recognised, and membership is decided by key alone,
          // not by value.
          if (!(o instanceof TrackableMap.TrackableEntry))
            return false;
          return AbstractTrackableMap.this.containsKey(((TrackableMap.TrackableEntry)o).getKey());
        }

        public boolean remove(Object o)
        {
          if (!(o instanceof TrackableMap.TrackableEntry))
            return false;
          // Removal also goes by key, through the private remove(TrackableEntry) below.
          return AbstractTrackableMap.this.remove((TrackableMap.TrackableEntry)o);
        }

        public int size()
        {
          return AbstractTrackableMap.this.size();
        }

        public void clear()
        {
          AbstractTrackableMap.this.clear();
        }

        public boolean isModified()
        {
          return AbstractTrackableMap.this.isModified();
        }

        public boolean isModified(Object o)
        {
          if (!(o instanceof TrackableMap.TrackableEntry))
            return false;
          return AbstractTrackableMap.this.isModified(((TrackableMap.TrackableEntry)o).getKey());
        }

        public void setModified(boolean modified)
        {
          AbstractTrackableMap.this.setModified(modified);
        }

        public void setModified(Object o, boolean modified)
        {
          // Delegates to the entry itself, which updates this map's counter only while it is still
          // attached.
          if (o instanceof TrackableMap.TrackableEntry)
            ((TrackableMap.TrackableEntry)o).setModified(modified);
        }

        public Iterator iterator(boolean modified)
        {
          return iterator(new FilterIterator(map.entrySet().iterator(),
                                             TrackableEntryFilter.filter(modified)));
        }

        private Iterator iterator(final Iterator i)
        {
          return new Iterator()
          {
            private TrackableEntry prev;

            public boolean hasNext()
            {
              return i.hasNext();
            }

            public Object next()
            {
              Map.Entry e = (Map.Entry)i.next();
              // A new entry wrapper, attached to this map, is built on each call.
              return (prev = new TrackableEntry(e, AbstractTrackableMap.this));
            }

            public void remove()
            {
              // The flag is read before removal so that the decision does not depend on the
              // backing entry after it leaves the map.
              boolean mod = (prev == null ? false : prev.isModified());
              i.remove();
              if (mod)
                decModified();
              // Detaches the entry so that later setValue or setModified calls on it no longer
              // change this map's counter.
              prev.removed();
            }
          };
        }
      };
    }
    return entrySet;
  }

  public boolean isModified()
  {
    // True when at least one entry is counted as modified.
    return getModified() > 0;
  }

  public boolean isModified(Object key)
  {
    TrackableObject to = (TrackableObject)map.get(key);
    return to == null ? false : to.isModified();
  }

  /**
   * Flags every wrapper, then sets the counter to the full size or to zero instead of counting
   * flips.
   */
  public void setModified(boolean modified)
  {
    for (Iterator i=map.values().iterator(); i.hasNext(); )
      ((TrackableObject)i.next()).setModified(modified);
    setModified(modified ? size() : 0);
  }

  public void setModified(Object key, boolean modified)
  {
    TrackableObject to = (TrackableObject)map.get(key);
    // The counter moves only on a real flip; a missing key or an unchanged flag does nothing.
    if (to != null && to.isModified() != modified)
    {
      to.setModified(modified);
      if (modified)
        incModified();
      else
        decModified();
    }
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof AbstractTrackableMap))
      return false;
    // Equality and hash come from the backing maps of wrappers; the modified counter plays no
    // part.
    return map.equals(((AbstractTrackableMap)o).map);
  }

  public int hashCode()
  {
    return map.hashCode();
  }

  public String toString()
  {
    // Appends the counter in angle brackets after the map's own text, so a counter of 2 ends the
    // string with <2>.
    return map.toString() + "<" + getModified() + ">";
  }

  /**
   * These counter helpers are shared by the map, its views and attached entries; because they are
   * protected, subclasses can override them.
   */
  protected void incModified()
  {
    ++modified;
  }

  protected void decModified()
  {
    --modified;
  }

  protected void setModified(int modified)
  {
    this.modified = modified;
  }

  protected int getModified()
  {
    return modified;
  }

  /**
   * Removes by the entry's key regardless of its value, decrements if the removed wrapper was
   * modified, and detaches the entry when it is this class's own type.
   */
  private boolean remove(TrackableMap.TrackableEntry entry)
  {
    TrackableObject to = (TrackableObject)map.remove(entry.getKey());
    if (to == null)
      return false;
    if (to.isModified())
      decModified();
    if (entry instanceof TrackableEntry)
      ((TrackableEntry)entry).removed();
    return true;
  }

  /**
   * Entry view over one backing entry; map is the owner whose counter it updates, and it becomes
   * null once the entry is removed.
   */
  private static class TrackableEntry implements TrackableMap.TrackableEntry
  {
    private final Map.Entry entry;
    private AbstractTrackableMap map;

    TrackableEntry(Map.Entry entry, AbstractTrackableMap map)
    {
      this.entry = entry;
      this.map = map;
    }

    void removed()
    {
      map = null;
    }

    public Object getKey()
    {
      return entry.getKey();
    }

    public Object getValue()
    {
      TrackableObject to = (TrackableObject)entry.getValue();
      return to == null ? null : to.getObject();
    }

    public Object setValue(Object value)
    {
      TrackableObject to = (TrackableObject)entry.getValue();
      if (to != null)
      {
        boolean wasModified = to.isModified();
        Object o = to.setObject(value);
        // The counter changes only while the entry is attached; a detached entry still updates its
        // wrapper.
        if (!wasModified && to.isModified() && map != null)
          map.incModified();
        return o;
      }
      else
      {
        // When no wrapper is present, a fresh one is stored and the counter is not touched.
        entry.setValue(new TrackableObject(value));
        return null;
      }
    }

    public boolean equals(Object o)
    {
      if (!(o instanceof TrackableMap.TrackableEntry))
        return false;
      // Compares the underlying backing entries, so equality depends on the stored wrappers.
      return entry.equals(((TrackableMap.TrackableEntry)o).getEntry());
    }

    public int hashCode()
    {
      return entry.hashCode();
    }

    public String toString()
    {
      return entry.toString();
    }

    public boolean isModified()
    {
      TrackableObject to = (TrackableObject)entry.getValue();
      return to == null ? false : to.isModified();
    }

    public void setModified(boolean modified)
    {
      TrackableObject to = (TrackableObject)entry.getValue();
      if (to != null)
      {
        boolean old = to.isModified();
        to.setModified(modified);
        // The counter follows the direction of the flip: modified to unmodified decrements,
        // unmodified to modified increments, and no flip leaves it unchanged.
        if (map != null)
        {
          if (old && !modified)
            map.decModified();
          else if (!old && modified)
            map.incModified();
        }
      }
    }

    public Map.Entry getEntry()
    {
      return entry;
    }
  }

  /**
   * Filter that works on map entries; one shared instance per state is handed out by
   * filter(boolean).
   */
  private static class TrackableEntryFilter extends Trackable.Filter
  {
    private static Trackable.Filter modifiedFilter = new TrackableEntryFilter(true);
    private static Trackable.Filter unmodifiedFilter = new TrackableEntryFilter(false);
  
    public static com.cisco.util.Filter filter(boolean modified)
    {
      return modified ? modifiedFilter : unmodifiedFilter;
    }
  
    public TrackableEntryFilter(boolean modified)
    {
      super(modified);
    }
  
    // filters map entries by the modified state of their value
    public Object filter(Object obj)
    {
      // Runs the parent filter on the entry's value and returns the entry itself when it is
      // accepted, otherwise INVALID_OBJECT.
      return super.filter(((Map.Entry)obj).getValue()) == com.cisco.util.Filter.INVALID_OBJECT ?
               com.cisco.util.Filter.INVALID_OBJECT : obj;
    }
  }
}
