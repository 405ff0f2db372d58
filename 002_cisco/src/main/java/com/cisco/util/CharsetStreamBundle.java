/*
 * Pairs a charset name with a wrapped stream bundle; getLocale casts the inherited in field to
 * StreamBundle to read the wrapped bundle's locale.
 */
package com.cisco.util;

import java.util.Locale;

public final class CharsetStreamBundle extends FilterStreamBundle
{
  private final String charset;

  CharsetStreamBundle(String charset, StreamBundle bundle)
  {
    super(bundle);
    this.charset = charset;
  }

  public final Locale getLocale()
  {
    return ((StreamBundle)in).getLocale();
  }

  public final String getCharset()
  {
     return charset;
  }
}
