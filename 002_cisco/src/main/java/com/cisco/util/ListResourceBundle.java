package com.cisco.util;

import java.util.HashMap;

/**
 * A ResourceBundle whose entries are the {key, value} rows of getContents.
 */
public abstract class ListResourceBundle extends ResourceBundle
{
  private HashMap lookup = null;

  protected abstract Object[][] getContents();

  protected synchronized Object handleGetObject(String key)
  {
    if (lookup == null)
    {
      Object[][] contents = getContents();
      lookup = new HashMap(contents.length * 2);
      for (int i = 0; i < contents.length; i++)
        lookup.put(contents[i][0], contents[i][1]);
    }
    return lookup.get(key);
  }
}
