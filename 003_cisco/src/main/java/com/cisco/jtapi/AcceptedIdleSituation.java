/*
 * Defines the AcceptedIdle situation, which unlike its siblings extends CallEndingSituation;
 * setupGraph targets IdleMetaState and sets $tn to $2k and $3k.
 */
package com.cisco.jtapi;

final class AcceptedIdleSituation
  extends CallEndingSituation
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
    name = "AcceptedIdle";
    $xn = (idleMetaStateClass == null ? (idleMetaStateClass = loadClass("com.cisco.jtapi.IdleMetaState")) : idleMetaStateClass);
    $tn = new Event[] { EventList.$2k, EventList.$3k };
    // The $wn rows list the same two events in reverse order.
    $wn = new Event[][] {{ EventList.$3k }, { EventList.$2k }};
  }
}
