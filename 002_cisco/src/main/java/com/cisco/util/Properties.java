package com.cisco.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Enumeration;

/**
 * A java.util.Properties whose values need not be Strings: getProperty and list turn a value into
 * text through convert. list walks the keys from enumerator and, when listDefaults is set, the
 * names in defaults as well.
 */
public class Properties extends java.util.Properties
{
  protected boolean listDefaults = false;

  public Properties()
  {
  }

  public Properties(java.util.Properties defaults)
  {
    super(defaults);
  }

  public String getProperty(String key)
  {
    String val = convert(get(key));
    return (val == null && defaults != null) ? defaults.getProperty(key) : val;
  }

  protected Enumeration enumerator()
  {
    return keys();
  }

  protected String convert(Object obj)
  {
    return obj == null ? null : obj.toString();
  }

  public void list(PrintStream out)
  {
    PrintWriter pw = new PrintWriter(out);
    list(pw);
    pw.flush();
  }

  /**
   * Same layout as java.util.Properties: values longer than 40 characters are cut to 37 and "...".
   */
  public void list(PrintWriter out)
  {
    out.println("-- listing properties --");
    Enumeration e = enumerator();
    if (listDefaults && defaults != null)
      e = new OrCompoundEnumeration(e, defaults.propertyNames());
    while (e.hasMoreElements())
    {
      Object key = e.nextElement();
      Object o = get(key);
      if (o == null && defaults != null)
        o = defaults.get(key);
      String val = convert(o);
      if (val == null)
        continue;
      if (val.length() > 40)
        val = val.substring(0, 37) + "...";
      out.println(key + "=" + val);
    }
  }
}
