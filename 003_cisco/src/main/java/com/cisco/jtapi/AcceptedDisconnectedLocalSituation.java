/*
 * Defines the AcceptedDisconnectedLocal situation, resolving DisconnectedMetaState into $xn with
 * one $tn event, $fl, and one $wn row holding $2k.
 */
package com.cisco.jtapi;

final class AcceptedDisconnectedLocalSituation
  extends CallProgressSituation
{
  private static Class disconnectedMetaStateClass;
  
  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, keeping only its
   * message.
   */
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
    name = "AcceptedDisconnectedLocal";
    $xn = (disconnectedMetaStateClass == null ? (disconnectedMetaStateClass = loadClass("com.cisco.jtapi.DisconnectedMetaState")) : disconnectedMetaStateClass);
    $tn = new Event[] { EventList.$fl };
    $wn = new Event[][] {{ EventList.$2k }};
  }
}
