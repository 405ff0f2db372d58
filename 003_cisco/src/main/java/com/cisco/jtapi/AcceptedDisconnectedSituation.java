/*
 * Defines a situation whose setupGraph stores the name TransferAcceptedDisconnected, resolves
 * DisconnectedMetaState into $xn and sets $tn to $fl and $3k.
 */
package com.cisco.jtapi;

final class AcceptedDisconnectedSituation
  extends CallProgressSituation
{
  private static Class disconnectedMetaStateClass;
  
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
    name = "TransferAcceptedDisconnected";
    $xn = (disconnectedMetaStateClass == null ? (disconnectedMetaStateClass = loadClass("com.cisco.jtapi.DisconnectedMetaState")) : disconnectedMetaStateClass);
    $tn = new Event[] { EventList.$fl, EventList.$3k };
    // For example, with $tn = {$fl, $3k}, the first $wn row holds $3k and the second $fl.
    $wn = new Event[][] {{ EventList.$3k }, { EventList.$fl }};
  }
}
