/*
 * Defines the ConferencedIdle situation, a RemovingPartySituation that targets
 * ConferencedMetaState with $tn holding $2k and $3k and a null $wn.
 */
package com.cisco.jtapi;

final class ConferencedIdleSituation
  extends RemovingPartySituation
{
  private static Class conferencedMetaStateClass;
  
  private static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  protected final void setupGraph()
  {
    name = "ConferencedIdle";
    // Both conferenced situations resolve the same class, each caching it in its own static field.
    $xn = (conferencedMetaStateClass == null ? (conferencedMetaStateClass = loadClass("com.cisco.jtapi.ConferencedMetaState")) : conferencedMetaStateClass);
    $tn = new Event[] { EventList.$2k, EventList.$3k };
    $wn = null;
  }
}
