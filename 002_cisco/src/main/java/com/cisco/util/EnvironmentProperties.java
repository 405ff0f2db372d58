package com.cisco.util;

import java.util.Iterator;
import java.util.Map;

/**
 * The process environment as Properties. Keys are kept, and looked up, in lower case, so names
 * are matched without regard to case; changes stay within this object.
 */
public class EnvironmentProperties extends Properties
{
  public EnvironmentProperties()
  {
    for (Iterator i = System.getenv().entrySet().iterator(); i.hasNext(); )
    {
      Map.Entry e = (Map.Entry) i.next();
      put(e.getKey(), e.getValue());
    }
  }

  public synchronized Object put(Object key, Object value)
  {
    return super.put(key instanceof String ? ((String) key).toLowerCase() : key, value);
  }

  public synchronized Object get(Object key)
  {
    return super.get(key instanceof String ? ((String) key).toLowerCase() : key);
  }
}
