package com.cisco.util;

/**
 * Selects and converts objects. filter returns what to pass on in place of obj (null included),
 * or INVALID_OBJECT to leave obj out.
 */
public interface Filter
{
  public static final Object INVALID_OBJECT = new Object();

  public Object filter(Object obj);
}
