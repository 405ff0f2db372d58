/*
 * Defines the AcceptedConnectedHeldRemote situation, built like the held-local one but with $7k
 * and $4k: $xn resolves to ConnectedMetaState and each $wn row holds the opposite $tn event.
 */
package com.cisco.jtapi;

final class AcceptedConnectedHeldRemoteSituation
  extends CallProgressSituation
{
  private static Class connectedMetaStateClass;
  
  private static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Rethrowing as an Error lets setupGraph, which declares no checked exception, fail loudly
      // when the class cannot be found.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  protected final void setupGraph()
  {
    name = "AcceptedConnectedHeldRemote";
    $xn = (connectedMetaStateClass == null ? (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState")) : connectedMetaStateClass);
    $tn = new Event[] { EventList.$7k, EventList.$4k };
    $wn = new Event[][] {{EventList.$4k}, { EventList.$7k }};
  }
}
