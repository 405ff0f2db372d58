/*
 * Defines the AcceptedFullyHeld situation, again targeting ConnectedMetaState, with $tn holding
 * $6k and $7k.
 */
package com.cisco.jtapi;

final class AcceptedFullyHeldSituation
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
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  protected final void setupGraph()
  {
    name = "AcceptedFullyHeld";
    $xn = (connectedMetaStateClass == null ? (connectedMetaStateClass = loadClass("com.cisco.jtapi.ConnectedMetaState")) : connectedMetaStateClass);
    $tn = new Event[] { EventList.$6k, EventList.$7k };
    // Each $wn row holds the $tn event from the other position, so the two arrays have the same
    // length.
    $wn = new Event[][] {{EventList.$7k}, { EventList.$6k }};
  }
}
