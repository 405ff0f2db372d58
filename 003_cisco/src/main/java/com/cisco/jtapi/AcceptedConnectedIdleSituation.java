/*
 * Defines the AcceptedConnectedIdle situation, whose setupGraph targets IdleMetaState and sets a
 * single $tn event, $4k, with one $wn row holding $2k.
 */
package com.cisco.jtapi;

final class AcceptedConnectedIdleSituation
  extends CallProgressSituation
{
  private static Class idleMetaStateClass;
  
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
    name = "AcceptedConnectedIdle";
    $xn = (idleMetaStateClass == null ? (idleMetaStateClass = loadClass("com.cisco.jtapi.IdleMetaState")) : idleMetaStateClass);
    $tn = new Event[] { EventList.$4k };
    // Here the $wn row holds an event that does not appear in $tn.
    $wn = new Event[][] {{ EventList.$2k }};
  }
}
