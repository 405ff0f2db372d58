package com.cisco.util;

import java.io.InputStream;
import java.util.Locale;

/**
 * A localized stream resource. Like a ResourceBundle, each locale's version is a class named
 * base_language_country_variant, and getLocale is taken from that name.
 */
public abstract class StreamBundle extends InputStream
{
  public Locale getLocale()
  {
    return ResourceBundle.localeOf(getClass());
  }
}
