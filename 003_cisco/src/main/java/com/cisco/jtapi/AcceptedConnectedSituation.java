/*
 * Defines the AcceptedConnected situation: setupGraph names it, resolves ConnectedMetaState into
 * $xn and sets $tn to $4k and $5k, with $wn rows in the reverse order.
 */
package com.cisco.jtapi;

final class AcceptedConnectedSituation
  extends CallProgressSituation
{
  /**
   * Static cache shared by every instance, filled lazily by the first setupGraph call.
   */
  private static Class connectedMetaStateClass;
  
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
    name = "AcceptedConnected";
    $xn = (connectedMetaStateClass == null ? (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState")) : connectedMetaStateClass);
    $tn = new Event[] { EventList.$4k, EventList.$5k };
    $wn = new Event[][] {{EventList.$5k}, { EventList.$4k }};
  }
}
