/*
 * Defines the ConferencedConnected situation, an AdditionalPartySituation that resolves
 * ConferencedMetaState into $xn, lists $4k and $5k in $tn and sets $wn to null.
 */
package com.cisco.jtapi;

final class ConferencedConnectedSituation
  extends AdditionalPartySituation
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
    name = "ConferencedConnected";
    $xn = (conferencedMetaStateClass == null ? (conferencedMetaStateClass = loadClass("com.cisco.jtapi.ConferencedMetaState")) : conferencedMetaStateClass);
    $tn = new Event[] { EventList.$4k, EventList.$5k };
    // No $wn rows are given for either $tn event.
    $wn = null;
  }
}
