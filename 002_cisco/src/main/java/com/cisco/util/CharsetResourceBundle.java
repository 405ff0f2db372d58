/*
 * Pairs a charset name with another bundle stored as parent; the locale comes from that parent,
 * and its own object and key lookups return null.
 */
package com.cisco.util;

import java.util.Enumeration;
import java.util.Locale;

public final class CharsetResourceBundle extends ResourceBundle
{
  private final String charset;

  CharsetResourceBundle(String charset, ResourceBundle bundle)
  {
    this.parent = bundle;
    this.charset = charset;
  }

  public final Locale getLocale()
  {
    return parent.getLocale();
  }

  public final String getCharset()
  {
    return charset;
  }

  protected final Object handleGetObject(String key)
  {
    return null;
  }

  protected final Enumeration handleGetKeys()
  {
    return null;
  }
}
