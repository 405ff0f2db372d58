package com.cisco.util;

import com.cisco.text.LocaleFormat;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * A resource bundle found by class name as java.util.ResourceBundle does it: base_language_country_variant,
 * then the shorter names down to base, the bundles found chained through parent. Adds lookups into
 * tables: getString(key, subkey) reads a String[][] of {subkey, text} rows, format(key, index,
 * args) formats the index'th MessageFormat pattern of a String[].
 */
public abstract class ResourceBundle
{
  protected ResourceBundle parent = null;

  public static ResourceBundle getBundle(String baseName, Locale locale)
  {
    String l = locale.getLanguage(), c = locale.getCountry(), v = locale.getVariant();
    ArrayList names = new ArrayList();
    if (v.length() > 0)
      names.add(baseName + "_" + l + "_" + c + "_" + v);
    if (c.length() > 0)
      names.add(baseName + "_" + l + "_" + c);
    if (l.length() > 0)
      names.add(baseName + "_" + l);
    names.add(baseName);
    ResourceBundle first = null, last = null;
    for (int i = 0; i < names.size(); i++)
    {
      ResourceBundle b = load((String) names.get(i));
      if (b == null)
        continue;
      if (first == null)
        first = b;
      else
        last.parent = b;
      last = b;
    }
    if (first == null)
      throw new MissingResourceException("Can't find bundle for base name " + baseName + ", locale " + locale,
                                         baseName + "_" + locale, "");
    return first;
  }

  private static ResourceBundle load(String name)
  {
    try
    {
      Class c = Class.forName(name);
      return ResourceBundle.class.isAssignableFrom(c) ? (ResourceBundle) c.newInstance() : null;
    }
    catch (ClassNotFoundException e) { return null; }
    catch (InstantiationException e) { return null; }
    catch (IllegalAccessException e) { return null; }
  }

  /** The locale named by the suffix of a bundle's class name: Foo_fr_FR gives fr_FR, Foo gives the root locale. */
  static Locale localeOf(Class c)
  {
    String name = c.getName();
    int i = name.indexOf('_', name.lastIndexOf('.') + 1);
    return i < 0 ? new Locale("", "") : LocaleFormat.parseLocale(name.substring(i + 1));
  }

  public Locale getLocale()
  {
    return localeOf(getClass());
  }

  private Object getObject(String key)
  {
    for (ResourceBundle b = this; b != null; b = b.parent)
    {
      Object o = b.handleGetObject(key);
      if (o != null)
        return o;
    }
    throw new MissingResourceException("Can't find resource for bundle " + getClass().getName() + ", key " + key,
                                       getClass().getName(), key);
  }

  public final String getString(String key)
  {
    return (String) getObject(key);
  }

  /** The table under key is the first found along the parent chain; subkey is looked up in it alone. */
  public final String getString(String key, String subkey)
  {
    String[][] table = (String[][]) getObject(key);
    for (int i = 0; i < table.length; i++)
    {
      if (table[i][0].equals(subkey))
        return table[i][1];
    }
    throw new MissingResourceException("Can't find resource for bundle " + getClass().getName() + ", key " + key + "." + subkey,
                                       getClass().getName(), key);
  }

  public final String format(String key, int index, Object[] args)
  {
    String[] patterns = (String[]) getObject(key);
    return new MessageFormat(patterns[index], getLocale()).format(args);
  }

  protected abstract Object handleGetObject(String key);
}
